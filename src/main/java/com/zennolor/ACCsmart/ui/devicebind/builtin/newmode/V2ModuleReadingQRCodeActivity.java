/*
 * Scans a QR code with the camera and returns its text to the caller through setResult, under the
 * key QR_CODE_RESULT_BUNDLE_KEY. onCreate binds the views and texts, then starts the camera at
 * once if permission is granted, or else requests permission and waits for
 * onRequestPermissionsResult. The camera controller feeds frames to an ML Kit analyzer limited to
 * QR codes, and its results reach onScanResult on the main executor. The first code found finishes
 * the activity, and onDestroy closes the scanner if one was created.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import com.google.mlkit.vision.barcode.common.Barcode;

public class V2ModuleReadingQRCodeActivity extends V2GuidanceBaseActivity {

    /**
     * Checked by hasCameraPermission and requested with request code 10.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Created at the end of onCreate and shut down in onDestroy.
     */
    private ExecutorService analysisExecutor = null;
    /**
     * Set in startCamera. onScanResult uses it as the key for reading the analyzer's results, and
     * onDestroy closes it if it was set.
     */
    private BarcodeScanner barcodeScanner;
    private PreviewView previewView;
    private LifecycleCameraController cameraController;

    private TextView titleText;
    private TextView descriptionText;
    private TextView scanningText;
    private ImageButton lightButton;

    /**
     * Also reads the start and from pages from the intent extras, and leaves them untouched when
     * there are no extras.
     */
    private void setupTexts() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            fromPage = bundle.getString("BUNDLE_KEY_FROM_PAGE_V2", "");
        }

        DeviceState state = DeviceState.getInstance();
        if (state.isStateHphw()) {
            titleText.setText(getLocalizedString("P29405"));
            descriptionText.setText(String.format("%s\n%s",
                    getLocalizedString("P29406"),
                    getLocalizedString("P29407")));
            scanningText.setText(getLocalizedString("P29408"));
        } else {
            titleText.setText(getLocalizedString("P29401"));
            descriptionText.setText(String.format("%s\n%s",
                    getLocalizedString("P29402"),
                    getLocalizedString("P29404")));
            scanningText.setText(getLocalizedString("P29403"));
        }

        titleText.setTypeface(getMediumTypeface());
        descriptionText.setTypeface(getSemiBoldTypeface());
        scanningText.setTypeface(getSemiBoldTypeface());
    }

    /**
     * Takes only the first barcode of a frame. Empty or null results return early and wait for the
     * next frame.
     */
    private void onScanResult(MlKitAnalyzer.Result result) {
        List<Barcode> scanResults = result.getValue(barcodeScanner);
        if (scanResults == null || scanResults.size() == 0) return;
        Barcode rawResult = scanResults.get(0);
        if (rawResult == null) return;
        Intent intent = new Intent();
        String scanResultData;
        // The string comes from getUrl().getUrl() when getValueType() is TYPE_URL and from
        // getRawValue() otherwise.
        if (rawResult.getValueType() == Barcode.TYPE_URL) {
            scanResultData = rawResult.getUrl().getUrl();
        } else {
            scanResultData = rawResult.getRawValue().toString();
        }
        intent.putExtra("QR_CODE_RESULT_BUNDLE_KEY", scanResultData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the controller's current torch state: 0 turns the torch on and shows the on icon, and
     * any other value turns it off and shows the off icon.
     */
    private void toggleTorch() {
        // get TorchState, either 1 or 0
        if (cameraController.getTorchState().getValue() == 0) {
            cameraController.enableTorch(true);
            lightButton.setImageDrawable(getResources().getDrawable(R.drawable.light_on));
        } else {
            cameraController.enableTorch(false);
            lightButton.setImageDrawable(getResources().getDrawable(R.drawable.light_off));
        }
    }

    /**
     * Must run only once camera permission is granted, so it is called either from onCreate after
     * the check or from the permission callback.
     */
    private void startCamera() {
        Context context = getBaseContext();
        cameraController = new LifecycleCameraController(context);
        cameraController.setTapToFocusEnabled(true);
        cameraController.setPinchToZoomEnabled(true);

        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        BarcodeScanner scanner = BarcodeScanning.getClient(options);
        barcodeScanner = scanner;
        // The analyzer and its callback both use the main executor, so onScanResult runs on the UI
        // thread and can call finish directly.
        cameraController.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(
                        Arrays.asList(scanner),
                        ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(this),
                        result -> onScanResult(result)
                ));
        // Binding to this activity's lifecycle lets the controller open and close the camera as
        // the activity starts and stops.
        cameraController.bindToLifecycle(this);
        previewView.setController(cameraController);
    }

    public boolean hasCameraPermission() {
        boolean allGranted = true;
        // Stops at the first permission that is not granted.
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    public void onClick(View view) {
        if (!app.lockAction(this, V2ModuleReadingQRCodeActivity.class.getSimpleName())) return;

        int id = view.getId();
        if (id == R.id.button_close) {
            finish();
        } else if (id == R.id.button_light) {
            toggleTorch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int colorId = R.color.qrCodeStatusBarColor;
        getWindow().setStatusBarColor(getColor(colorId));

        setContentView(R.layout.activity_v2_module_qr_code_reading);

        titleText = findViewById(R.id.actionbar_title);
        descriptionText = findViewById(R.id.description_qrcode);
        scanningText = findViewById(R.id.qr_code_scanning);
        previewView = findViewById(R.id.view_finder);
        lightButton = findViewById(R.id.button_light);
        lightButton.setOnClickListener(this::onClick);
        ImageView closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(this::onClick);

        hideTopBar();
        setupTexts();

        if (hasCameraPermission()) {
            startCamera();
        } else {
            // Request code 10 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 10);
        }

        analysisExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner is closed only if startCamera created it, which never happens when
        // permission was never granted.
        analysisExecutor.shutdown();
        if (barcodeScanner != null)
            barcodeScanner.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean cameraPermissionDenied = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (cameraPermissionDenied) {
                    PreferencesUtil.setPermissionCameraShow(this, true);
                    finish();
                } else {
                    PreferencesUtil.setPermissionCameraShow(this, true);
                    finish();//permission deny
                }
            } else {
                PreferencesUtil.setPermissionCameraShow(this, false);
                startCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The torch icon is reset to off on every resume.
        lightButton.setImageDrawable(getResources().getDrawable(R.drawable.light_off));
    }

}
