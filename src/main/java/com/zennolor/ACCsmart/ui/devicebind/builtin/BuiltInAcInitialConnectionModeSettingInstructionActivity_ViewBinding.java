/*
 * Binds the initial-connection-mode instruction screen to
 * BuiltInAcInitialConnectionModeSettingInstructionActivity: a text and image area, a Wi-Fi band
 * tip, and three choice views. The off, on and blink views each get their own debouncing listener,
 * but all three call the same target.onClick, so the activity tells them apart by the view passed
 * in. unbind clears the eight view fields and the three listeners in a fixed sequence, then runs
 * the base unbind. Calling unbind twice throws.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInAcInitialConnectionModeSettingInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcInitialConnectionModeSettingInstructionActivity target;

  /**
   * One reference per clickable view, kept solely so unbind can detach each listener.
   */
  private View offButtonView;

  private View onButtonView;

  private View blinkButtonView;

  @UiThread
  public BuiltInAcInitialConnectionModeSettingInstructionActivity_ViewBinding(
      final BuiltInAcInitialConnectionModeSettingInstructionActivity target, View source) {
    // Delegates to the base binding with the same target and source before any subclass lookups.
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted field name if the id is not in source or the
    // view is not a TextView, so a layout mismatch surfaces at bind time.
    target.builtinInitConnContent = Utils.findRequiredViewAsType(source, R.id.builtin_init_conn_content, "field 'builtinInitConnContent'", TextView.class);
    target.builtinInitConnImage = Utils.findRequiredViewAsType(source, R.id.builtin_init_conn_image, "field 'builtinInitConnImage'", ImageView.class);
    target.builtinInitConnImageInfo = Utils.findRequiredViewAsType(source, R.id.builtin_init_conn_image_info, "field 'builtinInitConnImageInfo'", TextView.class);
    // The off, on and blink choices are bound as AutoSizeTextView rather than Button; castView
    // fails if the layout holds another type under these ids.
    view = Utils.findRequiredView(source, R.id.builtin_init_conn_btn_off, "field 'builtinInitConnBtnOff' and method 'onClick'");
    target.builtinInitConnBtnOff = Utils.castView(view, R.id.builtin_init_conn_btn_off, "field 'builtinInitConnBtnOff'", AutoSizeTextView.class);
    offButtonView = view;
    // Every click from the off, on and blink views ends up in the same onClick; debouncing means a
    // rapid tap on one then another may drop the second.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local variable view is reused, so the off button's reference must already be saved in
    // offButtonView before this reassignment.
    view = Utils.findRequiredView(source, R.id.builtin_init_conn_btn_on, "field 'builtinInitConnBtnOn' and method 'onClick'");
    target.builtinInitConnBtnOn = Utils.castView(view, R.id.builtin_init_conn_btn_on, "field 'builtinInitConnBtnOn'", AutoSizeTextView.class);
    onButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same pattern as off and on: find, cast into the field, remember for unbind, attach the
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.builtin_init_conn_btn_blink, "field 'builtinInitConnBtnBlink' and method 'onClick'");
    target.builtinInitConnBtnBlink = Utils.castView(view, R.id.builtin_init_conn_btn_blink, "field 'builtinInitConnBtnBlink'", AutoSizeTextView.class);
    blinkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The content area and the 2.4 GHz tip are plain required lookups with no listener, so unbind
    // only nulls them.
    target.builtinInitConnContentArea = Utils.findRequiredViewAsType(source, R.id.builtin_init_conn_content_area, "field 'builtinInitConnContentArea'", LinearLayout.class);
    target.builtinInitConnConfirm24GTip = Utils.findRequiredViewAsType(source, R.id.builtin_init_conn_confirm_24g_tip, "field 'builtinInitConnConfirm24GTip'", TextView.class);
  }

  @Override
  public void unbind() {
    BuiltInAcInitialConnectionModeSettingInstructionActivity target = this.target;
    // Clearing this.target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinInitConnContent = null;
    target.builtinInitConnImage = null;
    target.builtinInitConnImageInfo = null;
    target.builtinInitConnBtnOff = null;
    target.builtinInitConnBtnOn = null;
    target.builtinInitConnBtnBlink = null;
    target.builtinInitConnContentArea = null;
    target.builtinInitConnConfirm24GTip = null;

    // Each saved view drops its listener so none of the three keeps the activity reachable after
    // unbind.
    offButtonView.setOnClickListener(null);
    offButtonView = null;
    onButtonView.setOnClickListener(null);
    onButtonView = null;
    blinkButtonView.setOnClickListener(null);
    blinkButtonView = null;

    // The superclass unbind is last, mirroring the constructor where super ran first.
    super.unbind();
  }
}
