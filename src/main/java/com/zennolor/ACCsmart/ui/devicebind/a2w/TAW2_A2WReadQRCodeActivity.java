/*
 * Runs a camera screen that scans QR codes and hands the first decoded value back to the calling
 * activity. onCreate binds the views and fills in the localized text, then checks camera
 * permission. With permission, startCamera builds a CameraX controller with an ML Kit analyzer
 * limited to QR codes. Its results arrive on the main thread in onBarcodeResult, which sets
 * RESULT_OK with the value and finishes. Without permission, request code 10 is sent, and
 * onRequestPermissionsResult either starts the camera or closes the screen. The torch button
 * toggles the flash, and onDestroy releases the executor and the scanner.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import static androidx.camera.view.CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TAW2_A2WReadQRCodeActivity extends V2GuidanceBaseActivity {
    /**
     * Only the camera permission is needed; both the check loop and the runtime request use this
     * whole array.
     */
    private static final String[] permissions = new String[]{Manifest.permission.CAMERA};

    TextView titleText;
    TextView descriptionView;
    TextView scanningView;
    PreviewView previewView;
    ImageButton lightButton;

    /**
     * Stays null until startCamera runs, which happens only once camera permission is held.
     */
    private LifecycleCameraController cameraController;

    private ExecutorService executor = null;
    /**
     * Kept as a field so that onBarcodeResult can pull this detector's output out of the analyzer
     * result, and onDestroy can close it.
     */
    private BarcodeScanner barcodeScanner;

    /**
     * Reads the start and from page extras into base-class fields; a missing key becomes an empty
     * string, and with no extras at all the fields are left unchanged.
     */
    private void initViews() {
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }
        titleText.setText(getLocalizedString("P42701"));
        titleText.setTypeface(getMediumTypeface());
        // The description joins two localized strings on separate lines.
        descriptionView.setText(getLocalizedString("P42702") + "\n" + getLocalizedString("P42704"));
        descriptionView.setTypeface(getSemiBoldTypeface());
        scanningView.setText(getLocalizedString("P42703"));
        scanningView.setTypeface(getSemiBoldTypeface());
    }

    /**
     * qr code 解析结果
     *
     * @param result   result
     */
    private void onBarcodeResult(final MlKitAnalyzer.Result result) {
        // The analyzer result is keyed by detector; frames where this detector found nothing give
        // null or an empty list and are ignored, so scanning continues.
        List<Barcode> scanResults = result.getValue(barcodeScanner);
        if (scanResults == null || scanResults.size() == 0 || scanResults.get(0) == null) {
            return;
        }
        // Only the first barcode in the frame is used, even if several QR codes are visible.
        Barcode scanResult = scanResults.get(0);
        // URL-type codes give the parsed URL string; all others give the raw text.
        String data = (scanResult.getValueType() == Barcode.TYPE_URL) ?
                scanResult.getUrl().getUrl() : scanResult.getRawValue().toString();
        Intent intent = new Intent();
        // The guidance screen reads the value back under this key; finishing here means the first
        // decoded frame ends the scan.
        intent.putExtra("QR_CODE_RESULT_BUNDLE_KEY", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void toggleTorch() {
        // CameraX reports torch state 0 (TorchState.OFF) when the flash is off, so this branch
        // turns it on.
        if (cameraController.getTorchState().getValue() == 0) {
            cameraController.enableTorch(true);
            lightButton.setImageDrawable(getResources().getDrawable(R.drawable.light_on));
        } else {
            cameraController.enableTorch(false);
            lightButton.setImageDrawable(getResources().getDrawable(R.drawable.light_off));
        }
    }

    private void startCamera() {
        Context context = getBaseContext();
        cameraController = new LifecycleCameraController(context);
        // Users can tap to focus and pinch to zoom on the preview.
        cameraController.setTapToFocusEnabled(true);
        cameraController.setPinchToZoomEnabled(true);
        // QR code format only
        BarcodeScannerOptions options = (new BarcodeScannerOptions.Builder())
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        this.barcodeScanner = BarcodeScanning.getClient(options);
        // Both the analyzer and its callback run on the main executor, so onBarcodeResult runs on
        // the UI thread, where setResult and finish are called.
        cameraController.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(
                        Arrays.asList(barcodeScanner),
                        COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(this),
                        this::onBarcodeResult
                )
        );
        // Binding to this activity's lifecycle opens and closes the camera as the activity starts
        // and stops.
        cameraController.bindToLifecycle(this);
        // Attaching the controller to the PreviewView shows the preview and gives the
        // view-referenced coordinate system its frame of reference.
        previewView.setController(cameraController);
    }

    /**
     * Returns false at the first permission not yet granted; with the single camera permission
     * this is just that permission's state.
     */
    public boolean hasCameraPermission() {
        boolean ret = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * onClick
     *
     * @param view view
     */
    public void onClick(View view) {

        // When app.lockAction refuses the action, the click is dropped.
        if (!app.lockAction(this, TAW2_A2WReadQRCodeActivity.class.getSimpleName())) {
            return;
        }

        int id = view.getId();
        if (id == R.id.taw2_button_close) {
            finish();
        } else if (id == R.id.taw2_button_light) {
            toggleTorch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getColor(R.color.qrCodeStatusBarColor));
        setContentView(R.layout.activity_taw2_a2w_read_qr_code);
        titleText = findViewById(R.id.taw2_actionbar_title);
        descriptionView = findViewById(R.id.taw2_description_qrcode);
        scanningView = findViewById(R.id.taw2_qr_code_scanning);
        previewView = findViewById(R.id.taw2_view_finder);
        lightButton = findViewById(R.id.taw2_button_light);
        lightButton.setOnClickListener(this::onClick);
        ImageView closeButton = findViewById(R.id.taw2_button_close);
        closeButton.setOnClickListener(this::onClick);
        hideTopBar();
        initViews();
        // Request code 10 here must match the check in onRequestPermissionsResult.
        if (hasCameraPermission()) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10);
        }
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
        // The scanner is null when the camera never started, for example after permission was
        // denied.
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length == 0 ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Both branches record the same flag and finish without setting a result, so the
                // caller receives RESULT_CANCELED.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    PreferencesUtil.setPermissionCameraShow(this, true);
                    finish();
                } else {
                    PreferencesUtil.setPermissionCameraShow(this, true);
                    finish();
                }
            } else {
                // When permission is granted, the flag is cleared and the camera starts as it
                // would have in onCreate.
                PreferencesUtil.setPermissionCameraShow(this, false);
                startCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The off icon is shown on every resume.
        lightButton.setImageDrawable(getResources().getDrawable(R.drawable.light_off));
    }
}
