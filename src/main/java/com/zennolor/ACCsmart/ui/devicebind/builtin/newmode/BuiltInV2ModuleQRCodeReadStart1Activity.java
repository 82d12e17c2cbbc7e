/*
 * Guides the user to scan the QR code on the module. A tap on the scan image checks camera
 * permission and then either starts the scan or shows a dialog that leads to app settings. The
 * no-QR link goes straight to the router SSID setting screen. Scan contents from onActivityResult
 * go to manager.postScanResult, while values observed on guidanceViewModel.scanResult are parsed
 * and routed by QR type and product number.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.BuiltInV2ModuleCommonDialog;
import com.zennolor.onboardingmanager.model.OMQRCodeData;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import livedata.ScanResult;

import scanner.QrScanIntentParser;
import scanner.QrScanIntentResult;

import com.zennolor.ACCsmart.utils.AppLogger;

public class BuiltInV2ModuleQRCodeReadStart1Activity extends V2GuidanceBaseActivity
{
	private static final String logTag = "BuiltInV2ModuleQRCodeReadStart1Activity";
	// view
	@BindView(R.id.builtV2ModuleQrCodeReadStart1Content)
	AutoSizeTextView builtV2ModuleQrCodeReadStart1Content;
	@BindView(R.id.builtV2ModuleQrCodeReadStart1ContentDesc)
	AutoSizeTextView builtV2ModuleQrCodeReadStart1ContentDesc;
	@BindView(R.id.builtV2ModuleQrCodeReadStart1ToScanLay)
	ImageView builtV2ModuleQrCodeReadStart1ToScanLay;
	@BindView(R.id.builtV2ModuleQrCodeReadStart1NoQr)
	AutoSizeTextView                                          builtV2ModuleQrCodeReadStart1NoQr;

	@BindView(R.id.builtV2ModuleQrCodeReadStart1ToScan)
	AutoSizeTextView                      builtV2ModuleQrCodeReadStart1ToScan;
	@BindView(R.id.builtV2ModuleQrCodeReadStartScroll)
	NestedScrollView                      builtV2ModuleQrCodeReadStartScroll;
	/**
	 * Set true when the bottom of the scroll view is reached. Nothing in this class sets it back,
	 * so from then on the scan image stays enabled.
	 */
	private boolean scanReady = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_builtin_v2_module_qr_code_read_start1);
		ButterKnife.bind(this);

		setupScrollView(builtV2ModuleQrCodeReadStartScroll);
		initViews();
		// The observer is tied to this activity's lifecycle, so handleScanResult runs only while
		// the activity is active.
		guidanceViewModel.scanResult.observe(this, this::handleScanResult);

	}

	/**
	 * 检查相机权限
	 */
	private void checkCameraPermission()
	{
		// Three cases. If Android asks for a rationale, the dialog appears. Otherwise, if the
		// stored camera-show preference is true, the current grant decides between the dialog and
		// the scan. Otherwise the scan starts without the grant being checked here.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
		{
			showCameraPermissionDialog();
		} else if (PreferencesUtil.getPermissionCameraShow(this))
		{
			int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
			if (permission == PackageManager.PERMISSION_DENIED)
			{
				showCameraPermissionDialog();
			} else
			{
				startQrCodeScan();
			}
		} else
		{
			startQrCodeScan();
		}
	}

	private void openSsidSetting()
	{
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
		// fromPage is passed along with startPage; this class never assigns it.
		bundle.putString("BUNDLE_KEY_FROM_PAGE_V2", fromPage);
		startActivityWithBundle(BuiltInV2ModuleRouterSSIDConnectionSettingActivity.class, bundle);

	}

	/**
	 * 显示相机权限弹出框
	 */
	private void showCameraPermissionDialog()
	{
		// The message is built from error code E01, this class's simple name and the
		// camera-permission key, and it is logged before the dialog shows it.
		String contents =
				new ErrorMessageBuilder().format(ErrorCodes.E01, getClass().getSimpleName(), "ERROR_KEY_PERMISSION_CAMARA");
		logSystemError(contents);
		showCommonDialog(contents, getLocalizedString("P30701"), getLocalizedString("P32102"), getLocalizedString("P32402"), getLocalizedString("P32403"), new BuiltInV2ModuleCommonDialog.ActionListener()
		{
			@Override
			public void onNegativeClick(BuiltInV2ModuleCommonDialog dialog)
			{
				dialog.dismissAllowingStateLoss();
			}

			@Override
			public void onPositiveClick(BuiltInV2ModuleCommonDialog dialog)
			{
				dialog.dismissAllowingStateLoss();
				// 前往手机设置页授权
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + getPackageName()));
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化布局
	 */

	private void initViews()
	{
		setTitleText(getLocalizedString("P29201"));
		Bundle bundle = getIntent().getExtras();
		if (null != bundle)
		{
			startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
		}

		builtV2ModuleQrCodeReadStart1Content.setText(getLocalizedString("P29202"));
		builtV2ModuleQrCodeReadStart1Content.setTypeface(getMediumTypeface());
		builtV2ModuleQrCodeReadStart1ToScan.setTypeface(getMediumTypeface());
		builtV2ModuleQrCodeReadStart1NoQr.setTypeface(getMediumTypeface());
		builtV2ModuleQrCodeReadStart1ContentDesc.setText(getLocalizedString("P29203"));
		builtV2ModuleQrCodeReadStart1ToScan.setText(getLocalizedString("P29204"));
		builtV2ModuleQrCodeReadStart1NoQr.setText(getLocalizedString("P29205"));
		builtV2ModuleQrCodeReadStart1NoQr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * 处理扫码结果
	 */
	private void handleScanResult(ScanResult result)
	{
		// The cast expects the observed data to be a String; a null or empty value ends the
		// handling with nothing done.
		qrCodeValue = (String) result.getData();
		if (!TextUtils.isEmpty(qrCodeValue))
		{
			// Routing by parsed type: V1 goes to SSID setting, V2 picks a product mode, Other
			// shows the unsupported-code message, and any other type is ignored. For example, a V2
			// code with product number CS-100 sets modeCsProduct and calls continueGuidance, while
			// AB-100 sets modeOtherProduct and calls continueOtherGuidance.
			OMQRCodeData data = manager.parseQrCode(qrCodeValue);
			switch (data.getType())
			{
				case V1:
					openSsidSetting();
					break;
				case V2:
					// product numbers starting with "CS-" take their own guidance path
					if (data.getProductNo().startsWith("CS-"))
					{
						productMode = modeCsProduct;
						continueGuidance();
					} else
					{
						productMode = modeOtherProduct;
						continueOtherGuidance();
					}
					break;
				case Other:
					showUnsupportedQrCode();
					break;
				default:
					break;
			}

		}
	}

	@Override
	public void onScrollableChanged()
	{
		super.onScrollableChanged();
		// Enabled is !contentScrollable || scanReady. Content that fits gives true, and scrollable
		// content not yet read to the bottom gives false. Once the bottom is reached it is true
		// either way.
		builtV2ModuleQrCodeReadStart1ToScanLay.setEnabled(!contentScrollable || scanReady);
	}

	/**
	 * 处理跳转回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1010 resumes guidance directly. Every other result goes to
		// QrScanIntentParser, and only a non-null result with non-null contents is logged and
		// posted.
		if (requestCode == 1010)
		{
			continueGuidance();
		} else
		{
			// 解析扫码结果
			QrScanIntentResult scanResult = QrScanIntentParser.parse(requestCode, resultCode, data);
			if (scanResult != null && scanResult.getContents() != null)
			{
				AppLogger.logInfo(logTag, "QRCode Contents:" + scanResult.getContents());
				manager.postScanResult(scanResult.getContents());
			}
		}
	}

	@OnClick({ R.id.builtV2ModuleQrCodeReadStart1ToScanLay,
			   R.id.builtV2ModuleQrCodeReadStart1NoQr })
	public void onClick(View v)
	{
		if (!app.lockAction(this,
				"button click @ " + BuiltInV2ModuleQRCodeReadStart1Activity.logTag))
			return;
		switch (v.getId())
		{
			case R.id.builtV2ModuleQrCodeReadStart1ToScanLay:
			{
				checkCameraPermission();
				break;
			}
			case R.id.builtV2ModuleQrCodeReadStart1NoQr:
			{
				openSsidSetting();

				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 98 is handled: the grant results are processed first, then guidance
		// continues whatever they were.
		if (requestCode == 98)
		{
			handlePermissionResult(permissions, grantResults);
			continueGuidance();
		}
	}

	@Override
	public void onScrolledToBottom(boolean isVisible)
	{
		super.onScrolledToBottom(isVisible);
		if (isVisible)
		{
			// Reaching the bottom enables the scan image at once and records scanReady, so a later
			// scrollable change does not disable it again. A call with isVisible false changes
			// nothing.
			scanReady = true;
			builtV2ModuleQrCodeReadStart1ToScanLay.setEnabled(true);
		}
	}

}
