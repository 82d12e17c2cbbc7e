/*
 * Waits for two separate results before it moves on: an SSDP search of the local network and the
 * account's device list from the server. onResume starts the discoverer on its own thread. After
 * 10 s a HandlerThread runs the device-list request and sends the search. After 20 s a timer marks
 * the discovery as able to finish. The list callback and the timer each set their own flag under
 * the shared lock, and whichever comes second runs checkDiscoveryFinished. That method splits the
 * discovered devices into ones matching the account list (pairing) and the rest (remote), stores
 * both in AppState and opens the search result screen, or it offers a no-device dialog. A failed
 * list request is retried every 2 s, up to 5 times.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import callback.ResponseCallback;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.SimpRCWIFISetupGuidanceActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;

import app.network.AppConstants;
import app.network.ResultCode;
import app.network.SsdpDiscoverer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CACAcSimpRCWifiConnectionInProcessActivity extends SimpRCGuidanceBaseActivity {

    private static final String TAG = CACAcSimpRCWifiConnectionInProcessActivity.class.getSimpleName();
    /**
     * Static map from HASHGUID to the raw SSDP response map. A later response with the same GUID
     * replaces the earlier one. It is cleared only in onCreate, so entries gathered before a pause
     * are kept after the resume.
     */
    private static final Map discoveredDevices = new HashMap();
    /**
     * Set by the 20 s timer. checkDiscoveryFinished proceeds only when this flag and getDevFinish
     * are both true.
     */
    private static Boolean discCanFinish;
    /**
     * Set when a device-list request succeeds.
     */
    private static Boolean getDevFinish;
    private AutoSizeTextView cancelButton;
    private TextView contentText;
    private TextView waitText;
    private ImageView waitingView;

    private Thread discoveryThread;
    private SsdpDiscoverer discoveryTask;

    /**
     * Guards the flag updates and the check that follows them, because the list callback and the
     * timer each set one flag and then test both.
     */
    private Lock lock = new ReentrantLock();
    private DeviceListRequest deviceRequest;
    /**
     * Stays null until the first successful response. After that it holds only the filtered
     * DeviceEntity objects.
     */
    private List deviceList = null;
    private Handler handler;
    private Runnable retryRunnable;
    private final int retryDelay = 2000; // Delay time before retry (milliseconds)
    private final int maxRetry = 5; // Maximum number of retries
    /**
     * Counts failed list requests in a row. It is reset to 0 on success and after giving up.
     */
    private Integer retryCount = 0;
    private String mStartPage;
    /**
     * Static, so a later startDiscovery can quit the looper thread made by an earlier one before
     * it creates a new one.
     */
    private static HandlerThread handlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the main layout of the screen.
        setContentView(R.layout.activity_cac_simp_rc_wifi_conn_proc);

        // Reference all UI components from XML layout
        contentText = findViewById(R.id.cac_simp_rc_wifi_conn_proc_content);
        waitText = findViewById(R.id.cac_simp_rc_wifi_conn_proc_wait);
        cancelButton = findViewById(R.id.cac_simp_rc_wifi_conn_proc_btn_cancel);
        waitingView = findViewById(R.id.waiting_view);

        hideMenuButton();
        // Draw UI.
        setupProcessViews();

        // Get the page that started this screen.
        Bundle b = this.getIntent().getExtras();
        mStartPage = b.getString("BUNDLE_KEY_START_PAGE");

        // Both flags are static, so they are cleared here to stop a finished wait from an earlier
        // instance from counting.
        getDevFinish = discCanFinish = false;

        discoveredDevices.clear();

        handler = new Handler();

        // Each retry prepares the list request again and sends it.
        retryRunnable = () -> {
            refreshDeviceList();
        };

        deviceRequest = new DeviceListRequest(this);

        deviceRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(final ResultCode status, Object data) {
                DeviceListEntity deviceListEntity = (DeviceListEntity) data;
                handleResponse(status, deviceListEntity);
            }

            public void handleResponse(final ResultCode status, final DeviceListEntity devListRsp) {
                if (ResultCode.SUCCESS == status) {
                    retryCount = 0;
                    deviceList = new ArrayList();
                    // Only entities whose device type string is "5", "4" or "6" are kept. All
                    // others are dropped.
                    for (DeviceEntity dev : devListRsp.getDeviceList()) {
                        if ("5".equals(dev.getDeviceType()) || "4".equals(dev.getDeviceType()) || "6".equals(dev.getDeviceType())) {
                            deviceList.add(dev);
                        }
                    }
                    lock.lock();
                    getDevFinish = true;
                    checkDiscoveryFinished();
                    lock.unlock();
                } else {
                    // Trace from a count of 0: failures at counts 0 to 4 each schedule a retry,
                    // giving 5 retries. The sixth failure in a row, at count 5, shows the error
                    // dialog.
                    if (retryCount < maxRetry) {
                        // Up to 5 times are retried(repeatedly attempts 5 times until successful results are available).
                        retryCount++;
                        // Clearing the handler first leaves at most one retry waiting.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(retryRunnable, retryDelay);
                    } else {
                        // The number of retries exceeds the upper limit
                        retryCount = 0;
                        // UI Control
                        String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                        logSystemError(errorMsg);
                        showResultDialog(status, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                                // Confirming the error dialog closes this screen.
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    private void setupProcessViews() {
        // Draw static UI content from language resources
        setHeaderTitle(getLocalizedString("P16101"));
        contentText.setText(getLocalizedString("P16102"));
        waitText.setText(getLocalizedString("P16103"));
        cancelButton.setText(getLocalizedString("P16104"));
        // Bind event handler
        cancelButton.setOnClickListener(this::onClick);
        // Hide menuButton
        hideMenuImage();
    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        // With the lock granted, any click opens the logout dialog, whichever view sent it.
        showLogoutDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the discovery wait, cancels the list request and drops pending retries. onResume
        // then starts the whole sequence again.
        resetDiscovery();
        deviceRequest.cancelRequests();
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        startDiscovery();
    }


    private void refreshDeviceList() {
        deviceRequest.fetchDeviceList("");
        deviceRequest.execute();
    }

    /**
     * Clears both flags, so the next startDiscovery begins a fresh wait for both results.
     */
    private void resetDiscovery() {
        if (discoveryThread != null) {
            discoveryThread.interrupt();
        }
        ssdpHandler.removeMessages(0);
        discCanFinish = getDevFinish = false;
    }

    private void startDiscovery() {
        startWaitingAnimation();
        // Quits the looper left by an earlier run before a new HandlerThread takes its place.
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.quit();
        }
        // Create and start HandlerThread
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        final Handler delayedTaskHandler = new DelayedTaskHandler(handlerThread.getLooper());
        // The discoverer reports each response to ssdpHandler, which records it in
        // discoveredDevices.
        discoveryTask = new SsdpDiscoverer(this, ssdpHandler);
        new Thread(discoveryTask).start();
        // Send the search request after 10 seconds
        delayedTaskHandler.sendEmptyMessageDelayed(1002, 10000L);

        // After 20 s the discovery side counts as done. If the device list has already arrived,
        // this call completes the check.
        ssdpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLogger.logWarn(TAG, "discover can finish.");
                lock.lock();
                discCanFinish = true;
                checkDiscoveryFinished();
                lock.unlock();
            }
        }, 20000L);

        // This only prepares the request. It is sent when message 1002 fires, in the same
        // fetch-then-execute order that refreshDeviceList uses.
        deviceRequest.fetchDeviceList("");
    }

    /**
     * Runs on the looper of handlerThread and acts only on message 1002.
     */
    private class DelayedTaskHandler extends Handler {
        public DelayedTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                deviceRequest.execute();
                discoveryTask.sendSearchPana0130();
            }
        }
    }


    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the activity. Responses without a HASHGUID are not stored.
     */
    private final Handler ssdpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1001: SSDP response received
            if (msg.what == 1001) {
                AppLogger.logWarn(TAG, "MSG_ID_SSDP receive");
                Map rspData = (Map) msg.obj;
                String hashGuid = (String) rspData.get("HASHGUID");
                if (!TextUtils.isEmpty(hashGuid)) {
                    discoveredDevices.put(hashGuid, rspData);
                }
            }

        }
    };

    /**
     * Runs only when both flags are true. The early resetDiscovery clears them, so a second call
     * from the other side does nothing.
     */
    private void checkDiscoveryFinished() {
        AppLogger.logWarn(TAG, "mDiscCanFinish=" + discCanFinish + ", mGetDevFinish=" + getDevFinish);
        if (discCanFinish && getDevFinish) {
            resetDiscovery();
            List pairingDevices = new ArrayList();

            List devices = new ArrayList();

            List remoteDevices = new ArrayList();

            boolean hasPairingDevice = false;
            for (Object key : discoveredDevices.keySet()) {
                Map ssdpInfo = (Map) discoveredDevices.get(key);

                // Skip entries without HTTP 200 or whose part id does not start with "S-" (or starts with "FV-")
                if (!"200".equals(ssdpInfo.get("HTTP"))
                        || TextUtils.isEmpty((String) ssdpInfo.get("PARTID"))
                        || !((String) ssdpInfo.get("PARTID")).startsWith("S-")
                        || (!TextUtils.isEmpty((String) ssdpInfo.get("PARTID")) && ((String) ssdpInfo.get("PARTID")).startsWith("FV-"))) {
                    continue;
                }

                // When the account has no matching devices, every valid response counts as remote.
                if (deviceList == null || deviceList.size() == 0) {
                    remoteDevices.add(ssdpInfo);
                    continue;
                }

                String key_HASHGUID = (String) ssdpInfo.get("HASHGUID");
                String key_LOCATION = (String) ssdpInfo.get("LOCATION");

                // i is declared outside the loop so that, afterwards, i equal to the list size
                // means no match was found. Example: with 3 entries and no match, i ends at 3 and
                // the response is added to remoteDevices.
                int i = 0;
                for (i = 0; i < deviceList.size(); i++) {
                    DeviceEntity dev = (DeviceEntity) deviceList.get(i);
                    // A match needs the same GUID and a non-empty LOCATION. A GUID match with an
                    // empty LOCATION still ends up as remote.
                    if (key_HASHGUID.equals(dev.getDeviceHashGuid())
                            && !TextUtils.isEmpty(key_LOCATION)) {
                        // The entity from the account list is given the network LOCATION and is
                        // added to the pairing list itself.
                        dev.setLocation(key_LOCATION);
                        pairingDevices.add(dev);
                        hasPairingDevice = true;
                        break;
                    }
                }
                if (i == deviceList.size()) {
                    remoteDevices.add(ssdpInfo);
                }
            }

            //Check and process devices
            if (remoteDevices.size() == 0 && !hasPairingDevice) {
                //No device is found. Displays dialog.
                showNoDeviceDialog();
                return;
            }

            // These lists go to AppState for the search result screen to read.
            AppState.setRemoteDevices(remoteDevices);
            AppState.setPairingDevices(pairingDevices);

            // get and set the list of devices with permission 3
            for (Object o : deviceList) {
                DeviceEntity d = (DeviceEntity) o;
                if (3 == d.getPermission()) {
                    devices.add(d);
                }
            }
            AppState.setDevices(devices);

            Bundle b = new Bundle();
            b.putString("BUNDLE_KEY_START_PAGE", mStartPage);
            // The search result screen is opened for a result with request code 2019.
            startActivityForResultWithBundle(CACAcSimpRCSearchResultActivity.class, b, 2019);
        }
    }

    private void showNoDeviceDialog() {
        dismissDialogs();
        CommonDialog.CommonDialogListenerAdapter listener = new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
                // resetDiscovery has already cleared the flags, so cancel starts a completely new
                // search and a new wait.
                startDiscovery();

            }

            @Override
            public void onOk(CommonDialog dialog) {
                dialog.dismiss();

                // Returns to the start page named by its class simple name. Any other start page
                // leads to the setup guidance screen, which receives the start page under the V2
                // key.
                if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(mStartPage)) {
                    startActivityClearTopSimple(V2ModuleReplaceDeviceActivity.class);
                } else if (V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(mStartPage)) {
                    startActivityClearTopSimple(V2ModuleChangeRouterSettingsActivity.class);
                } else {
                    Bundle b = new Bundle();
                    b.putString("BUNDLE_KEY_START_PAGE_V2", mStartPage);
                    startActivityClearTopWithBundle(SimpRCWIFISetupGuidanceActivity.class, b);
                }
            }
        };

        CommonDialog dialog = DialogFactory.createCommonDialog(null, getLocalizedString("P17201"), getLocalizedString("P17202"), getLocalizedString("P17203"), null, listener);

        dialog.setDismissed(true);
        dialog.show(this.getSupportFragmentManager(), "CommonDialog");

        // The spinner stops while the dialog is shown. startDiscovery starts it again on a retry.
        stopWaitingAnimation();
    }


    private void startWaitingAnimation() {
        // Rotates the view a full turn about its own centre.
        Animation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        // One turn takes 1 s, at a constant speed, and repeats until stopWaitingAnimation cancels
        // it.
        rotateAnimation.setDuration(1000); // rotate time: 1s
        rotateAnimation.setRepeatCount(Animation.INFINITE); // Set infinite loop
        rotateAnimation.setRepeatMode(Animation.RESTART);

        waitingView.startAnimation(rotateAnimation);
    }

    private void stopWaitingAnimation() {
        Animation animation = waitingView.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }
}
