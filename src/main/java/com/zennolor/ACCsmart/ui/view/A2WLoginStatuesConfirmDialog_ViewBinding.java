/*
 * Looks up a confirmation dialog's title, content and two buttons, stores them on the dialog, and
 * routes cancel and OK clicks to the dialog's single onClick through debounced listeners. unbind
 * must come after the constructor and only once: it clears the target reference first, then the
 * dialog's four fields, then both listeners.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zennolor.ACCsmart.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class A2WLoginStatuesConfirmDialog_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind, so a second call finds it null and throws.
     */
    private A2WLoginStatuesConfirmDialog target;

    private View cancelButtonView;
    private View okButtonView;

    @UiThread
    public A2WLoginStatuesConfirmDialog_ViewBinding(final A2WLoginStatuesConfirmDialog target, View source) {
        this.target = target;

        View view;
        target.dialogA2wLoginTitle = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_login_title, "field 'dialogA2wLoginTitle'", TextView.class);
        target.dialogA2wLoginContent = Utils.findRequiredViewAsType(source, R.id.dialog_a2w_login_content, "field 'dialogA2wLoginContent'", TextView.class);
        // Found once as a View and then cast, so the field and the listener share one instance; a
        // cast failure throws with the quoted field name.
        view = Utils.findRequiredView(source, R.id.dialog_a2w_login_cancelBt, "field 'dialogA2wLoginCancelBt' and method 'onClick'");
        target.dialogA2wLoginCancelBt = Utils.castView(view, R.id.dialog_a2w_login_cancelBt, "field 'dialogA2wLoginCancelBt'", Button.class);
        cancelButtonView = view;
        // Debouncing means a quick second tap, even on the other button, can be dropped before it
        // reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_a2w_login_okBt, "field 'dialogA2wLoginOkBt' and method 'onClick'");
        target.dialogA2wLoginOkBt = Utils.castView(view, R.id.dialog_a2w_login_okBt, "field 'dialogA2wLoginOkBt'", Button.class);
        okButtonView = view;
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
        A2WLoginStatuesConfirmDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogA2wLoginTitle = null;
        target.dialogA2wLoginContent = null;
        target.dialogA2wLoginCancelBt = null;
        target.dialogA2wLoginOkBt = null;

        // Each listener captures the target, so leaving them attached would keep the dialog
        // reachable from its views.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
