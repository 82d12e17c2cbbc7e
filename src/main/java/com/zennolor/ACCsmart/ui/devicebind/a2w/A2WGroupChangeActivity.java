/*
 * Lets the user move a bound device to another group. The device and its current group id arrive
 * as intent extras, and the group list is fetched from the server. On success the list fills a
 * spinner, and picking an entry stores that group id in a DeviceInfo that carries only the device
 * GUID. The next button sends that DeviceInfo as an update, and the activity finishes once the
 * update succeeds. If loading the group list fails, an error dialog finishes the activity through
 * FinishOnDialogDismissListener.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;
import java.util.List;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

public class A2WGroupChangeActivity extends BaseActivity {

    private TextView deviceNameView;
    private TextView deviceNameContentView;
    private TextView groupContentView;
    private SpinnerPopupWindow groupSpinner;
    private Button nextButton;

    private DeviceIdEntity deviceIdEntity;
    /**
     * Holds GroupEntity items in server order; spinner positions index straight into it, so it
     * must not be reordered after setData.
     */
    private List groupList;
    /**
     * Group id taken from the intent; used to preselect the spinner and as the fallback when the
     * user never picks a group.
     */
    private int groupId;
    private DeviceInfo deviceInfo;

    /**
     * Cleared by the first dialog callback that finishes the activity, so a second callback does
     * not call finish again.
     */
    private boolean finishAllowed = true;

    /**
     * Returns the position of the entry whose id equals groupId, or 0 when none matches or the
     * list is empty. Example: ids [5, 7, 9] with groupId 7 give 1; groupId 4 runs to 3, which
     * equals the size, so 0 is returned.
     */
    private int findSelectedGroupIndex() {
        int result = 0;
        for (GroupEntity groupEntity : (List<GroupEntity>) groupList) {
            if (groupEntity.getGroupId() == groupId) break;
            result++;
        }

        return result == groupList.size() ? 0 : result;
    }

    /**
     * Names are added in the same order as groupList, which lets onGroupSelected use the spinner
     * position as a list index.
     */
    private List getGroupNames() {
        List names = new ArrayList();
        for (GroupEntity groupEntity : (List<GroupEntity>) groupList) {
            names.add(groupEntity.getGroupName());
        }

        return names;
    }

    private void populateViews() {
        setHeaderTitle(getLocalizedString("P28601"));
        deviceNameView.setText(deviceIdEntity.getDeviceName());
        groupContentView.setText(getLocalizedString("P28604"));
        deviceNameContentView.setText(getLocalizedString("P28602"));
        nextButton.setText(getLocalizedString("P28603"));
        nextButton.setOnClickListener(this::onNextClick);
        List names = getGroupNames();
        int selected = findSelectedGroupIndex();
        groupSpinner.setData(names, selected, this::onGroupSelected);
    }

    private String tag = A2WGroupChangeActivity.class.getSimpleName();
    private void onGroupListResult(ResultCode resultCode, GroupListEntity groupListEntity) {
        if(resultCode == ResultCode.SUCCESS) {
            // Stores the server's UI flag in app state before the views are filled.
            AppState.setLoggedIn(groupListEntity.isUiFlg());
            groupList = groupListEntity.getGroupList();
            populateViews();
        } else {
            dismissProgressDialog();
            String errorMessage = new ErrorMessageBuilder().buildMessage(
                    ErrorCodes.E03, tag, AppConstants.lastErrorCode);
            // A failed data check replaces the generic E03 message with the tag prefix plus the
            // mapped parameter-check text.
            if(resultCode == ResultCode.DATA_CHECK_FAIL) {
                errorMessage = new ErrorMessageBuilder().buildPrefix(tag)
                        + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errorMessage);
            // The listener finishes this screen, because it cannot work without a group list.
            showServerErrorDialog(false, errorMessage, resultCode, new FinishOnDialogDismissListener(this));
        }
    }

    /**
     * On success only finish() is called; on failure the screen stays open so the user can retry.
     */
    private void onChangeResult(ResultCode resultCode, Object groupListEntity) {
        dismissProgressDialog();
        if(resultCode == ResultCode.SUCCESS) {
            finish();
        } else {
            String errorMessage = new ErrorMessageBuilder().buildMessage(
                    ErrorCodes.E03, tag, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            showErrorDialog(false, errorMessage, resultCode);
        }
    }

    private void onNextClick(View view) {
        // When the global action lock is refused, the click is ignored and no request is sent.
        if(!MainApplication.getInstance().lockAction(this, A2WGroupChangeActivity.class.getSimpleName())) {
            return;
        }
        progressDialog = showProgressDialog();

        // A group chosen in the spinner takes priority; otherwise the group id from the intent is
        // sent unchanged.
        if(deviceInfo.getGroupId() == null) {
            deviceInfo.setGroupId(groupId);
        }
        DeviceInfoRequest request = new DeviceInfoRequest(this);
        request.updateDeviceInfo(deviceInfo, deviceIdEntity.getDeviceType());
        request.setListener(this::onChangeResult);
        request.execute();
    }

    /**
     * The id parameter is the spinner position, not a group id; the real id is read from groupList
     * at that index.
     */
    private void onGroupSelected(String name, int id) {
        GroupEntity groupEntity = (GroupEntity)groupList.get(id);
        deviceInfo.setGroupId(groupEntity.getGroupId());
        groupSpinner.dismissPopup();
    }

    /**
     * load group list from server
     */
    void loadGroupList() {
        // Extras must be read before deviceInfo is built, since the GUID comes from
        // deviceIdEntity.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            deviceIdEntity = bundle.getParcelable("device_info");
            groupId = bundle.getInt("groupId");
        }
        deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceGuid(deviceIdEntity.getDeviceGuid());

        GroupListRequest request = new GroupListRequest(this);
        request.requestGroupList();
        request.setListener((resultCode, groupListEntity) -> onGroupListResult(resultCode, (GroupListEntity) groupListEntity));
        request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_group_change);

        deviceNameView = findViewById(R.id.a2w_group_change_device_name);
        deviceNameContentView = findViewById(R.id.a2w_group_change_device_name_content);
        groupContentView = findViewById(R.id.a2w_group_change_group_content);
        groupSpinner = findViewById(R.id.a2w_group_change_spinner);
        nextButton = findViewById(R.id.a2w_group_change_button);

        loadGroupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static accessors used by FinishOnDialogDismissListener to read and clear finishAllowed.
     */
    static boolean getFinishAllowed(A2WGroupChangeActivity act){
        return act.finishAllowed;
    }
    static void setFinishAllowed(A2WGroupChangeActivity act, boolean value){
        act.finishAllowed = value;
    }
}
