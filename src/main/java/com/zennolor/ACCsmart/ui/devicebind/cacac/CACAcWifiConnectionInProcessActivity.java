/*
 * Waits for the air conditioner to appear by running two searches side by side. An SSDP discovery
 * sends replies as message 1001 to a static handler, which stores them by HASHGUID, and a cloud
 * device-list request is retried on failure. discoveryFinished is set when a 20 s timer fires and
 * deviceListFinished when the list arrives; whichever is set second triggers
 * finishDiscoveryIfReady under a shared lock. That method sorts replies into pairing and remote
 * devices, stores them in AppState and opens the search result screen, or shows a not-found
 * dialog. Searching starts in onResume and is torn down in onPause.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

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

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.ChooseCACModuleActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.network.AppConstants;
import app.network.ResultCode;
import app.network.SsdpDiscoverer;

/**
 * CAC AC Wi-Fi接続中画面
 * ＜機能概要＞
 * CAC-AC接続でエアコンのWi-Fi接続を行う時に、Wi-Fi接続中の内容を表示する画面。
 */
public class CACAcWifiConnectionInProcessActivity extends GuidanceBaseActivity {

    private static final String TAG = "CACAcWifiConnectionInProcessActivity";

    // 内容(P10102)
    private TextView contentText;

    // お待ちください... (P10103)
    private TextView waitText;

    // キャンセル (P10104)
    private AutoSizeTextView cancelButton;
    private ImageView waitingView;

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P10101"));
        // 内容(P10102)
        contentText.setText(getLocalizedString("P10102"));
        // お待ちください... (P10103)
        waitText.setText(getLocalizedString("P10103"));
        // キャンセル
        cancelButton.setText(getLocalizedString("P10104"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();

    }

    /**
     * Makes one full turn every 1000 ms around the image centre at constant speed, restarting
     * until cancelled.
     */
    private void startWaitingAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        waitingView.startAnimation(rotateAnimation);
    }

