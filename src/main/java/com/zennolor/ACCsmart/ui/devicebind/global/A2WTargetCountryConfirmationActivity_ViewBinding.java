/*
 * Binds the header text and two buttons of the A2W target country confirmation page onto
 * A2WTargetCountryConfirmationActivity, and releases them again. The base binding binds its own
 * views first. Both buttons send clicks through debouncing listeners to the activity's single
 * onClick, which tells them apart by view id.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class A2WTargetCountryConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private A2WTargetCountryConfirmationActivity target;

  /**
   * okBtnView and cancelBtnView are kept only so unbind can remove their listeners.
   */
  private View okBtnView;

  private View cancelBtnView;

  @UiThread
  public A2WTargetCountryConfirmationActivity_ViewBinding(final A2WTargetCountryConfirmationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTargetCountryConfirmationHead = Utils.findRequiredViewAsType(source, R.id.tv_target_country_confirmation_head, "field 'tvTargetCountryConfirmationHead'", TextView.class);
    // The lookup throws if the button is absent. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_target_country_confirmation_ok, "field 'btnTargetCountryConfirmationOk' and method 'onClick'");
    target.btnTargetCountryConfirmationOk = Utils.castView(view, R.id.btn_target_country_confirmation_ok, "field 'btnTargetCountryConfirmationOk'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_target_country_confirmation_cancel, "field 'btnTargetCountryConfirmationCancel' and method 'onClick'");
    target.btnTargetCountryConfirmationCancel = Utils.castView(view, R.id.btn_target_country_confirmation_cancel, "field 'btnTargetCountryConfirmationCancel'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    A2WTargetCountryConfirmationActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetCountryConfirmationHead = null;
    target.btnTargetCountryConfirmationOk = null;
    target.btnTargetCountryConfirmationCancel = null;

    // Detaching the listeners removes the views' references to the activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    super.unbind();
  }
}
