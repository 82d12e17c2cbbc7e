/*
 * Binds an A2WWirelessAutomatedSettingActivity. Five progress and text views are stored in its
 * fields. Two clickable views, a question link and a QR code view, both forward debounced clicks
 * to the activity's single onClick. The QR code view gets only a listener and has no field in the
 * activity, so the binding's own reference is the only one used to detach it. unbind nulls the six
 * fields, detaches both listeners and rejects a second call.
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

public class A2WWirelessAutomatedSettingActivity_ViewBinding implements Unbinder {
    private A2WWirelessAutomatedSettingActivity target;

    /**
     * Views that carry listeners, kept so unbind can detach them. onClickView is the view under
     * the QR code id.
     */
    private View questionLinkView;
    private View onClickView;

    @UiThread
    public A2WWirelessAutomatedSettingActivity_ViewBinding(final A2WWirelessAutomatedSettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. The field-only lookups above do not need it.
        View view;
        target.a2wWirelessAutomateSettingProgress = Utils.findRequiredViewAsType(source, R.id.A2W_wireless_automated_setting_progress, "field 'a2wWirelessAutomateSettingProgress'", A2WStepProgressView.class);
        target.a2wWirelessAutomateSettingStepContent = Utils.findRequiredViewAsType(source, R.id.A2W_wireless_automated_setting_step_content, "field 'a2wWirelessAutomateSettingStepContent'", AutoSizeTextView.class);
        target.a2wWirelessAutomateSettingStepFirstContent = Utils.findRequiredViewAsType(source, R.id.A2W_wireless_automated_setting_content_first, "field 'a2wWirelessAutomateSettingStepFirstContent'", AutoSizeTextView.class);
        target.a2wWirelessAutomateSettingStepSecondContent = Utils.findRequiredViewAsType(source, R.id.A2W_wireless_automated_setting_content_second, "field 'a2wWirelessAutomateSettingStepSecondContent'", AutoSizeTextView.class);
        target.a2wWirelessAutomateSettingStepThirdContent = Utils.findRequiredViewAsType(source, R.id.A2W_wireless_automated_setting_step_content_third, "field 'a2wWirelessAutomateSettingStepThirdContent'", AutoSizeTextView.class);
        // The description names both the field and onClick, so a missing id reports both bindings
        // in the exception.
        view = Utils.findRequiredView(source, R.id.A2W_wireless_automated_setting_question_link, "field 'a2wWirelessAutomateSettingQuestionLink' and method 'onClick'");
        target.a2wWirelessAutomateSettingQuestionLink = Utils.castView(view, R.id.A2W_wireless_automated_setting_question_link, "field 'a2wWirelessAutomateSettingQuestionLink'", AutoSizeTextView.class);
        questionLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Only the method is bound here, so the view is checked for existence but never cast, and
        // any View class works under this id.
        view = Utils.findRequiredView(source, R.id.A2W_wireless_automated_setting_qr_code, "method 'onClick'");
        onClickView = view;
        // Both listeners call the same onClick, which gets the clicked view and must tell the two
        // apart from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WWirelessAutomatedSettingActivity target = this.target;
        // Throws if unbind already ran. Otherwise target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.a2wWirelessAutomateSettingProgress = null;
        target.a2wWirelessAutomateSettingStepContent = null;
        target.a2wWirelessAutomateSettingStepFirstContent = null;
        target.a2wWirelessAutomateSettingStepSecondContent = null;
        target.a2wWirelessAutomateSettingStepThirdContent = null;
        target.a2wWirelessAutomateSettingQuestionLink = null;

        // Both listeners captured the activity through the final target parameter. Removing them
        // here is what cuts that link, since nulling this.target alone leaves the listeners still
        // reaching the activity.
        questionLinkView.setOnClickListener(null);
        questionLinkView = null;
        onClickView.setOnClickListener(null);
        onClickView = null;
    }
}
