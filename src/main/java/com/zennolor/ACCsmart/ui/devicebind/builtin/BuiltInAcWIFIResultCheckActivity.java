/*
 * Guides the user through checking the Wi-Fi result of a built-in AC and moves to
 * BuiltInAcWifiConnectionInProcessActivity once the phone is on the network whose SSID equals
 * AppState.getUserName(). onCreate reads the flow flags and password from the extras, then
 * setupViews binds the texts and registers a WifiConnector listener whose onBind and onUnbind
 * callbacks drive a reconnect loop. The next button either proceeds directly or starts
 * connectWifi, and onBind then checks the SSID, retries up to ten times or reports error E02. In
 * debug mode errors are deferred through pendingError to the next onResume, and the confirm button
 * disconnects and opens the error screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.WifiConnector;

public class BuiltInAcWIFIResultCheckActivity extends GuidanceBaseActivity {
    /** Log tag */
    private static final String TAG = BuiltInAcWIFIResultCheckActivity.class.getSimpleName();
    private String startPage;
    /**
     * Read from the extras; onResume moves on automatically only when this flag and pendingResume
     * are both true.
     */
    private boolean wifiChanged;
    private boolean fromWired;
    private TextView contentText;
    private TextView nextContentText;
    private AutoSizeTextView nextButton;
    private TextView confirmContentText;
    private AutoSizeTextView confirmButton;
    private boolean pendingResume;
    /**
     * Set instead of showing the E02 dialog when AppConstants.debugMode is on; onResume shows the
     * dialog and then clears the flag.
     */
    private boolean pendingError;
    private TextView imgInfoText;
    /**
     * Password from the extras, reused on every connectWifi retry.
     */
    private String wifiPassword;
    private Handler handler = new Handler();
    /**
     * Counts connectWifi retries made from onBind; it is reset to zero only after the retry limit
     * is reached.
     */
    private int retryCount = 0;
    /**
     * Non-null when the extras carry BUILTIN_WIFI_FLAG_PAGE; the next button then checks the SSID
     * and may connect instead of moving on directly.
     */
    private String wifiFlagPage;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Get log tag
     *
     * @return String
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Static helper, so the Handler-posted lambda in onClick can close the spinner of the given
     * activity.
     */
    private static void dismissLoading(BuiltInAcWIFIResultCheckActivity activity) {
            activity.dismissProgressDialog();
    }

    private void applyTypefaceForLanguage() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            imgInfoText.setTypeface(getRegularTypeface());
            nextContentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            confirmContentText.setTypeface(getRegularTypeface());
            confirmButton.setTypeface(getRegularTypeface());
        }
    }

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P7807"));
        // setting text for all elements
        contentText.setText(getLocalizedString("P7801"));
        imgInfoText.setText(getLocalizedString("P7805"));
        nextContentText.setText(getLocalizedString("P7802"));
        nextButton.setText(getLocalizedString("P7808"));
        nextButton.setOnClickListener(this::onClick);
        confirmContentText.setText(getLocalizedString("P7803"));
        confirmButton.setText(getLocalizedString("P7804"));
        confirmButton.setOnClickListener(this::onClick);
        showStep1();
        // Registered on the shared WifiConnector instance; only onBind and onUnbind act, and the
        // other callbacks are empty.
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {

            }

            @Override
            public void onResult(Boolean isEnable) {

            }

            @Override
            public void onPermissionResult(Boolean permissionGranted) {

            }

            @Override
            public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                // Success means the connected SSID equals AppState.getUserName(); the spinner
                // closes and the in-process screen opens with request code 2012.
                if (AppState.getUserName().equals(WifiConnector.getInstance(BuiltInAcWIFIResultCheckActivity.this).getConnectedSsid())) {
                    dismissProgressDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    bundle.putBoolean("isFromWired", fromWired);
                    startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle, 2012);
                } else {
                    // Ten retries follow the first attempt: retryCount climbs from 0 to 10, and
                    // the eleventh mismatching onBind resets it and reports E02 with code 8606.
                    if (retryCount < 10) {
                        retryCount++;
                        WifiConnector.getInstance(BuiltInAcWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                    } else {
                        retryCount = 0;
                        // Outside debug mode the error is logged and shown at once; in debug mode
                        // only the spinner closes and pendingError defers the dialog to onResume.
                        if (!AppConstants.debugMode) {
                            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                            String resultMsg = errorMessageBuilder.buildErrorMessage(ErrorCodes.E02, getLogTag(), 8606);
                            logSystemError(resultMsg);
                            showCloseDialog(getLocalizedString("E0026", AppState.getUserName()), resultMsg, new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            dismissProgressDialog();
                        } else {
                            dismissProgressDialog();
                            pendingError = true;
                        }
                    }
                }
            }

            @Override
            public void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // Unregisters the network callback first, then reports E02 / 8606 in the same way
                // as the retry limit.
                cm.unregisterNetworkCallback(networkCallback);
                if (!AppConstants.debugMode) {
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
                    String resultMsg = errorMessageBuilder.buildErrorMessage(ErrorCodes.E02, getLogTag(), 8606);
                    logSystemError(resultMsg);
                    showCloseDialog(getLocalizedString("E0026", AppState.getUserName()), resultMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    pendingError = true;
                }
            }

            @Override
            public void onLocationRequired() {

            }
        });
        applyTypefaceForLanguage();
    }
    private void findViews() {
        contentText = findViewById(R.id.builtin_result_check_content);
        imgInfoText = findViewById(R.id.builtin_result_img_info);
        nextContentText = findViewById(R.id.builtin_result_check_next_content);
        nextButton = findViewById(R.id.builtin_result_check_btn_next);
        confirmContentText = findViewById(R.id.builtin_result_check_confirm_content);
        confirmButton = findViewById(R.id.builtin_result_check_btn_confirm);
    }
    public void onClick(View view) {
        boolean isValid = app.lockAction(this, "button click @" + TAG);
        if (!isValid) {
            return;
        }
        // Both buttons share this bundle carrying the start page and the wired flag.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putBoolean("isFromWired", fromWired);
        int viewId = view.getId();
        if (viewId == R.id.builtin_result_check_btn_next) {
            progressDialog = showProgressDialog();
            // Without a flag page the SSID is not checked, and the in-process screen opens at
            // once.
            if (wifiFlagPage != null) {
                if (AppState.getUserName().equals(WifiConnector.getInstance(BuiltInAcWIFIResultCheckActivity.this).getConnectedSsid())) {
                    // Dismissal is posted to run after this click handler returns, while the
                    // in-process screen is started immediately.
                    new Handler().post(() -> dismissLoading(this));
                    startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle, 2012);
                } else {
                    // The outcome arrives later in onBind or onUnbind, and the spinner stays up
                    // until then.
                    WifiConnector.getInstance(this).connectWifi(AppState.getUserName(), wifiPassword, false);
                }
            } else {
                dismissProgressDialog();
                startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle, 2012);
            }
        } else if (viewId == R.id.builtin_result_check_btn_confirm) {
            // Disconnects before opening the error screen, which uses
            // startActivityForResultWithBundle rather than the no-history variant.
            WifiConnector.getInstance(this).disconnect();
            startActivityForResultWithBundle(BuiltInAcWifiConnectionErrorActivity.class, bundle, 2012);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_result_check);
        findViews();
        // Extras are dereferenced directly; the Wi-Fi flags default to false and the flag page to
        // null when absent.
        Bundle bundle = getIntent().getExtras();
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        wifiChanged = bundle.getBoolean("bundle_key_change_wifi", false);
        fromWired = bundle.getBoolean("isFromWired", false);
        wifiPassword = bundle.getString("bundle_key_wifi_password");
        wifiFlagPage = bundle.getString("BUILTIN_WIFI_FLAG_PAGE", null);
        pendingResume = false;
        // Constructed here only; its onReceive unregisters it after a successful reconnect.
        wifiStateReceiver = new WifiStateReceiver(this);
        setupViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the shared WifiConnector whenever this screen is destroyed.
        WifiConnector.getInstance(this).disconnect();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be true to move on; pendingResume is cleared first, so the screen opens
        // once per qualifying resume.
        if (wifiChanged && pendingResume) {
            pendingResume = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromWired", fromWired);
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            dismissProgressDialog();
            startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle, 2012);
        }
        // Shows the E02 dialog deferred in debug mode, with no listener, and clears the flag so it
        // appears once.
        if (pendingError) {
            pendingError = false;
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
            String resultMsg = errorMessageBuilder.buildErrorMessage(ErrorCodes.E02, TAG, 8606);
            logSystemError(resultMsg);
            showCloseDialog(getLocalizedString("E0026", AppState.getUserName()), resultMsg, null);
        }
    }
    /**
     * Acts on a reconnect only after it has seen a disconnect, so repeated connected broadcasts do
     * nothing. Example: DISCONNECTED sets wasDisconnected, the following CONNECTING runs the SSID
     * check once and clears the flag, and the next CONNECTED is ignored.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        boolean wasDisconnected;
        Context context;
        private WifiStateReceiver(Context context) {
            this.context = context;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(getLogTag(), "WifiStateReceiver onReceive START");
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the TYPE_WIFI network info; states other than the four listed pass through the
            // switch unchanged.
            @SuppressWarnings("deprecation")
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(getLogTag(), "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());
            switch (wifiNetworkInfo.getState()) {
                case DISCONNECTED:
                case DISCONNECTING:
                    wasDisconnected = true;
                    break;
                case CONNECTING:
                case CONNECTED:
                    if (wasDisconnected) {
                        wasDisconnected = false;
                        // On a match it moves on, clears every pending handler message and
                        // unregisters itself; otherwise it calls connectWifi again without
                        // touching retryCount.
                        if (AppState.getUserName().equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                            bundle.putBoolean("isFromWired", fromWired);
                            dismissProgressDialog();
                            startActivityForResultNoHistory(BuiltInAcWifiConnectionInProcessActivity.class, bundle, 2012);
                            handler.removeCallbacksAndMessages(null);
                            unregisterReceiver(wifiStateReceiver);
                        } else {
                            WifiConnector.getInstance(BuiltInAcWIFIResultCheckActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                        }
                    }
                    break;
            }
            AppLogger.logDebug(getLogTag(), "WifiStateReceiver onReceive END");
        }
    }
}
