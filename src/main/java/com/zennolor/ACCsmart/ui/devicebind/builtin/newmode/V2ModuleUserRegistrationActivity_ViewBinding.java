/*
 * Binds the registration activity's views from a layout root into its fields and sends clicks on
 * the register button to the activity's onClick through a debouncing listener. The constructor
 * looks up every view by id, and the lookup fails if a view is missing or has the wrong type.
 * unbind reverses the work by nulling each field and detaching the click listener. The pair must
 * be used in that order, and unbind may run only once; a second call throws.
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
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;

public class V2ModuleUserRegistrationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it first so that a repeated unbind can be detected.
     */
    private V2ModuleUserRegistrationActivity target;

    /**
     * Kept apart from target.mRegisterBtn so that unbind can still remove the click listener after
     * it has nulled the activity's field.
     */
    private View registerBtnView;

    @UiThread
    public V2ModuleUserRegistrationActivity_ViewBinding(final V2ModuleUserRegistrationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // type, and the quoted text names the field in that error.
        target.mMessageEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'mMessageEt'", DeleteIconEditText.class);
        target.v2DeviceRegisterUserStepProgress = Utils.findRequiredViewAsType(source, R.id.v2_device_register_user_step_progress, "field 'v2DeviceRegisterUserStepProgress'", V2StepProgressView.class);
        target.mNoteEt = Utils.findRequiredViewAsType(source, R.id.note_et, "field 'mNoteEt'", DeleteIconEditText.class);
        // Looked up and cast in two steps because the same raw view also receives the click
        // listener below.
        view = Utils.findRequiredView(source, R.id.v2_device_register_user_register_btn, "field 'mRegisterBtn' and method 'onClick'");
        target.mRegisterBtn = Utils.castView(view, R.id.v2_device_register_user_register_btn, "field 'mRegisterBtn'", Button.class);
        registerBtnView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the captured constructor parameter, not this.target, so clicks keep
                // reaching the activity until unbind removes the listener.
                target.onClick(v);
            }
        });
        target.mAirNameEt = Utils.findRequiredViewAsType(source, R.id.air_name_et, "field 'mAirNameEt'", DeleteIconEditText.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mAirNameTitleTv = Utils.findRequiredViewAsType(source, R.id.air_name_title_tv, "field 'mAirNameTitleTv'", TextView.class);
        target.mMsgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'mMsgTitleTv'", TextView.class);
        target.mNoteTitleTv = Utils.findRequiredViewAsType(source, R.id.note_title_tv, "field 'mNoteTitleTv'", TextView.class);
        target.mAirModelTv = Utils.findRequiredViewAsType(source, R.id.air_model_tv, "field 'mAirModelTv'", TextView.class);
        target.deviceRegisterUserDevModelTitle = Utils.findRequiredViewAsType(source, R.id.device_register_user_dev_model_title, "field 'deviceRegisterUserDevModelTitle'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
        target.v2DeviceRegisterUserScroll = Utils.findRequiredViewAsType(source, R.id.v2_device_register_user_scroll, "field 'v2DeviceRegisterUserScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        V2ModuleUserRegistrationActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind hits the null check and throws
        // instead of running again.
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

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer keeps it reachable.
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
    }
}