    /**
     * Cancels only if an animation is attached, so it does nothing when no spinner is running.
     */
    private void stopWaitingAnimation() {
        Animation animation = waitingView.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * The cancel button is the only view given this listener; each accepted tap opens
     * showLogoutDialog.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        showLogoutDialog();
    }

    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_wifi_conn_proc);
        contentText = findViewById(R.id.cac_wifi_conn_proc_content);
        waitText = findViewById(R.id.cac_wifi_conn_proc_wait);
        cancelButton = findViewById(R.id.cac_wifi_conn_proc_btn_cancel);
        waitingView = findViewById(R.id.waiting_view);
        hideMenuButton();
        setupViews();
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");

        // These fields are static and outlive the activity instance, so they are reset here.
        // discoveredDevices is cleared only here, not when the search restarts.
        discoveryFinished = deviceListFinished = false;
        discoveredDevices.clear();
        timeoutHandler = new Handler();
        fetchDevicesTask = this::fetchDeviceList;
        requester = new DeviceListRequest(this);
        // Cloud results go to onDeviceListResult, with the payload cast to DeviceListEntity.
        requester.setListener((status, data) -> onDeviceListResult(status, (DeviceListEntity) data));
    }

    /**
     * Stops the SSDP work, cancels the cloud request, drops any pending retry and hides the
     * progress dialog. Leaving the screen thus ends the whole search, and onResume starts it again
     * from the beginning.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopDiscovery();
        requester.cancel();
        timeoutHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startDiscovery();
    }

    /**
     * Guards each flag update together with the readiness check, which come from both the 20 s
     * timer callback and the cloud result.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Cloud devices of type "5", "4" or "6"; null until the first successful list, and empty when
     * none match.
     */
    private List candidateDevices = null;

    private SsdpDiscoverer ssdpSearchTask;
    private DeviceListRequest requester;
    private Runnable fetchDevicesTask;
    private Handler timeoutHandler;
    /**
     * Failed list requests are retried every 2000 ms up to 5 times, so at most six requests are
     * made before the error dialog.
     */
    private final int RETRY_DELAY_MS = 2000;
    private final int MAX_RETRY = 5;
    private Integer retryCount = 0;

    /**
     * Resets both flags, so after a restart both searches must complete again before the flow
     * moves on.
     */
    private void stopDiscovery() {
        if (discoveryThread != null) {
            discoveryThread.interrupt();//先尝试停止
        }
        ssdpHandler.removeMessages(0);
        discoveryFinished = deviceListFinished = false;
    }

    /**
     * Static, so each new search can quit the looper left by the previous one before starting its
     * own.
     */
    private static HandlerThread handlerThread;
    private Thread discoveryThread;

    /**
     * Runs on every onResume and on every retry from the not-found dialog. It starts the spinner,
     * replaces the background looper, launches the SSDP thread, schedules message 1002 after 10 s
     * and the finish timer after 20 s, and calls fetchDeviceList on the cloud request.
     */
    private void startDiscovery() {
        startWaitingAnimation();
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        ConnectionHandler connectionHandler = new ConnectionHandler(handlerThread.getLooper());
        ssdpSearchTask = new SsdpDiscoverer(this, ssdpHandler);
        new Thread(ssdpSearchTask).start();
        // After 10 s the background handler sends the SSDP search. The 20 s timer below then marks
        // discovery as finished.
        connectionHandler.sendEmptyMessageDelayed(1002, 10000);
        // After 20 s discovery counts as done however many replies arrived; if the device list is
        // already in, this call moves the flow on.
        ssdpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLogger.logWarn(TAG, "discover can finish.");
                lock.lock();
                discoveryFinished = true;
                finishDiscoveryIfReady();
                lock.unlock();
            }
        }, 20000);
        // 请求cloud
        requester.fetchDeviceList("");
    }

    /**
     * Shared by all instances and handles only message 1001. A reply without HASHGUID is dropped,
     * and a later reply with the same HASHGUID replaces the earlier one.
     */
    private static final Handler ssdpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    AppLogger.logWarn(TAG, "MSG_ID_SSDP receive");
                    Map object = (Map) msg.obj;
                    String hashguid = (String) object.get("HASHGUID");
                    if (!TextUtils.isEmpty(hashguid)) {
                        discoveredDevices.put(hashguid, object);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Boolean objects read with && in finishDiscoveryIfReady; onCreate sets both to false before
     * any search starts.
     */
    private static Boolean discoveryFinished;
    private static Boolean deviceListFinished;
    private static final Map discoveredDevices = new HashMap();

    /**
     * Bound to the HandlerThread's looper, so requester.execute and the SSDP search call run on
     * that background thread.
     */
    private class ConnectionHandler extends Handler {

        public ConnectionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                requester.execute();
                ssdpSearchTask.sendSearchPana0130();
            }
        }
    }


    /**
     * Retry path: calls fetchDeviceList and execute at once, without the 10 s delay used by the
     * first attempt.
     */
    private void fetchDeviceList() {
        requester.fetchDeviceList("");
        requester.execute();
    }

    /**
     * On success it resets the retry count, keeps type 5, 4 and 6 entries as candidates and marks
     * the list as done. On failure it schedules a retry or, once MAX_RETRY retries are used,
     * reports the error.
     */
    private void onDeviceListResult(ResultCode errorCode, DeviceListEntity data) {
        if (ResultCode.SUCCESS == errorCode) {
            retryCount = 0;
            // 设备类型为 "5"、"4"、"6" 的设备作为候选
            candidateDevices = new ArrayList();
            List<DeviceEntity> deviceList = data.getDeviceList();
            for (DeviceEntity entity : deviceList) {
                if ("5".equals(entity.getDeviceType()) ||
                        "4".equals(entity.getDeviceType()) ||
                        "6".equals(entity.getDeviceType())) {
                    candidateDevices.add(entity);
                }
            }
            lock.lock();
            deviceListFinished = true;
            finishDiscoveryIfReady();
            lock.unlock();
        } else {
            if (retryCount < MAX_RETRY) {
                retryCount++;
                // Clearing first keeps at most one retry pending at any time.
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.postDelayed(fetchDevicesTask, RETRY_DELAY_MS);
            } else {
                // Example: the sixth failure in a row finds retryCount at 5, so the message is
                // built from E03, this screen's tag and the last error code, then logged and
                // shown. OK on that dialog finishes the activity.
                String error = new ErrorMessageBuilder().buildMessage(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                retryCount = 0;
                logSystemError(error);
                showErrorWithMessage(errorCode, error, new FinishDialogListener(this));
            }
        }
    }

    private void finishDiscoveryIfReady() {
        AppLogger.logWarn(TAG, "mDiscCanFinish=" + discoveryFinished + ", mGetDevFinish=" + deviceListFinished);
        // Either caller may come first; only the call that finds both flags true does the work.
        // Its stopDiscovery call resets the flags so the work is not repeated.
        if (discoveryFinished && deviceListFinished) {
            stopDiscovery();
            List pairingList = new ArrayList();
            List deviceList = new ArrayList();
            List remoteDevices = new ArrayList();
            boolean isPairing = false;
            for (Object o : discoveredDevices.keySet()) {
                String hashGuid = (String) o;
                Map responses = (Map) discoveredDevices.get(hashGuid);
                // 只有"HTTP":"200"且"PARTID"以"S-"开头（且不以"FV-"开头）的才表示是需要处理的
                if ("200".equals(responses.get("HTTP")) && !TextUtils.isEmpty((String) responses.get("PARTID")) && ((String) responses.get("PARTID")).startsWith("S-")) {
                    if (TextUtils.isEmpty((String) responses.get("PARTID")) || !((String) responses.get("PARTID")).startsWith("FV-")) {
                        // With no candidates, every accepted reply is a remote device. Otherwise a
                        // reply becomes a pairing device only if its HASHGUID equals a candidate's
                        // hash GUID and it has a LOCATION.
                        if (candidateDevices == null || candidateDevices.size() == 0) {
                            remoteDevices.add(responses);
                        } else {
                            String responseHashGuid = (String) responses.get("HASHGUID");
                            boolean isHashGuidMatch = false;
                            String location = (String) responses.get("LOCATION");
                            for (int i = 0; i < candidateDevices.size(); i++) {
                                DeviceEntity entity = (DeviceEntity) candidateDevices.get(i);
                                // Example: a candidate A with hash GUID g1, plus replies for g1
                                // with a LOCATION and for g2, gives pairingList [A with that
                                // location] and remoteDevices [the g2 reply]. A g1 reply without a
                                // LOCATION would go to remoteDevices instead.
                                if (responseHashGuid.equals(entity.getDeviceHashGuid()) && !TextUtils.isEmpty(location)) {
                                    entity.setLocation(location);
                                    pairingList.add(entity);
                                    isPairing = true;
                                    isHashGuidMatch = true;
                                    break;
                                }
                            }
                            if (!isHashGuidMatch) {
                                remoteDevices.add(responses);
                            }

                        }
                    }
                }
            }
            // When nothing is paired and nothing is remote, the not-found dialog is shown and
            // AppState is left untouched.
            if (remoteDevices.size() == 0 && !isPairing) {
                // 找不到机器，弹对话框
                showNotFoundDialog();
                return;
            } else {
                AppState.setRemoteDevices(remoteDevices);
            }
            AppState.setPairingDevices(pairingList);
            // Only candidates whose permission value is 3 go into the device list stored in
            // AppState.
            for (Iterator iterator = candidateDevices.iterator(); iterator.hasNext(); ) {
                DeviceEntity deviceEntity = (DeviceEntity) iterator.next();
                if (3 == deviceEntity.getPermission().intValue())
                    deviceList.add(deviceEntity);
            }

            AppState.setDevices(deviceList);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // Request code 2019 identifies this launch when its result comes back; the start page
            // is passed on.
            startActivityForResultWithBundle(CACAcSearchResultActivity.class, bundle, 2019);

        }
    }

    /**
     * 找不到机器，弹dialog
     */
    private void showNotFoundDialog() {

        dismissProgressDialog();

        // Cancel starts a fresh search in the same activity; OK leaves the flow for a screen
        // chosen by startPage.
        CommonDialog.CommonDialogListenerAdapter listener = new CommonDialog.CommonDialogListenerAdapter() {

            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
                startDiscovery();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                dialog.dismiss();
                // startPage is compared with the simple class names of the two V2 screens. Any
                // other value, including null, leads to ChooseCACModuleActivity with the start
                // page under BUNDLE_KEY_START_PAGE_V2.
                if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                    openActivity(V2ModuleReplaceDeviceActivity.class);
                } else if (V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                    openActivity(V2ModuleChangeRouterSettingsActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
                    startActivityWithBundle(ChooseCACModuleActivity.class, bundle);
                }

            }
        };
        CommonDialog dialog = DialogFactory.createCommonDialog(null, getLocalizedString("P11201"), getLocalizedString("P11203"), getLocalizedString("P11204"), null, listener);

        dialog.setDismissed(true);

        dialog.show(getSupportFragmentManager(), "CommonDialog");

        //关闭等待动画
        stopWaitingAnimation();


    }

    /**
     * Static nested class that holds the activity in an explicit field; OK dismisses the error
     * dialog and finishes the screen.
     */
    private static class FinishDialogListener extends CommonDialog.CommonDialogListenerAdapter {
        final CACAcWifiConnectionInProcessActivity activity;

        FinishDialogListener(CACAcWifiConnectionInProcessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOk(CommonDialog dialog) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
