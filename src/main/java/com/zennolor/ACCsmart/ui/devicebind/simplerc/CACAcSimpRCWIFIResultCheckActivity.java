/*
 * Shows the third step of the simplified RC flow: the Wi-Fi check result, with Next leading to
 * CACAcSimpRCWifiConnectionInProcessActivity and Confirm leading to
 * CACAcSimpRCWifiConnectionErrorActivity. When the "CAC_WIFI_FLAG_PAGE" extra is present, Next
 * first makes sure the phone is joined to the network whose SSID equals AppState.getUserName(). If
 * it is not, Next asks WifiConnector to connect. The WifiConnector listener set in setupViews then
 * either moves on or reconnects, retrying up to ten times before reporting failure. In debug mode
 * a failure only sets connectFailed, which onResume later turns into a dialog. The inner
 * WifiStateReceiver reacts to connectivity changes in the same way, but only after it has seen a
 * disconnect.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.WifiConnector;

/**
 * Simplified RC Step3 - Wi-Fi Result Check
 */
public class CACAcSimpRCWIFIResultCheckActivity extends SimpRCGuidanceBaseActivity {
    private static final String TAG = CACAcSimpRCWIFIResultCheckActivity.class.getSimpleName();
    private TextView resultContent;
    private TextView nextContent;
    private AutoSizeTextView nextButton;

    private TextView confirmContent;
    private Button confirmButton;

    /**
     * Built in onCreate. It unregisters itself through this field once the target network is
     * reached.
     */
    private WifiStateReceiver wifiReceiver;
    /**
     * Its queued callbacks are cleared whenever the target network is reached or a listener-based
     * connect succeeds.
     */
    private Handler handler = new Handler();

    private String startPage;
    /**
     * Null unless the "CAC_WIFI_FLAG_PAGE" extra is supplied. A non-null value makes Next connect
     * first instead of moving on directly.
     */
    private String wifiFlagPage;

    /**
     * Picks the Next button styling and, together with resumePending, decides whether onResume
     * forwards to the in-process screen.
     */
    private boolean changeWifi;
    private boolean resumePending;

    private String wifiPassword;
    /**
     * Number of reconnects already issued by onBind. It is reset in onCreate, after giving up, and
     * in onUnbind.
     */
    private int retryCount = 0;

