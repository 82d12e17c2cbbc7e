/*
 * Binds the status confirmation screen: a content text, a top layout and a next button whose
 * clicks are routed to the activity's onClick. The base guidance binding runs first; unbind clears
 * the fields, detaches the button listener and then lets the base clean up.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcStatusConfirmationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcStatusConfirmationActivity activity;
    /**
     * Raw reference to the next button, kept apart from the activity field so unbind can still
     * remove its listener after that field is nulled.
     */
    private View viewCacStatusConfirmBtnNext;

    @UiThread
    public CACAcStatusConfirmationActivity_ViewBinding(final CACAcStatusConfirmationActivity target, View source) {
        super(target, source);

        activity = target;

        target.cacStatusConfirmContent = Utils.findRequiredViewAsType(source, R.id.cac_status_confirm_content, "field 'cacStatusConfirmContent'", TextView.class);
        // Looked up as a plain View first so the same object can both be cast into the typed field
        // and be given the listener.
        View view = Utils.findRequiredView(source, R.id.cac_status_confirm_btn_next, "field 'cacStatusConfirmBtnNext' and method 'onClick'");
        target.cacStatusConfirmBtnNext = Utils.castView(view, R.id.cac_status_confirm_btn_next, "field 'cacStatusConfirmBtnNext'", Button.class);
        viewCacStatusConfirmBtnNext = view;
        // The debouncing listener drops a click that follows another too quickly, so one tap does
        // not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cacStatusConfirmTop = Utils.findRequiredViewAsType(source, R.id.cac_status_confirm_top, "field 'cacStatusConfirmTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CACAcStatusConfirmationActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.cacStatusConfirmContent = null;
        target.cacStatusConfirmBtnNext = null;
        target.cacStatusConfirmTop = null;

        viewCacStatusConfirmBtnNext.setOnClickListener(null);
        viewCacStatusConfirmBtnNext = null;

        super.unbind();
    }
}
