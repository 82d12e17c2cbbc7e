/*
 * Shows the air conditioners of the current group and lets the user switch them on or off one by
 * one or all at once. Each resume requests the group list through ConditionerStatusPoller, and the
 * list's UI flag picks one of two modes. In the first, poller callbacks in groupCallback fill
 * devicesInfo for the RecyclerView. In the second, this class fills mainEntities for the ListView
 * through its own DeviceStatusQueryRequest and BatchDeviceStatusControlRequest, with a Handler
 * timing 60-second polls and 10-second post-control checks. Every status or control round ends in
 * a scan of per-device ResultCodes that reports one error by a fixed priority or else schedules
 * the next poll.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.RequestCallback;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.BatchDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusQueryRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevicesNewUiInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.NoPairDeviceInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import app.network.AppConstants;
import app.network.ResultCode;

/**
 * 组内的rac设备 List
 */
public class AirConditionerActivity extends BaseActivity implements ConditionerListAdapter.ItemActionListener {
    /**
     * Used both as the log tag and as the prefix of every error message built on this screen.
     */
    private static final String TAG = "AirConditionerActivity";


    private TextView groupNameText;
    /**
     * Visible only in the mode where the group list's UI flag is false; newUiList and newUiDivider
     * are shown in the other mode.
     */
    private ListView deviceListView;
    /**
     * The enabled state of both buttons is recomputed by updateMainButtonsEnabled,
     * updatePairButtonsEnabled or updateDeviceButtonsEnabled, depending on the mode and the stage
     * of loading.
     */
    private AutoSizeTextView allOffButton;
    private AutoSizeTextView allOnButton;

    private RecyclerView newUiList;
    private View newUiDivider;

    /**
     * Starts as AppState's current group and is replaced by the first group of each successful
     * group list. Its device and pairing lists drive every status fetch and the split into pair
     * and no-pair rows, so it must be non-null before setupViews runs.
     */
    private GroupEntity group;
    private ConditionerDeviceListAdapter deviceListAdapter;
    /**
     * Raw list of MainFragmentInfoEntity, kept in ascending getIndex() order with at most one
     * entry per index by updateMainEntity. deviceListAdapter holds the same list, so changes
     * appear after notifyDataSetChanged.
     */
    private LinkedList mainEntities;
    /**
     * Holds two lists, paired devices and unpaired devices, each kept sorted by index. The same
     * object is handed to newUiAdapter, which is refreshed after each change.
     */
    private DevicesNewUiInfoEntity devicesInfo;
    private ConditionerListAdapter newUiAdapter;
    private AirConItemDividerDecoration dividerDecoration;
    /**
     * Created in setupViews with the group id and the shared handler, and stopped in onPause and
     * when the screen is left through onItemClick.
     */
    private ConditionerStatusPoller groupPoller;


    /**
     * Also handed to groupPoller. The removeCallbacksAndMessages(null) call in onPause clears
     * everything queued on it, not only the two runnables below.
     */
    private final Handler handler = new Handler();
    /**
     * Created on the first fetch and reused by both fetchAcDeviceStatus and fetchPcpfDeviceStatus.
     * cancelPolling and cancelStatusCheck cancel any request it has in flight.
     */
    private DeviceStatusQueryRequest deviceStatusRequest;
    /**
     * Created lazily by sendControlRequests and reused for every later control batch.
     */
    private BatchDeviceStatusControlRequest deviceControlRequest;
    /**
     * Cleared and refilled with one localized entry on each main-info load, then passed to
     * newUiAdapter together with devicesInfo.
     */
    private final LinkedList pendingControls = new LinkedList();


