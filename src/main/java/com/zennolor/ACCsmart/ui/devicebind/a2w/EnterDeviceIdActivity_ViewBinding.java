/*
 * Binds eight views of the device-id entry screen to EnterDeviceIdActivity's fields and clears
 * them on unbind. No click listeners are attached, so unbind has no views of its own to release.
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

public class EnterDeviceIdActivity_ViewBinding implements Unbinder {
    private EnterDeviceIdActivity target;

    /**
     * Each lookup throws IllegalStateException if its id is missing from source or has the wrong
     * view class. The two id inputs must be CommonEditText and the two images must be ImageView.
     */
    @UiThread
    public EnterDeviceIdActivity_ViewBinding(EnterDeviceIdActivity target, View source) {
        this.target = target;

        target.entryDeviceIdProgress = Utils.findRequiredViewAsType(source, R.id.entry_device_id_progress, "field 'entryDeviceIdProgress'", A2WStepProgressView.class);
        target.entryDeviceIdStepContent = Utils.findRequiredViewAsType(source, R.id.entry_device_id_step_content, "field 'entryDeviceIdStepContent'", AutoSizeTextView.class);
        target.entryDeviceIdContent = Utils.findRequiredViewAsType(source, R.id.entry_device_id_content, "field 'entryDeviceIdContent'", AutoSizeTextView.class);
        target.entryDeviceIdDisplay = Utils.findRequiredViewAsType(source, R.id.entry_device_id_display, "field 'entryDeviceIdDisplay'", AutoSizeTextView.class);
        target.entryDeviceIdPrevious = Utils.findRequiredViewAsType(source, R.id.entry_device_id_previous, "field 'entryDeviceIdPrevious'", CommonEditText.class);
        target.entryDeviceIdLast = Utils.findRequiredViewAsType(source, R.id.entry_device_id_last, "field 'entryDeviceIdLast'", CommonEditText.class);
        target.entryDeviceCZTAW1BImg = Utils.findRequiredViewAsType(source, R.id.entry_device_czt_aw1b_img, "field 'entryDeviceCZTAW1BImg'", ImageView.class);
        target.entryDeviceCZTAW1CImg = Utils.findRequiredViewAsType(source, R.id.entry_device_czt_aw1c_img, "field 'entryDeviceCZTAW1CImg'", ImageView.class);
    }

    /**
     * Only the activity fields are nulled. Calling it a second time throws because this.target is
     * already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        EnterDeviceIdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entryDeviceIdProgress = null;
        target.entryDeviceIdStepContent = null;
        target.entryDeviceIdContent = null;
        target.entryDeviceIdDisplay = null;
        target.entryDeviceIdPrevious = null;
        target.entryDeviceIdLast = null;
        target.entryDeviceCZTAW1BImg = null;
        target.entryDeviceCZTAW1CImg = null;
    }
}
