package norriria;

import callback.RequestCallback;

import android.content.Context;
import android.os.Handler;

import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.VentilatorGroupNorriRiaRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.List;

import app.network.ResultCode;

/**
 * Ventilator counterpart of NorriRiaPoller: loads the group and the weekly timers of its
 * ventilators through the iaq service (VentilatorGroupNorriRiaRequest), posts changed timers, and runs the
 * 60-second poll and the 10-second status check after a post. Request index 0 is the first load,
 * 1 a poll and 2 a status check; the listener receives it back.
 */
public class NorriRiaManager {

    private static final String TAG = "NorriRiaManager";
    /**
     * Bound to the Looper of the thread that builds the manager.
     */
    private final Handler handler = new Handler();
    private final Context context;
    private final int groupId;
    private NorriRiaListener listener;
    private int requestIndex;

    private final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onStart();
            loadGroupList(1);
        }
    };

    private final Runnable statusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onStart();
            loadGroupList(2);
        }
    };

    public NorriRiaManager(Context context, int groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    public void setListener(NorriRiaListener listener) {
        this.listener = listener;
    }

    public int getRequestIndex() {
        return requestIndex;
    }

    /**
     * The index is handed back unchanged in onGroupListResult.
     */
    public void loadGroupList(final int requestIndex) {
        GroupListRequest request = new GroupListRequest(context);
        request.requestGroupListFor(groupId);
        request.setListener((code, body) -> {
            if (listener != null) {
                listener.onGroupListResult(code, (GroupListEntity) body, requestIndex);
            }
        });
        request.execute();
    }

    /**
     * The index is stored before the request and read back through getRequestIndex.
     */
    public void requestTimerList(int groupId, int requestIndex) {
        AppLogger.logDebug(TAG, "requestTimerList " + requestIndex);
        this.requestIndex = requestIndex;
        VentilatorGroupNorriRiaRequest request = new VentilatorGroupNorriRiaRequest(context);
        request.requestNorriRia(groupId);
        request.setListener((code, body) -> {
            if (listener != null) {
                listener.onTimerListResult(code, (VentilatorDevNorriRiaListEntity) body);
            }
        });
        request.execute();
    }

    /**
     * forward is true for a single switch (each result handled as it arrives) and false for the
     * bulk buttons (handled once in onPostFinish). Pending polls and checks are dropped first.
     */
    public synchronized void postWeeklyTimers(List weeklyTimers, final boolean forward) {
        cancelPolling();
        cancelStatusCheck();
        VentilatorGroupNorriRiaRequest request = new VentilatorGroupNorriRiaRequest(context);
        request.sendWeeklyTimers(weeklyTimers);
        request.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode status, Object result) {
                if (listener != null) {
                    listener.onPostResult(status, (VentilatorDevNorriRiaPostRefEntity) result, forward);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onPostFinish(forward);
                }
            }
        });
        request.executeBatch();
    }

    /**
     * Re-reads the rows 10 s after a post; a pending poll is dropped.
     */
    public void startStatusCheck() {
        cancelPolling();
        handler.removeCallbacks(statusCheckRunnable);
        handler.postDelayed(statusCheckRunnable, 10000L);
    }

    /**
     * At most one poll is pending; each call pushes it back to a full 60 s.
     */
    public void delayPolling() {
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60000L);
    }

    public void cancelStatusCheck() {
        handler.removeCallbacks(statusCheckRunnable);
    }

    public void cancelPolling() {
        handler.removeCallbacks(pollingRunnable);
    }

    public interface NorriRiaListener {

        void onStart();

        void onGroupListResult(ResultCode status, GroupListEntity groupListEntity, int requestIndex);

        void onTimerListResult(ResultCode status, VentilatorDevNorriRiaListEntity data);

        void onPostResult(ResultCode status, VentilatorDevNorriRiaPostRefEntity entity, boolean forward);

        void onPostFinish(boolean forward);
    }
}
