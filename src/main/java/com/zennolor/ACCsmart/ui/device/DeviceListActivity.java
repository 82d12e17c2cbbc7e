/*
 * Shows the devices of the current group in two lists and drives deleting and editing them. Each
 * resume, except after the first in single-device mode, fetches the group list. The result splits
 * the group's pairings and devices into the device list and the ventilator list and toggles the
 * headers and a tip. A delete tap may first query extra info for permission-3 devices, then show
 * an optional paired warning, then a confirmation dialog whose listener sends a delete or
 * unregister request. Those listeners work through package-private getters and setters that share
 * the request objects, progress dialog and deletion flags.
 */
package com.zennolor.ACCsmart.ui.device;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.A2wInfoRequest;
import com.zennolor.ACCsmart.comm.request.DeviceRequest;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WGroupChangeActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonListView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.network.AppConstants;
import app.network.ResultCode;

public class DeviceListActivity extends BaseActivity implements DeviceListAdapter.DeviceActionListener {
    /**
     * Used in action lock labels and as the tag in built error messages.
     */
    private static final String logTag = "DeviceListActivity";

    private TextView groupNameView;

    private CommonListView deviceListView;
    private TextView listHeaderNameView;
    private TextView listHeaderChangeView;
    private TextView listHeaderDeleteView;
    private LinearLayout listHeaderLayout;
    private LinearLayout ventilatorHeaderLayout;
    private TextView ventilatorHeaderNameView;
    private TextView ventilatorHeaderChangeView;
    private TextView ventilatorHeaderDeleteView;
    private TextView a2wDeleteTipView;
    private CommonListView ventilatorListView;

    /**
     * Cleared and refilled in place by onGroupListResult; the adapters are notified afterwards.
     */
    private ArrayList deviceList;
    private ArrayList ventilatorList;

    /**
     * Taken from AppState in onCreate. Its id selects the group to load, and its name appears in
     * the header and the delete dialog.
     */
    private GroupEntity currentGroup;

    private DeviceListAdapter deviceAdapter;
    private DeviceListAdapter ventilatorAdapter;

    //from flutter
    private boolean isDeleteSingleDeviceOnly = false;
    /**
     * Set by the delete and unregister listeners; finishIfDeleted closes the screen when this is
     * true in single-device mode.
     */
    private boolean isDeleteSuccess = false;
    /**
     * Preselected in single-device mode and cleared once its delete flow starts, so the reload
     * after deletion does not reopen the dialog.
     */
    private DeviceIdEntity deviceToDelete;
    /**
     * True until the first successful group result; it limits reloads on resume in single-device
     * mode and decides whether the exit dialog finishes the activity.
     */
    private boolean isInitialLoad = true;
    /**
     * Request objects are created lazily and reused; the group list and delete requests are also
     * cancelled in onPause.
     */
    private GroupListRequest groupListRequest = null;
    private DeviceRegistrationRequest deviceDeleteRequest = null;
    private DeviceRequest unregisterRequest = null;
    /**
     * Reset on every delete tap and set only by the extra info check, so the warning line appears
     * only when that check returned 1.
     */
    private boolean hasPairedWarning = false;

    //hide content
    LinearLayout maskLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Views are bound before setupViews uses them. Extras are read before setupViews because
        // it sets the mask visibility from the single-device flag.
        bindViews();
        // show all devices under group
        currentGroup = AppState.getCurrentGroup();
        isInitialLoad = true;

        readIntentExtras();

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending group list and delete requests are cancelled when the screen leaves the
        // foreground.
        if (groupListRequest != null) {
            groupListRequest.cancelRequests();
        }
        if (deviceDeleteRequest != null) {
            deviceDeleteRequest.cancelRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
        if called from flutter to delete single device from view device activity,
        only request group list at the very first time of resume
         */
        if (isDeleteSingleDeviceOnly && !isInitialLoad) {
        } else {
            // In normal mode the list reloads on every resume, so changes made in the edit screens
            // appear on return.
            requestGroupList();
        }
    }

    /**
     * Combines error code E03 and this tag with the last error code recorded in AppConstants.
     */
    private String buildErrorMessage() {
        return new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
    }

