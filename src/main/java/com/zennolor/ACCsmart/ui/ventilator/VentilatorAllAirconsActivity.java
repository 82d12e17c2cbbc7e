/*
 * Shows every device of the current ventilation group and switches them on or off, one at a time
 * or all at once, in one of two layouts chosen by the UI flag in the group list response. onResume
 * asks VentilatorDataLoader for the group list. When the flag is set, the loader's per-device
 * callbacks merge results into the index-sorted airconEntities and pairEntities lists behind the
 * RecyclerView, and the loader's refresh cycle keeps them current. When the flag is clear, the
 * ListView path reads statuses through a shared DeviceStatusRequest into mainFragmentInfos and
 * keeps them fresh with Handler runnables: one check 10 seconds after a load or control, then a
 * poll every 60 seconds until a severe failure. Result handlers on both paths rank per-device
 * ResultCodes in one fixed order (timeout, privacy notice, new version, token expiry, maintenance,
 * other failure) to choose an error dialog or the next refresh, and a successful switch-on can
 * start the in-app review prompt.
 */
package com.zennolor.ACCsmart.ui.ventilator;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.VentilatorDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusRequest;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.AllAirConditionEntity;
import com.zennolor.ACCsmart.comm.request.entity.AllPairAirConditionEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.ventilator.adapter.IaqItemDividerDecoration;
import com.zennolor.ACCsmart.ui.ventilator.adapter.VentilatorNewUiAdapter;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ResultCode;

import callback.RequestCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import control.ControlRequestFactory;

import ventilator.ui.VentilatorAllAdapter;

/**
 * A class VentilatorAllAirconsActivity.
 * <p>
 * Displays the full list of ventilation group, and allows user to perform power on/off operations.
 */
public class VentilatorAllAirconsActivity extends BaseActivity implements VentilatorNewUiAdapter.ItemActionListener {
    /**
     * Used as the log tag, passed to every ErrorMessageBuilder call that builds an error code
     * here, and embedded in the labels given to lockAction, so renaming it also changes what those
     * calls receive.
     */
    public static final String TAG99 = "VentilatorAllAirconsActivity";

    /**
     * Orders new-UI aircon entries by ascending index, as upsertAirconEntity's final sort needs.
     * Integer.compare gives the right sign for any pair of int values, where subtracting could
     * overflow. For example, index 3 ranks before index 7, and equal indices compare as 0.
     */
    public static class AirconIndexComparator implements Comparator<AllAirConditionEntity> {

        @Override
        public int compare(AllAirConditionEntity o1, AllAirConditionEntity o2) {
            return Integer.compare(o1.getIndex(), o2.getIndex());
        }
    }

    /**
     * Same ascending-index ordering for pair entries; upsertPairEntity sorts with it after every
     * insert or replace.
     */
    public static class PairIndexComparator implements Comparator<AllPairAirConditionEntity> {

        @Override
        public int compare(AllPairAirConditionEntity o1, AllPairAirConditionEntity o2) {
            return Integer.compare(o1.getIndex(), o2.getIndex());
        }
    }

    /**
     * UI references for bottom all on/off button, default header label for old UI and the device list for old UI.
     */
    private TextView groupNameLabel;
    /**
     * Old-UI list over mainFragmentInfos, made visible only when the group list response's UI flag
     * is false.
     */
    private ListView listView;
    /**
     * New-UI list over airconEntities and pairEntities; each successful non-polling group load
     * shows either this or listView and hides the other.
     */
    private RecyclerView newUiRecyclerView;
    /**
     * The enabled state of both bottom buttons is recomputed by updateMainButtonsEnabled,
     * updateAllButtonsEnabled or updateGroupButtons, depending on which path last loaded data.
     */
    private AutoSizeTextView allOffButton;
    private AutoSizeTextView allOnButton;
    /**
     * Shown and hidden together with newUiRecyclerView in onGroupListLoaded.
     */
    private View newUiDivider;

    /**
     * Adapter for the old-UI list; it is notified after each status result and after control
     * results.
     */
    private VentilatorAllAdapter mainAdapter;

    /**
     * Data lists for proprietary air conditioner and pairing device.
     */
    private ArrayList airconEntities, pairEntities;
    /**
     * Old-UI entries, raw-typed and holding MainFragmentInfoEntity objects, so every read casts.
     * updateMainInfo keeps them in ascending index order with at most one entry per index.
     */
    private LinkedList mainFragmentInfos;
    /**
     * Starts as AppState.getCurrentGroup() and is replaced by the first group of every successful
     * non-polling group load. Its device list drives the old-UI status reads, applyMainInfo's GUID
     * matching and updateGroupButtons.
     */
    private GroupEntity group;

    /**
     * Created lazily and shared by requestMainStatus and requestAirconStatus. Each of them
     * replaces its listener before executing. cancelPolling, cancelStatusCheck and onDestroy all
     * cancel whatever it has in flight.
     */
    private DeviceStatusRequest statusRequest;
    /**
     * Created on the first old-UI control and reused for every later batch; each send replaces its
     * listener.
     */
    private VentilatorDeviceStatusControlRequest controlRequest;
    /**
     * Loader for the group list and for every new-UI status read and control; its callbacks arrive
     * through statusListener.
     */
    private VentilatorDataLoader statusController;
    /**
     * Single instance that is removed before each add, so the RecyclerView holds it at most once
     * however many times results arrive.
     */
    private IaqItemDividerDecoration dividerDecoration;
    /**
     * Section labels for the new-UI adapter; after each main-info callback it holds exactly one
     * localized label.
     */
    private final ArrayList headerTexts = new ArrayList<>();

    private VentilatorNewUiAdapter newUiAdapter;

    /**
     * Posted by startPolling 60 seconds ahead. It reruns the quick status read, whose finish
     * handler posts it again through pollMainStatusResult, so the loop runs until a severe
     * failure, a cancel or onPause.
     */
    private final Runnable pollingRunnable = () -> requestAirconStatus();
    /**
     * Performs the same read as pollingRunnable but is a separate object. This lets checkStatus
     * and cancelStatusCheck post and remove the 10-second check without touching the 60-second
     * poll.
     */
    private final Runnable statusCheckRunnable = () -> requestAirconStatus();
    /**
     * The no-argument constructor binds to the looper of the thread that constructs the activity,
     * the main thread, so both runnables run there in order with the UI callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * Turns one loader result into new-UI rows. A result whose GUID is in the group's device list
     * becomes an AllAirConditionEntity, and a pairing whose IAQ device GUID matches becomes an
     * AllPairAirConditionEntity. The two checks are independent, so one result can land in both
     * lists, in one, or be dropped when it matches neither.
     */
    private void applyMainInfo(ResultCode status, MainFragmentInfoEntity info) {
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        airconEntity = new AllAirConditionEntity();
        // Stops at the first device with the same GUID, so a GUID listed twice in the group still
        // produces one aircon entry per result.
        for (DeviceIdEntity item : group.getDeviceList()) {
            if (info.getDeviceIdEntity().getDeviceGuid().equals(item.getDeviceGuid())) {
                airconEntity.setStatus(status);
                airconEntity.setDeviceIdEntity(info.getDeviceIdEntity());
                airconEntity.setVentilatorDeviceStatusEntity(info.getVentilatorDeviceStatusEntity());
                airconEntity.setIndex(info.getIndex());
                airconEntity.setInitFlag(info.isInitFlag());
                upsertAirconEntity(airconEntity);
                break;
            }
        }
        // A fresh pair entity is built for each pairing tried, but only the first pairing whose
        // IAQ device GUID matches is stored.
        for (PairingEntity item : group.getPairingList()) {
            pairEntity = new AllPairAirConditionEntity();
            if (item.getIaqDeviceInfo().getDeviceGuid().equals(info.getDeviceIdEntity().getDeviceGuid())) {
                pairEntity.setVentilatorDeviceStatusEntity(info.getVentilatorDeviceStatusEntity());
                pairEntity.setPairingEntity(item);
                pairEntity.setStatus(status);
                pairEntity.setIndex(info.getIndex());
                pairEntity.setInitFlag(info.isInitFlag());
                upsertPairEntity(pairEntity);
                break;
            }
        }
    }

