/*
 * Handles the step after WPS mode, where the user continues, checks for errors or cancels.
 * Continuing either goes straight to GlobalWifiConnectionInProcessActivity or, when the intent set
 * bundle_key_change_wifi, first makes sure the phone is joined to the network named by
 * AppState.getUserName(). That check uses the shared WifiConnector singleton and a progress
 * dialog. The connector's listener, installed in setupContent, finishes the flow: onBind navigates
 * once the SSID matches or retries up to a limit, and onUnbind reports failure. In debug mode
 * failures are flagged and shown in onResume instead of at once, and onDestroy disconnects the
 * connector.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConnectionErrorActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.AppConstants;

public class IAQWpsModeConnectionResultActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQWpsModeConnectionResultActivity.class.getSimpleName();

    private String startPage;
    /**
     * False unless the intent sets it; chooses between the direct path and the
     * connect-then-continue path in onClick.
     */
    private boolean changeWifi;
    /**
     * Password passed to every connectWifi call; null when the extra is absent.
     */
    private String wifiPassword;

    private TextView contentText;
    private TextView contentText2;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView checkButton;
    private AutoSizeTextView cancelButton;

    private AutoSizeTextView step1Text;
    private AutoSizeTextView step2Text;

    private WifiStateReceiver wifiStateReceiver;
    /**
     * Set by the listener in debug mode instead of showing a dialog; onResume clears it and shows
     * the E0101 message once.
     */
    private boolean showErrorOnResume;

    private Handler handler = new Handler();

    /**
     * Counts reconnect attempts made from onBind when the SSID does not match; reset to zero when
     * the limit is reached.
     */
    private int retryCount = 0;
    private final ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
    private final ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iaq_wps_mode_connection_result);
        bindViews();
        setupContent();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            changeWifi = bundle.getBoolean("bundle_key_change_wifi", false);
            wifiPassword = bundle.getString("bundle_key_wifi_password");
        }

        // The receiver keeps this activity as appContext for its WifiConnector lookups.
        wifiStateReceiver = new WifiStateReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the WifiConnector connection whenever this screen is destroyed, whichever path was
        // taken.
        WifiConnector.getInstance(this).disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showErrorOnResume) {
            // Cleared before showing, so the message appears on one resume only.
            showErrorOnResume = false;
            showMessageOnly(getLocalizedString("E0101", AppState.getUserName()), null);
        }
    }

    private void setupContent() {
        setHeaderTitle(getLocalizedString("P13605"));
        contentText.setText(getLocalizedString("P52605"));
        contentText2.setText(getLocalizedString("P52611"));
        contentText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        step1Text.setText(getLocalizedString("P52606"));
        step2Text.setText(getLocalizedString("P52608"));

        nextButton.setText(getLocalizedString("P52607"));
        nextButton.setOnClickListener(this::onClick);

        checkButton.setText(getLocalizedString("P52609"));
        checkButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P52610"));
        cancelButton.setOnClickListener(this::onClick);

        showStep1();

        // Listen for the results of connecting to the device's Wi-Fi
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            // onResult, onWifiStateChanged, onPermissionResult and onLocationRequired are left
            // empty, so only onBind and onUnbind affect this screen.
            @Override
            public void onResult(Boolean isSuccess) {

            }

            @Override
            public void onWifiStateChanged() {
            }

            @Override
            public void onBind(ConnectivityManager mConnectivityManager, ConnectivityManager.NetworkCallback netCallback) {
                // Success case: the connected SSID equals AppState.getUserName(), so the progress
                // dialog is closed and the in-process screen opens with request code 2012, the
                // same code the direct match in onClick uses.
                if (AppState.getUserName().equals(WifiConnector.getInstance(IAQWpsModeConnectionResultActivity.this).getConnectedSsid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", IAQWpsModeConnectionResultActivity.this.startPage);
                    dismissProgressDialog();
                    IAQWpsModeConnectionResultActivity.this.startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2012);
                } else if (retryCount < 10) {
                    IAQWpsModeConnectionResultActivity.this.retryCount++;
                    WifiConnector.getInstance(IAQWpsModeConnectionResultActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                } else {
                    // Resetting here lets a later tap on next start a fresh run of ten retries.
                    retryCount = 0;
                    // Outside debug mode the failure is logged with the E02 code plus the mapped
                    // path and shown in a dialog whose OK just dismisses it. In debug mode the
                    // message is deferred to onResume through showErrorOnResume.
                    if (!AppConstants.debugMode) {
                        String erroCode1 = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG);
                        String path = new ErrorCodeMapper().getPath("ERROR_KEY_CONNECT_TO_SSID");
                        String logMessage = erroCode1 + path;
                        logSystemError(logMessage);

                        showCloseConfirmWithDismiss(getLocalizedString("E0026", AppState.getUserName()), logMessage,
                                new CommonDialog.CommonDialogListenerAdapter() {
                                    @Override
                                    public void onOk(CommonDialog commonDialog) {
                                        commonDialog.dismiss();
                                    }
                                });
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        showErrorOnResume = true;
                    }
                }
            }

            @Override
            public void onUnbind(ConnectivityManager mConnectivityManager, ConnectivityManager.NetworkCallback netCallback) {
                dismissProgressDialog();
                // The callback handed in by the connector is unregistered before any error
                // handling, so it receives no further network events.
                mConnectivityManager.unregisterNetworkCallback(netCallback);
                // Same reporting as at the retry limit in onBind, but with message E0101 and no
                // retry.
                if (!AppConstants.debugMode) {
                    String erroCode1 = errorMessageBuilder.build(ErrorCodes.E02, TAG);
                    String path = errorCodeMapper.getPath("ERROR_KEY_CONNECT_TO_SSID");
                    String logMessage = erroCode1 + path;
                    logSystemError(logMessage);

                    showCloseConfirmWithDismiss(getLocalizedString("E0101", AppState.getUserName()), logMessage,
                            new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog commonDialog) {
                                    commonDialog.dismiss();
                                }
                            });
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    showErrorOnResume = true;
                }
            }

            @Override
            public void onPermissionResult(Boolean ok) {

            }

            @Override
            public void onLocationRequired() {

            }
        });
    }

    /**
     * Static helper so the Runnable posted in onClick can close the dialog of the given activity.
     */
    private static void dismissProgress(IAQWpsModeConnectionResultActivity context) {
        context.dismissProgressDialog();
    }

    private void bindViews() {
        contentText = findViewById(R.id.iaq_wps_mode_connection_result_content);
        contentText2 = findViewById(R.id.iaq_wps_mode_connection_result_content_2);
        step1Text = findViewById(R.id.iaq_wps_mode_connection_result_step1);
        step2Text = findViewById(R.id.iaq_wps_mode_connection_result_step2);

        nextButton = findViewById(R.id.iaq_wps_mode_connection_result_btn_next);
        checkButton = findViewById(R.id.iaq_wps_mode_connection_result_btn_check);
        cancelButton = findViewById(R.id.iaq_wps_mode_connection_result_btn_cancel);
    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.iaq_wps_mode_connection_result_btn_next:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

                // On the reconnect path the dialog stays open until a listener callback dismisses
                // it.
                progressDialog = showProgressDialog();
                if (changeWifi) {
                    if (AppState.getUserName().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                        // The dismissal is posted to the main looper, so it runs after the
                        // startActivityForResultNoHistory call below rather than before it.
                        new Handler().post(() -> IAQWpsModeConnectionResultActivity.dismissProgress(IAQWpsModeConnectionResultActivity.this));
                        startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2012);
                    } else {
                        // Not yet on the target network: the outcome arrives through the
                        // listener's onBind or onUnbind.
                        WifiConnector.getInstance(this).connectWifi(AppState.getUserName(), wifiPassword, false);
                    }
                } else {
                    // Without a Wi-Fi change the dialog closes at once and navigation uses request
                    // code 2001 instead of 2012.
                    dismissProgressDialog();
                    startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2001);
                }
                break;

            case R.id.iaq_wps_mode_connection_result_btn_check:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Checking opens GlobalWifiConnectionErrorActivity with history kept.
                startActivityForResultWithBundle(GlobalWifiConnectionErrorActivity.class, bundle, 2001);
                break;

            case R.id.iaq_wps_mode_connection_result_btn_cancel:
                showSkillUnlinkDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Watches Wi-Fi state broadcasts and acts only on a reconnect, meaning CONNECTING or CONNECTED
     * seen after a DISCONNECTED or DISCONNECTING broadcast.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        /**
         * Starts false, so a first connected broadcast with no earlier disconnect is ignored.
         */
        boolean wasDisconnected;
        Context appContext;

        private WifiStateReceiver(Context context) {
            appContext = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo;
            wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());

            switch (wifiNetworkInfo.getState()) {
                case CONNECTING:
                case CONNECTED:
                    if (wasDisconnected) { // if disconnected/disconnecting before
                        // Cleared first so later connected broadcasts are ignored until another
                        // disconnect is seen.
                        wasDisconnected = false;

                        if (AppState.getUserName().equals(WifiConnector.getInstance(appContext).getConnectedSsid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                            dismissProgressDialog();
                            startActivityForResultNoHistory(GlobalWifiConnectionInProcessActivity.class, bundle, 2012);
                            // After a match the receiver clears the handler's queued work and
                            // unregisters itself, so this receiver navigates at most once.
                            handler.removeCallbacksAndMessages(null);
                            unregisterReceiver(wifiStateReceiver);

                        } else {
                            // On a different network it asks the connector to join the target SSID
                            // again, with no retry limit here, unlike onBind.
                            WifiConnector.getInstance(IAQWpsModeConnectionResultActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                        }
                    }
                    break;
                case DISCONNECTED:
                case DISCONNECTING:
                    wasDisconnected = true;
                    break;
                default:
                    break;
            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }
}
