/*
 * Connects a result-check screen's layout to its activity. The constructor looks up three text
 * views and two buttons from the source view tree and stores them in the activity's fields. Clicks
 * on both buttons are routed into the activity's single onClick handler. unbind reverses this by
 * nulling each field and detaching both listeners, then handing off to the base binding, which the
 * constructor also called first.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACAcSimpRCWIFIResultCheckActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private CACAcSimpRCWIFIResultCheckActivity target;

    /**
     * Kept apart from the activity field so that unbind can still reach the button to remove its
     * listener after that field is nulled.
     */
    private View btnNextView;

    private View btnConfirmView;

    @UiThread
    public CACAcSimpRCWIFIResultCheckActivity_ViewBinding(CACAcSimpRCWIFIResultCheckActivity target, View source) {
        super(target, source);
        this.target = target;
        target.cacResultCheckContent = Utils.findRequiredViewAsType(source, R.id.cac_result_check_content, "field 'cacResultCheckContent'", TextView.class);
        target.cacResultCheckNextContent = Utils.findRequiredViewAsType(source, R.id.cac_result_check_next_content, "field 'cacResultCheckNextContent'", TextView.class);
        // The next button is found as a plain View and then cast to AutoSizeTextView, so a layout
        // that gives this id to another widget type fails here with an exception naming the field.
        target.cacResultCheckBtnNext = Utils.castView(Utils.findRequiredView(source, R.id.cac_result_check_btnnext, "field 'cacResultCheckBtnNext' and method 'onClick'"), R.id.cac_result_check_btnnext, "field 'cacResultCheckBtnNext'", AutoSizeTextView.class);
        btnNextView = target.cacResultCheckBtnNext;
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cacResultCheckConfirmContent = Utils.findRequiredViewAsType(source, R.id.cac_result_check_confirm_content, "field 'cacResultCheckConfirmContent'", TextView.class);
        target.cacResultCheckBtnConfirm = Utils.castView(Utils.findRequiredView(source, R.id.cac_result_check_btnconfirm, "field 'cacResultCheckBtnConfirm' and method 'onClick'"), R.id.cac_result_check_btnconfirm, "field 'cacResultCheckBtnConfirm'", Button.class);
        btnConfirmView = target.cacResultCheckBtnConfirm;
        // Both buttons call the same onClick, so the activity must tell them apart by the clicked
        // view's id.
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final CACAcSimpRCWIFIResultCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cacResultCheckContent = null;
        target.cacResultCheckNextContent = null;
        target.cacResultCheckBtnNext = null;
        target.cacResultCheckConfirmContent = null;
        target.cacResultCheckBtnConfirm = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        super.unbind();
    }
}