    /**
     * Keys entries by device GUID plus index. An entry with the same GUID and the same index is
     * replaced. When the list has the same GUID with a larger index, the new entity is inserted
     * before it. Any other case appends. The final sort then orders the whole list by index.
     */
    private void upsertAirconEntity(AllAirConditionEntity entity) {
        // position starts at the end of the list. If i is still equal to size() after the loop, no
        // break happened.
        int i, position = airconEntities.size();
        boolean found = false;
        AllAirConditionEntity other;
        for (i = 0; i < airconEntities.size(); i++) {
            other = (AllAirConditionEntity) airconEntities.get(i);
            if (entity.getDeviceIdEntity().getDeviceGuid().equals(other.getDeviceIdEntity().getDeviceGuid())) {
                // A same-GUID entry with a smaller index is passed over and the scan goes on, so
                // one GUID can end up in two entries with different indices.
                if (entity.getIndex() < other.getIndex()) {
                    position = i;
                    break;
                }
                if (entity.getIndex() == other.getIndex()) {
                    position = i;
                    found = true;
                    break;
                }
            }
        }
        // Example: list [A#0, B#2] and incoming A#0 breaks at i 0 with found true, so the entry is
        // replaced. Incoming C#1 never breaks, so it is appended and the sort turns the list into
        // [A#0, B#2, C#1] then [A#0, C#1, B#2].
        if (i == airconEntities.size()) {
            airconEntities.add(entity);
        } else if (found) {
            airconEntities.set(position, entity);
        } else {
            airconEntities.add(position, entity);
        }
        // Collections.sort is stable, so entries with equal index keep the order in which they
        // were inserted.
        Collections.sort(airconEntities, new AirconIndexComparator());
    }

    /**
     * Inserts or replaces the updated entity at sorted position in list.
     */
    private void updateMainInfo(ResultCode status, MainFragmentInfoEntity entity) {
        // The status is written onto the incoming entity before it is stored, so the adapter reads
        // it from the entry itself.
        entity.setStatus(status);
        int i;
        boolean found = false;
        int position = mainFragmentInfos.size();
        MainFragmentInfoEntity item;
        // Matches by index only, never by GUID. It relies on the list already being in ascending
        // index order, which every call preserves because it inserts before the first larger
        // index.
        for (i = 0; i < mainFragmentInfos.size(); i++) {
            item = (MainFragmentInfoEntity) mainFragmentInfos.get(i);
            if (entity.getIndex() < item.getIndex()) {
                // Before target
                position = i;
                break;
            }
            if (entity.getIndex() == item.getIndex()) {
                // Target
                found = true;
                position = i;
                break;
            }
        }

        // Example: indices [0, 2, 5] with incoming 3 break at i 2 without found, so 3 is inserted
        // there, giving [0, 2, 3, 5]. Incoming 2 replaces the existing entry, and incoming 9 runs
        // off the end and is appended. An empty list simply appends.
        if (i == mainFragmentInfos.size()) {
            mainFragmentInfos.add(entity);
        } else if (found) {
            mainFragmentInfos.set(position, entity);
        } else {
            mainFragmentInfos.add(position, entity);
        }
    }

    /**
     * Same insert-or-replace rule as upsertAirconEntity, keyed by the pairing's IAQ device GUID
     * plus index, followed by a stable sort with PairIndexComparator.
     */
    private void upsertPairEntity(AllPairAirConditionEntity entity) {
        int i, position = pairEntities.size();
        boolean found = false;
        AllPairAirConditionEntity other;
        for (i = 0; i < pairEntities.size(); i++) {
            other = (AllPairAirConditionEntity) pairEntities.get(i);
            if (entity.getPairingEntity().getIaqDeviceInfo().getDeviceGuid().equals(other.getPairingEntity().getIaqDeviceInfo().getDeviceGuid())) {
                if (entity.getIndex() < other.getIndex()) {
                    position = i;
                    break;
                }
                if (entity.getIndex() == other.getIndex()) {
                    position = i;
                    found = true;
                    break;
                }
            }
        }
        if (i == pairEntities.size()) {
            pairEntities.add(entity);
        } else if (found) {
            pairEntities.set(position, entity);
        } else {
            pairEntities.add(position, entity);
        }
        Collections.sort(pairEntities, new PairIndexComparator());
    }

