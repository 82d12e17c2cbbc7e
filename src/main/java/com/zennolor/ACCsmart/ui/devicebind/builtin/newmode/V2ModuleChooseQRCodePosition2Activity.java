/*
 * Shows the second QR step, which asks whether the unit carries a QR code, and routes the user
 * from the answer. onCreate inflates the layout, bindViews fetches the text views, and bindContent
 * fills in the localized texts, wires both choice images to onClick and reads the start page.
 * onClick passes that start page to the first QR reader or to a Wi-Fi confirmation screen chosen
 * by DeviceState.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;

/*
 * Screen for choosing whether a QR code is present (second step).
 */
public class V2ModuleChooseQRCodePosition2Activity extends V2GuidanceBaseActivity {

    // --- Views ---
    private AutoSizeTextView contentText; // P29102
    private AutoSizeTextView contentDesc; // P29103
    private AutoSizeTextView qrDesc; // P29011
    private AutoSizeTextView noQrDesc; // P29012

    private void bindViews() {
        contentText = findViewById(R.id.builtin_v2_module_qr_code_location_choose1_content);
        contentDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose1_content_desc);
        qrDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose1_qr_desc);
        noQrDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose1_no_qr_desc);
    }

    /**
     * Must follow bindViews because it writes into the bound text views. The two choice images are
     * looked up here only to attach their listeners.
     */
    private void bindContent() {
        setTitleText(getLocalizedString("P29101"));
        contentText.setText(getLocalizedString("P29102"));
        contentText.setTypeface(getMediumTypeface());
        qrDesc.setTypeface(getMediumTypeface());
        noQrDesc.setTypeface(getMediumTypeface());
        contentDesc.setText(getLocalizedString("P29103"));
        qrDesc.setText(getLocalizedString("P29011"));
        noQrDesc.setText(getLocalizedString("P29012"));

        ImageView haveQrLay = findViewById(R.id.builtin_v2_module_qr_code_location_choose1_have_qr_lay);
        haveQrLay.setOnClickListener(this::onClick);

        ImageView noQrLay = findViewById(R.id.builtin_v2_module_qr_code_location_choose1_no_qr_lay);
        noQrLay.setOnClickListener(this::onClick);

        // start page
        Bundle bundle = getIntent().getExtras();
        // Unlike the first step, only the V2 key is read. Without extras, startPage keeps its
        // prior value.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }
    }

    /**
     * app.lockAction gates each tap, and a false result drops the click. Both choices start from a
     * bundle holding startPage under the V2 key.
     */
    public void onClick(View v) {
        String tag = V2ModuleChooseQRCodePosition2Activity.class.getSimpleName();
        if (!app.lockAction(this, "button click @ " + tag)) return;

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);

        int vid = v.getId();
        if (vid == R.id.builtin_v2_module_qr_code_location_choose1_have_qr_lay) {
            // Having a QR code leads to the first QR reader whatever the device state is.
            startActivityWithBundle(V2ModuleStartReadQRCode1Activity.class, bundle);
        } else if (vid == R.id.builtin_v2_module_qr_code_location_choose1_no_qr_lay) {
            // The built-in wired state uses the wired confirmation, with AddNewAirConActivity as start page
            // and request code 1002. Every other state passes startPage under both keys.
            if (DeviceState.getInstance().isStateBuiltInWiredAc()) {
                bundle.putString("BUNDLE_KEY_START_PAGE", AddNewAirConActivity.class.getSimpleName());
                startActivityForResultWithBundle(BuiltInWiredAcWifiConfirmationInstructionActivity.class, bundle, 1002);
            } else {
                bundle.putString("BUNDLE_KEY_START_PAGE", this.startPage);
                startActivityWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle);
            }
        }
    }

    /**
     * Order matters: bindContent writes into the views that bindViews fetched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_qr_code_location_choose1);
        bindViews();
        bindContent();
    }
}
