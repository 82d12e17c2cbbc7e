/*
 * Binds five TextView fields and two AutoSizeTextView buttons of CACSimpRCRouterChangeActivity to
 * views found by id in source, and sends clicks on both buttons to the activity's single onClick.
 * The constructor must run on the UI thread and does all the lookups. unbind reverses that work
 * and may be called only once.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACSimpRCRouterChangeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    private CACSimpRCRouterChangeActivity target;

    /**
     * Kept only so unbind can detach the cancel button's click listener.
     */
    private View cancelBtnView;

    private View startBtnView;

    @UiThread
    public CACSimpRCRouterChangeActivity_ViewBinding(final CACSimpRCRouterChangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView. The quoted text names the field in that error.
        target.cacRouterChangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.router_change_current_grp_nm, "field 'cacRouterChangeCurrentGrpNm'", TextView.class);
        target.cacRouterChangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.router_change_current_dev_nm, "field 'cacRouterChangeCurrentDevNm'", TextView.class);
        target.cacRouterChangeModel = Utils.findRequiredViewAsType(source, R.id.router_change_model, "field 'cacRouterChangeModel'", TextView.class);
        target.cacRouterChangeModelId = Utils.findRequiredViewAsType(source, R.id.router_change_model_id, "field 'cacRouterChangeModelId'", TextView.class);
        target.cacRouterChangeContent = Utils.findRequiredViewAsType(source, R.id.router_change_content, "field 'cacRouterChangeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.router_change_cancel_btn, "field 'cacRouterChangeCancelBtn' and method 'onClick'");
        target.cacRouterChangeCancelBtn = Utils.castView(view, R.id.router_change_cancel_btn, "field 'cacRouterChangeCancelBtn'", AutoSizeTextView.class);
        cancelBtnView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        // target.onClick then receives the button view, whose id it can switch on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.router_change_start_btn, "field 'cacRouterChangeStartBtn' and method 'onClick'");
        target.cacRouterChangeStartBtn = Utils.castView(view, R.id.router_change_start_btn, "field 'cacRouterChangeStartBtn'", AutoSizeTextView.class);
        startBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CACSimpRCRouterChangeActivity target = this.target;
        // Clearing target before anything else makes a second unbind call throw here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cacRouterChangeCurrentGrpNm = null;
        target.cacRouterChangeCurrentDevNm = null;
        target.cacRouterChangeModel = null;
        target.cacRouterChangeModelId = null;
        target.cacRouterChangeContent = null;
        target.cacRouterChangeCancelBtn = null;
        target.cacRouterChangeStartBtn = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        startBtnView.setOnClickListener(null);
        startBtnView = null;
    }
}
