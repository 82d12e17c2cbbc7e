/*
 * Binds a general dialog layout to the dialog's fields: title, message, content frame, root
 * layout, and cancel and OK buttons. Both button clicks go to the dialog's onClick through
 * debounced listeners. The constructor must run on the UI thread before any field is used. unbind
 * clears the six fields, removes both listeners and marks the binding spent by nulling target.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    private View cancelView;
    private View okView;

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another class, so each
        // field is non-null once the constructor returns.
        target.dialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'dialogCommonTitle'", TextView.class);
        target.dialogCommonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_message, "field 'dialogCommonMessage'", TextView.class);
        target.dialogCommonContent = Utils.findRequiredViewAsType(source, R.id.dialog_common_content, "field 'dialogCommonContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.dialog_common_cancel, "field 'dialogCommonCancel' and method 'onClick'");
        target.dialogCommonCancel = Utils.castView(view, R.id.dialog_common_cancel, "field 'dialogCommonCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_common_ok, "field 'dialogCommonOk' and method 'onClick'");
        target.dialogCommonOk = Utils.castView(view, R.id.dialog_common_ok, "field 'dialogCommonOk'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Looked up after the listeners are set. If it is missing, the constructor throws with
        // both buttons already holding listeners and no binding returned to unbind them.
        target.dialogCommonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_common_layout, "field 'dialogCommonLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogCommonTitle = null;
        target.dialogCommonMessage = null;
        target.dialogCommonContent = null;
        target.dialogCommonCancel = null;
        target.dialogCommonOk = null;
        target.dialogCommonLayout = null;

        // The listeners hold the target, so detaching them lets the dialog be released while its
        // views still exist.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
