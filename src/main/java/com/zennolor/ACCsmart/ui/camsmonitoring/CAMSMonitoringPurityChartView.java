/*
 * Shows hourly PM2.5 and CO2 averages as paired bars on one chart, with PM2.5 on the left axis and
 * CO2 on the right, plus vertical marker lines at hours taken from a status list. After inflation,
 * initViews finds the chart and fills the x labels, and then styleChart sets its fixed look. Each
 * setMonitorData call clamps the history values in place, builds grouped bar data, sizes both y
 * axes and redraws the marker lines. clampHistoryValues raises the overflow flags that
 * updateLeftAxis and updateRightAxis read and clear, so it must run before applyChartData. Status
 * entries pass through clipStatusByHour and then groupStatusByHour before addLimitMarkers draws
 * them.
 */
package com.zennolor.ACCsmart.ui.camsmonitoring;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import com.github.mikephil.charting.utils.Utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import theme.ThemeManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorEntity;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorHistoryEntity;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorStatusEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CAMSMonitoringPurityChartView extends LinearLayout {

    private static final String TAG = CAMSMonitoringPurityChartView.class.getSimpleName();
    CustomLineChartPurity chart;
    /**
     * Set by clampHistoryValues when a CO2 value reaches 2001; the next updateRightAxis then
     * forces the 4000 ceiling once and clears it.
     */
    boolean co2Overflow = false;
    /**
     * Set by clampHistoryValues when a PM2.5 value reaches 101; the next updateLeftAxis then
     * forces the 200 ceiling once and clears it.
     */
    boolean pm25Overflow = false;
    /**
     * Static, so every instance shares it. It is the right-axis ceiling when the peak falls
     * outside both bands in updateRightAxis, and it is also used by styleChart and
     * refreshRightAxis.
     */
    private static float rightAxisMax = 2000; //右軸最大値
    private static float leftAxisMax = 100; //左軸最大値

    /**
     * initViews fills this with "1" to "31". The x formatter reads index v for odd v, so the tick
     * at x=3 shows "4".
     */
    private final String[] dayLabels = new String[31]; // X軸ラベル

    private CAMSMonitorEntity monitorEntity;
    private int temperatureUnit;

    private static float rightAxisMin = 0; //右軸最小値
    private static float leftAxisMin = 0;  //左軸最小値

    private final Object lock = new Object();
    /**
     * 表示区分 0：24時まで表示、1：指定時間まで表示
     */
    private int displayMode = 1;
    private final View root = this;

    /**
     * Picks the left ceiling from the peak PM2.5 value. A peak from 0 up to under 101 gives 100. A
     * peak from 101 up to under 201, or a pending overflow, gives 200. Anything else (negative, or
     * 201 and up) falls back to leftAxisMax. With six forced labels, a 100 ceiling ticks every 20
     * and a 200 ceiling every 40. Example: a peak of 150 gives 200 and clears pm25Overflow.
     */
    private void updateLeftAxis(float tmp) {
        //左軸最大設定
        float max;
        if ((tmp < 101 && tmp >=0) && !pm25Overflow) {
            max = 100;
        } else if ((tmp < 201 && tmp >= 101) || pm25Overflow) {
            max = 200;
            pm25Overflow = false;
        } else {
            max = leftAxisMax;
        }

        float min = leftAxisMin;
        chart.getAxisLeft().setAxisMaximum(max);
        chart.getAxisLeft().setAxisMinimum(min);
        chart.getAxisLeft().setLabelCount(6, true);
    }

    /**
     * Uses the same bands as updateLeftAxis scaled by 20 for CO2. A peak under 2001 gives 2000. A
     * peak from 2001 up to under 4001, or a pending co2Overflow, gives 4000. Otherwise it uses
     * rightAxisMax. The six labels step by 400 or 800.
     */
    private void updateRightAxis(float tmp) {
        //右軸最大設定
        float max;
        if ((tmp < 2001 && tmp >= 0) && !co2Overflow) {
            max = 2000;
        } else if ((tmp < 4001 && tmp >= 2001) || co2Overflow) {
            max = 4000;
            co2Overflow = false;
        } else {
            max = rightAxisMax;
        }

        float min = rightAxisMin;
        chart.getAxisRight().setAxisMaximum(max);
        chart.getAxisRight().setAxisMinimum(min);
        chart.getAxisRight().setLabelCount(6, true);
    }

    public CAMSMonitoringPurityChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private BarData createGroupedBarData(BarDataSet leftSet, BarDataSet rightSet) {
        BarData barData = new BarData(leftSet, rightSet);
        // Two bars of 0.35, a group space of 0.3 and no bar space make each group exactly 1.0
        // wide. groupBars starting at x=0 therefore puts group i on [i, i+1], with the PM2.5 bar
        // left of the CO2 bar. The x of 0 given to each entry is overwritten by this grouping.
        barData.setBarWidth(0.35f);
        barData.groupBars(0,0.3f,0);

        return barData;
    }

    /**
     * 履歴データからグラフデータを作成します
     * @param entity 表示用データ
     * @return グラフデータ
     */
    private CombinedData buildChartData(CAMSMonitorEntity entity) {
        CombinedData combinedData = new CombinedData();

        List<CAMSMonitorHistoryEntity> list = new ArrayList<>();
        // The list is copied, but the entries are the same objects that clampHistoryValues has
        // already clamped.
        list.addAll(entity.getHistoryDataList());

        ArrayList<BarEntry> lineSeries = new ArrayList<>();  // PM2.5データ
        ArrayList<BarEntry> groupBarSeries = new ArrayList<>();  // CO2データ

        for (CAMSMonitorHistoryEntity item : list) {
            int x = item.getHour();
            if (item.getAvgPM25Concentration() == -255.0f) {
                // ArrayList.add(index, ...) inserts at the hour, so each hour must be no larger
                // than the number of entries added so far, or it throws IndexOutOfBoundsException;
                // hours 0, 1, 2 in order simply fill positions 0, 1, 2. A value of -255 marks a
                // missing reading and gets an entry built with null instead of a value, which
                // keeps the slot so later hours keep their group position.
                lineSeries.add(x, new BarEntry(0f, null));
            } else {
                lineSeries.add(x, new BarEntry(0f, item.getAvgPM25Concentration()));
            }
        }
        for (CAMSMonitorHistoryEntity item : list) {
            int x = item.getHour();
            if (item.getAvgCO2Concentration() == -255.0f) {
                // The same insertion rule and -255 placeholder apply to CO2, so both series line
                // up by hour.
                groupBarSeries.add(x, new BarEntry(0f, null));
            } else {
                groupBarSeries.add(x, new BarEntry(0f, item.getAvgCO2Concentration()));
            }
        }

        int color1 = ContextCompat.getColor(getContext(), R.color.cams_monitor_purity_chart_title_left_color);
        int color2 = ContextCompat.getColor(getContext(), R.color.cams_monitor_purity_chart_title_right_color);

        // With an empty history both lists are empty, and the chart gets null bar data.
        BarData barData = lineSeries.size() > 0 || groupBarSeries.size() > 0 ? createGroupedBarData(createLeftDataSet(lineSeries, color1), createRightDataSet(groupBarSeries, color2)) : null;
        combinedData.setData(barData);

        return combinedData;
    }

    /**
     * Bar set bound to the left axis, with value labels and highlighting off. createRightDataSet
     * differs only in binding to the right axis.
     */
    private BarDataSet createLeftDataSet(ArrayList<BarEntry> barSeries, int color) {
        BarDataSet barDataSet = new BarDataSet(barSeries, null);
        barDataSet.setColor(color);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);  // 左軸
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);

        return barDataSet;
    }

    private BarDataSet createRightDataSet(ArrayList<BarEntry> barSeries, int color) {
        BarDataSet barDataSet = new BarDataSet(barSeries, null);
        barDataSet.setColor(color);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);  // 右軸
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);

        return barDataSet;
    }

    /**
     * 時間を整数値に変換します。 operate=0の場合、分・秒があれば切上
     */
    public static int parseHourRounded(String time, int operate) {
        // Returns -1 for an empty or unparsable string. The time must not be null, because isEmpty
        // is called on it.
        int result = -1;

        if (time.isEmpty()) {
            return result;
        }

        // Handled before parsing because a lenient SimpleDateFormat reads hour 24 as hour 0 of the
        // next day.
        if (time.startsWith("24")) {
            return 24;
        }

        Date date = null;
        SimpleDateFormat df = null;
        try {
            // Tries the pattern with seconds first and falls back to "HH:mm"; if both fail, it
            // returns -1.
            df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            date = df.parse(time);
        } catch (ParseException e) {
            df = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                date = df.parse(time);
            } catch (ParseException ex) {
                AppLogger.logInfo(TAG, "[ Error ] >>> データエラー、解析できない");
                return result;
            }
            AppLogger.logInfo(TAG, "[ Info ] >>> 時間フォーマットが間違い、フォーマット変換");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so the first colon follows the hour,
        // and the next two-digit fields are the minutes and seconds.
        String datetime = date.toString();
        // With operate 0, any nonzero minute or second rounds up: "07:30:00" gives 8, "07:00:00"
        // gives 7 and "23:30" gives 24. Any other operate value floors, so "07:30:00" gives 7.
        if (operate == 0) {
            int active = datetime.indexOf(":");
            String minutes = datetime.substring(active + 1, active + 3);
            String seconds = datetime.substring(active + 4, active + 6);
            if (minutes.equals("00") && seconds.equals("00")) {
                result = cal.get(Calendar.HOUR_OF_DAY);
            } else {
                result = cal.get(Calendar.HOUR_OF_DAY) + 1;
            }
        } else {
            result = cal.get(Calendar.HOUR_OF_DAY);
        }

        return result;
    }

    /**
     * 時間を整数値に変換します。
     */
    public static int parseHour(String time) {

        // Same empty-string, "24" and two-pattern rules as parseHourRounded, but it always drops
        // minutes and seconds: "09:45" gives 9.
        int result = -1;

        if (time.isEmpty()) {
            return result;
        }

        if (time.startsWith("24")) {
            return 24;
        }

        Date date = null;
        SimpleDateFormat df = null;
        try {
            df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            date = df.parse(time);
        } catch (ParseException e) {
            df = new SimpleDateFormat("HH:mm", Locale.getDefault());
            try {
                date = df.parse(time);
            } catch (ParseException ex) {
                AppLogger.logInfo(TAG, "[ Error ] >>> データエラー、解析できない");
                return result;
            }
            AppLogger.logInfo(TAG, "[ Info ] >>> 時間フォーマットが間違い、フォーマット変換");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        result = cal.get(Calendar.HOUR_OF_DAY);

        return result;
    }

    /**
     * CAMS稼働状態一覧から、指定時間(hour)以前のOFF→ON/ON→OFFのペアを抽出します
     */
    private List<CAMSMonitorStatusEntity> clipStatusByHour(List<CAMSMonitorStatusEntity> list) {
        // A null list stays null. The result holds whole-hour entries built by addStatusEntry, in
        // input order.
        if (list == null) {
            return null;
        }

        List<CAMSMonitorStatusEntity> resultList = new ArrayList<>();
        // This is the cutoff hour: 24 in mode 0, otherwise the activity's current hour when that
        // is above 0. If the current hour is 0 the cutoff stays -1, so entries before the first
        // operate-1 entry land on hour -1, and that first operate-1 entry stops the scan.
        int operateStartHour = -1;

        for (int i = 0; i < list.size(); i++) {
            CAMSMonitorStatusEntity entity = list.get(i);
            if (displayMode == 0) {
                operateStartHour = 24;
            } else {
                if (CAMSMonitoringActivity.getCurrentHour() > 0) {
                    operateStartHour = CAMSMonitoringActivity.getCurrentHour();
                }
            }
            //指定時間(hour)以前のデータのみが処理する
            if (parseHour(entity.getTime()) > operateStartHour) {
                // Past the cutoff, an operate-1 entry ends the scan and drops the rest of the
                // list. Any other operate value is moved back to the cutoff hour with end false.
                if (entity.getOperate() == 1) {
                    break;
                } else {
                    //指定時間で区切る
                    addStatusEntry(resultList, operateStartHour, entity.getOperate(), false);
                }
            } else {
                // At or before the cutoff, the hour is rounded by parseHourRounded, so with
                // operate 0 a partial hour counts fully (09:30 becomes 10), and the entry is
                // marked end true. Example in mode 1 with current hour 15: 08:00 op 1, 09:30 op 0
                // and 16:00 op 1 give 8 and 10, and then 16 breaks the scan.
                addStatusEntry(resultList, parseHourRounded(entity.getTime(), entity.getOperate()), entity.getOperate(), true);
            }
            // When the last entry has operate 1 in mode 1, a second operate-1 entry is appended at
            // the cutoff with end false to close the open range. An earlier break skips this step.
            if ((i + 1 == list.size()) && (list.get(list.size() - 1).getOperate() == 1) && (1 == displayMode)) {
                addStatusEntry(resultList, operateStartHour, entity.getOperate(), false);
            }
        }

        return resultList;
    }

    /**
     * Reads the list as start/end pairs and merges pairs whose hours overlap. The current group is
     * kept in lastStartHour and lastEndHour and is written out only when a later pair starts after
     * it, or at the last pair. Example with hours 8,10 | 9,12 | 14,15: 9 is inside 8-10, so the
     * end grows to 12; 14 is past 12, so 8,12 is written, and then 14,15 is written as the last
     * pair, giving 8,12,14,15. A null list stays null.
     */
    private List<CAMSMonitorStatusEntity> groupStatusByHour(List<CAMSMonitorStatusEntity> list) {
        if (list == null) {
            return null;
        }

        List<CAMSMonitorStatusEntity> resultList = new ArrayList<>();

        int lastStartHour = -1;
        int lastEndHour = -1;

        for (int i = 0; i < list.size(); i += 2) {
            // 終了データがない場合は25
            int endHour = 25;
            AppLogger.logWarn("jsmith", i + "回目：start->" + list.get(i).getTime());
            //各データグループの最初のデータ
            if (lastStartHour == -1 && lastEndHour == -1) {
                AppLogger.logWarn("jsmith", "一回目のデータとして処理");
                // For the first pair, a missing end stays 25, and a start and end in the same hour
                // push the end one hour later so the range is not empty.
                lastStartHour = parseHour(list.get(i).getTime());
                if ((i + 1) < list.size()) {
                    endHour = parseHour(list.get(i + 1).getTime());
                }

                if (lastStartHour == endHour) {
                    endHour++;
                }

                //startのみ
                if ((i + 2) > list.size()) {
                    // A lone start is written directly. When the first pair is also the last, it
                    // is written as start and end. Otherwise nothing is written yet, and a later
                    // pair decides whether to merge.
                    addStatusEntry(resultList, lastStartHour, list.get(i).getOperate(), list.get(i).isEnd());

                    //startとend
                } else if ((i + 2) == list.size()) {
                    addStatusEntry(resultList, lastStartHour, list.get(i).getOperate(), list.get(i).isEnd());
                    addStatusEntry(resultList, endHour, list.get(i + 1).getOperate(), list.get(i + 1).isEnd());
                }
            } else {
                if ((i + 1) < list.size()) {
                    // A start past the current end closes the group: the previous pair's operate
                    // and end flags are written with the merged start and end hours. This pair
                    // then opens a new group, with the same equal-hour bump.
                    if (parseHour(list.get(i).getTime()) > lastEndHour) {
                        AppLogger.logWarn("jsmith", "二回目のデータとして処理：新規一回目");
                        //直前のグループを追加する
                        addStatusEntry(resultList, lastStartHour, list.get(i - 2).getOperate(), list.get(i - 2).isEnd());
                        addStatusEntry(resultList, lastEndHour, list.get(i - 1).getOperate(), list.get(i - 1).isEnd());

                        //start更新
                        lastStartHour = parseHour(list.get(i).getTime());

                        if ((i + 1) < list.size()) {
                            lastEndHour = parseHour(list.get(i + 1).getTime());
                        } else {
                            lastEndHour = 25;
                        }

                        //同じ時間の場合
                        if (lastStartHour == lastEndHour) {
                            lastEndHour++;
                        }

                    } else if (parseHour(list.get(i + 1).getTime()) > lastEndHour) {
                        // A start inside the current group with a later end only extends the end.
                        // A pair wholly inside the group changes nothing.
                        AppLogger.logWarn("jsmith", "二回目のデータとして処理：前回範囲以内");
                        //end更新
                        lastEndHour = parseHour(list.get(i + 1).getTime());

                    } else {
                        AppLogger.logWarn("jsmith", "二回目のデータとして処理：開始は前回範囲内、終了は前回範囲外");
                    }

                    if ((i + 2) > list.size()) {
                        addStatusEntry(resultList, lastStartHour, list.get(i).getOperate(), list.get(i).isEnd());

                    } else if ((i + 2) == list.size()) {
                        // For the last pair, the current merged group is written with this pair's
                        // operate and end flags.
                        addStatusEntry(resultList, lastStartHour, list.get(i).getOperate(), list.get(i).isEnd());
                        addStatusEntry(resultList, lastEndHour, list.get(i + 1).getOperate(), list.get(i + 1).isEnd());
                    }
                    // Skips the reset at the end of the loop, which would otherwise replace the
                    // merged end with this iteration's endHour of 25.
                    continue;

                    //endがない場合
                } else {
                    // Handles a trailing start with no end. If it is past the current group, that
                    // group is written and a new one starts. If it is inside, the group's end is
                    // dropped. In both cases only a start entry follows.
                    if (parseHour(list.get(i).getTime()) > lastEndHour) {
                        AppLogger.logWarn("jsmith", "二回目のデータとして処理：新規一回目");
                        //直前のグループを追加する
                        addStatusEntry(resultList, lastStartHour, list.get(i - 2).getOperate(), list.get(i - 2).isEnd());
                        addStatusEntry(resultList, lastEndHour, list.get(i - 1).getOperate(), list.get(i - 1).isEnd());

                        //start更新
                        lastStartHour = parseHour(list.get(i).getTime());

                    } else {
                        AppLogger.logWarn("jsmith", "二回目のデータとして処理：開始は前回範囲内、終了は前回範囲外");
                    }

                    addStatusEntry(resultList, lastStartHour, list.get(i).getOperate(), list.get(i).isEnd());
                }
            }
            // Reached after the first pair and after a trailing start. It carries the first pair's
            // end hour into the merge checks of later pairs.
            lastEndHour = endHour;
        }

        return resultList;
    }

    /**
     * Applies the fixed look once after inflation: touch, drag, zoom and legend are off, the
     * no-data text is empty, bars are drawn before lines, and colors, typeface and text sizes are
     * set for the description and all three axes.
     */
    private void styleChart() {
        int backgroundColor = ContextCompat.getColor(getContext(), R.color.statistic_chart_background_color);
        chart.setBackgroundColor(backgroundColor);

        //グリッド背景
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);

        //拡大縮小
        chart.setPinchZoom(false);

        //表示データタッチ不可
        chart.setTouchEnabled(false);

        //可動式
        chart.setDragEnabled(false);

        //凡例
        chart.getLegend().setEnabled(false);

        chart.setDrawingCacheEnabled(true);
        chart.setNoDataText("");

        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        };

        chart.setDrawOrder(orders);

        // calculate first description location
        chart.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Recomputed on each layout because the viewport offsets are only known after
                // measuring. The description is anchored xOffset inside the content's right edge
                // and three xOffsets above the content top.
                float w = chart.getWidth();
                float r = chart.getViewPortHandler().offsetRight();
                float x = chart.getDescription().getXOffset();
                float t = chart.getViewPortHandler().contentTop();
                AppLogger.logDebug(TAG, "onViewAttachedToWindow# w=" + w + ", r=" + r
                        + ", x=" + x + ", t=" + t);
                chart.getDescription().setPosition(w - r - x, t - x * 3.0f);
            }
        });

        Typeface appTypeface = ThemeManager.getInstance(getContext()).getTypeface();
        //グラフ概要
        Description description = chart.getDescription();
        description.setTypeface(appTypeface);
        description.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        description.setText(LanguageManager.getInstance().formatString("P1015"));
        float ds = getResources().getDimension(R.dimen.statistic_description_text_size);
        description.setTextSize(ds);

        //左軸設定
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTypeface(appTypeface);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.cams_monitor_purity_chart_title_left_color));
        leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.cams_monitor_purity_chart_title_left_color));

        float axisTextSize = getResources().getDimension(R.dimen.statistic_y_axis_text_size);
        leftAxis.setTextSize(axisTextSize);
        leftAxis.setAxisMinimum(0);
        leftAxis.setSpaceTop(10f);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Shows whole numbers only, so 40.0 is shown as "40".
                return Utils.formatNumber(value, 0, false);
            }
        });

        AxisBase.AxisTitle il = leftAxis.getAxisTitle();
        il.setTypeface(appTypeface);
        il.setTextAlign(Paint.Align.RIGHT);
        il.setRotation(-90.0f);

        //右軸設定
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(appTypeface);
        rightAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.cams_monitor_purity_chart_title_right_color));
        rightAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.cams_monitor_purity_chart_title_right_color));
        rightAxis.setTextSize(axisTextSize);
        rightAxis.setSpaceTop(10f);

        rightAxis.setAxisMinimum(rightAxisMin);
        rightAxis.setAxisMaximum(rightAxisMax);
        // Starting range is 0 to 2000 with five labels. updateRightAxis replaces this with six
        // labels each time data is applied.
        rightAxis.setLabelCount(5, true);

        AxisBase.AxisTitle ir = rightAxis.getAxisTitle();
        ir.setTypeface(appTypeface);
        ir.setTextAlign(Paint.Align.RIGHT);
        ir.setRotation(-90f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(appTypeface);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(axisTextSize);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.statistic_chart_description_color));
        xAxis.setAxisMinimum(0);
        xAxis.setYOffset(6f);

    }


    /**
     * 時間単位のグラフデータを設定します
     *
     * @param data グラフデータ
     */
    private void applyChartData(CombinedData data) {
        // Sets the 0 to 24 x range and the odd-tick labels, sizes both y axes from the data's
        // per-axis maxima and the overflow flags, and then hands the data to the chart and
        // redraws.
        AxisBase axis = chart.getXAxis();
        axis.setLabelCount(24);    //X軸項目

        //X軸ラベルフォーマット
        axis.setValueFormatter(new IAxisValueFormatter() {
            /**
             * チャートのラベルを修正するためのオーバーライドメソッド。
             */
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only odd positions get a label, showing the position plus one: x=1 shows "2" and
                // x=23 shows "24". Even positions are blank.
                if (value > -1 && value <= 24f && value % 2 == 1) {
                    return dayLabels[(int) value];
                } else {
                    return "";
                }
            }
        });

        axis.setAxisMaximum((float) 24);

        // Takes the peak of the bars bound to each axis and compares it against the bands in
        // updateLeftAxis and updateRightAxis.
        float lvalue = data.getYMax(YAxis.AxisDependency.LEFT);
        updateLeftAxis(lvalue);

        float rvalue = data.getYMax(YAxis.AxisDependency.RIGHT);
        updateRightAxis(rvalue);

        chart.setData(data);

        chart.invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because it looks up the chart that styleChart configures.
        if (root != null) {
            initViews();
            styleChart();
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.cams_monitoring_purity_chart_view, this);
        CommonUtils.applyTypefaceRecursively(this, ThemeManager.getInstance(getContext()).getTypeface());

        chart = findViewById(R.id.cams_monitor_purity_chart);

        for (int i = 0; i < dayLabels.length; i++) {
            dayLabels[i] = String.valueOf(i + 1);
        }
    }

    /**
     * Appends a status entry at a whole hour, with the time written as "H:00:00" (hour 9 gives
     * "9:00:00"), and returns the same list it was given.
     */
    private List<CAMSMonitorStatusEntity> addStatusEntry(List<CAMSMonitorStatusEntity> statusEntities, int hour, int operate, boolean end) {
        CAMSMonitorStatusEntity entity = new CAMSMonitorStatusEntity();
        entity.setTime(formatHourTime(hour));
        entity.setOperate(operate);
        entity.setEnd(end);
        statusEntities.add(entity);
        return statusEntities;
    }

    private String formatHourTime(int hour) {
        String hourStr = String.valueOf(hour);
        return hourStr + ":00:00";
    }

    /**
     * Changes the given entity's history entries in place and returns the same object. Readings of
     * -255 are left alone so buildChartData can still detect them. For PM2.5, a value from 100 up
     * to under 101 becomes 100; a value of 101 or more sets pm25Overflow and is capped at 200; a
     * negative value becomes 0. So 150 stays 150 with the flag set, and 250 becomes 200. CO2
     * follows the same steps with 2000, 2001 and 4000.
     */
    private CAMSMonitorEntity clampHistoryValues(CAMSMonitorEntity monitorEntity) {

        if (monitorEntity == null) {
            return null;
        }

        for (CAMSMonitorHistoryEntity historyEntity : monitorEntity.getHistoryDataList()) {
            if (historyEntity.getAvgPM25Concentration() != -255.0f) {
                if (historyEntity.getAvgPM25Concentration() < 101 && historyEntity.getAvgPM25Concentration() > 0) {
                    //左軸最大を超える場合
                    if (historyEntity.getAvgPM25Concentration() >= 100) {
                        historyEntity.setAvgPM25Concentration(100f);
                    }
                } else {
                    if (historyEntity.getAvgPM25Concentration() >= 101) {
                        pm25Overflow = true;
                    }
                    //左軸最大を超える場合
                    if (historyEntity.getAvgPM25Concentration() >= 200) {
                        historyEntity.setAvgPM25Concentration(200f);
                    }
                }
                //マイナスにしない
                if (historyEntity.getAvgPM25Concentration() < 0) {
                    historyEntity.setAvgPM25Concentration(0);
                }
            }
            if (historyEntity.getAvgCO2Concentration() != -255.0f) {
                if (historyEntity.getAvgCO2Concentration() < 2001 && historyEntity.getAvgCO2Concentration() > 0) {
                    //右軸最大を超える場合
                    if (historyEntity.getAvgCO2Concentration() >= 2000) {
                        historyEntity.setAvgCO2Concentration(2000f);
                    }
                } else {
                    if (historyEntity.getAvgCO2Concentration() >= 2001) {
                        co2Overflow = true;
                    }
                    //右軸最大を超える場合
                    if (historyEntity.getAvgCO2Concentration() >= 4000) {
                        historyEntity.setAvgCO2Concentration(4000f);
                    }
                }
                //マイナスにしない
                if (historyEntity.getAvgCO2Concentration() < 0) {
                    historyEntity.setAvgCO2Concentration(0);
                }
            }
        }
        return monitorEntity;
    }

    /**
     * Replaces every x-axis limit line with one line per grouped status entry whose end flag is
     * true and whose hour is neither -1 nor 25. In mode 1 it stops at the first entry past the
     * current hour.
     */
    private void addLimitMarkers(List<CAMSMonitorStatusEntity> list, int color) {
        list = groupStatusByHour(clipStatusByHour(list));
        // LimitLine すべて消す
        chart.getXAxis().removeAllLimitLines();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CAMSMonitorStatusEntity entity = list.get(i);
                float hour = CAMSMonitoringActivity.parseHour(entity.getTime());
                if (1 == displayMode) {
                    if (hour > CAMSMonitoringActivity.getCurrentHour()) {
                        break;
                    }
                }
                // -1と25は対象外
                if (hour != -1 && hour != 25 && entity.isEnd()) {
                    // 0.5を引く
                    LimitLine hLimitLine = new LimitLine(hour - 0.5f, "");
                    hLimitLine.setLineColor(color);
                    hLimitLine.setLineWidth(1f);
                    chart.getXAxis().addLimitLine(hLimitLine);
                    chart.getXAxis().setDrawLimitLinesBehindData(false);
                }
            }
        }
    }

    /**
     * displayMode is stored first because clipStatusByHour and addLimitMarkers read it. Clamping
     * must come before applyChartData, since it sets the overflow flags that the axis updates
     * consume. A null entity leaves the chart data and marker lines as they were.
     */
    public void setMonitorData(CAMSMonitorEntity monitorEntity, int displayMode) {
        this.displayMode = displayMode;
        chart.setTemp(35f);

        //CAMS値を丸める
        CAMSMonitorEntity clampEntity = clampHistoryValues(monitorEntity);
        this.monitorEntity = clampEntity;

        if (monitorEntity != null) {
            CombinedData chartData = buildChartData(clampEntity);
            applyChartData(chartData);
            addLimitMarkers(monitorEntity.getStatusList(), ContextCompat.getColor(getContext(), R.color.cams_chart_limit));
        }
    }

    /**
     * Resets the right axis to the static 0 to rightAxisMax range, which undoes a 4000 ceiling set
     * by updateRightAxis, and keeps the current label count.
     */
    public void refreshRightAxis() {
        if (root != null) {
            AxisBase axisRight = chart.getAxisRight();
            axisRight.setAxisMinimum(rightAxisMin);
            axisRight.setAxisMaximum(rightAxisMax);
            axisRight.setDrawGridLines(false);
            chart.invalidate();
        }
    }


    public void setTemperateUnit(int temperateUnit) {
        this.temperatureUnit = temperateUnit;
    }
}
