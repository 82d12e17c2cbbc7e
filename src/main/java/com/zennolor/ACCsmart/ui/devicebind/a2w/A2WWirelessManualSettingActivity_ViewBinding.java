/*
 * Connects an A2WWirelessManualSettingActivity to the views of its layout using ButterKnife
 * helpers. The constructor looks up each required view under source by resource id and stores it
 * in a field of the activity. It also routes clicks on three views to the activity's onClick.
 * unbind undoes this once: it drops the activity reference, nulls each of the twelve fields it set
 * and detaches the three listeners. The constructor must run on the UI thread before the activity
 * reads those fields, and unbind may be called only once after it.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class A2WWirelessManualSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private A2WWirelessManualSettingActivity target;

    /**
     * Views that carry a click listener, kept so unbind can remove those listeners after the
     * activity's fields are nulled; viewClickable has no matching activity field because its
     * lookup names only the method.
     */
    private View viewClickable;
    private View viewSendMessage;
    private View viewQuestionLink;

    @UiThread
    public A2WWirelessManualSettingActivity_ViewBinding(final A2WWirelessManualSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // from source or the view is not of the requested class, so a layout mismatch shows up at
        // bind time rather than as a later null.
        target.a2wWirelessManualSettingProgress = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_progress, "field 'a2wWirelessManualSettingProgress'", A2WStepProgressView.class);
        target.a2wWirelessManualSettingStepContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_step_content, "field 'a2wWirelessManualSettingStepContent'", AutoSizeTextView.class);
        target.a2wWirelessManualSettingStepFirstContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_step_first_content, "field 'a2wWirelessManualSettingStepFirstContent'", AutoSizeTextView.class);
        target.a2wWirelessManualSettingSettingsContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_settings_content, "field 'a2wWirelessManualSettingSettingsContent'", AutoSizeTextView.class);
        target.a2wWirelessManualSettingSsidDis = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_ssid_dis, "field 'a2wWirelessManualSettingSsidDis'", AutoSizeTextView.class);
        target.a2wWirelessManualSettingSsidEdit = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_ssid_edit, "field 'a2wWirelessManualSettingSsidEdit'", DeleteIconEditText.class);
        target.a2wWirelessManualSettingPasswordDis = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_password_dis, "field 'a2wWirelessManualSettingPasswordDis'", AutoSizeTextView.class);
        target.a2wWirelessManualSettingPasswordEdit = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_password_edit, "field 'a2wWirelessManualSettingPasswordEdit'", DeleteIconEditText.class);
        // The view is found once and then cast, so the same instance serves as the activity's
        // Button field and as the listener holder kept in viewSendMessage.
        view = Utils.findRequiredView(source, R.id.a2w_wireless_manual_setting_send_message, "field 'a2wWirelessManualSettingSendMessage' and method 'onClick'");
        target.a2wWirelessManualSettingSendMessage = Utils.castView(view, R.id.a2w_wireless_manual_setting_send_message, "field 'a2wWirelessManualSettingSendMessage'", Button.class);
        viewSendMessage = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous debounced click, then passes the view to the activity's shared onClick,
        // which must tell the three click sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.a2wWirelessManualSettingSecondContent = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_second_content, "field 'a2wWirelessManualSettingSecondContent'", AutoSizeTextView.class);
        target.a2wWirelessManualSettingMacDis = Utils.findRequiredViewAsType(source, R.id.a2w_wireless_manual_setting_mac_dis, "field 'a2wWirelessManualSettingMacDis'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.a2w_wireless_manual_setting_question_link, "field 'a2wWirelessManualSettingQuestionLink' and method 'onClick'");
        target.a2wWirelessManualSettingQuestionLink = Utils.castView(view, R.id.a2w_wireless_manual_setting_question_link, "field 'a2wWirelessManualSettingQuestionLink'", AutoSizeTextView.class);
        viewQuestionLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is attached here; the activity gets no field for this view, so it can be
        // recognised only through the View argument passed to onClick.
        view = Utils.findRequiredView(source, R.id.a2w_wireless_manual_setting_clickable, "method 'onClick'");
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
        A2WWirelessManualSettingActivity target = this.target;
        // Reading target into a local and nulling this.target before the clean-up means a second
        // unbind throws instead of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields means the activity no longer holds references to these
        // views once unbind returns.
        target.a2wWirelessManualSettingProgress = null;
        target.a2wWirelessManualSettingStepContent = null;
        target.a2wWirelessManualSettingStepFirstContent = null;
        target.a2wWirelessManualSettingSettingsContent = null;
        target.a2wWirelessManualSettingSsidDis = null;
        target.a2wWirelessManualSettingSsidEdit = null;
        target.a2wWirelessManualSettingPasswordDis = null;
        target.a2wWirelessManualSettingPasswordEdit = null;
        target.a2wWirelessManualSettingSendMessage = null;
        target.a2wWirelessManualSettingSecondContent = null;
        target.a2wWirelessManualSettingMacDis = null;
        target.a2wWirelessManualSettingQuestionLink = null;

        // The anonymous listeners capture the final target, so each one is removed here; left
        // attached, a view would keep the activity reachable and could still call onClick after
        // unbind.
        viewSendMessage.setOnClickListener(null);
        viewSendMessage = null;
        viewQuestionLink.setOnClickListener(null);
        viewQuestionLink = null;
        viewClickable.setOnClickListener(null);
        viewClickable = null;
    }
}
