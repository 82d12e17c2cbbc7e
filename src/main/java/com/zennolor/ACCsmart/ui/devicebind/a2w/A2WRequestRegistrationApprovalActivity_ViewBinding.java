/*
 * Binds four views of an A2WRequestRegistrationApprovalActivity: three AutoSizeTextView fields and
 * one DeleteIconEditText. No click handling is set up. unbind clears those four fields once and
 * throws IllegalStateException on a repeat call.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class A2WRequestRegistrationApprovalActivity_ViewBinding implements Unbinder {
    private A2WRequestRegistrationApprovalActivity target;

    @UiThread
    public A2WRequestRegistrationApprovalActivity_ViewBinding(A2WRequestRegistrationApprovalActivity target, View source) {
        this.target = target;

        // Lookups run in order and stop at the first missing or mistyped view, which throws
        // IllegalStateException naming the field.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.A2W_request_registration_approval_title, "field 'mTitleTv'", AutoSizeTextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.A2W_request_registration_approval_content, "field 'mContent'", AutoSizeTextView.class);
        target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.A2W_request_registration_approval_msg_title, "field 'mMsgTitle'", AutoSizeTextView.class);
        // The view under this id must be a DeleteIconEditText for the cast check to pass.
        target.mMsgEdit = Utils.findRequiredViewAsType(source, R.id.A2W_request_registration_approval_msg_edit, "field 'mMsgEdit'", DeleteIconEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WRequestRegistrationApprovalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mContent = null;
        target.mMsgTitle = null;
        target.mMsgEdit = null;
    }
}
