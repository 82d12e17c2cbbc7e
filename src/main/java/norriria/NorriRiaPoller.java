/*
 * Runs the group-list and weekly-timer network requests for one group and passes every result to a
 * single NorriRiaListener. A Handler holds two delayed reloads of the group list: a 60 s refresh
 * tagged status 1 and a 10 s timeout tagged status 2. Posting timers first cancels both reloads,
 * so none fires while the batch is in flight. The listener is passed the caller's forward flag
 * with each post result.
 */
package norriria;

import callback.RequestCallback;

import android.content.Context;
import android.os.Handler;

import com.zennolor.ACCsmart.comm.request.DevNorriRiaRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.List;

import app.network.ResultCode;

/**
 * 获取设备的周模式系列接口
 */
public class NorriRiaPoller {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the poller, so both
     * runnables run on that thread.
     */
    private final Handler handler = new Handler();
    private final Context context;
    private final int groupId;
    private NorriRiaListener listener;
    /**
     * Holds the mode from the last requestWeeklyTimers call; it is only read back through getMode
     * and is never sent with a request.
     */
    private int weeklyMode;
    /**
     * Periodic reload: tells the listener a refresh is starting, then asks for the group list with
     * status 1 so onGroupListLoaded can tell it apart from a timeout reload.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getListener().onRefresh();
            requestGroupList(1);
        }
    };
    /**
     * Fires 10 s after startTimeout unless cancelTimeout, postWeeklyTimers or scheduleRefresh
     * removes it first; its reload is tagged status 2.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            getListener().onRefresh();
            requestGroupList(2);
        }
    };

    public NorriRiaPoller(Context context, int groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * status is handed through unchanged from requestGroupList, so it is 1 from the refresh, 2
     * from the timeout, or whatever a direct caller passed.
     */
    private void notifyGroupList(int status, ResultCode code, GroupListEntity ntity) {
        if (listener != null) {
            listener.onGroupListLoaded(code, ntity, status);
        }
    }

    private void notifyWeeklyList(ResultCode code, DevNorriRiaListEntity entity) {
        getListener().onWeeklyListLoaded(code, entity);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Removes any pending refresh first, so the next reload to fire is the 10 s timeout rather
     * than the 60 s refresh.
     */
    public void startTimeout() {
        cancelRefresh();
        handler.postDelayed(timeoutRunnable, 10000L);
    }

    /**
     * Cancels both pending reloads before sending, so a scheduled group-list reload cannot fire
     * while the batch is in flight; forward is passed back to the listener in both callbacks.
     */
    public synchronized void postWeeklyTimers(List<DevNorriRia> timers, final boolean forward) {
        cancelRefresh();
        cancelTimeout();

        DevNorriRiaRequest request = new DevNorriRiaRequest(context);
        request.enqueueNorriRiaPosts(timers);
        request.setSecondListener(new RequestCallback() {
            @Override
            public void onResult(ResultCode returnCode, Object baseBody) {
                // The second listener's body is cast to DevNorriRiaPostRefEntity, so that request
                // must deliver that type.
                deliverPostResult(returnCode, (DevNorriRiaPostRefEntity) baseBody);
            }

            public void deliverPostResult(ResultCode code, DevNorriRiaPostRefEntity ref) {
                if (getListener() != null) {
                    getListener().onPostResult(code, ref, forward);
                }
            }

            @Override
            public void onFinish() {
                if (getListener() != null) {
                    getListener().onPostFinished(forward);
                }
            }
        });

        request.executeBatch();
    }

    public int getMode() {
        return weeklyMode;
    }

    /**
     * Builds a fresh request on each call; status is not read here and only tags the result for
     * the listener.
     */
    public void requestGroupList(final int status) {
        GroupListRequest request = new GroupListRequest(context);
        request.requestGroupListFor(groupId);
        request.setListener((code, body) -> notifyGroupList(status, code, (GroupListEntity) body));
        request.execute();
    }

    public void requestWeeklyTimers(int id, int mode) {
        AppLogger.logDebug(NorriRiaPoller.class.getSimpleName(), "newUI : makeWeeklyRequest");
        DevNorriRiaRequest request = new DevNorriRiaRequest(context);
        // Stored before the request is sent, so getMode returns the newest mode even while that
        // response is still pending.
        weeklyMode = mode;
        request.enqueueNorriRiaGet(id);
        request.setListener((code, body) -> notifyWeeklyList(code, (DevNorriRiaListEntity) body));
        request.execute();
    }

    public void scheduleRefresh() {
        // removeCallbacksAndMessages(null) clears every pending message on this handler, including
        // a pending timeout, before queueing a single new 60 s refresh.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(refreshRunnable, 60000L);
    }

    public void setListener(NorriRiaListener listener) {
        this.listener = listener;
    }

    private NorriRiaListener getListener() {
        return listener;
    }

    public interface NorriRiaListener {

        void onRefresh();

        void onWeeklyListLoaded(ResultCode code, DevNorriRiaListEntity entity);

        void onGroupListLoaded(ResultCode code, GroupListEntity ntity, int status);

        void onPostResult(ResultCode code, DevNorriRiaPostRefEntity ref, boolean forward);

        void onPostFinished(boolean forward);
    }
}
