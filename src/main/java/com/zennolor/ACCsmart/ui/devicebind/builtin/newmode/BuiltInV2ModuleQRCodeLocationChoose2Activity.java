/*
 * Shows the second QR-code-location guidance screen, with localized text and two choices: the
 * first QR-read screen or the Wi-Fi setting instructions. onCreate binds the views after inflating
 * the layout and reads startPage from the V2 key of the intent extras. onClick, guarded by
 * app.lockAction, passes startPage on in a new Bundle.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleQRCodeLocationChoose2Activity
		extends
			V2GuidanceBaseActivity
{
	// view
	@BindView(R.id.builtin_v2_module_qr_code_location_choose1_content)
	AutoSizeTextView                builtinV2ModuleQrCodeLocationChoose1Content;
	@BindView(R.id.builtin_v2_module_qr_code_location_choose1_content_desc)
	AutoSizeTextView                builtinV2ModuleQrCodeLocationChoose1ContentDesc;

	@BindView(R.id.builtin_v2_module_qr_code_location_choose1_qr_desc)
	AutoSizeTextView                builtinV2ModuleQrCodeLocationChoose1QrDesc;
	@BindView(R.id.builtin_v2_module_qr_code_location_choose1_no_qr_desc)
	AutoSizeTextView                builtinV2ModuleQrCodeLocationChoose1NoQrDesc;

	@OnClick({ R.id.builtin_v2_module_qr_code_location_choose1_next_location_choose_1,
			   R.id.builtin_v2_module_qr_code_location_choose1_next_wifi_setting})
	public void onClick(View v)
	{
		if (!app.lockAction(this,
				"button click @ " + BuiltInV2ModuleQRCodeLocationChoose2Activity.class.getSimpleName()))
			return;
		Bundle bundle = new Bundle();
		// Both destinations get startPage under the V2 key, and the Wi-Fi destination below also
		// gets it under the non-V2 key.
		bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
		switch (v.getId())
		{
			case R.id.builtin_v2_module_qr_code_location_choose1_next_wifi_setting:
			{
				bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
				startActivityWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle);
				break;
			}
			case R.id.builtin_v2_module_qr_code_location_choose1_next_location_choose_1:
			{
				startActivityWithBundle(BuiltInV2ModuleQRCodeReadStart1Activity.class, bundle);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_builtin_v2_module_qr_code_location_choose2);
		// Must run after setContentView so that the bound views exist when initContent runs.
		ButterKnife.bind(this);

		initContent();
	}

	/**
	 *
	 * <p>
	 * 功能：初始化控件与数据
	 * <p>
	 */
	private void initContent()
	{
		setTitleText(getLocalizedString("P29101"));
		builtinV2ModuleQrCodeLocationChoose1Content.setText(getLocalizedString("P29102"));
		builtinV2ModuleQrCodeLocationChoose1Content.setTypeface(getMediumTypeface());
		// The QR and no-QR descriptions use the medium typeface, the same as the heading.
		builtinV2ModuleQrCodeLocationChoose1QrDesc.setTypeface(getMediumTypeface());
		builtinV2ModuleQrCodeLocationChoose1NoQrDesc.setTypeface(getMediumTypeface());
		builtinV2ModuleQrCodeLocationChoose1ContentDesc.setText(getLocalizedString("P29103"));
		builtinV2ModuleQrCodeLocationChoose1QrDesc.setText(getLocalizedString("P29104"));
		builtinV2ModuleQrCodeLocationChoose1NoQrDesc.setText(getLocalizedString("P29105"));
		Bundle bundle = getIntent().getExtras();
		if (null != bundle)
		{
			// Unlike the first location screen, only the V2 key is read here. A caller that sets
			// only BUNDLE_KEY_START_PAGE therefore leaves startPage as "", the default getString
			// returns. Without extras, startPage keeps its prior value.
			startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
		}
	}
}
