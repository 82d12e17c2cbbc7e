/*
 * Custom Android view that draws energy-consumption bars on the left axis and up to three
 * temperature lines on the right axis in one MPAndroidChart CombinedChart, with period check marks
 * and legend toggles inflated from a layout. After inflation, onFinishInflate builds the child
 * views and the fixed chart styling. Callers then pass data through setCurrentData, setCompareData
 * or setDataAndCompare, which may clamp temperatures, build CombinedData and hand it to a
 * per-period show method that sets up the x axis and the left-axis range. Legend clicks flip
 * visibility flags and rebuild from the stored entities through refreshChart. Readings equal to
 * -255 mark missing values throughout.
 */
package com.zennolor.ACCsmart.ui.statistics;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.StatisticsEntity;
import com.zennolor.ACCsmart.comm.request.entity.StatisticsHistoryEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeManager;

/**
 * Extends LinearLayout so it can sit in XML; the two-argument constructor is the one layout
 * inflation uses.
 */
public class StatisticsChartView extends LinearLayout {
    private static final String TAG = StatisticsChartView.class.getSimpleName();

    /**
     * Upper temperature bound, shared by every instance because it is static; it is used both to
     * clamp readings in clampTemperatures and as the right-axis maximum, and
     * updateTemperatureRange replaces it per model and unit.
     */
    private static float maxTemp = 50f; // Default temperature unit range in Celsius

    /**
     * Lower counterpart of maxTemp, shared and used the same way.
     */
    private static float minTemp = -30f; // Default temperature unit range in Celsius

    /**
     * Filled with "1" to "31" in initViews; the day, month and year x-axis formatters index it by
     * x value, so index 0 shows "1".
     */
    private final String[] dayLabels = new String[31];

    /**
     * Assigned in the constructor and checked before chart work in onFinishInflate and
     * updateTemperatureRange.
     */
    private final View selfView;

    /**
     * Monitor held by onClick so that a click's selection, rebuild and callback run as one step.
     */
    private final Object lock = new Object();

    private ImageView checkDayImg, checkWeekImg, checkMonthImg, checkYearImg;

    private ImageView settingTempImg, insideTempImg, outsideTempImg;

    /**
     * Legend toggle for the setting-temperature line; both data builders read it, so false drops
     * that line on the next build, and updateLegendAndCallback mirrors it into the icon's selected
     * state.
     */
    private boolean settingTempVisible = true;

    private boolean insideTempVisible = true;

    private boolean outsideTempVisible = true;

    /**
     * Assigned in initViews, so it is null until onFinishInflate has run; every method that
     * touches it needs inflation first.
     */
    private CombinedChart chart;

    /**
     * Primary dataset last passed in; refreshChart and updateLegendAndCallback read it, so it must
     * be set before a legend click.
     */
    private StatisticsEntity entity;

    /**
     * Second dataset, read only while compareMode is true.
     */
    private StatisticsEntity compareEntity;

    private TextView checkDayName, checkWeekName, checkMonthName, checkYearName;

    /**
     * Optional listener; each notify site checks it for null.
     */
    StatisticsCallback callback;

    /**
     * Chooses which builder refreshChart uses and whether the callback also receives the compare
     * total.
     */
    private boolean compareMode;

    /**
     * Unit code from setTemperateUnit; compared against DeviceSettings.fahrenheitToCelsiusMode to
     * pick the right-axis title and whether bounds are converted.
     */
    private int temperatureUnit;

