/*
 * Searches the local network over SSDP while fetching the user's device list from the server, then
 * merges both once each side is done. SSDP responses arrive on the static uiHandler and are stored
 * by HASHGUID. A background HandlerThread runs the server request and sends the search 2 s after
 * start, and after 10 s discovery is marked finished. Each side sets its flag under the lock and
 * calls tryCompleteDiscovery, which acts only when both flags are true, then opens the search
 * result screen or an error dialog. onResume starts this cycle and onPause tears it down.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.guide.GuideKey;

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
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.network.AppConstants;
import app.network.ResultCode;
import app.network.SsdpDiscoverer;

public class GlobalWifiConnectionInProcessActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalWifiConnectionInProcessActivity.class.getSimpleName();
    private TextView contentTextView; // コンテンツ
    private TextView waitTextView; // メッセージ
    private AutoSizeTextView cancelButton; // キャンセルボタン
    private ImageView waitingView;
    private String startPage;

    private Lock lock = new ReentrantLock();

    private static HandlerThread handlerThread;
    /**
     * Static, so it is shared across instances and cleared only in onCreate; responses from an
     * earlier pass remain after a pause and resume. A later response with the same HASHGUID
     * replaces the earlier one.
     */
    private static final Map discoveryResults = new HashMap<String, Map>(); // SSDP応答：HASHGUIDごと
    private Thread discoveryThread;
    /**
     * Handles message 1001, whose obj is an SSDP response map; maps with an empty or missing
     * HASHGUID are dropped.
     */
    private static final android.os.Handler uiHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                AppLogger.logWarn(TAG, "MSG_ID_SSDP receive");
                Map mapResult = (Map) msg.obj;
                String deviceId=(String) mapResult.get("HASHGUID");
                if(!TextUtils.isEmpty(deviceId)) {
                    discoveryResults.put(deviceId, mapResult);
                }
            }
        }
    };
    /**
     * Both flags are reset in onCreate and stopDiscovery and set true by the two completion paths;
     * tryCompleteDiscovery unboxes them, so they must be assigned before it runs.
     */
    private static Boolean discoverFinished; // 応答受信終了フラグ
    private static Boolean deviceListFinished; // デバイスリスト取得終了フラグ

    private SsdpDiscoverer ssdpDiscoverer;
    private DeviceListRequest deviceListRequest;
    private List deviceEntities = null;

    /**
     * Failed server requests are retried up to 5 times, 2 s apart, before an error is shown.
     */
    private final int retryDelayMs = 2000;
    private final int maxRetryCount = 5;
    private Integer retryCount = 0;

    private Handler retryHandler;
    private Runnable retryRunnable;

    /**
     * Called from both completion paths and does nothing until both flags are true. stopDiscovery
     * then resets the flags, so a later call does nothing until a new pass completes both sides.
     */
    private void tryCompleteDiscovery() {
        AppLogger.logWarn(TAG, "mDiscCanFinish=" + discoverFinished + ", mGetDevFinish=" + deviceListFinished);
        if (discoverFinished && deviceListFinished) {
            stopDiscovery();
            List<Map> newDeviceDetectedList = new ArrayList<>();
            List<DeviceEntity> pairingDeviceDetectedList = new ArrayList<>();
            List<DeviceEntity> adminDeviceList = new ArrayList<>();
            Boolean pairingFlag = false; // 自分所有デバイスが見つかった

            for (String hashGuid : (Set<String>) discoveryResults.keySet()) {
                Map response = (Map) discoveryResults.get(hashGuid);
                // Responses whose HTTP is not 200, or whose PARTID is empty or does not start with
                // the device model prefix, are skipped.
                if (!"200".equals(response.get("HTTP"))) {
                    // 不正な応答だった場合、無視する
                    continue;
                }
                if (TextUtils.isEmpty((String) response.get("PARTID"))
                        || !((String) response.get("PARTID")).startsWith(getDeviceManager().getModelPrefix())) {
                    // PARTIDがWfアダプター仕様がではない場合、無視する
                    continue;
                }

                // With no server devices every valid response counts as new.
                if (deviceEntities == null || deviceEntities.size() == 0) {
                    // グローバルサーバにデバイスがない場合、新しいデバイスと判断する
                    newDeviceDetectedList.add(response);
                    continue;
                }

                String hashGuidResponse = (String) response.get("HASHGUID");
                String location = (String) response.get("LOCATION");

                boolean isDeviceDetected = false;
                // A response whose HASHGUID matches a server device and has a LOCATION marks that
                // device as owned and stores the location on it. A match without LOCATION breaks
                // out with isDeviceDetected still false, so the response counts as new, as does
                // one with no match. Example: server devices A and B, responses A with a location
                // and C: owned [A], new [C].
                for (int i = 0; i < deviceEntities.size(); i++) {
                    DeviceEntity deviceEntity = (DeviceEntity) deviceEntities.get(i);
                    if (hashGuidResponse != null && hashGuidResponse.equals(deviceEntity.getDeviceHashGuid())) {
                        // 応答のhashguidが、グローバルサーバのhashguidと一致している
                        if (TextUtils.isEmpty(location)) {
                            // locationを取得できなかった場合、新しいデバイスと判断する
                            break;
                        }
                        // 自分所有のデバイスと判断する
                        deviceEntity.setLocation(location);
                        pairingDeviceDetectedList.add(deviceEntity);
                        isDeviceDetected = true;
                        pairingFlag = true;
                        break;
                    }
                }

                if (!isDeviceDetected) {
                    // 新しいデバイスと判断する
                    newDeviceDetectedList.add(response);
                }
            }

            // Error when neither a new nor an owned device was found.
            if (newDeviceDetectedList.size() == 0 && !pairingFlag) {
                // 新しいデバイスも自分所有のデバイスも検出できなかった、エラーダイアログを出す
                showConnectionErrorDialog();
                return;
            }
            // When the flow started from the adapter exchange screen a new device is required, so
            // finding only owned devices is also an error. startPage is dereferenced here, so it
            // must be non-null.
            if (startPage.equals(GlobalAdapterExchangeActivity.class.getSimpleName())
                    && (newDeviceDetectedList.size() == 0) && pairingFlag) {
                // AdapterExchange場合、新しいデバイスを検出できなかった、エラーダイアログを出す
                showConnectionErrorDialog();
                return;
            }

            AppState.setRemoteDevices(newDeviceDetectedList);
            AppState.setPairingDevices(pairingDeviceDetectedList);

            // deviceEntities is non-null here because deviceListFinished is only set after a
            // successful response assigns it. Devices with permission 3 are stored through
            // AppState.setDevices.
            for (DeviceEntity on : (List<DeviceEntity>) deviceEntities) {
                // 権限が3のデバイス
                if (3 == on.getPermission().intValue()) {
                    adminDeviceList.add(on);
                }
            }
            AppState.setDevices(adminDeviceList);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            // The search result screen gets the start page and request code 2019.
            startActivityForResultWithBundle(GlobalSearchResultActivity.class,bundle, 2019);
        }
    }

    /**
     * Runs on the HandlerThread's looper. Message 1002 executes the server request prepared in
     * startDiscovery and calls sendSearchPana0133; the case falls through to the break.
     */
    private class DiscoveryHandler extends Handler {
        public DiscoveryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    // グローバルに対してデバイスリスト取得
                    deviceListRequest.execute();
                    ssdpDiscoverer.sendSearchPana0133();
                default:
                    break;
            }
        }
    }

    private void startSpinner() {
        // One full turn per second around the view's centre, repeated until stopSpinner cancels
        // it.
        final Animation rotation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
        rotation.setInterpolator( new LinearInterpolator() );
        rotation.setDuration(1000);
        rotation.setRepeatCount( Animation.INFINITE );
        rotation.setRepeatMode( Animation.RESTART );

        waitingView.startAnimation(rotation);
    }

    private void stopSpinner() {
        final Animation rotation = waitingView.getAnimation();
        if (rotation != null) {
            rotation.cancel();
        }
    }

    private void showConnectionErrorDialog() {
        // Open dialogs are dismissed first. Cancel restarts the whole search, including spinner,
        // threads and timers. OK returns with clear-top to the router change screen when the flow
        // began there, otherwise to the registration screen.
        dismissDialogs();
        CommonDialog.CommonDialogListenerAdapter commonDialogListenerAdapter = new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();

                startDiscovery();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

                if (GlobalRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                    startActivityClearTopWithBundle(GlobalRouterChangeActivity.class, bundle);
                } else {
                    startActivityClearTopWithBundle(GlobalRegistrationActivity.class, bundle);
                }
            }
        };

        CommonDialog dialog = DialogFactory.createCommonDialog(null,
                getDeviceManager().getText(GuideKey.WIFI_CON_ERROR_DIALOG_TIP),
                getDeviceManager().getText(GuideKey.DEVICE_LOGIN_RETRY_BUTTON),
                getDeviceManager().getText(GuideKey.DEVICE_LOGIN_REDO_BUTTON),
                null, commonDialogListenerAdapter);
        dialog.setDismissed(true);
        dialog.show(getSupportFragmentManager(), "CommonDialog");

        // The spinner stops while the dialog is up; startDiscovery restarts it.
        stopSpinner();
    }

    private void stopDiscovery() {
        // Because both flags are reset, a completion arriving afterwards cannot trigger the merge
        // until a new pass sets them again.
        if (discoveryThread != null)
            discoveryThread.interrupt();
        uiHandler.removeMessages(0);
        discoverFinished = false;
        deviceListFinished = false;
    }

    private void startDiscovery() {
        startSpinner();
        // An earlier HandlerThread is quit before a new one starts, so a resume does not leave the
        // previous looper running.
        if (handlerThread != null && handlerThread.getLooper() != null) {
            // looper一旦停止
            handlerThread.quit();
        }
        handlerThread = new android.os.HandlerThread("MyHandlerThread");
        handlerThread.start();
        Handler handler = new DiscoveryHandler(handlerThread.getLooper());
        // ソケットを開始
        ssdpDiscoverer = new SsdpDiscoverer(this, uiHandler);
        // The discoverer posts each response to uiHandler and runs on its own thread; the search
        // itself is sent from DiscoveryHandler later.
        Thread discoveryThread = new Thread(ssdpDiscoverer);
        discoveryThread.start();
        // After 2 s, message 1002 executes the server request and sends the search.
        handler.sendEmptyMessageDelayed(1002, 2000/*ms*/);

        // 10 秒後に応答受信を終了扱いとする
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLogger.logWarn(TAG, "discover can finish.");
                // Discovery counts as finished 10 s after start, whatever number of responses
                // arrived; the lock keeps this flag update and check from interleaving with the
                // device-list path.
                lock.lock();
                discoverFinished = true;
                tryCompleteDiscovery();
                lock.unlock();
            }
        }, 10000/*ms*/);

        // Prepares the server request with "101"; DiscoveryHandler calls execute on it later.
        deviceListRequest.getDeviceList("101");
    }

    private void setupViews() {
        setHeaderTitle(getDeviceManager().getText(GuideKey.CONNECTION_GUIDE));
        contentTextView.setText(getDeviceManager().getText(GuideKey.SEARCH_FOR_DEVICE_GUID_TIP));
        waitTextView.setText(getDeviceManager().getText(GuideKey.PLEASE_WAIT));
        cancelButton.setText(getLocalizedString("P13207"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
    }

    private void findViews() {
        contentTextView = findViewById(R.id.global_wifi_conn_proc_content);
        waitTextView = findViewById(R.id.global_wifi_conn_proc_wait);
        cancelButton = findViewById(R.id.global_wifi_conn_proc_btn_cancel);
        waitingView = findViewById(R.id.waiting_view);
    }

    /**
     * The only button is cancel, so any accepted tap shows the unlink dialog.
     */
    public void onClick(View v) {
        if (!app.lockAction(GlobalWifiConnectionInProcessActivity.this, "button click" + TAG)) {
            return; // Click guard
        }
        showSkillUnlinkDialog();
    }

    /**
     * Unlike the first attempt, a retry prepares and executes the request at once, on the main
     * looper, since retryHandler is created in onCreate.
     */
    private void retryDeviceList() {
        deviceListRequest.getDeviceList("101");
        deviceListRequest.execute();
    }

    /**
     * Reached through runOnUiThread from the success path.
     */
    private void onDeviceListResponse() {
        lock.lock();
        deviceListFinished = true;
        tryCompleteDiscovery();
        lock.unlock();
    }

    private void handleDeviceListResult(ResultCode resultCode, DeviceListEntity deviceListResponse) {
        // On success the retry counter resets and only devices whose module number starts with the
        // model prefix are kept; empty module numbers are dropped. An empty result still completes
        // the list side, and then every valid response counts as new.
        if (resultCode == ResultCode.SUCCESS) {
            retryCount = 0;

            deviceEntities = new ArrayList();
            for (DeviceEntity entity : deviceListResponse.getDeviceList()) {
                if (!TextUtils.isEmpty(entity.getDeviceModuleNumber())
                        && entity.getDeviceModuleNumber().startsWith(getDeviceManager().getModelPrefix()  )) {
                    deviceEntities.add(entity);
                }
            }
            // 結果判定はメインスレッドで行う
            runOnUiThread(() -> onDeviceListResponse());
        } else {
            // 取得に失敗は、5回までretry.
            if (retryCount < maxRetryCount) {
                retryCount++;

                // Only one retry is pending at a time. Example: failures 1 to 5 each schedule a
                // retry 2 s later; the sixth consecutive failure finds retryCount at 5, resets it
                // and shows the server error dialog, whose OK finishes this screen.
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(retryRunnable, retryDelayMs);
            } else {
                // endpoint error
                retryCount = 0; // reset
                // The error text joins the E03 message for this screen with the last error code;
                // it is logged and then shown in the dialog.
                String errorData = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
                logSystemError(errorData);
                showServerErrorWithDialog(resultCode, errorData, new FinishOnDismissListener(GlobalWifiConnectionInProcessActivity.this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_wifi_conn_proc);
        findViews();
        setupViews();
        hideMenuButton();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }

        // These static values are reset so flags and responses from a previous instance do not
        // carry over.
        discoverFinished = deviceListFinished = false;
        discoveryResults.clear();
        retryHandler = new Handler();
        retryRunnable = () -> retryDeviceList();

        deviceListRequest = new DeviceListRequest(this);
        // Every result, success or failure, is routed into handleDeviceListResult.
        deviceListRequest.setListener((result, response) ->
                handleDeviceListResult(result, (DeviceListEntity) response));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops discovery, in-flight server requests and pending retries;
        // onResume starts a full new pass.
        stopDiscovery();
        deviceListRequest.cancelRequests();
        retryHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startDiscovery();
    }


}
