/*
 * Asks the user whether the device matches a shown image and routes from the answer. Yes moves to
 * the in-process status confirmation, sometimes after a group capacity check; no goes to
 * IAQDeviceStatusConfirmActivity. The capacity check runs only when there is no registered device,
 * a part ID is present in the settings map, and the flow started from adding a ventilator or
 * changing the router. requestGroupList fetches the current group and onGroupListResult counts its
 * devices before allowing the move, dismissing the progress dialog on each of its paths. onPause
 * cancels an outstanding group request.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

import app.network.AppConstants;
import app.network.ResultCode;

public class IAQDeviceImageSelectActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQDeviceImageSelectActivity.class.getSimpleName();

    private TextView contentView;
    private AutoSizeTextView noButton;
    private AutoSizeTextView yesButton;
    private AutoSizeTextView cancelButton;
    private String startPage;
    private DeviceEntity regDevice;
    /**
     * Raw map from the AppState settings. Only its PARTID entry is read, cast to CharSequence.
     */
    private Map partInfo;
    /**
     * Null until the capacity check first runs, which is why onPause tests it before cancelling.
     */
    GroupListRequest groupRequest;

    private void requestGroupList() {
        groupRequest = new GroupListRequest(this);
        // Queries the group currently held in AppState. The response arrives through the listener
        // in onGroupListResult, which casts the payload to GroupListEntity.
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
        // Forwards the start page and the registered device, which may be null, through
        // startActivityForResultNoHistory with request code 2025.
        startActivityForResultNoHistory(GlobalStatusConfirmInProcessActivity.class, bundle, 2025);
    }

    private void bindTexts() {
        setHeaderTitle(getLocalizedString("P13605"));
        this.contentView.setText(getLocalizedString("P52705"));
        this.yesButton.setText(getLocalizedString("P52706"));
        yesButton.setOnClickListener(this::onClick);
        this.noButton.setText(getLocalizedString("P52707"));
        noButton.setOnClickListener(this::onClick);
        this.cancelButton.setText(getLocalizedString("P52708"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    private void bindViews() {
        this.contentView = this.findViewById(R.id.iaq_device_image_select_content);
        this.cancelButton = this.findViewById(R.id.iaq_device_image_select_btn_cancel);
        this.yesButton = this.findViewById(R.id.iaq_device_image_select_btn_yes);
        this.noButton = this.findViewById(R.id.iaq_device_image_select_btn_no);
    }

    private void onGroupListResult(ResultCode status, GroupListEntity groupList) {
        if (ResultCode.SUCCESS == status) {
            // Need to check max count of devices in one group.
            int numberOfDevices = 0;
            GroupEntity currentGroup = null;

            // Only the first group in the response is counted and saved as the current group. An
            // empty list leaves the count at zero and lets the user continue.
            if (groupList.getGroupList().size() > 0) {
                currentGroup = groupList.getGroupList().get(0);
                PreferencesUtil.setCurrentGroup(this, currentGroup);
            }
            if (currentGroup != null) {
                numberOfDevices = numberOfDevices + currentGroup.getDeviceList().size();
                // Each pairing counts as two slots. For example, 11 devices and 4 pairings give 11
                // + 8 = 19, which passes. 12 devices and 4 pairings give 20, which is refused with
                // the twenty-devices error.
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
            // On failure the message defaults to the server prefix plus the last recorded error
            // code. A data-check failure replaces it with the client prefix and the
            // parameter-check error.
            String emRegister = emBuilder.getServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            if (status == ResultCode.DATA_CHECK_FAIL) {
                emRegister = new ErrorMessageBuilder().getClientErrorPrefix(TAG)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(emRegister);
            handleServerErrorAlt(status, emRegister);
        }
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.iaq_device_image_select_btn_yes) {
            // The progress dialog is shown before either branch, so it is up both while the group
            // request runs and when moving straight on.
            progressDialog = this.showProgressDialog();
            // This is the case that needs the capacity check: no device was passed in, PARTID is
            // non-empty, and startPage is AddNewVentilator or the router-change page name.
            if (regDevice == null && !TextUtils.isEmpty((CharSequence) partInfo.get("PARTID"))
                    && ("AddNewVentilator".equals(startPage)
                    || GlobalRouterChangeActivity.class.getSimpleName().equals(startPage))) {
                requestGroupList();
            } else {
                openStatusConfirm(); // move to next page.
            }
        } else if (view.getId() == R.id.iaq_device_image_select_btn_no) {
            // The no path shows no progress dialog. It passes the same device and start page to
            // the status confirm page with request code 2001.
            bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(IAQDeviceStatusConfirmActivity.class, bundle,
                    2001);
        } else if (view.getId() == R.id.iaq_device_image_select_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iaq_device_image_select);
        bindViews();
        bindTexts();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
            regDevice = extras.getParcelable("BUNDLE_KEY_REG_DEV");
        }

        // Assigned in onCreate, before any click can reach onClick, which reads PARTID from it.
        partInfo = AppState.getSettingsMap();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (groupRequest != null) {
            // Cancels the capacity-check request when the screen leaves the foreground.
            groupRequest.cancelRequests();
        }
    }
}
