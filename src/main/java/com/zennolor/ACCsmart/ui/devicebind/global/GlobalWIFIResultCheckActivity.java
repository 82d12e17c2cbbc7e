/*
 * Walks the user through confirming the device's Wi-Fi connection, then hands off to the
 * in-progress connection screen. onCreate binds views and fills texts. setupContent also installs
 * a WifiConnector status listener. Only after that are the start page, change-Wi-Fi flag and
 * password read from the launching intent, which works because the listener reads those fields
 * only when it fires. Pressing next either proceeds at once or asks WifiConnector to join the
 * network named by AppState.getUserName(). The listener's onBind then compares the joined SSID and
 * retries up to ten times before reporting an error.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.WifiConnector;

public class GlobalWIFIResultCheckActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalWIFIResultCheckActivity.class.getSimpleName();
    private ImageView statusImage;
    private Button confirmButton;
    private Button cancelButton;
    private TextView contentText;
    private TextView confirmContentText;
    private TextView nextContentText;
    private Button nextButton;
    /**
     * Built in onCreate; when it handles a Wi-Fi state broadcast it repeats the SSID check, and
     * after a match it unregisters itself.
     */
    private WifiStateReceiver receiver;
    private Handler handler = new Handler();
    private String startPage;
    private String wifiPassword;
    /**
     * When false, which is also the default if the intent lacks the extra, the next button skips
     * the SSID check and goes straight to the in-progress screen.
     */
    private boolean changeWifi;
    private boolean connectionDone;
    /**
     * Counts reconnect attempts made from onBind. Mismatching callbacks raise it from 0 to 10, and
     * the eleventh mismatch resets it to 0 and reports the error, so a later attempt gets a fresh
     * ten tries.
     */
    private int retryCount = 0;
    private final ErrorMessageBuilder errorMessages = new ErrorMessageBuilder();
    private final ErrorCodeMapper errorCodeBuilder = new ErrorCodeMapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_result_check);
        bindViews();
        // Runs before the extras are read, which is fine because the listener it installs reads
        // startPage and wifiPassword only when WifiConnector calls back.
        setupContent();

        Bundle args = getIntent().getExtras();
        if (args != null) {
            startPage = args.getString("BUNDLE_KEY_START_PAGE");
            changeWifi = args.getBoolean("bundle_key_change_wifi", false);
            wifiPassword = args.getString("bundle_key_wifi_password");
        }

        receiver = new WifiStateReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WifiConnector.getInstance(this).disconnect();
    }

    private void setupContent() {
        setHeaderTitle(getLocalizedString("P13905"));
        contentText.setText(getDeviceManager().getText(GuideKey.DEVICE_CONNECTED_WIFI_GUID_TIP));
        statusImage.setImageResource(getDeviceManager().getDrawable(GuideKey.DEVICE_CONNECTED_WIFI_GUID_TIP_DRAW));
        nextContentText.setText(getDeviceManager().getText(GuideKey.DEVICE_CONNECTED_WIFI_SUCCESSFUL));
        nextButton.setText(getLocalizedString("P13906"));
        nextButton.setOnClickListener(this::onClick);
        confirmContentText.setText(getDeviceManager().getText(GuideKey.DEVICE_CONNECTED_WIFI_FAILED));
        confirmButton.setText(getDeviceManager().getText(GuideKey.DEVICE_LOGIN_CHECK_BUTTON));
        confirmButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P13907"));
        cancelButton.setOnClickListener(this::onClick);
        showStep1();
        // onBind and onUnbind carry all the handling in this listener; the other four callbacks do
        // nothing here.
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {

            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {

                // Success means the SSID that WifiConnector reports as connected equals
                // AppState.getUserName(); only then is the progress dialog dismissed and the
                // in-progress screen opened with request code 2012 and the start page.
                if (AppState.getUserName().equals(WifiConnector.getInstance(GlobalWIFIResultCheckActivity.this).getConnectedSsid())) {
                    Bundle args = new Bundle();
                    args.putString("BUNDLE_KEY_START_PAGE", startPage);
                    dismissProgressDialog();
                    startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, args, 2012);
                } else if (retryCount < 10) {
                    // try to reconnect
                    retryCount++;
                    WifiConnector.getInstance(GlobalWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                } else {
                    // Reached on the eleventh mismatching onBind: counts 0 to 9 each allow a retry
                    // and become 1 to 10, and at 10 the counter is reset before the failure is
                    // reported.
                    retryCount = 0;
                    // Outside debug mode the failure is logged through logSystemError and shown in
                    // a close-confirm dialog built from code E02, this class's tag and the custom
                    // error for the SSID-connect key. In debug mode the dialog is skipped and only
                    // connectionDone is set.
                    if (!AppConstants.debugMode) {
                        String error = new ErrorMessageBuilder().buildMessage(ErrorCodes.E02, TAG);
                        error += new ErrorCodeMapper().getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                        logSystemError(error);
                        showCloseConfirmWithDismiss(getLocalizedString("E0026", AppState.getUserName()), error, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        connectionDone = true;
                    }
                }

            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // Unregisters the network callback it was handed before showing the error, so that
                // callback stops reporting for this attempt.
                connectivityManager.unregisterNetworkCallback(networkCallback);
                // Reports the same way as the retry-exhausted branch of onBind, but with message
                // key E0101 instead of E0026 and with no retry.
                if (!AppConstants.debugMode) {
                    String error = errorMessages.buildMessage(ErrorCodes.E02, TAG);
                    error += errorCodeBuilder.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                    logSystemError(error);
                    showCloseConfirmWithDismiss(getLocalizedString("E0101", AppState.getUserName()), error, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    connectionDone = true;
                }
            }

            @Override
            public void onWifiStateChanged() {
            }

            @Override
            public void onLocationRequired() {

            }

            @Override
            public void onPermissionResult(Boolean granted) {

            }

            @Override
            public void onResult(Boolean success) {

            }

        });
    }

    private void bindViews() {
        contentText = findViewById(R.id.global_result_check_content);
        statusImage = findViewById(R.id.global_result_device_statue_img);
        nextContentText = findViewById(R.id.global_result_check_next_content);
        nextButton = findViewById(R.id.global_result_check_btn_next);
        confirmContentText = findViewById(R.id.global_result_check_confirm_content);
        confirmButton = findViewById(R.id.global_result_check_btn_confirm);

        cancelButton = findViewById(R.id.global_result_check_btn_cancel);
    }

    public void onClick(View v) {
        // When app.lockAction returns false, the tap is dropped and no branch below runs.
        if (!app.lockAction(this, "button click @" + TAG)) return;

        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_START_PAGE", startPage);
        int i = v.getId();
        if (i == R.id.global_result_check_btn_next) {
            progressDialog = showProgressDialog();
            // With changeWifi set, the connected SSID decides the path. A match proceeds at once;
            // otherwise connectWifi is issued, the progress dialog stays up, and the listener's
            // onBind finishes the flow.
            if (changeWifi) {
                if (AppState.getUserName().equals(WifiConnector.getInstance(GlobalWIFIResultCheckActivity.this).getConnectedSsid())) {
                    // The dismissal is posted to the current looper instead of run inline, so it
                    // happens after this click handler returns.
                    new Handler().post(() -> dismissProgressDialog());
                    startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, args, 2012);
                } else {
                    WifiConnector.getInstance(GlobalWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                }
            } else {
                dismissProgressDialog();
                startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, args, 2012);
            }

        } else if (i == R.id.global_result_check_btn_confirm) {
            // Both the confirm and cancel paths drop the WifiConnector connection first; confirm
            // then opens the error screen with request code 2001.
            WifiConnector.getInstance(this).disconnect();
            startActivityForResultWithBundle(GlobalWifiConnectionErrorActivity.class, args, 2001);
        } else if (i == R.id.global_result_check_btn_cancel) {
            WifiConnector.getInstance(this).disconnect();
            showSkillUnlinkDialog();
        }
    }

    /**
     * Watches for a disconnect followed by a reconnect, then repeats the SSID check that onBind
     * uses; a mismatch asks WifiConnector to connect again.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        Context context;
        /**
         * Set on DISCONNECTING or DISCONNECTED and cleared on the next CONNECTING or CONNECTED.
         * This way each reconnect is handled once, and connected broadcasts with no disconnect
         * between them are ignored.
         */
        boolean wasDisconnected;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());

            switch (wifiNetworkInfo.getState()) {
                case DISCONNECTING:
                case DISCONNECTED:
                    wasDisconnected = true;
                    break;
                case CONNECTING:
                case CONNECTED:
                    if (wasDisconnected) {
                        wasDisconnected = false;
                        // On a match it opens the in-progress screen, clears pending handler work
                        // and unregisters itself, so later Wi-Fi broadcasts no longer reach it.
                        if (AppState.getUserName().equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                            Bundle args = new Bundle();
                            args.putString("BUNDLE_KEY_START_PAGE", startPage);
                            dismissProgressDialog();
                            startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, args, 2012);
                            handler.removeCallbacksAndMessages(null);
                            unregisterReceiver(receiver);
                        } else {
                            WifiConnector.getInstance(GlobalWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                        }
                    }
                    break;
                default:
                    break;
            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }
}
