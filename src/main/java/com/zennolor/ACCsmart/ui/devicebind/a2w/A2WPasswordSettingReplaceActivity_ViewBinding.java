/*
 * Binds twelve views of an A2WPasswordSettingReplaceActivity: a step progress view, nine
 * auto-sizing text views and two DeleteIconEditText inputs. The constructor stores each lookup
 * directly into the activity, so those fields are usable only after it returns. unbind reverses
 * this by nulling all twelve fields. No listeners are attached, so the binding holds no view
 * itself.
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

public class A2WPasswordSettingReplaceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. unbind checks it so the fields are cleared at most once.
     */
    private A2WPasswordSettingReplaceActivity target;

    /**
     * Main thread only. A failing lookup stops the constructor, leaving later fields unassigned.
     */
    @UiThread
    public A2WPasswordSettingReplaceActivity_ViewBinding(A2WPasswordSettingReplaceActivity target, View source) {
        this.target = target;

        // Each call checks that the id exists under source and that the view is assignable to the
        // given class, and throws IllegalStateException with the quoted field name otherwise.
        target.a2wPasswordSettingReplaceProgress = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_progress, "field 'a2wPasswordSettingReplaceProgress'", A2WStepProgressView.class);
        target.a2wPasswordSettingReplaceStepContent = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_step_content, "field 'a2wPasswordSettingReplaceStepContent'", AutoSizeTextView.class);
        // The current and new device id each use two views from separate ids, both
        // AutoSizeTextView. Swapping those ids in the layout would pass every type check here
        // unnoticed.
        target.a2wPasswordSettingReplaceCurrentDeviceIdContent = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_current_device_id_content, "field 'a2wPasswordSettingReplaceCurrentDeviceIdContent'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplaceCurrentDeviceId = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_current_device_id, "field 'a2wPasswordSettingReplaceCurrentDeviceId'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplaceNewDeviceIdContent = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_new_device_id_content, "field 'a2wPasswordSettingReplaceNewDeviceIdContent'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplaceNewDeviceId = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_new_device_id, "field 'a2wPasswordSettingReplaceNewDeviceId'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplaceUser = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_user, "field 'a2wPasswordSettingReplaceUser'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplacePswLen = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_psw_len, "field 'a2wPasswordSettingReplacePswLen'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplaceSubUser = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_sub_user, "field 'a2wPasswordSettingReplaceSubUser'", AutoSizeTextView.class);
        target.a2wPasswordSettingReplaceSetPassword = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_set_password, "field 'a2wPasswordSettingReplaceSetPassword'", AutoSizeTextView.class);
        // A view of any class other than DeleteIconEditText or its subclasses under either
        // password id fails the type check here.
        target.a2wPasswordSettingReplacePasswordEdit = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_password_edit, "field 'a2wPasswordSettingReplacePasswordEdit'", DeleteIconEditText.class);
        target.a2wPasswordSettingReplacePasswordEditAgain = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_replace_password_edit_again, "field 'a2wPasswordSettingReplacePasswordEditAgain'", DeleteIconEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy first, then the field is nulled, so a second unbind throws.
        A2WPasswordSettingReplaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and activity code that touches them
        // after unbind gets a NullPointerException.
        target.a2wPasswordSettingReplaceProgress = null;
        target.a2wPasswordSettingReplaceStepContent = null;
        target.a2wPasswordSettingReplaceCurrentDeviceIdContent = null;
        target.a2wPasswordSettingReplaceCurrentDeviceId = null;
        target.a2wPasswordSettingReplaceNewDeviceIdContent = null;
        target.a2wPasswordSettingReplaceNewDeviceId = null;
        target.a2wPasswordSettingReplaceUser = null;
        target.a2wPasswordSettingReplacePswLen = null;
        target.a2wPasswordSettingReplaceSubUser = null;
        target.a2wPasswordSettingReplaceSetPassword = null;
        target.a2wPasswordSettingReplacePasswordEdit = null;
        target.a2wPasswordSettingReplacePasswordEditAgain = null;
    }
}
