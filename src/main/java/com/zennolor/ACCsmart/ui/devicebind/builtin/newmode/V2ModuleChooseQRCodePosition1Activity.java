/*
 * Builds the first QR-location step of the built-in module binding guide and routes the user
 * onward from it. onCreate inflates the layout, bindViews looks up the views and wires the four
 * tappable ones to onClick, and bindContent then calls updateQrMode to choose texts, images, the
 * illustration ratio and the next screen from DeviceState, applies them, and reads the incoming
 * start page. onClick passes that start page under BUNDLE_KEY_START_PAGE_V2 to whichever screen
 * the tapped view and the current device state select.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.legacy.widget.Space;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.DeviceState;

/*
 * Screen for choosing the QR code position (first step).
 */
public class V2ModuleChooseQRCodePosition1Activity extends V2GuidanceBaseActivity {

    // --- Views ---
    private AutoSizeTextView contentText;
    private AutoSizeTextView contentDesc;
    private AutoSizeTextView prepareWifi;  // P29004
    private ImageView qrDisplay;
    private View spaceTop;
    private ImageView qrImage;             // illustration
    private AutoSizeTextView qrDesc;
    private ImageView firstLay;
    private Space space10;
    private ImageView oneQrDisplay;
    private AutoSizeTextView oneQrDesc;
    private ImageView noQrLay;
    private ImageView noQrImage;
    private AutoSizeTextView noQrDesc;     // P29007
    private AutoSizeTextView lastContent;  // P29008
    private int qrVisibility = View.VISIBLE; // group visibility

    // --- State ---
    private int qrImageRes = R.drawable.v2_device_qr_location;
    private int haveQrRes = R.drawable.v2_device_second_generation_qr;
    private int noQrRes = R.drawable.v2_device_qr_location;
    private String titleKey = "P29002";
    private String descKey = "P29003";
    private String descKey2 = "P29009";
    private String qrDescKey = "P29005";
    private String oneQrDescKey = "P29006";
    private String ratio = "h,328:88"; // constraint ratio on illustration
    /**
     * Stays null until updateQrMode runs. onClick passes it straight to startActivityWithBundle
     * when second_lay is tapped.
     */
    private Class nextActivity = null;

