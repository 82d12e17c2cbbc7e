/*
 * Binds a scrolling dialog layout's message, title, content frame, root layout, and cancel and OK
 * buttons to the dialog. Both button clicks go to its onClick via debounced listeners. unbind
 * empties the six fields and removes the listeners, and only the first call succeeds.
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

public class CommonScrollDialog_ViewBinding implements Unbinder {
    private CommonScrollDialog target;

    /**
     * Keep the button instances so unbind can clear their listeners without another lookup.
     */
    private View cancelView;
    private View okView;

    @UiThread
    public CommonScrollDialog_ViewBinding(final CommonScrollDialog target, View source) {
        this.target = target;

        View view;
        target.dialogCommonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_message, "field 'dialogCommonMessage'", TextView.class);
        target.dialogCommonContent = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_content, "field 'dialogCommonContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.dialog_common_scroll_cancel, "field 'dialogCommonCancel' and method 'onClick'");
        target.dialogCommonCancel = Utils.castView(view, R.id.dialog_common_scroll_cancel, "field 'dialogCommonCancel'", Button.class);
        cancelView = view;
        // Both buttons reach one onClick, so the dialog tells cancel from OK by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_common_scroll_ok, "field 'dialogCommonOk' and method 'onClick'");
        target.dialogCommonOk = Utils.castView(view, R.id.dialog_common_scroll_ok, "field 'dialogCommonOk'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These two lookups follow the listener setup. If either id is missing, the constructor
        // throws after the buttons already have listeners, leaving no binding to unbind them.
        target.dialogCommonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_layout, "field 'dialogCommonLayout'", LinearLayout.class);
        // dialog_common_scroll_title is the same id the title-scroll binders use, so layouts for
        // both dialogs must carry it.
        target.dialogCommonScrollTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_title, "field 'dialogCommonScrollTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonScrollDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogCommonMessage = null;
        target.dialogCommonContent = null;
        target.dialogCommonCancel = null;
        target.dialogCommonOk = null;
        target.dialogCommonLayout = null;
        target.dialogCommonScrollTitle = null;

        // Both the field clearing and the listener removal must happen; otherwise the views keep
        // the dialog reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
