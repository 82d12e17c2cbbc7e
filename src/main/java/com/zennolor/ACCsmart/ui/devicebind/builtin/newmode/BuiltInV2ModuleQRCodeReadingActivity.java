/*
 * Runs the live QR scanner screen. It binds the barcode view and the localized texts, then hands
 * the view to a CaptureManager that is configured from the launching intent and the saved state.
 * onResume, onPause and onDestroy are each forwarded to a capture manager call, so the manager
 * must exist before onResume, which onCreate ensures. The outcome of the camera permission request
 * is stored through PreferencesUtil.setPermissionCameraShow, which the start page reads before it
 * opens the scanner again, and a denial closes this screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.zennolor.ACCsmart.R;

import java.lang.reflect.Field;


/**
 * 二维码读取中...
 */
public class BuiltInV2ModuleQRCodeReadingActivity extends V2GuidanceBaseActivity {
    @BindView(R.id.qrcode_reader)
    CompoundBarcodeView qrcodeReader;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.description_qrcode)
    TextView descriptionQrcode;
    @BindView(R.id.qr_code_scanning)
    TextView qrCodeScanning;

    /**
     * Set once in onCreate and then used by each later lifecycle callback.
     */
    private CaptureManager captureManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getColor(R.color.all_white));
        setContentView(R.layout.activity_built_in_v2_module_qr_code_reading);
        ButterKnife.bind(this);
        initScreen();
        //绑定文本
        bindTexts();
        // 扫描相关
        captureManager = new CaptureManager(this, qrcodeReader);
        // The intent and savedInstanceState configure the manager before any other call is made on
        // it.
        captureManager.initializeFromIntent(this.getIntent(), savedInstanceState);
        captureManager.h();
        //隐藏扫描区域
        hideViewfinderFrame(this.qrcodeReader);
    }

    /***
     * 隐藏扫描区域
     * @param barcodeView
     */
    private void hideViewfinderFrame(CompoundBarcodeView barcodeView) {
        //获取ViewfinderView实例
        ViewfinderView viewFinderView = barcodeView.getViewFinder();
        // A missing field or blocked access only prints the stack trace, so the screen still opens
        // with the viewfinder left unchanged.
        try {
            //反射查找int[]字段
            Field field = ViewfinderView.class.getDeclaredField("q2");
            field.setAccessible(true);
            //int[] 设置为{0}
            int[] value = {0};
            field.set(viewFinderView, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private void bindTexts() {
        Bundle sentBundle = this.getIntent().getExtras();
        if (sentBundle != null) {
            // Both keys fall back to an empty string when absent; with no extras at all, the
            // fields keep their current values.
            this.startPage = sentBundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            this.fromPage = sentBundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }
        actionbarTitle.setText(getLocalizedString("P29401"));
        actionbarTitle.setTypeface(getMediumTypeface());
        // Two localized strings are joined on one text view with a newline between them.
        descriptionQrcode.setText(String.format("%s\n%s", getLocalizedString("P29402"), getLocalizedString("P29404")));
        descriptionQrcode.setTypeface(getRegularTypeface());
        qrCodeScanning.setText(getLocalizedString("P29403"));
        qrCodeScanning.setTypeface(getRegularTypeface());
    }


    //手机相机权限被允许或拒绝的回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int grantResults[]) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // counts as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Whichever branch runs, the flag is stored as true and the screen closes, so the
                // start page shows the permission dialog on the next attempt.
                PreferencesUtil.setPermissionCameraShow(this, true);
                finish();
            } else {
                PreferencesUtil.setPermissionCameraShow(this, true);
                finish();
            }
            return;
        }
        // When the permission is granted, the flag is cleared so the start page goes straight to
        // the scanner.
        PreferencesUtil.setPermissionCameraShow(this, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        captureManager.q();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.o();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.n();
    }


    @OnClick(R.id.action_back)
    public void onClick(View view) {
        // A refused lock leaves the screen open, and the tap is ignored.
        if (!app.lockAction(this, BuiltInV2ModuleQRCodeReadingActivity.class.getSimpleName())) {
            return;
        }
        this.finish();
    }
}
