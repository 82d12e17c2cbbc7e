/*
 * Shows the instructions screen before QR scanning in the V2 guidance flow, then routes the user
 * by what the scanned code holds. onCreate binds the views, hooks the scroll view, fills the
 * localized texts and observes onboardingViewModel.scanResult, which feeds handleScanResult.
 * Tapping the scan image goes through checkCameraPermission, which opens either the permission
 * dialog or the scanner. Tapping "no QR" goes straight to SSID settings. Scanner output comes back
 * through onActivityResult and is passed to manager.postScanResult, and the scan image stays
 * disabled until the content is not scrollable or the user has scrolled to the bottom with a
 * camera present.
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

import event.DataEvent;

import scan.ScanResult;
import scan.ScanResultParser;

import com.zennolor.ACCsmart.utils.AppLogger;

/***
 * V2读取二维码页面
 */
public class BuiltInV2ModuleQRCodeReadStart2Activity extends V2GuidanceBaseActivity {

    @BindView(R.id.builtV2ModuleQrCodeReadStartContent)
    AutoSizeTextView builtV2ModuleQrCodeReadStartContent;
    @BindView(R.id.builtV2ModuleQrCodeReadStartContentDesc)
    AutoSizeTextView builtV2ModuleQrCodeReadStartContentDesc;
    @BindView(R.id.builtV2ModuleQrCodeReadStartToScan)
    AutoSizeTextView builtV2ModuleQrCodeReadStartToScan;
    @BindView(R.id.builtV2ModuleQrCodeReadStartNoQr)
    AutoSizeTextView builtV2ModuleQrCodeReadStartNoQr;
    @BindView(R.id.builtV2ModuleQrCodeReadStartScroll)
    NestedScrollView builtV2ModuleQrCodeReadStartScroll;
    @BindView(R.id.builtV2ModuleQrCodeReadStartToScanLay)
    ImageView builtV2ModuleQrCodeReadStartToScanLay;
    /**
     * Latches true once onScrolledToBottom reports a camera; nothing here resets it, so the scan
     * image stays enabled afterwards.
     */
    private boolean cameraReady = false;
    private static final String TAG = BuiltInV2ModuleQRCodeReadStart2Activity.class.getSimpleName();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_built_in_v2_module_qr_code_read_start2);
        //绑定view
        ButterKnife.bind(this);
        //初始化滚动
        setupScrollView(builtV2ModuleQrCodeReadStartScroll);
        // initUI
        initViews();
        // Scan results reach the page through this observer, registered with the activity as its
        // owner, rather than directly from onActivityResult.
        onboardingViewModel.scanResult.observe(this, scanResult -> handleScanResult(scanResult));
    }

    // 二维码扫描结果
    private void handleScanResult(DataEvent scanResult) {
        // The event payload must be a String, because it is cast without a check.
        this.qrCodeValue = (String) scanResult.getData();
        // Null or empty values stop here, before parseQrCode is called.
        if (TextUtils.isEmpty(qrCodeValue)) return;
        OMQRCodeData data = manager.parseQrCode(qrCodeValue);
        // Example: a V2 code with product number "CS-100" sets csDeviceType and continues the
        // standard guidance, while "AB-100" sets otherDeviceType and continues the other guidance.
        // A V1 code jumps to SSID settings, and Other shows the invalid-code dialog.
        switch (data.getType()) {
            case V1:
                openSsidSettings();
                break;
            case V2:
                // startsWith is case-sensitive, so "cs-100" falls into the else branch.
                if (data.getProductNo().startsWith("CS-")) {
                    this.deviceType = csDeviceType;
                    continueGuidance();
                } else {
                    this.deviceType = otherDeviceType;
                    continueOtherGuidance();
                }
                break;
            case Other:
                showInvalidQrCodeDialog();//The QR Code not valid.
                break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 跳转SSIDSetting页面
     */
    private void openSsidSettings() {
        // Passes on startPage and fromPage under the same V2 keys that this page reads its own
        // start page from.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
        bundle.putString("BUNDLE_KEY_FROM_PAGE_V2", fromPage);
        startActivityWithBundle(BuiltInV2ModuleRouterSSIDConnectionSettingActivity.class, bundle);
    }

    /**
     * 检查/申请相机权限
     */
    private void checkCameraPermission() {
        // The user has previously denied the app the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.CAMERA)) {
            // Android returns true here after an earlier denial where the user did not ask never
            // to be asked again.
            showCameraPermissionDialog();
        } else {
            // the Camera permission denies.
            if (PreferencesUtil.getPermissionCameraShow(this) && PackageManager.PERMISSION_DENIED ==
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                // Reached when the flag saved by the reading page on a denial is still true and
                // the permission is still denied, so the user sees the settings dialog instead of
                // a scanner that cannot use the camera.
                showCameraPermissionDialog();
            } else {
                // Otherwise the scanner opens, which also covers the first attempt, when no denial
                // has been recorded.
                openQrCodeScanner();
            }
        }
    }

    /**
     * Show the Camera permission dialog
     */
    private void showCameraPermissionDialog() {
        // The message is built from error code E01 and the class name, logged, and then shown as
        // the dialog text.
        String error = new ErrorMessageBuilder().format(ErrorCodes.E01, getClass().getSimpleName(), "ERROR_KEY_PERMISSION_CAMARA");
        logSystemError(error);
        showCommonDialog(error,
            getLocalizedString("P30701"),
            getLocalizedString("P32102"),
            getLocalizedString("P32402"),
            getLocalizedString("P32403"),
            new BuiltInV2ModuleCommonDialog.ActionListener() {
                @Override
                public void onLeftButtonClick(BuiltInV2ModuleCommonDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onRightButtonClick(BuiltInV2ModuleCommonDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                    // open app setting
                    Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())
                    );
                    // Opens this app's system details page, where the camera permission can be
                    // granted by hand.
                    startActivity(intent);
                }
            }
        );

    }

    @Override
    public void onScrolledToBottom(boolean hasCamera) {
        super.onScrolledToBottom(hasCamera);
        if (hasCamera) {
            this.cameraReady = true;
            builtV2ModuleQrCodeReadStartToScanLay.setEnabled(true);
        }
    }

    @Override
    public void onScrollableChanged() {
        super.onScrollableChanged();
        // Example: if the content fits without scrolling, contentScrollable is false and the image
        // is enabled at once. If it scrolls, the image stays disabled until cameraReady is
        // latched.
        builtV2ModuleQrCodeReadStartToScanLay.setEnabled(!contentScrollable || cameraReady);
    }

    /**
     * 页面初始化
     */
    private void initViews() {

        setTitleText(getLocalizedString("P29301"));
        Bundle sentBundle = this.getIntent().getExtras();
        if (sentBundle != null) {
            // Only startPage is read from the extras on this page; fromPage is not set here.
            this.startPage = sentBundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }
        builtV2ModuleQrCodeReadStartContent.setText(getLocalizedString("P29302"));
        builtV2ModuleQrCodeReadStartContent.setTypeface(getMediumTypeface());
        builtV2ModuleQrCodeReadStartToScan.setTypeface(getMediumTypeface());
        builtV2ModuleQrCodeReadStartNoQr.setTypeface(getRegularTypeface());
        builtV2ModuleQrCodeReadStartContentDesc.setText(getLocalizedString("P29303"));
        builtV2ModuleQrCodeReadStartToScan.setText(getLocalizedString("P29304"));
        builtV2ModuleQrCodeReadStartNoQr.setText(getLocalizedString("P29305"));
        // underline
        builtV2ModuleQrCodeReadStartNoQr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /***
     * Button 点击事件
     * @param view View
     */
    @OnClick({R.id.builtV2ModuleQrCodeReadStartToScanLay, R.id.builtV2ModuleQrCodeReadStartNoQr})
    public void onClick(View view) {
        // lockAction gates every click; when it refuses, the click is dropped before the id
        // switch.
        if (!app.lockAction(this, "button click @ " + TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.builtV2ModuleQrCodeReadStartToScanLay://二维码扫描
                checkCameraPermission();
                break;
            case R.id.builtV2ModuleQrCodeReadStartNoQr://No Qr code
                openSsidSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 98 the permission result is handled first, and guidance then
            // continues without checking whether it was granted.
            case 98:
                handlePermissionResult(permissions, grantResults);
                continueGuidance();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1010 resumes guidance; every other request code is treated as a possible
        // scan result.
        if (requestCode == 1010) {
            continueGuidance();
        } else {
            //qr code scan result process
            ScanResult result = ScanResultParser.parse(requestCode, resultCode, data);
            // A null result or one without contents is ignored, so nothing is posted.
            if (result == null || result.getContents() == null) {
                return;
            }
            AppLogger.logDebug(TAG, "QRCode Contents:" + result.getContents());
            // The contents are only handed to manager here; routing by code type happens when a
            // value reaches handleScanResult.
            manager.postScanResult(result.getContents());
        }
    }
}
