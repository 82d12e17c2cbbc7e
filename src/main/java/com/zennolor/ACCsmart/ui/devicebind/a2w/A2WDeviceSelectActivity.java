/*
 * Lets the user choose which listed device to register for a group, or pick none. initViews reads
 * the device list, the previous device id and the group id from the intent. It fills a spinner
 * with the device names plus a trailing none entry, and wires an A2wRequest whose result comes
 * back to onUpdateResult. The register click shows a progress dialog and sends the update; a clean
 * success logs an analytics event and moves on to the device screen or a login web view. Choosing
 * none opens the introduction screen instead.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.network.AppConstants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.A2wRequest;
import com.zennolor.ACCsmart.comm.request.body.A2wUpdateInfo;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.login.WebViewActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;

import app.network.ResultCode;

public class A2WDeviceSelectActivity extends GuidanceBaseActivity {

    private String className = A2WDeviceSelectActivity.class.getSimpleName();

    @BindView(R.id.bt_a2w_device_select_cancel)
    Button btA2wDeviceSelectCancel;
    @BindView(R.id.bt_a2w_device_select_register)
    Button btA2wDeviceSelectRegister;
    @BindView(R.id.a2w_device_select_list_content)
    AutoSizeTextView a2wDeviceSelectListContent;
    @BindView(R.id.a2w_device_select_tip)
    AutoSizeTextView a2wDeviceSelectTip;
    @BindView(R.id.a2w_device_select_spinner)
    SpinnerPopupWindow a2wDeviceSelectSpinner;

    /**
     * Null only when the trailing none entry is chosen; the register click branches on it.
     */
    private DeviceEntity selectedDevice = null;
    private ArrayList<DeviceEntity> deviceList;
    /**
     * Parallel to deviceList by index with one extra last entry, so after initViews its size is
     * deviceList.size() + 1.
     */
    private ArrayList<String> deviceNames = new ArrayList<>();
    private Integer groupId;
    /**
     * May be replaced by the current device id from AppState when register is clicked, and that
     * value then also reaches the analytics event.
     */
    private String oldDeviceGuid;

    private A2wRequest a2wRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_device_select);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        setHeaderTitle(getLocalizedString("P26601"));

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry these extras; the bundle and device list are used without
        // null checks.
        deviceList = bundle.getParcelableArrayList("device_list");
        oldDeviceGuid = bundle.getString("device_id", "");
        // getInt yields 0 when the extra is absent. The current group from AppState, when
        // present, always overrides it.
        groupId = bundle.getInt("group_id");
        if (AppState.getCurrentGroup() != null) {
            groupId = AppState.getCurrentGroup().getGroupId();
        }

        for (DeviceEntity entity: deviceList) {
            deviceNames.add(entity.getDeviceName());
        }
        // The default selection is the first device, matching the spinner's starting index 0
        // below, so the list must hold at least one device.
        selectedDevice = deviceList.get(0);
        // last spinner entry stands for "no device selected"
        deviceNames.add(getLocalizedString("P26606"));

        a2wDeviceSelectListContent.setText(getLocalizedString("P26602"));
        a2wDeviceSelectTip.setText(getLocalizedString("P26603"));
        btA2wDeviceSelectCancel.setText(getLocalizedString("P26604"));
        btA2wDeviceSelectRegister.setText(getLocalizedString("P26605"));

        a2wDeviceSelectSpinner.setData(deviceNames, 0, this::onSpinnerItemSelected);

        a2wRequest = new A2wRequest(this);
        // The listener is set before any execute call, so the register request's result reaches
        // onUpdateResult.
        this.a2wRequest.setResultListener((deviceStatus, response) -> onUpdateResult(deviceStatus, response));
    }

    /**
     * Maps a spinner index back to a device. With two devices the names are [d0, d1, none]: index
     * 1 selects deviceList.get(1), and index 2 equals size - 1 and clears the selection.
     */
    private void onSpinnerItemSelected(String text, int index) {
        if (index != deviceNames.size() - 1) {
            selectedDevice = deviceList.get(index);
        }
        else {
            selectedDevice = null;
        }

        a2wDeviceSelectSpinner.dismissPopup();
    }

    private void onUpdateResult(ResultCode deviceStatus, CommonResultEntity response) {
        this.dismissProgressDialog();

        if (ResultCode.SUCCESS == deviceStatus) {
            // A SUCCESS status can still carry an A2W error code in the body; a non-empty code
            // shows an error dialog and stops the flow.
            if (!TextUtils.isEmpty(response.getA2wErrorCode())) {
                showErrorDialogFromResponse(false, response.getA2wErrorCode(), className, null);
            }
            else
            {
                sendDeviceInfoUpdate();

                if (AppState.isLoggedIn()) {
                    gotoDeviceMainScreen(this.selectedDevice.getDeviceGuid(), true);
                } else {
                    // Not logged in: opens the web view with the URL, the login mode and target
                    // values, and the chosen device id.
                    Bundle bundle = new Bundle();
                    bundle.putString("WebUrl", getWebUrl());
                    bundle.putInt("cfcLoginMode", 1);
                    bundle.putInt("TARGET_KEY", 2);
                    bundle.putString("gWid", selectedDevice.getDeviceGuid());
                    startActivityWithBundle(WebViewActivity.class, bundle);
                }
            }
        }
        else {
            // Any non-SUCCESS status is reported as E03 with the last recorded error code, then
            // logged and shown.
            String errMsg = new ErrorMessageBuilder()
                    .build(ErrorCodes.E03, className, AppConstants.lastErrorCode);
            logSystemError(errMsg);
            showErrorDialog(false, errMsg, deviceStatus);
        }
    }

    /**
     * Builds and logs the a2wInfoUpdate analytics event from the group id and the chosen device
     * id.
     */
    private void sendDeviceInfoUpdate() {
        Bundle bundle = new Bundle();
        bundle.putString("eventName", "a2wInfoUpdate");
        bundle.putString("groupId", Integer.toString(this.groupId.intValue()));
        bundle.putString("newDeviceGuid", selectedDevice.getDeviceGuid());
        // The old device id key is left out, not sent empty, when there is no previous device.
        if (!TextUtils.isEmpty(oldDeviceGuid)) {
            bundle.putString("oldDeviceGuid", oldDeviceGuid);
        }
        this.logAnalyticsEvent(bundle);
    }

    @Override
    public void onHeaderBackClick() {
        if (!app.lockAction(this, "button click @" + A2WDeviceSelectActivity.class.getSimpleName())) { return; }

        startActivityClearTopSimple(HomeActivity.class);
        finish();
    }

    @OnClick({R.id.bt_a2w_device_select_cancel, R.id.bt_a2w_device_select_register})
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + A2WDeviceSelectActivity.class.getSimpleName())) { return; }

        switch (view.getId()) {
            case R.id.bt_a2w_device_select_cancel:
                startActivityClearTopSimple(HomeActivity.class);
                finish();
                break;
            case R.id.bt_a2w_device_select_register:
                if (selectedDevice == null)
                {
                    // No device chosen: no request is sent and the introduction screen opens.
                    openActivity(IntroductionActivity.class);
                }
                else
                {
                    progressDialog = showProgressDialog();
                    A2wUpdateInfo info = new A2wUpdateInfo();
                    info.setGroupId(groupId);
                    info.setNewDeviceGuid(selectedDevice.getDeviceGuid());

                    // An empty old id from the intent falls back to the current device id from
                    // AppState; if both are empty, the update carries no old id.
                    oldDeviceGuid = (TextUtils.isEmpty(oldDeviceGuid))? AppState.getCurrentDeviceGuid(): oldDeviceGuid;
                    if (!TextUtils.isEmpty(oldDeviceGuid))
                    {
                        info.setOldDeviceGuid(oldDeviceGuid);
                    }

                    // The info must be set before execute; the response arrives through the
                    // listener set in initViews.
                    a2wRequest.setUpdateInfo(info);
                    a2wRequest.execute();
                }
                break;
            default:
                break;
        }
    }

}
