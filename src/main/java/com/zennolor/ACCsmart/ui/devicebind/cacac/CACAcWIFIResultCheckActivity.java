/*
 * Checks the Wi-Fi result step of the binding guide and moves to the Wi-Fi connection in-process
 * page once the phone is on the expected network. The expected SSID is the value of
 * AppState.getUserName(), and the password arrives in the intent. Next either proceeds at once, or
 * asks WifiConnector to connect and waits for the listener installed in initViews. That listener
 * compares SSIDs again, reconnects up to ten times, and otherwise reports an error, or in debug
 * mode saves the error for onResume. Confirm disconnects and opens the error page. onDestroy
 * always disconnects WifiConnector.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.WifiConnector;

public class CACAcWIFIResultCheckActivity extends GuidanceBaseActivity {
    private static final String TAG = CACAcWIFIResultCheckActivity.class.getSimpleName();
    private TextView contentText, nextContentText, confirmContent;
    private AutoSizeTextView nextButton;
    private Button confirmButton;
    private String startPage, wifiPassword;
    private WifiStateReceiver stateReceiver;
    /**
     * changeWifi comes from the intent and sets the next button style; onResume only opens the
     * in-process page when pendingConnect is also true.
     */
    private boolean changeWifi, pendingConnect;
    /**
     * Callbacks on this handler are cleared when the state receiver proceeds to the next page.
     */
    private Handler handler = new Handler();
    /**
     * Counts reconnect attempts made by onBind after an SSID mismatch; it is reset to 0 when the
     * error is reported.
     */
    private int retryCount = 0;
    private final ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
    private final ErrorCodeMapper errorBuilder = new ErrorCodeMapper();
    private String cacWifiFlagPage;
    /**
     * Set in debug mode instead of showing the SSID error dialog right away; onResume shows it
     * once and clears it.
     */
    private boolean ssidErrorPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_result_check);

        contentText = findViewById(R.id.cac_result_check_content);
        nextContentText = findViewById(R.id.cac_result_check_next_content);
        nextButton = findViewById(R.id.cac_result_check_btn_next);
        confirmContent = findViewById(R.id.cac_result_check_confirm_content);
        confirmButton = findViewById(R.id.cac_result_check_btn_confirm);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            // Without the extra, changeWifi is false and the next button gets the standard
            // selector background.
            changeWifi = bundle.getBoolean("bundle_key_change_wifi", false);
            wifiPassword = bundle.getString("bundle_key_wifi_password");
            // A null flag page makes next skip the SSID check and open the in-process page
            // directly.
            cacWifiFlagPage = bundle.getString("CAC_WIFI_FLAG_PAGE", null);
            pendingConnect = false;
        }

        stateReceiver = new WifiStateReceiver(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting on destroy ends any WifiConnector connection this screen started.
        WifiConnector.getInstance(this).disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (changeWifi && pendingConnect) {
            // The flag is cleared first so the in-process page opens only once per resume.
            pendingConnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            dismissProgressDialog();
            startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, bundle,
                    2012);
        }

        if (ssidErrorPending) {
            ssidErrorPending = false;
            String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, TAG) +
                    new ErrorCodeMapper().getCustomError("ERROR_KEY_CONNECT_TO_SSID");
            // The deferred error uses the E00153 title with a null listener, unlike the dialogs in
            // the listener.
            showDialogWithButtons(getLocalizedString("E00153", AppState.getUserName()),
                    errorMessage, null);
        }
    }

    /**
     * Initialize views.
     */
    private void initViews() {
        setHeaderTitle(getLocalizedString("P10806"));
        contentText.setText(getLocalizedString("P10801"));
        nextContentText.setText(getLocalizedString("P10802"));
        nextButton.setText(getLocalizedString("P10809"));
        nextButton.setOnClickListener(this::onClick);
        // With changeWifi the next button uses the active drawable with white text.
        if (changeWifi) {
            nextButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button4_active));
            nextButton.setTextColor(Color.WHITE);
        } else {
            nextButton.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.selector_common_button_click));
        }
        confirmContent.setText(getLocalizedString("P10803"));
        confirmButton.setText(getLocalizedString("P10804"));
        confirmButton.setOnClickListener(this::onClick);

        showStep1();

        // This listener answers the connectWifi calls made from onClick, from its own retry path
        // and from the state receiver.
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onUnbind(ConnectivityManager cm,
                                 ConnectivityManager.NetworkCallback callback) {
                dismissProgressDialog();
                // The network callback is unregistered before the error is built, so the failed
                // request is no longer followed.
                cm.unregisterNetworkCallback(callback);

                // Outside debug mode the error is logged and shown now; in debug mode it waits for
                // the next onResume.
                if (!AppConstants.debugMode) {
                    String errorMessage = messageBuilder.buildErrorMessage(ErrorCodes.E02, TAG)
                            + errorBuilder.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                    CACAcWIFIResultCheckActivity.this.logSystemError(errorMessage);
                    CommonDialog.CommonDialogListenerAdapter listener = new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    showDialogWithButtons(
                            getLocalizedString("E00153", AppState.getUserName()),
                            errorMessage,
                            listener);
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    ssidErrorPending = true;
                }
            }

            @Override
            public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback callback) {
                // The bound network counts only if the connected SSID equals the expected name;
                // otherwise another connect attempt is made.
                if (AppState.getUserName().equals(WifiConnector.getInstance(CACAcWIFIResultCheckActivity.this).getConnectedSsid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    dismissProgressDialog();
                    startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, bundle,
                            2012);
                } else if (retryCount < 10) {
                    retryCount++;
                    WifiConnector.getInstance(CACAcWIFIResultCheckActivity.this).connectWifi(
                            AppState.getUserName(), wifiPassword, false);
                } else {
                    // Resetting allows another full ten attempts if the user presses next again.
                    retryCount = 0;
                    if (!AppConstants.debugMode) {
                        String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, TAG) +
                                new ErrorCodeMapper().getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                        CACAcWIFIResultCheckActivity.this.logSystemError(errorMessage);
                        CommonDialog.CommonDialogListenerAdapter listener = new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        };
                        showDialogWithButtons(
                                getLocalizedString("E0026", AppState.getUserName()),
                                errorMessage,
                                listener);
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        ssidErrorPending = true;
                    }
                }
            }

            @Override
            public void onLocationRequired() {
            }

            @Override
            public void onResult(Boolean isAvailable) {
            }

            @Override
            public void onWifiStateChanged() {

            }

            @Override
            public void onPermissionResult(Boolean result) {

            }
        });

        applyLocaleTypeface();
    }

    /**
     * This method for apply locale font for device register screen
     */
    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextContentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            confirmContent.setTypeface(getRegularTypeface());
            confirmButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        // Both buttons pass the start page forward with request code 2012.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        if (v.getId() == R.id.cac_result_check_btn_next) {
            progressDialog = showProgressDialog();
            if (cacWifiFlagPage != null) {
                // When the phone is already on the expected SSID, no connect call is made.
                if (AppState.getUserName().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                    // Posting to a Handler makes the dialog dismissal run after this click handler
                    // returns, once the next activity has been started.
                    new Handler().post(() -> dismissLoading(this));
                    startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, bundle,
                            2012);
                } else {
                    WifiConnector.getInstance(this).connectWifi(
                            AppState.getUserName(), wifiPassword, false);
                }
            } else {
                dismissProgressDialog();
                startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, bundle,
                        2012);
            }
        } else if (v.getId() == R.id.cac_result_check_btn_confirm) {
            // Confirm drops the Wi-Fi connection before opening the error page.
            WifiConnector.getInstance(this).disconnect();
            startActivityForResultWithBundle(CACAcWifiConnectionErrorActivity.class, bundle,
                    2012);
        }
    }

    /**
     * Broadcast Receiver class for handle broadcast
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        Context context;
        /**
         * Records that a disconnect was seen, so only a later reconnect triggers the SSID check.
         */
        boolean wasDisconnected;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG,
                    "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());
            // Only a change from disconnected back to connecting or connected acts; repeated
            // connected states without a disconnect in between do nothing.
            switch (wifiNetworkInfo.getState()) {
                case DISCONNECTED:
                case DISCONNECTING:
                    wasDisconnected = true;
                    break;
                case CONNECTING:
                case CONNECTED:
                    if (wasDisconnected) {
                        wasDisconnected = false;
                        if (AppState.getUserName().equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                            dismissProgressDialog();
                            startActivityForResultNoHistory(CACAcWifiConnectionInProcessActivity.class, bundle, 2012);
                            // After moving on, pending handler callbacks are removed and the
                            // receiver unregisters itself so it cannot navigate again.
                            handler.removeCallbacksAndMessages(null);
                            unregisterReceiver(stateReceiver);
                        } else {
                            // A different SSID leads to another connect attempt with the saved
                            // password.
                            WifiConnector.getInstance(CACAcWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                        }
                    }
                    break;
                default:
                    break;
            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }

    /**
     * Static so the posted lambda only needs the activity passed in.
     */
    private static void dismissLoading(CACAcWIFIResultCheckActivity activity) {
        activity.dismissProgressDialog();
    }
}
