/*
 * Lists status-check steps for the device and, on next, moves to the in-process status
 * confirmation. It first runs a group capacity check under the same conditions as the image-select
 * page. onCreate starts a group list request with no group ID, whose result onGroupListSaved
 * stores as the current group. The next button issues a second request for the current group ID,
 * handled by onGroupListResult. Both requests are kept in groupRequest, so the field holds
 * whichever was created last. The progress dialog shown on next is dismissed on each path of
 * onGroupListResult.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalRouterChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

import app.network.AppConstants;
import app.network.ResultCode;

public class IAQDeviceStatusConfirmActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQDeviceStatusConfirmActivity.class.getSimpleName();
    private AutoSizeTextView step1View;
    private AutoSizeTextView step2View;
    private AutoSizeTextView step3View;
    private AutoSizeTextView step4View;
    private AutoSizeTextView nextButtonView;
    private AutoSizeTextView cancelButtonView;
    private String startPage;
    private DeviceEntity regDevice;
    private Map partInfo;
    /**
     * Holds the startup request from onCreate until requestGroupList replaces it with the
     * capacity-check request.
     */
    GroupListRequest groupRequest;

    private void requestGroupList() {
        groupRequest = new GroupListRequest(this);
        groupRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupRequest.setListener(
                (status, data) ->
                        onGroupListResult(status, (GroupListEntity) data));
        groupRequest.execute();
    }

    private void openStatusConfirm() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);
        // Forwards the start page and the possibly null registered device with request code 2025.
        startActivityForResultNoHistory(GlobalStatusConfirmInProcessActivity.class, bundle,
                2025);
    }

    private void bindTexts() {
        setHeaderTitle(getLocalizedString("P13605"));
        // The same string is the format argument of the step 1 text and the target of the red
        // span, so the colour lands on the inserted words.
        String highlightText = getLocalizedString("P52811");
        step1View.setText(CommonUtils.applyColorSpan(
                getLocalizedString("P52805", new String[]{highlightText}),
                highlightText,
                Color.RED
        ));
        step2View.setText(getLocalizedString("P52806"));
        step3View.setText(getLocalizedString("P52807"));
        step4View.setText(getLocalizedString("P52808"));
        nextButtonView.setText(getLocalizedString("P52809"));
        nextButtonView.setOnClickListener(this::onClick);
        cancelButtonView.setText(getLocalizedString("P52810"));
        cancelButtonView.setOnClickListener(this::onClick);
        showStep1();

    }

    private void bindViews() {
        step1View = this.findViewById(R.id.iaq_device_status_confirm_step1);
        step2View = this.findViewById(R.id.iaq_device_status_confirm_step2);
        step3View = this.findViewById(R.id.iaq_device_status_confirm_step3);
        step4View = this.findViewById(R.id.iaq_device_status_confirm_step4);
        nextButtonView = this.findViewById(R.id.iaq_device_status_confirm_btn_next);
        cancelButtonView = this.findViewById(R.id.iaq_device_status_confirm_btn_cancel);
    }

    private void onGroupListResult(ResultCode status, GroupListEntity groupList) {
        if (ResultCode.SUCCESS == status) {
            // Need to check max count of devices in one group.
            int numberOfDevices = 0;
            GroupEntity currentGroup = null;

            // An empty group list leaves currentGroup null and the count at zero, so the check
            // passes without saving a group.
            if (groupList.getGroupList().size() > 0) {
                currentGroup = groupList.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(this, currentGroup);
            }
            if (currentGroup != null) {
                numberOfDevices = numberOfDevices + currentGroup.getDeviceList().size();
                // Devices count once and pairings twice against a limit below 20. For example, 6
                // devices and 7 pairings give 6 + 14 = 20, which is refused. With 6 pairings the
                // total is 18, and the user continues.
                numberOfDevices = numberOfDevices +
                        (currentGroup.getPairingList().size() * 2);
            }

            if (numberOfDevices < 20) {
                dismissProgressDialog();
                openStatusConfirm(); // move to next page.
            } else {
                dismissProgressDialog();
                // reach the limitation
                ErrorMessageBuilder emBuilder = new ErrorMessageBuilder();
                String emRegister = emBuilder.getClientErrorPrefix(TAG)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_TWENTY_DEVICES_OTHER");
                logSystemError(emRegister);
                showMessageOnly(getLocalizedString("T11034"), emRegister);
            }
        } else {
            dismissProgressDialog();
            ErrorMessageBuilder emBuilder = new ErrorMessageBuilder();
            // The message defaults to the server prefix plus the last error code. A data-check
            // failure switches it to the client prefix with the parameter-check error.
            String emRegister = emBuilder.getServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            if (status == ResultCode.DATA_CHECK_FAIL) {
                emRegister = new ErrorMessageBuilder().getClientErrorPrefix(TAG)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(emRegister);
            handleServerErrorAlt(status, emRegister);
        }
    }

    /**
     * Handles the request started in onCreate. On success it saves the first group, if any, as the
     * current group and touches no dialog. On failure it passes the server error with the last
     * error code to handleServerErrorAlt. Unlike onGroupListResult, it neither logs the error nor
     * treats data-check failures separately.
     */
    private void onGroupListSaved(ResultCode status, GroupListEntity groupList) {
        if (ResultCode.SUCCESS == status) {
            if (groupList.getGroupList().size() > 0) {
                PreferencesUtil.setCurrentGroup(this, groupList.getGroupList().get(0));
            }
        } else {
            ErrorMessageBuilder emBuilder = new ErrorMessageBuilder();
            String emRegister = emBuilder.getServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            handleServerErrorAlt(status, emRegister);
        }
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.iaq_device_status_confirm_btn_next) {
            // The progress dialog is shown before either branch, so it appears whether or not the
            // capacity check runs.
            progressDialog = this.showProgressDialog();
            // The check runs only with no registered device, a non-empty PARTID in the settings
            // map, and a start page of AddNewVentilator or the router-change page. Otherwise the
            // flow goes straight on.
            if (regDevice == null && !TextUtils.isEmpty((CharSequence) partInfo.get("PARTID"))
                    && ("AddNewVentilator".equals(startPage)
                    || GlobalRouterChangeActivity.class.getSimpleName().equals(startPage))) {
                requestGroupList();
            } else {
                openStatusConfirm(); // move to next page.
            }
        } else if (view.getId() == R.id.iaq_device_status_confirm_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iaq_device_status_confirm);
        bindViews();
        bindTexts();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
            regDevice = extras.getParcelable("BUNDLE_KEY_REG_DEV");
        }

        // Assigned here, before the user can press next, because onClick reads PARTID from it.
        partInfo = AppState.getSettingsMap();


        // This request sets no group ID and reports to onGroupListSaved. A later requestGroupList
        // call overwrites the field with a new request.
        groupRequest = new GroupListRequest(this);
        groupRequest.setListener(
                (status, data) ->
                        onGroupListSaved(status, (GroupListEntity) data));
        groupRequest.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (groupRequest != null) {
            // Cancels whichever request the field currently holds. Once next has replaced it, the
            // startup request is no longer referenced here.
            groupRequest.cancelRequests();
        }
    }
}
