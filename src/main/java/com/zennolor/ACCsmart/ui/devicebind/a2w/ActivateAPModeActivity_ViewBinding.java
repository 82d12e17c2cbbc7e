/*
 * Connects an ActivateAPModeActivity to its layout by looking up six required views under source
 * by id and assigning them to activity fields, with no listeners attached. unbind clears the
 * activity reference and those fields, and may be called only once.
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

public class ActivateAPModeActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity's fields; it is null once unbind has run.
     */
    private ActivateAPModeActivity target;

    @UiThread
    public ActivateAPModeActivity_ViewBinding(ActivateAPModeActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from source or the view
        // is not of the given class, so the layout must contain all six views.
        target.activateApModeProgress = Utils.findRequiredViewAsType(source, R.id.activate_ap_mode_progress, "field 'activateApModeProgress'", A2WStepProgressView.class);
        target.activateApModeStepContent = Utils.findRequiredViewAsType(source, R.id.activate_ap_mode_step_content, "field 'activateApModeStepContent'", AutoSizeTextView.class);
        target.activateApModeStepFirstContent = Utils.findRequiredViewAsType(source, R.id.activate_ap_mode_step_first_content, "field 'activateApModeStepFirstContent'", AutoSizeTextView.class);
        target.activateApModeStepSecondContent = Utils.findRequiredViewAsType(source, R.id.activate_ap_mode_step_second_content, "field 'activateApModeStepSecondContent'", AutoSizeTextView.class);
        target.activateApModeNoteTitle = Utils.findRequiredViewAsType(source, R.id.activate_ap_mode_note_title, "field 'activateApModeNoteTitle'", AutoSizeTextView.class);
        target.activateApModeOperateContent = Utils.findRequiredViewAsType(source, R.id.activate_ap_mode_operate_content, "field 'activateApModeOperateContent'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivateAPModeActivity target = this.target;
        // this.target is null only after an earlier unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // No listeners exist here, so nulling the six fields is the whole clean-up.
        target.activateApModeProgress = null;
        target.activateApModeStepContent = null;
        target.activateApModeStepFirstContent = null;
        target.activateApModeStepSecondContent = null;
        target.activateApModeNoteTitle = null;
        target.activateApModeOperateContent = null;
    }
}
