/*
 * Keeps one pending pair-status control for a single pairing id and runs the request and timer
 * cycle around it on one Handler. A control is built from a backup of the last-known operate,
 * operation mode and set temperature. setPairStatusControl then sends it, at once for a non-zero
 * mode or after 3 seconds for mode 0. In mode 0, a send result leads to a message-list request 10
 * seconds later, and message-list results restart a 5-minute poll while listening is on. Results
 * reach the caller only through the Callback.
 */
package pairing;

import android.content.Context;
import android.os.Handler;

import com.zennolor.ACCsmart.comm.request.MessageListRequest;
import com.zennolor.ACCsmart.comm.request.PairStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.PairingStatusRequest;
import com.zennolor.ACCsmart.comm.request.body.PairStatusControl;
import com.zennolor.ACCsmart.comm.request.body.PairStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.MessageListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairedStatusEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.ResultCode;

public class PairStatusController {

    private final Context context;
    private final String pairingId;
    /**
     * Last-known pairing parameters, merged into every control built here. The constructor gives
     * it a parameter entity first, because updatePairingBackup and createPairStatusControlFromRef
     * write into it without a null check.
     */
    private final PairedStatusEntity pairedStatusBackup = new PairedStatusEntity();
    /**
     * Null until a create method or setPairStatusControl runs, and reset by
     * clearPairStatusControl.
     */
    private PairStatusControl statusControl;
    /**
     * Set by setPairStatusControl and reset by resetCheckCount. 0 selects the delayed send with
     * follow-up checks; any other value sends at once and schedules nothing after the result.
     */
    private int mode;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this controller. All three runnables run there.
     */
    private final Handler handler = new Handler();
    private Callback callback;
    /**
     * While false, send results are dropped entirely and message-list results no longer restart
     * polling.
     */
    private boolean listening;
    /**
     * The request objects are kept so the cancel methods can reach them. The paired-status and
     * control requests are reused, while requestMessageList replaces the message-list request on
     * each call.
     */
    private PairingStatusRequest pollingRequest;
    private PairStatusControlRequest statusRequest;
    private MessageListRequest messageListRequest;

    public interface Callback {
        void onMessageList(int mode, ResultCode status, MessageListEntity entity);
        void onStatusResult(ResultCode status, final PairStatusControlRefEntity entity);
        void onStatusControlCreated(PairStatusControl statusControl);
        void onPairedStatus(int originalMode, ResultCode status, PairedStatusEntity entity);
    }

    public PairStatusController(Context context, String pairingId) {
        pairedStatusBackup.setPairingParameters(new PairedStatusEntity.PairParametersEntity());
        this.context = context;
        this.pairingId = pairingId;
    }

    /**
     * Tells the callback which control is about to go out, lazily creates the control request,
     * loads the control into it, routes its result to onPairStatusControlResult and executes.
     * statusControl must be non-null, which the delayed runnable checks.
     */
    private void checkStatus()
    {
        if (resetPairingParameters()) {
            if (mode == 0) {
                scheduleStatusCheck();
            } else {
                if (callback != null)
                    callback.onStatusResult(ResultCode.SUCCESS, null);
            }
            return;
        }

        if (callback != null)
            callback.onStatusControlCreated(statusControl);

        if (statusRequest == null)
            statusRequest = new PairStatusControlRequest(context);

        statusRequest.controlPairingStatus(statusControl);
        statusRequest.setListener((status, entity) -> onPairStatusControlResult(status, (PairStatusControlRefEntity) entity));
        statusRequest.execute();
    }

    /**
     * Copies each non-null backup field into the control's pairing parameters and leaves the
     * others as the control holds them. statusControl must already have a body and a parameter
     * entity.
     */
    private void applyBackupChanges() {
        if (pairedStatusBackup != null && pairedStatusBackup.getPairingParameters() != null) {
            if (pairedStatusBackup.getPairingParameters().getOperate() != null)
            statusControl.getPairStatusControlBody().getPairingParameters().setOperate(pairedStatusBackup.getPairingParameters().getOperate());
            if (pairedStatusBackup.getPairingParameters().getOperationMode() != null)
            statusControl.getPairStatusControlBody().getPairingParameters().setOperationMode(pairedStatusBackup.getPairingParameters().getOperationMode());
            if (pairedStatusBackup.getPairingParameters().getTemperatureSet() != null)
            statusControl.getPairStatusControlBody().getPairingParameters().setTemperatureSet(pairedStatusBackup.getPairingParameters().getTemperatureSet());
        }
    }

    /**
     * Removes a pending delayed send and cancels any in-flight control request, so only a newly
     * posted send remains.
     */
    private void cancelCheckStatusRequest()
    {
        handler.removeCallbacks(statusCheckRunnable);

        if (statusRequest != null)
        statusRequest.cancelRequests();
    }

