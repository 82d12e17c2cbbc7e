/*
 * Shows the second guidance step of the simplified RC flow, where the user checks the air
 * conditioner's status, and on Next opens CACAcSimpRCStatusConfirmInProcessActivity, passing on
 * the start page and registered device it was given. In one case it first fetches the current
 * group from the server and blocks the step when the group already holds 20 or more device slots.
 * That case is: no registered device was passed, the settings map has a non-empty "PARTID", the
 * flow began on AddNewCACAirConActivity or V2ModuleChangeRouterSettingsActivity, and no device is
 * selected. Any pending group-list or device HTTP requests are cancelled in onPause.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import callback.ResponseCallback;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.DeviceHttpClient;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

/**
 * Simplified RC Step2 - Air Conditioner status check
 */
public class CACAcSimpRCStatusConfirmationActivity extends SimpRCGuidanceBaseActivity {
    private static final String TAG = CACAcSimpRCStatusConfirmationActivity.class.getSimpleName();
    private TextView step1Text;
    private ImageView step1Image;
    private TextView step2Text;
    private TextView step3Text;
    private Button nextButton;

    /**
     * Simple class name of the screen that began the flow. Forwarded unchanged and compared
     * against two screen names to decide whether the device-limit check runs.
     */
    private String startPage;
    /**
     * Device passed in from the previous step. When it is non-null the limit check is skipped.
     */
    private DeviceEntity regDevice;
    private GroupListRequest groupListRequest;
    private DeviceHttpClient registrationHelper;
    /**
     * Raw map from AppState.getSettingsMap(). Only its "PARTID" entry is read, cast to
     * CharSequence, so that entry must be a CharSequence or null.
     */
    private Map partMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_status_confirm);

        step1Text = findViewById(R.id.cac_simp_rc_status_confirm_step1);
        step1Image = findViewById(R.id.cac_simp_rc_status_confirm_step1_img);
        step2Text = findViewById(R.id.cac_simp_rc_status_confirm_step2);
        step3Text = findViewById(R.id.cac_simp_rc_status_confirm_step3);
        nextButton = findViewById(R.id.cac_simp_rc_status_confirm_btn_next);
        setupViews();

        partMap = AppState.getSettingsMap();
        Bundle bundle = getIntent().getExtras();
        // Without extras, startPage and regDevice stay null. A null startPage matches neither
        // screen name, so Next always goes straight to the in-process screen.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            regDevice = bundle.getParcelable("BUNDLE_KEY_REG_DEV");
        }
        registrationHelper = new DeviceHttpClient(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels in-flight group-list and device requests when the screen leaves the foreground,
        // before a response can reach this activity.
        if (groupListRequest != null) {
            groupListRequest.cancelRequests();
        }
        if (registrationHelper != null) {
            registrationHelper.cancelAllRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        // lockAction returning false makes this click a no-op. The label names this screen for its
        // log.
        if(!app.lockAction(this,"button click @" + TAG)){
            return;
        }

        if (v.getId() == R.id.cac_simp_rc_status_confirm_btn_next) {
            // The dialog is opened before either path. The group-list callback dismisses it in
            // every branch.
            progressDialog = showProgressDialog();
            // For example, with regDevice null, PARTID "A1", startPage "AddNewCACAirConActivity"
            // and no selected device, the limit check runs. Any other startPage skips it.
            if (regDevice == null && !TextUtils.isEmpty((CharSequence) partMap.get("PARTID")) &&
                    (AddNewCACAirConActivity.class.getSimpleName().equals(startPage) || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) &&
                    AppState.getSelectedDevice() == null) {
                checkGroupDeviceLimit();
                return;
            }
            openConfirmInProcess();
        }
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16304"));

        if (isXiaomiMi4()) {
            step1Image.setVisibility(View.VISIBLE);
            step1Text.setVisibility(View.GONE);
        } else {
            step1Image.setVisibility(View.GONE);
            step1Text.setVisibility(View.VISIBLE);
            step1Text.setText(getLocalizedString("P16301"));
        }
        step2Text.setText(getLocalizedString("P16302"));
        step3Text.setText(getLocalizedString("P16303"));
        nextButton.setText(getLocalizedString("P16305"));
        nextButton.setOnClickListener(this::onClick);
        showStep2();
    }

    /**
     * Asks the server for the list of the current group by its id. The listener is attached before
     * execute() so the response is handled here.
     */
    private void checkGroupDeviceLimit() {
        groupListRequest = new GroupListRequest(this);
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener(new ResponseCallback<GroupListEntity>() {
            @Override
            public void onResult(ResultCode resultCode, GroupListEntity response) {
                if (ResultCode.SUCCESS == resultCode) {
                    GroupEntity groupEntity = null;
                    // The first returned group is stored as the current group in preferences. With
                    // an empty list, groupEntity stays null, the count is 0 and the flow proceeds.
                    if (response.getGroupList().size() > 0) {
                        groupEntity = response.getGroupList().get(0);
                        PreferencesUtil.setCurrentGroup(CACAcSimpRCStatusConfirmationActivity.this, groupEntity);
                    }
                    // Each pairing counts as two devices
                    int deviceCount = 0;
                    if (groupEntity != null) {
                        // For example, 12 devices plus 4 pairings gives 12 + 4*2 = 20, which is
                        // not below 20, so the error dialog is shown. With 11 devices and 4
                        // pairings the count is 19 and the flow continues.
                        deviceCount = groupEntity.getDeviceList().size() + groupEntity.getPairingList().size() * 2;
                    }
                    if (deviceCount < 20) {
                        dismissProgressDialog();
                        openConfirmInProcess();
                    } else {
                        dismissProgressDialog();
                        ErrorMessageBuilder builder = new ErrorMessageBuilder();
                        String errorMessage = builder.build(ErrorCodes.E01,
                                TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_TWENTY_DEVICES_OTHER");
                        logSystemError(errorMessage);
                        showErrorDialog(getLocalizedString("T10003"), errorMessage);
                    }
                } else {
                    dismissProgressDialog();
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    String errorMessage = builder.build(ErrorCodes.E03,
                            TAG) + AppConstants.lastErrorCode;
                    // A data-check failure replaces the generic E03 message, which carries the
                    // last server error code, with the parameter-check message.
                    if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                        errorMessage = builder.buildDataCheckFailed(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    }
                    logSystemError(errorMessage);
                    // Hands the result code and message to the base class to handle the connection
                    // error.
                    handleConnectionResult(resultCode, errorMessage);
                }
            }
        });
        groupListRequest.execute();
    }

    /**
     * Forwards the same start page and device to the in-process screen under request code 2025,
     * using the no-history start. regDevice may be null here.
     */
    private void openConfirmInProcess() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);
        startActivityForResultNoHistory(CACAcSimpRCStatusConfirmInProcessActivity.class, bundle, 2025);
    }
}