    /**
     * Shows the progress dialog that onGroupListResult dismisses, then loads by the current
     * group's id, which requires currentGroup to be non-null.
     */
    private void requestGroupList() {
        progressDialog = showProgressDialog();
        if (groupListRequest == null) {
            groupListRequest = new GroupListRequest(this);
        }
        groupListRequest.requestGroupListFor(currentGroup.getGroupId());
        groupListRequest.setListener((resultCode, entity) -> onGroupListResult(resultCode, (GroupListEntity) entity));
        groupListRequest.execute();
    }

    private void setupViews() {

        setHeaderTitle(getLocalizedString("P2601"));

        listHeaderNameView.setText(getLocalizedString("P2602"));
        listHeaderChangeView.setText(getLocalizedString("P2603"));
        listHeaderDeleteView.setText(getLocalizedString("P2604"));

        ventilatorHeaderNameView.setText(getLocalizedString("P2606"));
        ventilatorHeaderChangeView.setText(getLocalizedString("P2607"));
        ventilatorHeaderDeleteView.setText(getLocalizedString("P2608"));

        a2wDeleteTipView.setText(getLocalizedString("P2609"));

        if (currentGroup != null) {
            groupNameView.setText(currentGroup.getGroupName());

        }

        // Both adapters start on empty lists, which onGroupListResult fills.
        deviceList = new ArrayList();
        deviceAdapter = new DeviceListAdapter(this, deviceList, this);
        deviceListView.setAdapter(deviceAdapter);

        ventilatorList = new ArrayList();
        ventilatorAdapter = new DeviceListAdapter(this, ventilatorList, this);
        ventilatorListView.setAdapter(ventilatorAdapter);

        // In single-device mode the mask stays visible so the list is hidden behind it.
        if (!isDeleteSingleDeviceOnly) {
            // if called from flutter to delete single device only, the mask overlay need to be on for API res
            maskLayout.setVisibility(View.GONE);
        }

    }

    private void bindViews() {

        groupNameView = findViewById(R.id.device_list_group_name);

        deviceListView = findViewById(R.id.device_list_device_list);
        listHeaderNameView = findViewById(R.id.device_list_list_header_name);
        listHeaderChangeView = findViewById(R.id.device_list_list_header_change);
        listHeaderDeleteView = findViewById(R.id.device_list_list_header_delete);
        listHeaderLayout = findViewById(R.id.device_list_list_header);
        ventilatorHeaderLayout = findViewById(R.id.device_list_ventilator_header);
        ventilatorHeaderNameView = findViewById(R.id.device_list_ventilator_header_name);
        ventilatorHeaderChangeView = findViewById(R.id.device_list_ventilator_header_change);
        ventilatorHeaderDeleteView = findViewById(R.id.device_list_ventilator_header_delete);
        a2wDeleteTipView = findViewById(R.id.device_a2w_delete_tip);
        ventilatorListView = findViewById(R.id.device_list_ventilator_list);
        maskLayout = findViewById(R.id.mask_for_hide_content);

    }