    /**
     * When the control carries a backup, replaces its parameter entity with a fresh one that holds
     * only the current operation mode, set temperature and operate values.
     */
    private boolean resetPairingParameters() {
        if (statusControl.getPairStatusBackup() != null) {
            PairedStatusEntity pairStatusBackup = new PairedStatusEntity();
            pairStatusBackup.setPairingParameters(new PairedStatusEntity.PairParametersEntity());
            Integer operationMode = statusControl.getPairStatusControlBody().getPairingParameters().getOperationMode();
            Float temperature = statusControl.getPairStatusControlBody().getPairingParameters().getTemperatureSet();
            Integer operate = statusControl.getPairStatusControlBody().getPairingParameters().getOperate();
            statusControl.getPairStatusControlBody().setPairingParameters(new PairStatusControlBody.PairParametersEntity());
            statusControl.getPairStatusControlBody().getPairingParameters().setOperationMode(operationMode);
            statusControl.getPairStatusControlBody().getPairingParameters().setTemperatureSet(temperature);
            statusControl.getPairStatusControlBody().getPairingParameters().setOperationMode(operationMode);
            statusControl.getPairStatusControlBody().getPairingParameters().setOperate(operate);
            return false;
        }
        return false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void clearPairStatusControl()
    {
        statusControl = null;
    }

    /**
     * Copies all three values, nulls included, and applyBackupChanges later skips the nulls. A
     * null entity or null parameters leave the backup unchanged.
     */
    public void updatePairingBackup(PairedStatusEntity entity) {
        if (entity != null && entity.getPairingParameters() != null) {
            pairedStatusBackup.getPairingParameters().setTemperatureSet(entity.getPairingParameters().getTemperatureSet());
            pairedStatusBackup.getPairingParameters().setOperate(entity.getPairingParameters().getOperate());
            pairedStatusBackup.getPairingParameters().setOperationMode(entity.getPairingParameters().getOperationMode());
        }
    }

    /**
     * Stops the poll cycle and posts the message-list check 10 seconds out. It is reached after a
     * mode-0 send result.
     */
    private void scheduleStatusCheck()
    {
        AppLogger.logDebug("CAMSMainUpdate", "checkStatus");
        cancelPolling();
        handler.postDelayed(checkStatusRunnable, 10000);
    }

    /**
     * Removes the pending 10-second check and cancels the paired-status request; the message-list
     * request is left running.
     */
    public void cancelCheckStatus()
    {
        AppLogger.logDebug("CAMSMainUpdate", "cancelCheckStatus");
        handler.removeCallbacks(checkStatusRunnable);

        if (pollingRequest != null)
        pollingRequest.cancelRequests();
    }

    /**
     * Removes the pending 5-minute poll and cancels both the paired-status and the message-list
     * requests.
     */
    public void cancelPolling()
    {
        AppLogger.logDebug("CAMSMainUpdate","cancelPolling");
        handler.removeCallbacks(pollRunnable);

        if (pollingRequest != null)
        pollingRequest.cancelRequests();

        if (messageListRequest != null)
        messageListRequest.cancelRequests();
    }

    public void resetCheckCount()
    {
        mode = 0;
    }

    /**
     * Returns the mode field set by setPairStatusControl, not a count.
     */
    public int getCheckCount()
    {
        return mode;
    }

    /**
     * Only the newest request is stored, so cancelPolling reaches just that one. The mode argument
     * is captured by the listener and handed back unchanged: 1 from the poll, 2 from the status
     * check.
     */
    public void requestMessageList(int mode)
    {
        messageListRequest = new MessageListRequest(context);

        messageListRequest.requestMessageList();
        messageListRequest.setListener((status, entity) -> onMessageListReceived(mode, status, (MessageListEntity) entity));
        messageListRequest.execute();
    }

    /**
     * The captured mode comes back as originalMode, so the callback sees the value given at
     * request time even if the mode field has changed since.
     */
    public void requestPairedStatus(int mode)
    {
        if (pollingRequest == null)
            pollingRequest = new PairingStatusRequest(context);

        pollingRequest.requestPairingStatus(pairingId);
        pollingRequest.setListener((status, entity) -> onPairedStatusReceived(mode, status, (PairedStatusEntity) entity));
        pollingRequest.execute();
    }

    public PairStatusControl getPairStatusControl() {
        return statusControl;
    }

    /**
     * Re-sends the current control under a new mode. Nothing happens when no control exists,
     * because setPairStatusControl returns on null.
     */
    public void applyOperate(int mode) {
        setPairStatusControl(statusControl, mode);
    }


    /**
     * Builds a fresh control for this pairing with an empty parameter entity, fills it from the
     * backup and attaches the backup.
     */
    public void createPairStatusControl() {
        statusControl = new PairStatusControl();
        statusControl.setPairStatusControlBody(new PairStatusControlBody());
        statusControl.getPairStatusControlBody().setPairingId(pairingId);
        statusControl.getPairStatusControlBody().setPairingParameters(new PairStatusControlBody.PairParametersEntity());
        applyBackupChanges();
        statusControl.setPairStatusBackup(pairedStatusBackup);
    }

    /**
     * Merges the non-null values of the server's control into the backup first. For example, a
     * server temperature of 25.0 with a null operate yields a control with 25.0 and the backup's
     * operate. entity must be non-null, and when it has a control, that control's body and
     * parameters must be too.
     */
    public void createPairStatusControlFromRef(PairStatusControlRefEntity entity) {
        statusControl = new PairStatusControl();
        statusControl.setPairStatusControlBody(new PairStatusControlBody());
        statusControl.getPairStatusControlBody().setPairingId(pairingId);
        statusControl.getPairStatusControlBody().setPairingParameters(new PairStatusControlBody.PairParametersEntity());

        if (entity.getControl() != null) {
            if (entity.getControl().getPairStatusControlBody().getPairingParameters().getTemperatureSet() != null)
                pairedStatusBackup.getPairingParameters().setTemperatureSet(entity.getControl().getPairStatusControlBody().getPairingParameters().getTemperatureSet());
            if (entity.getControl().getPairStatusControlBody().getPairingParameters().getOperate() != null)
                pairedStatusBackup.getPairingParameters().setOperate(entity.getControl().getPairStatusControlBody().getPairingParameters().getOperate());
            if (entity.getControl().getPairStatusControlBody().getPairingParameters().getOperationMode() != null)
                pairedStatusBackup.getPairingParameters().setOperationMode(entity.getControl().getPairStatusControlBody().getPairingParameters().getOperationMode());
        }

        applyBackupChanges();
        statusControl.setPairStatusBackup(pairedStatusBackup);
    }

    /**
     * True only when a control exists, setPairStatusControl has marked it changed, and it reports
     * no control error.
     */
    public boolean hasPendingChange()
    {
        return statusControl != null && statusControl.getHasChanged() && statusControl.isNoCtrlErr();
    }

    public void disableListening()
    {
        listening = false;
    }

    public void enableListening()
    {
        listening = true;
    }

    /**
     * Posted 3 seconds after a mode-0 setPairStatusControl. It checks for null again because
     * clearPairStatusControl may run during the delay.
     */
    private final Runnable statusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (statusControl != null) {
                checkStatus();
            }
        }
    };

    /**
     * Runs 10 seconds after a mode-0 send result and asks for the message list with mode 2.
     */
    public Runnable checkStatusRunnable = new Runnable() {
        @Override
        public void run() {
            requestMessageList(2);
        }
    };

    /**
     * Runs 5 minutes after startPolling and asks for the message list with mode 1.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            requestMessageList(1);
        }
    };

    /**
     * Every message-list result, success or not, restarts the 5-minute poll unless it was
     * cancelled or arrives while the screen is paused, so polling keeps repeating until
     * cancelPolling.
     */
    private void onMessageListReceived(final int mode, final ResultCode status, final MessageListEntity entity)
    {
        if (callback != null)
        callback.onMessageList(mode, status, entity);

        if (listening && ResultCode.FAILURE_CANCELED != status)
            startPolling();
    }

    private void onPairedStatusReceived(final int mode, final ResultCode status, final PairedStatusEntity entity)
    {
        callback.onPairedStatus(mode, status, entity);
    }

    /**
     * Removing both runnables first leaves only one pending timer of this cycle. A call during the
     * 10-second wait replaces that check with a 5-minute poll.
     */
    public void startPolling()
    {
        AppLogger.logDebug("CAMSMainUpdate", "polling");
        handler.removeCallbacks(checkStatusRunnable);
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 300000);
    }

    /**
     * In mode 0, any result other than a cancellation, failures included, leads to the 10-second
     * message-list check.
     */
    private void onPairStatusControlResult(ResultCode status, final PairStatusControlRefEntity entity)
    {
        if (listening) {
            if (callback != null)
                callback.onStatusResult(status, entity);

            if (mode == 0 && ResultCode.FAILURE_CANCELED != status)
                scheduleStatusCheck();
        }
    }

    /**
     * Marks the control changed, records the mode and stops every pending timer and request of
     * this cycle before sending. A null control is ignored and leaves the mode unchanged.
     */
    public void setPairStatusControl(PairStatusControl statusControl, int mode)
    {
        if (statusControl == null) return;
        this.statusControl = statusControl;
        statusControl.setHasChanged(true);
        this.mode = mode;
        cancelCheckStatus();
        cancelPolling();

        if (this.mode != 0) {
            checkStatus();
        }
        else
            restartStatusCheck();
    }

    /**
     * Also cancels an in-flight control request and an earlier delayed send, so repeated mode-0
     * calls within 3 seconds collapse into one send of the latest control.
     */
    private void restartStatusCheck() {
        cancelCheckStatus();
        cancelPolling();
        cancelCheckStatusRequest();
        handler.postDelayed(statusCheckRunnable, 3000);
    }


}
