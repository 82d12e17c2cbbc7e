/*
 * Lets the user pick a device type to register, or open family sharing for the current group.
 * onCreate binds the views, fixes a 12sp default text size on the five type buttons, and wires
 * click handlers through setupViews. It then reads the group id and name from the launching intent
 * and creates the request helper that onPause cancels. Each tap in onClick takes an action lock,
 * installs a default guide on the device manager and counts the devices in the current group. When
 * that count has reached 20, the add-device flows show an error dialog instead of opening. Family
 * sharing is not limited by the count.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import app.guide.AlternateDeviceGuide;
import app.guide.DefaultDeviceGuide;

import app.errorcode.ErrorMessageBuilder;
import app.errorcode.ErrorCodes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WReadQRCodeGuidanceActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.TargetCountryConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWWifiSetActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceState;

public class AddNewDeviceActivity extends GuidanceBaseActivity {
    private static final String TAG = "AddNewDeviceActivity";

    private TextView contentText;
    /**
     * AutoSizeTextView buttons whose default text size is fixed at 12sp in onCreate; the fitting
     * behaviour itself lives in that view class.
     */
    private AutoSizeTextView airConditionerButton;
    private AutoSizeTextView airToWaterButton;
    private AutoSizeTextView commercialAirButton;
    private AutoSizeTextView ventilatorButton;
    private AutoSizeTextView familyShareButton;
    private AutoSizeTextView familyShareText;
    AutoSizeTextView heatPumpHotWaterButton;
    /**
     * Created at the end of onCreate; its outstanding requests are cancelled each time the screen
     * pauses.
     */
    private DeviceInfoRequest requestManager;
    /**
     * Read from the KEY_GROUP_ID extra, so it is -1 when the intent did not carry one; it is
     * passed on unchanged to family sharing.
     */
    private Integer groupId;
    private String groupName;

    private void setupViews() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P3805"));
        contentText.setText(getLocalizedString("P3801"));
        airConditionerButton.setText(getLocalizedString("P3802"));
        airToWaterButton.setText(getLocalizedString("P3803"));
        commercialAirButton.setText(getLocalizedString("P3806"));
        ventilatorButton.setText(getLocalizedString("P3809"));
        heatPumpHotWaterButton.setText(getLocalizedString("P3812"));
        familyShareButton.setText(getLocalizedString("P3810"));
        familyShareText.setText(getLocalizedString("P3811"));
        applyLightHeaderStyle();
        hideMenuImage();
        // Each device type has two tap targets, the btn_* container and its label button, and
        // onClick accepts either id; family sharing registers only its label.
        findViewById(R.id.btn_AirConditioner).setOnClickListener(this::onClick);
        airConditionerButton.setOnClickListener(this::onClick);
        findViewById(R.id.btn_air_to_water_heat_pump).setOnClickListener(this::onClick);
        airToWaterButton.setOnClickListener(this::onClick);
        findViewById(R.id.btn_commercial_air).setOnClickListener(this::onClick);
        commercialAirButton.setOnClickListener(this::onClick);
        findViewById(R.id.btn_ventilator).setOnClickListener(this::onClick);
        ventilatorButton.setOnClickListener(this::onClick);
        findViewById(R.id.btn_heat_pump_hot_water).setOnClickListener(this::onClick);
        heatPumpHotWaterButton.setOnClickListener(this::onClick);
        familyShareButton.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        DefaultDeviceGuide defaultGuideActionListener = new DefaultDeviceGuide();
        // Every tap first resets the device manager to the default guide; only the ventilator
        // branch swaps in a different one afterwards.
        getDeviceManager().setGuide(defaultGuideActionListener);
        // Clears the inherited devType so nothing from an earlier flow carries into the one about
        // to start.
        devType = "";
        // Built once per tap and shared by every branch that hits the device limit, where the
        // T3801 text is appended after a blank line.
        String errorMessage = new ErrorMessageBuilder().getErrorMessage(ErrorCodes.E01, TAG, 1030);
        // Pairings count twice toward the device limit
        int devCount = 0;
        if (AppState.getCurrentGroup() != null) {
            // For example, 12 devices and 4 pairings give 12 + 2 × 4 = 20, which fails every < 20
            // check and shows the error dialog. With no current group, the count stays 0 and every
            // flow is allowed.
            devCount = AppState.getCurrentGroup().getDeviceList().size() + (2 * AppState.getCurrentGroup().getPairingList().size());
        }
        int id = v.getId();
        if (id == R.id.btn_AirConditioner || id == R.id.add_new_device_btn_aircon) {
            if (devCount < 20) {
                startActivityForResultWithBundle(AddNewAirConActivity.class, null, 1001);
            } else {
                logSystemError(errorMessage);
                String errorMessageWithMsg = errorMessage + "\n\n" + getLocalizedString("T3801");
                showSimpleErrorDialog(errorMessageWithMsg);
            }
        } else if (id == R.id.btn_air_to_water_heat_pump || id == R.id.add_new_device_btn_a2w) {
            if (devCount < 20) {
                // This is the only add-device flow started without request code 1001, so its
                // result does not come back here.
                startActivityWithBundle(TAW2_A2WReadQRCodeGuidanceActivity.class, new Bundle());
            } else {
                logSystemError(errorMessage);
                String errorMessageWithMsg = errorMessage + "\n\n" + getLocalizedString("T3801");
                showSimpleErrorDialog(errorMessageWithMsg);
            }
        } else if (id == R.id.btn_commercial_air || id == R.id.add_new_device_btn_cac) {
            if (devCount < 20) {
                startActivityForResultWithBundle(AddNewCACAirConActivity.class, null, 1001);
            } else {
                logSystemError(errorMessage);
                String errorMessageWithMsg = errorMessage + "\n\n" + getLocalizedString("T3801");
                showSimpleErrorDialog(errorMessageWithMsg);
            }
        } else if (id == R.id.btn_ventilator || id == R.id.add_new_device_btn_ventilator) {
            AlternateDeviceGuide alternateGuideActionListener = new AlternateDeviceGuide();
            // The alternate guide is installed before the limit check, so it remains set on the
            // device manager even when the limit error is shown.
            getDeviceManager().setGuide(alternateGuideActionListener);
            if (devCount < 20) {
                startActivityForResultWithBundle(TargetCountryConfirmationActivity.class, null, 1001);
            } else {
                logSystemError(errorMessage);
                String errorMessageWithMsg = errorMessage + "\n\n" + getLocalizedString("T3801");
                showSimpleErrorDialog(errorMessageWithMsg);
            }
        } else if (id == R.id.btn_heat_pump_hot_water || id == R.id.add_new_device_btn_heat_pump_hot_water) {
            if (devCount < 20) {
                Bundle bundle = new Bundle();
                // Sets the shared HPHW state before launch so the Wi-Fi setup screen reads the
                // right device type, and passes AddNewAirConActivity's name under the _V2
                // start-page key.
                DeviceState.getInstance().setState(DeviceState.STATE_HPHW);
                bundle.putString("BUNDLE_KEY_START_PAGE_V2", AddNewAirConActivity.class.getSimpleName());
                startActivityForResultWithBundle(HPHWWifiSetActivity.class, bundle, 1001);
            } else {
                logSystemError(errorMessage);
                String errorMessageWithMsg = errorMessage + "\n\n" + getLocalizedString("T3801");
                showSimpleErrorDialog(errorMessageWithMsg);
            }
        } else if (id == R.id.family_share_btn) {
            Bundle b = new Bundle();
            // putInt unboxes groupId, which onCreate always sets, to -1 when the extra is missing.
            // groupName can still be null if the intent had no name.
            b.putInt("KEY_GROUP_ID", groupId);
            b.putString("KEY_GROUP_NM", groupName);
            startActivityWithBundle(FamilySharingActivity.class, b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_device);
        contentText = findViewById(R.id.add_new_device_content);
        airConditionerButton = findViewById(R.id.add_new_device_btn_aircon);
        airToWaterButton = findViewById(R.id.add_new_device_btn_a2w);
        commercialAirButton = findViewById(R.id.add_new_device_btn_cac);
        ventilatorButton = findViewById(R.id.add_new_device_btn_ventilator);
        familyShareButton = findViewById(R.id.family_share_btn);
        familyShareText = findViewById(R.id.family_share_content);
        heatPumpHotWaterButton = findViewById(R.id.add_new_device_btn_heat_pump_hot_water);
        airConditionerButton.setDefaultTextSize(12f);
        airToWaterButton.setDefaultTextSize(12f);
        commercialAirButton.setDefaultTextSize(12f);
        ventilatorButton.setDefaultTextSize(12f);
        heatPumpHotWaterButton.setDefaultTextSize(12f);
        setupViews();
        // Read after setupViews, which is safe because only onClick uses these values, and a tap
        // cannot arrive before onCreate returns.
        groupId = getIntent().getIntExtra("KEY_GROUP_ID", -1);
        groupName = getIntent().getStringExtra("KEY_GROUP_NM");
        requestManager = new DeviceInfoRequest(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that arrives before onCreate has created the helper.
        if (requestManager != null) {
            requestManager.cancelRequests();
        }
    }

}
