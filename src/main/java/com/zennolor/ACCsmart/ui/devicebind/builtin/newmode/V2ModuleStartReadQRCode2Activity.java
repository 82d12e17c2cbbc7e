/*
 * Drives an alternative QR-scan start screen of the guided setup, using its own layout. It fills
 * the texts by state, underlines the no-QR link, and routes the scan button to the inherited
 * camera permission check and the link to router instructions. Each click first passes
 * app.lockAction. The scan button is enabled when the content does not scroll, or once
 * onScrolledToBottom reports true, which is recorded in permissionGranted.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;

/**
 * Second QR start screen with its own layout. The texts depend only on whether the device is in
 * the HPHW state.
 */
public class V2ModuleStartReadQRCode2Activity extends V2GuidanceBaseActivity {
    private static final String logTag = V2ModuleStartReadQRCode2Activity.class.getSimpleName();
    /**
     * Only ever set to true, by onScrolledToBottom, so after that the button's enable rule always
     * yields true.
     */
    private boolean permissionGranted = false;

    private AutoSizeTextView contentText;
    private AutoSizeTextView contentDescText;
    private AutoSizeTextView toScanText;
    private AutoSizeTextView noQrText;
    private NestedScrollView scrollView;
    private ImageView toScanLayout;

    private void setupStartContent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields an empty string. Missing extras leave the inherited startPage
            // unchanged.
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }

        // The HPHW state uses the same P29208–P29212 texts as the first QR start screen.
        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P29208"));
            contentText.setText(getLocalizedString("P29209"));
            contentDescText.setText(getLocalizedString("P29210"));
            toScanText.setText(getLocalizedString("P29211"));
            noQrText.setText(getLocalizedString("P29212"));
        } else {
            setTitleText(getLocalizedString("P29301"));
            contentText.setText(getLocalizedString("P29302"));
            contentDescText.setText(getLocalizedString("P29303"));
            toScanText.setText(getLocalizedString("P29304"));
            noQrText.setText(getLocalizedString("P29305"));
        }

        // Applied after the texts are chosen and replaces the paint's flag set with the underline
        // flag.
        noQrText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        contentText.setTypeface(getMediumTypeface());
        toScanText.setTypeface(getMediumTypeface());
        noQrText.setTypeface(getSemiBoldTypeface());
    }

    private void findViews() {
        contentText = findViewById(R.id.built_v2_module_qr_code_read_start_content);
        contentDescText = findViewById(R.id.built_v2_module_qr_code_read_start_content_desc);
        toScanText = findViewById(R.id.built_v2_module_qr_code_read_start_to_scan);
        noQrText = findViewById(R.id.built_v2_module_qr_code_read_start_no_qr);
        noQrText.setOnClickListener(this::onClick);
        scrollView = findViewById(R.id.built_v2_module_qr_code_read_start_scroll);
        toScanLayout = findViewById(R.id.built_v2_module_qr_code_read_start_to_scan_lay);
        toScanLayout.setOnClickListener(this::onClick);
    }

    @Override
    public void onScrollableChanged() {
        super.onScrollableChanged();
        // Enabled when the content fits on screen. Scrollable content keeps the button disabled
        // until permissionGranted is set.
        toScanLayout.setEnabled(!contentScrollable || permissionGranted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        // A refused lockAction drops the click before the view id is checked.
        if (!app.lockAction(this, "button click @ " + logTag)) return;

        int id = v.getId();
        if (id == R.id.built_v2_module_qr_code_read_start_to_scan_lay) {
            checkCameraPermission();
        } else if (id == R.id.built_v2_module_qr_code_read_start_no_qr) {
            navigateToRouterInstruction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_qr_code_read_start);

        findViews();
        // findViews must come first because both the scroll setup and the content fill use the
        // bound views.
        setupScrollView(scrollView);
        setupStartContent();
        observeManager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegates permission results to the inherited handler.
        handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onScrolledToBottom(boolean permissionGranted) {
        super.onScrolledToBottom(permissionGranted);
        // Only a true flag enables the button. A false one leaves the current state.
        if (permissionGranted) {
            this.permissionGranted = true;
            toScanLayout.setEnabled(true);
        }
    }
}
