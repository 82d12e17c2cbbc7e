/*
 * Binds the CAC adapter registration screen. Four text views, two DeleteIconEditText fields and a
 * Button are found in source and stored on the activity, and the button's clicks go to the
 * activity's onClick. unbind nulls all seven fields, detaches the listener, and then hands over to
 * the base unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class CACAcAdapterRegisterActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private CACAcAdapterRegisterActivity target;

  /**
   * Holds the button as a plain View so unbind can detach its listener after the typed field has
   * been nulled.
   */
  private View viewBtnRegister;

  @UiThread
  public CACAcAdapterRegisterActivity_ViewBinding(final CACAcAdapterRegisterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cacAdapterRegisterModelNoTv = Utils.findRequiredViewAsType(source, R.id.cac_adapter_register_model_no_tv, "field 'cacAdapterRegisterModelNoTv'", TextView.class);
    target.cacAdapterRegisterModelNo = Utils.findRequiredViewAsType(source, R.id.cac_adapter_register_model_no, "field 'cacAdapterRegisterModelNo'", TextView.class);
    target.cacAdapterRegisterContent = Utils.findRequiredViewAsType(source, R.id.cac_adapter_register_content, "field 'cacAdapterRegisterContent'", TextView.class);
    target.cacAdapterRegisterPwdTv = Utils.findRequiredViewAsType(source, R.id.cac_adapter_register_pwd_tv, "field 'cacAdapterRegisterPwdTv'", TextView.class);
    // findRequiredViewAsType fails with IllegalStateException if this id resolves to a view of
    // another class, so the layout must declare a DeleteIconEditText, or a subclass of it, for
    // this id.
    target.cacAdapterRegisterPwdEdit = Utils.findRequiredViewAsType(source, R.id.cac_adapter_register_pwd_edit, "field 'cacAdapterRegisterPwdEdit'", DeleteIconEditText.class);
    target.cacAdapterRegisterRePwdEdit = Utils.findRequiredViewAsType(source, R.id.cac_adapter_register_re_pwd_edit, "field 'cacAdapterRegisterRePwdEdit'", DeleteIconEditText.class);
    view = Utils.findRequiredView(source, R.id.cac_adapter_register_btn_register, "field 'cacAdapterRegisterBtnRegister' and method 'onClick'");
    // castView reuses the View found just above, so the field and the click target are the same
    // object; a view here that is not a Button throws IllegalStateException.
    target.cacAdapterRegisterBtnRegister = Utils.castView(view, R.id.cac_adapter_register_btn_register, "field 'cacAdapterRegisterBtnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CACAcAdapterRegisterActivity target = this.target;
    // A second unbind reaches this point with target already null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacAdapterRegisterModelNoTv = null;
    target.cacAdapterRegisterModelNo = null;
    target.cacAdapterRegisterContent = null;
    target.cacAdapterRegisterPwdTv = null;
    target.cacAdapterRegisterPwdEdit = null;
    target.cacAdapterRegisterRePwdEdit = null;
    target.cacAdapterRegisterBtnRegister = null;

    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;

    // Base cleanup comes last, after every field this class set has been cleared.
    super.unbind();
  }
}