    public StatisticsChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selfView = this;
    }

    /**
     * Syncs the three legend icons with the visibility flags, then reports the consumption total
     * of entity first and, in compare mode, that of compareEntity third; the other two arguments
     * are always null. Needs entity, and in compare mode compareEntity, to be non-null.
     */
    private void updateLegendAndCallback() {
        settingTempImg.setSelected(settingTempVisible);
        insideTempImg.setSelected(insideTempVisible);
        outsideTempImg.setSelected(outsideTempVisible);
        if (callback != null) {
            if (!compareMode)
                callback.onValuesChanged(entity.getEnergyConsumption(), null, null, null);
            else
                callback.onValuesChanged(entity.getEnergyConsumption(), null, compareEntity.getEnergyConsumption(), null);

        }
    }

    /**
     * Hides all four check marks, then shows the one for position 0 to 3 (day, week, month, year);
     * any other value leaves all hidden. It does not touch the chart data; it only tells the
     * callback which period was picked.
     */
    private void selectPeriod(int position) {
        checkDayImg.setVisibility(INVISIBLE);
        checkWeekImg.setVisibility(INVISIBLE);
        checkMonthImg.setVisibility(INVISIBLE);
        checkYearImg.setVisibility(INVISIBLE);
        switch (position) {
            case 0:
                checkDayImg.setVisibility(VISIBLE);
                break;
            case 1:
                checkWeekImg.setVisibility(VISIBLE);
                break;
            case 2:
                checkMonthImg.setVisibility(VISIBLE);
                break;
            case 3:
                checkYearImg.setVisibility(VISIBLE);
                break;
        }

        if (callback != null) callback.onPeriodSelected(position);
    }

    /**
     * Rounds the largest left-axis value up to a fixed step so the five forced labels land on
     * round numbers: 15 becomes 20 (labels 0, 5, 10, 15, 20), 350 becomes 400 and 900 becomes
     * 1200. Above 1200 it goes to the next multiple of 400, e.g. 1500 gives 100 * ceil(3.75) * 4 =
     * 1600.
     */
    private void applyLeftAxisRange(float maxY) {
        float roundedMax;
        if (maxY < 21) {
            roundedMax = 20f;
        } else if (maxY < 41) {
            roundedMax = 40f;
        } else if (maxY < 101) {
            roundedMax = 100f;
        } else if (maxY < 401) {
            roundedMax = 400f;
        } else if (maxY < 1201) {
            roundedMax = 1200f;
        }
        else {
            roundedMax = 100 * (float) Math.ceil(maxY / 400f) * 4f;
        }
        chart.getAxisLeft().setAxisMaximum(roundedMax);
        // true forces exactly five evenly spaced labels from the minimum of 0 set in setupChart up
        // to roundedMax.
        chart.getAxisLeft().setLabelCount(5, true);
    }

    /**
     * Each x slot holds a group of two bars: groupSpace 0.3 plus 2 × (0.35 bar + 0 space) gives a
     * group width of 1.0, so grouping from x = 0 puts group n across n to n + 1 with its middle at
     * n + 0.5, the same x used for the temperature points. The first set is drawn on the left of
     * each group.
     */
    private BarData buildBarData(BarDataSet first, BarDataSet second) {
        BarData barData = new BarData(first, second);
        barData.setBarWidth(0.35f);
        barData.groupBars(0f, 0.3f, 0f);
        return barData;
    }

    /**
     * All bar entries carry x = 0; the grouping in buildBarData assigns their real x positions.
     * Bars follow the left axis and show no values or highlight.
     */
    private BarDataSet createBarDataSet(ArrayList entries, int color) {
        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setColor(color);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);
        return barDataSet;
    }

    /**
     * Builds bars and lines for two periods side by side: each slot gets a compare bar on the left
     * and a primary bar on the right, and each visible temperature kind gets up to a primary and a
     * compare line in their own colors. Both history lists need records whose dataNumber runs 0,
     * 1, 2 in list order, because each entry is inserted with add(dataNumber, ...) and
     * findNextTemp treats dataNumber as a list index.
     */
    private CombinedData buildCompareChartData(StatisticsEntity data, StatisticsEntity compareData) {
        CombinedData combinedData = new CombinedData();
        List<StatisticsHistoryEntity> items = new ArrayList<>();
        List<StatisticsHistoryEntity> items_compare = new ArrayList<>();
        items.addAll(data.getHistoryDataList());
        items_compare.addAll(compareData.getHistoryDataList());
        ArrayList<BarEntry> consumptionAL = new ArrayList<>();
        ArrayList<BarEntry> consumptionAL_compare = new ArrayList<>();
        ArrayList<Entry> settingTempAL = new ArrayList<>();
        ArrayList<Entry> settingTempAL_compare = new ArrayList<>();
        ArrayList<Entry> insideTempAL = new ArrayList<>();
        ArrayList<Entry> insideTempAL_compare = new ArrayList<>();
        ArrayList<Entry> outsideTempAL = new ArrayList<>();
        ArrayList<Entry> outsideTempAL_compare = new ArrayList<>();
        for (StatisticsHistoryEntity item : items) {
            int dataNumber = item.getDataNumber();
            // A missing consumption still gets an entry, so every later bar keeps its own index.
            if (item.getConsumption() == -255f)
                consumptionAL.add(dataNumber, new BarEntry(0f, null));
            else
                consumptionAL.add(dataNumber, new BarEntry(0, item.getConsumption()));
            // Missing setting temperature: borrow the next recorded value and place it at that
            // record's x, so the line runs straight to the next real point. With readings 20,
            // -255, -255, 22 the points are (0.5, 20), (3.5, 22), (3.5, 22), (3.5, 22). If no
            // later value exists, the point is left out.
            if (item.getAverageSettingTemp() == -255f){
                NextTempPoint tempPoint = findNextTemp(dataNumber, 1, items);
                if (tempPoint.getValue() != -255f ) {
                    settingTempAL.add(dataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                settingTempAL.add(dataNumber, new Entry(dataNumber + 0.5f, item.getAverageSettingTemp()));
            // Same gap handling for inside temperature, searched with tempType 2.
            if (item.getAverageInsideTemp() == -255f){
                NextTempPoint tempPoint = findNextTemp(dataNumber, 2, items);
                if (tempPoint.getValue() != -255f ) {
                    insideTempAL.add(dataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                insideTempAL.add(dataNumber, new Entry(dataNumber + 0.5f, item.getAverageInsideTemp()));
            // Same gap handling for outside temperature, searched with tempType 3.
            if (item.getAverageOutsideTemp() == -255f) {
                NextTempPoint tempPoint = findNextTemp(dataNumber, 3, items);
                if (tempPoint.getValue() != -255f ) {
                    outsideTempAL.add(dataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                outsideTempAL.add(dataNumber, new Entry(dataNumber + 0.5f, item.getAverageOutsideTemp()));
        }

        // Same per-record handling for the compare history, with gaps filled only from
        // items_compare.
        for (StatisticsHistoryEntity compareItem : items_compare) {
            int compareDataNumber = compareItem.getDataNumber();
            if (compareItem.getConsumption() == -255f)
                consumptionAL_compare.add(compareDataNumber, new BarEntry(0f, null));
            else
                consumptionAL_compare.add(compareDataNumber, new BarEntry(0, compareItem.getConsumption()));
            if (compareItem.getAverageSettingTemp() == -255f) {
                NextTempPoint tempPoint = findNextTemp(compareDataNumber, 1, items_compare);
                if (tempPoint.getValue() != -255f) {
                    settingTempAL_compare.add(compareDataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                settingTempAL_compare.add(compareDataNumber, new Entry(compareDataNumber + 0.5f, compareItem.getAverageSettingTemp()));
            if (compareItem.getAverageInsideTemp() == -255f) {
                NextTempPoint tempPoint = findNextTemp(compareDataNumber, 2, items_compare);
                if (tempPoint.getValue() != -255f) {
                    insideTempAL_compare.add(compareDataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                insideTempAL_compare.add(compareDataNumber, new Entry(compareDataNumber + 0.5f, compareItem.getAverageInsideTemp()));
            if (compareItem.getAverageOutsideTemp() == -255f) {
                NextTempPoint tempPoint = findNextTemp(compareDataNumber, 3, items_compare);
                if (tempPoint.getValue() != -255f) {
                    outsideTempAL_compare.add(compareDataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                outsideTempAL_compare.add(compareDataNumber, new Entry(compareDataNumber + 0.5f, compareItem.getAverageOutsideTemp()));
        }

        int barColor = ContextCompat.getColor(getContext(), R.color.statistic_char_bar_color);
        int barCompareColor = ContextCompat.getColor(getContext(), R.color.statistic_char_bar_compare_color);
        BarData barData = null;
        // Bars are built only when the compare period has records; the compare set goes first so
        // it sits on the left of each group.
        if (consumptionAL_compare.size() > 0) {
            BarDataSet consumptionDS_compare = createBarDataSet(consumptionAL_compare, barCompareColor);
            BarDataSet consumptionDS = createBarDataSet(consumptionAL, barColor);
            barData = buildBarData(consumptionDS_compare, consumptionDS);
        }

        // A line set is added only if its kind is visible and it has points; an empty LineData is
        // still attached.
        LineData lineData = new LineData();
        if (settingTempVisible) {
            if (settingTempAL.size() > 0) {
                LineDataSet settingTempDS = createLineDataSet(settingTempAL,
                        ContextCompat.getColor(getContext(), R.color.statistic_line_temp_color));
                addLineDataSet(lineData, settingTempDS);
            }
            if (settingTempAL_compare.size() > 0) {
                LineDataSet settingTempDS_compare = createLineDataSet(settingTempAL_compare,
                        ContextCompat.getColor(getContext(), R.color.statistic_line_temp_compare_color));
                addLineDataSet(lineData, settingTempDS_compare);
            }
        }
        if (insideTempVisible) {
            if (insideTempAL.size() > 0) {
                LineDataSet insideTempDS = createLineDataSet(insideTempAL,
                        ContextCompat.getColor(getContext(), R.color.statistic_line_inside_color));
                addLineDataSet(lineData, insideTempDS);
            }
            if (insideTempAL_compare.size() > 0) {
                LineDataSet insideTempDS_compare = createLineDataSet(insideTempAL_compare,
                        ContextCompat.getColor(getContext(), R.color.statistic_line_inside_compare_color));
                addLineDataSet(lineData, insideTempDS_compare);
            }
        }
        if (outsideTempVisible) {
            if (outsideTempAL.size() > 0) {
                LineDataSet outsideTempDS = createLineDataSet(outsideTempAL,
                        ContextCompat.getColor(getContext(), R.color.statistic_line_outside_color));
                addLineDataSet(lineData, outsideTempDS);
            }
            if (outsideTempAL_compare.size() > 0) {
                LineDataSet outsideTempDS_compare = createLineDataSet(outsideTempAL_compare,
                        ContextCompat.getColor(getContext(), R.color.statistic_line_outside_compare_color));
                addLineDataSet(lineData, outsideTempDS_compare);
            }
        }

        // setData is called once per data type; a null barData leaves the combined data with lines
        // only.
        combinedData.setData(barData);
        combinedData.setData(lineData);
        return combinedData;
    }

    /**
     * Single-period version of buildCompareChartData with the same dataNumber ordering rule and
     * gap handling. Consumption goes into two identical same-colored bar sets, so grouping yields
     * what looks like one bar 0.7 wide centered on n + 0.5 instead of a half-width bar off to one
     * side.
     */
    private CombinedData buildChartData(StatisticsEntity data) {
        CombinedData combinedData = new CombinedData();
        List<StatisticsHistoryEntity> items = new ArrayList<>();
        items.addAll(data.getHistoryDataList());
        ArrayList<BarEntry> consumptionAL = new ArrayList<>();
        ArrayList<BarEntry> consumptionAL_second = new ArrayList<>();
        ArrayList<Entry> settingTempAL = new ArrayList<>();
        ArrayList<Entry> insideTempAL = new ArrayList<>();
        ArrayList<Entry> outsideTempAL = new ArrayList<>();
        for (StatisticsHistoryEntity item : items) {
            int dataNumber = item.getDataNumber();
            if (item.getConsumption() == -255f) {
                consumptionAL.add(dataNumber, new BarEntry(0f, null));
                consumptionAL_second.add(dataNumber, new BarEntry(0f, null));
            } else {
                consumptionAL.add(dataNumber, new BarEntry(0, item.getConsumption()));
                consumptionAL_second.add(dataNumber, new BarEntry(0, item.getConsumption()));
            }

            if (item.getAverageSettingTemp() == -255f){
                NextTempPoint tempPoint = findNextTemp(dataNumber, 1, items);
                if (tempPoint.getValue() != -255f ) {
                    settingTempAL.add(dataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                settingTempAL.add(dataNumber, new Entry(dataNumber + 0.5f, item.getAverageSettingTemp()));

            if (item.getAverageInsideTemp() == -255f){
                NextTempPoint tempPoint = findNextTemp(dataNumber, 2, items);
                if (tempPoint.getValue() != -255f ) {
                    insideTempAL.add(dataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                insideTempAL.add(dataNumber, new Entry(dataNumber + 0.5f, item.getAverageInsideTemp()));

            if (item.getAverageOutsideTemp() == -255f) {
                NextTempPoint tempPoint = findNextTemp(dataNumber, 3, items);
                if (tempPoint.getValue() != -255f ) {
                    outsideTempAL.add(dataNumber, new Entry(tempPoint.getIndex() + 0.5f, tempPoint.getValue()));
                }
            }
            else
                outsideTempAL.add(dataNumber, new Entry(dataNumber + 0.5f, item.getAverageOutsideTemp()));

        }

        int barColor = ContextCompat.getColor(getContext(), R.color.statistic_char_bar_color);
        BarData barData = null;
        // consumptionAL gets one entry per record, so bars are built whenever the history is
        // non-empty.
        if (consumptionAL.size() > 0) {
            BarDataSet consumptionDS_second = createBarDataSet(consumptionAL_second, barColor);
            BarDataSet consumptionDS = createBarDataSet(consumptionAL, barColor);
            barData = buildBarData(consumptionDS, consumptionDS_second);
        }

        LineData lineData = new LineData();
        if (settingTempVisible && settingTempAL.size() > 0) {
            LineDataSet settingTempDS = createLineDataSet(settingTempAL,
                    ContextCompat.getColor(getContext(), R.color.statistic_line_temp_color));
            addLineDataSet(lineData, settingTempDS);
        }
        if (insideTempVisible && insideTempAL.size() > 0) {
            LineDataSet insideTempDS = createLineDataSet(insideTempAL,
                    ContextCompat.getColor(getContext(), R.color.statistic_line_inside_color));
            addLineDataSet(lineData, insideTempDS);
        }
        if (outsideTempVisible && outsideTempAL.size() > 0) {
            LineDataSet outsideTempDS = createLineDataSet(outsideTempAL,
                    ContextCompat.getColor(getContext(), R.color.statistic_line_outside_color));
            addLineDataSet(lineData, outsideTempDS);
        }
        combinedData.setData(barData);
        combinedData.setData(lineData);
        return combinedData;
    }

    /**
     * Appends to the LineData it was given and returns that same object.
     */
    private LineData addLineDataSet(LineData lineData, LineDataSet lineDataSet) {
        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    /**
     * Temperature lines follow the right axis, whose limits are minTemp and maxTemp, so clamped
     * readings stay in view. Line width and circle radius come from dimension resources, read in
     * pixels.
     */
    private LineDataSet createLineDataSet(ArrayList entries, int color) {
        LineDataSet lineDataSet = new LineDataSet(entries, null);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(getResources().getDimension(R.dimen.statistic_line_width));
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleRadius(getResources().getDimension(R.dimen.statistic_line_circle_radius));
        lineDataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.statistic_line_circle_color));
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return lineDataSet;
    }

    /**
     * Result holder for findNextTemp; a value of -255 means no later reading was found, and index
     * then stays at the start index.
     */
    private class NextTempPoint{
        private float value;
        private int index;

        int getIndex() {
            return index;
        }

        float getValue() {
            return value;
        }

        void setIndex(int index) {
            this.index = index;
        }

        void setValue(float value) {
            this.value = value;
        }
    }
    /**
     * Scans forward from index + 1 for the first reading of tempType (1 setting, 2 inside, 3
     * outside) that is not -255 and returns its value and list position; any other tempType
     * returns the not-found result. Callers use that list position as an x slot, which matches
     * only while dataNumber equals list position.
     */
    private NextTempPoint findNextTemp(int index, int tempType, List<StatisticsHistoryEntity> items) {
        NextTempPoint result = new NextTempPoint();
        result.setValue(-255f);
        result.setIndex(index);

        if (tempType == 1) {
            for (int i = index+1; i < items.size(); i++) {
                float nextEntry = items.get(i).getAverageSettingTemp();
                if (nextEntry != -255f) {
                    result.setValue(nextEntry);
                    result.setIndex(i);
                    break;
                }
            }
        } else if (tempType == 2) {
            for (int i = index+1; i < items.size(); i++) {
                float nextEntry = items.get(i).getAverageInsideTemp();
                if (nextEntry != -255f) {
                    result.setValue(nextEntry);
                    result.setIndex(i);
                    break;
                }
            }
        } else if (tempType == 3) {
            for (int i = index+1; i < items.size(); i++) {
                float nextEntry = items.get(i).getAverageOutsideTemp();
                if (nextEntry != -255f) {
                    result.setValue(nextEntry);
                    result.setIndex(i);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Month view: the x axis runs to 31.5 so the last slot's center at 30.5 is inside. Labels
     * appear only where value + 1 is a multiple of 5, so values 4, 9, ..., 29 show "5", "10", ...,
     * "30". The left range is set from the built data before it is attached.
     */
    private void showMonthChart(CombinedData combinedData) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(31);
        setXAxisLabel(LanguageManager.getInstance().getString("P1010"), xAxis);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (value > -1 && value <= 31 && (value + 1) % 5 == 0) {
                    String day = dayLabels[(int) value];
                    return day;
                }

                return "";
            }
        });

        xAxis.setAxisMaximum(31.5f);
        applyLeftAxisRange(combinedData.getYMax(YAxis.AxisDependency.LEFT));
        chart.setData(combinedData);
        chart.invalidate();
    }

    /**
     * Year view: twelve slots labeled "1" to "12" from dayLabels, with the x axis running to 12.5
     * so the last center at 11.5 fits.
     */
    private void showYearChart(CombinedData combinedData) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(12);
        setXAxisLabel(LanguageManager.getInstance().getString("P1011"), xAxis);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (value > -1 && value < 12) {
                    String month = dayLabels[(int) value];
                    return month;
                }

                return "";
            }
        });

        xAxis.setAxisMaximum(12.5f);
        applyLeftAxisRange(combinedData.getYMax(YAxis.AxisDependency.LEFT));
        chart.setData(combinedData);
        chart.invalidate();
    }

    /**
     * Builds children and applies chart styling once inflation is done; initViews must come first
     * because it assigns chart, which setupChart uses.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (selfView != null) {
            initViews();
            setupChart();
        }
    }

    /**
     * One-time chart styling: no touch, drag or zoom, no legend, bars drawn before lines so lines
     * stay on top, a dashed-grid left axis starting at 0 with whole-number labels, and a right
     * axis fixed to minTemp..maxTemp with five labels. The layout listener re-pins the description
     * to the top right of the plotting area after each layout.
     */
    private void setupChart() {
        chart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_background_color));
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setPinchZoom(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);

        // hide legend
        chart.getLegend().setEnabled(false);

        // save bitmap
        chart.setDrawingCacheEnabled(true);
        chart.setNoDataText("");
        // draw order
        CombinedChart.DrawOrder drawOrder[] = {
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        };
        chart.setDrawOrder(drawOrder);
        chart.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float w = chart.getWidth();
                float r = chart.getViewPortHandler().offsetRight();
                float x = chart.getDescription().getXOffset();
                float t = chart.getViewPortHandler().contentTop();
                AppLogger.logDebug(TAG, "onViewAttachedToWindow# w=" + w + ", r=" + r + ", x=" + x + ", t=" + t);
                // Position is the width minus the right offset minus the description's x offset,
                // and three x offsets above the content top; e.g. w 1000, r 40, x 5, t 60 gives
                // (955, 45).
                chart.getDescription().setPosition(w - r - x, t - (3 * x));
            }
        });

        // description
        Typeface typeface = ThemeManager.getInstance(getContext()).getTypeface();
        Description description = chart.getDescription();
        description.setTypeface(typeface);
        description.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        description.setText(LanguageManager.getInstance().getString("P1015"));
        description.setTextSize(getResources().getDimension(R.dimen.statistic_description_text_size));

        // Left y axis
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setTypeface(typeface);
        axisLeft.enableGridDashedLine(5, 5f, 0);
        axisLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_left_y_axis));
        axisLeft.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_left_y_axis));
        axisLeft.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        axisLeft.setAxisMinimum(0f);
        axisLeft.setSpaceTop(10);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                return Utils.formatNumber(value, 0, false);
            }
        });
        AxisBase.AxisTitle leftAxisLabel = axisLeft.getAxisTitle();
        leftAxisLabel.setTypeface(typeface);
        leftAxisLabel.setText(LanguageManager.getInstance().getString("P1006"));
        leftAxisLabel.setTextAlign(Paint.Align.RIGHT);
        leftAxisLabel.setRotation(-90f);

        // Right y axis
        YAxis axisRight = chart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setTypeface(typeface);
        axisRight.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_right_y_axis));
        axisRight.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_right_y_axis));
        axisRight.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        axisRight.setSpaceTop(10);

        axisRight.setAxisMinimum(minTemp);
        axisRight.setAxisMaximum(maxTemp);
        axisRight.setLabelCount(5, true);
        AxisBase.AxisTitle rightAxisLabel = axisRight.getAxisTitle();
        rightAxisLabel.setTypeface(typeface);
        // Title chosen from temperatureUnit as it stands when this runs; updateTemperatureRange
        // and refreshTexts can replace it later.
        if (DeviceSettings.fahrenheitToCelsiusMode.intValue() == temperatureUnit) {
            rightAxisLabel.setText(LanguageManager.getInstance().getString("P1018"));
        } else {
            rightAxisLabel.setText(LanguageManager.getInstance().getString("P1008"));
        }
        rightAxisLabel.setTextAlign(Paint.Align.RIGHT);
        rightAxisLabel.setRotation(-90f);

        // X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        xAxis.setAxisMinimum(0f);
        xAxis.setYOffset(6f);

        setXAxisLabel(LanguageManager.getInstance().getString("P1009"), xAxis);

    }

    /**
     * Day view: 24 label positions with the x axis running to 25. Only odd x values get labels,
     * and they show dayLabels[value], so x = 1 reads "2" and x = 23 reads "24".
     */
    private void showDayChart(CombinedData combinedData) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(24);

        setXAxisLabel(LanguageManager.getInstance().getString("P1009"), xAxis);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (value > -1 && value <= 24 && value % 2 == 1) {
                    String hour = dayLabels[(int) value];
                    return hour;
                }

                return "";
            }
        });
        xAxis.setAxisMaximum(25.0f);
        applyLeftAxisRange(combinedData.getYMax(YAxis.AxisDependency.LEFT));
        chart.setData(combinedData);
        chart.invalidate();
    }

    /**
     * Week view: seven slots labeled from the comma-separated "C1002" string, which needs at least
     * seven parts for the formatter's index to stay in bounds.
     */
    private void showWeekChart(CombinedData combinedData) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        setXAxisLabel(LanguageManager.getInstance().getString("P1010"), xAxis);

        String[] weekday = LanguageManager.getInstance().getString("C1002").split(",");
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                return value > -1 && value < 7 ? weekday[(int) value] : "";
            }
        });
        xAxis.setAxisMaximum(7.5f);
        applyLeftAxisRange(combinedData.getYMax(YAxis.AxisDependency.LEFT));
        chart.setData(combinedData);
        chart.invalidate();
    }

    /**
     * Inflates the layout into this view, applies the theme typeface to every child, wires the
     * period and legend layouts to onClick and fills dayLabels.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_statistics_chart, this);
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getContext()).getTypeface());
        checkDayImg = rootView.findViewById(R.id.statistic_check_day_img);
        checkWeekImg = rootView.findViewById(R.id.statistic_check_week_img);
        checkMonthImg = rootView.findViewById(R.id.statistic_check_month_img);
        checkYearImg = rootView.findViewById(R.id.statistic_check_year_img);
        settingTempImg = rootView.findViewById(R.id.statistic_setting_temp_img);
        insideTempImg = rootView.findViewById(R.id.statistic_inside_temp_img);
        outsideTempImg = rootView.findViewById(R.id.statistic_outside_temp_img);
        chart = rootView.findViewById(R.id.statistics_chart);

        checkDayName = rootView.findViewById(R.id.statistic_check_day_name);
        checkWeekName = rootView.findViewById(R.id.statistic_check_week_name);
        checkMonthName = rootView.findViewById(R.id.statistic_check_month_name);
        checkYearName = rootView.findViewById(R.id.view_check_year_name);

        RelativeLayout viewCheckDayLayout = rootView.findViewById(R.id.view_check_day_layout);
        viewCheckDayLayout.setOnClickListener(this::onClick);

        RelativeLayout viewCheckWeekLayout = rootView.findViewById(R.id.view_check_week_layout);
        viewCheckWeekLayout.setOnClickListener(this::onClick);

        RelativeLayout viewCheckMonthLayout = rootView.findViewById(R.id.view_check_month_layout);
        viewCheckMonthLayout.setOnClickListener(this::onClick);

        RelativeLayout viewCheckYearLayout = rootView.findViewById(R.id.view_check_year_layout);
        viewCheckYearLayout.setOnClickListener(this::onClick);

        LinearLayout settingTempLayout = rootView.findViewById(R.id.statistic_setting_temp_layout);
        settingTempLayout.setOnClickListener(this::onClick);

        LinearLayout insideTempLayout = rootView.findViewById(R.id.statistic_inside_temp_layout);
        insideTempLayout.setOnClickListener(this::onClick);

        LinearLayout outsideTempLayout = rootView.findViewById(R.id.statistic_outside_temp_layout);
        outsideTempLayout.setOnClickListener(this::onClick);

        for (int i = 0; i < 31; i++) {
            dayLabels[i] = String.valueOf(i + 1);
        }
    }

    /**
     * Limits each present inside, outside and setting temperature to minTemp..maxTemp, so with the
     * default bounds 57 becomes 50 and -40 becomes -30; -255 values are skipped so they still mark
     * gaps. The records are changed in place and the same object is returned; null returns null.
     */
    private StatisticsEntity clampTemperatures(StatisticsEntity input) {
        if (input == null) {
            return null;
        }

        for (StatisticsHistoryEntity data : input.getHistoryDataList()) {
            // adjust temperature based on predefined ranges
            if (data.getAverageInsideTemp() != -255f) {
                if (data.getAverageInsideTemp() > maxTemp) {
                    data.setAverageInsideTemp(maxTemp); // Limits high temperature
                }
                if (data.getAverageInsideTemp() < minTemp) {
                    data.setAverageInsideTemp(minTemp); // Limits low temperature
                }
            }

            if (data.getAverageOutsideTemp() != -255f) {
                if (data.getAverageOutsideTemp() > maxTemp) {
                    data.setAverageOutsideTemp(maxTemp); // Limits high temperature
                }
                if (data.getAverageOutsideTemp() < minTemp) {
                    data.setAverageOutsideTemp(minTemp); // Limits low temperature
                }
            }
            if (data.getAverageSettingTemp() != -255f) {
                if (data.getAverageSettingTemp() > maxTemp) {
                    data.setAverageSettingTemp(maxTemp); // Limits high temperature
                }
                if (data.getAverageSettingTemp() < minTemp) {
                    data.setAverageSettingTemp(minTemp); // Limits low temperature
                }
            }
        }

        return input;
    }

    /**
     * Sets the x-axis title and its size, starting from the axis text size converted from pixels
     * to dp: one step smaller above 6 characters, another above 7, and one more when the stored
     * language is "uk". An 8-character label in Ukrainian ends up 3 below the start size.
     */
    private void setXAxisLabel(String label, XAxis xAxis) {

        // Title size follows the axis text size, smaller for long labels
        float size = Utils.convertPixelsToDp(xAxis.getTextSize());
        if (label.length() > 6) {
            size = size - 1;
        }

        if (label.length() > 7) {
            size = size - 1;
        }

        // Smaller title for Ukrainian
        if (PreferencesUtil.getLanguageName(getContext()).equals("uk")) {
            size = size - 1;
        }

        xAxis.getAxisTitle().setText(label);
        xAxis.getAxisTitle().setTextSize(size);
    }

    /**
     * Rebuilds from the stored entity, and compareEntity in compare mode, with the current
     * visibility flags, keeping the x-axis setup of whichever period was shown last. Used after
     * legend toggles and by loadEmptyChart.
     */
    private void refreshChart(){
        CombinedData combinedData = null;
        if(compareMode) {
           combinedData = buildCompareChartData(entity, compareEntity);
        } else {
           combinedData = buildChartData(entity);
        }

        applyLeftAxisRange(combinedData.getYMax(YAxis.AxisDependency.LEFT));
        chart.setData(combinedData);
        // Both the data and the chart are notified so the new ranges are recomputed before
        // drawing.
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();

        chart.invalidate();
    }

    /**
     * Shows an empty frame laid out like the day view with the left axis at 20; entity is replaced
     * by one record whose values are all -255, which gives one empty bar slot and no line points.
     */
    public void loadEmptyChart(){
        // x axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(24);
        setXAxisLabel(LanguageManager.getInstance().getString("P1009"), xAxis);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (value > -1 && value <= 24 && value % 2 == 1) {
                    String hour = dayLabels[(int) value];
                    return hour;
                }

                return "";
            }
        });
        xAxis.setAxisMaximum(25.0f);
        // y axis
        applyLeftAxisRange(20f);
        // data
        entity = new StatisticsEntity();
        List<StatisticsHistoryEntity> emptyHistoryData = new ArrayList<>();
        StatisticsHistoryEntity emptyHistoryEntity = new StatisticsHistoryEntity();
        emptyHistoryEntity.setDataNumber(0);
        emptyHistoryEntity.setConsumption(-255f);
        emptyHistoryEntity.setAverageInsideTemp(-255f);
        emptyHistoryEntity.setAverageOutsideTemp(-255f);
        emptyHistoryEntity.setAverageSettingTemp(-255f);
        emptyHistoryData.add(emptyHistoryEntity);
        entity.setHistoryDataList(emptyHistoryData);
        // refresh
        refreshChart();
    }
    /**
     * Stores data as the primary dataset, clamped unless its unit matches
     * DeviceSettings.fahrenheitToCelsiusMode, turns compare mode off and draws it for filter 0 to
     * 3 (day, week, month, year). Any other filter draws nothing, but the legend and callback are
     * still updated.
     */
    public void setCurrentData(StatisticsEntity data, int filter) {
        if (data.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
            // initialize entity
            this.entity = data;
        } else {
            this.entity = clampTemperatures(data);
        }
        compareMode = false;
        switch (filter) {
            case 0:
                showDayChart(buildChartData(entity));
                break;
            case 1:
                showWeekChart(buildChartData(entity));
                break;
            case 2:
                showMonthChart(buildChartData(entity));
                break;
            case 3:
                showYearChart(buildChartData(entity));
                break;
        }
        updateLegendAndCallback();
    }

    /**
     * Stores data as the compare dataset with the same clamping rule and draws both periods;
     * entity must already be set by an earlier call.
     */
    public void setCompareData(StatisticsEntity data, int filter) {
        if (data.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
            // initialize entity
            this.compareEntity = data;
        } else {
            this.compareEntity = clampTemperatures(data);
        }
        compareMode = true;

        switch (filter) {
            case 0:
                showDayChart(buildCompareChartData(entity, compareEntity));
                break;
            case 1:
                showWeekChart(buildCompareChartData(entity, compareEntity));
                break;
            case 2:
                showMonthChart(buildCompareChartData(entity, compareEntity));
                break;
            case 3:
                showYearChart(buildCompareChartData(entity, compareEntity));
                break;
        }
        updateLegendAndCallback();
    }

    /**
     * Sets both datasets at once; clamping is skipped only when both units equal 1, otherwise both
     * are clamped. Drawing happens only when compareData is non-null.
     */
    public void setDataAndCompare(StatisticsEntity data, StatisticsEntity compareData, int filter) {
        if (data.getTemperatureUnit() == 1 && compareData.getTemperatureUnit() == 1) {
            this.entity = data;
            this.compareEntity = compareData;
        } else {
            this.entity = clampTemperatures(data);
            this.compareEntity = clampTemperatures(compareData);
        }
        compareMode = true;

        if (compareData != null) {
            switch (filter) {
                case 0:

                    showDayChart(buildCompareChartData(entity, compareEntity));
                    break;
                case 1:
                    showWeekChart(buildCompareChartData(entity, compareEntity));
                    break;
                case 2:
                    showMonthChart(buildCompareChartData(entity, compareEntity));
                    break;
                case 3:
                    showYearChart(buildCompareChartData(entity, compareEntity));
                    break;
            }
        }
        updateLegendAndCallback();
    }

    /**
     * Dispatches clicks from the period and legend layouts by view id. Period clicks only move the
     * check mark and notify; legend clicks flip a flag, rebuild the chart and then refresh the
     * legend and callback.
     */
    public void onClick(View v) {

        synchronized (lock) {
            int id = v.getId();
            if (id == R.id.view_check_day_layout) {
                selectPeriod(0);
                return;
            }
            if (id == R.id.view_check_week_layout) {
                selectPeriod(1);
                return;
            }
            if (id == R.id.view_check_month_layout) {
                selectPeriod(2);
                return;
            }
            if (id == R.id.view_check_year_layout) {
                selectPeriod(3);
                return;
            }
            if (id == R.id.statistic_setting_temp_layout) {
                settingTempVisible = !settingTempVisible;
                refreshChart();
                updateLegendAndCallback();
                return;
            }
            if (id == R.id.statistic_inside_temp_layout) {
                insideTempVisible = !insideTempVisible;
                refreshChart();
                updateLegendAndCallback();
                return;
            }
            if (id == R.id.statistic_outside_temp_layout) {
                outsideTempVisible = !outsideTempVisible;
                refreshChart();
                updateLegendAndCallback();
            }
        }
    }

    public void setStatisticsCallBack(StatisticsCallback callback) {
        this.callback = callback;
    }

    /**
     * updateTemperatureRange reads this unit to choose the range and title, so set it first.
     */
    public void setTemperateUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Reapplies localized strings to the period names, description and axis titles, each part only
     * once its views exist; the right-axis title is always reset to "P1008" here.
     */
    public void refreshTexts() {
        if(checkDayName != null && checkWeekName != null && checkMonthName != null && checkYearName != null) {
            checkDayName.setText(LanguageManager.getInstance().getString("P1002"));
            checkWeekName.setText(LanguageManager.getInstance().getString("P1003"));
            checkMonthName.setText(LanguageManager.getInstance().getString("P1004"));
            checkYearName.setText(LanguageManager.getInstance().getString("P1005"));
        }

        if(chart != null) {
            chart.getDescription().setText(LanguageManager.getInstance().getString("P1015"));
            chart.getAxisLeft().getAxisTitle().setText(LanguageManager.getInstance().getString("P1006"));
            if (PreferencesUtil.getLanguageName(getContext()).equals("uk")) {
                chart.getAxisLeft().getAxisTitle().setTextSize(7f);
            }
            chart.getAxisRight().getAxisTitle().setText(LanguageManager.getInstance().getString("P1008"));
        }
    }

    /**
     * Picks the temperature range by model: models "3" through "10" use -35 to 45, all others -30
     * to 50. In the unit matching fahrenheitToCelsiusMode the bounds go through
     * TemperatureConverter and the right title switches to "P1018". The static bounds then set the
     * right axis here and apply to later clamping in every instance.
     */
    public void updateTemperatureRange(String modelNumber) {
        if ("3".equals(modelNumber) || "7".equals(modelNumber) || "4".equals(modelNumber) || "8".equals(modelNumber)
                || "5".equals(modelNumber) || "9".equals(modelNumber) || "6".equals(modelNumber) || "10".equals(modelNumber)) {
            if (temperatureUnit == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
                chart.getAxisRight().getAxisTitle().setText(LanguageManager.getInstance().getString("P1018"));
                minTemp = TemperatureConverter.getInstance().getTemperature(modelNumber, "-35.0", DeviceSettings.fahrenheitToCelsiusMode);
                maxTemp = TemperatureConverter.getInstance().getTemperature(modelNumber, "45.0", DeviceSettings.fahrenheitToCelsiusMode);
            } else {
                minTemp = -35f;
                maxTemp = 45f;
            }
        } else {
            if (temperatureUnit == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
                chart.getAxisRight().getAxisTitle().setText(LanguageManager.getInstance().getString("P1018"));
                minTemp = TemperatureConverter.getInstance().getTemperature(modelNumber, "-30.0", DeviceSettings.fahrenheitToCelsiusMode);
                maxTemp = TemperatureConverter.getInstance().getTemperature(modelNumber, "50.0", DeviceSettings.fahrenheitToCelsiusMode);
            } else {
                minTemp = -30f;
                maxTemp = 50f;
            }
        }

        if (selfView != null) {
            AxisBase rightAxis = chart.getAxisRight();
            rightAxis.setAxisMinimum(minTemp);
            rightAxis.setAxisMaximum(maxTemp);
            chart.invalidate();
        }
    }

    /**
     * Listener for the owner of this view, told about consumption totals after data and legend
     * changes and about the index of a picked period.
     */
    interface StatisticsCallback {

        /**
         * Called by this view with the primary total first and, in compare mode, the compare total
         * third; the second and fourth arguments are always null.
         */
        void onValuesChanged(Double totalVal1, Double totalVal2, Double totalVal3, Double totalVal4);

        void onPeriodSelected(int position);
    }
}
