/*
 * Connects the second location screen's four text fields and two buttons to their views, and makes
 * both buttons call the activity's onClick. unbind reverses this: it clears the fields and
 * detaches both click listeners, and it may be called only once.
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

public class BuiltInV2ModuleQRCodeLocationChoose2Activity_ViewBinding implements Unbinder
{
	/**
	 * Held until unbind and null afterwards, which is how a repeated unbind is detected.
	 */
	private BuiltInV2ModuleQRCodeLocationChoose2Activity target;

	/**
	 * The two button views are kept only so unbind can remove their listeners; the activity has no
	 * fields for the buttons.
	 */
	private View view2131297010;
	private View view2131297013;

	@UiThread
	public BuiltInV2ModuleQRCodeLocationChoose2Activity_ViewBinding(
			final BuiltInV2ModuleQRCodeLocationChoose2Activity target, View source)
	{
		this.target = target;

		View view;
		// Each lookup requires the view to exist in source with the given type; the quoted
		// description names the field in the error raised if it does not.
		target.builtinV2ModuleQrCodeLocationChoose1Content = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose1_content, "field 'builtinV2ModuleQrCodeLocationChoose1Content'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChoose1ContentDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose1_content_desc, "field 'builtinV2ModuleQrCodeLocationChoose1ContentDesc'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChoose1QrDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose1_qr_desc, "field 'builtinV2ModuleQrCodeLocationChoose1QrDesc'", AutoSizeTextView.class);
		target.builtinV2ModuleQrCodeLocationChoose1NoQrDesc = Utils.findRequiredViewAsType(source, R.id.builtin_v2_module_qr_code_location_choose1_no_qr_desc, "field 'builtinV2ModuleQrCodeLocationChoose1NoQrDesc'", AutoSizeTextView.class);
		view = Utils.findRequiredView(source, R.id.builtin_v2_module_qr_code_location_choose1_next_location_choose_1, "method 'onClick'");
		view2131297010 = view;
		// Both listeners forward to target.onClick, which picks the destination from the clicked
		// view's id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.builtin_v2_module_qr_code_location_choose1_next_wifi_setting, "method 'onClick'");
		view2131297013 = view;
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
		BuiltInV2ModuleQRCodeLocationChoose2Activity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind throw IllegalStateException instead of
		// reaching views that were already cleared.
		this.target = null;

		target.builtinV2ModuleQrCodeLocationChoose1Content = null;
		target.builtinV2ModuleQrCodeLocationChoose1ContentDesc = null;
		target.builtinV2ModuleQrCodeLocationChoose1QrDesc = null;
		target.builtinV2ModuleQrCodeLocationChoose1NoQrDesc = null;

		view2131297010.setOnClickListener(null);
		view2131297010 = null;
		view2131297013.setOnClickListener(null);
		view2131297013 = null;
	}
}
