/*
 * Finds the device that was just put on Wi-Fi by running a local SSDP discovery and a server
 * device-list request side by side, and moves on only when both have finished. onResume starts
 * both through startDiscovery. SSDP replies land on the static ssdpHandler and are kept in
 * discoveredDevices, keyed by HASHGUID, while the list response is filtered into deviceList. Each
 * side sets its flag under the lock and calls tryNavigateToResult. That method splits the
 * discovered devices into registered matches and unregistered ones, stores them in AppState and
 * opens the search-result page, or shows a retry dialog when nothing usable was found. onPause
 * cancels both searches, so coming back to this page starts them again.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import callback.ResponseCallback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;
import app.network.SsdpDiscoverer;

public class BuiltInAcWifiConnectionInProcessActivity extends GuidanceBaseActivity {

    private static final String logTag = "BuiltInAcWifiConnectionInProcessActivity";
    /**
     * The discovery window: 10 * 1000 = 10000 ms after startDiscovery, discoverFinished is set
     * whether or not any reply came.
     */
    private final static long DISCOVER_TIMEOUT_MSEC = 10 * 1000;
    /**
     * Delay of 3 * 1000 = 3000 ms used twice: before the search message is sent and before the
     * first device-list request runs.
     */
    private final static long SSDP_MSEAG_WAIT_TIME = 3 * 1000;
    //TextView
    private TextView contentText;
    private TextView waitText;
    private AutoSizeTextView cancelButton;
    private ImageView waitingView;
    private boolean isFromWired;
    private final Lock lock = new ReentrantLock();
    /**
     * The two completion flags are static Booleans read by tryNavigateToResult; navigation happens
     * only once both are TRUE, whichever is set second.
     */
    private static Boolean devicesFetched;
    private static Boolean discoverFinished;
    /**
     * Static, so it outlives the activity instance; only onCreate clears it, so entries found
     * during an earlier onResume stay until then.
     */
    private final static Map discoveredDevices = new HashMap();

    private Thread discoverThread;
    private final static Handler discoverHandler = new Handler();
    /**
     * Static handler that keeps no activity reference; it only writes into the static
     * discoveredDevices map.
     */
    private final static Handler ssdpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Message code 1001 carries a Map of reply fields in msg.obj; other codes are ignored.
            case 1001:
                AppLogger.logWarn(logTag, "MSG_ID_SSDP receive");
                Map map = (Map) msg.obj;
                String hashGuid = (String) map.get("HASHGUID");
                // Replies without a HASHGUID are dropped; a repeat reply with the same HASHGUID
                // replaces the earlier entry.
                if (!TextUtils.isEmpty(hashGuid)) {
                    discoveredDevices.put(hashGuid,map);
                }
            }
        }
    };
    //models
    private List deviceList = null;
    private DeviceListRequest deviceListRequest;
    //Retrieve device list API
    private final int pollIntervalMs = 2000;
    private final int maxRetries = 5;
    /**
     * Counts consecutive failed list requests; reset to 0 on success and after the error dialog.
     */
    private Integer retryCount = 0;
    private Handler pollHandler;
    private Runnable pollRunnable;
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_builtin_wifi_conn_proc);

        findViews();

        hideMenuButton();

        populateViews();

        //Retrieve intent information
        Bundle intentBundle = getIntent().getExtras();
        // Extras are read without a null check, so this page must be started with a bundle; the
        // start page is passed on unchanged to the next pages.
        startPage = intentBundle.getString("BUNDLE_KEY_START_PAGE");
        isFromWired = intentBundle.getBoolean("isFromWired", false);

        // Resets the shared static state left by an earlier instance before any search starts.
        devicesFetched = discoverFinished = Boolean.FALSE;
        discoveredDevices.clear();

        pollHandler = new Handler();
        pollRunnable = () -> requestDeviceList();
        deviceListRequest = new DeviceListRequest(this);
        deviceListRequest.setListener(new ResponseCallback<DeviceListEntity>() {

            @Override
            public void onResult(ResultCode resultCode, DeviceListEntity result) {

                // On success the server list is rebuilt from scratch; entries whose module number
                // starts with "S-" are skipped, as SSDP replies with that PARTID prefix are later.
                if (ResultCode.SUCCESS == resultCode) {
                    retryCount = 0;
                    deviceList = new ArrayList();

                    for (DeviceEntity data : result.getDeviceList()) {
                        if (!TextUtils.isEmpty(data.getDeviceModuleNumber())) {
                            if (data.getDeviceModuleNumber().startsWith("S-")) {
                                continue;
                            }
                        }
                        deviceList.add(data);
                    }
                    // The lock keeps the flag update and the navigation check together, because
                    // the discovery timeout sets the other flag through the same path.
                    lock.lock();
                    devicesFetched = Boolean.TRUE;
                    tryNavigateToResult();
                    lock.unlock();
                } else {
                    // Retries every 2000 ms. Example: retryCount goes 0 to 5 over five failures,
                    // each posting a new request; the sixth failure finds 5 < 5 false and shows
                    // the error dialog, so six requests are made in all.
                    if (retryCount < maxRetries) {
                        retryCount++;
                        // Clears any pending poll first, so at most one retry is queued at a time.
                        pollHandler.removeCallbacksAndMessages(null);
                        pollHandler.postDelayed(pollRunnable, pollIntervalMs);
                    } else {
                        // reset
                        retryCount = 0;
                        String message = new ErrorMessageBuilder()
                                .build(ErrorCodes.E03, logTag, AppConstants.lastErrorCode);
                        logSystemError(message);
                        showErrorWithMessage(resultCode, message,
                                new CommonDialog.CommonDialogListenerAdapter() {

                                    @Override
                                    public void onOk(CommonDialog dialog) {
                                        dialog.dismiss();
                                        // Closing the error dialog leaves this page.
                                        finish();
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the discovery thread, cancels requests in flight and drops pending polls, so no
        // callback starts navigation while the page is hidden.
        stopDiscovery();
        deviceListRequest.cancelRequests();
        pollHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when coming back from the result page, so a fresh search
        // starts each time.
        startDiscovery();
    }

    private void startDiscovery() {
        startSpinner();

        // The discoverer runs on its own thread and reports back through ssdpHandler.
        final SsdpDiscoverer discoverer = new SsdpDiscoverer(this, ssdpHandler);
        discoverThread = new Thread(discoverer);
        discoverThread.start();

        // A second thread waits 3000 ms before sending the search, which gives the discoverer
        // thread time to start.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(SSDP_MSEAG_WAIT_TIME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoverer.sendSearchPana0130();
            }
        }).start();

        // Posted on ssdpHandler, so the timeout runs on the same handler that stores replies,
        // after every reply already queued.
        ssdpHandler.postDelayed(new Runnable() {
            public void run() {
                AppLogger.logWarn(logTag, "discover can finish.");
                lock.lock();
                discoverFinished = Boolean.TRUE;
                tryNavigateToResult();
                lock.unlock();
            }
        }, DISCOVER_TIMEOUT_MSEC);

        deviceListRequest.fetchDeviceList("3");

        // The first list request runs after the same 3000 ms wait; later attempts come from
        // pollRunnable.
        discoverHandler.postDelayed(new Runnable() {
            public void run() {
                deviceListRequest.execute();
            }
        }, SSDP_MSEAG_WAIT_TIME);
    }

    /**
     * Also resets both flags, so a late callback after navigation or pause cannot meet the
     * both-TRUE check again without a new pair of completions.
     */
    private void stopDiscovery() {
        if (discoverThread != null) {
            discoverThread.interrupt();
        }
        ssdpHandler.removeMessages(0);
        discoverFinished = Boolean.FALSE;
        devicesFetched = Boolean.FALSE;
    }

    private void findViews() {

        contentText = this.findViewById(R.id.builtin_wifi_conn_proc_content);
        waitText = this.findViewById(R.id.builtin_wifi_conn_proc_wait);
        cancelButton = this.findViewById(R.id.builtin_wifi_conn_proc_btn_cancel);
        waitingView = this.findViewById(R.id.waiting_view);
    }

    private void populateViews() {

        setHeaderTitle(getLocalizedString("P6901"));
        contentText.setText(getLocalizedString("P6902"));
        waitText.setText(getLocalizedString("P6903"));
        cancelButton.setText(this.getLocalizedString("P6904"));
        // The cancel button only offers the logout dialog through onClick.
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    /**
     * Poll step used by retries: sets the request parameter again, then runs it at once.
     */
    private void requestDeviceList() {
        deviceListRequest.fetchDeviceList("3");
        deviceListRequest.execute();
    }

    /**
     * Bring next page if conditions are met
     */
    private void tryNavigateToResult() {
        AppLogger.logWarn(logTag, "mDiscCanFinish=" + discoverFinished + ", mGetDevFinish=" + devicesFetched);
        // Whichever of the timeout or the list callback arrives second does the work; the first
        // one only logs.
        if (discoverFinished && devicesFetched) {
            // Called before the sorting so both flags are FALSE again and the discovery thread is
            // stopped before the next page opens.
            stopDiscovery();

            List unRegDevices = new ArrayList();
            List devices = new ArrayList();
            List regDevices = new ArrayList();
            boolean hasFindLocalDevice = false;

            Iterator it = discoveredDevices.keySet().iterator();

            while (it.hasNext()) {
                String hashGuid = (String) it.next();
                Map device = (Map) discoveredDevices.get(hashGuid);

                // Only replies whose HTTP field is exactly "200" are considered.
                if (!"200".equals(device.get("HTTP"))) {
                    continue;
                } else {
                    // Replies whose PARTID starts with "S-" or "FV-" are left out of both result
                    // lists.
                    if (TextUtils.isEmpty((String)device.get("PARTID"))
                            == false && ((String) device.get("PARTID")).startsWith("S-") == true) {
                        continue;
                    }
                    if (TextUtils.isEmpty((String)device.get("PARTID"))
                            == false && ((String) device.get("PARTID")).startsWith("FV-") == true) {
                        continue;
                    }

                    // With no server list, or an empty one, every remaining reply counts as
                    // unregistered.
                    if (deviceList == null) {
                        unRegDevices.add(device);
                        continue;
                    }

                    if (deviceList.size() == 0) {
                        unRegDevices.add(device);
                        continue;
                    }

                    String deviceHashGuid = (String) device.get("HASHGUID");
                    String location = (String) device.get("LOCATION");

                    int i;
                    // Linear search of the server list by hash GUID. Example: list holds A and B;
                    // reply A with a LOCATION gets that location written onto entity A, which goes
                    // to devices; reply C runs off the end and goes to unRegDevices.
                    for (i = 0; i < deviceList.size(); i++) {
                        DeviceEntity dev = (DeviceEntity) deviceList.get(i);
                        // A match with an empty LOCATION does not break, so the loop ends with i
                        // equal to the size and the reply is treated as unregistered.
                        if (deviceHashGuid.equals(dev.getDeviceHashGuid()) && !TextUtils.isEmpty(location)) {
                            dev.setLocation(location);
                            hasFindLocalDevice = true;
                            devices.add(dev);
                            break;
                        }
                    }

                    if (i == deviceList.size()) {
                        unRegDevices.add(device);
                    }

                }
            }

            // Nothing unregistered and no registered match found locally: the user is asked to
            // retry or go back instead of moving on.
            if (unRegDevices.size() == 0 && !hasFindLocalDevice) {
                showRetryDialog();
                return;
            }

            AppState.setRemoteDevices(unRegDevices);
            AppState.setPairingDevices(devices);

            // Every list entry with permission 3 whose model version differs from
            // DeviceSettings.modeTwo is stored as a registered device, whether or not it was seen
            // on the local network.
            for (DeviceEntity data : (List<DeviceEntity>) deviceList) {
                if(3 == data.getPermission() && !DeviceSettings.modeTwo.equals(data.getModelVersion())) {
                    regDevices.add(data);
                }
            }

            AppState.setDevices(regDevices);

            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            bundle.putBoolean("isFromWired", isFromWired);
            // Request code 2019 is what the result page's answer will come back under.
            startActivityForResultWithBundle(BuiltInAcSearchResultActivity.class, bundle, 2019);
        }
    }

    /**
     * Show retry dialog
     */
    private void showRetryDialog() {
        CommonDialog retryBuilterDialog = DialogFactory.createCommonDialog(null,
                getLocalizedString("P8201"), getLocalizedString("P8202"),
                getLocalizedString("P8203"), null,
                new CommonDialog.CommonDialogListenerAdapter() {

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        dialog.dismiss();
                        // Retry runs the full search again without clearing discoveredDevices, so
                        // earlier replies are kept.
                        startDiscovery();
                    }

                    @Override
                    public void onOk(CommonDialog commonDialog) {

                        commonDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        bundle.putBoolean("isFromWired", isFromWired);
                        // When the flow began on the router-change page it returns there;
                        // otherwise it returns to the wired or Wi-Fi confirmation instructions,
                        // chosen by isFromWired.
                        if (BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                            startActivityClearTopWithBundle(BuiltInRouterChangeActivity.class, bundle);
                        } else {
                            Class<?> clazz = isFromWired ?
                                    BuiltInWiredAcWifiConfirmationInstructionActivity.class : BuiltInAcWifiConfirmationInstructionActivity.class;
                            startActivityClearTopWithBundle(clazz, bundle);
                        }
                    }
                });

        retryBuilterDialog.setDismissed(true);
        retryBuilterDialog.show(getSupportFragmentManager(), "CommonDialog");

        // The spinner is stopped only here; on the navigation path it keeps running until the page
        // is left.
        stopSpinner();
    }

    private void startSpinner() {
        // Spins the waiting image around its own centre, one turn per 1000 ms, repeating until
        // cancelled.
        Animation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        waitingView.startAnimation(rotateAnimation);
    }

    private void stopSpinner() {
        Animation rotateAnimation = waitingView.getAnimation();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    public void onClick(View v) {
        // Taps refused by app.lockAction are ignored, so a burst of taps opens only one dialog.
        if (!app.lockAction(BuiltInAcWifiConnectionInProcessActivity.this, "button click @" + logTag)) {
            return;
        }

        showLogoutDialog();
    }

}