    /**
     * Set only in debug mode when a connect attempt fails. onResume reads it once, clears it and
     * shows the failure dialog.
     */
    private boolean connectFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_simp_rc_result_check);

        resultContent = findViewById(R.id.cac_simp_rc_result_check_content);
        nextContent = findViewById(R.id.cac_simp_rc_result_check_next_content);
        nextButton = findViewById(R.id.cac_simp_rc_result_check_btn_next);

        confirmContent = findViewById(R.id.cac_simp_rc_result_check_confirm_content);
        confirmButton = findViewById(R.id.cac_simp_rc_result_check_btn_confirm);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            changeWifi = bundle.getBoolean("bundle_key_change_wifi", false);
            wifiPassword = bundle.getString("bundle_key_wifi_password");
            wifiFlagPage = bundle.getString("CAC_WIFI_FLAG_PAGE", null);
            resumePending = false;
        }

        wifiReceiver = new WifiStateReceiver(this);
        setupViews();
        // Each new instance starts with a fresh retry budget.
        retryCount = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resumePending is cleared before launching so a later resume does not open the in-process
        // screen again.
        if (changeWifi && resumePending) {
            resumePending = false;
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            dismissProgressDialog();
            startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2012);
        }
        // The deferred debug-mode failure is reported here with the E0040 text, which is formatted
        // with the SSID from AppState.getUserName().
        if (connectFailed) {
            connectFailed = false;
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            String errorMessage = builder.build(ErrorCodes.E02,
                    TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_CONNECT_TO_SSID");
            logSystemError(errorMessage);

            showMessageDialog(getLocalizedString("E0040", AppState.getUserName()), errorMessage, null);
        }
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P16806"));
        // Puts the two result lines in one view, separated by a newline.
        resultContent.setText(String.format("%s\n%s",
                getLocalizedString("P16801"),
                getLocalizedString("P16802")));
        nextContent.setText(getLocalizedString("P16803"));
        nextButton.setText(getLocalizedString("P16807"));
        nextButton.setOnClickListener(this::onClick);
        // When changeWifi is set, Next uses the active drawable with white text. Otherwise it uses
        // the common click selector.
        if (changeWifi) {
            nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button4_active));
            nextButton.setTextColor(Color.WHITE);
        } else {
            nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_common_button_click));
        }

        confirmContent.setText(getLocalizedString("P16804"));
        confirmButton.setText(getLocalizedString("P16805"));
        confirmButton.setOnClickListener(this::onClick);
        showStep1();

        // Of the listener's callbacks, only onBind and onUnbind act. They drive the connect-first
        // path started from Next.
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {

            }

            @Override
            public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                // Once a network is bound, success means the connected SSID equals
                // AppState.getUserName(). In that case the dialog is closed and the in-process
                // screen opens under request code 2019.
                if (AppState.getUserName().equals(WifiConnector.getInstance(CACAcSimpRCWIFIResultCheckActivity.this).getConnectedSsid())) {
                    dismissProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2019);
                } else {
                    // A mismatch triggers another connect. With retryCount going 0 through 9 that
                    // makes ten reconnects, and the eleventh mismatch (count 10) resets the
                    // counter and reports failure.
                    if (retryCount < 10) {
                        AppLogger.logDebug(TAG, "connect Wifi " + AppState.getUserName() + " ->Retry " + retryCount + " times");
                        retryCount++;
                        WifiConnector.getInstance(CACAcSimpRCWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                    } else {
                        retryCount = 0;
                        // Outside debug mode the failure dialog appears at once. In debug mode
                        // only connectFailed is set, for onResume to report.
                        if (!AppConstants.debugMode) {
                            ErrorMessageBuilder builder = new ErrorMessageBuilder();
                            String errorMessage = builder.build(ErrorCodes.E02,
                                    TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                            logSystemError(errorMessage);
                            showMessageDialog(getLocalizedString("E0026", AppState.getUserName()), errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog commonDialog) {
                                    commonDialog.dismiss();
                                }
                            });
                            dismissProgressDialog();
                        } else {
                            dismissProgressDialog();
                            connectFailed = true;
                        }
                    }
                }
            }

            @Override
            public void onResult(Boolean connected) {

            }

            @Override
            public void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                // The network callback handed in is unregistered, and the failure is then reported
                // the same way as when retries run out.
                retryCount = 0;
                cm.unregisterNetworkCallback(networkCallback);
                if (!AppConstants.debugMode) {
                    ErrorMessageBuilder builder = new ErrorMessageBuilder();
                    String errorMessage = builder.build(ErrorCodes.E02,
                            TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                    logSystemError(errorMessage);
                    showMessageDialog(getLocalizedString("E0026", AppState.getUserName()), errorMessage,
                            new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog commonDialog) {
                                    commonDialog.dismiss();
                                }
                            });
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    connectFailed = true;
                }
            }

            @Override
            public void onPermissionResult(Boolean aBoolean) {

            }

            @Override
            public void onLocationRequired() {

            }
        });
    }

    public void onClick(View v) {
        if(!app.lockAction(this,"button click @" + TAG)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        int id = v.getId();
        if (id == R.id.cac_simp_rc_result_check_btn_next) {
            progressDialog = showProgressDialog();
            // Connect-first path: if already on the target SSID, move on. Otherwise the result
            // arrives later through onBind or onUnbind, and the progress dialog stays open until
            // then.
            if (wifiFlagPage != null) {
                if (AppState.getUserName().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                    // Dismissal is posted to the main looper, so it runs after the activity start
                    // below has been issued.
                    new Handler().post(()-> dismissProgressDialog());
                    startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2012);
                } else {
                    WifiConnector.getInstance(this).connectWifi(AppState.getUserName(),wifiPassword,false);
                }
            } else {
                // Without the flag extra there is nothing to connect, so the dialog closes and the
                // in-process screen opens right away under request code 2012.
                dismissProgressDialog();
                startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2012);
            }
        } else if (id == R.id.cac_simp_rc_result_check_btn_confirm) {
            // Unlike the other transitions here, this one uses startActivityForResultWithBundle
            // rather than the no-history start.
            startActivityForResultWithBundle(CACAcSimpRCWifiConnectionErrorActivity.class, bundle, 2012);
        }
    }

    /**
     * Remembers whether Wi-Fi was seen disconnecting. Only a connect or connecting state that
     * follows a disconnect is acted on.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        boolean wasDisconnected;
        Context context;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
            ConnectivityManager systemService = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE));
            NetworkInfo wifiNetworkInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());
            switch (wifiNetworkInfo.getState()) {
                case CONNECTED:
                case CONNECTING:
                    // For example, DISCONNECTED followed by CONNECTED triggers handling, while
                    // CONNECTED arriving twice without a disconnect in between does nothing.
                    if (wasDisconnected) {
                        wasDisconnected = false;
                        // On the target SSID it moves on, clears queued handler work and
                        // unregisters this receiver so it fires no further transitions.
                        if (AppState.getUserName().equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                            dismissProgressDialog();
                            startActivityForResultNoHistory(CACAcSimpRCWifiConnectionInProcessActivity.class, bundle, 2012);
                            handler.removeCallbacksAndMessages(null);
                            unregisterReceiver(wifiReceiver);
                        } else {
                            // On another network it asks WifiConnector to join the target network
                            // and clears queued handler work if that succeeds. wasDisconnected is
                            // already false, so a new attempt waits for another disconnect.
                            WifiConnector.getInstance(CACAcSimpRCWIFIResultCheckActivity.this)
                                    .connectWifiWithListener(AppState.getUserName(),
                                            wifiPassword,
                                            new WifiConnector.ConnectResultListener() {
                                                @Override
                                                public void onConnectResult(boolean result) {
                                                    if (result) {
                                                        handler.removeCallbacksAndMessages(null);
                                                    }
                                                }
                                            },
                                            false);
                        }
                    }

                    break;
                case DISCONNECTED:
                case DISCONNECTING:
                    wasDisconnected = true;
                    break;
            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }
}
