/*
 * Wires a calendar view's fields to its child views and routes taps on the left and right date
 * arrows into the calendar's onClick. The constructor finds each required view by id and casts it
 * to the field type, so a layout missing any of these ids fails at once with an exception. The
 * binding also keeps the two arrow views so unbind can detach their listeners after clearing the
 * calendar's fields. unbind may run only once.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.NumberPickerView;

public class CalendarView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is how a repeated unbind is detected.
   */
  private CalendarView target;

  /**
   * Held only for unbind, because the calendar's own arrow fields are cleared before the listeners
   * are removed.
   */
  private View leftArrowView;

  private View rightArrowView;

  @UiThread
  public CalendarView_ViewBinding(final CalendarView target, View source) {
    this.target = target;

    View view;
    target.mCalendarGrid = Utils.findRequiredViewAsType(source, R.id.calendar_grid, "field 'mCalendarGrid'", GridView.class);
    target.mStatisticNormalDateTv = Utils.findRequiredViewAsType(source, R.id.statistic_normal_date, "field 'mStatisticNormalDateTv'", TextView.class);
    target.mCalendarViewTitle = Utils.findRequiredViewAsType(source, R.id.calendar_view_title, "field 'mCalendarViewTitle'", TextView.class);
    target.mCalendarGridMonth = Utils.findRequiredViewAsType(source, R.id.calendar_grid_month, "field 'mCalendarGridMonth'", GridView.class);
    target.mCalendarPickYear = Utils.findRequiredViewAsType(source, R.id.calendar_picker_year, "field 'mCalendarPickYear'", NumberPickerView.class);
    target.mCalendarViewTitleLayout = Utils.findRequiredViewAsType(source, R.id.calendar_view_title_layout, "field 'mCalendarViewTitleLayout'", RelativeLayout.class);
    // Looked up as a plain View so the same reference feeds the typed field, the stored copy and
    // the listener.
    view = Utils.findRequiredView(source, R.id.statistic_normal_date_left_arrow, "field 'mStatisticNormalDateLeftArrow' and method 'onClick'");
    target.mStatisticNormalDateLeftArrow = Utils.castView(view, R.id.statistic_normal_date_left_arrow, "field 'mStatisticNormalDateLeftArrow'", ImageView.class);
    leftArrowView = view;
    // Both arrows call the same onClick, which must tell left from right by the tapped view. The
    // debouncing wrapper drops repeat taps that arrive before its re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistic_normal_date_right_arrow, "field 'mStatisticNormalDateRightArrow' and method 'onClick'");
    target.mStatisticNormalDateRightArrow = Utils.castView(view, R.id.statistic_normal_date_right_arrow, "field 'mStatisticNormalDateRightArrow'", ImageView.class);
    rightArrowView = view;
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
    CalendarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarGrid = null;
    target.mStatisticNormalDateTv = null;
    target.mCalendarViewTitle = null;
    target.mCalendarGridMonth = null;
    target.mCalendarPickYear = null;
    target.mCalendarViewTitleLayout = null;
    target.mStatisticNormalDateLeftArrow = null;
    target.mStatisticNormalDateRightArrow = null;

    // Detaching the listeners drops the anonymous objects that hold the calendar through the
    // captured target.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }
}
