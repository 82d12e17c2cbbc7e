/*
 * Generated view binding for BuiltInV2ModuleUserRegisterActivity. The constructor finds each
 * required view in source, in an order that differs from the activity's field declarations, stores
 * it in the matching activity field, and attaches a debouncing listener that forwards
 * register-button taps to the activity's onClick. unbind may run once: it nulls every field set
 * here and removes that listener. The activity's onClick switches on the view id, so the forwarded
 * view must be this button.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class BuiltInV2ModuleUserRegisterActivity_ViewBinding implements Unbinder {
    private BuiltInV2ModuleUserRegisterActivity target;

    /**
     * Held apart from the activity's mRegisterBtn so unbind can remove the listener after that
     * field has been nulled.
     */
    private View registerButtonView;

    @UiThread
    public BuiltInV2ModuleUserRegisterActivity_ViewBinding(final BuiltInV2ModuleUserRegisterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not a DeleteIconEditText; the quoted text
        // names the field in the error.
        target.mMessageEt = Utils.findRequiredViewAsType(source, R.id.mMessageEt, "field 'mMessageEt'",
            DeleteIconEditText.class);
        target.v2DeviceRegisterUserStepProgress = Utils.findRequiredViewAsType(source,
            R.id.v2_device_register_user_step_progress, "field 'v2DeviceRegisterUserStepProgress'",
            BuiltInV2StepProgressView.class);
        target.mNoteEt = Utils.findRequiredViewAsType(source, R.id.mNoteEt, "field 'mNoteEt'",
            DeleteIconEditText.class);
        // The button is found untyped and then cast, because that one view becomes both the typed
        // Button field and the holder of the click listener; the description names both the field
        // and the onClick method.
        view = Utils.findRequiredView(source, R.id.mRegisterBtn, "field 'mRegisterBtn' and method 'onClick'");
        target.mRegisterBtn = Utils.castView(view, R.id.mRegisterBtn, "field 'mRegisterBtn'", Button.class);
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mAirNameEt = Utils.findRequiredViewAsType(source, R.id.mAirNameEt, "field 'mAirNameEt'",
            DeleteIconEditText.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
        target.mAirNameTitleTv = Utils.findRequiredViewAsType(source, R.id.mAirNameTitleTv, "field 'mAirNameTitleTv'",
            TextView.class);
        target.mMsgTitleTv = Utils.findRequiredViewAsType(source, R.id.mMsgTitleTv, "field 'mMsgTitleTv'",
            TextView.class);
        target.mNoteTitleTv = Utils.findRequiredViewAsType(source, R.id.mNoteTitleTv, "field 'mNoteTitleTv'",
            TextView.class);
        target.mAirModelTv = Utils.findRequiredViewAsType(source, R.id.mAirModelTv, "field 'mAirModelTv'",
            TextView.class);
        target.deviceRegisterUserDevModelTitle = Utils.findRequiredViewAsType(source,
            R.id.device_register_user_dev_model_title, "field 'deviceRegisterUserDevModelTitle'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.mContentTv, "field 'mContentTv'",
            TextView.class);
        target.v2DeviceRegisterUserScroll = Utils.findRequiredViewAsType(source,
            R.id.v2_device_register_user_scroll, "field 'v2DeviceRegisterUserScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleUserRegisterActivity target = this.target;
        // Rejects a second call; the local copy taken just above lets the field writes below
        // proceed after this.target is cleared.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mMessageEt = null;
        target.v2DeviceRegisterUserStepProgress = null;
        target.mNoteEt = null;
        target.mRegisterBtn = null;
        target.mAirNameEt = null;
        target.mTitleTv = null;
        target.mAirNameTitleTv = null;
        target.mMsgTitleTv = null;
        target.mNoteTitleTv = null;
        target.mAirModelTv = null;
        target.deviceRegisterUserDevModelTitle = null;
        target.mContentTv = null;
        target.v2DeviceRegisterUserScroll = null;

        // After this the button no longer calls onClick, even if the view outlives the binding.
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
    }
}