    /**
     * Dismisses only a dialog that is currently showing. This lets the 3-second timeout callback
     * fire after the dialog was already closed by a result without dismissing it again.
     */
    private static void dismissDialog(CommonDialog dialog) {
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same showing check as dismissDialog; onPowerChanged's timeout uses this one.
     */
    private static void dismissDialogSafely(CommonDialog dialog) {
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Removing before posting keeps at most one poll pending. Repeated calls therefore move the
     * next poll to 60 000 ms after the latest call rather than stacking several polls.
     */
    private void startPolling() {
        AppLogger.logDebug(TAG99, "polling");
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60000);
    }

    /**
     * Logs an analytics event carrying the all-devices value the user confirmed: 0 from the off
     * button and 1 from the on button.
     */
    private void broadcastIaqStatus(int status) {
        Bundle event = new Bundle();
        event.putString("eventName", "iaq_setting");
        event.putInt("all_iaq_status", status);
        logAnalyticsEvent(event);
    }

    /**
     * Writes the requested operate value into the cached status of the first new-UI entry with
     * this GUID, so the row shows it before the server answers. It returns after an aircon match,
     * so the pair list is searched only when no aircon entry matches.
     */
    private void setLocalOperate(DeviceIdEntity deviceId, int operate) {
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        for (int i = 0; i < airconEntities.size(); i++) {
            airconEntity = (AllAirConditionEntity) airconEntities.get(i);
            if (airconEntity.getDeviceIdEntity().getDeviceGuid().equals(deviceId.getDeviceGuid())) {
                airconEntity.getVentilatorDeviceStatusEntity().getParameters().setOperate(operate);
                return;
            }
        }
        for (int j = 0; j < pairEntities.size(); j++) {
            pairEntity = (AllPairAirConditionEntity) pairEntities.get(j);
            if (pairEntity.getPairingEntity().getIaqDeviceInfo().getDeviceGuid().equals(deviceId.getDeviceGuid())) {
                pairEntity.getVentilatorDeviceStatusEntity().getParameters().setOperate(operate);
                break;
            }
        }
    }

    /**
     * Unlike setLocalOperate, this updates the first match in both lists, so a device present as
     * both an aircon entry and a pair entry changes in both.
     */
    private void setLocalOperateByGuid(DeviceIdEntity deviceId, int operate) {
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        for (int i = 0; i < airconEntities.size(); i++) {
            airconEntity = (AllAirConditionEntity) airconEntities.get(i);
            if (deviceId.getDeviceGuid().equals(airconEntity.getDeviceIdEntity().getDeviceGuid())) {
                airconEntity.getVentilatorDeviceStatusEntity().getParameters().setOperate(operate);
                break;
            }
        }
        for (int j = 0; j < pairEntities.size(); j++) {
            pairEntity = (AllPairAirConditionEntity) pairEntities.get(j);
            if (deviceId.getDeviceGuid().equals(pairEntity.getPairingEntity().getIaqDeviceInfo().getDeviceGuid())) {
                pairEntity.getVentilatorDeviceStatusEntity().getParameters().setOperate(operate);
                break;
            }
        }
    }

    /**
     * Records a control result on the old-UI entry whose GUID equals the control's device GUID.
     * initFlag is cleared on every entry visited up to and including the match, and entries after
     * it keep theirs. With no match, every entry's flag is cleared and none receives the status.
     */
    private void updateMainStatus(ResultCode status, VentilatorDeviceStatusControlRefEntity result) {
        VentilatorDeviceStatusControl data = result.getControl();
        MainFragmentInfoEntity item;
        for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
            item = (MainFragmentInfoEntity) iterator.next();
            item.setInitFlag(false);
            if (item.getDeviceIdEntity().getDeviceGuid().equals(data.getVentilatorDeviceStatusControlBody().getDeviceGuid())) {
                item.setStatus(status);
                item.setUpdateFlag(true);
                break;
            }
        }
        // Broadcast changes
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Stamps one failure status on every new-UI entry when a group load fails without closing the
     * screen. It also sets updateFlag and clears initFlag, so every row redraws with that status.
     */
    private void markAllStatus(ResultCode status) {
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        for (Iterator iterator = airconEntities.iterator(); iterator.hasNext(); ) {
            airconEntity = (AllAirConditionEntity) iterator.next();
            airconEntity.setInitFlag(false);
            airconEntity.setUpdateFlag(true);
            airconEntity.setStatus(status);
        }
        for (Iterator iterator = pairEntities.iterator(); iterator.hasNext(); ) {
            pairEntity = (AllPairAirConditionEntity) iterator.next();
            pairEntity.setInitFlag(false);
            pairEntity.setUpdateFlag(true);
            pairEntity.setStatus(status);
        }
        // addItemDecoration appends to the RecyclerView's decoration list, so removing first keeps
        // dividers from being drawn twice.
        newUiRecyclerView.removeItemDecoration(dividerDecoration);
        newUiRecyclerView.addItemDecoration(dividerDecoration);
        newUiAdapter.setData(airconEntities, headerTexts, pairEntities);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * New-UI counterpart of updateMainStatus. Each list clears initFlag on its entries up to its
     * first GUID match, and only those matching entries take the status and updateFlag.
     */
    private void updateAirconStatus(ResultCode status, VentilatorDeviceStatusControlRefEntity result) {
        VentilatorDeviceStatusControl data = result.getControl();
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        for (Iterator iterator = airconEntities.iterator(); iterator.hasNext(); ) {
            airconEntity = (AllAirConditionEntity) iterator.next();
            airconEntity.setInitFlag(false);
            if (airconEntity.getDeviceIdEntity().getDeviceGuid().equals(data.getVentilatorDeviceStatusControlBody().getDeviceGuid())) {
                airconEntity.setUpdateFlag(true);
                airconEntity.setStatus(status);
                break;
            }
        }
        for (Iterator iterator = pairEntities.iterator(); iterator.hasNext(); ) {
            pairEntity = (AllPairAirConditionEntity) iterator.next();
            pairEntity.setInitFlag(false);
            if (pairEntity.getPairingEntity().getIaqDeviceInfo().getDeviceGuid().equals(data.getVentilatorDeviceStatusControlBody().getDeviceGuid())) {
                pairEntity.setUpdateFlag(true);
                pairEntity.setStatus(status);
                break;
            }
        }
        newUiRecyclerView.removeItemDecoration(dividerDecoration);
        newUiRecyclerView.addItemDecoration(dividerDecoration);
        newUiAdapter.setData(airconEntities, headerTexts, pairEntities);
        newUiAdapter.notifyDataSetChanged();
    }

    /**
     * Only an operate value of 1, which is what the all-on button sends, reaches the review logic.
     * Review status 1 marks a review pending and requests it, status 2 increments the stored
     * operate count, and any other status or operate value does nothing.
     */
    private void handlePermissionResult(int operation) {
        if (operation == 1) {
            switch (CommonUtils.getReviewPopupStatus(this)) {
                case 1:
                    // onResume requests the review again while reviewPending is true.
                    reviewPending = true;
                    requestInAppReview();
                    break;
                case 2:
                    CommonUtils.incrementReviewOperateCount(this);
                    break;
            }
        }
    }

    /**
     * Removes a pending 10-second check and cancels the shared statusRequest's in-flight reads; a
     * queued 60-second poll stays queued.
     */
    private void cancelStatusCheck() {
        AppLogger.logDebug(TAG99, "cancelCheckStatus");
        handler.removeCallbacks(statusCheckRunnable);
        if (statusRequest != null) {
            statusRequest.cancelRequests();
        }
    }

    /**
     * Counterpart for the 60-second poll. Both cancel methods cancel the same shared
     * statusRequest, so either one also stops a read started by the other runnable.
     */
    private void cancelPolling() {
        AppLogger.logDebug(TAG99, "cancelPolling");
        handler.removeCallbacks(pollingRunnable);
        if (statusRequest != null) {
            statusRequest.cancelRequests();
        }
    }

    /**
     * Old-UI all-on or all-off. It builds one control per entry whose last read succeeded and
     * whose permission is 2 or 3, copying the operation mode, and the fan speed only for mode 1.
     * All controls are sent as one batch. Other entries are skipped, and when none qualify,
     * sendControlRequests returns without showing any dialog.
     */
    private void sendOperateForAll(int operation) {
        List<VentilatorDeviceStatusControl> commands = new ArrayList();
        VentilatorDeviceStatusControl control;
        for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
            MainFragmentInfoEntity item = (MainFragmentInfoEntity) iterator.next();
            if (ResultCode.SUCCESS == item.getStatus()) {
                int permission = item.getVentilatorDeviceStatusEntity().getPermission();
                switch (permission) {
                    case 2:
                    case 3:
                        if (item.getVentilatorDeviceStatusEntity() != null && item.getVentilatorDeviceStatusEntity().getParameters() != null) {
                            item.getVentilatorDeviceStatusEntity().getParameters().setOperate(operation);
                        }
                        // updateFlag false marks the row as awaiting the control result;
                        // updateMainStatus sets it back to true when the matching result arrives.
                        item.setUpdateFlag(false);
                        control = newOperateControl();
                        control.getVentilatorDeviceStatusControlBody().setDeviceGuid(item.getDeviceIdEntity().getDeviceGuid());
                        control.getVentilatorDeviceStatusControlBody().getParameters().setOperate(operation);
                        control.getVentilatorDeviceStatusControlBody().getParameters().setOperationMode(item.getVentilatorDeviceStatusEntity().getParameters().getOperationMode());
                        // Fan speed goes into the control only when operation mode is 1; other
                        // modes send operate and mode alone.
                        if (item.getVentilatorDeviceStatusEntity().getParameters().getOperationMode() == 1) {
                            control.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(item.getVentilatorDeviceStatusEntity().getParameters().getFanSpeed());
                        }
                        control.setDeviceType(item.getDeviceIdEntity().getDeviceType());
                        commands.add(control);
                        break;
                }
            }
        }
        sendControlRequests(commands, false);
    }

    /**
     * Both all buttons end up enabled when at least one entry with a successful read has
     * permission 2 or 3, and disabled otherwise. Entries that are null, failed, or lack a status
     * or permission do not count. Example: permissions [1, 3] both read successfully enable the
     * buttons, while [1, 1], or [3] with a failed read, disable them.
     */
    private void updateMainButtonsEnabled() {
        MainFragmentInfoEntity item;
        boolean controllable = true;
        for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
            item = (MainFragmentInfoEntity) iterator.next();
            if (item != null &&
                    item.getVentilatorDeviceStatusEntity() != null &&
                    item.getVentilatorDeviceStatusEntity().getPermission() != null &&
                    item.getStatus() == ResultCode.SUCCESS) {
                int permission = item.getVentilatorDeviceStatusEntity().getPermission();
                if (permission == 2 || permission == 3) {
                    controllable = false;
                }
            }
        }
        if (controllable) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * Same rule as updateMainButtonsEnabled applied across both new-UI lists: one successfully
     * read entry with permission 2 or 3 in either list enables both buttons.
     */
    private void updateAllButtonsEnabled() {
        AllPairAirConditionEntity pairEntity;
        AllAirConditionEntity airconEntity;
        boolean controllable = true;
        for (Iterator iterator = pairEntities.iterator(); iterator.hasNext(); ) {
            pairEntity = (AllPairAirConditionEntity) iterator.next();
            if (pairEntity != null &&
                    pairEntity.getVentilatorDeviceStatusEntity() != null &&
                    pairEntity.getVentilatorDeviceStatusEntity().getPermission() != null &&
                    pairEntity.getStatus() == ResultCode.SUCCESS) {
                int permission = pairEntity.getVentilatorDeviceStatusEntity().getPermission();
                if (permission == 2 || permission == 3) {
                    controllable = false;
                }
            }
        }
        for (Iterator iterator = airconEntities.iterator(); iterator.hasNext(); ) {
            airconEntity = (AllAirConditionEntity) iterator.next();
            if (airconEntity != null &&
                    airconEntity.getVentilatorDeviceStatusEntity() != null &&
                    airconEntity.getVentilatorDeviceStatusEntity().getPermission() != null &&
                    airconEntity.getStatus() == ResultCode.SUCCESS) {
                int permission = airconEntity.getVentilatorDeviceStatusEntity().getPermission();
                if (permission == 2 || permission == 3) {
                    controllable = false;
                }
            }
        }
        if (controllable) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * Decides the buttons from the group's device list alone, before any status read. Both buttons
     * are enabled only if some non-null device with type "101" has permission 2 or 3; null devices
     * are skipped.
     */
    private void updateGroupButtons() {
        boolean controllable = true;
        int permission;
        for (DeviceIdEntity device : group.getDeviceList()) {
            if (device == null) {
                continue;
            }
            permission = device.getPermission();
            if (!"2".equals(device.getDeviceType()) && "101".equals(device.getDeviceType())
                    && (permission == 2 || permission == 3)) {
                controllable = false;
            }
        }
        if (controllable) {
            allOffButton.setEnabled(false);
            allOnButton.setEnabled(false);
        } else {
            allOffButton.setEnabled(true);
            allOnButton.setEnabled(true);
        }
    }

    /**
     * Cancels the 60-second poll and any in-flight read, then posts a single read 10 seconds
     * ahead. That read's finish handler goes through pollMainStatusResult, which restarts the
     * 60-second loop when nothing severe failed.
     */
    private void checkStatus() {
        AppLogger.logDebug(TAG99, "checkStatus");
        cancelPolling();
        handler.postDelayed(statusCheckRunnable, 10000);
    }

    /**
     * Judges a finished new-UI status load. Each list is scanned separately and stops at its own
     * first severe status, so a severe pair status is still found after the aircon scan breaks.
     * One reaction follows, by priority: a timeout dialog that closes the screen, then privacy
     * notice, new version, token expiry, maintenance, then any other failure, which shows T0606
     * and resets the refresh delay. With none of these, the loader's refresh starts.
     */
    private void handleAirconStatusList(List result) {
        boolean success = false;
        boolean dataNotUpdate = false;
        boolean timeout = false;
        boolean network = false;
        boolean server = false;
        boolean passwordChange = false;
        boolean maintenance = false;
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        for (Iterator iterator = airconEntities.iterator(); iterator.hasNext(); ) {
            airconEntity = (AllAirConditionEntity) iterator.next();
            if (airconEntity.getStatus() == ResultCode.SUCCESS) {
                success = true;
            } else if (ResultCode.FAILURE_TIMEOUT == airconEntity.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == airconEntity.getStatus()) {
                network = true;
                break;
            } else if (airconEntity.getStatus() ==  ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (airconEntity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (airconEntity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else {
                // FAILURE_WAIT_ALLOW sets neither success nor dataNotUpdate, so entries with that
                // status raise no message.
                if (airconEntity.getStatus() != ResultCode.SUCCESS && airconEntity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                    dataNotUpdate = true;
                }
            }
        }
        for (Iterator iterator = pairEntities.iterator(); iterator.hasNext(); ) {
            pairEntity = (AllPairAirConditionEntity) iterator.next();
            if (pairEntity.getStatus() == ResultCode.SUCCESS) {
                success = true;
            } else if (ResultCode.FAILURE_TIMEOUT == pairEntity.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == pairEntity.getStatus()) {
                network = true;
                break;
            } else if (pairEntity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (pairEntity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (pairEntity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else if (pairEntity.getStatus() != ResultCode.SUCCESS && pairEntity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                dataNotUpdate = true;
            }
        }
        // The code is built from ErrorCodes.E03, TAG99 and AppConstants.lastErrorCode, and logged
        // on every call whichever branch follows, including when every entry succeeded.
        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        if (timeout) {
            showServerErrorWithDialog(ResultCode.FAILURE_TIMEOUT, code, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    finish();
                }
            });
        } else if (network) {
            // The privacy-notice branch passes an empty code, unlike the other error branches.
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
        } else if (server) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, code);
        } else if (passwordChange) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, code);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, code);
        } else if (dataNotUpdate) {
            showMessageOnly(getLocalizedString("T0606"), "");
            statusController.resetRefreshDelay();
        } else {
            statusController.startRefresh();
        }
        // result holds VentilatorDeviceStatusControl objects, as the casts require. Only the first
        // control's operate value is read, and it feeds the review logic only when at least one
        // entry succeeded and the list is non-empty.
        if (success && result != null && result.size() > 0) {
            if (((VentilatorDeviceStatusControl) result.get(0)).getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null) {
                handlePermissionResult(((VentilatorDeviceStatusControl) result.get(0)).getVentilatorDeviceStatusControlBody().getParameters().getOperate());
            }
        }
    }

    /**
     * Old-UI version of handleAirconStatusList, run when a batch control finishes. Its scan and
     * priorities are the same; only the follow-ups differ: another failure shows T0601 and
     * restarts the 60-second poll, and no failure posts the 10-second check.
     */
    private void handleMainStatusList(List result) {
        MainFragmentInfoEntity item;
        boolean success = false;
        boolean dataNotUpdate = false;
        boolean timeout = false;
        boolean network = false;
        boolean server = false;
        boolean passwordChange = false;
        boolean maintenance = false;
        for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
            item = (MainFragmentInfoEntity) iterator.next();
            if (item.getStatus() == ResultCode.SUCCESS) {
                success = true;
            } else if (ResultCode.FAILURE_TIMEOUT == item.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getStatus()) {
                network = true;
                break;
            } else if (item.getStatus() ==  ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (item.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (item.getStatus() ==  ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else if (item.getStatus() != ResultCode.SUCCESS && item.getStatus() != ResultCode.FAILURE_WAIT_ALLOW){
                dataNotUpdate = true;
            }
        }

        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        if (timeout) {
            showServerErrorWithDialog(ResultCode.FAILURE_TIMEOUT, code, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    finish();
                }
            });
        } else if (network) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
        } else if (server) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, code);
        } else if (passwordChange) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, code);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, code);
        } else if (dataNotUpdate) {
            showMessageOnly(getLocalizedString("T0601"), "");
            startPolling();
        } else {
            checkStatus();
        }
        // sendControlRequests passes its own actions list here, so result.get(0) is the first
        // control the batch sent, e.g. operate 1 for all-on.
        if (success && result != null && result.size() > 0) {
            if (((VentilatorDeviceStatusControl) result.get(0)).getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null) {
                handlePermissionResult(((VentilatorDeviceStatusControl) result.get(0)).getVentilatorDeviceStatusControlBody().getParameters().getOperate());
            }
        }
    }

    /**
     * Sends old-UI controls through the reused controlRequest. firstControlMainList true marks the
     * single-device path from changeMainStatus, where each result dismisses the progress dialog
     * and chooses the next step itself. False marks the batch path from sendOperateForAll, where
     * results are only recorded and onFinish judges the whole batch once.
     */
    private void sendControlRequests(List actions, boolean firstControlMainList) {
        if (actions.size() == 0) {
            return;
        }

        // Both timers and any in-flight status read are cancelled first; the result handlers below
        // restart them through checkStatus, startPolling or handleMainStatusList.
        cancelPolling();
        cancelStatusCheck();
        progressDialog = showInfoDialogWithTitle();
        // The info dialog closes itself after 3 000 ms even when no result has arrived yet.
        progressDialog.setTimeout(3 * 1000, (dialog) -> {
            dismissDialog(dialog);
        });
        if (controlRequest == null) {
            controlRequest = new VentilatorDeviceStatusControlRequest(this);
        }
        controlRequest.enqueueControls(actions);
        controlRequest.setSecondListener(new RequestCallback<VentilatorDeviceStatusControlRefEntity>() {
            @Override
            public void onResult(ResultCode requestStatus, VentilatorDeviceStatusControlRefEntity responseRefStatus) {
                // On the single-device path, SUCCESS and FAILURE_CANCELED both count as done and
                // post the 10-second check. Other results show the error and restart the 60-second
                // poll, except a privacy notice, which leaves polling stopped.
                if (firstControlMainList) {
                    dismissProgressDialog();
                    if (ResultCode.SUCCESS == requestStatus || ResultCode.FAILURE_CANCELED == requestStatus) {
                        checkStatus();
                        if (responseRefStatus.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null) {
                            handlePermissionResult(responseRefStatus.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate());
                        }
                    } else {
                        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
                        logSystemError(code);
                        handleServerErrorAlt(requestStatus, code);
                        if (ResultCode.FAILURE_PRIVACY_NOTICE != requestStatus) {
                            startPolling();
                        }
                    }
                }
                // Runs on both paths, so every result is written onto its row, including batch
                // results that onFinish judges later.
                updateMainStatus(requestStatus, responseRefStatus);
            }

            @Override
            public void onFinish() {
                // Batch path only: the rows are redrawn and handleMainStatusList judges every
                // entry and picks the follow-up.
                if (!firstControlMainList) {
                    dismissProgressDialog();
                    mainAdapter.notifyDataSetChanged();
                    handleMainStatusList(actions);
                }
                // Button state is recomputed after every send, single or batch.
                updateMainButtonsEnabled();
            }
        });
        controlRequest.executeBatch();
    }

    /**
     * Judges new-UI entries after the loader's init pass. Only privacy notice, new version, token
     * expiry and maintenance raise an error, in that priority. Every other status, timeout
     * included, passes silently and the loader's refresh delay is reset.
     */
    private void handleMainPollResult() {
        boolean network = false;
        boolean server = false;
        boolean passwordChange = false;
        boolean maintenance = false;
        for (Iterator iterator = airconEntities.iterator(); iterator.hasNext(); ) {
            AllAirConditionEntity item = (AllAirConditionEntity) iterator.next();
            if (item.getStatus() == ResultCode.SUCCESS) {
                continue;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getStatus()) {
                network = true;
                break;
            } else if (item.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (item.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (item.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            }
        }

        AllPairAirConditionEntity pairEntity;
        for (Iterator iterator = pairEntities.iterator(); iterator.hasNext(); ) {
            pairEntity = (AllPairAirConditionEntity) iterator.next();
            if (pairEntity.getStatus() == ResultCode.SUCCESS) {
                continue;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == pairEntity.getStatus()) {
                network = true;
                break;
            } else if (pairEntity.getStatus()== ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (pairEntity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else {
                if (pairEntity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                    maintenance = true;
                    break;
                }
            }
        }

        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        if (network) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
        } else if (server) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, code);
        } else if (passwordChange) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, code);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, code);
        } else {
            statusController.resetRefreshDelay();
        }
    }

    /**
     * Judges new-UI entries after the loader's update pass, with the same priorities as
     * handleAirconStatusList. The differences are that another failure shows T0601, and no review
     * handling follows.
     */
    private void handleAirconPollResult() {
        AllAirConditionEntity airconEntity;
        AllPairAirConditionEntity pairEntity;
        boolean noError = false;
        boolean timeout = false;
        boolean network = false;
        boolean server = false;
        boolean passwordChange = false;
        boolean maintenance = false;
        for (Iterator iterator = airconEntities.iterator(); iterator.hasNext(); ) {
            airconEntity = (AllAirConditionEntity) iterator.next();
            if (ResultCode.FAILURE_TIMEOUT == airconEntity.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == airconEntity.getStatus()) {
                network = true;
                break;
            } else if (airconEntity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (airconEntity.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (airconEntity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else {
                if (airconEntity.getStatus() != ResultCode.SUCCESS && airconEntity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                    // Set for a failure outside the listed ones and other than FAILURE_WAIT_ALLOW;
                    // it selects the T0601 message below.
                    noError = true;
                }
            }
        }

        for (Iterator iterator = pairEntities.iterator(); iterator.hasNext(); ) {
            pairEntity = (AllPairAirConditionEntity) iterator.next();
            if (ResultCode.FAILURE_TIMEOUT == pairEntity.getStatus()) {
                timeout = true;
                break;
            } else if (ResultCode.FAILURE_PRIVACY_NOTICE == pairEntity.getStatus()) {
                network = true;
                break;
            } else if (pairEntity.getStatus() == ResultCode.FAILURE_NEW_VERSION) {
                server = true;
                break;
            } else if (pairEntity.getStatus()== ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (pairEntity.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            } else if (pairEntity.getStatus() != ResultCode.SUCCESS && pairEntity.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                noError = true;
            }
        }
        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        if (timeout) {
            showServerErrorWithDialog(ResultCode.FAILURE_TIMEOUT, code, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    finish();
                }
            });
        } else if (network) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
        } else if (server) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, code);
        } else if (passwordChange) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, code);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, code);
        } else if (noError) {
            showMessageOnly(getLocalizedString("T0601"), "");
            statusController.resetRefreshDelay();
        } else {
            statusController.startRefresh();
        }
    }

    /**
     * First old-UI load. It reads every group device through the first status method of
     * DeviceStatusRequest and merges each result into mainFragmentInfos with initFlag true. A
     * group with a null or empty device list triggers no request and schedules nothing.
     */
    private void requestMainStatus() {
        AppLogger.logWarn(TAG99, "Total " + group.getDeviceList().size() + " device");
        List<DeviceIdEntity> ids = group.getDeviceList();
        if (ids != null && ids.size() != 0) {
            if (statusRequest == null) {
                statusRequest = new DeviceStatusRequest(this);
            }

            // The returned count only decides whether a progress dialog appears; the batch still
            // executes when it is 0.
            int pollableCount = statusRequest.enqueueDeviceStatusMethod1List(ids);
            if (pollableCount > 0) {
                progressDialog = showProgressDialog();
            }

            statusRequest.setSecondListener(new RequestCallback<MainFragmentInfoEntity>() {
                @Override
                public void onResult(ResultCode status, MainFragmentInfoEntity result) {
                    result.setInitFlag(true);
                    updateMainInfo(status, result);
                    mainAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                    mainAdapter.notifyDataSetChanged();
                    updateMainButtonsEnabled();

                    MainFragmentInfoEntity item;
                    boolean timeout = false;
                    boolean network = false;
                    boolean server = false;
                    boolean passwordChange = false;
                    boolean maintenance = false;
                    boolean noError = false;
                    // Only timeout and privacy notice stop the scan. New version, token expiry and
                    // maintenance keep scanning, so a later timeout still wins. Example: statuses
                    // [NEW_VERSION, TIMEOUT] set server and then timeout, and the timeout dialog
                    // is shown.
                    for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
                        item = (MainFragmentInfoEntity) iterator.next();
                        if (ResultCode.FAILURE_TIMEOUT == item.getStatus()) {
                            timeout = true;
                            break;
                        } else if (ResultCode.FAILURE_PRIVACY_NOTICE == item.getStatus()) {
                            network = true;
                            break;
                        } else if (item.getStatus() ==  ResultCode.FAILURE_NEW_VERSION) {
                            server = true;
                        } else if (item.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                            passwordChange = true;
                        } else if (item.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                            maintenance = true;
                        } else if (item.getStatus() != ResultCode.SUCCESS && item.getStatus() != ResultCode.FAILURE_WAIT_ALLOW) {
                            noError = true;
                        }
                    }
                    String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
                    logSystemError(code);
                    if (timeout) {
                        showServerErrorWithDialog(ResultCode.FAILURE_TIMEOUT, code, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                finish();
                            }
                        });
                    } else if (network) {
                        handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
                    } else if (server) {
                        handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, code);
                    } else if (passwordChange) {
                        handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, code);
                    } else if (maintenance) {
                        handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, code);
                    } else if (noError) {
                        showMessageOnly(getLocalizedString("T0606"), "");
                        startPolling();
                    } else {
                        checkStatus();
                    }
                }
            });
            statusRequest.executeBatch();
        }
    }

    /**
     * Run by both runnables. It reads the group's devices through the other status method and
     * merges each result with initFlag false, without a progress dialog. The finished round then
     * goes to pollMainStatusResult to decide on the next poll. An empty device list schedules
     * nothing, which ends the loop.
     */
    private void requestAirconStatus() {
        List<DeviceIdEntity> ids = group.getDeviceList();
        if (ids != null && ids.size() != 0) {
            if (statusRequest == null) {
                statusRequest = new DeviceStatusRequest(this);
            }
            statusRequest.enqueueDeviceStatusMethod0List(ids);
            statusRequest.setSecondListener(new RequestCallback<MainFragmentInfoEntity>() {
                @Override
                public void onResult(ResultCode status, MainFragmentInfoEntity result) {
                    result.setInitFlag(false);
                    updateMainInfo(status, result);
                    mainAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    mainAdapter.notifyDataSetChanged();
                    updateMainButtonsEnabled();
                    pollMainStatusResult();
                }
            });
            statusRequest.executeBatch();
        }
    }

    /**
     * Ends a poll round. Privacy notice, new version, token expiry or maintenance shows its error
     * and stops the loop. Every other outcome, timeouts and other failures included, posts the
     * next poll 60 seconds later.
     */
    private void pollMainStatusResult() {
        MainFragmentInfoEntity info;
        boolean privacyNotice = false;
        boolean newVersionRelease = false;
        boolean passwordChange = false;
        boolean maintenance = false;
        for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
            info = (MainFragmentInfoEntity) iterator.next();
            if (info.getStatus() == ResultCode.SUCCESS) {
                continue;
            }
            if (ResultCode.FAILURE_PRIVACY_NOTICE == info.getStatus()) {
                privacyNotice = true;
                break;
            } else if (info.getStatus() ==  ResultCode.FAILURE_NEW_VERSION) {
                newVersionRelease = true;
                break;
            } else if (info.getStatus() == ResultCode.FAILURE_TOKEN_EXPIRES) {
                passwordChange = true;
                break;
            } else if (info.getStatus() == ResultCode.FAILURE_MAINTENANCE_ERR) {
                maintenance = true;
                break;
            }
        }
        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        if (privacyNotice) {
            handleServerErrorAlt(ResultCode.FAILURE_PRIVACY_NOTICE, "");
        } else if (newVersionRelease) {
            handleServerErrorAlt(ResultCode.FAILURE_NEW_VERSION, code);
        } else if (passwordChange) {
            handleServerErrorAlt(ResultCode.FAILURE_TOKEN_EXPIRES, code);
        } else if (maintenance) {
            handleServerErrorAlt(ResultCode.FAILURE_MAINTENANCE_ERR, code);
        } else {
            startPolling();
        }
    }

    /**
     * Refresh Data after activity onResume.
     */
    private void refreshStatus() {
        // Shows the progress dialog before the group list request; onGroupListLoaded dismisses it
        // or leaves it to the load path that the response selects.
        progressDialog = showProgressDialog();
        statusController.requestGroupList(false, false,true);
    }

    /**
     * Returns a control with its body and parameters already attached, so callers can set GUID,
     * operate, mode and fan speed through chained getters.
     */
    private VentilatorDeviceStatusControl newOperateControl() {
        VentilatorDeviceStatusControl control = new VentilatorDeviceStatusControl();
        control.setVentilatorDeviceStatusControlBody(new VentilatorDeviceStatusControlBody());
        control.getVentilatorDeviceStatusControlBody().setParameters(new VentilatorDeviceStatusControlBody.ParametersEntity());
        return control;
    }

    /**
     * Header title and both button labels come from localized string keys.
     */
    private void setButtonLabels() {
        setHeaderTitle(getLocalizedString("P0606"));
        allOffButton.setText(getLocalizedString("P0609"));
        allOnButton.setText(getLocalizedString("P0610"));
    }

    /**
     * Needs initViews, group and the three lists to be ready, as onCreate arranges. Both layouts
     * get their adapters now, and onGroupListLoaded later shows one list. statusListener is an
     * instance field initialized when the activity is constructed, so it is already set when this
     * runs.
     */
    private void setupAdapters() {
        setButtonLabels();
        statusController = new VentilatorDataLoader(this, group.getGroupId());
        statusController.setListener(statusListener);
        newUiAdapter = new VentilatorNewUiAdapter(this, airconEntities, headerTexts, pairEntities);
        newUiAdapter.setListener(this);
        dividerDecoration = new IaqItemDividerDecoration(this, LinearLayoutManager.VERTICAL);
        newUiRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newUiRecyclerView.setAdapter(newUiAdapter);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip a
        // full relayout on each notify.
        newUiRecyclerView.setHasFixedSize(true);

        mainAdapter = new VentilatorAllAdapter(this, mainFragmentInfos);
        listView.setAdapter(mainAdapter);
        groupNameLabel.setText(group.getGroupName());
    }

    /**
     * Both bottom buttons route to onViewClicked, which tells them apart by view id.
     */
    private void initViews() {
        groupNameLabel = findViewById(R.id.ventilator_all_label_name_tv);
        listView = findViewById(R.id.ventilator_all_rc);
        newUiRecyclerView = findViewById(R.id.ventilator_all_new_ui_list);
        allOffButton = findViewById(R.id.ventilator_all_bottom_all_off_btn);
        allOffButton.setOnClickListener(this::onViewClicked);
        allOnButton = findViewById(R.id.ventilator_all_bottom_all_on_btn);
        allOnButton.setOnClickListener(this::onViewClicked);
        newUiDivider = findViewById(R.id.ventilator_all_new_ui_divider);
    }

    /**
     * Views are bound and the lists created before setupAdapters, which hands the lists to the
     * adapters and reads group. No data is requested here; onResume starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventilator_all_aircons);
        initViews();

        group = AppState.getCurrentGroup();
        mainFragmentInfos = new LinkedList();
        airconEntities = new ArrayList();
        pairEntities = new ArrayList();
        setupAdapters();
    }

    /**
     * Cancels in-flight status reads. Timer callbacks and the loader refresh were already stopped
     * in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (statusRequest != null) {
            statusRequest.cancelRequests();
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears both the 60-second poll and the 10-second check, and
     * the loader's refresh is cancelled, so no reads run while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        handler.removeCallbacksAndMessages(null);
        if (statusController != null) {
            statusController.cancelRefresh();
        }
    }

    /**
     * Every resume reloads the group list from scratch, which restarts whichever refresh path the
     * response selects, then repeats a pending review request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshStatus();
        if (reviewPending) {
            requestInAppReview();
        }
    }

    /**
     * Handles taps on the all-off and all-on buttons.
     * @param view The view which triggers this method.
     */
    public void onViewClicked(View view) {
        // When lockAction returns false the tap is dropped and no dialog opens.
        if (!app.lockAction(this, "button click @" + TAG99)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ventilator_all_bottom_all_off_btn) {
            showRetryDialog(getLocalizedString("T14501"), getLocalizedString("T0604"), new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onOk(CommonDialog dialog) {
                    // isLoggedIn holds the value onGroupListLoaded stores from the response's UI
                    // flag. True sends through the loader for the new-UI lists, and false sends
                    // through sendOperateForAll for the old-UI list.
                    if (AppState.isLoggedIn()) {
                        progressDialog = showInfoDialogWithTitle();
                        progressDialog.setTimeout(3 * 1000, (timeoutDialog) -> {
                            dismissDialog(timeoutDialog);
                        });
                        ControlRequestFactory factory = new ControlRequestFactory();
                        // Operate 0 for every new-UI entry; the factory builds the controls from
                        // both lists and the loader sends them with false as its second argument.
                        List actions = factory.buildAllOperateControlList(0, airconEntities, pairEntities);
                        statusController.requestDeviceStatus(actions, false);
                    } else {
                        sendOperateForAll(0);
                    }
                    // The analytics event is logged on both paths, before any control result
                    // arrives.
                    broadcastIaqStatus(0);
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.ventilator_all_bottom_all_on_btn) {
            showRetryDialog(getLocalizedString("T14501"), getLocalizedString("T0605"), new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onOk(CommonDialog dialog) {
                    if (AppState.isLoggedIn()) {
                        progressDialog = showInfoDialogWithTitle();
                        progressDialog.setTimeout(3 * 1000, (timeoutDialog) -> {
                            dismissDialog(timeoutDialog);
                        });
                        ControlRequestFactory factory = new ControlRequestFactory();
                        // Same as the off branch with operate 1, which is also the value that can
                        // lead to the review prompt once results succeed.
                        List actions = factory.buildAllOperateControlList(1, airconEntities, pairEntities);
                        statusController.requestDeviceStatus(actions, false);
                    } else {
                        sendOperateForAll(1);
                    }
                    broadcastIaqStatus(1);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the error of a device entry from the list.
     */
    public void showDeviceError(MainFragmentInfoEntity entity) {
        // Builds and logs the standard code, then shows the error that matches the entry's stored
        // status.
        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        handleServerErrorAlt(entity.getStatus(), code);
    }

    @Override
    public void onErrorClick(ResultCode status) {
        // Same handling as showDeviceError, for a status reported by the new-UI adapter's error
        // tap.
        String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
        logSystemError(code);
        handleServerErrorAlt(status, code);
    }

    @Override
    public void onItemClick(int position, int type) {
        // Type 1 indexes pairEntities and type 3 indexes airconEntities, so position must be the
        // index within that list. Any other type only logs. Every type still stops the loader's
        // refresh and closes the screen.
        if (type == 1) {
            PairingEntity pairingEntity = ((AllPairAirConditionEntity) pairEntities.get(position)).getPairingEntity();
            PreferencesUtil.setCurrentRac(this, pairingEntity.getIaqDeviceInfo());
        } else if (type == 3) {
            DeviceIdEntity deviceEntity = ((AllAirConditionEntity) airconEntities.get(position)).getDeviceIdEntity();
            PreferencesUtil.setCurrentRac(this, deviceEntity);
        } else {
            AppLogger.logDebug(TAG99, "title type");
        }
        statusController.cancelRefresh();
        finish();
    }

    @Override
    public void onPowerChanged(DeviceIdEntity deviceId, int onOffStatus) {
        if (!app.lockAction(this, "change ac status @" + TAG99)) {
            return;
        }
        // Like the other control paths, the info dialog dismisses itself after 3 000 ms if no
        // result closes it first.
        progressDialog = showInfoDialogWithTitle();
        progressDialog.setTimeout(3 * 1000, (dialog) -> {
            dismissDialogSafely(dialog);
        });
        ControlRequestFactory factory = new ControlRequestFactory();
        // Both setters write the same operate value before the send. Together they reach the first
        // matching entry in each list, so the row changes at once. true is then passed to
        // requestDeviceStatus, where the all buttons pass false.
        setLocalOperateByGuid(deviceId, onOffStatus);
        setLocalOperate(deviceId, onOffStatus);
        statusController.requestDeviceStatus(factory.buildOperateControlList(deviceId, onOffStatus, newOperateControl()), true);
    }

    /**
     * Sends an on/off control for the given device of the list.
     */
    public void changeMainStatus(MainFragmentInfoEntity entityInfo, int operationStatus) {
        if (!app.lockAction(this, "change ac status @" + TAG99)) {
            return;
        }
        // Builds a control only for the first old-UI entry whose GUID matches, taking mode and fan
        // speed from entityInfo. It is sent on the single-device path. When nothing matches, the
        // empty list makes sendControlRequests return at once.
        List actions = new ArrayList();
        for (Iterator iterator = mainFragmentInfos.iterator(); iterator.hasNext(); ) {
            MainFragmentInfoEntity item = (MainFragmentInfoEntity) iterator.next();
            if (!item.getDeviceIdEntity().getDeviceGuid().equals(entityInfo.getDeviceIdEntity().getDeviceGuid())) {
                continue;
            }
            item.getVentilatorDeviceStatusEntity().getParameters().setOperate(operationStatus);
            item.setUpdateFlag(false);
            VentilatorDeviceStatusControl control = newOperateControl();
            control.getVentilatorDeviceStatusControlBody().setDeviceGuid(entityInfo.getDeviceIdEntity().getDeviceGuid());
            control.getVentilatorDeviceStatusControlBody().getParameters().setOperate(operationStatus);
            control.getVentilatorDeviceStatusControlBody().getParameters().setOperationMode(entityInfo.getVentilatorDeviceStatusEntity().getParameters().getOperationMode());
            if (entityInfo.getVentilatorDeviceStatusEntity().getParameters().getOperationMode() == 1) {
                control.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(entityInfo.getVentilatorDeviceStatusEntity().getParameters().getFanSpeed());
            }
            control.setDeviceType(item.getDeviceIdEntity().getDeviceType());
            actions.add(control);
            break;
        }
        sendControlRequests(actions, true);
    }

    /**
     * Selects the device at the given list position and closes the screen.
     */
    public void selectMainDevice(int position) {
        // position indexes mainFragmentInfos directly; the chosen device is stored before the
        // screen closes.
        PreferencesUtil.setCurrentRac(this, ((MainFragmentInfoEntity) mainFragmentInfos.get(position)).getDeviceIdEntity());
        finish();
    }

    /**
     * Receives every VentilatorDataLoader callback; setupAdapters registers it with the loader.
     */
    VentilatorDataLoader.VentilatorDataListener statusListener = new VentilatorDataLoader.VentilatorDataListener() {
        @Override
        public void onRefresh() {
            // Shows a progress dialog only when no reference to one is held, so a dialog already
            // opened by refreshStatus or a control is not replaced.
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }
        }

        /**
         * Handles the group list result and loads the device status for the new UI or the list.
         */
        @Override
        public void onGroupListLoaded(ResultCode apiRequestStatus, GroupListEntity responseStatus, boolean polling, boolean initFalg, boolean finishOnError) {
            // A failed load dismisses the progress dialog. finishOnError then chooses between an
            // error dialog that closes the screen and marking every new-UI entry with the failure
            // status.
            if (ResultCode.SUCCESS != apiRequestStatus) {
                dismissProgressDialog();
                if (finishOnError) {
                    ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
                    String errorMsg;
                    errorMsg = messageBuilder.buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
                    // A parameter check failure swaps in the parameter error code built from
                    // ErrorCodeMapper instead of lastErrorCode.
                    if(apiRequestStatus == ResultCode.DATA_CHECK_FAIL) {
                        errorMsg =
                                new ErrorMessageBuilder().buildParameterErrorCode(TAG99) + new ErrorCodeMapper().getErrorCode("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    }
                    logSystemError(errorMsg);
                    showServerErrorWithDialog(apiRequestStatus, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    markAllStatus(apiRequestStatus);
                }
                return;
            }

            // An empty group list skips both layouts and goes straight to the IAQ status check
            // below.
            if (responseStatus.getGroupList().size() > 0) {
                AppState.setLoggedIn(responseStatus.isUiFlg());
                // A polling load only stores the UI flag and stops the loader's refresh. It keeps
                // the current group and returns before the IAQ check.
                if (polling) {
                    statusController.cancelRefresh();
                    return;
                } else {
                    group = responseStatus.getGroupList().get(0);
                    PreferencesUtil.setCurrentGroup(VentilatorAllAirconsActivity.this, group);
                }
                // The lists are cleared before the loader refills them, and the old-UI timers and
                // reads are stopped, so the two paths do not poll together.
                if (responseStatus.isUiFlg()) {
                    airconEntities.clear();
                    pairEntities.clear();
                    cancelPolling();
                    cancelStatusCheck();
                    newUiRecyclerView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    newUiDivider.setVisibility(View.VISIBLE);
                    ControlRequestFactory factory = new ControlRequestFactory();
                    // initFalg picks between the loader's update and init calls; both receive the
                    // same main-info list built from the new group.
                    if(initFalg){
                        statusController.updateMainInfo(factory.buildMainInfoList(group));
                    } else {
                        statusController.initMainInfo(factory.buildMainInfoList(group));
                    }
                } else {
                    // Old UI: the loader refresh stops, buttons are set from device permissions
                    // before any read, and requestMainStatus starts the timer-driven cycle.
                    dismissProgressDialog();
                    updateGroupButtons();
                    statusController.cancelRefresh();
                    newUiRecyclerView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    newUiDivider.setVisibility(View.GONE);
                    requestMainStatus();
                }
            }
            // Runs after either layout branch has started its load, and also when the group list
            // was empty. A non-200 IAQ status shows its error, and the dialog closes the screen
            // only when finishOnError is set.
            if (responseStatus.getIaqStatus().getStatusCode() != HttpURLConnection.HTTP_OK) {
                dismissProgressDialog();
                String errorMsg = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + responseStatus.getIaqStatus().getCode();
                logSystemError(errorMsg);
                showServerErrorWithDialog(CommonUtils.toFailureType(responseStatus.getIaqStatus().getStatusCode(), responseStatus.getIaqStatus().getCode()), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog dialog) {
                        dialog.dismiss();
                        if (finishOnError) {
                            finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onMainInfoInitialized(ResultCode status, MainFragmentInfoEntity result) {
            // Clearing and re-adding keeps headerTexts at exactly one label however many results
            // arrive. This callback does not notify the adapter; onMainInfoInitFinished and
            // onMainInfoUpdateFinished call setData and notify.
            headerTexts.clear();
            applyMainInfo(status, result);
            headerTexts.add(getLocalizedString("P0611"));
            newUiRecyclerView.removeItemDecoration(dividerDecoration);
            newUiRecyclerView.addItemDecoration(dividerDecoration);
        }

        @Override
        public void onMainInfoUpdated(ResultCode status, MainFragmentInfoEntity result) {
            // Same merge as onMainInfoInitialized, so init and update results are stored
            // identically.
            headerTexts.clear();
            applyMainInfo(status, result);
            headerTexts.add(getLocalizedString("P0611"));
            newUiRecyclerView.removeItemDecoration(dividerDecoration);
            newUiRecyclerView.addItemDecoration(dividerDecoration);
        }

        @Override
        public void onDeviceStatusLoaded(boolean handlePollOnly, List result) {
            // A poll-only load is ignored here. Otherwise the progress dialog closes, the rows
            // redraw, and handleAirconStatusList judges the whole batch.
            if (!handlePollOnly) {
                dismissProgressDialog();
                newUiAdapter.notifyDataSetChanged();
                handleAirconStatusList(result);
            }
        }

        @Override
        public void onMainInfoInitFinished() {
            // Pushes the merged lists to the adapter, then sets the buttons and judges the results
            // with handleMainPollResult, which ignores timeouts.
            AppLogger.logDebug(TAG99, "GetDeviceStatusRequestPCPF#onFinish");
            dismissProgressDialog();
            newUiAdapter.setData(airconEntities, headerTexts, pairEntities);
            newUiAdapter.notifyDataSetChanged();
            // Adjust All power on/off button when all airconds are unable to change.
            updateAllButtonsEnabled();
            handleMainPollResult();
        }

        @Override
        public void onMainInfoUpdateFinished() {
            // Same refresh of adapter and buttons, but judged by handleAirconPollResult, which
            // does react to timeouts and other failures.
            dismissProgressDialog();
            newUiAdapter.setData(airconEntities, headerTexts, pairEntities);
            newUiAdapter.notifyDataSetChanged();
            // Adjust All power on/off button when all airconds are unable to change.
            updateAllButtonsEnabled();
            handleAirconPollResult();
        }

        @Override
        public void onDeviceStatusUpdated(ResultCode apiRequestStatus, VentilatorDeviceStatusControlRefEntity result, boolean isMyActionChange) {
            // When isMyActionChange is true, SUCCESS and FAILURE_CANCELED restart the loader
            // refresh and may start the review logic. Other results show the error and reset the
            // refresh delay, except a privacy notice.
            if (isMyActionChange) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == apiRequestStatus || ResultCode.FAILURE_CANCELED == apiRequestStatus) {
                    statusController.startRefresh();
                    if (result.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null) {
                        handlePermissionResult(result.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate());
                    }
                } else {
                    String code = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, TAG99) + AppConstants.lastErrorCode;
                    logSystemError(code);
                    handleServerErrorAlt(apiRequestStatus, code);
                    if (ResultCode.FAILURE_PRIVACY_NOTICE != apiRequestStatus) {
                        statusController.resetRefreshDelay();
                    }
                }
            }
            // Every control result, whatever its flag, is written onto the matching rows in both
            // lists.
            updateAirconStatus(apiRequestStatus, result);
        }
    };
}
