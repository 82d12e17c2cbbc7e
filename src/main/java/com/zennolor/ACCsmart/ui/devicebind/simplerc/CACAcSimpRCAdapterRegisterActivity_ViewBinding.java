/*
 * Binds the register screen's views from an inflated layout into the activity's fields and routes
 * taps on its register button to the activity's onClick. The constructor fills six display and
 * input fields, then the button, after the parent binding has run. Unbind reverses this: it nulls
 * each field, detaches the button listener and finally calls the parent's unbind. Construct once
 * per layout and call unbind at most once, because a second call throws.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class CACAcSimpRCAdapterRegisterActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. Unbind sets it to null, so it also marks whether the
   * binding has already been cleared.
   */
  private CACAcSimpRCAdapterRegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener from the register button.
   */
  private View registerButtonView;

  @UiThread
  public CACAcSimpRCAdapterRegisterActivity_ViewBinding(CACAcSimpRCAdapterRegisterActivity target,
      View source) {
    super(target, source);
    this.target = target;
    target.cacAdapterRegisterModelNoTv = Utils.findRequiredViewAsType(source, 2131297459, "field 'cacAdapterRegisterModelNoTv'", TextView.class);
    target.cacAdapterRegisterModelNo = Utils.findRequiredViewAsType(source, 2131297458, "field 'cacAdapterRegisterModelNo'", TextView.class);
    target.cacAdapterRegisterContent = Utils.findRequiredViewAsType(source, 2131297457, "field 'cacAdapterRegisterContent'", TextView.class);
    target.cacAdapterRegisterPwdTv = Utils.findRequiredViewAsType(source, 2131297461, "field 'cacAdapterRegisterPwdTv'", TextView.class);
    target.cacAdapterRegisterPwdEdit = Utils.findRequiredViewAsType(source, 2131297460, "field 'cacAdapterRegisterPwdEdit'", DeleteIconEditText.class);
    target.cacAdapterRegisterRePwdEdit = Utils.findRequiredViewAsType(source, 2131297462, "field 'cacAdapterRegisterRePwdEdit'", DeleteIconEditText.class);
    // Looked up as a plain View first because the same view both fills the button field and
    // receives the click listener. The message names both, so a missing view is reported with its
    // field and its handler.
    View view = Utils.findRequiredView(source, 2131297456, "field 'cacAdapterRegisterBtnRegister' and method 'onClick'");
    target.cacAdapterRegisterBtnRegister = Utils.castView(view, 2131297456, "field 'cacAdapterRegisterBtnRegister'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CACAcSimpRCAdapterRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacAdapterRegisterModelNoTv = null;
    target.cacAdapterRegisterModelNo = null;
    target.cacAdapterRegisterContent = null;
    target.cacAdapterRegisterPwdTv = null;
    target.cacAdapterRegisterPwdEdit = null;
    target.cacAdapterRegisterRePwdEdit = null;
    target.cacAdapterRegisterBtnRegister = null;

    registerButtonView.setOnClickListener(null);
    registerButtonView = null;

    super.unbind();
  }
}
