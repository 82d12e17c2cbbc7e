/*
 * Binds a StatisticsChartView to the views under source. Twelve lookups fill its image, chart and
 * text fields. Seven layouts get debounced click listeners that all call the view's onClick with
 * the clicked layout. Those layouts are held only by this binding, so unbind can detach their
 * listeners. Construction throws an IllegalStateException on a missing id or a wrong view class.
 * unbind may run once and throws if called again.
 */
package com.zennolor.ACCsmart.ui.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zennolor.ACCsmart.R;

public class StatisticsChartView_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which is how a repeated unbind is caught.
   */
  private StatisticsChartView target;

  /**
   * This field and the six below hold tappable layouts. They are kept just to detach listeners in
   * unbind, and the chart view itself has no fields for them.
   */
  private View checkDayLayoutView;

  private View checkYearLayoutView;

  private View checkWeekLayoutView;

  private View checkMonthLayoutView;

  private View settingTempLayoutView;

  private View insideTempLayoutView;

  private View outsideTempLayoutView;

  /**
   * Main thread only. Every id is searched for in source, so source must already contain the
   * inflated layout.
   */
  @UiThread
  public StatisticsChartView_ViewBinding(final StatisticsChartView target, View source) {
    this.target = target;

    View view;
    target.mStatisticCheckDayImg = Utils.findRequiredViewAsType(source, R.id.statistic_check_day_img, "field 'mStatisticCheckDayImg'", ImageView.class);
    target.mStatisticCheckWeekImg = Utils.findRequiredViewAsType(source, R.id.statistic_check_week_img, "field 'mStatisticCheckWeekImg'", ImageView.class);
    target.mStatisticCheckMonthImg = Utils.findRequiredViewAsType(source, R.id.statistic_check_month_img, "field 'mStatisticCheckMonthImg'", ImageView.class);
    target.mStatisticCheckYearImg = Utils.findRequiredViewAsType(source, R.id.statistic_check_year_img, "field 'mStatisticCheckYearImg'", ImageView.class);
    target.mStatisticSettingTempImg = Utils.findRequiredViewAsType(source, R.id.statistic_setting_temp_img, "field 'mStatisticSettingTempImg'", ImageView.class);
    target.mStatisticInsideTempImg = Utils.findRequiredViewAsType(source, R.id.statistic_inside_temp_img, "field 'mStatisticInsideTempImg'", ImageView.class);
    target.mStatisticOutsideTempImg = Utils.findRequiredViewAsType(source, R.id.statistic_outside_temp_img, "field 'mStatisticOutsideTempImg'", ImageView.class);
    // Cast to the charting library's CombinedChart, so the element at this id must be that class
    // or a subclass of it.
    target.mStatisticsChart = Utils.findRequiredViewAsType(source, R.id.statistics_combined_chart, "field 'mStatisticsChart'", CombinedChart.class);
    target.mStatisticCheckDayName = Utils.findRequiredViewAsType(source, R.id.statistic_check_day_name, "field 'mStatisticCheckDayName'", TextView.class);
    target.mStatisticCheckWeekName = Utils.findRequiredViewAsType(source, R.id.statistic_check_week_name, "field 'mStatisticCheckWeekName'", TextView.class);
    target.mStatisticCheckMonthName = Utils.findRequiredViewAsType(source, R.id.statistic_check_month_name, "field 'mStatisticCheckMonthName'", TextView.class);
    target.mStatisticCheckYearName = Utils.findRequiredViewAsType(source, R.id.statistic_check_year_name, "field 'mStatisticCheckYearName'", TextView.class);
    // Listeners are registered in day, year, week, month order, unlike the fields above. The order
    // has no effect because the listeners are independent.
    view = Utils.findRequiredView(source, R.id.statistic_check_day_layout, "method 'onClick'");
    checkDayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the final target, so the chart view stays reachable from this layout until
        // unbind removes the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_check_year_layout, "method 'onClick'");
    checkYearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_check_week_layout, "method 'onClick'");
    checkWeekLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_check_month_layout, "method 'onClick'");
    checkMonthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three temperature layouts follow the same pattern. Which one was tapped reaches onClick
    // only through its View argument.
    view = Utils.findRequiredView(source, R.id.statistic_setting_temp_layout, "method 'onClick'");
    settingTempLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_inside_temp_layout, "method 'onClick'");
    insideTempLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_outside_temp_layout, "method 'onClick'");
    outsideTempLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the target usable after this.target is nulled, and that null is what
    // makes a repeated call throw.
    StatisticsChartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners second; neither group depends on the other.
    target.mStatisticCheckDayImg = null;
    target.mStatisticCheckWeekImg = null;
    target.mStatisticCheckMonthImg = null;
    target.mStatisticCheckYearImg = null;
    target.mStatisticSettingTempImg = null;
    target.mStatisticInsideTempImg = null;
    target.mStatisticOutsideTempImg = null;
    target.mStatisticsChart = null;
    target.mStatisticCheckDayName = null;
    target.mStatisticCheckWeekName = null;
    target.mStatisticCheckMonthName = null;
    target.mStatisticCheckYearName = null;

    // Removing the listener before forgetting the layout stops the layout from keeping the
    // listener, and through it the chart view, after unbind.
    checkDayLayoutView.setOnClickListener(null);
    checkDayLayoutView = null;
    checkYearLayoutView.setOnClickListener(null);
    checkYearLayoutView = null;
    checkWeekLayoutView.setOnClickListener(null);
    checkWeekLayoutView = null;
    checkMonthLayoutView.setOnClickListener(null);
    checkMonthLayoutView = null;
    settingTempLayoutView.setOnClickListener(null);
    settingTempLayoutView = null;
    insideTempLayoutView.setOnClickListener(null);
    insideTempLayoutView = null;
    outsideTempLayoutView.setOnClickListener(null);
    outsideTempLayoutView = null;
  }
}
