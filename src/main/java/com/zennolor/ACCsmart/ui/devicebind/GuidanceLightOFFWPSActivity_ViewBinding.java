/*
 * Wires the light-off WPS guidance screen's views into its activity. The constructor lets the base
 * binding run first, then fills two text fields and the next button, and routes that button's
 * clicks to the activity's onClick through a debouncing listener. unbind reverses this and may run
 * only once per binding.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceLightOFFWPSActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceLightOFFWPSActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View lightOffWpsBtnNextView;

  @UiThread
  public GuidanceLightOFFWPSActivity_ViewBinding(final GuidanceLightOFFWPSActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLightOffWpsContent = Utils.findRequiredViewAsType(source, R.id.light_off_wps_content, "field 'mLightOffWpsContent'", TextView.class);
    // The looked-up view is both the button field and the listener host, so it is fetched once and
    // cast separately; a missing id fails with the description string.
    view = Utils.findRequiredView(source, R.id.light_off_wps_btn_next, "field 'mLightOffWpsBtnNext' and method 'onClick'");
    target.mLightOffWpsBtnNext = Utils.castView(view, R.id.light_off_wps_btn_next, "field 'mLightOffWpsBtnNext'", Button.class);
    lightOffWpsBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLightOffWpsContent2 = Utils.findRequiredViewAsType(source, R.id.light_off_wps_content2, "field 'mLightOffWpsContent2'", TextView.class);
  }

  @Override
  public void unbind() {
    GuidanceLightOFFWPSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLightOffWpsContent = null;
    target.mLightOffWpsBtnNext = null;
    target.mLightOffWpsContent2 = null;

    lightOffWpsBtnNextView.setOnClickListener(null);
    lightOffWpsBtnNextView = null;

    super.unbind();
  }
}
