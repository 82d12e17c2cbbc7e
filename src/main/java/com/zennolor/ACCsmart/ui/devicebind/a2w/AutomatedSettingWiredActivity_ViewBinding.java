/*
 * Connects an AutomatedSettingWiredActivity to its layout. The constructor assigns six required
 * views found under source to activity fields and routes clicks on the question link and on one
 * more view to the activity's onClick. unbind is allowed once and clears the activity reference,
 * the six fields and both listeners.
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

public class AutomatedSettingWiredActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private AutomatedSettingWiredActivity target;

    /**
     * Kept only so unbind can detach the listeners after the activity's own fields have been
     * nulled.
     */
    private View viewClickable;
    private View viewQuestionLink;

    @UiThread
    public AutomatedSettingWiredActivity_ViewBinding(final AutomatedSettingWiredActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view class throws at bind time, naming the quoted field.
        target.automateWiredSettingProgress = Utils.findRequiredViewAsType(source, R.id.automate_wired_setting_progress, "field 'automateWiredSettingProgress'", A2WStepProgressView.class);
        target.automateWiredSettingStepContent = Utils.findRequiredViewAsType(source, R.id.automate_wired_setting_step_content, "field 'automateWiredSettingStepContent'", AutoSizeTextView.class);
        target.automateWiredSettingStepFirstContent = Utils.findRequiredViewAsType(source, R.id.automate_wired_setting_step_first_content, "field 'automateWiredSettingStepFirstContent'", AutoSizeTextView.class);
        target.automateWiredSettingStepDotFirstContent = Utils.findRequiredViewAsType(source, R.id.automate_wired_setting_step_dot_first_content, "field 'automateWiredSettingStepDotFirstContent'", AutoSizeTextView.class);
        target.automateWiredSettingStepSecondContent = Utils.findRequiredViewAsType(source, R.id.automate_wired_setting_step_second_content, "field 'automateWiredSettingStepSecondContent'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.automate_wired_setting_question_link, "field 'automateWiredSettingQuestionLink' and method 'onClick'");
        target.automateWiredSettingQuestionLink = Utils.castView(view, R.id.automate_wired_setting_question_link, "field 'automateWiredSettingQuestionLink'", AutoSizeTextView.class);
        viewQuestionLink = view;
        // A click arriving while another debounced click is still waiting for the main thread is
        // dropped; otherwise the view goes to onClick, which must tell the link from the other
        // clickable view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No activity field is bound for this view, only the onClick listener.
        view = Utils.findRequiredView(source, R.id.automate_wired_setting_clickable, "method 'onClick'");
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
        AutomatedSettingWiredActivity target = this.target;
        // Throws on a second call, since the first call set this.target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.automateWiredSettingProgress = null;
        target.automateWiredSettingStepContent = null;
        target.automateWiredSettingStepFirstContent = null;
        target.automateWiredSettingStepDotFirstContent = null;
        target.automateWiredSettingStepSecondContent = null;
        target.automateWiredSettingQuestionLink = null;

        // The listeners capture the final target; removing them keeps the views from calling
        // onClick or holding the activity after unbind.
        viewQuestionLink.setOnClickListener(null);
        viewQuestionLink = null;
        viewClickable.setOnClickListener(null);
        viewClickable = null;
    }
}
