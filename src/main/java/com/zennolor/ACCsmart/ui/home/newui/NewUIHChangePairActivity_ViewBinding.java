/*
 * Looks up the views of a NewUIHChangePairActivity layout by id, stores them in the activity's
 * fields, and sends taps on the OK and cancel buttons to the activity's click method. The
 * constructor must run on the UI thread with the inflated layout as source. It fails fast with an
 * IllegalStateException if a required view is absent or of the wrong class. unbind then nulls
 * every field and detaches both listeners, and it may be called only once.
 */
package com.zennolor.ACCsmart.ui.home.newui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

public class NewUIHChangePairActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private NewUIHChangePairActivity target;
    /**
     * Kept as a plain View only so unbind can remove the listener set on it.
     */
    private View okView;
    private View cancelView;

    @UiThread
    public NewUIHChangePairActivity_ViewBinding(final NewUIHChangePairActivity target, View source) {
        this.target = target;
        // Each lookup throws and names the quoted field if the id is missing or the view is not
        // that class, so a layout change shows up here rather than as a later null field.
        target.newUiChangePairedGroupName = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_group_name, "field 'newUiChangePairedGroupName'", TextView.class);
        target.newUiChangePairedName = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_name, "field 'newUiChangePairedName'", TextView.class);
        target.newUiChangePairedNameEdit = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_name_edit, "field 'newUiChangePairedNameEdit'", DeleteIconEditText.class);
        target.newUiChangePairedRacNameTip = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_rac_name_tip, "field 'newUiChangePairedRacNameTip'", TextView.class);
        target.newUiChangePairedRacName = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_rac_name, "field 'newUiChangePairedRacName'", TextView.class);
        target.newUiChangePairedIaqNameTip = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_iaq_name_tip, "field 'newUiChangePairedIaqNameTip'", TextView.class);
        target.newUiChangePairedIaqName = Utils.findRequiredViewAsType(source, R.id.new_ui_change_paired_iaq_name, "field 'newUiChangePairedIaqName'", TextView.class);
        // Found as a View first so this one reference can be cast for the field and also keep the
        // listener.
        View view = Utils.findRequiredView(source, R.id.bt_new_ui_change_paired_ok, "field 'btNewUiChangePairedOk' and method 'click'");
        target.btNewUiChangePairedOk = Utils.castView(view, R.id.bt_new_ui_change_paired_ok, "field 'btNewUiChangePairedOk'", Button.class);
        this.okView = view;
        // The debouncing listener ignores a click that comes right after an earlier one, so a
        // quick double tap on OK reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.bt_new_ui_change_paired_cancel, "field 'btNewUiChangePairedCancel' and method 'click'");
        target.btNewUiChangePairedCancel = Utils.castView(view2, R.id.bt_new_ui_change_paired_cancel, "field 'btNewUiChangePairedCancel'", Button.class);
        this.cancelView = view2;
        // Both buttons call the same click(v), so the passed view is all that tells OK and cancel
        // apart.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewUIHChangePairActivity target = this.target;
        if (target == null) {
            // Guards against a second unbind, since this.target is cleared just below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.newUiChangePairedGroupName = null;
        target.newUiChangePairedName = null;
        target.newUiChangePairedNameEdit = null;
        target.newUiChangePairedRacNameTip = null;
        target.newUiChangePairedRacName = null;
        target.newUiChangePairedIaqNameTip = null;
        target.newUiChangePairedIaqName = null;
        target.btNewUiChangePairedOk = null;
        target.btNewUiChangePairedCancel = null;
        // Removing the listener drops the anonymous class, which captures the activity, from the
        // view.
        this.okView.setOnClickListener(null);
        this.okView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
