/*
 * Scans a QR code with the camera and hands its text back to the calling activity. onCreate styles
 * the window and fills the localized labels. It then either starts the camera at once or asks for
 * camera permission with request code 10, and onRequestPermissionsResult starts the camera or
 * closes the screen. startCamera wires a CameraX LifecycleCameraController to an ML Kit scanner
 * through MlKitAnalyzer, and each analysed frame reaches handleScanResult on the main thread. The
 * first decoded code is returned under QR_CODE_RESULT_BUNDLE_KEY with RESULT_OK before the
 * activity finishes, while the close button finishes with no result, so the caller sees
 * RESULT_CANCELED.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import static androidx.camera.core.ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import com.google.mlkit.vision.barcode.common.Barcode;

public class ReadingQRCodeCommonActivity extends V2GuidanceBaseActivity {

    TextView titleText;
    TextView descriptionText;
    TextView scanningText;

    /**
     * Permissions checked by hasCameraPermission and requested from onCreate; the list holds only
     * the camera permission.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.CAMERA"
    };

    /**
     * Created at the end of onCreate and shut down in onDestroy.
     */
    private ExecutorService executor = null;
    private LifecycleCameraController cameraController;
    PreviewView previewView;
    /**
     * Stays null until startCamera runs, so onDestroy closes it only when the camera was started.
     */
    private BarcodeScanner barcodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw the status bar background, so the QR-specific colour set on the
        // next line shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getColor(R.color.qrCodeStatusBarColor));

        setContentView(R.layout.activity_family_sharing_qr_code_reading);
        titleText = findViewById(R.id.family_sharing_actionbar_title);
        descriptionText = findViewById(R.id.family_sharing_description_qrcode);
        scanningText = findViewById(R.id.family_sharing_qr_code_scanning);

        previewView = findViewById(R.id.family_sharing_view_finder);
        setupViews();
        // With permission already granted, the camera starts immediately. Otherwise the answer
        // arrives in onRequestPermissionsResult with code 10.
        if (hasCameraPermission()) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this,
                    REQUIRED_PERMISSIONS, 10);
        }
        executor = Executors.newSingleThreadExecutor();
    }

    private void setupViews() {

        String title = getLocalizedString("P51301");
        titleText.setText(title);
        titleText.setTypeface(getMediumTypeface());

        String description = getLocalizedString("P51302");
        descriptionText.setText(description);
        descriptionText.setTypeface(getSemiBoldTypeface());
        String scanning = getLocalizedString("P51303");
        scanningText.setText(scanning);
        scanningText.setTypeface(getSemiBoldTypeface());
        ImageButton imageButton = findViewById(R.id.family_sharing_button_close);
        imageButton.setOnClickListener(this::onClick);
        hideTopBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes reach only the superclass.
        if (requestCode == 10) {
            // An empty result array means the request was cancelled, and it is handled like a
            // denial. On denial the stored camera-permission flag (PreferencesUtil's
            // KEY_PERMISSION_CAMERA_SHOW) is set true and the screen closes; on grant it is set
            // false and the camera starts.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    PreferencesUtil.setPermissionCameraShow(this, true);
                    finish();
                } else {
                    PreferencesUtil.setPermissionCameraShow(this, true);
                    finish();
                }
            } else {
                PreferencesUtil.setPermissionCameraShow(this, false);
                startCamera();
            }
        }
    }

    private void startCamera() {
        Context context = getBaseContext();
        // The controller is built on the base context but bound to this activity below, so CameraX
        // opens and releases the camera with this activity's lifecycle.
        cameraController = new LifecycleCameraController(context);
        cameraController.setTapToFocusEnabled(true);
        cameraController.setPinchToZoomEnabled(true);
        // Scanner restricted to the QR code format
        barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());
        // Both the analyzer and its result consumer run on the main executor, so handleScanResult
        // can call setResult and finish directly. View-referenced coordinates map detections into
        // PreviewView's coordinate space.
        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(Arrays.asList(barcodeScanner), COORDINATE_SYSTEM_VIEW_REFERENCED, ContextCompat.getMainExecutor(this),
                        result -> handleScanResult(result)));
        cameraController.bindToLifecycle(this);
        // Attaching the controller lets previewView show the same frames that are being analysed.
        previewView.setController(cameraController);
    }

    public boolean hasCameraPermission() {
        // Returns false at the first permission not granted, and true only when all are held.
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void handleScanResult(MlKitAnalyzer.Result result) {
        List<Barcode> codes = result.getValue(barcodeScanner);
        String strQrCode;
        // A null or empty list means nothing was decoded in this frame; the method returns and
        // analysis continues with the next frame.
        if (codes != null && codes.size() != 0) {
            if (codes.get(0) != null) {
                Barcode code = codes.get(0);
                // getValueType() decides whether the text comes from getUrl().getUrl() or from
                // getRawValue(). Either way the
                // first code found ends the scan.
                if (code.getValueType() == Barcode.TYPE_URL) {
                    strQrCode = code.getUrl().getUrl();
                } else {
                    strQrCode = code.getRawValue().toString();
                }
                Intent intent = new Intent();
                // The caller reads the scanned text from this extra in its activity result.
                intent.putExtra("QR_CODE_RESULT_BUNDLE_KEY", strQrCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void onClick(View view) {
        // Taps refused by app.lockAction are ignored.
        if (!app.lockAction(this, ReadingQRCodeCommonActivity.class.getSimpleName())) {
            return;
        }
        if (view.getId() == R.id.family_sharing_button_close) {
            finish();
        } else {
            return;
        }
    }
}
