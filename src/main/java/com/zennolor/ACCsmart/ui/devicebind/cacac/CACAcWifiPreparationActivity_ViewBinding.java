/*
 * Connects CACAcWifiPreparationActivity to its layout. The constructor looks up five views by id
 * in the source view, assigns them to the activity's fields, and wires the three buttons to the
 * activity's single onClick. It keeps each button so its listener can be removed later. unbind
 * releases all of this, and one binding serves exactly one bind and unbind cycle.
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

public class CACAcWifiPreparationActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value marks the binding as already released.
	 */
	private CACAcWifiPreparationActivity target;

	/**
	 * Kept only so that unbind can remove the click listeners.
	 */
	private View wpsBtnView;
	private View apBtnView;
	private View cancelBtnView;

	@UiThread
	public CACAcWifiPreparationActivity_ViewBinding(final CACAcWifiPreparationActivity target, View source) {
		this.target = target;

		View view;
		// Throws IllegalStateException when the id is absent or the view has another type; the
		// quoted text names the field in that message.
		target.cacWifiPrepWps = Utils.findRequiredViewAsType(source, R.id.cac_wifi_prep_wps, "field 'cacWifiPrepWps'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cac_wifi_prep_wps_btn, "field 'cacWifiPrepWpsBtn' and method 'onClick'");
		target.cacWifiPrepWpsBtn = Utils.castView(view, R.id.cac_wifi_prep_wps_btn, "field 'cacWifiPrepWpsBtn'", AutoSizeTextView.class);
		wpsBtnView = view;
		// The debouncing listener lets one click through and ignores further clicks until it
		// re-enables itself on the main thread. Every button then hands off to the same onClick,
		// which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.cacWifiPrepAp = Utils.findRequiredViewAsType(source, R.id.cac_wifi_prep_ap, "field 'cacWifiPrepAp'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cac_wifi_prep_ap_btn, "field 'cacWifiPrepApBtn' and method 'onClick'");
		target.cacWifiPrepApBtn = Utils.castView(view, R.id.cac_wifi_prep_ap_btn, "field 'cacWifiPrepApBtn'", AutoSizeTextView.class);
		apBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cac_wifi_prep_btn_cancel, "field 'cacWifiPrepBtnCancel' and method 'onClick'");
		target.cacWifiPrepBtnCancel = Utils.castView(view, R.id.cac_wifi_prep_btn_cancel, "field 'cacWifiPrepBtnCancel'", AutoSizeTextView.class);
		cancelBtnView = view;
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
		CACAcWifiPreparationActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Setting target to null first makes a second call fail the check above.
		this.target = null;

		target.cacWifiPrepWps = null;
		target.cacWifiPrepWpsBtn = null;
		target.cacWifiPrepAp = null;
		target.cacWifiPrepApBtn = null;
		target.cacWifiPrepBtnCancel = null;

		// The anonymous listeners capture target, so removing them stops the views from keeping
		// the activity reachable.
		wpsBtnView.setOnClickListener(null);
		wpsBtnView = null;
		apBtnView.setOnClickListener(null);
		apBtnView = null;
		cancelBtnView.setOnClickListener(null);
		cancelBtnView = null;
	}
}
