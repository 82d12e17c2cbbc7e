/*
 * Connects CACRouterChangeActivity to its layout. The constructor looks up seven views by id in
 * the source view and assigns them to the activity's fields. The cancel and start buttons get
 * debounced click listeners that both call the activity's onClick. Those two buttons are stored so
 * unbind can detach the listeners. unbind then nulls every field it filled, and a binding supports
 * exactly one bind and unbind cycle.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CACRouterChangeActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private CACRouterChangeActivity target;

	/**
	 * Kept only so unbind can reach these buttons again.
	 */
	private View cancelBtnView;
	private View startBtnView;

	@UiThread
	public CACRouterChangeActivity_ViewBinding(final CACRouterChangeActivity target, View source) {
		this.target = target;

		View view;
		// Throws IllegalStateException when the id is missing or the view is not a TextView; the
		// quoted text identifies the field in the message.
		target.cacRouterChangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.cac_router_change_current_grp_nm, "field 'cacRouterChangeCurrentGrpNm'", TextView.class);
		target.cacRouterChangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.cac_router_change_current_dev_nm, "field 'cacRouterChangeCurrentDevNm'", TextView.class);
		target.cacRouterChangeModel = Utils.findRequiredViewAsType(source, R.id.cac_router_change_model, "field 'cacRouterChangeModel'", TextView.class);
		target.cacRouterChangeModelId = Utils.findRequiredViewAsType(source, R.id.cac_router_change_model_id, "field 'cacRouterChangeModelId'", TextView.class);
		target.cacRouterChangeContent = Utils.findRequiredViewAsType(source, R.id.cac_router_change_content, "field 'cacRouterChangeContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cac_router_change_cancel_btn, "field 'cacRouterChangeCancelBtn' and method 'onClick'");
		target.cacRouterChangeCancelBtn = Utils.castView(view, R.id.cac_router_change_cancel_btn, "field 'cacRouterChangeCancelBtn'", AutoSizeTextView.class);
		cancelBtnView = view;
		// After one click passes, the debouncing listener ignores further clicks until it
		// re-enables itself on the main thread. The click then reaches the shared onClick, which
		// picks its action by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cac_router_change_start_btn, "field 'cacRouterChangeStartBtn' and method 'onClick'");
		target.cacRouterChangeStartBtn = Utils.castView(view, R.id.cac_router_change_start_btn, "field 'cacRouterChangeStartBtn'", AutoSizeTextView.class);
		startBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CACRouterChangeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first means a second unbind fails the check above and throws.
		this.target = null;

		target.cacRouterChangeCurrentGrpNm = null;
		target.cacRouterChangeCurrentDevNm = null;
		target.cacRouterChangeModel = null;
		target.cacRouterChangeModelId = null;
		target.cacRouterChangeContent = null;
		target.cacRouterChangeCancelBtn = null;
		target.cacRouterChangeStartBtn = null;

		// The anonymous listeners hold target, so removing them lets the activity be released even
		// while the views still exist.
		cancelBtnView.setOnClickListener(null);
		cancelBtnView = null;
		startBtnView.setOnClickListener(null);
		startBtnView = null;
	}
}
