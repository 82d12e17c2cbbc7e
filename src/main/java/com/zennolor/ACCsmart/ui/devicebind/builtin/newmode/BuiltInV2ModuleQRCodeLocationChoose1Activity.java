/*
 * Shows the first QR-code-location guidance screen. onCreate inflates the layout, binds the views,
 * fills them with localized text and reads the start page from the launching intent. Four
 * clickable views each open another step, and onClick passes startPage on in a fresh Bundle so
 * later screens keep the same start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleQRCodeLocationChoose1Activity
		extends
			V2GuidanceBaseActivity
{
	// view
	@BindView(R.id.builtin_v2_module_qr_code_location_choose_content)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChooseContent;
	@BindView(R.id.builtin_v2_module_qr_code_location_choose_content_desc)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChooseContentDesc;
	// prepare wifi
	@BindView(R.id.builtin_v2_module_qr_code_location_choose_prepare_wifi)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChoosePrepareWifi;
	@BindView(R.id.builtin_v2_module_qr_code_location_choose_qr_desc)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChooseQrDesc;
	@BindView(R.id.builtin_v2_module_qr_code_location_choose_one_qr_desc)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChooseOneQrDesc;
	@BindView(R.id.builtin_v2_module_qr_code_location_choose_no_qr_desc)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChooseNoQrDesc;

	@BindView(R.id.builtin_v2_module_qr_code_location_choose_last_content)
	AutoSizeTextView                     builtinV2ModuleQrCodeLocationChooseLastContent;

	@OnClick({ R.id.builtin_v2_module_qr_code_location_choose_next_location_choose_2,
			   R.id.builtin_v2_module_qr_code_location_choose_next_wifi_setting,
			   R.id.builtin_v2_module_qr_code_location_choose_last_content,
			   R.id.builtin_v2_module_qr_code_location_choose_read_start })
	public void onClick(View v)
	{
		// When app.lockAction returns false the click is dropped before any Bundle is built or
		// screen started; the string tags the click with this screen's class name.
		if (!app.lockAction(this,
				"button click @ " + BuiltInV2ModuleQRCodeLocationChoose1Activity.class.getSimpleName()))
			return;
		Bundle bundle = new Bundle();
		// Every destination receives startPage under the V2 key, holding whatever value
		// initContent left in it.
		bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
		switch (v.getId())
		{
			case R.id.builtin_v2_module_qr_code_location_choose_read_start:
			{
				startActivityWithBundle(BuiltInV2ModuleQRCodeReadStart2Activity.class, bundle);
				break;
			}
			case R.id.builtin_v2_module_qr_code_location_choose_next_wifi_setting:
			{
				// Only the Wi-Fi setting destination also gets startPage under the non-V2 key, so
				// it carries the same value under both keys.
				bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
				startActivityWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle);
				break;
			}
			case R.id.builtin_v2_module_qr_code_location_choose_next_location_choose_2:
			{
				startActivityWithBundle(BuiltInV2ModuleQRCodeLocationChoose2Activity.class, bundle);
				break;
			}
			case R.id.builtin_v2_module_qr_code_location_choose_last_content:
			{
				startActivityWithBundle(BuiltInV2ModuleAcInitializationActivity.class, bundle);
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_builtin_v2_module_qr_code_location_choose1);
		// Binding must follow setContentView, because the views are looked up in the layout it
		// inflated; initContent then relies on the bound fields being set.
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

		setTitleText(getLocalizedString("P29001"));

		builtinV2ModuleQrCodeLocationChooseContent.setText(getLocalizedString("P29002"));
		builtinV2ModuleQrCodeLocationChooseContent.setTypeface(getMediumTypeface());
		builtinV2ModuleQrCodeLocationChooseLastContent.setTypeface(getMediumTypeface());
		// The description shows two localized strings on separate lines, joined by the newline in
		// the format pattern.
		builtinV2ModuleQrCodeLocationChooseContentDesc
				.setText(String.format("%s\n%s", //
						getLocalizedString("P29003"), //
						getLocalizedString("P29009"))//
		);
		builtinV2ModuleQrCodeLocationChoosePrepareWifi.setText(getLocalizedString("P29004"));
		builtinV2ModuleQrCodeLocationChooseQrDesc.setText(getLocalizedString("P29005"));
		builtinV2ModuleQrCodeLocationChooseOneQrDesc.setText(getLocalizedString("P29006"));
		builtinV2ModuleQrCodeLocationChooseNoQrDesc.setText(getLocalizedString("P29007"));
		builtinV2ModuleQrCodeLocationChooseLastContent.setText(getLocalizedString("P29008"));
		// Underlines the last-content text, which onClick also treats as the link to the AC
		// initialization screen.
		builtinV2ModuleQrCodeLocationChooseLastContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle)
		{
			// The non-V2 key is read first, and the V2 key only when that gives null or empty
			// (getString returns the "" default when the key is absent), so a caller using either
			// key is covered. Without extras, startPage keeps the value it already held.
			startPage = bundle.getString("BUNDLE_KEY_START_PAGE", "");
			if (TextUtils.isEmpty(startPage))
			{
				startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
			}
		}
	}
}