    /**
     * Must run after setContentView, because every lookup targets the inflated layout. The first
     * layer, no-QR layer, last-content text and second layer all route taps to onClick. The second
     * layer is kept only as a local because nothing else touches it.
     */
    private void bindViews() {
        contentText = findViewById(R.id.builtin_v2_module_qr_code_location_choose_content);
        contentDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose_content_desc);
        prepareWifi = findViewById(R.id.builtin_v2_module_qr_code_location_choose_prepare_wifi);
        qrDisplay = findViewById(R.id.builtin_v2_module_qr_code_location_choose_qr_display);
        spaceTop = findViewById(R.id.builtin_v2_module_qr_code_location_choose_space_top2);
        qrImage = findViewById(R.id.builtin_v2_module_qr_code_location_choose_qr);
        qrDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose_qr_desc);
        firstLay = findViewById(R.id.builtin_v2_module_qr_code_location_choose_first_lay);
        firstLay.setOnClickListener(this::onClick);
        space10 = findViewById(R.id.builtin_v2_module_qr_code_location_choose_space10);
        oneQrDisplay = findViewById(R.id.builtin_v2_module_qr_code_location_choose_one_qr_display);
        oneQrDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose_one_qr_desc);
        noQrLay = findViewById(R.id.builtin_v2_module_qr_code_location_choose_no_qr_lay);
        noQrLay.setOnClickListener(this::onClick);
        noQrImage = findViewById(R.id.builtin_v2_module_qr_code_location_choose_no_qr);
        noQrDesc = findViewById(R.id.builtin_v2_module_qr_code_location_choose_no_qr_desc);
        lastContent = findViewById(R.id.builtin_v2_module_qr_code_location_choose_last_content);
        lastContent.setOnClickListener(this::onClick);
        ImageView second = findViewById(R.id.builtin_v2_module_qr_code_location_choose_second_lay);
        second.setOnClickListener(this::onClick);
    }

    /**
     * Relies on bindViews having filled the view fields. The steps run in this order: choose the
     * mode, set localized texts and typefaces, set the images, rewrite the illustration's
     * dimension ratio, toggle the no-QR group, then read the start page.
     */
    private void bindContent() {
        // Pick texts and images for the current device state
        updateQrMode();

        // Texts
        setTitleText(getLocalizedString("P29001"));

        // The help button is added only when no device state is set.
        if (DeviceState.getInstance().isStateNone()) {
            showHelpButton();
        }

        contentText.setText(getLocalizedString(titleKey));
        contentText.setTypeface(getMediumTypeface());
        lastContent.setTypeface(getSemiBoldTypeface());

        // The body joins three localized strings with newlines: descKey, descKey2 and the fixed
        // P29014.
        contentDesc.setText(String.format("%s\n%s\n%s", getLocalizedString(descKey), getLocalizedString(descKey2), getLocalizedString("P29014")));
        prepareWifi.setText(getLocalizedString("P29004"));
        qrDesc.setText(getLocalizedString(qrDescKey));
        oneQrDesc.setText(getLocalizedString(oneQrDescKey));
        noQrDesc.setText(getLocalizedString("P29007"));
        lastContent.setText(getLocalizedString("P29008"));
        lastContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Images
        qrImage.setImageResource(qrImageRes);

        // Apply aspect ratio to the illustration
        ConstraintLayout illustrationContainer = findViewById(R.id.builtin_v2_router_change_scroll_child);
        // ConstraintSet edits take effect only through applyTo. Cloning first copies the
        // container's current constraints, so only the illustration's ratio changes. With
        // "h,328:64" the height follows the width, so a 328dp-wide image gets 64dp of height,
        // while "h,328:88" gives 88dp.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(illustrationContainer);
        constraintSet.setDimensionRatio(R.id.builtin_v2_module_qr_code_location_choose_qr, ratio);
        constraintSet.applyTo(illustrationContainer);

        // The upper display takes haveQrRes and oneQrDisplay takes noQrRes. updateQrMode chooses
        // both, so the second mode shows the have/no-QR pictures instead of the two generation
        // images.
        qrDisplay.setImageResource(haveQrRes);
        oneQrDisplay.setImageResource(noQrRes);

        // Visibility group
        noQrLay.setVisibility(qrVisibility);
        noQrImage.setVisibility(qrVisibility);
        noQrDesc.setVisibility(qrVisibility);

        // start page
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE", "");
            if (TextUtils.isEmpty(startPage)) {
                startPage = bundle.getString("BUNDLE_KEY_START_PAGE_V2", "");
            }
        }
    }

    /**
     * There are two modes: state none or built-in wired, and every other state. Besides texts and images,
     * this also picks nextActivity, which the second_lay tap uses: ReadQRCode2 in the first mode,
     * ReadQRCode1 in the other.
     */
    private void updateQrMode() {
        // Example: with DeviceState in the none state, the first branch gives ratio 328:64 and
        // leaves the no-QR group visible. A state that is neither none nor built-in wired takes
        // the else branch, which gives ratio 328:88 and hides the group.
        if (DeviceState.getInstance().isStateNone() || DeviceState.getInstance().isStateBuiltInWiredAc()) {
            qrVisibility = View.VISIBLE;
            titleKey = "P29002";
            descKey = "P29003";
            descKey2 = "P29009";
            qrImageRes = R.drawable.v2_device_qr_location;
            ratio = "h,328:64";
            haveQrRes = R.drawable.v2_device_second_generation_qr;
            noQrRes = R.drawable.v2_device_first_generation_qr;
            qrDescKey = "P29005";
            oneQrDescKey = "P29006";
            nextActivity = V2ModuleStartReadQRCode2Activity.class;
        } else {
            qrVisibility = View.GONE;
            titleKey = "P29013";
            descKey = "P29010";
            descKey2 = "";
            qrImageRes = R.drawable.pic_qr_wac;
            ratio = "h,328:88";
            haveQrRes = R.drawable.builtin_v2_have_qr;
            noQrRes = R.drawable.builtin_v2_no_qr;
            qrDescKey = "P29011";
            oneQrDescKey = "P29012";
            nextActivity = V2ModuleStartReadQRCode1Activity.class;
        }
    }

    /**
     * app.lockAction gates each tap, and a false result drops the click. Every branch starts from
     * a bundle holding startPage under the V2 key, so the next screen sees the same origin.
     */
    public void onClick(View v) {
        String tag = V2ModuleChooseQRCodePosition1Activity.class.getSimpleName();
        if (!app.lockAction(this, "button click @ " + tag)) return;

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);

        int vid = v.getId();
        if (vid == R.id.builtin_v2_module_qr_code_location_choose_second_lay) {
            // Start QR code reading
            startActivityWithBundle(nextActivity, bundle);
        } else if (vid == R.id.builtin_v2_module_qr_code_location_choose_first_lay) {
            // State none, the built-in wired state and all other states each lead to a different confirmation
            // path.
            if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE) {
                // The none state hands off to openWifiConfirmation, which also adds startPage
                // under the older key.
                openWifiConfirmation(bundle);
            } else if (DeviceState.getInstance().isStateBuiltInWiredAc()) {
                // The wired path replaces the start page with AddNewAirConActivity's simple name
                // and starts the confirmation for a result with request code 1002.
                bundle.putString("BUNDLE_KEY_START_PAGE", AddNewAirConActivity.class.getSimpleName());
                startActivityForResultWithBundle(BuiltInWiredAcWifiConfirmationInstructionActivity.class, bundle, 1002);
            } else {
                // The remaining states call navigateToRouterInstruction without the prepared
                // bundle.
                navigateToRouterInstruction();
            }
        } else if (vid == R.id.builtin_v2_module_qr_code_location_choose_no_qr_lay) {
            // Opens the second step. This view is GONE outside the none and wired modes, as set in
            // bindContent.
            startActivityWithBundle(V2ModuleChooseQRCodePosition2Activity.class, bundle);
        } else if (vid == R.id.builtin_v2_module_qr_code_location_choose_last_content) {
            // Initialization guide depends on the device state
            if (DeviceState.getInstance().isStateBuiltInWiredAc()) {
                // The wired state gets its own initialization guide. Every other state, including
                // none, gets the general one.
                startActivityWithBundle(V2ModuleWiredAcInitializationActivity.class, bundle);
            } else {
                startActivityWithBundle(V2ModuleAcInitializationActivity.class, bundle);
            }
        }
    }

    /**
     * Puts startPage under BUNDLE_KEY_START_PAGE as well, so the confirmation screen receives it
     * under both keys.
     */
    private void openWifiConfirmation(Bundle bundle) {
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        startActivityWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle);
    }

    /**
     * Order matters: bindViews must fill the view fields before bindContent writes into them and
     * sets nextActivity for the second_lay tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_module_qr_code_location_choose);
        bindViews();
        bindContent();
    }
}
