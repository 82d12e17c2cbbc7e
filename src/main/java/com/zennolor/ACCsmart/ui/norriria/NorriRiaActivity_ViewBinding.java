/*
 * Wires the views of a NorriRiaActivity layout into the activity's fields, sends taps on six of
 * them to the activity's onClick, and undoes all of it in unbind. The constructor looks each view
 * up by id under the source view and casts it to the field's type. Every view that gets a listener
 * is also kept in a private field, because unbind must reach it again to detach that listener. The
 * binding and the activity are linked only through target, which is set once in the constructor
 * and cleared on the first unbind, so the order is: construct once, then unbind at most once.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonViewPager;

public class NorriRiaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, and that null is how a second
   * unbind is detected.
   */
  private NorriRiaActivity target;

  /**
   * This and the five fields below each hold a view that received a click listener and exist only
   * so unbind can clear it; dayWrapView has no matching field on the activity.
   */
  private View copyButtonView;

  private View applyButtonView;

  private View leftBtnView;

  private View rightBtnView;

  private View applyButtonRacView;

  private View dayWrapView;

  @UiThread
  public NorriRiaActivity_ViewBinding(final NorriRiaActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CommonViewPager.class);
    target.mGrpName = Utils.findRequiredViewAsType(source, R.id.grp_name, "field 'mGrpName'", TextView.class);
    target.mDevName = Utils.findRequiredViewAsType(source, R.id.dev_name, "field 'mDevName'", TextView.class);
    // The seven day indicator ImageViews, Monday to Sunday, are bound one per id with no click
    // handling.
    target.mIndicatorMon = Utils.findRequiredViewAsType(source, R.id.indicator_mon, "field 'mIndicatorMon'", ImageView.class);
    target.mIndicatorTues = Utils.findRequiredViewAsType(source, R.id.indicator_tues, "field 'mIndicatorTues'", ImageView.class);
    target.mIndicatorWed = Utils.findRequiredViewAsType(source, R.id.indicator_wed, "field 'mIndicatorWed'", ImageView.class);
    target.mIndicatorThur = Utils.findRequiredViewAsType(source, R.id.indicator_thur, "field 'mIndicatorThur'", ImageView.class);
    target.mIndicatorFri = Utils.findRequiredViewAsType(source, R.id.indicator_fri, "field 'mIndicatorFri'", ImageView.class);
    target.mIndicatorSat = Utils.findRequiredViewAsType(source, R.id.indicator_sat, "field 'mIndicatorSat'", ImageView.class);
    target.mIndicatorSun = Utils.findRequiredViewAsType(source, R.id.indicator_sun, "field 'mIndicatorSun'", ImageView.class);
    // For a clickable field the view is found once and then cast separately, so the same reference
    // serves the field, the private copy kept for unbind and the listener.
    view = Utils.findRequiredView(source, R.id.weekly_timer_copy_button, "field 'mNorriRiaCopyButton' and method 'onClick'");
    target.mNorriRiaCopyButton = Utils.castView(view, R.id.weekly_timer_copy_button, "field 'mNorriRiaCopyButton'", AutoSizeTextView.class);
    copyButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap calls onClick once; doClick forwards
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_timer_apply_button, "field 'mNorriRiaApplyButton' and method 'onClick'");
    target.mNorriRiaApplyButton = Utils.castView(view, R.id.weekly_timer_apply_button, "field 'mNorriRiaApplyButton'", AutoSizeTextView.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Seven day label TextViews, bound like the indicators above and also without listeners.
    target.mNorriRiaIndicatorMonTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_mon_tv, "field 'mNorriRiaIndicatorMonTv'", TextView.class);
    target.mNorriRiaIndicatorTuesTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_tues_tv, "field 'mNorriRiaIndicatorTuesTv'", TextView.class);
    target.mNorriRiaIndicatorWedTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_wed_tv, "field 'mNorriRiaIndicatorWedTv'", TextView.class);
    target.mNorriRiaIndicatorThurTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_thur_tv, "field 'mNorriRiaIndicatorThurTv'", TextView.class);
    target.mNorriRiaIndicatorFriTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_fri_tv, "field 'mNorriRiaIndicatorFriTv'", TextView.class);
    target.mNorriRiaIndicatorSatTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_sat_tv, "field 'mNorriRiaIndicatorSatTv'", TextView.class);
    target.mNorriRiaIndicatorSunTv = Utils.findRequiredViewAsType(source, R.id.weekly_timer_indicator_sun_tv, "field 'mNorriRiaIndicatorSunTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weekly_timer_left_btn, "field 'mNorriRiaLeftBtn' and method 'onClick'");
    target.mNorriRiaLeftBtn = Utils.castView(view, R.id.weekly_timer_left_btn, "field 'mNorriRiaLeftBtn'", ImageView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_timer_right_btn, "field 'mNorriRiaRightBtn' and method 'onClick'");
    target.mNorriRiaRightBtn = Utils.castView(view, R.id.weekly_timer_right_btn, "field 'mNorriRiaRightBtn'", ImageView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_timer_apply_button_rac, "field 'mNorriRiaApplyButtonRac' and method 'onClick'");
    target.mNorriRiaApplyButtonRac = Utils.castView(view, R.id.weekly_timer_apply_button_rac, "field 'mNorriRiaApplyButtonRac'", AutoSizeTextView.class);
    applyButtonRacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here: the activity has no field for this view, so the description
    // names only the method, and dayWrapView is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_day_wrap, "method 'onClick'");
    dayWrapView = view;
    // Like the five listeners above, this one calls the same target.onClick, so the View argument
    // is the only thing that tells the six sources apart.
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
    NorriRiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding the layout's views once unbound; code in
    // the activity that reads them afterwards gets null.
    target.mViewPager = null;
    target.mGrpName = null;
    target.mDevName = null;
    target.mIndicatorMon = null;
    target.mIndicatorTues = null;
    target.mIndicatorWed = null;
    target.mIndicatorThur = null;
    target.mIndicatorFri = null;
    target.mIndicatorSat = null;
    target.mIndicatorSun = null;
    target.mNorriRiaCopyButton = null;
    target.mNorriRiaApplyButton = null;
    target.mNorriRiaIndicatorMonTv = null;
    target.mNorriRiaIndicatorTuesTv = null;
    target.mNorriRiaIndicatorWedTv = null;
    target.mNorriRiaIndicatorThurTv = null;
    target.mNorriRiaIndicatorFriTv = null;
    target.mNorriRiaIndicatorSatTv = null;
    target.mNorriRiaIndicatorSunTv = null;
    target.mNorriRiaLeftBtn = null;
    target.mNorriRiaRightBtn = null;
    target.mNorriRiaApplyButtonRac = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // target, so leaving them set would keep the activity reachable from the views, and no tap
    // after this reaches onClick.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    applyButtonRacView.setOnClickListener(null);
    applyButtonRacView = null;
    dayWrapView.setOnClickListener(null);
    dayWrapView = null;
  }
}
