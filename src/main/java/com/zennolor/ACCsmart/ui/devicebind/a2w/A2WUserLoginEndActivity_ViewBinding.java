/*
 * Binds the step progress view and two auto-sizing text views of an A2WUserLoginEndActivity from a
 * root view into its fields. With no listeners to remove, unbind only nulls these three fields and
 * throws if the binding was already cleared.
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

public class A2WUserLoginEndActivity_ViewBinding implements Unbinder {
    private A2WUserLoginEndActivity target;

    @UiThread
    public A2WUserLoginEndActivity_ViewBinding(A2WUserLoginEndActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException naming the field,
        // so all three ids must be present under source.
        target.a2wUserLoginEndProgress = Utils.findRequiredViewAsType(source, R.id.A2W_user_login_ends_progress, "field 'a2wUserLoginEndProgress'", A2WStepProgressView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.A2W_user_login_ends_step, "field 'mTitleTv'", AutoSizeTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.A2W_user_login_ends_content, "field 'mContent'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WUserLoginEndActivity target = this.target;
        // The null check makes unbind single-use, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.a2wUserLoginEndProgress = null;
        target.mTitleTv = null;
        target.mContent = null;
    }
}
