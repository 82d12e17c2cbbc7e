/*
 * Connects an A2WGroupChangeActivity to its layout. The constructor looks up five views under the
 * given root view, stores them in the activity's fields, and routes clicks on the change button to
 * the activity's onClick. unbind later clears those fields and removes the button listener. The
 * constructor needs the views with these ids to already be under source, and unbind may run only
 * once per binding.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;

public class A2WGroupChangeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private A2WGroupChangeActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on the button.
     */
    private View buttonView;

    @UiThread
    public A2WGroupChangeActivity_ViewBinding(final A2WGroupChangeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // from source, so a layout without one of these views fails here rather than later with a
        // null field.
        target.a2wGroupChangeDeviceName = Utils.findRequiredViewAsType(source, R.id.A2W_group_change_device_name, "field 'a2wGroupChangeDeviceName'", TextView.class);
        target.a2wGroupChangeDeviceNameContent = Utils.findRequiredViewAsType(source, R.id.A2W_group_change_device_name_content, "field 'a2wGroupChangeDeviceNameContent'", TextView.class);
        target.a2wGroupChangeGroupContent = Utils.findRequiredViewAsType(source, R.id.A2W_group_change_group_content, "field 'a2wGroupChangeGroupContent'", TextView.class);
        target.a2wGroupChangeSpinner = Utils.findRequiredViewAsType(source, R.id.A2W_group_change_spinner, "field 'a2wGroupChangeSpinner'", SpinnerPopupWindow.class);
        // The button is fetched as a plain View first, so the same reference can be cast into the
        // field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.A2W_group_change_button, "field 'a2wGroupChangeButton' and method 'onClick'");
        target.a2wGroupChangeButton = Utils.castView(view, R.id.A2W_group_change_button, "field 'a2wGroupChangeButton'", Button.class);
        buttonView = view;
        // The debouncing listener drops a click that arrives before its shared enable flag is
        // reset on the next main-thread post, so a quick double tap reaches onClick once.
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
        A2WGroupChangeActivity target = this.target;
        // Reading target into a local and nulling the field first makes a second unbind throw
        // instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.a2wGroupChangeDeviceName = null;
        target.a2wGroupChangeDeviceNameContent = null;
        target.a2wGroupChangeGroupContent = null;
        target.a2wGroupChangeSpinner = null;
        target.a2wGroupChangeButton = null;

        // The anonymous listener holds the activity through the final target parameter, so it must
        // be detached here or the button would keep the activity reachable after unbind.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
