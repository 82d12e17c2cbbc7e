/*
 * Connects an A2WWirelessRegistrationModeActivity to its layout. The constructor finds seven
 * required views under source by id and assigns them to activity fields. It routes clicks on the
 * question link and on one further view to the activity's onClick. unbind runs once and clears the
 * activity reference, those seven fields and both listeners.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class A2WWirelessRegistrationModeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private A2WWirelessRegistrationModeActivity target;

    /**
     * Held only so unbind can remove the listeners; viewClickable has no activity field at all.
     */
    private View viewClickable;
    private View viewQuestionLink;

    @UiThread
    public A2WWirelessRegistrationModeActivity_ViewBinding(final A2WWirelessRegistrationModeActivity target, View source) {
        this.target = target;

        View view;
        // Any id missing from source, or a view not of the requested class, makes this throw with
        // the quoted field in the message, aborting the constructor with the earlier fields
        // already assigned.
        target.a2wWirelessRegistrationModeProgress = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_registration_mode_progress, "field 'a2wWirelessRegistrationModeProgress'", A2WStepProgressView.class);
        target.a2wWirelessRegistrationModeStepContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_registration_mode_step_content, "field 'a2wWirelessRegistrationModeStepContent'", AutoSizeTextView.class);
        target.a2wWirelessRegistrationModeContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_registration_mode_content, "field 'a2wWirelessRegistrationModeContent'", AutoSizeTextView.class);
        target.a2wWirelessRegistrationModeWhenSuccess = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_registration_mode_when_success, "field 'a2wWirelessRegistrationModeWhenSuccess'", AutoSizeTextView.class);
        target.a2wWirelessRegistrationModeIfNotSuccess = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_registration_mode_if_not_success, "field 'a2wWirelessRegistrationModeIfNotSuccess'", AutoSizeTextView.class);
        target.a2wWirelessRegistrationModeNotSuccessOperate = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_registration_mode_not_success_operate, "field 'a2wWirelessRegistrationModeNotSuccessOperate'", AutoSizeTextView.class);
        // The link is both a field and a click source, so the view is found once, cast, and reused
        // for the listener.
        view = Utils.findRequiredView(source, R.id.a2w_wireless_registration_mode_question_link, "field 'a2wWirelessRegistrationModeQuestionLink' and method 'onClick'");
        target.a2wWirelessRegistrationModeQuestionLink = Utils.castView(view, R.id.a2w_wireless_registration_mode_question_link, "field 'a2wWirelessRegistrationModeQuestionLink'", AutoSizeTextView.class);
        viewQuestionLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets a listener but no field; in onClick the activity can identify it only
        // through the View it receives.
        view = Utils.findRequiredView(source, R.id.a2w_wireless_registration_mode_clickable, "method 'onClick'");
        viewClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WWirelessRegistrationModeActivity target = this.target;
        // A second call finds this.target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.a2wWirelessRegistrationModeProgress = null;
        target.a2wWirelessRegistrationModeStepContent = null;
        target.a2wWirelessRegistrationModeContent = null;
        target.a2wWirelessRegistrationModeWhenSuccess = null;
        target.a2wWirelessRegistrationModeIfNotSuccess = null;
        target.a2wWirelessRegistrationModeNotSuccessOperate = null;
        target.a2wWirelessRegistrationModeQuestionLink = null;

        // Removing the listeners releases the captured target; viewClickable has to be cleared
        // here because no activity field refers to it.
        viewQuestionLink.setOnClickListener(null);
        viewQuestionLink = null;
        viewClickable.setOnClickListener(null);
        viewClickable = null;
    }
}
