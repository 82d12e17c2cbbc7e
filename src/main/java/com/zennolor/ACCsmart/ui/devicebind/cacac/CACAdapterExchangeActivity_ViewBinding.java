/*
 * Connects CACAdapterExchangeActivity to its layout. The constructor finds seven views by id in
 * the source view and assigns them to the activity's package-private fields. Only the cancel and
 * start buttons get click listeners, and both lead to the same onClick. Those two buttons are kept
 * here so unbind can remove the listeners. unbind then clears the target's fields, so one binding
 * serves exactly one bind and unbind cycle.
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

public class CACAdapterExchangeActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value means the bindings are gone.
	 */
	private CACAdapterExchangeActivity target;

	/**
	 * Held only so the listeners can be removed in unbind.
	 */
	private View cancelBtnView;
	private View startBtnView;

	@UiThread
	public CACAdapterExchangeActivity_ViewBinding(final CACAdapterExchangeActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or a wrong view type throws IllegalStateException, with the quoted field
		// description in its message.
		target.cacExchangeCurrentGrpNm = Utils.findRequiredViewAsType(source, R.id.cac_exchange_current_grp_nm, "field 'cacExchangeCurrentGrpNm'", TextView.class);
		target.cacExchangeCurrentDevNm = Utils.findRequiredViewAsType(source, R.id.cac_exchange_current_dev_nm, "field 'cacExchangeCurrentDevNm'", TextView.class);
		target.cacExchangeModel = Utils.findRequiredViewAsType(source, R.id.cac_exchange_model, "field 'cacExchangeModel'", TextView.class);
		target.cacExchangeModelId = Utils.findRequiredViewAsType(source, R.id.cac_exchange_model_id, "field 'cacExchangeModelId'", TextView.class);
		target.cacExchangeContent = Utils.findRequiredViewAsType(source, R.id.cac_exchange_content, "field 'cacExchangeContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cac_exchange_cancel_btn, "field 'cacExchangeCancelBtn' and method 'onClick'");
		target.cacExchangeCancelBtn = Utils.castView(view, R.id.cac_exchange_cancel_btn, "field 'cacExchangeCancelBtn'", AutoSizeTextView.class);
		cancelBtnView = view;
		// Debounced so a second click is ignored until the listener re-enables itself on the main
		// thread; both buttons forward to onClick, which branches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cac_exchange_start_btn, "field 'cacExchangeStartBtn' and method 'onClick'");
		target.cacExchangeStartBtn = Utils.castView(view, R.id.cac_exchange_start_btn, "field 'cacExchangeStartBtn'", AutoSizeTextView.class);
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
		CACAdapterExchangeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before anything else makes a repeated unbind throw instead of running
		// twice.
		this.target = null;

		target.cacExchangeCurrentGrpNm = null;
		target.cacExchangeCurrentDevNm = null;
		target.cacExchangeModel = null;
		target.cacExchangeModelId = null;
		target.cacExchangeContent = null;
		target.cacExchangeCancelBtn = null;
		target.cacExchangeStartBtn = null;

		// Each listener captures target, so detaching it keeps the views from holding the
		// activity.
		cancelBtnView.setOnClickListener(null);
		cancelBtnView = null;
		startBtnView.setOnClickListener(null);
		startBtnView = null;
	}
}
