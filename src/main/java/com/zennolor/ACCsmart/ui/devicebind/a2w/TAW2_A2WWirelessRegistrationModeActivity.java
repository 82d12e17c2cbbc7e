/*
 * Runs the registration step of the A2W wireless setup guide. On Next, it either registers the
 * device with the server or exchanges it for a replaced one. A normal registration runs
 * requestGroupList, then onGroupListLoaded (which refuses once the group holds 20 or more
 * devices), then requestRegisterDevice and onRegisterResult, and ends in A2WDeviceSettingActivity.
 * When fromPage names ReplaceDeviceIdActivity, the chain is requestReplaceDevice, onReplaceResult,
 * a fresh group list request and onExchangeResult, and it ends on the device main screen. A
 * progress dialog is shown when each chain starts and the result handlers dismiss it. Both back
 * paths open an exit dialog that returns to the network-set-mode chooser.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WHelpDialogRegistrationMode;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.HashSet;
import java.util.Set;

public class TAW2_A2WWirelessRegistrationModeActivity extends A2WGuidBaseActivity {

    private A2WStepProgressView progressView;
    private AutoSizeTextView stepContentText;
    private AutoSizeTextView contentText;

    /**
     * Passed to ErrorMessageBuilder as the source tag, so every error message built here carries
     * this class's simple name.
     */
    private String logTag = TAW2_A2WWirelessRegistrationModeActivity.class.getSimpleName();

    /**
     * Kept in a field and reused: requestGroupList and onReplaceResult each assign a new request
     * to it.
     */
    private GroupListRequest groupListRequest;
    private AutoSizeTextView titleText;
    private AutoSizeTextView progressText;
    private AutoSizeTextView progressHintText;
    private AutoSizeTextView completeText;
    private AutoSizeTextView completeHintText;
    private AutoSizeTextView questionLinkText;
    /**
     * Extras from the previous screen, read in initViews and handed back to the chooser screen by
     * showExitDialog.
     */
    private String fromPage;
    private String networkSetMode;
    private boolean ready = false;
    /**
     * Starts true, matching the default used when the extras bundle lacks the key; it also stays
     * true if there are no extras at all.
     */
    private boolean ethernetMode = true;


    /**
     * First call of the registration chain. The progress dialog shown here stays up through
     * requestRegisterDevice and is dismissed in onRegisterResult or in the failure branches of
     * onGroupListLoaded. The listener is attached before execute so the response reaches
     * onGroupListLoaded.
     */
    private void requestGroupList() {
        progressDialog = showProgressDialog();
        groupListRequest = new GroupListRequest(this);
        // Asks for the group list of the group currently held in AppState, identified by its group
        // id.
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener((status, groupListEntity) -> {
            onGroupListLoaded(
                    status, (GroupListEntity) groupListEntity);
        });
        groupListRequest.execute();
    }

    /**
     * Patches the device record for the formatted MAC into the current group; the remaining
     * arguments are fixed values. It shows no dialog of its own because the one from
     * requestGroupList is still showing.
     */
    private void requestRegisterDevice() {
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(TAW2_A2WWirelessRegistrationModeActivity.this);
        deviceInfoRequest.setListener(
                (status, resultEntity) -> onRegisterResult(status, (CommonResultEntity) resultEntity));
        deviceInfoRequest.patchDeviceInfo(AppState.getMacAddressFormatted(true), AppState.getCurrentGroup()
                .getGroupId(), null, null, "2", "a2w", "zone1Name", "zone2Name");
        deviceInfoRequest.execute();
    }

    /**
     * Replacement chain: sends the formatted MAC and serial number to exchangeDevice, along with
     * two empty strings and "2". The dialog opened here is dismissed in onExchangeResult after the
     * follow-up group list request, or in onReplaceResult on failure.
     */
    private void requestReplaceDevice() {
        progressDialog = showProgressDialog();
        DeviceRegistrationRequest deviceRequest = new DeviceRegistrationRequest(TAW2_A2WWirelessRegistrationModeActivity.this);
        deviceRequest.exchangeDevice(AppState.getMacAddressFormatted(true),AppState.getSerialNumberFormatted(true),"","","2");
        deviceRequest.setListener(
                (status, resultEntity) -> onReplaceResult(status, (CommonResultEntity) resultEntity));
        deviceRequest.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taw2_a2w_wireless_registration_mode);

        progressView = findViewById(R.id.taw2_wireless_registration_mode_progress);
        stepContentText = findViewById(R.id.taw2_wireless_registration_mode_step_content);
        contentText = findViewById(R.id.taw2_wireless_registration_mode_content);
        titleText = findViewById(R.id.taw2_firmware_update_title);
        progressText = findViewById(R.id.taw2_update_firmware_in_progress);
        progressHintText = findViewById(R.id.taw2_update_firmware_in_progress_hint);
        completeText = findViewById(R.id.taw2_after_the_firmware_update_is_compete);
        completeHintText = findViewById(R.id.taw2_after_the_firmware_update_is_compete_hint);
        questionLinkText = findViewById(R.id.taw2_wireless_registration_mode_question_link);
        initViews();
    }

    private void initViews() {
        setTitleText(getLocalizedString("P42301"));
        setNextButtonText(getLocalizedString("P42307"));
        Set<Integer> selectedItems = new HashSet<>();
        selectedItems.add(0);
        selectedItems.add(1);
        progressView.setStepContent(getLocalizedString("P42302"));
        progressView.setSteps(getStepLabels(), selectedItems);
        stepContentText.setText(getLocalizedString("P42303"));
        stepContentText.setTypeface(getMediumTypeface());
        contentText.setText(getLocalizedString("P42304"));
        titleText.setText(getLocalizedString("P42308"));
        titleText.setTypeface(getBoldTypeface());
        progressText.setText(getLocalizedString("P42309"));
        progressHintText.setText(getLocalizedString("P42310"));
        completeText.setText(getLocalizedString("P42311"));
        completeHintText.setText(getLocalizedString("P42312"));
        questionLinkText.setText(getLocalizedString("P42306"));
        questionLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The click listeners are set here rather than in onCreate; both call onClick, which
        // filters by view id.
        questionLinkText.setOnClickListener(v -> onClick(v));
        ImageView imageView = findViewById(R.id.taw2_wireless_registration_mode_question_mark);
        imageView.setOnClickListener(v -> onClick(v));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPage = bundle.getString("from_page", "");
            ethernetMode = bundle.getBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, true);
            networkSetMode = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, "");
        }
    }

    @Override
    public void onScrollableChanged() {
        // Next stays disabled on scrollable content until the user has scrolled to the bottom
        // once.
        setNextEnabled(!contentScrollable || ready);
    }

    @Override
    public void onBackClick() {
        // The toolbar back action never leaves directly; it asks for confirmation through
        // showExitDialog.
        showExitDialog();
    }

    @Override
    public void a2wNextClick(View view) {
        // fromPage is compared with the simple class name of ReplaceDeviceIdActivity; any other
        // value, including null or "", takes the normal registration path.
        if (ReplaceDeviceIdActivity.class.getSimpleName().equals(fromPage)) {
            requestReplaceDevice();
        } else {
            requestGroupList();
        }
    }

    /**
     * Decides whether registration may go on. On success, the first group in the list, if any, is
     * saved as the current group through PreferencesUtil, and the device count is checked against
     * a limit of 20.
     */
    private void onGroupListLoaded(ResultCode resultCode, GroupListEntity groupListEntity) {
        if (ResultCode.SUCCESS == resultCode) {
            GroupEntity groupEntity = null;
            if (groupListEntity.getGroupList().size() > 0) {
                groupEntity = groupListEntity.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(TAW2_A2WWirelessRegistrationModeActivity.this, groupEntity);
            }
            // each pairing counts as two devices
            int deviceNum = 0;
            // Pairings are counted from AppState.getCurrentGroup(), while single devices come from
            // the first group in the response. An empty group list leaves groupEntity null and
            // deviceNum 0, so registration proceeds.
            if (groupEntity != null) {
                deviceNum = AppState.getCurrentGroup().getPairingList().size() * 2;
                if (groupEntity.getDeviceList() != null) {
                    deviceNum += groupEntity.getDeviceList().size();
                }
            }
            // Example: 4 pairings and 9 devices give 4*2+9 = 17, which is below 20, so
            // registration proceeds. 6 pairings and 8 devices give 20, which is refused with an
            // E01 message that is logged and shown.
            if (deviceNum < 20) {
                requestRegisterDevice();
            } else {
                String errorMessage = new ErrorMessageBuilder().buildMessage(
                        ErrorCodes.E01, logTag, 1506);
                logSystemError(errorMessage);
                dismissProgressDialog();
                // OK sends the user to HomeActivity with a clear-top start; closing only dismisses
                // the dialog and leaves this screen open.
                showMessage(errorMessage, getLocalizedString("T3801"), new NewStyleSmallCommonDialog.SimpleListener() {
                    @Override
                    public void onOk(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        startActivityClearTopSimple(HomeActivity.class);
                    }

                    @Override
                    public void onClose(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            dismissProgressDialog();
            // A failed request builds an E03 message from AppConstants.lastErrorCode. For
            // DATA_CHECK_FAIL, that text is replaced by the tag prefix plus the mapped custom
            // error for a failed parameter check.
            String errorMessage = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
                String customError = errorCodeMapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                String commError = new ErrorMessageBuilder().buildPrefix(logTag);
                errorMessage = commError + customError;
            }
            logSystemError(errorMessage);
            showErrorDialog(false, errorMessage, resultCode);
        }
    }

    /**
     * A response can succeed as a request yet carry an A2W error code; a non-empty code shows the
     * server-side error dialog instead of moving on. Only a clean success logs a Register
     * analytics event for the formatted MAC and opens A2WDeviceSettingActivity.
     */
    private void onRegisterResult(ResultCode resultCode, CommonResultEntity commonResultEntity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            if (!TextUtils.isEmpty(commonResultEntity.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, commonResultEntity.getA2wErrorCode(), logTag, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("eventName", "Register");
                bundle.putString("deviceId", AppState.getMacAddressFormatted(true));
                logAnalyticsEvent(bundle);
                openActivity(A2WDeviceSettingActivity.class);
            }
        } else {
            String errorMessage = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            showErrorDialog(false, errorMessage, resultCode);
        }
    }

    /**
     * Ends the replacement chain after the group list reload. A non-empty A2W status code shows
     * its error dialog, and both OK and close lead home. A clean success logs an exchange event
     * with the formatted MAC as newDeviceId and the formatted serial number as oldDeviceId, then
     * opens the device main screen for the MAC.
     */
    private void onExchangeResult(ResultCode result, GroupListEntity groupListEntity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == result) {
            if (groupListEntity.getA2wStatus() != null &&
                    !TextUtils.isEmpty(groupListEntity.getA2wStatus().getCode())) {
                showErrorDialogFromResponse(false, groupListEntity.getA2wStatus().getCode(), logTag, new NewStyleSmallCommonDialog.Listener() {
                    @Override
                    public void onDismissed() {

                    }

                    @Override
                    public void onCancel(NewStyleSmallCommonDialog dialog) {

                    }

                    @Override
                    public void onOk(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        goToHome();
                    }

                    @Override
                    public void onClose(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        goToHome();
                    }
                });
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("eventName", "exchange");
                bundle.putString("newDeviceId", AppState.getMacAddressFormatted(true));
                bundle.putString("oldDeviceId", AppState.getSerialNumberFormatted(true));
                logAnalyticsEvent(bundle);
                gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
            }
        } else {
            // A failed request also ends at home, through the server error dialog's OK or close.
            String errorMessage = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            showServerErrorDialog(false, errorMessage, result, new NewStyleSmallCommonDialog.SimpleListener() {

                @Override
                public void onOk(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                    goToHome();
                }

                @Override
                public void onClose(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                    goToHome();
                }
            });
        }
    }

    /**
     * Receives the result of the exchange request and decides whether to reload the group list.
     */
    private void onReplaceResult(ResultCode resultCode, CommonResultEntity commonResultEntity) {
        if (ResultCode.SUCCESS == resultCode) {
            if (!TextUtils.isEmpty(commonResultEntity.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, commonResultEntity.getA2wErrorCode(), logTag, null);
            } else {
                // On a clean exchange, the group list is reloaded with the parameterless
                // requestGroupList rather than the group-scoped call, and its result goes to
                // onExchangeResult; the progress dialog stays up meanwhile.
                groupListRequest = new GroupListRequest(TAW2_A2WWirelessRegistrationModeActivity.this);
                groupListRequest.requestGroupList();
                groupListRequest.setListener((status, groupListEntity) -> {
                    onExchangeResult(
                            status, (GroupListEntity) groupListEntity);
                });
                groupListRequest.execute();

            }
        } else {
            // No follow-up request runs on failure, so the dialog is dismissed here.
            dismissProgressDialog();
            String errorMessage = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            showErrorDialog(false, errorMessage, resultCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back path also ends in showExitDialog, after the superclass handling runs.
        showExitDialog();
    }

    public void onClick(View view) {
        int resId = view.getId();
        // Both the underlined link and the question-mark image open the registration-mode help
        // dialog.
        if (resId == R.id.taw2_wireless_registration_mode_question_link || resId == R.id.taw2_wireless_registration_mode_question_mark) {
            TAW2_A2WHelpDialogRegistrationMode TAW2_A2WHelpDialogRegistrationMode = new TAW2_A2WHelpDialogRegistrationMode();
            TAW2_A2WHelpDialogRegistrationMode.show(getSupportFragmentManager(), TAW2_A2WHelpDialogRegistrationMode.TAG);
        }
    }

    /**
     * Asks for confirmation before leaving this guide step. OK restarts
     * TAW2_A2WNetworkSetModeChooseActivity with clear-top and passes back the same three extras
     * under the keys initViews read them from; cancel and close only dismiss the dialog.
     */
    private void showExitDialog() {
        showSmallDialogNoOverlay("", getLocalizedString("T23018"),
                getLocalizedString("T23019"), getLocalizedString("T23020"),
                new NewStyleSmallCommonDialog.SimpleListener() {
                    @Override
                    public void onCancel(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOk(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("from_page", fromPage);
                        bundle.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, ethernetMode);
                        bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, networkSetMode);
                        TAW2_A2WWirelessRegistrationModeActivity.this.startActivityClearTopWithBundle(TAW2_A2WNetworkSetModeChooseActivity.class, bundle);
                    }

                    @Override
                    public void onClose(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                    }


                });
    }

    @Override
    public void onScrolledToBottom(boolean isReady) {
        // Only a true report matters: ready becomes true, so later onScrollableChanged calls
        // enable Next whatever the scroll state.
        if (isReady) {
            ready = true;
            setNextEnabled(contentScrollable);
        }
    }
}
