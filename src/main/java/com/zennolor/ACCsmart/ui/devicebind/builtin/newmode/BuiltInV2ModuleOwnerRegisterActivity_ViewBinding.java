/*
 * Binds the owner-register screen's progress view, labels, model and content text views, name
 * field and register button onto the activity's fields, and routes the button's clicks to the
 * activity's onClick. Each lookup throws with a message naming the field when the id is absent
 * from the layout or has the wrong view type. A layout change that drops one of these ids
 * therefore fails at bind time. unbind nulls all eight fields, removes the listener and rejects a
 * second call.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInV2ModuleOwnerRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks for this to detect a repeated call.
   */
  private BuiltInV2ModuleOwnerRegisterActivity target;

  /**
   * Held so the listener can be removed even after the mRegisterBtn field is cleared.
   */
  private View registerBtnView;

  @UiThread
  public BuiltInV2ModuleOwnerRegisterActivity_ViewBinding(
      final BuiltInV2ModuleOwnerRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.v2DeviceRegisterOwnerStepProgressView = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_DEVICE_REGISTER_OWNER_STEP_PROGRESS_VIEW, "field 'v2DeviceRegisterOwnerStepProgressView'", BuiltInV2StepProgressView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_OWNER_REGISTER_TITLE_TV, "field 'mTitleTv'", TextView.class);
    target.mAirNameTitleTv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_OWNER_REGISTER_AIR_NAME_TV, "field 'mAirNameTitleTv'", TextView.class);
    target.mModelTitleTv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_OWNER_REGISTER_MODEL_NAME_TV, "field 'mModelTitleTv'", TextView.class);
    // The button is fetched untyped once, so the same view serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.BUILTIN_V2_OWNER_REGISTER_BUTTON, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.BUILTIN_V2_OWNER_REGISTER_BUTTON, "field 'mRegisterBtn'", AutoSizeTextView.class);
    registerBtnView = view;
    // Rapid repeat taps are dropped before they reach onClick, which adds its own lockAction
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mModelTv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_OWNER_REGISTER_MODEL_NUMBER_TV, "field 'mModelTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_OWNER_REGISTER_CONTENT_TV, "field 'mContentTv'", TextView.class);
    target.mAirNameEt = Utils.findRequiredViewAsType(source, R.id.BUILTIN_V2_OWNER_REGISTER_AIR_NAME_ET, "field 'mAirNameEt'", DeleteIconEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiltInV2ModuleOwnerRegisterActivity target = this.target;
    // Fails fast on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v2DeviceRegisterOwnerStepProgressView = null;
    target.mTitleTv = null;
    target.mAirNameTitleTv = null;
    target.mModelTitleTv = null;
    target.mRegisterBtn = null;
    target.mModelTv = null;
    target.mContentTv = null;
    target.mAirNameEt = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
