/*
 * Connects the adapter-registration screen's views to BuiltInAcAdapterRegisterActivity. The
 * constructor looks up each required view in source by id, stores it in the activity's matching
 * field, and routes the register button's clicks to the activity's onClick through a debouncing
 * listener. unbind reverses this by clearing those fields and the listener, then hands off to the
 * base binding. Each instance can be unbound only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInAcAdapterRegisterActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private BuiltInAcAdapterRegisterActivity target;

  /**
   * Holds the register button so unbind can remove its listener, because the anonymous listener
   * captures the activity.
   */
  private View registerButtonView;

  @UiThread
  public BuiltInAcAdapterRegisterActivity_ViewBinding(final BuiltInAcAdapterRegisterActivity target,
      View source) {
    // Runs first so the base binding can handle its part of target from the same source view
    // before these screen-specific lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing from source or the view is not of the given class. A layout change that drops or
    // retypes a view therefore fails here at bind time rather than later.
    target.builtinAdapterRegisterModelNoTv = Utils.findRequiredViewAsType(source, R.id.builtin_adapter_register_model_no_tv, "field 'builtinAdapterRegisterModelNoTv'", TextView.class);
    target.builtinAdapterRegisterModelNo = Utils.findRequiredViewAsType(source, R.id.builtin_adapter_register_model_no, "field 'builtinAdapterRegisterModelNo'", TextView.class);
    target.builtinAdapterRegisterContent = Utils.findRequiredViewAsType(source, R.id.builtin_adapter_register_content, "field 'builtinAdapterRegisterContent'", TextView.class);
    target.builtinAdapterRegisterPwdTv = Utils.findRequiredViewAsType(source, R.id.builtin_adapter_register_pwd_tv, "field 'builtinAdapterRegisterPwdTv'", TextView.class);
    target.builtinAdapterRegisterPwdEdit = Utils.findRequiredViewAsType(source, R.id.builtin_adapter_register_pwd_edit, "field 'builtinAdapterRegisterPwdEdit'", DeleteIconEditText.class);
    target.builtinAdapterRegisterRePwdEdit = Utils.findRequiredViewAsType(source, R.id.builtin_adapter_register_re_pwd_edit, "field 'builtinAdapterRegisterRePwdEdit'", DeleteIconEditText.class);
    // Looked up as a plain View because the same instance is both cast into the field and given
    // the click listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.builtin_adapter_register_btn_register, "field 'builtinAdapterRegisterBtnRegister' and method 'onClick'");
    target.builtinAdapterRegisterBtnRegister = Utils.castView(view, R.id.builtin_adapter_register_btn_register, "field 'builtinAdapterRegisterBtnRegister'", Button.class);
    registerButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap reaches target.onClick once. target is final so the anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuiltInAcAdapterRegisterActivity target = this.target;
    // A second unbind throws here. Because this.target is nulled before anything else, the guard
    // trips on every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.builtinAdapterRegisterModelNoTv = null;
    target.builtinAdapterRegisterModelNo = null;
    target.builtinAdapterRegisterContent = null;
    target.builtinAdapterRegisterPwdTv = null;
    target.builtinAdapterRegisterPwdEdit = null;
    target.builtinAdapterRegisterRePwdEdit = null;
    target.builtinAdapterRegisterBtnRegister = null;

    // Detaching the listener drops the view's reference to the anonymous class and, through it, to
    // the activity.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;

    // Base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
