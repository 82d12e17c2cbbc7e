/*
 * Binds the initial connection mode instruction screen: four texts, a content area and three
 * buttons held in the off, on and blink fields. All three buttons forward to the same onClick of
 * the activity, so the activity must tell them apart by the clicked view. Each button's view is
 * kept in its own field so unbind can detach all three listeners after nulling the activity
 * fields. Only then does the parent's unbind run.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCInitialConnectionModeSettingInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcSimpRCInitialConnectionModeSettingInstructionActivity target;

  /**
   * This and the next two fields hold the three button views apart from the activity's fields, so
   * their listeners can still be detached after unbind nulls those fields.
   */
  private View offButtonView;

  private View onButtonView;

  private View blinkButtonView;

  @UiThread
  public CACAcSimpRCInitialConnectionModeSettingInstructionActivity_ViewBinding(
      CACAcSimpRCInitialConnectionModeSettingInstructionActivity target, View source) {
    super(target, source);
    this.target = target;
    target.cacInitConnTopContent = Utils.findRequiredViewAsType(source, 2131297487, "field 'cacInitConnTopContent'", TextView.class);
    target.cacInitConnStep1 = Utils.findRequiredViewAsType(source, 2131297485, "field 'cacInitConnStep1'", TextView.class);
    target.cacInitConnStep2 = Utils.findRequiredViewAsType(source, 2131297486, "field 'cacInitConnStep2'", TextView.class);
    target.cacInitConnImageInfo = Utils.findRequiredViewAsType(source, 2131297482, "field 'cacInitConnImageInfo'", TextView.class);
    View view = Utils.findRequiredView(source, 2131297479, "field 'cacInitConnBtnOff' and method 'onClick'");
    target.cacInitConnBtnOff = Utils.castView(view, 2131297479, "field 'cacInitConnBtnOff'", AutoSizeTextView.class);
    offButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local view variable is reused for each button. Its value was already saved to
    // offButtonView, so reassigning it here loses nothing.
    view = Utils.findRequiredView(source, 2131297480, "field 'cacInitConnBtnOn' and method 'onClick'");
    target.cacInitConnBtnOn = Utils.castView(view, 2131297480, "field 'cacInitConnBtnOn'", AutoSizeTextView.class);
    onButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297478, "field 'cacInitConnBtnBlink' and method 'onClick'");
    target.cacInitConnBtnBlink = Utils.castView(view, 2131297478, "field 'cacInitConnBtnBlink'", AutoSizeTextView.class);
    blinkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up after the buttons. Any missing view makes construction throw before later fields
    // are set.
    target.cacInitConnContentArea = Utils.findRequiredViewAsType(source, 2131297481, "field 'cacInitConnContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CACAcSimpRCInitialConnectionModeSettingInstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacInitConnTopContent = null;
    target.cacInitConnStep1 = null;
    target.cacInitConnStep2 = null;
    target.cacInitConnImageInfo = null;
    target.cacInitConnBtnOff = null;
    target.cacInitConnBtnOn = null;
    target.cacInitConnBtnBlink = null;
    target.cacInitConnContentArea = null;

    // Listeners are removed after the activity fields are nulled. Both steps use only the saved
    // views, so the order between them does not matter.
    offButtonView.setOnClickListener(null);
    offButtonView = null;
    onButtonView.setOnClickListener(null);
    onButtonView = null;
    blinkButtonView.setOnClickListener(null);
    blinkButtonView = null;

    super.unbind();
  }
}