    /**
     * Posted 60 seconds after startPolling. Keeping it separate from checkStatusRunnable lets each
     * delay be removed on its own through removeCallbacks.
     */
    private final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            fetchPcpfDeviceStatus();
        }
    };
    /**
     * Posted 10 seconds after startStatusCheck and runs the same poll as pollingRunnable.
     */
    private final Runnable checkStatusRunnable = new Runnable() {
        @Override
        public void run() {
            fetchPcpfDeviceStatus();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up the views by id.
        setContentView(R.layout.activity_air_conditioner);
        bindViews();
        // Read before setupViews, which dereferences group for its name and id.
        group = AppState.getCurrentGroup();
        mainEntities = new LinkedList();
        devicesInfo = new DevicesNewUiInfoEntity();
        // Both lists are created non-null before setupViews passes devicesInfo to the adapter, so
        // the first callbacks can add to them directly.
        devicesInfo.setPairInfoEntities(new LinkedList());
        devicesInfo.setPairDeviceInfoEntities(new LinkedList());
        // Must run after bindViews and after group is set, since it uses both.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending poll and status check, and any other message on the handler, so
        // nothing fires while the activity is paused.
        handler.removeCallbacksAndMessages(null);
        if (groupPoller != null) {
            // groupPoller is null only if setupViews never ran.
            groupPoller.stopPolling();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh group-list request, which re-decides the display mode.
        refreshStatusOnResume();

        // Check if there's a pending review request and trigger it
        if (reviewPending) {
            // reviewPending is set by applyOperateMode, so a review request made earlier is asked
            // for again when the activity comes back.
            requestInAppReview();
        }
    }

    private void bindViews() {
        groupNameText = findViewById(R.id.air_conditioner_group_name);
        deviceListView = findViewById(R.id.air_conditioner_device_list);
        allOffButton = findViewById(R.id.air_conditioner_all_off);
        // Both buttons share onClick, which branches on the view id.
        allOffButton.setOnClickListener(this::onClick);
        allOnButton = findViewById(R.id.air_conditioner_all_on);
        allOnButton.setOnClickListener(this::onClick);
        newUiList = findViewById(R.id.air_conditioner_new_ui_list);
        newUiDivider = findViewById(R.id.air_conditioner_new_ui_divider);
    }

    /**
     * Returns a control whose body and parameters already exist, so callers can set fields through
     * the getter chain without null checks.
     */
    private DeviceStatusControl createDeviceStatusControl() {
        DeviceStatusControl deviceStatusControl = new DeviceStatusControl();
        deviceStatusControl.setDeviceStatusControlBody(new DeviceStatusControlBody());
        deviceStatusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());
        return deviceStatusControl;
    }


    private void updateButtonLabels() {
        // Header and button texts are looked up by key through getLocalizedString.
        setHeaderTitle(getLocalizedString("P0601"));
        allOffButton.setText(getLocalizedString("P0604"));
        allOnButton.setText(getLocalizedString("P0605"));
    }


    private void setupViews() {
        updateButtonLabels();
        // Throws if the activity was started without a current group in AppState.
        groupNameText.setText(group.getGroupName());

        groupPoller = new ConditionerStatusPoller(this, group.getGroupId(), handler);
        // groupCallback is a field initialized at construction, so it already exists here.
        groupPoller.setListener(groupCallback);

        newUiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newUiAdapter = new ConditionerListAdapter(this, devicesInfo, pendingControls);
        newUiAdapter.setListener(this);
        // Created here but attached later. Every refresh removes it and then adds it again, so the
        // list never carries two copies.
        dividerDecoration = new AirConItemDividerDecoration(this, DividerItemDecoration.VERTICAL);
        newUiList.setAdapter(newUiAdapter);
        newUiList.setHasFixedSize(true);

        // The adapter keeps the mainEntities reference, so later edits only need
        // notifyDataSetChanged.
        deviceListAdapter = new ConditionerDeviceListAdapter(this, mainEntities);
        deviceListView.setAdapter(deviceListAdapter);
    }

    /**
     * Walks mainEntities in order and clears initFlag on each entity it visits until the first
     * GUID match, which gets the control's status and updateFlag true. Entities after the match
     * keep their flags. Example: entities A, B, C and a result for B clear the flag on A and B and
     * leave C as it was.
     */
    private void onMainControlResult(ResultCode status, DeviceStatusControlRefEntity refEntity) {
        DeviceStatusControl body = refEntity.getControl();

        for (Object obj : mainEntities) {
            MainFragmentInfoEntity deviceItem = (MainFragmentInfoEntity) obj;
            deviceItem.setInitFlag(false);
            // The GUID in the control body is the only key, so a duplicate GUID later in the list
            // is never updated.
            if (deviceItem.getDeviceIdEntity().getDeviceGuid().equals(body.getDeviceStatusControlBody().getDeviceGuid())) {
                deviceItem.setStatus(status);
                deviceItem.setUpdateFlag(true);
                break;
            }
        }
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Marks every pair and no-pair row with the same ResultCode. The group-list failure path uses
     * it when the request was not manual, so each row shows the error.
     */
    private void applyStatusToAll(ResultCode status) {
        for (NoPairDeviceInfoEntity item : devicesInfo.getPairDeviceInfoEntities()) {
            item.setResultStatues(status);
        }
        for (PairInfoEntity pairItem : devicesInfo.getPairInfoEntities()) {
            pairItem.setPairInfoStatues(status);
        }
        // Remove first, then add, so the decoration is attached exactly once after each refresh.
        newUiList.removeItemDecoration(dividerDecoration);
        newUiList.addItemDecoration(dividerDecoration);
        // Passes the same devicesInfo and pendingControls objects again before the full redraw.
        newUiAdapter.updateData(devicesInfo, pendingControls);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * Same walk as onMainControlResult, done separately on both lists: initFlag is cleared on each
     * item up to the first GUID match, and only that match receives the status.
     */
    private void applyStatusToDevices(ResultCode status, DeviceStatusControlRefEntity refEntity) {
        DeviceStatusControl body = refEntity.getControl();

        for (NoPairDeviceInfoEntity item : devicesInfo.getPairDeviceInfoEntities()) {
            item.setInitFlag(false);
            if (item.getDeviceIdEntity().getDeviceGuid().equals(body.getDeviceStatusControlBody().getDeviceGuid())) {
                item.setResultStatues(status);
                break;
            }
        }

        for (PairInfoEntity pairItem : devicesInfo.getPairInfoEntities()) {
            pairItem.setInitFlag(false);
            if (pairItem.getDevice().getDeviceGuid().equals(body.getDeviceStatusControlBody().getDeviceGuid())) {
                pairItem.setPairInfoStatues(status);
                break;
            }
        }

        newUiList.removeItemDecoration(dividerDecoration);
        newUiList.addItemDecoration(dividerDecoration);
        newUiAdapter.updateData(devicesInfo, pendingControls);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * Receives every result from groupPoller, so all updates of devicesInfo and the switch between
     * the two display modes start from here.
     */
    ConditionerStatusPoller.StatusListener groupCallback = new ConditionerStatusPoller.StatusListener() {
        @Override
        public void onPollingStart() {

            // Reuses a dialog that is already shown (also one shown just now, not yet drawn, as
            // refreshStatusOnResume's), so repeated request starts do not stack progress dialogs.
            if (progressDialog == null || !progressDialog.isAdded()){
                progressDialog = showProgressDialog();
            }

        }

        @Override
        public void onGroupListLoaded(ResultCode status, GroupListEntity groupList, boolean isSuccess, boolean initFlag, boolean isManual) {
            // A non-success code skips the mode choice and goes to the error branch at the end.
            if (ResultCode.SUCCESS == status) {
                GroupEntity selectedGroup;
                // A successful but empty group list changes nothing here and leaves the progress
                // dialog to other callbacks.
                if (groupList.getGroupList().size() > 0) {
                    // Stored globally so that onClick later picks the poller path or
                    // sendAllOperate from the same UI flag.
                    AppState.setLoggedIn(groupList.isUiFlg());
                    // When isSuccess is true, the list is used only for the flag above: polling
                    // stops and the views stay as they are.
                    if (isSuccess) {
                        groupPoller.stopPolling();
                        return;
                    }
                    // The first group of the list is the one shown and saved to preferences, so
                    // later screens read the same group.
                    selectedGroup = groupList.getGroupList().get(0);
                    group = selectedGroup;
                    PreferencesUtil.setCurrentGroup(AirConditionerActivity.this, group);

                    // UI flag true selects the RecyclerView mode. Both lists are emptied so they
                    // are rebuilt from the fresh group, and the ListView mode's timers are
                    // cancelled so only the poller drives updates.
                    if (groupList.isUiFlg()) {
                        devicesInfo.getPairInfoEntities().clear();
                        devicesInfo.getPairDeviceInfoEntities().clear();
                        cancelPolling();
                        cancelStatusCheck();

                        newUiList.setVisibility(View.VISIBLE);
                        deviceListView.setVisibility(View.GONE);
                        newUiDivider.setVisibility(View.VISIBLE);

                        AirConditionerController controller = new AirConditionerController();
                        // With initFlag the poller refreshes the entities it already has; without
                        // it, the poller starts from the devices collected from the new group.
                        if (initFlag) {
                            groupPoller.refreshMainFragmentInfo();
                        } else {
                            groupPoller.initMainFragmentInfo(controller.collectDevices(group));
                        }
                    } else {
                        // ListView mode: entries are emptied and the buttons are set from the
                        // group's device permissions before any status arrives, then the poller
                        // stops and this class fetches statuses itself.
                        mainEntities.clear();
                        dismissProgressDialog();
                        updateDeviceButtonsEnabled();
                        groupPoller.stopPolling();

                        newUiList.setVisibility(View.GONE);
                        newUiDivider.setVisibility(View.GONE);
                        deviceListView.setVisibility(View.VISIBLE);
                        // Fills mainEntities through onResult and ends in the priority scan of
                        // onFinish.
                        fetchAcDeviceStatus();
                    }
                }
            } else {
                dismissProgressDialog();
                // A manual request shows an error dialog whose OK also closes the screen.
                // Otherwise the failure is only written into every row's status.
                if (isManual) {
                    String errorMessage = buildErrorMessage();
                    logSystemError(errorMessage);
                    String customError;
                    // DATA_CHECK_FAIL shows a prefixed custom parameter-check text instead of the
                    // generic message. The generic message is logged in both cases.
                    if (status == ResultCode.DATA_CHECK_FAIL) {
                        customError = new ErrorMessageBuilder()
                                .buildPrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    } else {
                        customError = errorMessage;
                    }
                    showErrorWithMessage(status, customError, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog newDialog) {
                            newDialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    applyStatusToAll(status);
                }
            }

        }

        @Override
        public void onMainInfoInitLoaded(ResultCode status, MainFragmentInfoEntity mainInfoStatus) {

            // Cleared before the merge and refilled after it, so pendingControls holds a single
            // entry after each load.
            pendingControls.clear();

            // Merges the received entity into the pair or no-pair list, or both, depending on
            // where its GUID appears in the group.
            onPairStatusUpdate(status, mainInfoStatus);
            pendingControls.add(getLocalizedString("P0611"));
            // Re-attaches the divider so the rows added by the merge are decorated. The adapter
            // itself is refreshed later by onMainInfoFinished or onPollingTick.
            newUiList.removeItemDecoration(dividerDecoration);
            newUiList.addItemDecoration(dividerDecoration);

        }

        @Override
        public void onMainInfoRefreshed(ResultCode status, MainFragmentInfoEntity mainInfoStatus) {

            // Same steps as onMainInfoInitLoaded, applied to an entity that comes from a refresh.
            pendingControls.clear();

            onPairStatusUpdate(status, mainInfoStatus);
            pendingControls.add(getLocalizedString("P0611"));
            newUiList.removeItemDecoration(dividerDecoration);
            newUiList.addItemDecoration(dividerDecoration);
        }

        @Override
        public void onDeviceStatusSent(boolean statusFetched, List controlBodies) {
            // When statusFetched is true, nothing is done here and the dialog and result scan are
            // left to later callbacks.
            if (statusFetched) return;
            dismissProgressDialog();
            newUiAdapter.notifyDataSetChanged();
            // Scans both lists, reports the highest-priority error or schedules the next poll, and
            // may trigger the review flow from the first control's operate value.
            handleNoPairResults(controlBodies);
        }

        @Override
        public void onPollingTick() {
            // Runs after a poll round: redraw, recompute the buttons from both lists, then let
            // handlePairStatusFinish report an error or schedule slow polling.
            dismissProgressDialog();
            AppLogger.logDebug(TAG, "GetDeviceStatusRequestPCPF#onFinish");
            newUiAdapter.updateData(devicesInfo, pendingControls);
            newUiAdapter.notifyDataSetChanged();
            updatePairButtonsEnabled();
            handlePairStatusFinish();
        }


        @Override
        public void onMainInfoFinished() {

            // Runs once the initial or refreshed loads are done; handleFinalControlStatus then
            // decides between an error and the next poll.
            dismissProgressDialog();
            newUiAdapter.updateData(devicesInfo, pendingControls);
            newUiAdapter.notifyDataSetChanged();
            updatePairButtonsEnabled();
            handleFinalControlStatus();

        }

        @Override
        public void onDeviceStatusControlled(ResultCode status, DeviceStatusControlRefEntity refEntity, boolean isSuccess) {
            // When isSuccess is false, the dialog and scheduling are left alone and only the row
            // statuses below are updated.
            if (isSuccess) {
                dismissProgressDialog();
                // FAILURE_CANCELED is handled like SUCCESS here: polling resumes and the review
                // flow may run.
                if (ResultCode.SUCCESS == status || ResultCode.FAILURE_CANCELED == status) {

                    groupPoller.schedulePolling();
                    // getOperate() can be null. The check keeps a null from being unboxed into
                    // applyOperateMode's int parameter.
                    if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperate() != null) {
                        applyOperateMode(refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperate());
                    }
                } else {
                    String errorMessage = buildErrorMessage();
                    logSystemError(errorMessage);
                    handleServerErrorMessage(status, errorMessage);
                    // After a privacy-notice failure no further polling is scheduled; any other
                    // failure falls back to slow polling.
                    if (ResultCode.FAILURE_PRIVACY_NOTICE != status) {
                        groupPoller.scheduleSlowPolling();
                    }
                }
            }

            // Runs whatever isSuccess is, so the row of the controlled device always shows the
            // latest result code.
            applyStatusToDevices(status, refEntity);

        }



        @Override
        public void onPollingStop() {
            dismissProgressDialog();
        }
    };


    /**
     * Handle pair device status update callback.
     */
    private void onPairStatusUpdate(ResultCode status, MainFragmentInfoEntity deviceInfo) {
        // Clamps the set temperature first, then builds fresh entities. A pair entity is made for
        // the first pairing whose unit GUID matches, and a no-pair entity for each device-list
        // entry with that GUID. A device listed in both places therefore gets a row in both lists.
        clampTemperatureSet(deviceInfo);

        NoPairDeviceInfoEntity noPairDeviceInfo = new NoPairDeviceInfoEntity();
        PairInfoEntity pairInfo = new PairInfoEntity();

        // Only the first matching pairing is used, because of the break below. The pair row takes
        // its names from the pairing and its status from the received entity.
        for (int i = 0; i < group.getPairingList().size(); i++) {
            PairingEntity pairingItem = group.getPairingList().get(i);
            if (pairingItem.getRacDeviceInfo().getDeviceGuid().equals(deviceInfo.getDeviceIdEntity().getDeviceGuid())) {
                pairInfo.setPairInfoStatues(status);
                pairInfo.setDeviceStatusEntity(deviceInfo.getDeviceStatusEntity());
                pairInfo.setDevice(pairingItem.getRacDeviceInfo());
                pairInfo.setPairName(pairingItem.getPairingName());
                pairInfo.setDeviceName(pairingItem.getIaqDeviceInfo().getDeviceName());
                pairInfo.setOwnerFlag(pairingItem.isOwnerFlg());
                pairInfo.setIndex(deviceInfo.getIndex());
                pairInfo.setInitFlag(deviceInfo.isInitFlag());
                updatePairInfo(status, pairInfo);
                break;
            }
        }

        // No break here. A repeated GUID updates the same noPairDeviceInfo object again, and the
        // second merge finds it at the same index and replaces it.
        for (int j = 0; j < group.getDeviceList().size(); j++) {
            DeviceIdEntity deviceIdEntity = group.getDeviceList().get(j);
            if (deviceIdEntity.getDeviceGuid().equals(deviceInfo.getDeviceIdEntity().getDeviceGuid())) {
                noPairDeviceInfo.setIndex(deviceInfo.getIndex());
                noPairDeviceInfo.setResultStatues(status);
                noPairDeviceInfo.setDeviceIdEntity(deviceInfo.getDeviceIdEntity());
                noPairDeviceInfo.setDeviceStatusEntity(deviceInfo.getDeviceStatusEntity());
                noPairDeviceInfo.setInitFlag(deviceInfo.isInitFlag());
                updateNoPairDevice(status, noPairDeviceInfo);
            }
        }
    }

    /**
     * Raises the set temperature to 16 when the operation mode is 3,
     * except for device types 4, 5, 6, 8, 9 and 10.
     */
    private void clampTemperatureSet(MainFragmentInfoEntity deviceInfo) {
        // The null checks come first so getOperationMode is never called on missing parameters. A
        // null device type passes the type checks, because equals on a constant with null is
        // false. Example: mode 3 with 14.0 becomes 16.0, while 16.0 or 18.0 stays unchanged.
        if (deviceInfo.getDeviceStatusEntity() != null && deviceInfo.getDeviceStatusEntity().getParameters() != null
                && !"4".equals(deviceInfo.getDeviceIdEntity().getDeviceType())
                && !"8".equals(deviceInfo.getDeviceIdEntity().getDeviceType())
                && !"5".equals(deviceInfo.getDeviceIdEntity().getDeviceType())
                && !"9".equals(deviceInfo.getDeviceIdEntity().getDeviceType())
                && !"6".equals(deviceInfo.getDeviceIdEntity().getDeviceType())
                && !"10".equals(deviceInfo.getDeviceIdEntity().getDeviceType())
                && deviceInfo.getDeviceStatusEntity().getParameters().getOperationMode() == 3
                && deviceInfo.getDeviceStatusEntity().getParameters().getTemperatureSet() < 16.0F) {
            deviceInfo.getDeviceStatusEntity().getParameters().setTemperatureSet(16.0F);
        }
    }


    /**
     * Stores the status, clamps the temperature, then does an ordered insert by index, assuming
     * the list is already sorted. Example: indices 1, 3, 5 and a new 4 stop at the 5 and insert
     * there, giving 1, 3, 4, 5. A new 3 replaces the old 3, and a new 7 reaches the end and is
     * appended.
     */
    private void updateMainEntity(ResultCode status, MainFragmentInfoEntity deviceInfo) {
        deviceInfo.setStatus(status);
        clampTemperatureSet(deviceInfo);

        MainFragmentInfoEntity existing = null;
        boolean replaceExisting = false;
        int insertIndex = 0;
        // existing and insertIndex keep their values after the loop; insertIndex equal to size
        // means no stop point was found.
        for (insertIndex = 0; insertIndex < mainEntities.size(); insertIndex++) {
            existing = (MainFragmentInfoEntity) mainEntities.get(insertIndex);
            if (deviceInfo.getIndex() < existing.getIndex()) {
                break;
            }
            if (deviceInfo.getIndex() == existing.getIndex()) {
                replaceExisting = true;
                break;
            }
        }

        if (insertIndex == mainEntities.size()) {
            mainEntities.add(deviceInfo);
        } else if (replaceExisting) {
            mainEntities.set(insertIndex, deviceInfo);
        } else {
            mainEntities.add(insertIndex, deviceInfo);
        }
    }


    /**
     * Merges an unpaired device into devicesInfo. Indices are compared only against entries with
     * the same GUID; entries for other GUIDs are skipped. A new GUID therefore reaches the end and
     * is appended, and the final sort restores index order.
     */
    private void updateNoPairDevice(ResultCode status, NoPairDeviceInfoEntity deviceEntity) {
        deviceEntity.setResultStatues(status);

        // A missing list is replaced by a list of just this entity; one element needs no sort.
        if (devicesInfo.getPairDeviceInfoEntities() == null) {
            LinkedList noPairList = new LinkedList();
            noPairList.add(deviceEntity);
            devicesInfo.setPairDeviceInfoEntities(noPairList);
            return;
        }
        if (devicesInfo != null && devicesInfo.getPairDeviceInfoEntities() != null) {
            NoPairDeviceInfoEntity existing = null;
            boolean matchFound = false;
            int matchIndex = 0;
            for (matchIndex = 0; matchIndex < devicesInfo.getPairDeviceInfoEntities().size(); matchIndex++) {
                existing = devicesInfo.getPairDeviceInfoEntities().get(matchIndex);
                if (deviceEntity.getDeviceIdEntity().getDeviceGuid().equals(existing.getDeviceIdEntity().getDeviceGuid())) {
                    if (deviceEntity.getIndex() < existing.getIndex()) {
                        break;
                    }
                    if (deviceEntity.getIndex() == existing.getIndex()) {
                        matchFound = true;
                        break;
                    }
                }
            }

            // Example: list (A,1), (B,2) and a new (C,0) match no GUID and are appended, then the
            // sort gives (C,0), (A,1), (B,2). A new (A,1) matches A with the same index and
            // replaces it in place.
            if (matchIndex == devicesInfo.getPairDeviceInfoEntities().size()) {
                devicesInfo.getPairDeviceInfoEntities().add(deviceEntity);
            } else if (matchFound) {
                devicesInfo.getPairDeviceInfoEntities().set(matchIndex, deviceEntity);
            } else {
                devicesInfo.getPairDeviceInfoEntities().add(matchIndex, deviceEntity);
            }
        }

        // Collections.sort is stable, so entries with equal indices keep their current order.
        Collections.sort(devicesInfo.getPairDeviceInfoEntities(), new NoPairIndexComparator());
    }


    /**
     * Same merge as updateNoPairDevice, keyed by the GUID of getDevice() and followed by the same
     * stable sort by index.
     */
    private void updatePairInfo(ResultCode status, PairInfoEntity deviceEntity) {
        deviceEntity.setPairInfoStatues(status);

        if (devicesInfo.getPairInfoEntities() == null) {
            LinkedList pairList = new LinkedList();
            pairList.add(deviceEntity);
            devicesInfo.setPairInfoEntities(pairList);
            return;
        }
        if (devicesInfo != null && devicesInfo.getPairInfoEntities() != null) {
            PairInfoEntity existing = null;
            boolean matchFound = false;
            int matchIndex = 0;
            for (matchIndex = 0; matchIndex < devicesInfo.getPairInfoEntities().size(); matchIndex++) {
                existing = devicesInfo.getPairInfoEntities().get(matchIndex);
                if (deviceEntity.getDevice().getDeviceGuid().equals(existing.getDevice().getDeviceGuid())) {
                    if (deviceEntity.getIndex() < existing.getIndex()) {
                        break;
                    }
                    if (deviceEntity.getIndex() == existing.getIndex()) {
                        matchFound = true;
                        break;
                    }
                }
            }

            // Falling off the end means no same-GUID entry stopped the loop, so the entity is
            // appended and the sort places it.
            if (matchIndex == devicesInfo.getPairInfoEntities().size()) {
                devicesInfo.getPairInfoEntities().add(deviceEntity);
            } else if (matchFound) {
                devicesInfo.getPairInfoEntities().set(matchIndex, deviceEntity);
            } else {
                devicesInfo.getPairInfoEntities().add(matchIndex, deviceEntity);
            }
        }

        Collections.sort(devicesInfo.getPairInfoEntities(), new PairIndexComparator());
    }


    /**
     * A raw Comparator: compare casts both arguments, so any element that is not a
     * NoPairDeviceInfoEntity throws ClassCastException.
     */
    public static class NoPairIndexComparator implements Comparator {

        public int compareByIndex(NoPairDeviceInfoEntity first, NoPairDeviceInfoEntity second) {
            // Integer.compare returns the sign without subtracting, so very large or very negative
            // indices cannot overflow.
            return Integer.compare(first.getIndex(), second.getIndex());
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareByIndex((NoPairDeviceInfoEntity) o, (NoPairDeviceInfoEntity) o2);
        }
    }


    /**
     * Same index ordering for PairInfoEntity lists, with the same cast rule.
     */
    public static class PairIndexComparator implements Comparator {

        public int compareByIndex(PairInfoEntity first, PairInfoEntity second) {
            return Integer.compare(first.getIndex(), second.getIndex());
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareByIndex((PairInfoEntity) o, (PairInfoEntity) o2);
        }
    }


    /**
     * Used as the 3000 ms timeout callback of the info dialog. It dismisses only when the wrapped
     * Dialog exists and is still showing, so a dialog already closed by a result is not dismissed
     * twice.
     */
    private static void dismissDialogIfShowing(CommonDialog dialog) {
        if (dialog != null && dialog.getDialog() != null) {
            if (dialog.getDialog().isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Timeout callback for the no-pair switch dialog, with the same two checks before dismissing.
     */
    private static void dismissOperationDialog(CommonDialog dialog) {
        if (dialog != null && dialog.getDialog() != null) {
            if (dialog.getDialog().isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Handles both all-off and all-on. If app.lockAction returns false, the click is dropped
     * before any dialog opens.
     */
    public void onClick(View view) {

        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        View v = view;
        int id = v.getId();
        // All-off sends operate 0 and all-on sends operate 1; each asks for confirmation first.
        if (id == R.id.air_conditioner_all_off) {
            showCloseConfirm(getLocalizedString("T9902"),
                    getLocalizedString("T0602"), new CommonDialog.CommonDialogListenerAdapter() {

                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog dialog) {
                            // The flag stored from the group list picks the path: in RecyclerView
                            // mode the poller sends controls built from devicesInfo, otherwise
                            // sendAllOperate builds them from mainEntities.
                            if (AppState.isLoggedIn()) {
                                // The info dialog closes itself after 3000 ms if no result has
                                // closed it yet.
                                progressDialog = showInfoDialogDefault();
                                progressDialog.setTimeout(3000L, dismissDialog -> {
                                    dismissDialogIfShowing(dismissDialog);
                                });
                                AirConditionerController controller = new AirConditionerController();
                                // false tells the poller this is a batch, so its result handling
                                // goes through onDeviceStatusSent.
                                groupPoller.sendDeviceStatusControl(controller.buildControlsForOperate(0, devicesInfo, AirConditionerActivity.this), false);
                            } else {
                                sendAllOperate(0);
                            }

                            // Logs the chosen operate value under the airConditioner_setting event
                            // whichever path sent the controls.
                            Bundle bundle = new Bundle();
                            bundle.putString("eventName", "airConditioner_setting");
                            bundle.putInt("all_air_conditioner_status", 0);
                            logAnalyticsEvent(bundle);
                            // The confirmation dialog is closed only after the request has been
                            // started.
                            dialog.dismiss();
                        }
                    });
        } else if (id == R.id.air_conditioner_all_on) {
            showCloseConfirm(getLocalizedString("T9902"),
                    getLocalizedString("T0603"), new CommonDialog.CommonDialogListenerAdapter() {

                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk(CommonDialog dialog) {
                            // Same flow as all-off, with operate 1.
                            if (AppState.isLoggedIn()) {
                                progressDialog = showInfoDialogDefault();
                                progressDialog.setTimeout(3000L, dismissDialog -> {
                                    dismissDialogIfShowing(dismissDialog);
                                });
                                AirConditionerController controller = new AirConditionerController();
                                groupPoller.sendDeviceStatusControl(controller.buildControlsForOperate(1, devicesInfo, AirConditionerActivity.this), false);
                            } else {
                                sendAllOperate(1);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("eventName", "airConditioner_setting");
                            bundle.putInt("all_air_conditioner_status", 1);

                            logAnalyticsEvent(bundle);
                            dialog.dismiss();
                        }
                    });
        }

    }

    /**
     * 显示设备状态请求失败时的错误信息
     */
    protected void onErrorIconClickEntity(MainFragmentInfoEntity item) {
        // Shows the error behind one ListView row using that entity's stored status.
        AppLogger.logDebug(TAG, "onErrorIconClick.");

        String errorMessage = buildErrorMessage();
        // DATA_CHECK_FAIL gets the prefixed parameter-check text; every other code uses the
        // generic message.
        String finalMessage = item.getStatus() == ResultCode.DATA_CHECK_FAIL
                ? new ErrorMessageBuilder().buildPrefix(TAG) + new ErrorCodeMapper()
                .getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED")
                : errorMessage;

        logSystemError(finalMessage);
        handleServerErrorMessage(item.getStatus(), finalMessage);
    }

    /**
     * position indexes straight into mainEntities, so it must match the adapter's row order. The
     * chosen device is saved as the current one before the screen closes.
     */
    protected void onDeviceItemClick(int position) {

        PreferencesUtil.setCurrentRac(AirConditionerActivity.this
                , ((MainFragmentInfoEntity) mainEntities.get(position)).getDeviceIdEntity());
        finish();
    }

    /**
     * Updates the local entity before sending, so the row shows the new operate value at once.
     * updateFlag stays false until onMainControlResult sets it for the returned result.
     */
    protected void onDeviceOperate(MainFragmentInfoEntity item, int operate) {

        if (!app.lockAction(this, "change ac status @" + TAG)) {
            return;
        }


        List controlList = new ArrayList();
        for (Object obj : mainEntities) {
            MainFragmentInfoEntity deviceItem = (MainFragmentInfoEntity) obj;
            if (deviceItem.getDeviceIdEntity().getDeviceGuid().equals(item.getDeviceIdEntity().getDeviceGuid())) {
                // Only the first entity with the tapped GUID is changed and controlled, because of
                // the break below.
                deviceItem.getDeviceStatusEntity().getParameters().setOperate(operate);
                deviceItem.setUpdateFlag(false);

                DeviceStatusControl control = createDeviceStatusControl();
                control.getDeviceStatusControlBody().setDeviceGuid(item.getDeviceIdEntity().getDeviceGuid());
                control.getDeviceStatusControlBody().getParameters().setOperate(operate);
                // Outside the listed device types, a saved quiet status of 2 combined with operate
                // 1 adds eco mode 2, eco navi 1 and iAuto 1 to the control. Example: quiet status
                // 2 and operate 0 send only the operate value.
                if (!"4".equals(item.getDeviceIdEntity().getDeviceType())
                        && !"8".equals(item.getDeviceIdEntity().getDeviceType())
                        && !"5".equals(item.getDeviceIdEntity().getDeviceType())
                        && !"9".equals(item.getDeviceIdEntity().getDeviceType())
                        && !"6".equals(item.getDeviceIdEntity().getDeviceType())
                        && !"10".equals(item.getDeviceIdEntity().getDeviceType())) {
                    int ecoMode = PreferencesUtil.getQuietStatus(AirConditionerActivity.this, item.getDeviceIdEntity().getDeviceGuid());
                    if (ecoMode == 2 && operate == 1) {
                        control.getDeviceStatusControlBody().getParameters().setEcoMode(ecoMode);
                        control.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                        control.getDeviceStatusControlBody().getParameters().setIAuto(1);
                    }
                }

                control.setDeviceType(deviceItem.getDeviceIdEntity().getDeviceType());
                controlList.add(control);
                break;
            }
        }

        // true makes each result be handled on its own in onResult instead of once in onFinish.
        sendControlRequests(controlList, true);
    }

    @Override
    public void onNoPairSwitchChanged(NoPairDeviceInfoEntity item, int operate) {

        if (!app.lockAction(this, "change ac status @" + TAG)) {
            return;
        }


        // The dialog opens before the lookup. If no entry matches, no request is sent and the
        // dialog closes on its 3-second timeout.
        progressDialog = showInfoDialogDefault();
        progressDialog.setTimeout(3000L, dialog -> {
            dismissOperationDialog(dialog);
        });

        for (NoPairDeviceInfoEntity noPairItem : devicesInfo.getPairDeviceInfoEntities()) {
            if (noPairItem.getDeviceIdEntity().getDeviceGuid().equals(item.getDeviceIdEntity().getDeviceGuid())) {
                // The operate value is written on the adapter's item, and the control is built
                // from that item.
                item.getDeviceStatusEntity().getParameters().setOperate(operate);

                AirConditionerController controller = new AirConditionerController();
                // true marks a single-device control for the poller, with a fresh empty control as
                // the body to fill.
                groupPoller.sendDeviceStatusControl(controller.buildControlForDevice(item, operate, AirConditionerActivity.this, createDeviceStatusControl()), true);
                break;
            }
        }

    }

    @Override
    public void onPairSwitchChanged(PairInfoEntity item, int operate) {

        if (!app.lockAction(this, "change ac status @" + TAG)) {
            return;
        }


        // Same flow as the no-pair switch, matched on the paired unit's GUID.
        progressDialog = showInfoDialogDefault();
        progressDialog.setTimeout(3000L, dialog -> {
            dismissDialogIfShowing(dialog);
        });

        for (PairInfoEntity pairItem : devicesInfo.getPairInfoEntities()) {
            if (pairItem.getDevice().getDeviceGuid().equals(item.getDevice().getDeviceGuid())) {
                item.getDeviceStatusEntity().getParameters().setOperate(operate);

                AirConditionerController controller = new AirConditionerController();
                groupPoller.sendDeviceStatusControl(controller.buildControlForDevice(item, operate, AirConditionerActivity.this, createDeviceStatusControl()), true);
                break;
            }
        }

    }

    @Override
    public void onItemClick(int position, int type) {
        // type 1 indexes the pair list and type 3 the no-pair list; any other type is a title row
        // and saves nothing. In every case polling stops and the screen closes.
        if (type == 1) {
            PreferencesUtil.setCurrentRac(AirConditionerActivity.this
                    , devicesInfo.getPairInfoEntities().get(position).getDevice());
        } else if (type == 3) {
            PreferencesUtil.setCurrentRac(AirConditionerActivity.this
                    , devicesInfo.getPairDeviceInfoEntities().get(position).getDeviceIdEntity());

        } else {
            AppLogger.logDebug(TAG, "title type");
        }
        groupPoller.stopPolling();
        finish();
    }

    @Override
    public void onErrorIconClick(ResultCode statusCode) {
        AppLogger.logDebug(TAG, "onErrorIconClick.");

        String errorMessage = buildErrorMessage();
        // Same message choice as onErrorIconClickEntity, using the status code passed by the
        // adapter.
        String finalMessage = statusCode == ResultCode.DATA_CHECK_FAIL
                ? new ErrorMessageBuilder().buildPrefix(TAG) + new ErrorCodeMapper()
                .getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED")
                : errorMessage;

        logSystemError(finalMessage);
        handleServerErrorMessage(statusCode, finalMessage);
    }

    /**
     * 按照设定的启动定时刷新
     */

    private void startPolling() {
        // Removing the runnable first keeps at most one poll pending, whether the method is called
        // once or many times.
        AppLogger.logDebug(TAG, "polling");
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60000L);
    }

    /**
     * Cancel polling and any in-flight status request.
     */
    private void cancelPolling() {
        AppLogger.logDebug(TAG, "cancelPolling");
        // Only the 60-second poll is removed; a queued checkStatusRunnable stays.
        handler.removeCallbacks(pollingRunnable);
        if (deviceStatusRequest != null) {
            deviceStatusRequest.cancelRequests();
        }
    }


    /**
     * 执行完修改后，在一定时间后，刷新设备执行结果
     */

    private void startStatusCheck() {
        AppLogger.logDebug(TAG, "checkStatus");
        // Removes the 60-second poll so that only the 10-second check follows a control.
        cancelPolling();
        handler.postDelayed(checkStatusRunnable, 10000L);
    }

    /**
     * Cancel delayed status check and any in-flight status request.
     */
    private void cancelStatusCheck() {
        AppLogger.logDebug(TAG, "cancelCheckStatus");
        handler.removeCallbacks(checkStatusRunnable);
        if (deviceStatusRequest != null) {
            deviceStatusRequest.cancelRequests();
        }
    }

    /**
     * Only operate 1 counts. Review popup status 1 marks a review pending and requests it now;
     * status 2 increments the stored operate count; any other status does nothing.
     */
    private void applyOperateMode(int operateValue) {
        if (operateValue == 1) {
            int reviewTriggerCount = CommonUtils.getReviewPopupStatus(this);
            if (reviewTriggerCount == 1) {
                reviewPending = true;
                requestInAppReview();
            } else if (reviewTriggerCount == 2) {
                CommonUtils.incrementReviewOperateCount(this);
            }
        }
    }

    /**
     * Scans both lists and reports one condition by priority: timeout, privacy notice, new
     * version, token expiry, maintenance, other error, then none. The first five stop the loop of
     * their list, but the pair loop still runs after a break in the no-pair loop. Example: no-pair
     * statuses other error then timeout report the timeout.
     */
    private void handleFinalControlStatus() {
        boolean hasTimeout = false;
        boolean hasPrivacyNotice = false;
        boolean hasNewVersion = false;
        boolean hasTokenExpired = false;
        boolean hasMaintenance = false;
        boolean hasOtherError = false;

        for (Object obj : devicesInfo.getPairDeviceInfoEntities()) {
            NoPairDeviceInfoEntity item = (NoPairDeviceInfoEntity) obj;
            if (ResultCode.FAILURE_TIMEOUT == item.getResultStatues()) {
                hasTimeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getResultStatues()) {
                hasPrivacyNotice = true;
                break;
            } else if (item.getResultStatues() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            } else if (item.getResultStatues() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            } else if (item.getResultStatues() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            } else if (item.getResultStatues() != ResultCode.SUCCESS
                    && item.getResultStatues() != ResultCode.FAILURE_WAIT_ALLOW) {
                hasOtherError = true;
            }
        }

        // Pair items set only the five stopping flags, so hasOtherError comes from the no-pair
        // list alone.
        for (Object obj : devicesInfo.getPairInfoEntities()) {
            PairInfoEntity pairItem = (PairInfoEntity) obj;
            if (ResultCode.FAILURE_TIMEOUT == pairItem.getPairInfoStatues()) {
                hasTimeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == pairItem.getPairInfoStatues()) {
                hasPrivacyNotice = true;
                break;
            } else if (pairItem.getPairInfoStatues() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            } else if (pairItem.getPairInfoStatues() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            } else if (pairItem.getPairInfoStatues() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            }
        }

        // The generic message is built and logged before the branch, including when no error is
        // found.
        String errorMessage = buildErrorMessage();
        logSystemError(errorMessage);

        if (hasTimeout) {
            // A timeout shows a dialog whose OK closes the screen, and no further poll is
            // scheduled.
            showErrorWithMessage(ResultCode.FAILURE_TIMEOUT, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog newDialog) {
                    finish();
                }
            });
        } else if (hasPrivacyNotice) {
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (hasNewVersion) {
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, errorMessage);
        } else if (hasTokenExpired) {
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, errorMessage);
        } else if (hasMaintenance) {
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, errorMessage);
        } else if (hasOtherError) {
            // Any other error shows the generic dialog and falls back to slow polling; a clean
            // scan resumes regular polling.
            showSimpleErrorDialog(getLocalizedString("T0601"));
            groupPoller.scheduleSlowPolling();
        } else {
            groupPoller.schedulePolling();
        }
    }

    /**
     * 对内所有空调操作
     */

    private void sendAllOperate(int operate) {

        List controlList = new ArrayList();
        for (Object obj : mainEntities) {
            MainFragmentInfoEntity item = (MainFragmentInfoEntity) obj;
            ResultCode result = item.getStatus();
            if (ResultCode.SUCCESS != result) {
                continue;
            }
            int permission = item.getDeviceStatusEntity().getPermission();
            if (permission != 3 && permission != 2) {
                continue;
            }

            // The local operate value is updated only when parameters exist; the control itself is
            // built either way.
            if (item.getDeviceStatusEntity() != null && item.getDeviceStatusEntity().getParameters() != null) {
                item.getDeviceStatusEntity().getParameters().setOperate(operate);
            }
            item.setUpdateFlag(false);

            DeviceStatusControl control = createDeviceStatusControl();

            // Same device-type and quiet-status rule as onDeviceOperate.
            if (!"4".equals(item.getDeviceIdEntity().getDeviceType())
                    && !"8".equals(item.getDeviceIdEntity().getDeviceType())
                    && !"5".equals(item.getDeviceIdEntity().getDeviceType())
                    && !"9".equals(item.getDeviceIdEntity().getDeviceType())
                    && !"6".equals(item.getDeviceIdEntity().getDeviceType())
                    && !"10".equals(item.getDeviceIdEntity().getDeviceType())) {
                int ecoMode = PreferencesUtil.getQuietStatus(this, item.getDeviceIdEntity().getDeviceGuid());
                if (ecoMode == 2 && operate == 1) {
                    control.getDeviceStatusControlBody().getParameters().setEcoMode(ecoMode);
                    control.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                    control.getDeviceStatusControlBody().getParameters().setIAuto(1);
                }
            }

            control.getDeviceStatusControlBody().setDeviceGuid(item.getDeviceIdEntity().getDeviceGuid());
            control.getDeviceStatusControlBody().getParameters().setOperate(operate);
            control.setDeviceType(item.getDeviceIdEntity().getDeviceType());
            controlList.add(control);
        }

        // false defers result handling to onFinish, where handleMainEntityResults scans the whole
        // batch once. Every control carries the same operate, so the first one stands for all.
        sendControlRequests(controlList, false);
    }

    /**
     * 全开/全关按钮的可用状态设定
     */

    private void updateMainButtonsEnabled() {
        boolean disableButtons = true;
        for (Object obj : mainEntities) {
            MainFragmentInfoEntity item = (MainFragmentInfoEntity) obj;
            if (item == null || item.getDeviceStatusEntity() == null) {
                continue;
            }
            if (item.getDeviceStatusEntity().getPermission() == null) {
                continue;
            }
            if (item.getStatus() != ResultCode.SUCCESS) {
                continue;
            }
            int permission = item.getDeviceStatusEntity().getPermission();
            if (permission == 2 || permission == 3) {
                disableButtons = false;
            }
        }

        if (disableButtons) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * Same rule as updateMainButtonsEnabled, applied across the pair and no-pair lists; one
     * qualifying item in either list enables both buttons.
     */
    private void updatePairButtonsEnabled() {
        boolean disableButtons = true;
        for (Object obj : devicesInfo.getPairInfoEntities()) {
            PairInfoEntity item = (PairInfoEntity) obj;
            if (item == null || item.getDeviceStatusEntity() == null) {
                continue;
            }
            if (item.getDeviceStatusEntity().getPermission() == null) {
                continue;
            }
            if (item.getPairInfoStatues() != ResultCode.SUCCESS) {
                continue;
            }
            int permission = item.getDeviceStatusEntity().getPermission();
            if (permission == 2 || permission == 3) {
                disableButtons = false;
            }
        }

        for (Object obj : devicesInfo.getPairDeviceInfoEntities()) {
            NoPairDeviceInfoEntity nopairItem = (NoPairDeviceInfoEntity) obj;
            if (nopairItem == null || nopairItem.getDeviceStatusEntity() == null) {
                continue;
            }
            if (nopairItem.getDeviceStatusEntity().getPermission() == null) {
                continue;
            }
            if (nopairItem.getResultStatues() != ResultCode.SUCCESS) {
                continue;
            }
            int permission = nopairItem.getDeviceStatusEntity().getPermission();
            if (permission == 2 || permission == 3) {
                disableButtons = false;
            }
        }

        if (disableButtons) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * Decides from the group's own device list before any status is known. Entries of device type
     * 2 never count, and any other entry with permission 2 or 3 enables the buttons.
     */
    private void updateDeviceButtonsEnabled() {
        boolean disableButtons = true;
        for (Object obj : group.getDeviceList()) {
            DeviceIdEntity item = (DeviceIdEntity) obj;

            if (item == null) {
                continue;
            }
            int permission = item.getPermission();
            if ("2".equals(item.getDeviceType())) {
                continue;
            }
            if (permission == 2 || permission == 3) {
                disableButtons = false;
            }
        }

        if (disableButtons) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }


    private void refreshStatusOnResume() {
        // The dialog is shown before the request, so onPollingStart finds it already added and
        // does not open a second one.
        progressDialog = showProgressDialog();
        groupPoller.requestGroupList(false, false, true);
    }


    /**
     * 获取设备状态全
     */

    private void fetchAcDeviceStatus() {
        List deviceList = group.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }

        if (deviceStatusRequest == null) {
            deviceStatusRequest = new DeviceStatusQueryRequest(this);
        }
        // The dialog is shown only when requestNowStatuses reports at least one device to query.
        if (deviceStatusRequest.requestNowStatuses(deviceList) > 0) {
            progressDialog = showProgressDialog();
        }
        // The request object is reused, and setSecondListener replaces the previous callback. Only the
        // handlers of the latest fetch run. executeBatch comes last so the callback is in place first.
        deviceStatusRequest.setSecondListener(new RequestCallback<MainFragmentInfoEntity>() {
            @Override
            public void onResult(ResultCode result, MainFragmentInfoEntity item) {
                // initFlag true marks entities from this full fetch; entities from the poll below
                // get false.
                item.setInitFlag(true);
                updateMainEntity(result, item);
                deviceListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                AppLogger.logDebug(TAG, "GetDeviceStatusRequestAC#onFinish");
                dismissProgressDialog();
                deviceListAdapter.notifyDataSetChanged();
                // Buttons are recomputed from the merged statuses before the error scan.
                updateMainButtonsEnabled();
                boolean hasTimeout = false;
                boolean hasPrivacyNotice = false;
                boolean hasNewVersion = false;
                boolean hasMaintenance = false;
                boolean hasTokenExpired = false;
                boolean hasOtherError = false;
                // Privacy and other-error checks come before the new-version checks, so an item
                // with a new-version code also sets hasOtherError before breaking. The new-version
                // flag still outranks it below.
                for (Object obj : mainEntities) {
                    MainFragmentInfoEntity item = (MainFragmentInfoEntity) obj;
                    if (ResultCode.FAILURE_TIMEOUT == item.getStatus()) {
                        hasTimeout = true;
                        break;
                    }
                    if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getStatus()) {
                        hasPrivacyNotice = true;
                        break;
                    } else if (item.getStatus() != ResultCode.SUCCESS && item.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                        hasOtherError = true;
                    }

                    if (item.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                        hasNewVersion = true;
                        break;
                    } else if (item.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                        hasTokenExpired = true;
                        break;
                    } else if (item.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                        hasMaintenance = true;
                        break;
                    }
                }

                String errorMessage = buildErrorMessage();
                logSystemError(errorMessage);

                if (hasTimeout) {
                    showErrorWithMessage(ResultCode.FAILURE_TIMEOUT, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog newDialog) {
                            finish();
                        }
                    });
                } else if (hasPrivacyNotice) {
                    handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
                } else if (hasNewVersion) {
                    handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, errorMessage);
                } else if (hasTokenExpired) {
                    handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, errorMessage);
                } else if (hasMaintenance) {
                    handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, errorMessage);
                } else if (hasOtherError) {
                    showSimpleErrorDialog(getLocalizedString("T0601"));
                    // After another error, the next poll waits the full 60 seconds; when all items
                    // are fine, startStatusCheck polls again in 10 seconds.
                    startPolling();
                } else {
                    startStatusCheck();
                }
            }
        });
        deviceStatusRequest.executeBatch();
    }

    /**
     * 获取房间内空调轮训状态
     */

    private void fetchPcpfDeviceStatus() {
        AppLogger.logDebug(TAG, "getDeviceStatusFromPCPF");

        List deviceList = group.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }

        if (deviceStatusRequest == null) {
            deviceStatusRequest = new DeviceStatusQueryRequest(this);
        }
        deviceStatusRequest.requestStatuses(deviceList);
        deviceStatusRequest.setSecondListener(new RequestCallback<MainFragmentInfoEntity>() {
            @Override
            public void onResult(ResultCode result, MainFragmentInfoEntity item) {
                AppLogger.logDebug(TAG, "GetDeviceStatusRequestPCPF#onResult--> status:" + result
                        + ", dev id:" + item.getDeviceIdEntity().getDeviceGuid());
                // Polled entities are merged with initFlag false, replacing entries with the same
                // index.
                item.setInitFlag(false);
                updateMainEntity(result, item);
                deviceListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                AppLogger.logDebug(TAG, "GetDeviceStatusRequestPCPF#onFinish");
                deviceListAdapter.notifyDataSetChanged();
                updateMainButtonsEnabled();
                handleMainStatusPoll();
            }
        });
        deviceStatusRequest.executeBatch();
    }

    /**
     * 发送请求
     */

    private void sendControlRequests(List controls, boolean isSingleControl) {
        if (controls.size() == 0) {
            return;
        }

        // Both timers and any status request in flight are stopped so no poll can overwrite
        // statuses while controls are pending.
        cancelPolling();
        cancelStatusCheck();

        progressDialog = showInfoDialogDefault();
        progressDialog.setTimeout(3000L, new CommonDialog.CommonDialogTimeoutListener() {
            @Override
            public void onTimeout(CommonDialog newDialog) {
                if (newDialog != null && newDialog.getDialog() != null) {
                    if (newDialog.getDialog().isShowing()) {
                        newDialog.dismiss();
                    }
                }
            }
        });

        if (deviceControlRequest == null) {
            deviceControlRequest = new BatchDeviceStatusControlRequest(this);
        }
        deviceControlRequest.controlDeviceStatuses(controls);
        deviceControlRequest.setSecondListener(new RequestCallback<DeviceStatusControlRefEntity>() {
            @Override
            public void onResult(ResultCode result, DeviceStatusControlRefEntity refEntity) {
                // A single control is handled per result: on success or cancel a 10-second check
                // and the review flow follow; on other errors a server error is shown and the
                // 60-second poll resumes, except after a privacy notice.
                if (isSingleControl) {
                    dismissProgressDialog();
                    if (ResultCode.SUCCESS == result || ResultCode.FAILURE_CANCELED == result) {

                        startStatusCheck();

                        if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperate() != null) {
                            applyOperateMode(refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperate());
                        }
                    } else {
                        String errorMessage = buildErrorMessage();
                        logSystemError(errorMessage);
                        handleServerErrorMessage(result, errorMessage);
                        if (ResultCode.FAILURE_PRIVACY_NOTICE != result) {
                            startPolling();
                        }
                    }
                }

                // Runs for every result in both modes, so each row gets its own result code.
                onMainControlResult(result, refEntity);
            }

            @Override
            public void onFinish() {
                // A batch waits for onFinish, redraws once and scans all entities together.
                if (!isSingleControl) {
                    dismissProgressDialog();
                    deviceListAdapter.notifyDataSetChanged();
                    handleMainEntityResults(controls);
                }
                // Runs for single and batch controls alike, since any result can change which
                // devices qualify.
                updateMainButtonsEnabled();
            }
        });
        deviceControlRequest.executeBatch();
    }

    /**
     * Every error path on this screen logs and shows this same E03 message, built from TAG and
     * AppConstants.lastErrorCode.
     */
    private String buildErrorMessage() {
        return new ErrorMessageBuilder()
                .buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
    }

    /**
     * Poll results never produce a timeout dialog or the generic error dialog. Only privacy
     * notice, new version, token expiry and maintenance stop the polling; otherwise the next
     * 60-second poll is queued.
     */
    private void handleMainStatusPoll() {
        boolean hasPrivacyNotice = false;
        boolean hasNewVersion = false;
        boolean hasTokenExpired = false;
        boolean hasMaintenance = false;

        for (Object obj : mainEntities) {
            MainFragmentInfoEntity item = (MainFragmentInfoEntity) obj;
            if (item.getStatus() == ResultCode.SUCCESS) {
                continue;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getStatus()) {
                hasPrivacyNotice = true;
                break;
            }
            if (item.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            }
            if (item.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            }
            if (item.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            }
        }

        String errorMessage = buildErrorMessage();
        logSystemError(errorMessage);

        if (hasPrivacyNotice) {
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (hasNewVersion) {
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, errorMessage);
        } else if (hasTokenExpired) {
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, errorMessage);
        } else if (hasMaintenance) {
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, errorMessage);
        } else {
            startPolling();
        }
    }

    /**
     * Same priority scan as the fetch, used after a batch control. hasAny records whether at least
     * one entity is in SUCCESS status, and only then may the first control's operate value start
     * the review flow, once per batch.
     */
    private void handleMainEntityResults(List controls) {
        boolean hasTimeout = false;
        boolean hasPrivacyNotice = false;
        boolean hasNewVersion = false;
        boolean hasTokenExpired = false;
        boolean hasMaintenance = false;
        boolean hasOtherError = false;
        boolean hasAny = false;

        for (Object obj : mainEntities) {
            MainFragmentInfoEntity item = (MainFragmentInfoEntity) obj;
            // SUCCESS items are skipped before the error checks, so they never set hasOtherError.
            if (item.getStatus() == ResultCode.SUCCESS) {
                hasAny = true;
                continue;
            }
            if (ResultCode.FAILURE_TIMEOUT == item.getStatus()) {
                hasTimeout = true;
                break;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getStatus()) {
                hasPrivacyNotice = true;
                break;
            }
            if (item.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            }
            if (item.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            }
            if (item.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            }
            if (item.getStatus() != ResultCode.SUCCESS && item.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                hasOtherError = true;
            }
        }

        String errorMessage = buildErrorMessage();
        logSystemError(errorMessage);

        if (hasTimeout) {
            showErrorWithMessage(ResultCode.FAILURE_TIMEOUT, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog newDialog) {
                    finish();
                }
            });
        } else if (hasPrivacyNotice) {
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (hasNewVersion) {
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, errorMessage);
        } else if (hasTokenExpired) {
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, errorMessage);
        } else if (hasMaintenance) {
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, errorMessage);
        } else if (hasOtherError) {
            showSimpleErrorDialog(getLocalizedString("T0601"));
            startPolling();
        } else {
            // With no error found, the result is checked again after 10 seconds.
            startStatusCheck();
        }

        if (hasAny && controls != null && controls.size() > 0
                && ((DeviceStatusControl) controls.get(0)).getDeviceStatusControlBody().getParameters().getOperate() != null) {
            applyOperateMode(((DeviceStatusControl) controls.get(0)).getDeviceStatusControlBody().getParameters().getOperate());
        }
    }

    /**
     * Batch-control scan for the RecyclerView mode over both lists. It follows the same priority
     * as handleMainEntityResults, but schedules through groupPoller: slow polling after another
     * error, regular polling when clean.
     */
    private void handleNoPairResults(List controlBodies) {
        boolean hasTimeout = false;
        boolean hasPrivacyNotice = false;
        boolean hasNewVersion = false;
        boolean hasTokenExpired = false;
        boolean hasMaintenance = false;
        boolean hasOtherError = false;
        boolean hasAny = false;

        // A stopping code in the no-pair list ends only that loop; the pair list is still scanned
        // and can set further flags.
        for (Object obj : devicesInfo.getPairDeviceInfoEntities()) {
            NoPairDeviceInfoEntity item = (NoPairDeviceInfoEntity) obj;
            if (item.getResultStatues() == ResultCode.SUCCESS) {
                hasAny = true;
                continue;
            }
            if (ResultCode.FAILURE_TIMEOUT == item.getResultStatues()) {
                hasTimeout = true;
                break;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getResultStatues()) {
                hasPrivacyNotice = true;
                break;
            } else if (item.getResultStatues() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            } else if (item.getResultStatues() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            } else if (item.getResultStatues() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            } else if (item.getResultStatues() != ResultCode.SUCCESS && item.getResultStatues() != ResultCode.FAILURE_WAIT_ALLOW) {
                hasOtherError = true;
            }
        }


        for (Object obj : devicesInfo.getPairInfoEntities()) {
            PairInfoEntity pairItem = (PairInfoEntity) obj;
            if (pairItem.getPairInfoStatues() == ResultCode.SUCCESS) {
                hasAny = true;
                continue;
            }
            if (ResultCode.FAILURE_TIMEOUT == pairItem.getPairInfoStatues()) {
                hasTimeout = true;
                break;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == pairItem.getPairInfoStatues()) {
                hasPrivacyNotice = true;
                break;
            } else if (pairItem.getPairInfoStatues() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            } else if (pairItem.getPairInfoStatues() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            } else if (pairItem.getPairInfoStatues() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            } else if (pairItem.getPairInfoStatues() != ResultCode.SUCCESS && pairItem.getPairInfoStatues() != ResultCode.FAILURE_WAIT_ALLOW) {
                hasOtherError = true;
            }
        }

        String errorMessage = buildErrorMessage();
        logSystemError(errorMessage);

        if (hasTimeout) {
            showErrorWithMessage(ResultCode.FAILURE_TIMEOUT, errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog newDialog) {
                    finish();
                }
            });
        } else if (hasPrivacyNotice) {
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (hasNewVersion) {
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, errorMessage);
        } else if (hasTokenExpired) {
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, errorMessage);
        } else if (hasMaintenance) {
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, errorMessage);
        } else if (hasOtherError) {
            showSimpleErrorDialog(getLocalizedString("T0601"));
            groupPoller.scheduleSlowPolling();
        } else {
            groupPoller.schedulePolling();
        }

        // controlBodies is a raw list cast to DeviceStatusControl. Only its first element's
        // operate value is used, and only when some row succeeded.
        if (hasAny && controlBodies != null && controlBodies.size() > 0
                && ((DeviceStatusControl) controlBodies.get(0)).getDeviceStatusControlBody().getParameters().getOperate() != null) {
            applyOperateMode(((DeviceStatusControl) controlBodies.get(0)).getDeviceStatusControlBody().getParameters().getOperate());
        }
    }

    /**
     * Scan after a poll tick in the RecyclerView mode. It has no timeout or other-error branch,
     * and with nothing to report it always schedules slow polling.
     */
    private void handlePairStatusFinish() {
        boolean hasPrivacyNotice = false;
        boolean hasNewVersion = false;
        boolean hasTokenExpired = false;
        boolean hasMaintenance = false;

        for (Object obj : devicesInfo.getPairDeviceInfoEntities()) {
            NoPairDeviceInfoEntity item = (NoPairDeviceInfoEntity) obj;
            // SUCCESS rows are skipped, and a no-pair row with a different error code sets no flag
            // at all.
            if (item.getResultStatues() == ResultCode.SUCCESS) {
                continue;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getResultStatues()) {
                hasPrivacyNotice = true;
                break;
            }
            if (item.getResultStatues() == ResultCode.FAILURE_NEW_VERSION) {
                hasNewVersion = true;
                break;
            }
            if (item.getResultStatues() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                hasTokenExpired = true;
                break;
            }
            if (item.getResultStatues() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasMaintenance = true;
                break;
            }
        }

        // Any of these errors on a paired device is reported as a privacy notice.
        for (Object obj : devicesInfo.getPairInfoEntities()) {
            PairInfoEntity pairItem = (PairInfoEntity) obj;
            if (pairItem.getPairInfoStatues() == ResultCode.SUCCESS) {
                continue;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == pairItem.getPairInfoStatues()
                    || pairItem.getPairInfoStatues() == ResultCode.FAILURE_NEW_VERSION
                    || pairItem.getPairInfoStatues() == ResultCode.FAILURE_TOKEN_EXPIRES
                    || pairItem.getPairInfoStatues() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                hasPrivacyNotice = true;
                break;
            }
        }

        // As in the other scans, the generic message is logged even when no flag is set.
        String errorMessage = buildErrorMessage();
        logSystemError(errorMessage);

        if (hasPrivacyNotice) {
            handleServerError(ResultCode.FAILURE_PRIVACY_NOTICE);
        } else if (hasNewVersion) {
            handleServerErrorMessage(ResultCode.FAILURE_NEW_VERSION, errorMessage);
        } else if (hasTokenExpired) {
            handleServerErrorMessage(ResultCode.FAILURE_TOKEN_EXPIRES, errorMessage);
        } else if (hasMaintenance) {
            handleServerErrorMessage(ResultCode.FAILURE_MAINTENANCE_ERR, errorMessage);
        } else {
            groupPoller.scheduleSlowPolling();
        }
    }

}
