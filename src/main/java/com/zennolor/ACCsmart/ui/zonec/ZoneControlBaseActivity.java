/*
 * Loads one device's status, sends control commands and keeps the status fresh through delayed
 * re-fetches posted on a single Handler. onCreate takes the device id from AppState; onResume
 * shows a progress dialog and requests current status through the StatusCallback, whose onFinish
 * schedules a re-fetch in 10 seconds. Re-fetches report to the PollingCallback, whose onFinish
 * schedules the next one in 60 seconds, a loop that onPause halts by clearing the Handler.
 * startControl stops that loop and sends a batch command whose ControlCallback restarts either the
 * 10-second check or the 60-second poll. Subclasses supply concrete callbacks through the setters.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.os.Bundle;
import android.os.Handler;

import callback.RequestCallback;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.comm.request.BatchDeviceStatusControlRequest;
import com.zennolor.ACCsmart.comm.request.DeviceStatusQueryRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.ui.base.ZoneBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;

import app.network.AppConstants;
import app.network.ResultCode;

public abstract class ZoneControlBaseActivity extends ZoneBaseActivity {
    /**
     * Carries both checkStatusRunnable and pollingRunnable, so onPause clears them together.
     */
    private final Handler handler = new Handler();
    final String tag = this.getClass().getSimpleName();
    private DeviceIdEntity deviceId;
    /**
     * Created on first use and shared by the immediate and the background status fetches. Each
     * fetch sets its own listener before executing, so results go to the callback of the latest
     * call.
     */
    private DeviceStatusQueryRequest statusRequest;
    private BatchDeviceStatusControlRequest controlRequest;
    private StatusCallback statusCallback;
    private ControlCallback controlCallback;
    private PollingCallback pollingCallback;
    private Handler pollHandler = new Handler();

    protected CommonDialog.CommonDialogListener dialogCallback;

    private PendingControlRunnable pendingControl = new PendingControlRunnable();

    /**
     * Posting it defers a startControl call with the control held in its field.
     */
    private class PendingControlRunnable implements Runnable {

        private DeviceStatusControl control;

        @Override
        public void run() {
            startControl(control);
        }
    }

    /**
     * Cancels scheduled and in-flight status fetches first, so none runs while the command is
     * sent. It then reuses one control request, setting controlCallback before executeBatch so the
     * result reaches it.
     */
    void startControl(DeviceStatusControl control) {
        cancelPolling();
        cancelCheckStatus();
        progressDialog = showInfoDialogDefault();

        if (controlRequest == null) {
            controlRequest = new BatchDeviceStatusControlRequest(this);
        }
        controlRequest.controlDeviceStatus(control);
        controlRequest.setSecondListener(controlCallback);
        controlRequest.executeBatch();
    }

    /**
     * Success or cancellation fetches fresh status after 10 seconds. Any other result logs an
     * error built from the class name and AppConstants.lastErrorCode and shows it with
     * dialogCallback. It then restarts 60-second polling, except for FAILURE_PRIVACY_NOTICE, which
     * leaves polling stopped. onFinish is empty, so all follow-up happens in onResult.
     */
    public abstract class ControlCallback implements RequestCallback {
        @Override
        public void onResult(ResultCode status, Object response) {
            dismissProgressDialog();

            if (ResultCode.SUCCESS == status || ResultCode.FAILURE_CANCELED == status) {
                invokeCheckStatus(ZoneControlBaseActivity.this);
            } else {
                String error = new ErrorMessageBuilder().buildErrorMessage(ZoneControlBaseActivity.this.getClass().getSimpleName()) + AppConstants.lastErrorCode;
                logSystemError(error);
                showErrorWithMessage(status, error, dialogCallback);

                if (ResultCode.FAILURE_PRIVACY_NOTICE != status) {
                    invokePolling(ZoneControlBaseActivity.this);
                }
            }
        }

        @Override
        public void onFinish() {
        }

    }

    /**
     * Ignores the result itself; onFinish reschedules the next poll, so the loop continues after
     * both successful and failed fetches.
     */
    public abstract class PollingCallback implements RequestCallback {
        @Override
        public void onResult(ResultCode status, Object response) {
        }

        @Override
        public void onFinish() {
            invokePolling(ZoneControlBaseActivity.this);
        }
    }

    /**
     * On success, keeps the response as a MainFragmentInfoEntity. On failure, shows an error whose
     * OK button closes the activity, with a parameter-check message replacing the generic one for
     * DATA_CHECK_FAIL. onFinish then dismisses the progress dialog and schedules the 10-second
     * check, whatever the outcome.
     */
    public abstract class StatusCallback implements RequestCallback {
        private MainFragmentInfoEntity statusData;

        @Override
        public void onResult(ResultCode status, Object response) {
            if (status == ResultCode.SUCCESS) {
                statusData = (MainFragmentInfoEntity) response;

            } else {
                String error = new ErrorMessageBuilder().buildErrorMessage(ZoneControlBaseActivity.this.getClass().getSimpleName()) + AppConstants.lastErrorCode;

                if (status == ResultCode.DATA_CHECK_FAIL) {
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    ErrorCodeMapper codeMapper = new ErrorCodeMapper();

                    error = builder.buildParameterErrorMessage(ZoneControlBaseActivity.this.getClass().getSimpleName())
                            + codeMapper.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                }

                logSystemError(error);

                showErrorWithMessage(status, error, new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                    }

                    @Override
                    public void onOk(CommonDialog dialog) {
                        dialog.dismiss();
                        ZoneControlBaseActivity.this.finish();
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            AppLogger.logDebug(tag, "GetDeviceStatusRequestAC#onFinish");
            dismissProgressDialog();
            invokeCheckStatus(ZoneControlBaseActivity.this);
        }
    }

    private final Runnable checkStatusRunnable = new Runnable() {
        @Override
        public void run() {
            invokeGetDeviceStatus(ZoneControlBaseActivity.this);
        }
    };

    /**
     * Drops any queued poll before queuing the check 10000 ms later.
     */
    private void checkStatus() {
        AppLogger.logDebug(tag, "checkStatus");
        cancelPolling();
        handler.postDelayed(checkStatusRunnable, 10000L);
    }

    private void cancelCheckStatus() {
        AppLogger.logDebug(tag, "cancelCheckStatus");
        handler.removeCallbacks(checkStatusRunnable);
        statusRequest.cancelRequests();
    }

    /**
     * Background fetch that does nothing without a device id. It uses requestStatus rather than
     * requestNowStatus and reports to pollingCallback, so its finish schedules the next 60-second
     * poll.
     */
    private void getDeviceStatusFromPcpf() {
        if (deviceId == null) {
            return;
        }
        AppLogger.logDebug(tag, "getDeviceStatusFromPCPF");

        if (statusRequest == null) {
            statusRequest = new DeviceStatusQueryRequest(this);
        }

        statusRequest.requestStatus(deviceId);
        statusRequest.setSecondListener(pollingCallback);
        statusRequest.executeBatch();
    }

    private final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            invokeGetDeviceStatus(ZoneControlBaseActivity.this);
        }
    };

    private void polling() {
        AppLogger.logDebug(tag, "polling");
        // Removing before posting keeps at most one pollingRunnable queued on the handler.
        handler.removeCallbacks(pollingRunnable);
        handler.postDelayed(pollingRunnable, 60000L);
    }

    private void cancelPolling() {
        AppLogger.logDebug(tag, "cancelPolling");
        handler.removeCallbacks(pollingRunnable);
        statusRequest.cancelRequests();
    }

    DeviceIdEntity getDeviceIdEntity() {
        return deviceId;
    }

    /**
     * Immediate fetch used by onResume. It returns silently while no device id is set, and reports
     * to statusCallback, whose onFinish starts the check-and-poll cycle.
     */
    protected void requestDeviceStatus() {
        if (deviceId == null) {
            return;
        }
        if (statusRequest == null) {
            statusRequest = new DeviceStatusQueryRequest(this);
        }

        statusRequest.requestNowStatus(deviceId);
        statusRequest.setSecondListener(statusCallback);
        statusRequest.executeBatch();
    }

    protected boolean isRetryableStatus(int status) {
        return status == 3 || status == 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = AppState.getCurrentRac();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every queued runnable, so no delayed fetch starts while paused; requests already
        // sent are not cancelled here.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the whole cycle on every resume; StatusCallback.onFinish dismisses this dialog.
        progressDialog = showProgressDialog();
        requestDeviceStatus();
    }

    @Override
    protected void onHeaderBackClick() {
        // The back press is ignored whenever app.lockAction refuses the action named with this
        // class's tag.
        if (!app.lockAction(this, "headerLeftClick " + "@" + tag)) {
            return;
        }
        finish();
    }

    /**
     * Pre-creates the body and its parameters so callers can set fields directly on the returned
     * control.
     */
    protected DeviceStatusControl createDeviceStatusControl() {
        DeviceStatusControl deviceStatusControl = new DeviceStatusControl();
        deviceStatusControl.setDeviceStatusControlBody(new DeviceStatusControlBody());
        deviceStatusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());

        return deviceStatusControl;
    }

    void setControlCallback(ControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    void setPollingCallback(PollingCallback pollingCallback) {
        this.pollingCallback = pollingCallback;
    }

    /**
     * These helpers route calls from the callbacks and runnables to the given activity's private
     * scheduling and fetching methods.
     */
    static void invokeCheckStatus(ZoneControlBaseActivity pl) {
        pl.checkStatus();
    }

    static void invokePolling(ZoneControlBaseActivity pl) {
        pl.polling();
    }

    static void invokeGetDeviceStatus(ZoneControlBaseActivity pl) {
        pl.getDeviceStatusFromPcpf();
    }
}
