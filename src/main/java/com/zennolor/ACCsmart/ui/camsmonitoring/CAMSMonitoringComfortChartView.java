/*
 * Draws a 24-hour comfort chart: average inside temperature on the left axis, average humidity on
 * the right axis, and vertical limit lines at the hours where the status list shows operation
 * changes. Inflation runs initViews and then setupChart, which style the chart once. Each
 * updateChart call then clamps the history values, builds and shows the two line data sets, and
 * turns the status list into limit lines by first clipping it to the shown period (clipStatusList)
 * and then merging overlapping hour ranges (normalizeStatusList). The displayMode field and the
 * static tempMax/tempMin bounds are shared state read across these steps, and the temperature
 * bounds are shared by every instance of the view.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.utils.Utils;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorEntity;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorHistoryEntity;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorStatusEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only the XML constructor exists, so the chart is set up in onFinishInflate and not in the
 * constructor.
 */
public class CAMSMonitoringComfortChartView extends LinearLayout {

    /**
     * Bounds for clamping temperatures and for the left axis range; they default to 16 to 30 and
     * are replaced by setTemperatureTarget.
     */
    private static float tempMax = 30.0f;
    private static float tempMin = 16.0f;
    /**
     * Result of findNextValidSample: the history list index where a usable value was found and
     * that value, with -255 in value meaning none was found.
     */
    private class SearchResult {
        private int index;
        private float value;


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

    private static final String logTag = CAMSMonitoringComfortChartView.class.getSimpleName();
    private final String[] dayLabels = new String[31]; // X轴日期label数组
    CustomLineChartComfort chart; // MPAndroid 图表的画布
    private final View hostView = this;
    /**
     * 0 shows the whole day (status clipping uses hour 24); 1 limits status entries and limit
     * lines to the activity's current hour. Set on each updateChart call.
     */
    private int displayMode = 1;

    public CAMSMonitoringComfortChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns raw status entries into hour entries, cut at the display end hour. Entries at or
     * before that hour keep their own hour (rounded by parseStatusHour) and get isEnd true. A
     * later entry with operate other than 1 is replaced by an entry at the end hour with isEnd
     * false, and a later entry with operate 1 stops the scan. Example with mode 1 and current hour
     * 14: "09:00:00" op 1 and "16:30:00" op 0 give 9 (end) and 14 (not end). Returns null for null
     * input.
     */
    private List clipStatusList(List<CAMSMonitorStatusEntity> CAMSMonitorStatusEntityList) {
        if (CAMSMonitorStatusEntityList != null) {
            List<CAMSMonitorStatusEntity> CAMSMonitorStatusEntities = new ArrayList();
            int current = -1;
            for (int i = 0; i < CAMSMonitorStatusEntityList.size(); i++) {
                CAMSMonitorStatusEntity temp = CAMSMonitorStatusEntityList.get(i);
                // current is recomputed per entry; in mode 1 with a current hour of 0 or less it
                // keeps its last value, which is -1 if none was ever set, so every entry counts as
                // later than the end hour.
                if (displayMode == 0) {
                    current = 24;
                } else if (CAMSMonitoringActivity.getCurrentHour() > 0) {
                    current = CAMSMonitoringActivity.getCurrentHour();
                }
                if (parseHourOfDay(temp.getTime()) > current) {
                    if (temp.getOperate() == 1) {
                        return CAMSMonitorStatusEntities;
                    }
                    CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, current, temp.getOperate(), false);
                } else {
                    CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, parseStatusHour(temp.getTime(), temp.getOperate()), temp.getOperate(), true);
                }
                // When the list ends on an operate-1 entry in mode 1, an extra entry at the end
                // hour with isEnd false is appended after it.
                if (i + 1 == CAMSMonitorStatusEntityList.size() && CAMSMonitorStatusEntityList.get(CAMSMonitorStatusEntityList.size() - 1).getOperate() == 1) {
                    if (1 == displayMode) {
                        CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, current, temp.getOperate(), false);
                    }
                }
            }
            return CAMSMonitorStatusEntities;
        } else {
            return null;
        }

    }

    /**
     * The argument is not used; the left axis always spans tempMin to tempMax with 6 evenly placed
     * labels, e.g. 19 to 29 gives 19, 21, 23, 25, 27, 29.
     */
    private void applyLeftAxisRange(float leftYMaxValue) {
        chart.getAxisLeft().setAxisMaximum(tempMax);
        chart.getAxisLeft().setAxisMinimum(tempMin);
        chart.getAxisLeft().setLabelCount(6, true);
    }

    /**
     * Builds one temperature and one humidity series with points at hour + 0.5, so each point sits
     * in the middle of its hour slot on the 0 to 24 axis. A missing value (-255) is replaced by
     * the next valid value later in the list, placed at that later hour's x. A series with no
     * points is left out of the LineData.
     */
    private LineData buildChartData(CAMSMonitorEntity cams_monitorEntity) {
        LineData lineData = new LineData();
        List<CAMSMonitorHistoryEntity> dataList = new ArrayList<>();
        dataList.addAll(cams_monitorEntity.getHistoryDataList());
        ArrayList<Entry> temperatures = new ArrayList();
        ArrayList<Entry> humiditys = new ArrayList();
        // add(hour, entry) needs hour to be no larger than the number of points already added. The
        // history is therefore expected in hour order from 0, one item per hour; otherwise
        // ArrayList throws IndexOutOfBoundsException.
        for (CAMSMonitorHistoryEntity item : dataList) {
            int hour = item.getHour();
            if (item.getAvgInsideTemperature() == -255f) {
                SearchResult searchResult = findNextValidSample(hour, 1, dataList);
                if (searchResult.getValue() != -255f) {
                    // Example: hour 3 is -255 and hour 4 is 22.5. Position 3 gets the point (4.5,
                    // 22.5), and hour 4 then adds the same point again. If no later value exists,
                    // nothing is added for this hour.
                    temperatures.add(hour, new Entry(searchResult.getIndex() + 0.5f, searchResult.getValue()));
                }
            } else {
                temperatures.add(hour, new Entry(hour + 0.5f, item.getAvgInsideTemperature()));
            }

            if (item.getAvgHumidity() == -255f) {
                SearchResult searchResult = findNextValidSample(hour, 2, dataList);
                if (searchResult.getValue() != -255f) {
                    humiditys.add(hour, new Entry(searchResult.getIndex() + 0.5f, searchResult.getValue()));
                }
            } else {
                humiditys.add(hour, new Entry(hour + 0.5f, item.getAvgHumidity()));
            }

        }
        if (temperatures.size() > 0) {
            lineData = appendDataSet(lineData, createTemperatureLine(temperatures, ContextCompat.getColor(CAMSMonitoringComfortChartView.this.getContext(), R.color.cams_monitor_comfort_chart_title_left_color)));
        }
        if (humiditys.size() > 0) {
            lineData = appendDataSet(lineData, createHumidityLine(humiditys, ContextCompat.getColor(CAMSMonitoringComfortChartView.this.getContext(), R.color.cams_monitor_comfort_chart_title_right_color)));
        }
        return lineData;
    }

    /**
     * Temperature series: bound to the left axis, with circles in the series color and no value
     * labels.
     */
    private LineDataSet createTemperatureLine(ArrayList<Entry> vals, int color) {
        LineDataSet dataSet = new LineDataSet(vals, null);
        dataSet.setColor(color);
        dataSet.setLineWidth(getResources().getDimension(R.dimen.statistic_line_width));
        dataSet.setCircleColor(color);
        dataSet.setCircleRadius(getResources().getDimension(R.dimen.statistic_line_circle_radius));
        dataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.statistic_line_circle_color));
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return dataSet;
    }

    /**
     * Adds the data set to the given LineData in place and returns the same object.
     */
    private LineData appendDataSet(LineData lineData, LineDataSet dataSet) {
        lineData.addDataSet(dataSet);
        return lineData;
    }

    /**
     * Humidity series: same styling as the temperature series but bound to the right axis (0 to
     * 100).
     */
    private LineDataSet createHumidityLine(ArrayList<Entry> vals, int color) {
        LineDataSet dataSet = new LineDataSet(vals, null);
        dataSet.setColor(color);
        dataSet.setLineWidth(getResources().getDimension(R.dimen.statistic_line_width)); // 线宽
        dataSet.setCircleColor(color);
        dataSet.setCircleRadius(getResources().getDimension(R.dimen.statistic_line_circle_radius));
        dataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.statistic_line_circle_color));
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return dataSet;
    }

    /**
     * Parses "HH:mm:ss", falling back to "HH:mm", into an hour; returns -1 for an empty or
     * unparsable string. With flag 0 any minutes or seconds round the hour up: "08:30:00" gives 9
     * and "08:00:00" gives 8. Any other flag truncates to the hour.
     */
    public static int parseStatusHour(String dateStr, int flag) {
        int hour = -1;
        if (!dateStr.isEmpty()) {
            // Checked before parsing, because a lenient SimpleDateFormat would roll "24:..." over
            // to hour 0 of the next day.
            if (dateStr.startsWith("24")) {
                return 24;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date date;
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm", Locale.getDefault());
                try {
                    date = sdfs.parse(dateStr);
                    AppLogger.logInfo(logTag, "[ Info ] >>> 時間フォーマットが間違い、フォーマット変換");
                } catch (ParseException ex) {
                    AppLogger.logInfo(logTag, "[ Error ] >>> データエラー、解析できない");
                    return hour;
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy". The first colon follows
            // the hour, so the two substrings are the minutes and the seconds.
            String dat = date.toString();
            if (flag == 0) {
                int pos = dat.indexOf(":");
                String am = dat.substring(pos + 1, pos + 3);
                String bm = dat.substring(pos + 4, pos + 6);
                hour = am.equals("00") && bm.equals("00") ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR_OF_DAY) + 1;
            } else {
                hour = calendar.get(Calendar.HOUR_OF_DAY);
            }
        }
        return hour;
    }

    /**
     * Same parsing as parseStatusHour but always truncates to the hour of day; returns 24 for
     * "24…" and -1 for an empty or unparsable string.
     */
    public static int parseHourOfDay(String dateStr) {
        int hour = -1;
        if (!dateStr.isEmpty()) {
            if (dateStr.startsWith("24")) {
                return 24;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date date;
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm", Locale.getDefault());
                try {
                    date = sdfs.parse(dateStr);
                    AppLogger.logInfo(logTag, "[ Info ] >>> 時間フォーマットが間違い、フォーマット変換");
                } catch (ParseException ex) {
                    AppLogger.logInfo(logTag, "[ Error ] >>> データエラー、解析できない");
                    return hour;
                }
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }
        return hour;
    }

    /**
     * Scans forward from the item after current_hour for the first value other than -255:
     * temperature for flag 1, humidity for flag 2. On a miss, or with any other flag, the result
     * keeps value -255 and index current_hour.
     */
    private SearchResult findNextValidSample(int current_hour, int flag, List<CAMSMonitorHistoryEntity> list) {
        SearchResult searchResult = new SearchResult();
        searchResult.setValue(-255f);
        searchResult.setIndex(current_hour);
        if (flag == 1) {
            // The list index is used as the hour, which holds only when the list has one item per
            // hour starting at 0.
            for (int index = current_hour + 1; index < list.size(); ++index) {
                float temp = list.get(index).getAvgInsideTemperature();
                if (temp != -255f) {
                    searchResult.setValue(temp);
                    searchResult.setIndex(index);
                    return searchResult;
                }
            }
            return searchResult;
        } else if (flag == 2) {
            for (int index = current_hour + 1; index < list.size(); ++index) {
                float temp = list.get(index).getAvgHumidity();
                if (temp != -255f) {
                    searchResult.setValue(temp);
                    searchResult.setIndex(index);
                    return searchResult;
                }
            }
            return searchResult;
        } else {
            return searchResult;
        }
    }

    /**
     * One-time styling of the chart, called after initViews has set the chart field. Touch, drag
     * and the legend are off, so the chart is display-only.
     */
    private void setupChart() {
        // 画布初始化样式
        chart.setDrawGridBackground(false); // 显示网格背景
        chart.setPinchZoom(false); // 不锁定 x 和 y轴同时伸缩
        chart.setTouchEnabled(false); // 触摸事件
        chart.setDragEnabled(false); // 滑动
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setDrawingCacheEnabled(true);
        chart.setNoDataText("");

        // On each layout the description is moved to the top right of the content area: x = width
        // − right offset − description x offset, and y = content top − 3 × that offset.
        chart.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float w = chart.getWidth();
                float r = chart.getViewPortHandler().offsetRight();
                float x = chart.getDescription().getXOffset();
                float t = chart.getViewPortHandler().contentTop();
                AppLogger.logDebug(logTag, "onViewAttachedToWindow# w=" + w + ", r=" + r + ", x=" + x + ", t=" + t);
                chart.getDescription().setPosition(w - r - x, t - x * 3);
            }
        });
        Typeface mFont = ThemeManager.getInstance(getContext()).getTypeface();
        // 折线图描述信息样式
        Description description = chart.getDescription(); //图表描述文字
        description.setTypeface(mFont);
        description.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        description.setText(LanguageManager.getInstance().formatString("P1015"));
        description.setTextSize(getResources().getDimension(R.dimen.statistic_description_text_size));
        // 左侧Y轴样式
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setTypeface(mFont);
        leftYAxis.enableGridDashedLine(5.0f, 5.0f, 0.0f);
        leftYAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.cams_monitor_comfort_chart_title_left_color)); // y轴字体颜色
        leftYAxis.setAxisLineColor(ContextCompat.getColor(getContext(),
                R.color.cams_monitor_comfort_chart_title_left_color));
        leftYAxis.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        // Overridden on every update by applyLeftAxisRange, which sets both bounds from tempMin
        // and tempMax.
        leftYAxis.setAxisMinimum(0f); // y轴最小值
        leftYAxis.setSpaceTop(10.0f);
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left axis labels are shown as whole numbers.
                return Utils.formatNumber(value, 0, false);
            }
        });

        // 右侧Y轴样式
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setTypeface(mFont);
        rightYAxis.setTextColor(ContextCompat.getColor(getContext(),
                R.color.cams_monitor_comfort_chart_title_right_color));
        rightYAxis.setAxisLineColor(ContextCompat.getColor(getContext(),
                R.color.cams_monitor_comfort_chart_title_right_color));
        rightYAxis.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        rightYAxis.setSpaceTop(10.0f);
        rightYAxis.setAxisMinimum(0f); // y轴最小值
        rightYAxis.setAxisMaximum(100f); // y轴最大值
        // Forcing 6 labels on 0 to 100 gives steps of 20.
        rightYAxis.setLabelCount(6, true);

        // X轴样式
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mFont);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(getResources().getDimension(R.dimen.statistic_y_axis_text_size));
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        xAxis.setAxisMinimum(0f); // x轴最小值

        xAxis.setYOffset(6);

    }

    /**
     * The x axis is fixed at 0 to 24. The left range is set before setData, then the chart is
     * redrawn.
     */
    private void showChartData(LineData lineData) {
        AxisBase xAxis = chart.getXAxis();
        xAxis.setLabelCount(24);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only exact odd values get a label, read from dayLabels, which holds i + 1 at
                // index i. So x = 1 shows "2", x = 23 shows "24", and every other position is
                // blank.
                if (value > -1 && value <= 24 && (value % 2) == 1) {
                    return dayLabels[(int) value];
                } else {
                    return "";
                }

            }
        });
        xAxis.setAxisMaximum(24f);
        applyLeftAxisRange(lineData.getYMax(YAxis.AxisDependency.LEFT));
        chart.setData(lineData);
        chart.invalidate(); //刷新图表
    }

    /**
     * Inflates the layout into this view, applies the theme typeface to all its children, and
     * fills dayLabels with "1" to "31".
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.cams_monitoring_comfort_chart_view, this);
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getContext()).getTypeface());
        chart = rootView.findViewById(R.id.cams_monitor_comfort_chart);
        for (int i = 0; i < 31; i++) {
            dayLabels[i] = String.valueOf(i + 1);
        }
    }

    /**
     * Appends a new status entry with time "H:00:00" built from hour and returns the same list, so
     * every step in the clip and normalize methods works on hour-precision entries.
     */
    private List addStatusEntry(List CAMSMonitorStatusEntities, int hour, int flag, boolean isEnd) {
        CAMSMonitorStatusEntity entity = new CAMSMonitorStatusEntity();
        entity.setTime(formatHourTime(hour));
        entity.setOperate(flag);
        entity.setEnd(isEnd);
        CAMSMonitorStatusEntities.add(entity);
        return CAMSMonitorStatusEntities;
    }

    /**
     * No zero padding, e.g. 9 gives "9:00:00" and 25 gives "25:00:00".
     */
    private String formatHourTime(int hour) {
        return hour + ":00:00";
    }

    /**
     * Reads the clipped list as (start, end) pairs and merges pairs whose start falls at or before
     * the previous merged end. A merged range is held in preStartHour/preEndHour and written out
     * only when a gap follows or the list ends. Example with pairs (8,10), (9,12), (14,15): 8–12
     * is merged, then output is 8, 12, 14, 15. Returns null for null input.
     */
    private List normalizeStatusList(List<CAMSMonitorStatusEntity> CAMSMonitorStatusEntityList) {
        if (CAMSMonitorStatusEntityList != null) {
            List<CAMSMonitorStatusEntity> CAMSMonitorStatusEntities = new ArrayList();
            int preStartHour = -1;
            int preEndHour = -1;
            int start = -1;
            int end = -1;
            // The index moves two entries per pass, once per pair.
            for (int i = 0; i < CAMSMonitorStatusEntityList.size(); ) {
                AppLogger.logWarn("jdoe", i + "回目：start->" + CAMSMonitorStatusEntityList.get(i).getTime());
                if (preStartHour == -1 && preEndHour == -1) {
                    AppLogger.logWarn("jdoe", "一回目のデータとして処理");
                    start = parseHourOfDay(CAMSMonitorStatusEntityList.get(i).getTime());
                    if (i + 1 < CAMSMonitorStatusEntityList.size()) {
                        end = parseHourOfDay(CAMSMonitorStatusEntityList.get(i + 1).getTime());
                    } else {
                        // A start with no end gets 25, an hour that drawStatusLimitLines skips.
                        end = 25;
                    }
                    // A pair starting and ending in the same hour is widened to one hour, so its
                    // range is not empty.
                    if (start == end) {
                        end += 1;
                    }
                    preEndHour = end;
                    preStartHour = start;
                    // The first pair is written out at once only if it is also the last. Otherwise
                    // it stays pending for merging.
                    if (i + 2 > CAMSMonitorStatusEntityList.size()) {
                        CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, start, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                    } else if (i + 2 == CAMSMonitorStatusEntityList.size()) {
                        CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, start, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                        CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, end, CAMSMonitorStatusEntityList.get(i + 1).getOperate(), CAMSMonitorStatusEntityList.get(i + 1).isEnd());
                    }
                } else {
                    if (i + 1 < CAMSMonitorStatusEntityList.size()) {
                        int start_t = parseHourOfDay(CAMSMonitorStatusEntityList.get(i).getTime());
                        // Overlapping or touching pair: the pending end is only ever extended,
                        // never shortened.
                        if (start_t <= preEndHour) {
                            int end_t = parseHourOfDay(CAMSMonitorStatusEntityList.get(i + 1).getTime());
                            if (end_t > preEndHour) {
                                AppLogger.logWarn("jdoe", "二回目のデータとして処理：前回範囲以内");
                                preEndHour = end_t;
                            } else {
                                AppLogger.logWarn("jdoe", "二回目のデータとして処理：開始は前回範囲内、終了は前回範囲外");
                            }

                            // When this pair is last, the merged range is written out using this
                            // pair's operate and isEnd values.
                            if (i + 2 > CAMSMonitorStatusEntityList.size()) {
                                CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preStartHour, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                            } else if (i + 2 == CAMSMonitorStatusEntityList.size()) {
                                CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preStartHour, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                                CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preEndHour, CAMSMonitorStatusEntityList.get(i + 1).getOperate(), CAMSMonitorStatusEntityList.get(i + 1).isEnd());
                            }
                        } else {
                            // Gap before this pair: the pending range is written out with the
                            // flags of the previous pair (i − 2, i − 1), and this pair becomes the
                            // new pending range.
                            AppLogger.logWarn("jdoe", "二回目のデータとして処理：新規一回目");
                            CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preStartHour, CAMSMonitorStatusEntityList.get(i - 2).getOperate(), CAMSMonitorStatusEntityList.get(i - 2).isEnd());
                            CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preEndHour, CAMSMonitorStatusEntityList.get(i - 1).getOperate(), CAMSMonitorStatusEntityList.get(i - 1).isEnd());
                            start = parseHourOfDay(CAMSMonitorStatusEntityList.get(i).getTime());

                            if (i + 1 < CAMSMonitorStatusEntityList.size()) {
                                end = parseHourOfDay(CAMSMonitorStatusEntityList.get(i + 1).getTime());
                            } else {
                                end = 25;
                            }

                            if (start == end) {
                                end += 1;
                            }
                            preEndHour = end;
                            preStartHour = start;
                            if (i + 2 > CAMSMonitorStatusEntityList.size()) {
                                CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, start, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                            } else if (i + 2 == CAMSMonitorStatusEntityList.size()) {
                                CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, start, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                                CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, end, CAMSMonitorStatusEntityList.get(i + 1).getOperate(), CAMSMonitorStatusEntityList.get(i + 1).isEnd());
                            }
                        }

                    } else {
                        // A single entry is left over with no partner.
                        int start_t = parseHourOfDay(CAMSMonitorStatusEntityList.get(i).getTime());
                        if (start_t > preEndHour) {
                            AppLogger.logWarn("jdoe", "二回目のデータとして処理：新規一回目");

                            CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preStartHour, CAMSMonitorStatusEntityList.get(i - 2).getOperate(), CAMSMonitorStatusEntityList.get(i - 2).isEnd());
                            CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preEndHour, CAMSMonitorStatusEntityList.get(i - 1).getOperate(), CAMSMonitorStatusEntityList.get(i - 1).isEnd());
                            start = parseHourOfDay(CAMSMonitorStatusEntityList.get(i).getTime());

                            CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, start, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());


                        } else {
                            AppLogger.logWarn("jdoe", "二回目のデータとして処理：開始は前回範囲内、終了は前回範囲外");
                            // A leftover entry inside the pending range writes out only the
                            // pending start hour, with the leftover entry's flags.
                            CAMSMonitorStatusEntities = addStatusEntry(CAMSMonitorStatusEntities, preStartHour, CAMSMonitorStatusEntityList.get(i).getOperate(), CAMSMonitorStatusEntityList.get(i).isEnd());
                        }
                    }
                }
                i += 2;
            }
            return CAMSMonitorStatusEntities;
        } else {
            return null;
        }

    }

    /**
     * Clamps each history value through its setter: temperature to tempMin–tempMax and humidity to
     * 0–100. -255 markers are kept so buildChartData can still fill them. Returns null for a null
     * entity.
     */
    private CAMSMonitorEntity clampHistoryValues(CAMSMonitorEntity cams_monitorEntity) {
        if (cams_monitorEntity == null) {
            return null;
        }
        for (CAMSMonitorHistoryEntity historyEntity : cams_monitorEntity.getHistoryDataList()) {
            if (historyEntity.getAvgInsideTemperature() != -255f) {
                if (historyEntity.getAvgInsideTemperature() > tempMax) {
                    historyEntity.setAvgInsideTemperature(tempMax);
                }
                if (historyEntity.getAvgInsideTemperature() < tempMin) {
                    historyEntity.setAvgInsideTemperature(tempMin);
                }
            }
            if (historyEntity.getAvgHumidity() != -255f) {
                if (historyEntity.getAvgHumidity() > 100.0f) {
                    historyEntity.setAvgHumidity(100.0f);
                }
                if (historyEntity.getAvgHumidity() < 0.0f) {
                    historyEntity.setAvgHumidity(0.0f);
                }
            }
        }
        return cams_monitorEntity;
    }

    /**
     * Replaces all x-axis limit lines with one line per normalized entry flagged as an end. Each
     * line is drawn at hour − 0.5, e.g. 9 at x = 8.5.
     */
    private void drawStatusLimitLines(List<CAMSMonitorStatusEntity> CAMSMonitorStatusEntityList, int color) {
        CAMSMonitorStatusEntityList = normalizeStatusList(clipStatusList(CAMSMonitorStatusEntityList));
        chart.getXAxis().removeAllLimitLines();
        if (CAMSMonitorStatusEntityList != null) {
            for (int i = 0; i < CAMSMonitorStatusEntityList.size(); i++) {
                AppLogger.logDebug(logTag, "co setStatusLimitLine hour = " + CAMSMonitorStatusEntityList.get(i).getTime());
                float hour = CAMSMonitoringActivity.parseHour(CAMSMonitorStatusEntityList.get(i).getTime());
                if (1 == displayMode) {
                    // In mode 1 the loop stops at the first entry past the current hour, so no
                    // later entry is drawn.
                    if (hour > CAMSMonitoringActivity.getCurrentHour()) {
                        return;
                    }
                }
                // -1 (unparsable) and 25 (open end) get no line.
                if (hour != -1 && hour != 25) {
                    if (CAMSMonitorStatusEntityList.get(i).isEnd()) {
                        LimitLine llx = new LimitLine(hour - 0.5f, "");
                        llx.setLineColor(color);//颜色
                        llx.setLineWidth(1.0f);
                        chart.getXAxis().addLimitLine(llx);
                        // Limit lines are drawn over the data lines, not behind them.
                        chart.getXAxis().setDrawLimitLinesBehindData(false);
                    }
                }
            }

        }

    }

    public void updateChart(CAMSMonitorEntity cams_monitorEntity, int type) {
        // Set first, because clipStatusList and drawStatusLimitLines read displayMode during this
        // call.
        displayMode = type;
        chart.setTemp(cams_monitorEntity.getTemperatureSet());
        // Clamping uses the current static bounds, so setTemperatureTarget has to be called before
        // this for a new range to apply.
        LineData lineData = buildChartData(clampHistoryValues(cams_monitorEntity));
        // 通过chart加载数据
        showChartData(lineData);

        // 横坐标和纵坐标点的画线
        drawStatusLimitLines(cams_monitorEntity.getStatusList(), ContextCompat.getColor(getContext(), R.color.cams_chart_limit));

    }


    // region override methods
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // hostView is set to this at construction. initViews has to run first because setupChart
        // uses the chart field it assigns.
        if (hostView != null) {
            initViews();
            setupChart();
        }
    }
    // endregion

    // region public methods

    /**
     * 設定された温度を標準温度にする
     */
    public void setTemperatureTarget(float value) {
        // The static fields are shared, so this changes the range of every instance. Example: 24
        // gives 19 to 29, and the change takes effect on the next updateChart.
        tempMax = value + 5;
        tempMin = value - 5;
    }
    // endregion
}
