/*
 * Connects the first location screen's seven text fields to their views and sends clicks on four
 * views to the activity's onClick. The last-content text is both a field and a click target.
 * unbind clears the fields, detaches each listener and drops the stored views, and works only once
 * per binder.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleQRCodeLocationChoose1Activity_ViewBinding implements Unbinder
{
	/**
	 * The activity being bound. unbind sets it to null, so null here means the bindings were
	 * already cleared.
	 */
	private BuiltInV2ModuleQRCodeLocationChoose1Activity target;

	/**
	 * These hold the four clickable views only so that unbind can remove their listeners later.
	 */
	private View view2131297035;
	private View view2131297024;
	private View view2131297028;
	private View view2131297025;

	/**
	 * Runs on the UI thread. source is the view tree the ids are looked up in, and each lookup
	 * fails with an error naming the field or method if its view is absent.
	 */
	@UiThread
	public BuiltInV2ModuleQRCodeLocationChoose1Activity_ViewBinding(
			final BuiltInV2ModuleQRCodeLocationChoose1Activity target, View source)
	{
		this.target = target;

		View view;
		target.builtinV2ModuleQrCodeLocationChooseContent = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose_content, "field 'builtinV2ModuleQrCodeLocationChooseContent'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChooseContentDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose_content_desc, "field 'builtinV2ModuleQrCodeLocationChooseContentDesc'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChoosePrepareWifi = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose_prepare_wifi, "field 'builtinV2ModuleQrCodeLocationChoosePrepareWifi'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChooseQrDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose_qr_desc, "field 'builtinV2ModuleQrCodeLocationChooseQrDesc'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChooseOneQrDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose_one_qr_desc, "field 'builtinV2ModuleQrCodeLocationChooseOneQrDesc'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChooseNoQrDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose_no_qr_desc, "field 'builtinV2ModuleQrCodeLocationChooseNoQrDesc'", AutoSizeTextView.class);
		// The last-content view is fetched once and used twice: castView checks its type for the
		// field, and the same reference gets the click listener.
		view = Utils.findRequiredView(source, R.id.builtin_v2_module_qr_code_location_choose_last_content, "field 'builtinV2ModuleQrCodeLocationChooseLastContent' and method 'onClick'");
		target.builtinV2ModuleQrCodeLocationChooseLastContent = Utils.castView(view, R.id.builtin_v2_module_qr_code_location_choose_last_content, "field 'builtinV2ModuleQrCodeLocationChooseLastContent'", AutoSizeTextView.class);
		view2131297025 = view;
		// Each DebouncingOnClickListener forwards to target.onClick, where the view id picks the
		// next screen. The listener captures the final target parameter, not this.target.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The remaining three views are bound for clicks only, so no activity field receives them.
		view = Utils.findRequiredView(source, R.id.builtin_v2_module_qr_code_location_choose_read_start, "method 'onClick'");
		view2131297035 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.builtin_v2_module_qr_code_location_choose_next_wifi_setting, "method 'onClick'");
		view2131297024 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.builtin_v2_module_qr_code_location_choose_next_location_choose_2, "method 'onClick'");
		view2131297028 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		BuiltInV2ModuleQRCodeLocationChoose1Activity target = this.target;
		// A second unbind on the same binder throws here, because the first call nulled target
		// just below.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.builtinV2ModuleQrCodeLocationChooseContent = null;
		target.builtinV2ModuleQrCodeLocationChooseContentDesc = null;
		target.builtinV2ModuleQrCodeLocationChoosePrepareWifi = null;
		target.builtinV2ModuleQrCodeLocationChooseQrDesc = null;
		target.builtinV2ModuleQrCodeLocationChooseOneQrDesc = null;
		target.builtinV2ModuleQrCodeLocationChooseNoQrDesc = null;
		target.builtinV2ModuleQrCodeLocationChooseLastContent = null;

		// Each listener holds a reference to the activity, so it is removed from its view before
		// the stored view reference is dropped.
		view2131297025.setOnClickListener(null);
		view2131297025 = null;
		view2131297035.setOnClickListener(null);
		view2131297035 = null;
		view2131297024.setOnClickListener(null);
		view2131297024 = null;
		view2131297028.setOnClickListener(null);
		view2131297028 = null;
	}
}
