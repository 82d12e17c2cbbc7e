/*
 * Wires a StatisticActivity to its layout. The constructor finds each required view by id and
 * stores it in the matching field. It also attaches debounced click listeners to seven views, and
 * every listener forwards the clicked view to the activity's single onClick. Those seven views are
 * kept in fields of this binding because unbind needs them to detach the listeners. Two of them,
 * the consumption layouts, have no field in the activity at all. unbind may run once: it clears
 * the activity's fields, then removes and forgets each listener view.
 */
package com.zennolor.ACCsmart.ui.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class StatisticActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings are already cleared.
   */
  private StatisticActivity target;

  /**
   * This field and the six below each hold a clickable view, set once in the constructor and kept
   * only so unbind can remove its listener.
   */
  private View compareButtonView;

  private View compareDateLeftArrowView;

  private View compareDateRightArrowView;

  private View normalDateLeftArrowView;

  private View normalDateRightArrowView;

  /**
   * This layout and the next get a listener but no activity field, so the binding holds the only
   * reference to them.
   */
  private View normalConsumptionLayoutView;

  private View compareConsumptionLayoutView;

  /**
   * Must run on the main thread after source holds the inflated layout. The quoted description
   * strings are used only in the exception message when a lookup or cast fails.
   */
  @UiThread
  public StatisticActivity_ViewBinding(final StatisticActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. The uncast View is what gets the listener and what this
    // binding keeps, while castView supplies the typed reference for the activity.
    View view;
    target.mStatisticGroupName = Utils.findRequiredViewAsType(source, R.id.statistic_group_name, "field 'mStatisticGroupName'", TextView.class);
    target.mStatisticDeviceName = Utils.findRequiredViewAsType(source, R.id.statistic_device_name, "field 'mStatisticDeviceName'", TextView.class);
    target.mStatisticsCompareLayout = Utils.findRequiredViewAsType(source, R.id.statistics_compare_layout, "field 'mStatisticsCompareLayout'", LinearLayout.class);
    target.mStatisticsNormalLayout = Utils.findRequiredViewAsType(source, R.id.statistics_normal_layout, "field 'mStatisticsNormalLayout'", RelativeLayout.class);
    // The lookup and the cast are split so the plain View can be saved and given a listener.
    // castView throws if the view is not an AutoSizeTextView.
    view = Utils.findRequiredView(source, R.id.statistic_compare_button, "field 'mStatisticCompareButton' and method 'onClick'");
    target.mStatisticCompareButton = Utils.castView(view, R.id.statistic_compare_button, "field 'mStatisticCompareButton'", AutoSizeTextView.class);
    compareButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted after the
    // previous click has run on the main thread. That state is shared by all such listeners, so
    // two quick taps on different views here yield one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the final constructor parameter, not this.target. The
        // activity therefore stays reachable from this view until unbind removes the listener.
        target.onClick(v);
      }
    });
    target.mStatisticsChartView = Utils.findRequiredViewAsType(source, R.id.statistics_chart_view, "field 'mStatisticsChartView'", StatisticsChartView.class);
    // Bound by id, not by name: this field comes from statistic_current_date.
    target.mStatisticCompareDateTv = Utils.findRequiredViewAsType(source, R.id.statistic_current_date, "field 'mStatisticCompareDateTv'", TextView.class);
    target.mStatisticCompareConsumptionImg = Utils.findRequiredViewAsType(source, R.id.statistic_compare_consumption_img, "field 'mStatisticCompareConsumptionImg'", ImageView.class);
    target.mStatisticCompareConsumptionTv = Utils.findRequiredViewAsType(source, R.id.statistic_compare_consumption, "field 'mStatisticCompareConsumptionTv'", TextView.class);
    target.mStatisticCurrentConsumptionImg = Utils.findRequiredViewAsType(source, R.id.statistic_current_consumption_img, "field 'mStatisticCurrentConsumptionImg'", ImageView.class);
    target.mStatisticCurrentConsumptionTv = Utils.findRequiredViewAsType(source, R.id.statistic_current_consumption, "field 'mStatisticCurrentConsumptionTv'", TextView.class);
    target.mStatisticNormalDateTv = Utils.findRequiredViewAsType(source, R.id.statistics_normal_date, "field 'mStatisticNormalDateTv'", TextView.class);
    target.mStatisticNormalConsumptionImg = Utils.findRequiredViewAsType(source, R.id.statistic_normal_consumption_img, "field 'mStatisticNormalConsumptionImg'", ImageView.class);
    target.mStatisticNormalConsumptionTv = Utils.findRequiredViewAsType(source, R.id.statistic_normal_consumption, "field 'mStatisticNormalConsumptionTv'", TextView.class);
    // This field comes from statistic_chart_current_date, an id distinct from the one behind
    // mStatisticCompareDateTv.
    target.mStatisticCurrentDateTv = Utils.findRequiredViewAsType(source, R.id.statistic_chart_current_date, "field 'mStatisticCurrentDateTv'", TextView.class);
    target.mStatisticNormalUnit = Utils.findRequiredViewAsType(source, R.id.statistic_normal_unit, "field 'mStatisticNormalUnit'", TextView.class);
    target.mStatisticCurrentUnit = Utils.findRequiredViewAsType(source, R.id.statistic_current_unit, "field 'mStatisticCurrentUnit'", TextView.class);
    target.mStatisticCompareUnit = Utils.findRequiredViewAsType(source, R.id.statistic_compare_unit, "field 'mStatisticCompareUnit'", TextView.class);
    target.mStatisticCompareConsumptionValue = Utils.findRequiredViewAsType(source, R.id.statistic_compare_consumption_value, "field 'mStatisticCompareConsumptionValue'", TextView.class);
    target.mStatisticCurrentConsumptionValue = Utils.findRequiredViewAsType(source, R.id.statistic_current_consumption_value, "field 'mStatisticCurrentConsumptionValue'", TextView.class);
    target.mStatisticNormalConsumptionValue = Utils.findRequiredViewAsType(source, R.id.statistic_normal_consumption_value, "field 'mStatisticNormalConsumptionValue'", TextView.class);
    // All four date arrows repeat the pattern above. Each keeps its uncast view for unbind and
    // sends its click to the same onClick.
    view = Utils.findRequiredView(source, R.id.statistic_compare_date_left_arrow, "field 'mStatisticCompareDateLeftArrow' and method 'onClick'");
    target.mStatisticCompareDateLeftArrow = Utils.castView(view, R.id.statistic_compare_date_left_arrow, "field 'mStatisticCompareDateLeftArrow'", ImageView.class);
    compareDateLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_compare_date_right_arrow, "field 'mStatisticCompareDateRightArrow' and method 'onClick'");
    target.mStatisticCompareDateRightArrow = Utils.castView(view, R.id.statistic_compare_date_right_arrow, "field 'mStatisticCompareDateRightArrow'", ImageView.class);
    compareDateRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_normal_left_arrow, "field 'mStatisticNormalDateLeftArrow' and method 'onClick'");
    target.mStatisticNormalDateLeftArrow = Utils.castView(view, R.id.statistics_normal_left_arrow, "field 'mStatisticNormalDateLeftArrow'", ImageView.class);
    normalDateLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_normal_right_arrow, "field 'mStatisticNormalDateRightArrow' and method 'onClick'");
    target.mStatisticNormalDateRightArrow = Utils.castView(view, R.id.statistics_normal_right_arrow, "field 'mStatisticNormalDateRightArrow'", ImageView.class);
    normalDateRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // With no activity field, the description names only the method. The lookup still throws if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.statistic_normal_consumption_layout, "method 'onClick'");
    normalConsumptionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_compare_consumption_layout, "method 'onClick'");
    compareConsumptionLayoutView = view;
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
    // Copied into a local before this.target is nulled, so the rest of the method still reaches
    // the activity. A second call sees null and throws IllegalStateException.
    StatisticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null rather than a view from
    // the discarded layout.
    target.mStatisticGroupName = null;
    target.mStatisticDeviceName = null;
    target.mStatisticsCompareLayout = null;
    target.mStatisticsNormalLayout = null;
    target.mStatisticCompareButton = null;
    target.mStatisticsChartView = null;
    target.mStatisticCompareDateTv = null;
    target.mStatisticCompareConsumptionImg = null;
    target.mStatisticCompareConsumptionTv = null;
    target.mStatisticCurrentConsumptionImg = null;
    target.mStatisticCurrentConsumptionTv = null;
    target.mStatisticNormalDateTv = null;
    target.mStatisticNormalConsumptionImg = null;
    target.mStatisticNormalConsumptionTv = null;
    target.mStatisticCurrentDateTv = null;
    target.mStatisticNormalUnit = null;
    target.mStatisticCurrentUnit = null;
    target.mStatisticCompareUnit = null;
    target.mStatisticCompareConsumptionValue = null;
    target.mStatisticCurrentConsumptionValue = null;
    target.mStatisticNormalConsumptionValue = null;
    target.mStatisticCompareDateLeftArrow = null;
    target.mStatisticCompareDateRightArrow = null;
    target.mStatisticNormalDateLeftArrow = null;
    target.mStatisticNormalDateRightArrow = null;

    // Each listener is removed before its view reference is dropped. Otherwise the view would keep
    // its listener, and through it the activity, after unbind.
    compareButtonView.setOnClickListener(null);
    compareButtonView = null;
    compareDateLeftArrowView.setOnClickListener(null);
    compareDateLeftArrowView = null;
    compareDateRightArrowView.setOnClickListener(null);
    compareDateRightArrowView = null;
    normalDateLeftArrowView.setOnClickListener(null);
    normalDateLeftArrowView = null;
    normalDateRightArrowView.setOnClickListener(null);
    normalDateRightArrowView = null;
    normalConsumptionLayoutView.setOnClickListener(null);
    normalConsumptionLayoutView = null;
    compareConsumptionLayoutView.setOnClickListener(null);
    compareConsumptionLayoutView = null;
  }
}
