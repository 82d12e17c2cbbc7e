/*
 * Fills a help dialog's view fields from its layout and routes its OK and close clicks to the
 * dialog's onClick. The constructor looks each view up under the source view and attaches
 * debounced listeners. unbind nulls the same fields and detaches both listeners, using the nulled
 * target field as the sign that it already ran.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of an A2WHelpDialogRegistrationMode layout to its fields and sends OK and close clicks to its
 * onClick. One instance serves one bind, and unbind may run only once.
 */
public class A2WHelpDialogRegistrationMode_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind; a null here is what a repeated
     * unbind detects.
     */
    private A2WHelpDialogRegistrationMode target;

    private View okButtonView;
    /**
     * The close view has no field on the target, so this is the only reference unbind has to it.
     */
    private View closeView;

    @UiThread
    public A2WHelpDialogRegistrationMode_ViewBinding(final A2WHelpDialogRegistrationMode target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source holds no view with the id or the view is not of the given
        // class. The quoted text names the field for that error, so a layout mismatch fails here
        // instead of leaving a null field.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.dialogA2wHelpTitle = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_help_title, "field 'dialogA2wHelpTitle'", TextView.class);
        target.dialogA2wHelpContent = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_help_content, "field 'dialogA2wHelpContent'", TextView.class);
        target.dialogA2wHelpHowReset = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_help_how_reset, "field 'dialogA2wHelpHowReset'", AutoSizeTextView.class);
        target.dialogA2wHelpHowResetContent = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_help_how_reset_content, "field 'dialogA2wHelpHowResetContent'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_a2w_help_okBt, "field 'dialogA2wHelpOkBt' and method 'onClick'");
        target.dialogA2wHelpOkBt = Utils.castView(view, R.id.dialog_a2w_help_okBt, "field 'dialogA2wHelpOkBt'", Button.class);
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Both listeners reach the same onClick, so the target must tell OK from close by the
        // clicked view.
        view = Utils.findRequiredView(source, R.id.dialog_a2w_help_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WHelpDialogRegistrationMode target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nestedScrollView = null;
        target.dialogA2wHelpTitle = null;
        target.dialogA2wHelpContent = null;
        target.dialogA2wHelpHowReset = null;
        target.dialogA2wHelpHowResetContent = null;
        target.dialogA2wHelpOkBt = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
