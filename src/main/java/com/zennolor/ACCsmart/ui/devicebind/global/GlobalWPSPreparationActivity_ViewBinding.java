/*
 * Binds the WPS preparation screen's two text views and two buttons to the activity. It wires both
 * buttons to the activity's shared onClick, and on unbind clears those fields and listeners before
 * releasing the base binding. The base constructor runs first, so the base class's views are
 * already bound when this class looks up its own.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class GlobalWPSPreparationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalWPSPreparationActivity target;

  private View btnNextView;

  /**
   * Stored so unbind can reach the cancel button after the activity's field has been nulled.
   */
  private View btnCancelView;

  @UiThread
  public GlobalWPSPreparationActivity_ViewBinding(final GlobalWPSPreparationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Missing ids or wrong view classes raise IllegalStateException here, naming the field.
    target.globalWpsPrepContent = Utils.findRequiredViewAsType(source, R.id.global_wps_prep_content, "field 'globalWpsPrepContent'", TextView.class);
    target.globalWpsPrepContent2 = Utils.findRequiredViewAsType(source, R.id.global_wps_prep_content2, "field 'globalWpsPrepContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_wps_prep_btn_next, "field 'globalWpsPrepBtnNext' and method 'onClick'");
    target.globalWpsPrepBtnNext = Utils.castView(view, R.id.global_wps_prep_btn_next, "field 'globalWpsPrepBtnNext'", Button.class);
    btnNextView = view;
    // Next and cancel route to one handler that must distinguish them by the clicked view's id;
    // rapid repeat taps are dropped by the debouncer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_wps_prep_btn_cancel, "field 'globalWpsPrepBtnCancel' and method 'onClick'");
    target.globalWpsPrepBtnCancel = Utils.castView(view, R.id.global_wps_prep_btn_cancel, "field 'globalWpsPrepBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GlobalWPSPreparationActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalWpsPrepContent = null;
    target.globalWpsPrepContent2 = null;
    target.globalWpsPrepBtnNext = null;
    target.globalWpsPrepBtnCancel = null;

    // Listeners are removed so the views stop holding the activity through the captured target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