    private void onGroupListResult(ResultCode resultCode, GroupListEntity groupResultEntity) {
        // Closes the dialog from requestGroupList before handling any outcome.
        dismissProgressDialog();

        if (ResultCode.SUCCESS == resultCode) {
            // A non-200 IAQ status raises an error, but processing continues so the group data is
            // still shown.
            if (groupResultEntity.getIaqStatus() != null &&
                    groupResultEntity.getIaqStatus().getStatusCode() != 200) {
                // IAQ server error display
                String airCloudErrorMsg = new ErrorMessageBuilder().buildServerErrorPrefix(logTag) +
                        groupResultEntity.getIaqStatus().getCode();
                logSystemError(airCloudErrorMsg);
                showErrorWithMessage(CommonUtils.toFailureType(
                        groupResultEntity.getIaqStatus().getStatusCode(),
                        groupResultEntity.getIaqStatus().getCode()),
                        airCloudErrorMsg, null);
            }
            // A non-empty A2W code also opens an API error dialog without stopping the list
            // update.
            if (groupResultEntity.getA2wStatus() != null &&
                    !TextUtils.isEmpty(groupResultEntity.getA2wStatus().getCode())) {
                // A2W server error display
                showApiErrorDialog(false, logTag,
                        groupResultEntity.getA2wStatus().getCode(), null);
            }

            // Only the first group is used. An empty group list leaves both lists unchanged but
            // still clears the initial-load flag below.
            if (groupResultEntity.getGroupList().size() > 0) {
                GroupEntity groupEntity = groupResultEntity.getGroupList().get(0);

                PreferencesUtil.setCurrentGroup(this, groupEntity);
                // The login flag stored here later decides whether paired devices get the paired
                // warning and the pairing name line.
                AppState.setLoggedIn(groupResultEntity.isUiFlg());

                deviceList.clear();
                ventilatorList.clear();

                // Each pairing adds its RAC device to the device list and its IAQ device to the
                // ventilator list, before the unpaired devices.
                for (PairingEntity pairingEntity : groupEntity.getPairingList()) {
                    deviceList.add(pairingEntity.getRacDeviceInfo());
                    ventilatorList.add(pairingEntity.getIaqDeviceInfo());
                }
                // The tip is hidden only if no type "2" device has a GUID that does not start with
                // "a2w". For example, a single type "2" device with GUID "a2w1" keeps it hidden,
                // but adding a type "2" device with GUID "x1" shows it.
                boolean onlyPairingList = true;
                for (DeviceIdEntity deviceId : groupEntity.getDeviceList()) {
                    if (!deviceId.getDeviceGuid().startsWith("a2w") && deviceId.getDeviceType().equals("2")) {
                        onlyPairingList = false;
                    }
                    // Type "101" goes to the ventilator list, and every other type goes to the
                    // device list.
                    if (!deviceId.getDeviceType().equals("101")) {
                        deviceList.add(deviceId);
                    } else {
                        ventilatorList.add(deviceId);
                    }
                }
                a2wDeleteTipView.setVisibility(onlyPairingList ? View.GONE : View.VISIBLE);

                // Each section's header and list are hidden when its list is empty.
                if (deviceList.isEmpty()) {
                    listHeaderLayout.setVisibility(View.GONE);
                    deviceListView.setVisibility(View.GONE);
                } else {
                    listHeaderLayout.setVisibility(View.VISIBLE);
                    deviceListView.setVisibility(View.VISIBLE);
                }

                if (!ventilatorList.isEmpty()) {
                    ventilatorHeaderLayout.setVisibility(View.VISIBLE);
                    ventilatorListView.setVisibility(View.VISIBLE);
                } else {
                    ventilatorHeaderLayout.setVisibility(View.GONE);
                    ventilatorListView.setVisibility(View.GONE);
                }
                // Notifying both adapters and requesting layout redraws the lists with the new
                // contents.
                deviceAdapter.notifyDataSetChanged();
                deviceListView.requestLayout();
                ventilatorAdapter.notifyDataSetChanged();
                ventilatorListView.requestLayout();
            }
            isInitialLoad = false;
            // In single-device mode the first result starts the preselected deletion, and a reload
            // after a successful delete closes the screen.
            if (isDeleteSingleDeviceOnly) {
                finishIfDeleted();
            }
        } else {
            String errMsgForLog = buildErrorMessage();
            // A data check failure replaces the log text with a check error built from
            // HomeActivity's name and a mapped custom error.
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                String stringKey = "ERROR_KEY_PARAMETER_CHECK_FAILED";

                errMsgForLog = new ErrorMessageBuilder().buildCheckErrorPrefix(HomeActivity.class.getSimpleName()) +
                        new ErrorCodeMapper().getCustomError(stringKey);
            }
            logSystemError(errMsgForLog);

            // Dismissing this error finishes the screen only while the initial load has not yet
            // succeeded.
            showErrorWithMessage(resultCode, errMsgForLog, new ExitOnDismissListener(this));
        }

    }

    /**
     * Serves delete taps from both adapters and the preselected device. A permission-3 device of a
     * type other than "101", "11" or "2" first fetches extra info through A2wInfoRequest, and the
     * dialogs open from its callback. All other devices go straight to the dialogs.
     */
    @Override
    public void onDelete(DeviceIdEntity deviceId) {
        if (!app.lockAction(this, "delete icon click @" + logTag))
            return;
        // The AtomicReference lets the lambda pass the result code into onDeleteCheckResult; it
        // starts as SUCCESS and is overwritten there.
        AtomicReference<ResultCode> atomicResultCode = new AtomicReference<>(ResultCode.SUCCESS);
        hasPairedWarning = false;
        if (deviceId.getPermission() == 3 && !"101".equals(deviceId.getDeviceType())
                && !"11".equals(deviceId.getDeviceType()) && !"2".equals(deviceId.getDeviceType())) {
            progressDialog = showProgressDialog();
            A2wInfoRequest a2wInfoRequest = new A2wInfoRequest(this);
            a2wInfoRequest.getA2wInfo(deviceId.getDeviceGuid());
            a2wInfoRequest.setListener((resultCode, commonResultEntity) -> {
                this.onDeleteCheckResult(atomicResultCode, deviceId, resultCode, (CommonResultEntity) commonResultEntity);
            });
            a2wInfoRequest.execute();
        } else {
            // A paired device gets the paired warning first when logged in, and that dialog opens
            // the info dialog on OK.
            if (deviceId.isPairedFlg() && AppState.isLoggedIn()) {
                showPairedDeleteDialog(deviceId);
            } else {
                showDeviceInfoDialog(deviceId);
            }
        }
    }

    /**
     * Type "2" opens A2WGroupChangeActivity with the device and group id, type "101" opens the
     * ventilator editor, and all others open DeviceEditActivity. The bundle keys differ between
     * these targets.
     */
    @Override
    public void onEdit(DeviceIdEntity deviceId) {
        if (!app.lockAction(this, "edit icon click @" + logTag)) {
            return;
        }
        Bundle b = new Bundle();
        if (!deviceId.getDeviceType().equals("101")) {
            if ("2".equals(deviceId.getDeviceType())) {
                b.putParcelable("device_info", deviceId);
                b.putInt("groupId", currentGroup.getGroupId());
                startActivityWithBundle(A2WGroupChangeActivity.class, b);
            } else {
                b.putParcelable("DEVICE_ID", deviceId);
                startActivityWithBundle(DeviceEditActivity.class, b);
            }
        } else {
            b.putParcelable("DEVICE_ID", deviceId);
            startActivityWithBundle(VentilatorDeviceEditActivity.class, b);
        }
    }

    /**
     * Continues onDelete after the info check, with the same choice between the paired dialog and
     * the info dialog.
     */
    private void onDeleteCheckResult(AtomicReference<ResultCode> atomicResultCode, DeviceIdEntity deviceId,
                                     ResultCode resultCode, CommonResultEntity commonResultEntity) {
        dismissProgressDialog();
        atomicResultCode.set(resultCode);
        if (ResultCode.SUCCESS == atomicResultCode.get()) {
            // A result of 1 turns on the warning line that showDeviceInfoDialog adds; any other
            // value leaves it off.
            hasPairedWarning = commonResultEntity.getResult().intValue() == 1;
            if (deviceId.isPairedFlg() && AppState.isLoggedIn()) {
                showPairedDeleteDialog(deviceId);
            } else {
                showDeviceInfoDialog(deviceId);
            }
        } else {
            // On failure only the server error handling runs, so the delete flow ends here.
            String errMsgForLog = buildErrorMessage();
            logSystemError(errMsgForLog);
            handleServerErrorMessage(atomicResultCode.get(), errMsgForLog);
        }
    }

    /**
     * The device is preselected only when the extra GUID matches the current RAC in AppState.
     * Otherwise the list loads without opening a delete dialog.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isDeleteSingleDeviceOnly = b.getBoolean("BUNDLE_KEY_DELETE_SINGLE_DEVICE_ONLY", false);
            String deviceGuid = b.getString("BUNDLE_KEY_DEVICE_GUID", null);
            StringBuilder log = new StringBuilder();
            log.append("checkExtraFromFlutter ");
            log.append("isFromFlutterForDeleteDevice: ");
            log.append(isDeleteSingleDeviceOnly);
            log.append("deviceGuid ");
            log.append(deviceGuid);
            if (isDeleteSingleDeviceOnly) {
                DeviceIdEntity curRacDevice = AppState.getCurrentRac();
                if (deviceGuid.equals(curRacDevice.getDeviceGuid())) {
                    deviceToDelete = curRacDevice;
                    isDeleteSuccess = false;
                }
            }
        }
    }

    /**
     * Runs after each successful group load in single-device mode. The first call starts the
     * delete flow for the preselected device while the success flag is still false. After
     * DeleteDeviceListener sets the flag and reloads, the next call finds no device and finishes
     * the activity.
     */
    private void finishIfDeleted() {
        if (isDeleteSingleDeviceOnly) {
            StringBuilder log = new StringBuilder();
            log.append("deviceIdToDelete ");
            log.append(deviceToDelete);
            log.append(" isDeleteSuccess ");
            log.append(isDeleteSuccess);
            if (deviceToDelete != null) {
                onDelete(deviceToDelete);
                // Cleared so the reload after deletion does not open the dialog again.
                deviceToDelete = null;
            }
            if (isDeleteSuccess) {
                finish();
            }
        }
    }

    /**
     * Asks about deleting a paired device first. OK moves on to the full info dialog and Cancel
     * only closes it, and both buttons pass the action lock.
     */
    private void showPairedDeleteDialog(DeviceIdEntity deviceId) {
        String title = getLocalizedString("P23802");
        String msg = getLocalizedString("P23801");
        String positiveTxt = getLocalizedString("P22306");
        String negativeTxt = getLocalizedString("P22503");
        showDialogSwapped(title, msg, positiveTxt, negativeTxt, new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                if (!app.lockAction(DeviceListActivity.this, "menu item click @" + logTag))
                    return;
                dialog.dismiss();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                if (!app.lockAction(DeviceListActivity.this, "menu item click @" + logTag))
                    return;
                dialog.dismiss();
                showDeviceInfoDialog(deviceId);
            }
        });
    }

    /**
     * Builds the delete confirmation from these parts: a heading by type, the optional paired
     * warning, the model line, an extra adapter section for types 8–10, the group, the name, and
     * the pairing name when logged in. Type "101" is unregistered through DeviceRequest; all other
     * types are deleted through DeviceRegistrationRequest.
     */
    private void showDeviceInfoDialog(DeviceIdEntity deviceId) {
        // Each section is a localized heading, a newline, a "・" bullet and a value.
        StringBuilder message = new StringBuilder();
        if ("101".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P2808"));
        } else if ("11".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P57002"));
        } else {
            message.append(LanguageManager.getInstance().formatString("P2801"));
        }
        message.append("\n");
        // Added only when the extra info check set hasPairedWarning.
        if (hasPairedWarning) {
            message.append(getLocalizedString("P2812"));
            message.append("\n");
        }
        message.append("\n");
        if ("3".equals(deviceId.getDeviceType()) || "7".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P2805"));
        } else if ("11".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P57003"));
        } else if ("4".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P2806"));
        } else if ("8".equals(deviceId.getDeviceType()) || "9".equals(deviceId.getDeviceType()) || "10".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P2805"));
        } else if ("101".equals(deviceId.getDeviceType())) {
            message.append(LanguageManager.getInstance().formatString("P2810"));
        } else {
            message.append(LanguageManager.getInstance().formatString("P2802"));
        }
        message.append("\n");
        message.append("・");
        // The model line shows the module number for types 3, 4, 5, 6, 7, 11 and 101, the adaptor
        // model number for types 8 to 10, and the GUID for any other type, such as "2".
        if ("3".equals(deviceId.getDeviceType()) ||
                "11".equals(deviceId.getDeviceType()) ||
                "101".equals(deviceId.getDeviceType()) ||
                "7".equals(deviceId.getDeviceType()) ||
                "4".equals(deviceId.getDeviceType()) ||
                "6".equals(deviceId.getDeviceType()) ||
                "5".equals(deviceId.getDeviceType())) {
            message.append(deviceId.getDeviceModuleNumber());
        } else if ("8".equals(deviceId.getDeviceType()) || "9".equals(deviceId.getDeviceType()) || "10".equals(deviceId.getDeviceType())) {
            message.append(deviceId.getAdaptorModelNumber());
        } else {
            message.append(deviceId.getDeviceGuid());
        }
        // For types 8 to 10 a second section lists the module number after the adaptor model
        // number.
        if ("8".equals(deviceId.getDeviceType()) || "9".equals(deviceId.getDeviceType()) || "10".equals(deviceId.getDeviceType())) {
            message.append("\n");
            message.append("\n");
            message.append(LanguageManager.getInstance().formatString("P2813"));
            message.append("\n");
            message.append("・");
            message.append(deviceId.getDeviceModuleNumber());
            message.append("\n");
        }
        message.append("\n");
        if (deviceId.getDeviceType().equals("101")) {
            message.append(LanguageManager.getInstance().formatString("P2809"));
        } else if (deviceId.getDeviceType().equals("11")) {
            message.append(LanguageManager.getInstance().formatString("P57004"));
        } else {
            message.append(LanguageManager.getInstance().formatString("P2803"));
        }
        message.append("\n");
        message.append("・");
        // Requires currentGroup to be non-null.
        message.append(currentGroup.getGroupName());

        message.append("\n");
        if (!deviceId.getDeviceType().equals("101")) {
            if (deviceId.getDeviceType().equals("11")) {
                message.append(LanguageManager.getInstance().formatString("P57005"));
            } else {
                message.append(LanguageManager.getInstance().formatString("P2804"));
            }
        } else {
            message.append(getLocalizedString("P2807"));
        }

        message.append("\n");
        message.append("・");
        // Type "2" shows a fixed localized label instead of the device name.
        if ("2".equals(deviceId.getDeviceType())) {
            message.append(getLocalizedString("P2605"));
        } else {
            message.append(deviceId.getDeviceName());
        }

        // The pairing section appears only for logged-in users when a pairing name is found.
        if (!TextUtils.isEmpty(getPairingName(deviceId)) && AppState.isLoggedIn()) {
            message.append("\n");
            message.append(getLocalizedString("P2811"));
            message.append("\n");
            message.append("・");
            message.append(getPairingName(deviceId));
        }

        // Only type "101" gets UnregisterDeviceListener. Type "11" is the only type that passes
        // true as the confirm flag to the warning dialog.
        if (deviceId.getDeviceType().equals("101")) {
            showDeletePrompt(message.toString(), new UnregisterDeviceListener(this, deviceId));
        } else {
            boolean needConfirmDelete = "11".equals(deviceId.getDeviceType());
            showWarningDialog(message.toString(), needConfirmDelete, new DeleteDeviceListener(this, deviceId));
        }
    }

    /**
     * Searches AppState's current group for a pairing whose RAC or IAQ device has this GUID and
     * returns the first match's name. It returns an empty string when the device is unpaired, the
     * group has no pairings or nothing matches.
     */
    private String getPairingName(DeviceIdEntity deviceId) {
        if (deviceId.isPairedFlg() && !AppState.getCurrentGroup().getPairingList().isEmpty()) {
            for (PairingEntity pairing : AppState.getCurrentGroup().getPairingList()) {
                if (pairing.getRacDeviceInfo().getDeviceGuid().equals(deviceId.getDeviceGuid()) || pairing.getIaqDeviceInfo().getDeviceGuid().equals(deviceId.getDeviceGuid())) {
                    return pairing.getPairingName();
                }
            }
        }
        return "";
    }

    /**
     * These package-private accessors let the dialog listeners read and change this activity's
     * state.
     */
    String getLogTag() {
        return logTag;
    }

    boolean isDeleteSingleDeviceOnly() {
        return isDeleteSingleDeviceOnly;
    }

    DeviceRegistrationRequest getDeviceDeleteRequest() {
        return deviceDeleteRequest;
    }

    GroupListRequest getGroupListRequest() {
        return groupListRequest;
    }

    boolean isInitialLoad() {
        return isInitialLoad;
    }

    DeviceRequest getUnregisterRequest() {
        return unregisterRequest;
    }

    /**
     * Read by finishIfDeleted after the reload that follows a delete.
     */
    void setIsDeleteSuccess(boolean value) {
        isDeleteSuccess = value;
    }

    /**
     * Stored so later deletions reuse it and onPause can cancel it.
     */
    void setDeviceDeleteRequest(DeviceRegistrationRequest request) {
        deviceDeleteRequest = request;
    }

    void setIsInitialLoad(boolean value) {
        isInitialLoad = value;
    }

    /**
     * Stored so later unregisters reuse the same request.
     */
    void setUnregisterRequest(DeviceRequest request) {
        unregisterRequest = request;
    }

    /**
     * Gives the listeners the same E03 message this activity logs.
     */
    String getErrorMessage() {
        return buildErrorMessage();
    }

}
