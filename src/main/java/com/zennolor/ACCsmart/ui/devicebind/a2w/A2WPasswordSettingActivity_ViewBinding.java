/*
 * Fills eleven view fields of an A2WPasswordSettingActivity from a root view: one step progress
 * view, eight auto-sizing text views and two DeleteIconEditText inputs. There are no click
 * bindings, so the class keeps no view references of its own, only the activity. unbind nulls the
 * same eleven fields and rejects a repeated call.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class A2WPasswordSettingActivity_ViewBinding implements Unbinder {
    /**
     * The binding's only state. Null means unbind has already run.
     */
    private A2WPasswordSettingActivity target;

    /**
     * Must be called on the main thread because it reads the view hierarchy. Lookups run in order,
     * so if one id is missing, the fields before it are assigned and those after it are left
     * untouched.
     */
    @UiThread
    public A2WPasswordSettingActivity_ViewBinding(A2WPasswordSettingActivity target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message when the id is absent or
        // the view has another class.
        target.a2wPasswordSettingProgress = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_progress, "field 'a2wPasswordSettingProgress'", A2WStepProgressView.class);
        target.a2wPasswordSettingStepContent = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_step_content, "field 'a2wPasswordSettingStepContent'", AutoSizeTextView.class);
        target.a2wPasswordSettingDeviceId = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_device_id, "field 'a2wPasswordSettingDeviceId'", AutoSizeTextView.class);
        target.a2wPasswordSettingOwner = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_owner, "field 'a2wPasswordSettingOwner'", AutoSizeTextView.class);
        target.a2wPasswordSettingPasswordLen = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_password_len, "field 'a2wPasswordSettingPasswordLen'", AutoSizeTextView.class);
        target.a2wPasswordSettingSubUser = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_sub_user, "field 'a2wPasswordSettingSubUser'", AutoSizeTextView.class);
        target.a2wPasswordSettingUser = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_user, "field 'a2wPasswordSettingUser'", AutoSizeTextView.class);
        target.a2wPasswordSettingUserContent = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_user_content, "field 'a2wPasswordSettingUserContent'", AutoSizeTextView.class);
        target.a2wPasswordSettingSetPassword = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_set_password, "field 'a2wPasswordSettingSetPassword'", AutoSizeTextView.class);
        // Both edit fields are typed as DeleteIconEditText, so the views under these ids must be
        // that class or a subclass, or the cast check throws.
        target.a2wPasswordSettingPasswordEdit = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_password_edit, "field 'a2wPasswordSettingPasswordEdit'", DeleteIconEditText.class);
        target.a2wPasswordSettingPasswordEditAgain = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_password_edit_again, "field 'a2wPasswordSettingPasswordEditAgain'", DeleteIconEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // nulled.
        A2WPasswordSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the views be collected even if the activity object stays alive.
        target.a2wPasswordSettingProgress = null;
        target.a2wPasswordSettingStepContent = null;
        target.a2wPasswordSettingDeviceId = null;
        target.a2wPasswordSettingOwner = null;
        target.a2wPasswordSettingPasswordLen = null;
        target.a2wPasswordSettingSubUser = null;
        target.a2wPasswordSettingUser = null;
        target.a2wPasswordSettingUserContent = null;
        target.a2wPasswordSettingSetPassword = null;
        target.a2wPasswordSettingPasswordEdit = null;
        target.a2wPasswordSettingPasswordEditAgain = null;
    }
}
