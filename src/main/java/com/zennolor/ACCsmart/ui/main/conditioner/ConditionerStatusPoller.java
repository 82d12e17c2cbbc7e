/*
 * Schedules and runs status polling for one group of air conditioners on a supplied Handler, and
 * reports each request outcome to a single StatusListener. A posted refreshTask marks the poller
 * as refreshing and reloads the group list. initMainFragmentInfo stores the device references and
 * loads their current statuses, after which refreshMainFragmentInfo can query the same references
 * again. sendDeviceStatusControl cancels any pending tick before it sends a batch of control
 * commands. refreshTask runs once per post and nothing here posts it again, so the listener keeps
 * the cycle going by calling schedulePolling or scheduleSlowPolling.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import callback.RequestCallback;

import android.content.Context;
import android.os.Handler;

import com.zennolor.ACCsmart.comm.request.BatchDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusQueryRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;

import app.network.ResultCode;

import java.util.LinkedList;
import java.util.List;

public class ConditionerStatusPoller {

    private final Context context;

    private final int groupId;

    private boolean refreshing = false;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Only the group-list path checks this for null; every other callback calls it directly, so
     * setListener must be called before polling is scheduled or any request is sent.
     */
    private StatusListener listener;

    /**
     * Shared by all three scheduling methods. Clearing it with a null token removes every pending
     * callback and message on this Handler, not only refreshTask.
     */
    private final Handler handler;

    /**
     * Created lazily, then reused by both initMainFragmentInfo and refreshMainFragmentInfo.
     */
    private DeviceStatusQueryRequest statusRequest;

    /**
     * Set only by initMainFragmentInfo when it gets a non-empty list; refreshMainFragmentInfo does
     * nothing until then.
     */
    private LinkedList deviceRefs;

    interface StatusListener {

        void onPollingStart();

        void onGroupListLoaded(ResultCode status, GroupListEntity entity, boolean isSelected, boolean isDelete, boolean isFailure);

        void onMainInfoInitLoaded(ResultCode status, MainFragmentInfoEntity entity);

        void onMainInfoRefreshed(ResultCode status, MainFragmentInfoEntity entity);

        void onDeviceStatusSent(boolean isCompress, List dtoList);

        void onPollingTick();

        void onMainInfoFinished();

        void onPollingStop();

        void onDeviceStatusControlled(ResultCode status, DeviceStatusControlRefEntity entity, boolean isCompress);
    }

    ConditionerStatusPoller(Context context, int groupId, Handler handler) {
        this.context = context;
        this.groupId = groupId;
        this.handler = handler;
    }

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshing = true;
            listener.onPollingStart();
            // refreshing is true at this point, so the group-list request is flagged as coming
            // from polling and not from a selection or a failure retry.
            requestGroupList(false, refreshing, false);
        }
    };

    public void schedulePolling() {
        // Clears any earlier post first, so at most one tick is pending. The tick fires after 10
        // seconds here, against 60 seconds in scheduleSlowPolling.
        stopPolling();
        handler.postDelayed(refreshTask, 10000L);
    }

    public void scheduleSlowPolling() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(refreshTask, 60000L);
    }

    public void stopPolling() {
        handler.removeCallbacksAndMessages(null);
    }

    public void requestGroupList(final boolean isSelect, final boolean isFromPoling, final boolean isFailure) {
        final GroupListRequest request = new GroupListRequest(context);
        request.requestGroupListFor(groupId);
        // The three flags are captured for each call and handed back with its result, so separate
        // requests keep their own flags.
        request.setListener((status, entity) -> notifyGroupListLoaded(isSelect, isFromPoling, isFailure, status, (GroupListEntity) entity));
        request.execute();
    }

    public void sendDeviceStatusControl(final List dtoList, boolean isCompress) {
        // Cancels the pending tick so that no status refresh runs while the commands are in
        // flight; polling is not restarted here.
        stopPolling();
        final BatchDeviceStatusControlRequest request = new BatchDeviceStatusControlRequest(context);
        request.controlDeviceStatuses(dtoList);
        request.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object entity) {
                handleResult(status, (DeviceStatusControlRefEntity) entity);
            }

            public void handleResult(ResultCode status, final DeviceStatusControlRefEntity entity) {
                listener.onDeviceStatusControlled(status, entity, isCompress);
            }

            @Override
            public void onFinish() {
                // Reports the same list and compression flag that were sent, separately from the
                // per-result onDeviceStatusControlled calls.
                listener.onDeviceStatusSent(isCompress, dtoList);
            }
        });
        request.executeBatch();
    }

    public void initMainFragmentInfo(LinkedList deviceRefs) {
        // A null or empty list returns without notifying the listener and keeps any earlier
        // references.
        if (deviceRefs == null || deviceRefs.size() == 0) {
            return;
        }
        this.deviceRefs = deviceRefs;
        if (statusRequest == null) {
            statusRequest = new DeviceStatusQueryRequest(context);
        }
        // requestNowStatuses returns how many statuses will be loaded; a count of zero reports
        // onPollingStop instead of onPollingStart.
        int loadCount = statusRequest.requestNowStatuses(deviceRefs);
        if (loadCount > 0) {
            listener.onPollingStart();
        } else {
            listener.onPollingStop();
        }
        statusRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object entity) {
                handleResult(status, (MainFragmentInfoEntity) entity);
            }

            public void handleResult(ResultCode status, MainFragmentInfoEntity mainFragmentInfoEntity) {
                // Set to true here and to false in refreshMainFragmentInfo, so the entity itself
                // records which path loaded it.
                mainFragmentInfoEntity.setInitFlag(true);
                listener.onMainInfoInitLoaded(status, mainFragmentInfoEntity);
            }

            @Override
            public void onFinish() {
                listener.onMainInfoFinished();
            }
        });
        statusRequest.executeBatch();
    }

    public void refreshMainFragmentInfo() {
        if (deviceRefs == null || deviceRefs.size() == 0) {
            return;
        }
        if (statusRequest == null) {
            statusRequest = new DeviceStatusQueryRequest(context);
        }
        statusRequest.requestStatuses(deviceRefs);
        statusRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object entity) {
                handleResult(status, (MainFragmentInfoEntity) entity);
            }

            public void handleResult(ResultCode status, MainFragmentInfoEntity mainFragmentInfoEntity) {
                mainFragmentInfoEntity.setInitFlag(false);
                listener.onMainInfoRefreshed(status, mainFragmentInfoEntity);
            }

            @Override
            public void onFinish() {
                // The end of a refresh batch is reported as a polling tick, while the end of the
                // initial load is reported as onMainInfoFinished.
                listener.onPollingTick();
            }
        });
        statusRequest.executeBatch();
    }

    private void notifyGroupListLoaded(boolean isSelect, boolean isFromPoling, boolean isFailure, ResultCode status, GroupListEntity entity) {
        if (listener != null) {
            listener.onGroupListLoaded(status, entity, isSelect, isFromPoling, isFailure);
        }
    }
}
