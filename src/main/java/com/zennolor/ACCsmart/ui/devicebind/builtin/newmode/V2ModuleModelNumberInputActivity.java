/*
 * Collects an air conditioner's model number, checks it locally, and then asks the server whether
 * the number is accepted before registration goes on. onCreate looks up the views, setupUi fills
 * the texts and prefill, and the two requests get their listeners. A tap on Next runs
 * validateInput and then submitRegistration. onRegisterResult either calls registerDevice directly
 * or, when the screen was started from AddNewAirConActivity or
 * V2ModuleChangeRouterSettingsActivity, first fetches the group list so onGroupListResult can
 * apply the device limit. Every text and error key used here depends on DeviceState.isStateHphw().
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceModelCheckRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.network.ResultCode;

@SuppressLint("NonConstantResourceId")
public class V2ModuleModelNumberInputActivity extends V2GuidanceBaseActivity {
    private static final String TAG = V2ModuleModelNumberInputActivity.class.getSimpleName();
    /**
     * Sends the typed model number with the root node id, and its listener passes the reply to
     * onRegisterResult. Back press cancels it.
     */
    private DeviceModelCheckRequest registerRequest;
    /**
     * Executed only from onRegisterResult, for the two start pages that need the device-limit
     * check.
     */
    private GroupListRequest groupListRequest;

    private V2StepProgressView stepProgressView;
    private TextView contentText;
    private TextView deviceNameText;
    private TextView labelText;
    private DeleteIconEditText numberEditText;
    private Button nextButton;

    /**
     * Read from the notify profile in setupUi and passed to both registerDevice calls. It is empty
     * until then.
     */
    private String hashGuid = "";

    /**
     * Only creates the request and binds its listener to onGroupListResult. The request is sent
     * later, from onRegisterResult, with the current group id.
     */
    private void requestGroupList() {
        groupListRequest = new GroupListRequest(this);
        groupListRequest.setListener((code, result) -> onGroupListResult(code, (GroupListEntity) result));
    }

    private void setupUi() {
        // Every text on this screen has two variants, chosen by DeviceState.isStateHphw().
        if (DeviceState.getInstance().isStateHphw()) {
            setTitleText(getLocalizedString("P31306"));
        } else {
            setTitleText(getLocalizedString("P31301"));
        }
        // Step indices 0 and 1 are marked on the progress view, while the end screen marks 0 to 2.
        Set<Integer> locationSet = new HashSet<>();
        locationSet.add(0);
        locationSet.add(1);
        stepProgressView.setSteps(locationSet);

        if (DeviceState.getInstance().isStateHphw()) {
            contentText.setText(getLocalizedString("P31307"));
            deviceNameText.setText(getLocalizedString("P31308"));
            labelText.setText(getLocalizedString("P31309"));
            nextButton.setText(getLocalizedString("P31310"));
            nextButton.setOnClickListener(this::onClick);
        } else {
            contentText.setText(getLocalizedString("P31302"));
            deviceNameText.setText(getLocalizedString("P31303"));
            labelText.setText(getLocalizedString("P31304"));
            nextButton.setText(getLocalizedString("P31305"));
            nextButton.setOnClickListener(this::onClick);
        }

        nextButton.setTypeface(getMediumTypeface());
        nextButton.setOnClickListener(this::onClick);
        if (DeviceState.getInstance().isStateHphw()) {
            numberEditText.initLabel(getLocalizedString("P31309"), this);
        } else {
            numberEditText.initLabel(getLocalizedString("P31304"), this);
        }
        numberEditText.setEmojiEdit(false);

        // Prefill depends on startPage. The add and router-change flows use the selected device,
        // replacement uses the current RAC, and any other start page leaves both strings empty.
        // With no selected device, a placeholder name is shown and the model field stays empty.
        String deviceName = "";
        String deviceModelNo = "";
        if (AddNewAirConActivity.class.getSimpleName().equals(startPage)
                || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
            DeviceEntity selectedDevice = AppState.getSelectedDevice();
            if (selectedDevice == null) {
                deviceName = DeviceState.getInstance().isStateHphw() ? getLocalizedString("P31308") : getLocalizedString("P7202");
            } else {
                deviceName = selectedDevice.getDeviceName();
                deviceModelNo = selectedDevice.getDeviceModuleNumber();
            }
        } else if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
            deviceName = AppState.getCurrentRac().getDeviceName();
            deviceModelNo = AppState.getCurrentRac().getDeviceModuleNumber();
        }
        deviceNameText.setText(deviceName);
        numberEditText.setText(deviceModelNo);

        // Captured here and reused by both registerDevice calls in the result handlers.
        hashGuid = AppState.getNotifyProfile().getHashGUID();
    }

    /**
     * Returns false and shows an error dialog at the first failing check, in this order: empty
     * text uses the empty-input key, then blank text, invalid characters and excess length use the
     * invalid-input key. Example: a model number of 21 characters fails the length check, while
     * one of 20 passes.
     */
    private boolean validateInput() {
        String modelNumber = Objects.requireNonNull(numberEditText.getText()).toString();
        final String errCode = new ErrorMessageBuilder().build(ErrorCodes.E01, getClass().getSimpleName(), "ERROR_KEY_DEVICE_REGISTER_INFO");
        logSystemError(errCode);
        String emptyErrCode;
        String invalidErrCode;
        if (DeviceState.getInstance().isStateHphw()) {
            emptyErrCode = "E00314";
            invalidErrCode = "E00315";
        } else {
            emptyErrCode = "T7201";
            invalidErrCode = "T7202";
        }
        if (TextUtils.isEmpty(modelNumber)) {
            showSsidErrorDialog(errCode, LanguageManager.getInstance().formatString(emptyErrCode));
            return false;
        }
        if (CommonUtils.isBlankString(modelNumber)) {
            showSsidErrorDialog(errCode, LanguageManager.getInstance().formatString(invalidErrCode));
            return false;
        }
        if (CommonUtils.containsInvalidAsciiChars(modelNumber)) {
            showSsidErrorDialog(errCode, LanguageManager.getInstance().formatString(invalidErrCode));
            return false;
        }
        if (modelNumber.length() > 20) {
            showSsidErrorDialog(errCode, LanguageManager.getInstance().formatString(invalidErrCode));
            return false;
        }
        return true;
    }

    /**
     * Runs after a successful model check in the add and router-change flows, and the first group
     * in the list becomes the current group. Pairing entries count double: 12 devices plus 4
     * pairing entries give 12 + 8 = 20, which is not below 20, so the limit dialog is shown. 11
     * plus 4 give 19, and registration goes ahead. An empty list leaves the sum at 0.
     */
    private void onGroupListResult(ResultCode resultCode, GroupListEntity result) {

        if (resultCode == ResultCode.SUCCESS) {

            if (result.getGroupList() != null) {
                GroupEntity group = null;
                if (result.getGroupList().size() > 0) {
                    group = result.getGroupList().get(0);
                    PreferencesUtil.setCurrentGroup(this, group);
                }

                // pairing entries count twice toward the limit of 20
                int deviceSum = 0;
                if (group != null) {
                    deviceSum = group.getDeviceList().size() + group.getPairingList().size() * 2;
                }
                if (deviceSum < 20) {
                    registerDevice(hashGuid, "");
                } else {
                    // In this method the progress dialog is closed only on the error paths; on the
                    // success path it is left open for registerDevice.
                    dismissProgressDialog();
                    String errCode = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, "ERROR_KEY_TWENTY_DEVICES");
                    logSystemError(errCode);
                    String btMessage = getLocalizedString("T3801");

                    // Outside HPHW the message is the T3801 string. Tapping the button leaves for
                    // the home screen through HomeNavigateDialogCallback.
                    showRetryErrorDialog(
                            errCode,
                            DeviceState.getInstance().isStateHphw() ?
                                    getLocalizedString("T23055") : btMessage,
                            new HomeNavigateDialogCallback(this)
                    );
                }
            }
        } else {
            dismissProgressDialog();
            handleRequestError(resultCode);
        }
    }

    /**
     * A result of 0 means the server accepted the number. The number is then stored as the login
     * name, and registration continues either through the group-list limit check or directly. Any
     * other result shows a failure dialog whose callback only dismisses it, so the number can be
     * corrected.
     */
    private void onRegisterResult(ResultCode resultCode, CommonResultEntity result) {
        if (ResultCode.SUCCESS == resultCode) {
            if (result.getResult() == 0) {
                AppState.setLoginName(Objects.requireNonNull(numberEditText.getText()).toString());
                if (startPage.equals(AddNewAirConActivity.class.getSimpleName())
                        || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                    // Uses the current group from AppState, so that group must already be set when
                    // the add or router-change flow reaches this point.
                    groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
                    groupListRequest.execute();
                } else {
                    registerDevice(hashGuid, "");
                }
            } else {
                dismissProgressDialog();
                String errCode = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, "ERROR_KEY_DEVICE_PART_ID");
                logSystemError(errCode);
                if (DeviceState.getInstance().isStateHphw()) {
                    showRetryErrorDialog(
                            errCode,
                            getLocalizedString("E00316"),
                            new DismissDialogCallback(this)
                    );
                } else {
                    showRetryErrorDialog(
                            errCode,
                            getLocalizedString("T7203"),
                            new RetryDialogCallback(this)
                    );
                }
            }
        } else {
            dismissProgressDialog();
            handleRequestError(resultCode);
        }
    }

    /**
     * Shows the progress dialog before sending, and it stays open until a result handler closes it
     * or registration continues.
     */
    private void submitRegistration() {
        progressDialog = showProgressDialog();
        String modelNumber = Objects.requireNonNull(numberEditText.getText()).toString();
        // The notify profile's comm id goes out as the root node id along with the typed number.
        String rootNodeId = AppState.getNotifyProfile().getCommId();
        registerRequest.checkModelNumber(modelNumber, rootNodeId);
        registerRequest.execute();
    }

    private void createRegisterRequest() {
        registerRequest = new DeviceModelCheckRequest(this);
        registerRequest.setListener((code, result) -> onRegisterResult(code, (CommonResultEntity) result));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any pending model check is cancelled after the default back handling.
        registerRequest.cancelRequests();
    }

    /**
     * Returns at once when app.lockAction refuses the click. Only the Next button starts
     * validation and submission.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.builtin_input_model_btn_next_btn) {
            if (validateInput()) {
                submitRegistration();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_input_model_no);

        stepProgressView = findViewById(R.id.builtin_input_model_step_progress_view);
        contentText = findViewById(R.id.builtin_input_model_content_tv);
        deviceNameText = findViewById(R.id.builtin_input_model_dev_name_tv);
        labelText = findViewById(R.id.builtin_input_model_label_tv);
        numberEditText = findViewById(R.id.builtin_input_model_number_et);
        nextButton = findViewById(R.id.builtin_input_model_btn_next_btn);

        // startPage must be read before setupUi, because setupUi chooses the prefill from it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }

        // The login name is cleared on entry and is set again only after the server accepts the
        // model number.
        AppState.setLoginName(null);
        setupUi();
        // Both requests are created after setupUi and before any tap can reach submitRegistration.
        createRegisterRequest();
        requestGroupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
