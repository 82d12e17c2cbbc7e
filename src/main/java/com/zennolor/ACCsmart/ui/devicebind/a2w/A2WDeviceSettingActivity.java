/*
 * Setup step where the user names the A2W device and, when the unit reports them, its zones, then
 * saves the names to the server. On first resume it fetches the system setting for the current
 * MAC, and the reply either selects DHW texts or reveals the zone fields flagged as present. Text
 * changes reach onInputChanged through a LengthWatcher, and that result, together with the scroll
 * state from the base class, enables Next. Next runs stricter validation and posts the setup
 * request; on success it logs an analytics event and opens A2WOwnerLoginEndActivity. Both requests
 * are cancelled in onPause, and back presses are ignored.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;

import app.errorcode.ErrorMessageBuilder;

import listener.A2WActionListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.network.AppConstants;
import app.network.ResultCode;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceSetupRequest;
import com.zennolor.ACCsmart.comm.request.SystemSettingRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.SystemSettingInfoEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.KarteTracker;
import com.zennolor.ACCsmart.utils.LanguageManager;

@SuppressLint("NonConstantResourceId")
public class A2WDeviceSettingActivity extends A2WGuidBaseActivity implements A2WActionListener {
    /**
     * Static, and reassigned to a DHW-specific tag once the setting reply reports DHW, so error
     * messages built afterwards carry that tag.
     */
    private static String logTag = A2WDeviceSettingActivity.class.getSimpleName();
    private AutoSizeTextView titleText;
    private AutoSizeTextView deviceNameLabel;
    private DeleteIconEditText deviceNameEdit;
    private AutoSizeTextView zone1Title;
    private DeleteIconEditText zone1Edit;
    private AutoSizeTextView zone2Title;
    private DeleteIconEditText zone2Edit;
    private LengthWatcher inputWatcher;
    private SystemSettingRequest settingInfoRequest;
    private DeviceSetupRequest saveRequest;
    /**
     * Set once the user has scrolled the content to the bottom; when the content scrolls, Next
     * needs this as well as valid input.
     */
    private boolean confirmed = false;
    /**
     * Holds the result of the latest onInputChanged check, which only tests that the visible
     * fields are non-empty.
     */
    private boolean inputValid = false;
    /**
     * Lets onResume fetch the system setting only once per creation; onCreate sets it to true.
     */
    private boolean firstResume = true;

    private boolean isDhw = false;

    /**
     * Only builds the request and its listener; the fetch itself runs from onResume.
     */
    private void requestSettingInfo() {
        settingInfoRequest = new SystemSettingRequest(this);
        settingInfoRequest.setListener((result, entity) -> onSettingInfoResult(result, (SystemSettingInfoEntity) entity));
    }

    /**
     * Depends on the views found in onCreate. The LengthWatcher is built with 20 and false and
     * reports to this activity through the A2WActionListener callbacks; it is attached to the
     * fields in onResume.
     */
    private void initViews() {
        setTitleText(getLocalizedString("P44001"));
        setNextButtonText(getLocalizedString("P44009"));
        zone1Title.setText(getLocalizedString("P44005"));
        titleText.setTypeface(getMediumTypeface());
        zone1Edit.setHint(getLocalizedString("P44006"));
        zone1Edit.setEmojiEdit(true);
        zone2Title.setText(getLocalizedString("P44007"));
        titleText.setTypeface(getMediumTypeface());
        zone2Edit.setHint(getLocalizedString("P44008"));
        zone2Edit.setEmojiEdit(true);
        inputWatcher = new LengthWatcher(20, false);
        inputWatcher.setListener(A2WDeviceSettingActivity.this);
        requestSettingInfo();
        initSaveRequest();
        hideA2wTopBackButton();
    }

    /**
     * Shows an error dialog for the first failing rule and returns false. The device name must be
     * non-blank and pass CommonUtils.hasNonAlphanumeric. Each zone name is checked for blank text
     * only while its field is visible, so hidden fields never block saving. For example, a device
     * name of only spaces passes onInputChanged but is stopped here with the T23039 message naming
     * the P44003 label.
     */
    private boolean validateInputs(String deviceName, String zone1, String zone2) {
        if (deviceName.isEmpty() || CommonUtils.isBlankString(deviceName)) {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E01,  logTag, 1504);
            String[] msgParam = {getLocalizedString("P44003")};
            String message = LanguageManager.getInstance().formatString("T23039", msgParam);
            showMessageDialog(errorMsg, message);
            return false;
        }
        if (CommonUtils.hasNonAlphanumeric(deviceName)) {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E01, logTag, 1503);
            String[] msgParam = {getLocalizedString("P44003")};
            String message = LanguageManager.getInstance().formatString("T23026", msgParam);
            showMessageDialog(errorMsg, message);
            return false;
        }
        if (zone1Edit.getVisibility() == View.VISIBLE) {
            if (zone1.isEmpty() || CommonUtils.isBlankString(zone1)) {
                String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E01,  logTag, 1504);
                String[] msgParam = {getLocalizedString("P44005")};
                String message = LanguageManager.getInstance().formatString("T23039", msgParam);
                showMessageDialog(errorMsg, message);
                return false;
            }
        }
        if (zone2Edit.getVisibility() == View.VISIBLE) {
            if (zone2.isEmpty() || CommonUtils.isBlankString(zone2)) {
                String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E01,  logTag, 1504);
                String[] msgParam = {getLocalizedString("P44007")};
                String message = LanguageManager.getInstance().formatString("T23039", msgParam);
                showMessageDialog(errorMsg, message);
                return false;
            }
        }
        return true;
    }

    /**
     * Always dismisses the progress dialog shown in onResume first. On failure, the error dialog
     * gets a FinishDialogListener, so either of its buttons closes this screen.
     */
    private void onSettingInfoResult(ResultCode result, SystemSettingInfoEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            String pageTitle = "P44002";
            String deviceNameHint = "P44003";
            String deviceNameEditHint = "P44004";

            // Must be set before a2wNextClick and onSaveResult run, because both send or log
            // fields according to it.
            isDhw = entity.isDhwFlg();

            // In DHW mode the zone fields keep their layout visibility; only the non-DHW branch
            // reveals them, according to the zone1 and zone2 flags.
            if (isDhw) {
                // DHW device: own texts and screen name
                pageTitle = "P44010";
                deviceNameHint = "P44011";
                deviceNameEditHint = "P44012";
                logTag = "TESY_A2WDeviceSettingActivity";
                String screenName = app.screenNames.get("TESY_A2WDeviceSettingActivity");
                logScreenView(screenName);
                KarteTracker.uploadScreen(screenName);
            } else {
                if (entity.isZone1Flg()) {
                    zone1Title.setVisibility(View.VISIBLE);
                    zone1Edit.setVisibility(View.VISIBLE);
                }
                if (entity.isZone2Flg()) {
                    zone2Title.setVisibility(View.VISIBLE);
                    zone2Edit.setVisibility(View.VISIBLE);
                }
            }
            titleText.setText(getLocalizedString(pageTitle));
            titleText.setTypeface(getMediumTypeface());
            deviceNameLabel.setText(getLocalizedString(deviceNameHint));
            deviceNameEdit.setHint(getLocalizedString(deviceNameEditHint));
            deviceNameEdit.setEmojiEdit(false);
        } else {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E03,  logTag, AppConstants.lastErrorCode);
            logSystemError(errorMsg);
            showServerErrorDialog(false, errorMsg, result, new FinishDialogListener(this));
        }
    }

    /**
     * A SUCCESS result can still carry an A2W error code; that error is shown from the response
     * and the user stays on this screen. Otherwise an analytics bundle is logged. For non-DHW
     * devices zone1Name is always added, even when empty, and zone2Name only when it has text. A
     * failed request shows an error without closing the activity, so Next can be pressed again.
     */
    private void onSaveResult(ResultCode result, CommonResultEntity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            String a2wErrorCode = entity.getA2wErrorCode();
            if (!TextUtils.isEmpty(a2wErrorCode)) {
                showErrorDialogFromResponse(false, a2wErrorCode, logTag, null);
            } else {
                String deviceName = deviceNameEdit.getText() == null ? "" : deviceNameEdit.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("eventName", "a2w_setup_device");
                bundle.putString("gwid", AppState.getMacAddressFormatted(true));
                bundle.putString("a2wName", deviceName);
                if (!isDhw) {
                    String zone1 = zone1Edit.getText() == null ? "" : zone1Edit.getText().toString();
                    String zone2 = zone2Edit.getText() == null ? "" : zone2Edit.getText().toString();
                    bundle.putString("zone1Name", zone1);
                    if (!zone2.isEmpty()) {
                        bundle.putString("zone2Name", zone2);
                    }
                }
                logAnalyticsEvent(bundle);

                openActivity(A2WOwnerLoginEndActivity.class);
            }
        } else {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            logSystemError(errorMsg);
            showErrorDialog(false, errorMsg, result);
        }
    }
    private void initSaveRequest() {
        saveRequest = new DeviceSetupRequest(this);
        saveRequest.setListener((resultCode, result) -> onSaveResult(resultCode, (CommonResultEntity) result));
    }

    @Override
    public void onScrollableChanged() {
        // Applies the same rule as onInputChanged, rechecked when the base class reports that
        // scrollability changed.
        if (contentScrollable) {
            setNextEnabled(confirmed && inputValid);
        } else {
            setNextEnabled(inputValid);
        }
    }

    @Override
    public void a2wNextClick(View v) {
        // A null getText is read as an empty string, so validation and the request never see null.
        String deviceName = deviceNameEdit.getText() == null ? "" : deviceNameEdit.getText().toString();
        String zone1 = zone1Edit.getText() == null ? "" : zone1Edit.getText().toString();
        String zone2 = zone2Edit.getText() == null ? "" : zone2Edit.getText().toString();
        if (validateInputs(deviceName, zone1, zone2)) {
            progressDialog = showProgressDialog();
            // The zone texts are sent even when their fields are hidden, together with the isDhw
            // flag.
            saveRequest.postDeviceSetup(AppState.getMacAddressFormatted(true), isDhw, deviceName, zone1, zone2);
            saveRequest.execute();
        }
    }

    @Override
    public void onInputChanged() {
        String deviceName = deviceNameEdit.getText() == null ? "" : deviceNameEdit.getText().toString();
        String zone1 = zone1Edit.getText() == null ? "" : zone1Edit.getText().toString();
        String zone2 = zone2Edit.getText() == null ? "" : zone2Edit.getText().toString();
        // Looser than validateInputs, because only emptiness is checked. For example, with both
        // zones visible, a name of "A", zone1 "x" and zone2 "" gives false. When the content
        // scrolls and the user has not reached the bottom, Next stays off even if this is true.
        inputValid = !TextUtils.isEmpty(deviceName) && deviceName.length() > 0
                && (zone1Edit.getVisibility() != View.VISIBLE || (!TextUtils.isEmpty(zone1) && zone1.length() > 0))
                && (zone2Edit.getVisibility() != View.VISIBLE || (!TextUtils.isEmpty(zone2) && zone2.length() > 0));
        if (contentScrollable) {
            setNextEnabled(confirmed && inputValid);
        } else {
            setNextEnabled(inputValid);
        }
    }

    /**
     * Empty override, so the back key does not leave this step.
     */
    @Override
    public void onBackPressed() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_device_setting);
        titleText = findViewById(R.id.a2w_device_setting_title);
        deviceNameLabel = findViewById(R.id.a2w_device_setting_device_name);
        deviceNameEdit = findViewById(R.id.a2w_device_setting_device_name_edit);
        zone1Title = findViewById(R.id.a2w_device_setting_device_zone1_title);
        zone1Edit = findViewById(R.id.a2w_device_setting_device_zone1_edit);
        zone2Title = findViewById(R.id.a2w_device_setting_device_zone2_title);
        zone2Edit = findViewById(R.id.a2w_device_setting_device_zone2_edit);

        initViews();
        firstResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (settingInfoRequest != null) {
            settingInfoRequest.cancelRequests();
        }
        if (saveRequest != null) {
            saveRequest.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One watcher instance serves all three fields.
        deviceNameEdit.addTextChangedListener(inputWatcher);
        zone1Edit.addTextChangedListener(inputWatcher);
        zone2Edit.addTextChangedListener(inputWatcher);
        if (firstResume) {
            firstResume = false;
            progressDialog = showProgressDialog();
            // The reply arrives in onSettingInfoResult, which hides this progress dialog.
            settingInfoRequest.requestSystemSetting(AppState.getMacAddressFormatted(true));
            settingInfoRequest.execute();
        }
    }

    @Override
    public void onScrolledToBottom(boolean wasVisible) {
        // Acts only when wasVisible is true: it records the confirmation and enables Next only if
        // the content is scrollable and the input is valid.
        if (wasVisible) {
            confirmed = true;
            setNextEnabled(contentScrollable && inputValid);
        }
    }
}
