/*
 * Wires the owner-registration activity's fields to views found under a root view and sends taps
 * on the register button to the activity's onClick. unbind then undoes all of it. The constructor
 * looks up each required ID under source and casts it to the field's declared type. So it must run
 * after the layout is inflated and before the activity reads any of these fields. unbind nulls
 * those fields, detaches the button listener and can be called only once per binding.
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
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleOwnerRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value is how a second unbind
   * call is detected.
   */
  private V2ModuleOwnerRegistrationActivity target;

  /**
   * Kept apart from target.mRegisterBtn because unbind nulls that field and still needs the view
   * afterwards to remove the click listener.
   */
  private View registerBtnView;

  @UiThread
  public V2ModuleOwnerRegistrationActivity_ViewBinding(final V2ModuleOwnerRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.v2DeviceRegisterOwnerStepProgressView = Utils.findRequiredViewAsType(source, R.id.v2_device_register_owner_step_progress_view, "field 'v2DeviceRegisterOwnerStepProgressView'", V2StepProgressView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_air_name_des_1_tv, "field 'mTitleTv'", TextView.class);
    target.mAirNameTitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_register_owner_name_tv, "field 'mAirNameTitleTv'", TextView.class);
    target.mModelTitleTv = Utils.findRequiredViewAsType(source, R.id.v2_device_register_owner_model_tv, "field 'mModelTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v2_device_register_owner_btn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.v2_device_register_owner_btn, "field 'mRegisterBtn'", AutoSizeTextView.class);
    registerBtnView = view;
    // Debounced, so a burst of rapid taps does not reach onClick repeatedly. The listener keeps
    // the activity reachable through the captured target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mModelTv = Utils.findRequiredViewAsType(source, R.id.v2_device_register_owner_model_name_tv, "field 'mModelTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.v2_device_register_des_2_tv, "field 'mContentTv'", TextView.class);
    target.mAirNameEt = Utils.findRequiredViewAsType(source, R.id.v2_device_register_owner_name_et, "field 'mAirNameEt'", DeleteIconEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V2ModuleOwnerRegistrationActivity target = this.target;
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
