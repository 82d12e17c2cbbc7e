/*
 * Binds a scrolling dialog layout onto the dialog's fields: a title, an error-code text, three
 * message texts, a content frame, a root layout, and cancel and OK buttons. Both buttons get
 * debounced listeners that call the dialog's onClick with the tapped view. unbind may run only
 * once; it nulls all nine fields and detaches the two listeners it kept references to.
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

public class CommonNewUiTitleScrollDialog_ViewBinding implements Unbinder {
    /**
     * Doubles as the live flag: it is non-null between construction and the first unbind.
     */
    private CommonNewUiTitleScrollDialog target;

    private View cancelView;
    private View okView;

    @UiThread
    public CommonNewUiTitleScrollDialog_ViewBinding(final CommonNewUiTitleScrollDialog target, View source) {
        this.target = target;

        View view;
        // Message fields 1 to 3 map one-to-one to the ids with the same suffix, so swapping an id
        // here swaps which text the dialog writes into.
        target.dialogCommonMessage1 = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_message1, "field 'dialogCommonMessage1'", TextView.class);
        target.dialogCommonMessage2 = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_message2, "field 'dialogCommonMessage2'", TextView.class);
        target.dialogCommonMessage3 = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_message3, "field 'dialogCommonMessage3'", TextView.class);
        // The title id is the one the other scroll dialog binders also look up, so this layout
        // must give its title that shared id rather than a title_scroll one.
        target.dialogCommonScrollTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_title, "field 'dialogCommonScrollTitle'", TextView.class);
        target.dialogCommonScrollErrCode = Utils.findRequiredViewAsType(source, R.id.dialog_common_scroll_err_code, "field 'dialogCommonScrollErrCode'", TextView.class);
        target.dialogCommonContent = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_content, "field 'dialogCommonContent'", FrameLayout.class);
        // The cancel button is fetched as a View first, so one instance receives both the Button
        // field and the listener; a wrong class makes castView throw.
        view = Utils.findRequiredView(source, R.id.dialog_common_title_scroll_cancel, "field 'dialogCommonCancel' and method 'onClick'");
        target.dialogCommonCancel = Utils.castView(view, R.id.dialog_common_title_scroll_cancel, "field 'dialogCommonCancel'", Button.class);
        cancelView = view;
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
        target.dialogCommonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_common_title_scroll_layout, "field 'dialogCommonLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonNewUiTitleScrollDialog target = this.target;
        // Throws on any call after the first, because that call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogCommonMessage1 = null;
        target.dialogCommonMessage2 = null;
        target.dialogCommonMessage3 = null;
        target.dialogCommonScrollTitle = null;
        target.dialogCommonScrollErrCode = null;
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
