/*
 * Binds the target-country confirmation screen: a heading, a country spinner of the app's own
 * SpinnerPopupWindowForeCountry type and a next button are looked up in source and stored on the
 * activity. Only the next button gets a listener, which forwards to the activity's onClick(View).
 * unbind clears those three fields once, detaches the listener and then clears the base binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindowForeCountry;

public class TargetCountryConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private TargetCountryConfirmationActivity target;

  /**
   * Kept only so unbind can detach the next button's listener.
   */
  private View btnNextView;

  @UiThread
  public TargetCountryConfirmationActivity_ViewBinding(TargetCountryConfirmationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTargetCountryConfirmationHead = Utils.findRequiredViewAsType(source, R.id.tv_target_country_confirmation_head, "field 'tvTargetCountryConfirmationHead'", TextView.class);
    // Cast to the app's own spinner class; a view of another type at this id makes the constructor
    // throw.
    target.targetCountrySelectSpinner = Utils.findRequiredViewAsType(source, R.id.target_country_select_spinner, "field 'targetCountrySelectSpinner'", SpinnerPopupWindowForeCountry.class);
    view = Utils.findRequiredView(source, R.id.btn_target_country_confirmation_next, "field 'btnTargetCountryConfirmationNext' and method 'onClick'");
    // The next button is typed as a TextView, so any TextView subclass at this id passes the cast.
    target.btnTargetCountryConfirmationNext = Utils.castView(view, R.id.btn_target_country_confirmation_next, "field 'btnTargetCountryConfirmationNext'", TextView.class);
    btnNextView = view;
    // Debounced like the others, so a quick double tap on next calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TargetCountryConfirmationActivity target = this.target;
    // Throws if bindings were already cleared, because btnNextView would be null below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvTargetCountryConfirmationHead = null;
    target.targetCountrySelectSpinner = null;
    target.btnTargetCountryConfirmationNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // Runs after this class's fields and listener are cleared, letting the base binding release
    // its own views.
    super.unbind();
  }
}
