/*
 * Binds a title-plus-scroll dialog layout to the dialog: message, title, content frame, root
 * layout, and cancel and OK buttons. Both button clicks go to its onClick through debounced
 * listeners. It shares ids with the other binders here: the title uses dialog_common_scroll_title,
 * and the rest use the dialog_common_title_scroll prefix also looked up by the new-UI variant.
 * unbind clears all six fields and both listeners, once.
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

public class CommonTitleScrollDialog_ViewBinding implements Unbinder {
    private CommonTitleScrollDialog target;

    private View cancelView;
    private View okView;

    @UiThread
    public CommonTitleScrollDialog_ViewBinding(final CommonTitleScrollDialog target, View source) {
        this.target = target;

        View view;
        target.dialogCommonMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_message, "field 'dialogCommonMessage'", TextView.class);
        // Unlike the fields around it, the title uses the plain scroll-dialog id, so the layout
        // must carry that id for this lookup to succeed.
        target.dialogCommonScrollTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_title, "field 'dialogCommonScrollTitle'", TextView.class);
        target.dialogCommonContent = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_content, "field 'dialogCommonContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.dialog_common_title_scroll_cancel, "field 'dialogCommonCancel' and method 'onClick'");
        target.dialogCommonCancel = Utils.castView(view, R.id.dialog_common_title_scroll_cancel, "field 'dialogCommonCancel'", Button.class);
        cancelView = view;
        // Debouncing can drop a quick second tap, even on the other button, before it reaches
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_common_title_scroll_ok, "field 'dialogCommonOk' and method 'onClick'");
        target.dialogCommonOk = Utils.castView(view, R.id.dialog_common_title_scroll_ok, "field 'dialogCommonOk'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Looked up after the listeners are attached, so a missing root layout throws with the
        // buttons already wired and no binding returned.
        target.dialogCommonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_layout, "field 'dialogCommonLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonTitleScrollDialog target = this.target;
        // Fails on a repeat call because the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogCommonMessage = null;
        target.dialogCommonScrollTitle = null;
        target.dialogCommonContent = null;
        target.dialogCommonCancel = null;
        target.dialogCommonOk = null;
        target.dialogCommonLayout = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
