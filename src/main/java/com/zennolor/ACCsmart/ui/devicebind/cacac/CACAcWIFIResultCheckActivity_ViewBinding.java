/*
 * Binds the wifi result check screen: three text views plus two clickable views, a next view of
 * the custom auto-size text type and a confirm button. Both clickable views forward taps to the
 * same activity onClick, so the activity must tell them apart by the view passed in. The
 * constructor lets the base guidance binding bind first; unbind clears the fields, removes both
 * listeners, then calls the base.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Cac ac wifi result check activity view binding
 */
public class CACAcWIFIResultCheckActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcWIFIResultCheckActivity activity;
    /**
     * Both raw views are kept so unbind can detach their listeners once the typed fields are gone.
     */
    private View viewCacResultCheckBtnNext;
    private View viewCacResultCheckBtnConfirm;

    /**
     * Constructor
     *
     * @param target : CACAcWIFIResultCheckActivity
     * @param source : View
     */
    @UiThread
    public CACAcWIFIResultCheckActivity_ViewBinding(final CACAcWIFIResultCheckActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.cacResultCheckContent = Utils.findRequiredViewAsType(source, R.id.cac_result_check_content, "field 'cacResultCheckContent'", TextView.class);
        target.cacResultCheckNextContent = Utils.findRequiredViewAsType(source, R.id.cac_result_check_next_content, "field 'cacResultCheckNextContent'", TextView.class);
        View nextView = Utils.findRequiredView(source, R.id.cac_result_check_btn_next, "field 'cacResultCheckBtnNext' and method 'onClick'");
        // The next control is cast to AutoSizeTextView, not Button; the layout must declare that
        // type or binding fails with an error naming this field.
        target.cacResultCheckBtnNext = Utils.castView(nextView, R.id.cac_result_check_btn_next, "field 'cacResultCheckBtnNext'", AutoSizeTextView.class);
        viewCacResultCheckBtnNext = nextView;
        // Rapid repeat taps are dropped by the debouncing listener before they reach onClick.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cacResultCheckConfirmContent = Utils.findRequiredViewAsType(source, R.id.cac_result_check_confirm_content, "field 'cacResultCheckConfirmContent'", TextView.class);
        View confirmView = Utils.findRequiredView(source, R.id.cac_result_check_btn_confirm, "field 'cacResultCheckBtnConfirm' and method 'onClick'");
        target.cacResultCheckBtnConfirm = Utils.castView(confirmView, R.id.cac_result_check_btn_confirm, "field 'cacResultCheckBtnConfirm'", Button.class);
        viewCacResultCheckBtnConfirm = confirmView;
        // Same handler as the next view; onClick receives the clicked view to decide what to do.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CACAcWIFIResultCheckActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.cacResultCheckContent = null;
        target.cacResultCheckNextContent = null;
        target.cacResultCheckBtnNext = null;
        target.cacResultCheckConfirmContent = null;
        target.cacResultCheckBtnConfirm = null;

        // Listeners are removed so the views no longer hold the anonymous listener, which in turn
        // holds the activity.
        viewCacResultCheckBtnNext.setOnClickListener(null);
        viewCacResultCheckBtnNext = null;
        viewCacResultCheckBtnConfirm.setOnClickListener(null);
        viewCacResultCheckBtnConfirm = null;

        super.unbind();
    }
}
