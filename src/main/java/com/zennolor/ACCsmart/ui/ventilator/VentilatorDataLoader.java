/*
 * Loads data for one ventilator group and passes every result to a single VentilatorDataListener.
 * Each public request method builds a request object, attaches a callback that casts the response
 * and forwards it to the listener, then runs the request. initMainInfo and updateMainInfo share
 * one lazily created DeviceStatusRequest, and each call replaces its callback before running it. A
 * Handler schedules refreshTask, which signals onRefresh and reloads the group list as a periodic,
 * non-user load. The request callbacks and refreshTask call the listener without a null check, so
 * setListener must be called before any request or refresh starts.
 */
package com.zennolor.ACCsmart.ui.ventilator;

import callback.RequestCallback;

import android.content.Context;
import android.os.Handler;

import com.zennolor.ACCsmart.comm.request.VentilatorDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCode;

public class VentilatorDataLoader {
    private final Context context;
    private final int groupId;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the loader, so
     * refreshTask runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Created on the first initMainInfo or updateMainInfo call and then reused, so both methods
     * enqueue onto and run the same request object.
     */
    private DeviceStatusRequest mainInfoRequest;
    private VentilatorDataListener listener;

    VentilatorDataLoader(Context context, int groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * Reorders the arguments into the listener's order, and drops the result silently when no
     * listener is set.
     */
    private void notifyGroupListLoaded(boolean showProgress, boolean isPeriodic, boolean isUserAction, ResultCode resultCode, GroupListEntity groupListEntity) {
        if (this.listener != null) {
            this.listener.onGroupListLoaded(resultCode, groupListEntity, showProgress, isPeriodic, isUserAction);
        }
    }

    // 取消定时刷新
    public void cancelRefresh() {
        // Removes only pending posts of refreshTask; other posts on the handler stay queued.
        handler.removeCallbacks(refreshTask);
    }

    // 启动定时刷新
    public void startRefresh() {
        // Cancelling first keeps at most one pending refreshTask, so repeated calls restart the
        // 10000 ms wait instead of queueing extra runs.
        cancelRefresh();
        handler.postDelayed(refreshTask, 10000);
    }

    // 请求设备状态
    public void requestDeviceStatus(List list, boolean isRefresh) {
        // Any pending periodic refresh is dropped while controls are sent, and this method does
        // not schedule it again.
        cancelRefresh();
        VentilatorDeviceStatusControlRequest deviceStatusControlRequest = new VentilatorDeviceStatusControlRequest(context);
        deviceStatusControlRequest.enqueueControls(list);
        // Responses are passed on with the caller's isRefresh flag, and onFinish hands the same
        // control list back to the listener.
        deviceStatusControlRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode resultCode, Object response) {
                handleControlRef(resultCode, (VentilatorDeviceStatusControlRefEntity) response);
            }

            public void handleControlRef(ResultCode resultCode, VentilatorDeviceStatusControlRefEntity controlRefEntity) {
                listener.onDeviceStatusUpdated(resultCode, controlRefEntity, isRefresh);
            }

            @Override
            public void onFinish() {
                listener.onDeviceStatusLoaded(isRefresh, list);
            }
        });
        deviceStatusControlRequest.executeBatch();
    }

    public void initMainInfo(ArrayList list) {
        // A null or empty list returns at once, with no request and no listener call.
        if (list == null || list.size() == 0) {
            return;
        }
        if (mainInfoRequest == null) {
            mainInfoRequest = new DeviceStatusRequest(context);
        }
        // onRefresh fires only when the enqueue call reports at least one queued item.
        if(mainInfoRequest.enqueueDeviceStatusMethod1List(list) > 0) {
            listener.onRefresh();
        }
        mainInfoRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode resultCode, Object response) {
                handleMainInfo(resultCode, (MainFragmentInfoEntity) response);
            }

            public void handleMainInfo(ResultCode resultCode, MainFragmentInfoEntity infoEntity) {
                // A true flag marks results from the initial load; updateMainInfo marks its
                // results false.
                infoEntity.setInitFlag(true);
                listener.onMainInfoInitialized(resultCode, infoEntity);
            }

            @Override
            public void onFinish() {
                listener.onMainInfoInitFinished();
            }
        });
        mainInfoRequest.executeBatch();
    }

    public void updateMainInfo(ArrayList list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (mainInfoRequest == null) {
            mainInfoRequest = new DeviceStatusRequest(context);
        }
        // Unlike initMainInfo, this path never calls onRefresh, whatever number of items is
        // queued.
        mainInfoRequest.enqueueDeviceStatusMethod0List(list);
        mainInfoRequest.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode resultCode, Object response) {
                handleMainInfo(resultCode, (MainFragmentInfoEntity) response);
            }

            public void handleMainInfo(ResultCode resultCode, MainFragmentInfoEntity infoEntity) {
                infoEntity.setInitFlag(false);
                listener.onMainInfoUpdated(resultCode, infoEntity);
            }

            @Override
            public void onFinish() {
                listener.onMainInfoUpdateFinished();
            }
        });
        mainInfoRequest.executeBatch();
    }

    public void requestGroupList(final boolean showProgress, final boolean isPeriodic, final boolean isUserAction) {
        GroupListRequest groupListRequest = new GroupListRequest(context);
        groupListRequest.requestGroupListFor(groupId);
        // The three flags are captured and passed to the listener unchanged with the cast group
        // list.
        groupListRequest.setListener((resultCode, obj) -> notifyGroupListLoaded(showProgress, isPeriodic, isUserAction, resultCode,  (GroupListEntity) obj));
        groupListRequest.execute();
    }

    // 重置延迟刷新
    public void resetRefreshDelay() {
        // Passing null removes every callback and message on this handler, not only refreshTask,
        // before a single run is queued after 60000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(refreshTask, 60000);
    }

    // refresh the data regularly and cyclically
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            listener.onRefresh();
            requestGroupList(false, true, false);
        }
    };

    public void setListener(VentilatorDataListener listener) {
        this.listener = listener;
    }

    // 回调接口
    interface VentilatorDataListener {
        void onRefresh();

        void onGroupListLoaded(ResultCode resultCode, GroupListEntity groupListEntity, boolean showProgress, boolean isPeriodic, boolean isUserAction);

        void onMainInfoInitialized(ResultCode resultCode, MainFragmentInfoEntity mainFragmentInfoEntity);

        void onMainInfoUpdated(ResultCode resultCode, MainFragmentInfoEntity mainFragmentInfoEntity);

        void onDeviceStatusLoaded(boolean isRefresh, List list);

        void onMainInfoInitFinished();

        void onMainInfoUpdateFinished();

        void onDeviceStatusUpdated(ResultCode resultCode, VentilatorDeviceStatusControlRefEntity controlRefEntity, boolean isRefresh);
    }
}
