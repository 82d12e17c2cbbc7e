/*
 * Draws a device's history as a combined bar and line chart and lets the user pick a period (day,
 * week, month or year) and a metric pair (temperature with humidity, or PM2.5 with CO2). setData,
 * setCompareData and setBothData store one or two DeviceHistoryDataEntity objects, clamping
 * readings unless the temperature-unit check skips it. They then build CombinedData through
 * buildChartData or buildCompareChartData and hand it to a show*Chart method, which sets up the x
 * axis for the period. The metric tabs change displayMode, restyle both y axes and rebuild from
 * the stored data, while the period tabs only move the indicator and notify compareListener and
 * callback. onFinishInflate must finish before any setter runs, a setter must have stored
 * normalData before a metric tab is tapped, and compareListener must be set before a period tab is
 * tapped because those handlers call it without a null check.
 */
package com.zennolor.ACCsmart.ui.ventilator;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceHistoryDataEntity;
import com.zennolor.ACCsmart.comm.request.entity.HistoryDataListEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.TemperatureIaqManager;

import theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class VentilatorStatisticsTopView extends LinearLayout {
    public static final String TAG = "VentilatorStatisticsTopView";
    /**
     * Holds "1" to "31", filled in initViews; the day, month and year formatters index it by the
     * truncated x value, so index 0 shows "1".
     */
    private final String[] xLabels = new String[31];
    /**
     * Primary series, possibly clamped in place by clampValues; refreshChart and both builders
     * read it, so it must be set before a metric tab is tapped.
     */
    private DeviceHistoryDataEntity normalData;
    private DeviceHistoryDataEntity compareData;
    /**
     * Picks the builder in refreshChart; setData clears it, and setCompareData and setBothData set
     * it, so a later metric-tab tap keeps drawing the comparison.
     */
    private boolean isCompare;
    /**
     * Static and shared by every instance, and used as the barSpace argument of groupBars, not as
     * the drawn bar width, which createPmBarData fixes at 0.35.
     */
    private static float barWidth = 0.3f;
    /**
     * Static bounds shared by every instance; clampValues clamps temperatures to them and
     * styleTemperatureAxes and refreshAxisRange use them as the left-axis range, so a
     * refreshAxisRange call on one instance changes all of them.
     */
    private static float temperatureMax = 40;
    private static float temperatureMin = 0;
    private View rootView;
    private CombinedChart chart;
    private ImageView temperatureIcon;
    private ImageView humidityIcon;
    private ImageView degreeLineIcon;
    private ImageView pmIcon;
    private ImageView oxygenIcon;
    private ImageView breathLineIcon;
    /**
     * 0 selects temperature and humidity lines, 1 selects PM2.5 bars with CO2 lines; the builders
     * add no data sets for any other value.
     */
    private int displayMode = 0;
    private TextView dayLabel;
    private ImageView dayIcon;
    private TextView weekLabel;
    private ImageView weekIcon;
    private TextView monthLabel;
    private ImageView monthIcon;
    private TextView yearLabel;
    private ImageView yearIcon;
    /**
     * Set to 0 (day), 1 (week), 2 (month) or 3 (year) by the period tabs and read by
     * createPmBarData for bar spacing; the setters take their own periodType argument and do not
     * update this field.
     */
    private int periodType;
    private Typeface typeface;
    /**
     * Read only by refreshAxisRange, so changing it has no visible effect until that method runs.
     */
    private int temperatureUnit;
    StatisticsCallback callback;
    CompareListener compareListener;


    /**
     * Setting rootView here is what lets onFinishInflate run initViews and styleChart, so this
     * inflation constructor is the path that builds the child views.
     */
    public VentilatorStatisticsTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView = this;
    }

    /**
     * Pins the chart description near the top-right corner of the content area after every layout,
     * because the width and viewport offsets are only known once the chart is laid out. For
     * example, w=1000, r=40, x=5 and t=60 place it at (955, 45).
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float w = chart.getWidth();
        float r = chart.getViewPortHandler().offsetRight();
        float x = chart.getDescription().getXOffset();
        float t = chart.getViewPortHandler().contentTop();
        AppLogger.logDebug(TAG, "onViewAttachedToWindow# w=" + w + ", r=" + r + ", x=" + x + ", t=" + t);
        chart.getDescription().setPosition(w - r - x, t - x * 3);
    }

    /**
     * Shows a label only at odd whole x values up to 23. x=1 gives xLabels[1] = "2" and x=23 gives
     * "24", so the day axis reads 2, 4, ..., 24; fractional or even values such as 1.5 or 2 give
     * an empty label.
     */
    private String formatDayLabel(float value, AxisBase axis) {
        if (value > -1 && value <= 24 && value % 2 == 1) {
            return xLabels[(int) value];
        } else {
            return "";
        }
    }

    /**
     * Shows a label only where x+1 is a multiple of 5, so x = 4, 9, 14, 19, 24 and 29 show "5",
     * "10", ..., "30"; x=31 gives 32 % 5 = 2 and stays blank.
     */
    private String formatMonthLabel(float value, AxisBase axis) {
        if (value > -1 && value <= 31 && (value + 1) % 5 == 0) {
            return xLabels[(int) value];
        } else return "";
    }

    /**
     * Uses the localized weekday list split in showWeekChart; the cast truncates, so x=2.5 shows
     * labels[2], and anything outside 0 to 6 shows nothing.
     */
    private static String formatWeekLabel(String[] labels, float value, AxisBase axis) {
        if (value > -1 && value < 7) {
            return labels[(int) value];
        } else return "";
    }

    /**
     * Formats a left-axis tick with no decimals and no thousands separators, the same rule as the
     * other two numeric formatters below.
     */
    private static String formatAirLeftLabel(float value, AxisBase axis) {
        return Utils.formatNumber(value, 0, false);
    }

    private static String formatCo2RightLabel(float value, AxisBase axis) {
        return Utils.formatNumber(value, 0, false);
    }

    private static String formatTemperatureLabel(float value, AxisBase axis) {
        return Utils.formatNumber(value, 0, false);
    }

    /**
     * With the humidity axis fixed to 0 to 99 and five forced labels, the ticks fall every 24.75
     * at 0, 24.75, 49.5, 74.25 and 99; the 74.25 tick is shown as 75.
     */
    private static String formatHumidityLabel(float value, AxisBase axis) {
        if (value == 74.25) {
            value = 75f;
        }
        return Utils.formatNumber(value, 0, false);
    }

    /**
     * Month index 0 to 11 maps to "1" to "12"; values at 12 or beyond, which the 12.5 axis maximum
     * allows, get no label.
     */
    private String formatYearLabel(float value, AxisBase axis) {
        if (value > -1 && value < 12) {
            return xLabels[(int) value];
        } else {
            return "";
        }
    }

    /**
     * Same rule as formatDayLabel; showDayChart installs this one, while clearData installs
     * formatDayLabel.
     */
    private String formatDayTick(float value, AxisBase axis) {
        if (value > -1 && value <= 24 && value % 2 == 1) {
            return xLabels[(int) value];
        } else {
            return "";
        }
    }

    /**
     * Each period tab stores its period, tells compareListener that comparison is off and moves
     * the indicator. Nothing is redrawn here; the chart changes only when one of the setData
     * methods is called next.
     */
    private void onWeekClicked(View v) {
        periodType = 1;
        compareListener.onCompareChanged(false);
        setPeriodSelection(1);
    }

    private void onMonthClicked(View v) {
        periodType = 2;
        compareListener.onCompareChanged(false);
        setPeriodSelection(2);
    }

    private void onYearClicked(View v) {
        periodType = 3;
        compareListener.onCompareChanged(false);
        setPeriodSelection(3);
    }

    /**
     * displayMode must be set before refreshChart, because both builders branch on it.
     * styleTemperatureAxes restores the fixed temperatureMin/temperatureMax and 0 to 99 ranges,
     * replacing the maxima set in PM2.5/CO2 mode.
     */
    private void onTemperatureTabClicked(View v) {
        displayMode = 0;
        styleTemperatureAxes(ThemeManager.a(getContext()).b());
        refreshChart();
        refreshSelectionState();
    }

    /**
     * styleAirQualityAxes sets no axis maximum, so the left axis still holds the temperature
     * maximum until refreshChart, with displayMode already 1, calls updateLeftAxisMax and
     * updateRightAxisMax from the new data.
     */
    private void onAirTabClicked(View v) {
        displayMode = 1;
        styleAirQualityAxes(ThemeManager.a(getContext()).b());
        refreshChart();
        refreshSelectionState();
    }

    private void onDayClicked(View v) {
        periodType = 0;
        compareListener.onCompareChanged(false);
        setPeriodSelection(0);
    }

    /**
     * Mutates every item of source in place and returns the same object, or null for null input;
     * -255 marks a missing reading and is never touched. Temperature is clamped to
     * [temperatureMin, temperatureMax] and humidity to [0, 99]. CO2 and PM2.5 are only capped at
     * the top of the band they fall in: CO2 2500 becomes 2000, and 1800 is left unchanged.
     */
    private DeviceHistoryDataEntity clampValues(DeviceHistoryDataEntity source) {
        if (source == null) {
            return null;
        }
        for (HistoryDataListEntity item : source.getHistoryDataList()) {
            // Temperature
            if (item.getAvgTemperature() != -255) {
                if (item.getAvgTemperature() > temperatureMax) {
                    item.setAvgTemperature(temperatureMax);
                }
                if (item.getAvgTemperature() < temperatureMin) {
                    item.setAvgTemperature(temperatureMin);
                }
            }
            // Humidity
            if (item.getAvgHumidity() != -255) {
                if (item.getAvgHumidity() > 99) {
                    item.setAvgHumidity(99);
                }
                if (item.getAvgHumidity() < 0) {
                    item.setAvgHumidity(0);
                }
            }
            // CO2
            if (item.getAvgCO2Concentration() != -255) {
                // A value exactly at a band edge is set to the edge, so 1000 stays 1000; negatives
                // other than -255 fall into the last else branch and are left unchanged because
                // they are below 2000.
                if (item.getAvgCO2Concentration() < 1001 && item.getAvgCO2Concentration() >= 0) {
                    if (item.getAvgCO2Concentration() >= 1000) {
                        item.setAvgCO2Concentration(1000);
                    }
                } else if (item.getAvgCO2Concentration() < 1501 && item.getAvgCO2Concentration() >= 1001) {
                    if (item.getAvgCO2Concentration() >= 1500) {
                        item.setAvgCO2Concentration(1500);
                    }
                } else {
                    if (item.getAvgCO2Concentration() >= 2000) {
                        item.setAvgCO2Concentration(2000);
                    }
                }
            }
            // PM2.5
            if (item.getAvgPM25Concentration() != -255) {
                // PM2.5 works the same way with bands ending at 200, 500, 1000 and a 1500 ceiling:
                // 1700 becomes 1500, while 700 and -10 are left as they are.
                if (item.getAvgPM25Concentration() < 201 && item.getAvgPM25Concentration() >= 0) {
                    if (item.getAvgPM25Concentration() >= 200) {
                        item.setAvgPM25Concentration(200);
                    }
                } else if (item.getAvgPM25Concentration() < 501 && item.getAvgPM25Concentration() >= 201) {
                    if (item.getAvgPM25Concentration() >= 500) {
                        item.setAvgPM25Concentration(500);
                    }
                } else if (item.getAvgPM25Concentration() < 1001 && item.getAvgPM25Concentration() >= 501) {
                    if (item.getAvgPM25Concentration() >= 1000) {
                        item.setAvgPM25Concentration(1000);
                    }
                } else {
                    if (item.getAvgPM25Concentration() >= 1500) {
                        item.setAvgPM25Concentration(1500);
                    }
                }
            }
        }
        return source;
    }

    /**
     * The title size starts from the axis label size converted from pixels to dp and drops by 1
     * for titles longer than 6 characters and by 1 more for titles longer than 7. A 30 px label at
     * density factor 3 gives 10 dp, so an 8-character title is drawn at 8.
     */
    private void setAxisTitle(String value, XAxis axis) {
        // Set axis title
        float adjustX = Utils.convertPixelsToDp(axis.getTextSize());
        if (value.length() > 6) {
            adjustX -= 1f;
        }
        if (value.length() > 7) {
            adjustX -= 1f;
        }
        axis.getAxisTitle().setText(value);
        axis.getAxisTitle().setTextSize(adjustX);
    }

    /**
     * Pairs a list position with a reading for findNextValidSample; a value of -255 means no later
     * valid reading was found and the index is left at the starting position.
     */
    private class NextSample {
        private int index;
        private float value;

        int getIndex() {
            return index;
        }

        void setIndex(int index) {
            this.index = index;
        }

        float getValue() {
            return value;
        }

        void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Rebuilds from the stored normalData and compareData according to isCompare and keeps the
     * x-axis setup from the last show*Chart call. Clearing the data first and then calling both
     * notify methods makes the chart recompute its min/max and axes for the new sets before
     * invalidate redraws.
     */
    private void refreshChart() {
        // Refresh chart
        CombinedData data;
        if (isCompare) {
            data = buildCompareChartData(normalData, compareData);
        } else {
            data = buildChartData(normalData);
        }
        // Only the PM2.5/CO2 axes scale with the data; temperature and humidity keep the fixed
        // ranges set in styleTemperatureAxes.
        if (displayMode == 1) {
            updateLeftAxisMax(data.getYMax(YAxis.AxisDependency.LEFT));
            updateRightAxisMax(data.getYMax(YAxis.AxisDependency.RIGHT));
        }
        chart.setData(null);
        chart.setData(data);
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Syncs the tab icons with displayMode: both temperature/humidity icons or both PM2.5/CO2
     * icons are selected. In both compare and single mode the callback receives three null values.
     */
    private void refreshSelectionState() {
        if (displayMode == 0) {
            // temperature & humidity
            degreeLineIcon.setSelected(true);
            breathLineIcon.setSelected(false);
            // Icon
            temperatureIcon.setSelected(true);
            humidityIcon.setSelected(true);
            pmIcon.setSelected(false);
            oxygenIcon.setSelected(false);
        }
        if (displayMode == 1) {
            // pm2.5 & co2
            breathLineIcon.setSelected(true);
            degreeLineIcon.setSelected(false);
            // Icon
            temperatureIcon.setSelected(false);
            humidityIcon.setSelected(false);
            pmIcon.setSelected(true);
            oxygenIcon.setSelected(true);

        }

        if (callback != null) {
            if (!isCompare) {
                callback.onSummaryChanged(null, null, null);
            } else {
                callback.onSummaryChanged(null, null, null);
            }
        }
    }

    /**
     * Hides all four period indicators and then shows the one for selectedType; a value outside 0
     * to 3 leaves all of them hidden, but the callback still receives it.
     */
    private void setPeriodSelection(int selectedType) {
        // Hide
        dayIcon.setVisibility(View.INVISIBLE);
        weekIcon.setVisibility(View.INVISIBLE);
        monthIcon.setVisibility(View.INVISIBLE);
        yearIcon.setVisibility(View.INVISIBLE);

        // Show
        switch (selectedType) {
            case 0:
                dayIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                weekIcon.setVisibility(VISIBLE);
                break;
            case 2:
                monthIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                yearIcon.setVisibility(View.VISIBLE);
                break;
        }

        if (callback != null) {
            callback.onPeriodSelected(selectedType);
        }
    }

    /**
     * Rounds the PM2.5 maximum up to the next band limit: 150 gives 200, 350 gives 500, 800 gives
     * 1000, and 1200 or anything negative gives 1500. With the axis minimum at 0 and five forced
     * labels, a 200 maximum puts ticks at 0, 50, 100, 150 and 200.
     */
    private void updateLeftAxisMax(float v) {
        final float leftValue;
        if (v < 201 && v >= 0) {
            leftValue = 200;
        } else if (v < 501 && v >= 201) {
            leftValue = 500;
        } else if (v < 1001 && v >= 501) {
            leftValue = 1000;
        } else {
            leftValue = 1500;
        }
        chart.getAxisLeft().setAxisMaximum(leftValue);
        chart.getAxisLeft().setLabelCount(5, true);
    }

    /**
     * Rounds the CO2 maximum up the same way: 900 gives 1000, 1200 gives 1500, and 1800 or more
     * gives 2000, so ticks for 1000 fall at 0, 250, 500, 750 and 1000.
     */
    private void updateRightAxisMax(float v) {
        final float rightValue;
        if (v < 1001 && v >= 0) {
            rightValue = 1000;
        } else if (v < 1501 && v >= 1001) {
            rightValue = 1500;
        } else {
            rightValue = 2000;
        }
        chart.getAxisRight().setAxisMaximum(rightValue);
        chart.getAxisRight().setLabelCount(5, true);
    }

    /**
     * groupBars places each index's bars side by side and overwrites the x of every entry, so the
     * 0f x given at creation does not matter. The first set passed becomes the first bar of each
     * group. Group spacing is 0.005 for month, 0.01 for day and 0 otherwise, and week and year
     * start 0.16 in.
     */
    private BarData createPmBarData(BarDataSet dataSet1, BarDataSet dataSet2) {
        BarData barData = new BarData(dataSet1, dataSet2);
        barData.setBarWidth(0.35f);
        float groupSpace = 0f;
        if (periodType == 2) {
            groupSpace = 0.005f;
        } else if (periodType == 0) {
            groupSpace = 0.01f;
        }
        float groupStart;
        if (periodType == 1) {
            groupStart = 0.16f;
        } else if (periodType == 3) {
            groupStart = 0.16f;
        } else {
            groupStart = 0f;
        }
        // The shared static 0.3 goes in as the gap between bars, while the bars themselves are
        // 0.35 wide.
        float barSpace = barWidth;
        barData.groupBars(groupStart, barSpace, groupSpace);
        return barData;
    }

    /**
     * PM2.5 bars always use the left axis and draw no value text and no highlight; the empty label
     * keeps them out of any legend text.
     */
    private BarDataSet createPmBarSet(ArrayList<BarEntry> values, int color) {
        BarDataSet set = new BarDataSet(values, null);
        set.setColor(color);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        return set;
    }

    /**
     * When showIcon is true, each Entry's drawable is drawn at its point in place of a circle,
     * which is how the normal and compare series are told apart. Otherwise circles use the
     * dimension radius with a hole of radius/2 + 0.5, so a radius of 6 gives a hole of 3.5.
     * useRightAxis picks which y axis scales the line.
     */
    private LineDataSet createLineSet(ArrayList<Entry> entries, int color, boolean useRightAxis, boolean showIcon) {
        LineDataSet set = new LineDataSet(entries, null);
        set.setColor(color);
        set.setLineWidth(getResources().getDimension(R.dimen.statistic_line_width));
        set.setCircleColor(color);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawIcons(showIcon);
        set.setDrawCircles(!showIcon);
        if (!showIcon) {
            set.setCircleRadius(getResources().getDimension(R.dimen.statistic_line_circle_radius));
            set.setCircleHoleRadius(getResources().getDimension(R.dimen.statistic_line_circle_radius) / 2 + 0.5f);
        }
        set.setFillColor(ContextCompat.getColor(getContext(), R.color.statistic_line_circle_color));
        set.setDrawValues(false);
        if (useRightAxis) {
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        } else {
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        return set;
    }

    /**
     * Adds to the LineData passed in and returns that same object, so callers reassigning the
     * result keep one shared container.
     */
    private LineData appendLineSet(LineData data, LineDataSet lineSet) {
        data.addDataSet(lineSet);
        return data;
    }

    /**
     * Scans forward from currentIdx+1 by list position for the first reading of the chosen metric
     * that is not -255. For temperatures [-255, -255, 21] and currentIdx 0, it returns index 2 and
     * value 21. Because callers pass an item's dataNumber as currentIdx, the result lines up only
     * when each dataNumber equals its list position.
     */
    private NextSample findNextValidSample(int currentIdx, int type /*1=Co2, 2=Temperature, 3=Humidity*/, List<HistoryDataListEntity> normalData) {
        NextSample result = new NextSample();
        result.setValue(-255);
        result.setIndex(currentIdx);
        if (type == 1) {
            // Find Co2
            for (int i = currentIdx + 1; i < normalData.size(); i++) {
                if (normalData.get(i).getAvgCO2Concentration() != -255) {
                    result.setValue(normalData.get(i).getAvgCO2Concentration());
                    result.setIndex(i);
                    break;
                }
            }
        } else if (type == 2) {
            // Find Temperature
            for (int i = currentIdx + 1; i < normalData.size(); i++) {
                if (normalData.get(i).getAvgTemperature() != -255) {
                    result.setValue(normalData.get(i).getAvgTemperature());
                    result.setIndex(i);
                    break;
                }
            }
        } else if (type == 3) {
            // Find Humidity
            for (int i = currentIdx + 1; i < normalData.size(); i++) {
                if (normalData.get(i).getAvgHumidity() != -255) {
                    result.setValue(normalData.get(i).getAvgHumidity());
                    result.setIndex(i);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds both series in one pass per source. Each entry is inserted at its item's dataNumber,
     * so dataNumbers must start at 0 and rise by one in list order for ArrayList.add(index, …) to
     * accept them.
     */
    private CombinedData buildCompareChartData(DeviceHistoryDataEntity normalData, DeviceHistoryDataEntity compareData) {

        // Final container
        CombinedData allData = new CombinedData();

        List<HistoryDataListEntity> listNormalData = new ArrayList<>();
        List<HistoryDataListEntity> listCompareData = new ArrayList<>();

        // Copies are taken so the loops and findNextValidSample scan a fixed list, though the
        // items themselves are shared with the stored entities.
        listNormalData.addAll(normalData.getHistoryDataList());
        listCompareData.addAll(compareData.getHistoryDataList());

        // List data
        ArrayList<BarEntry> pm25NormalList = new ArrayList<>();
        ArrayList<BarEntry> pm25CompareList = new ArrayList<>();
        ArrayList<Entry> co2NormalEntries = new ArrayList<>();
        ArrayList<Entry> co2CompareEntries = new ArrayList<>();
        ArrayList<Entry> temperatureNormalEntries = new ArrayList<>();
        ArrayList<Entry> temperatureCompareEntries = new ArrayList<>();
        ArrayList<Entry> humidityNormalEntries = new ArrayList<>();
        ArrayList<Entry> humidityCompareEntries = new ArrayList<>();

        for (HistoryDataListEntity item : listNormalData) {
            final int index = item.getDataNumber();

            // Convert pm2.5
            if (item.getAvgPM25Concentration() == -255) {
                pm25NormalList.add(index, new BarEntry(0f, null));
            } else {
                pm25NormalList.add(index, new BarEntry(0f, item.getAvgPM25Concentration()));
            }

            // Convert co2
            if (item.getAvgCO2Concentration() == -255) {
                NextSample nextSample = findNextValidSample(index, 1, listNormalData);
                if (nextSample.getValue() != -255) {
                    co2NormalEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.co2_circle_normal, null)
                    ));
                }
            } else {
                // Points sit at index + 0.5 so that each line point is centered in its index slot
                // rather than on the tick.
                co2NormalEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgCO2Concentration(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.co2_circle_normal, null)
                ));
            }

            // Convert temperature
            if (item.getAvgTemperature() == -255) {
                NextSample nextSample = findNextValidSample(index, 2, listNormalData);
                if (nextSample.getValue() != -255) {
                    temperatureNormalEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.temp_circle_normal, null)
                    ));
                }
            } else {
                temperatureNormalEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgTemperature(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.temp_circle_normal, null)
                ));
            }

            // Convert Humidity
            if (item.getAvgHumidity() == -255) {
                NextSample nextSample = findNextValidSample(index, 3, listNormalData);
                if (nextSample.getValue() != -255) {
                    humidityNormalEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.humidity_cube_normal, null)
                    ));
                }
            } else {
                humidityNormalEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgHumidity(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.humidity_cube_normal, null)
                ));
            }
        }


        // The compare series goes through the same conversion with the compare drawables, which
        // distinguish it from the normal series on the chart.
        for (HistoryDataListEntity item : listCompareData) {
            final int index = item.getDataNumber();

            // Convert pm2.5
            if (item.getAvgPM25Concentration() == -255) {
                pm25CompareList.add(index, new BarEntry(0f, null));
            } else {
                pm25CompareList.add(index, new BarEntry(0f, item.getAvgPM25Concentration()));
            }

            // Convert co2
            if (item.getAvgCO2Concentration() == -255) {
                NextSample nextSample = findNextValidSample(index, 1, listCompareData);
                if (nextSample.getValue() != -255) {
                    co2CompareEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.co2_circle_compare, null)
                    ));
                }
            } else {
                co2CompareEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgCO2Concentration(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.co2_circle_compare, null)
                ));
            }

            // Convert temperature
            if (item.getAvgTemperature() == -255) {
                NextSample nextSample = findNextValidSample(index, 2, listCompareData);
                if (nextSample.getValue() != -255) {
                    temperatureCompareEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.temp_circle_compare, null)
                    ));
                }
            } else {
                temperatureCompareEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgTemperature(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.temp_circle_compare, null)
                ));
            }

            // Convert Humidity
            if (item.getAvgHumidity() == -255) {
                NextSample nextSample = findNextValidSample(index, 3, listCompareData);
                if (nextSample.getValue() != -255) {
                    humidityCompareEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.humidity_cube_compare, null)
                    ));
                }
            } else {
                humidityCompareEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgHumidity(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.humidity_cube_compare, null)
                ));
            }
        }

        // Line data
        LineData lineData = new LineData();
        BarData barData = null;

        // In compare mode the compare bar set is passed first, so within each group the compare
        // bar sits before the normal bar. The bars are built only when the compare list has
        // entries.
        if (displayMode == 1) { // PM2.5 & CO2

            // Colors
            int pm25NormalColor = ContextCompat.getColor(getContext(), R.color.ventilator_normal_pm25_color);
            int pm25CompareColor = ContextCompat.getColor(getContext(), R.color.ventilator_compare_pm25_color);

            // Create Bar data
            if (pm25CompareList.size() > 0) {
                BarDataSet barCompareData = createPmBarSet(pm25CompareList, pm25CompareColor);
                BarDataSet barNormalData = createPmBarSet(pm25NormalList, pm25NormalColor);

                barData = createPmBarData(barCompareData, barNormalData);
            }

            // Add co2 normal line
            if (co2NormalEntries.size() > 0) {
                LineDataSet co2NormalLineSet = createLineSet(co2NormalEntries, ContextCompat.getColor(getContext(), R.color.ventilator_normal_co2_color), true, true);

                // Append to line data
                lineData = appendLineSet(lineData, co2NormalLineSet);
            }

            // Add co2 compare line
            if (co2CompareEntries.size() > 0) {
                LineDataSet co2CompareLineSet = createLineSet(co2CompareEntries, ContextCompat.getColor(getContext(), R.color.ventilator_compare_co2_color), true, true);

                // Append to line data
                lineData = appendLineSet(lineData, co2CompareLineSet);
            }
        }

        // Temperature lines use the left axis, fixed to temperatureMin to temperatureMax, and
        // humidity lines use the right axis, fixed to 0 to 99.
        if (displayMode == 0) { // Temperature & Humidity

            // Add temperature normal line
            if (temperatureNormalEntries.size() > 0) {
                LineDataSet temperatureNormalLineSet = createLineSet(temperatureNormalEntries, ContextCompat.getColor(getContext(), R.color.ventilator_line_temperature_color), false, true);

                // Append to line data
                lineData = appendLineSet(lineData, temperatureNormalLineSet);
            }

            // Add temperature compare line
            if (temperatureCompareEntries.size() > 0) {
                LineDataSet temperatureCompareLineSet = createLineSet(temperatureCompareEntries, ContextCompat.getColor(getContext(), R.color.ventilator_line_compare_temperature_color), false, true);

                // Append to line data
                lineData = appendLineSet(lineData, temperatureCompareLineSet);
            }

            // Add humidity normal line
            if (humidityNormalEntries.size() > 0) {
                LineDataSet humidityNormalLineSet = createLineSet(humidityNormalEntries, ContextCompat.getColor(getContext(), R.color.ventilator_line_humidity_color), true, true);

                // Append to line data
                lineData = appendLineSet(lineData, humidityNormalLineSet);
            }

            // Add humidity compare line
            if (humidityCompareEntries.size() > 0) {
                LineDataSet humidityCompareLineSet = createLineSet(humidityCompareEntries, ContextCompat.getColor(getContext(), R.color.ventilator_line_compare_humidity_color), true, true);

                // Append to line data
                lineData = appendLineSet(lineData, humidityCompareLineSet);
            }
        }

        // Bar data is attached only in PM2.5/CO2 mode, so the temperature view draws lines alone.
        if (displayMode == 1) {
            allData.setData(barData);
        }
        allData.setData(lineData);

        return allData;
    }

    /**
     * Builds the single-source chart with the same conversion rules as buildCompareChartData.
     * pm25CompareList stays empty because groupBars needs at least two data sets, and an empty
     * second set receives no positions.
     */
    private CombinedData buildChartData(DeviceHistoryDataEntity source) {

        // Final container
        CombinedData allData = new CombinedData();

        List<HistoryDataListEntity> listNormalData = new ArrayList<>();
        listNormalData.addAll(source.getHistoryDataList());


        // List data
        ArrayList<BarEntry> pm25NormalList = new ArrayList<>();
        ArrayList<BarEntry> pm25CompareList = new ArrayList<>();
        ArrayList<Entry> co2NormalEntries = new ArrayList<>();
        ArrayList<Entry> temperatureNormalEntries = new ArrayList<>();
        ArrayList<Entry> humidityNormalEntries = new ArrayList<>();

        for (HistoryDataListEntity item : listNormalData) {
            final int index = item.getDataNumber();

            // Convert pm2.5
            if (item.getAvgPM25Concentration() == -255) {
                pm25NormalList.add(index, new BarEntry(0f, null));
            } else {
                pm25NormalList.add(index, new BarEntry(0f, item.getAvgPM25Concentration()));
            }

            // Convert co2
            if (item.getAvgCO2Concentration() == -255) {
                NextSample nextSample = findNextValidSample(index, 1, listNormalData);
                if (nextSample.getValue() != -255) {
                    co2NormalEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.co2_circle_normal, null)
                    ));
                }
            } else {
                co2NormalEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgCO2Concentration(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.co2_circle_normal, null)
                ));
            }

            // Convert temperature
            if (item.getAvgTemperature() == -255) {
                NextSample nextSample = findNextValidSample(index, 2, listNormalData);
                if (nextSample.getValue() != -255) {
                    temperatureNormalEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.temp_circle_normal, null)
                    ));
                }
            } else {
                temperatureNormalEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgTemperature(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.temp_circle_normal, null)
                ));
            }

            // Convert Humidity
            if (item.getAvgHumidity() == -255) {
                NextSample nextSample = findNextValidSample(index, 3, listNormalData);
                if (nextSample.getValue() != -255) {
                    humidityNormalEntries.add(index, new Entry(
                            nextSample.getIndex() + 0.5f,
                            nextSample.getValue(),
                            ResourcesCompat.getDrawable(getResources(), R.drawable.humidity_cube_normal, null)
                    ));
                }
            } else {
                humidityNormalEntries.add(index, new Entry(
                        index + 0.5f,
                        item.getAvgHumidity(),
                        ResourcesCompat.getDrawable(getResources(), R.drawable.humidity_cube_normal, null)
                ));
            }
        }


        // Line data
        LineData lineData = new LineData();
        BarData barData = null;

        if (displayMode == 1) { // PM2.5 & CO2

            // Colors
            int pm25NormalColor = ContextCompat.getColor(getContext(), R.color.ventilator_normal_pm25_color);

            // Create Bar data
            if (pm25NormalList.size() > 0) {
                BarDataSet barNormalData = createPmBarSet(pm25NormalList, pm25NormalColor);
                BarDataSet barCompareData = createPmBarSet(pm25CompareList, pm25NormalColor);

                // Here the normal set is passed first, so its bars take the first slot of each
                // group, the slot the compare series takes in compare mode.
                barData = createPmBarData(barNormalData, barCompareData);
            }

            // Add co2 line
            if (co2NormalEntries.size() > 0) {
                LineDataSet co2NormalLineSet = createLineSet(co2NormalEntries, ContextCompat.getColor(getContext(), R.color.ventilator_normal_co2_color), true, true);

                // Append to line data
                lineData = appendLineSet(lineData, co2NormalLineSet);
            }
        }

        if (displayMode == 0) { // Temperature & Humidity

            // Add temperature line
            if (temperatureNormalEntries.size() > 0) {
                LineDataSet temperatureNormalLineSet = createLineSet(temperatureNormalEntries, ContextCompat.getColor(getContext(), R.color.ventilator_line_temperature_color), false, true);

                // Append to line data
                lineData = appendLineSet(lineData, temperatureNormalLineSet);
            }

            // Add humidity line
            if (humidityNormalEntries.size() > 0) {
                LineDataSet humidityNormalLineSet = createLineSet(humidityNormalEntries, ContextCompat.getColor(getContext(), R.color.ventilator_line_humidity_color), true, true);

                // Append to line data
                lineData = appendLineSet(lineData, humidityNormalLineSet);
            }
        }

        if (displayMode == 1) {
            allData.setData(barData);
        }
        allData.setData(lineData);

        return allData;
    }

    /**
     * The seven weekday names come from one localized comma-separated string, captured by the
     * formatter lambda. The axis ends at 7.5 so the last index 6 with its 0.5 offset fits inside,
     * and the PM2.5/CO2 maxima are computed before setData so the first draw uses them.
     */
    private void showWeekChart(CombinedData data) {

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        setAxisTitle(LanguageManager.getInstance().formatString("P1029"), xAxis);
        final String[] labels = LanguageManager.getInstance().formatString("C1402").split(",");
        xAxis.setValueFormatter((value, axis) -> formatWeekLabel(labels, value, axis));
        xAxis.setAxisMaximum(7.5f);

        if (displayMode == 1) {
            updateLeftAxisMax(data.getYMax(YAxis.AxisDependency.LEFT));
            updateRightAxisMax(data.getYMax(YAxis.AxisDependency.RIGHT));
        }
        // Set data
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * The month layout allows up to 31 indices ending at 31.5, but formatMonthLabel prints only
     * every fifth day.
     */
    private void showMonthChart(CombinedData data) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(31);
        setAxisTitle(LanguageManager.getInstance().formatString("P1029"), xAxis);
        xAxis.setValueFormatter((value, axis) -> formatMonthLabel(value, axis));
        xAxis.setAxisMaximum(31.5f);

        if (displayMode == 1) {
            updateLeftAxisMax(data.getYMax(YAxis.AxisDependency.LEFT));
            updateRightAxisMax(data.getYMax(YAxis.AxisDependency.RIGHT));
        }
        // Set data
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * The year layout uses twelve indices ending at 12.5, with labels "1" to "12" from xLabels.
     */
    private void showYearChart(CombinedData data) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(12);
        setAxisTitle(LanguageManager.getInstance().formatString("P1030"), xAxis);
        xAxis.setValueFormatter((value, axis) -> formatYearLabel(value, axis));
        xAxis.setAxisMaximum(12.5f);

        if (displayMode == 1) {
            updateLeftAxisMax(data.getYMax(YAxis.AxisDependency.LEFT));
            updateRightAxisMax(data.getYMax(YAxis.AxisDependency.RIGHT));
        }
        // Set data
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * The day layout uses 24 label positions and ends at 25, while formatDayTick shows only every
     * second hour label.
     */
    private void showDayChart(CombinedData data) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(24);
        setAxisTitle(LanguageManager.getInstance().formatString("P1028"), xAxis);
        xAxis.setValueFormatter((value, axis) -> formatDayTick(value, axis));
        xAxis.setAxisMaximum(25);

        if (displayMode == 1) {
            updateLeftAxisMax(data.getYMax(YAxis.AxisDependency.LEFT));
            updateRightAxisMax(data.getYMax(YAxis.AxisDependency.RIGHT));
        }

        // Set data
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Makes the chart display-only (no touch, drag or pinch) and without a legend, and draws bars
     * before lines so lines stay on top. It starts with temperature-style y axes to match the
     * initial displayMode of 0 and the icons selected in initViews. The layout listener is
     * registered here so the description is repositioned on every later layout.
     */
    private void styleChart() {
        chart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_background_color));
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setPinchZoom(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);

        chart.getLegend().setEnabled(false);

        chart.setDrawingCacheEnabled(true);
        chart.setNoDataText("");
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        // Reposition the description whenever the chart is laid out
        chart.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        final Typeface typeface = ThemeManager.a(getContext()).b();

        Description description = chart.getDescription();
        description.setTypeface(typeface);
        description.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        description.setText(LanguageManager.getInstance().formatString("P1032"));
        description.setTextSize(getResources().getDimension(R.dimen.statistic_description_text_size));

        styleTemperatureAxes(typeface);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        xAxis.setYOffset(6f);
        xAxis.setTypeface(typeface);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        xAxis.setAxisMinimum(0);
        setAxisTitle(LanguageManager.getInstance().formatString("P1028"), xAxis);
    }

    /**
     * PM2.5 on the left and CO2 on the right both start at 0, but no maximum is set here;
     * refreshChart and the show*Chart methods fill it in from the data through updateLeftAxisMax
     * and updateRightAxisMax. Only the left axis forces exactly five labels.
     */
    private void styleAirQualityAxes(Typeface typeface) {
        YAxis yLeft = chart.getAxisLeft();
        yLeft.enableGridDashedLine(5.f, 5.f, 0.f);
        yLeft.setTypeface(typeface);
        yLeft.setAxisLineColor(getResources().getColor(R.color.ventilator_normal_pm25_color));
        yLeft.setTextColor(getResources().getColor(R.color.ventilator_normal_pm25_color));
        yLeft.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        yLeft.setSpaceTop(10f);
        yLeft.setAxisMinimum(0f);
        yLeft.setAxisLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        yLeft.setGridLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        yLeft.setLabelCount(5, true);
        yLeft.setDrawGridLines(true);
        yLeft.getAxisTitle().setTextAlign(Paint.Align.RIGHT);
        yLeft.getAxisTitle().setRotation(-90.0f);
        yLeft.getAxisTitle().setText(LanguageManager.getInstance().formatString("P1021"));
        yLeft.getAxisTitle().setTypeface(typeface);
        yLeft.getAxisTitle().setTextAlign(Paint.Align.RIGHT);
        yLeft.getAxisTitle().setRotation(-90.0f);
        yLeft.setValueFormatter((value, axis) -> formatAirLeftLabel(value, axis));

        YAxis yRight = chart.getAxisRight();
        yRight.setTextColor(getResources().getColor(R.color.ventilator_normal_co2_color));
        yRight.setAxisLineColor(getResources().getColor(R.color.ventilator_normal_co2_color));
        yRight.setAxisMinimum(0f);
        yRight.setAxisLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        yRight.setDrawGridLines(false);
        yRight.setTypeface(typeface);
        yRight.getAxisTitle().setText(LanguageManager.getInstance().formatString("P1022"));
        yRight.getAxisTitle().setTextAlign(Paint.Align.RIGHT);
        yRight.getAxisTitle().setRotation(-90.0f);
        yRight.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        yRight.setLabelCount(5);
        yRight.setSpaceTop(10f);
        yRight.setValueFormatter((value, axis) -> formatCo2RightLabel(value, axis));
    }

    /**
     * The left axis is fixed to temperatureMin to temperatureMax with five forced labels, so 0 to
     * 40 gives ticks at 0, 10, 20, 30 and 40. The right axis is fixed to 0 to 99, which is why
     * formatHumidityLabel adjusts the 74.25 tick.
     */
    private void styleTemperatureAxes(Typeface typeface) {
        YAxis yLeft = chart.getAxisLeft();
        yLeft.enableGridDashedLine(5.f, 5.f, 0.f);
        yLeft.setAxisLineColor(getResources().getColor(R.color.ventilator_line_temperature_color));
        yLeft.setTextColor(getResources().getColor(R.color.ventilator_line_temperature_color));
        yLeft.setDrawGridLines(true);
        yLeft.setTypeface(typeface);
        yLeft.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        yLeft.setSpaceTop(10f);
        yLeft.setAxisLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        yLeft.setGridLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        yLeft.setAxisMinimum(temperatureMin);
        yLeft.setAxisMaximum(temperatureMax);
        yLeft.setLabelCount(5, true);
        yLeft.setValueFormatter((value, axis) -> formatTemperatureLabel(value, axis));
        yLeft.getAxisTitle().setText(LanguageManager.getInstance().formatString("P1019"));
        yLeft.getAxisTitle().setTypeface(typeface);
        yLeft.getAxisTitle().setTextAlign(Paint.Align.RIGHT);
        yLeft.getAxisTitle().setRotation(-90.0f);

        YAxis yRight = chart.getAxisRight();
        yRight.setTextColor(getResources().getColor(R.color.ventilator_line_humidity_color));
        yRight.setAxisLineColor(getResources().getColor(R.color.ventilator_line_humidity_color));
        yRight.setDrawGridLines(false);
        yRight.setTypeface(typeface);
        yRight.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        yRight.setAxisLineWidth(getResources().getDimension(R.dimen.statistic_line_width_dp));
        yRight.setAxisMinimum(0f);
        yRight.setAxisMaximum(99);
        yRight.setLabelCount(5, true);
        yRight.setSpaceTop(10f);
        yRight.setValueFormatter((value, axis) -> formatHumidityLabel(value, axis));
        yRight.getAxisTitle().setTypeface(typeface);
        yRight.getAxisTitle().setText(LanguageManager.getInstance().formatString("P1020"));
        yRight.getAxisTitle().setTextAlign(Paint.Align.RIGHT);
        yRight.getAxisTitle().setRotation(-90.0f);
    }

    private void initViews() {
        // Inflates the layout as children of this view and applies the theme typeface to them; the
        // views must exist before bindViews looks them up.
        CommonUtils.applyTypefaceRecursively((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_ventilator_statistics_top, this), ThemeManager.a(getContext()).b());

        bindViews();
        bindPeriodClickListeners();

        // The labels must be filled before any chart is drawn, because every x-axis formatter
        // reads this array.
        for (int i = 0; i < 31; i++) {
            xLabels[i] = String.valueOf(i + 1);
        }
        temperatureIcon.setSelected(true);
        humidityIcon.setSelected(true);
        degreeLineIcon.setSelected(true);
        pmIcon.setSelected(false);
        oxygenIcon.setSelected(false);
        breathLineIcon.setSelected(false);
        dayLabel.setText(LanguageManager.getInstance().formatString("P1024"));
        weekLabel.setText(LanguageManager.getInstance().formatString("P1025"));
        monthLabel.setText(LanguageManager.getInstance().formatString("P1026"));
        yearLabel.setText(LanguageManager.getInstance().formatString("P1027"));
        typeface = ThemeManager.a(getContext()).b();

    }

    /**
     * Looks up every child view used elsewhere; the chart and icons are null until this runs, so
     * it must precede styleChart and any setter.
     */
    private void bindViews() {
        dayLabel = findViewById(R.id.ventilator_view_check_day_name);
        dayIcon = findViewById(R.id.ventilator_view_check_day_img);
        weekLabel = findViewById(R.id.ventilator_view_check_week_name);
        weekIcon = findViewById(R.id.ventilator_view_check_week_img);
        monthLabel = findViewById(R.id.ventilator_view_check_month_name);
        monthIcon = findViewById(R.id.ventilator_view_check_month_img);
        yearLabel = findViewById(R.id.ventilator_view_check_year_name);
        yearIcon = findViewById(R.id.ventilator_view_check_year_img);
        chart = findViewById(R.id.ventilator_view_top_chart);
        temperatureIcon = findViewById(R.id.ventilator_view_top_temperature_iv);
        humidityIcon = findViewById(R.id.ventilator_view_top_humidity_iv);
        degreeLineIcon = findViewById(R.id.ventilator_view_top_degree_line_iv);
        pmIcon = findViewById(R.id.ventilator_view_top_pm_iv);
        oxygenIcon = findViewById(R.id.ventilator_view_top_oxygen_iv);
        breathLineIcon = findViewById(R.id.ventilator_view_top_breath_line_iv);
    }

    /**
     * Attaches the period and metric tab handlers; the period handlers also require
     * compareListener to be set before a tap.
     */
    public void bindPeriodClickListeners() {
        RelativeLayout dayLayout = findViewById(R.id.ventilator_view_check_day_layout);
        RelativeLayout weekLayout = findViewById(R.id.ventilator_view_check_week_layout);
        RelativeLayout monthLayout = findViewById(R.id.ventilator_view_check_month_layout);
        RelativeLayout yearLayout = findViewById(R.id.ventilator_view_check_year_layout);
        RelativeLayout temperatureLayout = findViewById(R.id.ventilator_view_top_temperature_layout);
        RelativeLayout airLayout = findViewById(R.id.ventilator_view_top_air_layout);
        dayLayout.setOnClickListener(v -> onDayClicked(v));
        weekLayout.setOnClickListener(v -> onWeekClicked(v));
        monthLayout.setOnClickListener(v -> onMonthClicked(v));
        yearLayout.setOnClickListener(v -> onYearClicked(v));
        temperatureLayout.setOnClickListener(v -> onTemperatureTabClicked(v));
        airLayout.setOnClickListener(v -> onAirTabClicked(v));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // rootView is set in the constructor, so inflation builds the views first and then styles
        // the chart, which needs the chart bound by initViews.
        if (rootView != null) {
            initViews();
            styleChart();
        }
    }

    /**
     * Resets the x axis to the day layout and replaces normalData with one item at dataNumber 0
     * whose readings are all -255. That gives no line points and, in PM2.5/CO2 mode, one empty
     * bar. isCompare is left as it was, so in compare mode the stored compareData is still drawn
     * alongside.
     */
    public void clearData() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(24);
        setAxisTitle(LanguageManager.getInstance().formatString("P1028"), xAxis);
        xAxis.setValueFormatter((value, axis) -> formatDayLabel(value, axis));
        xAxis.setAxisMaximum(25f);
        normalData = new DeviceHistoryDataEntity();
        List<HistoryDataListEntity> lst = new ArrayList<>();
        HistoryDataListEntity item = new HistoryDataListEntity();
        item.setDataNumber(0);
        item.setAvgTemperature(-255);
        item.setAvgCO2Concentration(-255);
        item.setAvgPM25Concentration(-255);
        item.setAvgHumidity(-255);
        lst.add(item);
        normalData.setHistoryDataList(lst);
        refreshChart();
    }

    /**
     * Stores the source unclamped when its unit equals the conversion mode and clamped otherwise,
     * turns comparison off and picks the x-axis layout from the periodType argument, which shadows
     * the field. A value outside 0 to 3 draws nothing but still refreshes the selection state.
     */
    public void setData(DeviceHistoryDataEntity source, int periodType) {
        if (source.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode) {
            normalData = source;
        } else {
            normalData = clampValues(source);
        }
        isCompare = false;
        switch (periodType) {
            case 0:
                showDayChart(buildChartData(normalData));
                break;
            case 1:
                showWeekChart(buildChartData(normalData));
                break;
            case 2:
                showMonthChart(buildChartData(normalData));
                break;
            case 3:
                showYearChart(buildChartData(normalData));
                break;
        }
        refreshSelectionState();
    }

    /**
     * Builds the comparison against the normalData stored by an earlier setData call, so that call
     * must come first.
     */
    public void setCompareData(DeviceHistoryDataEntity source, int periodType) {
        if (source.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode) {
            compareData = source;
        } else {
            compareData = clampValues(source);
        }
        isCompare = true;
        switch (periodType) {
            case 0:
                showDayChart(buildCompareChartData(normalData, compareData));
                break;
            case 1:
                showWeekChart(buildCompareChartData(normalData, compareData));
                break;
            case 2:
                showMonthChart(buildCompareChartData(normalData, compareData));
                break;
            case 3:
                showYearChart(buildCompareChartData(normalData, compareData));
                break;
        }
        refreshSelectionState();
    }

    /**
     * Skips clamping only when both sources report unit 1, and clamps both otherwise. isCompare is
     * set even when compareSource is null; in that case clampValues returns null, the switch is
     * skipped and only the selection state is refreshed.
     */
    public void setBothData(DeviceHistoryDataEntity source, DeviceHistoryDataEntity compareSource, int periodType) {
        if (source.getTemperatureUnit() == 1 && compareSource.getTemperatureUnit() == 1) {
            normalData = source;
            compareData = compareSource;
        } else {
            normalData = clampValues(source);
            compareData = clampValues(compareSource);
        }

        isCompare = true;

        if (compareSource != null) {
            switch (periodType) {
                case 0:
                    showDayChart(buildCompareChartData(normalData, compareData));
                    break;
                case 1:
                    showWeekChart(buildCompareChartData(normalData, compareData));
                    break;
                case 2:
                    showMonthChart(buildCompareChartData(normalData, compareData));
                    break;
                case 3:
                    showYearChart(buildCompareChartData(normalData, compareData));
                    break;
            }
        }

        refreshSelectionState();
    }

    /**
     * Stores the listener that each period tab calls with false.
     */
    public void setItemTurnCompareIf(CompareListener listener) {
        this.compareListener = listener;
    }

    /**
     * Only stores the unit; the axis range changes when refreshAxisRange is called.
     */
    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setVentilatorStatisticsCallBack(StatisticsCallback callBack) {
        this.callback = callBack;
    }

    /**
     * In the conversion mode, the bounds come from converting 0.0 and 40.0 through
     * TemperatureIaqManager; otherwise they return to 0 and 40. Because the fields are static,
     * this changes every instance and later clampValues calls. The left axis is set to this range
     * whatever displayMode is.
     */
    public void refreshAxisRange() {
        if (temperatureUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            temperatureMin = TemperatureIaqManager.getInstance().getAverageConversion("101", "0.0", DeviceSettings.fahrenheitToCelsiusMode);
            temperatureMax = TemperatureIaqManager.getInstance().getAverageConversion("101", "40.0", DeviceSettings.fahrenheitToCelsiusMode);
        } else {
            temperatureMin = 0;
            temperatureMax = 40;
        }

        if (rootView != null) {
            YAxis yLeft = chart.getAxisLeft();
            yLeft.setAxisMinimum(temperatureMin);
            yLeft.setAxisMaximum(temperatureMax);
            chart.invalidate();
        }
    }

    /**
     * onPeriodSelected receives the tapped period from setPeriodSelection; onSummaryChanged is
     * called from refreshSelectionState, always with three null values in this class.
     */
    interface StatisticsCallback {
        void onPeriodSelected(int periodType);

        void onSummaryChanged(Double firstValue, Double secondValue, Double thirdValue);
    }

    /**
     * Called with false each time a period tab is tapped, before the indicator moves.
     */
    interface CompareListener {
        void onCompareChanged(boolean isCompare);
    }
}
