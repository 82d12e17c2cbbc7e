/*
 * Finds nine views of ReplaceDeviceIdActivity's layout by resource id and assigns them to the
 * activity's fields: a step progress view, four AutoSizeTextView labels, two CommonEditText inputs
 * and two ImageViews. No listeners are attached, so unbind only nulls those fields, and it may run
 * at most once per binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonEditText;

public class ReplaceDeviceIdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is what rejects a second unbind.
   */
  private ReplaceDeviceIdActivity target;

  @UiThread
  public ReplaceDeviceIdActivity_ViewBinding(ReplaceDeviceIdActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, the lookup throws an
    // IllegalStateException quoting the field description.
    target.replaceDeviceIdProgress = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdProgress, "field 'replaceDeviceIdProgress'", A2WStepProgressView.class);
    target.replaceDeviceIdStepContent = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdStepContent, "field 'replaceDeviceIdStepContent'", AutoSizeTextView.class);
    target.replaceDeviceIdCurrentId = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdCurrentId, "field 'replaceDeviceIdCurrentId'", AutoSizeTextView.class);
    target.replaceDeviceIdContent = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdContent, "field 'replaceDeviceIdContent'", AutoSizeTextView.class);
    target.replaceDeviceIdNewIdDisplay = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdNewIdDisplay, "field 'replaceDeviceIdNewIdDisplay'", AutoSizeTextView.class);
    // These two inputs must be CommonEditText in the layout, or binding fails at this point.
    target.replaceDeviceIdPrevious = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdPrevious, "field 'replaceDeviceIdPrevious'", CommonEditText.class);
    target.replaceDeviceIdLast = Utils.findRequiredViewAsType(source, R.id.replaceDeviceIdLast, "field 'replaceDeviceIdLast'", CommonEditText.class);
    // The field name ends in Img but the id does not, so renaming either one means editing this
    // line and the matching line in unbind.
    target.replaceDeviceCZTAW1BImg = Utils.findRequiredViewAsType(source, R.id.replaceDeviceCZTAW1B, "field 'replaceDeviceCZTAW1BImg'", ImageView.class);
    target.replaceDeviceCZTAW1CImg = Utils.findRequiredViewAsType(source, R.id.replaceDeviceCZTAW1C, "field 'replaceDeviceCZTAW1CImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceDeviceIdActivity target = this.target;
    // Fails on a repeated unbind, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replaceDeviceIdProgress = null;
    target.replaceDeviceIdStepContent = null;
    target.replaceDeviceIdCurrentId = null;
    target.replaceDeviceIdContent = null;
    target.replaceDeviceIdNewIdDisplay = null;
    target.replaceDeviceIdPrevious = null;
    target.replaceDeviceIdLast = null;
    // After these nulls the activity no longer references the layout's views.
    target.replaceDeviceCZTAW1BImg = null;
    target.replaceDeviceCZTAW1CImg = null;
  }
}
