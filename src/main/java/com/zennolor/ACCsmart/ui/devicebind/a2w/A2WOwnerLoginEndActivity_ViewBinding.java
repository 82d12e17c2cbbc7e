/*
 * Binds an A2WOwnerLoginEndActivity to three views found under a root view: a step progress view
 * and two auto-sizing text views. They are stored directly in the activity's fields. No click
 * handling is installed, so unbind only has to null those fields, and it throws if called a second
 * time.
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

public class A2WOwnerLoginEndActivity_ViewBinding implements Unbinder {
    private A2WOwnerLoginEndActivity target;

    @UiThread
    public A2WOwnerLoginEndActivity_ViewBinding(A2WOwnerLoginEndActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws IllegalStateException with the quoted
        // field name, so the layout must hold all three ids or the constructor fails partway.
        target.a2wPasswordSettingProgress = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_ends_progress, "field 'a2wPasswordSettingProgress'", A2WStepProgressView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_ends_step, "field 'mTitleTv'", AutoSizeTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.A2W_password_setting_ends_content, "field 'mContent'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WOwnerLoginEndActivity target = this.target;
        // A null target means unbind already ran, so this check makes the binding single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.a2wPasswordSettingProgress = null;
        target.mTitleTv = null;
        target.mContent = null;
    }
}
