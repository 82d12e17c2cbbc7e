/*
 * Binds the views of the adapter registration screen to GlobalAdapterRegisterActivity. These are
 * labels for the model number and the password, the model number and content texts, two password
 * edit fields, and register and cancel buttons. The base GuidanceBaseActivity binding runs first.
 * Both buttons forward debounced clicks to the activity's onClick. unbind reverses everything and
 * may run only once.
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
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class GlobalAdapterRegisterActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GlobalAdapterRegisterActivity target;

  /**
   * Kept, like cancelBtnView, so unbind can detach the listener from this view.
   */
  private View registerBtnView;

  private View cancelBtnView;

  @UiThread
  public GlobalAdapterRegisterActivity_ViewBinding(final GlobalAdapterRegisterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups fail with an exception at bind time if an id is missing or a view is of another
    // type, rather than later at first use.
    target.globalAdapterRegisterModelNoTv = Utils.findRequiredViewAsType(source, R.id.global_adapter_register_model_no_tv, "field 'globalAdapterRegisterModelNoTv'", TextView.class);
    target.globalAdapterRegisterModelNo = Utils.findRequiredViewAsType(source, R.id.global_adapter_register_model_no, "field 'globalAdapterRegisterModelNo'", TextView.class);
    target.globalAdapterRegisterContent = Utils.findRequiredViewAsType(source, R.id.global_adapter_register_content, "field 'globalAdapterRegisterContent'", TextView.class);
    target.globalAdapterRegisterPwdTv = Utils.findRequiredViewAsType(source, R.id.global_adapter_register_pwd_tv, "field 'globalAdapterRegisterPwdTv'", TextView.class);
    // The password entry and its repetition are bound as two separate DeleteIconEditText fields.
    target.globalAdapterRegisterPwdEdit = Utils.findRequiredViewAsType(source, R.id.global_adapter_register_pwd_edit, "field 'globalAdapterRegisterPwdEdit'", DeleteIconEditText.class);
    target.globalAdapterRegisterRePwdEdit = Utils.findRequiredViewAsType(source, R.id.global_adapter_register_re_pwd_edit, "field 'globalAdapterRegisterRePwdEdit'", DeleteIconEditText.class);
    // The description names both the field and onClick, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.global_adapter_register_btn_register, "field 'globalAdapterRegisterBtnRegister' and method 'onClick'");
    target.globalAdapterRegisterBtnRegister = Utils.castView(view, R.id.global_adapter_register_btn_register, "field 'globalAdapterRegisterBtnRegister'", Button.class);
    registerBtnView = view;
    // Clicks are debounced and reach the activity's onClick with the clicked view, which is how it
    // tells register from cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_adapter_register_btn_cancel, "field 'globalAdapterRegisterBtnCancel' and method 'onClick'");
    target.globalAdapterRegisterBtnCancel = Utils.castView(view, R.id.global_adapter_register_btn_cancel, "field 'globalAdapterRegisterBtnCancel'", Button.class);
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
    GlobalAdapterRegisterActivity target = this.target;
    // target is cleared on the first call, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalAdapterRegisterModelNoTv = null;
    target.globalAdapterRegisterModelNo = null;
    target.globalAdapterRegisterContent = null;
    target.globalAdapterRegisterPwdTv = null;
    target.globalAdapterRegisterPwdEdit = null;
    target.globalAdapterRegisterRePwdEdit = null;
    target.globalAdapterRegisterBtnRegister = null;
    target.globalAdapterRegisterBtnCancel = null;

    // Removing both listeners drops the buttons' references to the activity before the fields go.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
