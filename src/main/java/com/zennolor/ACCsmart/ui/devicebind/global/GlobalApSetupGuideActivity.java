/*
 * Walks the user through putting a device into access-point mode. It joins the phone to the
 * device's own Wi-Fi, the SSID from getDeviceManager().getFooter, requests the device's AP list,
 * and sends the device the SSID held in AppState.getUserName() with a password. The next button
 * either scans at once, when the phone is already on the device SSID, or connects first. In that
 * case the WifiConnector status listener registered in onResume picks the flow up again in onBind.
 * SsidScanCallback handles the AP list reply and opens the password dialog, whose value reaches
 * configureDeviceWifi. The retry count, MAC address and helpers are shared with SsidScanCallback
 * through package-private accessors.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.SetWifiPwdDialog;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalApSetupGuideActivity extends GuidanceBaseActivity {
    private final static String TAG = GlobalApSetupGuideActivity.class.getSimpleName();
    /**
     * One dialog instance is reused on every call to showWifiPasswordDialog, which resets its MAC,
     * mode and listener before each show.
     */
    private final SetWifiPwdDialog wifiPwdDialog = new SetWifiPwdDialog();
    /**
     * Built in onCreate; onReceive unregisters it once the phone is back on the device SSID and
     * the next step has started.
     */
    private WifiStateReceiver wifiReceiver;
    private TextView contentText;
    private ImageView contentImage;
    private TextView step1Text;
    private ImageView step1Image;
    private TextView step2Text;
    private ImageView step2Image;
    private TextView step3Text;
    private ImageView step3Image;
    private TextView step4Text;
    private Button nextButton;
    private Button cancelButton;
    /**
     * Read from the BUNDLE_KEY_START_PAGE extra and stays null without extras; it is forwarded to
     * every following screen and picks where the configureDeviceWifi error path goes.
     */
    private String startPage;
    /**
     * Set by SsidScanCallback from a 'MAC:' line of the AP list reply, then handed to the password
     * dialog.
     */
    private String macAddress;
    /**
     * WifiStateReceiver clears this handler, but scheduleRescan posts on a fresh Handler, so
     * clearing this one does not cancel a pending scan.
     */
    private final Handler handler = new Handler();
    /**
     * Set instead of showing the connect error when AppConstants.debugMode is on; onResume shows
     * that error once and clears the flag.
     */
    private boolean connectFailed = false;
    /**
     * Number of failed AP list requests, raised by SsidScanCallback.onError and compared with 5
     * there.
     */
    private int scanRetryCount = 0;
    private final ErrorMessageBuilder messageFormatter = new ErrorMessageBuilder();
    private final ErrorCodeMapper errorMessages = new ErrorCodeMapper();

    /**
     * Acts only on a disconnect followed by a connect, so repeated CONNECTING or CONNECTED
     * broadcasts with no disconnect between them do nothing.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        Context context;
        /**
         * When non-null, this value is sent to configureDeviceWifi once the phone is on the device
         * SSID; when null, an AP list scan is scheduled instead.
         */
        String pendingSsid;
        boolean wasDisconnected;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
            // Only the current Wi-Fi network state is read from ConnectivityManager; the broadcast
            // intent itself is not inspected.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());

            switch (wifiNetworkInfo.getState()) {
                case DISCONNECTED:
                    // fallthrough
                case DISCONNECTING:
                    wasDisconnected = true;
                    break;
                case CONNECTING:
                    // fallthrough
                case CONNECTED:
                    if (wasDisconnected) {
                        // Reset first so that this reconnect is handled once; a later connect
                        // needs a fresh disconnect before it is acted on again.
                        wasDisconnected = false;

                        if (pendingSsid != null) {
                            // On the device SSID: pending handler work is dropped, the credentials
                            // are sent, and the receiver is unregistered so later network changes
                            // cannot send them again.
                            if (getDeviceManager().getFooter(GlobalApSetupGuideActivity.this).equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                handler.removeCallbacksAndMessages(null);
                                configureDeviceWifi(pendingSsid);
                                unregisterReceiver(wifiReceiver);
                                dismissProgressDialog();
                            } else {
                                // On any other network, reconnect to the device SSID with the
                                // subtitle value; the next disconnect and connect pair brings
                                // control back here.
                                WifiConnector.getInstance(this.context).connectWifi(getDeviceManager().getFooter(this.context), getDeviceManager().getSubtitle(this.context), true);
                            }

                        } else {
                            // Same check with nothing pending: an AP list scan is scheduled two
                            // seconds later before the receiver is unregistered.
                            if (getDeviceManager().getFooter(this.context).equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                scheduleRescan();
                                handler.removeCallbacksAndMessages(null);
                                unregisterReceiver(wifiReceiver);
                                dismissProgressDialog();
                            } else {
                                WifiConnector.getInstance(this.context).connectWifi(getDeviceManager().getFooter(this.context), getDeviceManager().getSubtitle(this.context), true);
                            }
                        }
                    }
                    break;
                case SUSPENDED:
                    break;
                case UNKNOWN:
                    break;
                default:
                    break;

            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }

    /**
     * Runs scanSsidList 2000 ms later on the calling thread's looper. The first scan and every
     * retry from SsidScanCallback go through here, so retries are also spaced two seconds apart.
     */
    private void scheduleRescan() {
        new Handler().postDelayed(this::scanSsidList, 2000);
    }

    /**
     * Fills the title, instruction texts, step images and button labels from device-manager text
     * and drawables keyed by GuideKey. It then shows step 1 and stores the device SSID in
     * WifiConnector as the saved SSID. It must run after bindViews, because it writes into the
     * views that method looks up.
     */
    private void bindGuideContent() {
        setHeaderTitle(getLocalizedString("P13806"));

        contentText.setText(getDeviceManager().getText(GuideKey.PREPARE_START_AP_MODE));
        contentImage.setImageResource(getDeviceManager().getDrawable(GuideKey.PREPARE_START_AP_MODE_DRAW));
        step1Text.setText(getDeviceManager().getText(GuideKey.START_AP_MODE_STEP1_WORD));
        step1Image.setImageResource(getDeviceManager().getDrawable(GuideKey.START_AP_MODE_STEP1_DRAW));
        step2Text.setText(getDeviceManager().getText(GuideKey.START_AP_MODE_STEP2_WORD));
        step2Image.setImageResource(getDeviceManager().getDrawable(GuideKey.START_AP_MODE_STEP2_DRAW));
        step3Text.setText(getDeviceManager().getText(GuideKey.START_AP_MODE_STEP3_WORD));
        step3Image.setImageResource(getDeviceManager().getDrawable(GuideKey.START_AP_MODE_STEP3_DRAW));
        step4Text.setText(getDeviceManager().getText(GuideKey.START_AP_MODE_STEP_LAST));

        nextButton.setText(getLocalizedString("P13807"));
        // Both buttons share onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P13808"));
        cancelButton.setOnClickListener(this::onClick);

        showStep1();
        WifiConnector.getInstance(this).setSavedSsid(getDeviceManager().getFooter(this));
    }

    private void bindViews() {
        contentText = findViewById(R.id.global_ap_guide_content);
        contentImage = findViewById(R.id.global_ap_guide_content_img);
        step1Text = findViewById(R.id.global_ap_guide_step1);
        step1Image = findViewById(R.id.global_ap_guide_step1_img);
        step2Text = findViewById(R.id.global_ap_guide_step2);
        step2Image = findViewById(R.id.global_ap_guide_step2_img);
        step3Text = findViewById(R.id.global_ap_guide_step3);
        step3Image = findViewById(R.id.global_ap_guide_step3_img);
        step4Text = findViewById(R.id.global_ap_guide_step4);
        nextButton = findViewById(R.id.global_ap_guide_btn_next);
        cancelButton = findViewById(R.id.global_ap_guide_btn_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_ap_guide);

        // The layout is set first because bindViews looks its views up in it, and bindGuideContent
        // in turn needs those views.
        bindViews();
        bindGuideContent();

        wifiReceiver = new WifiStateReceiver(this);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs left open from before the pause are closed before any new error is shown.
        dismissDialogs();
        // A connect failure recorded in debug mode while the activity was away is reported here
        // once, with the device SSID in the title.
        if (connectFailed) {
            connectFailed = false;
            String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                                  errorMessages.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
            showCloseConfirmWithDismiss(getLocalizedString("E0101", getDeviceManager().getFooter(this)), errorMessage, null);
        }

        // The WifiConnector listener is registered again on every resume, so it stays tied to this
        // activity each time it returns to the foreground.
        checkNetworkState();


    }

    /**
     * Installs the WifiConnector status listener that drives the flow after a connect attempt;
     * each callback closes the progress dialog first.
     */
    private void checkNetworkState() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {
                dismissProgressDialog();
            }

            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                if (getDeviceManager().getFooter(GlobalApSetupGuideActivity.this).equals(WifiConnector.getInstance(GlobalApSetupGuideActivity.this).getConnectedSsid())) {
                    String gateway = WifiConnector.getInstance(GlobalApSetupGuideActivity.this).getDefaultGateway();
                    if (TextUtils.isEmpty(gateway)) {
                        scheduleRescan();
                    } else {
                        configureDeviceWifi(gateway);
                    }
                } else {
                    // Wrong network: drop it and connect to the device SSID again, which leads
                    // back to this callback.
                    WifiConnector.getInstance(GlobalApSetupGuideActivity.this).disconnect();
                    WifiConnector.getInstance(GlobalApSetupGuideActivity.this).connectWifi(getDeviceManager().getFooter(GlobalApSetupGuideActivity.this), getDeviceManager().getSubtitle(GlobalApSetupGuideActivity.this), true);
                }
            }

            @Override
            public void onResult(Boolean enable) {
                dismissProgressDialog();
                // The Boolean may be null; only an explicit true logs and shows the home SSID
                // error.
                if (enable != null && enable) {
                    String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                                          errorMessages.getCustomError("ERROR_KEY_GET_HOME_SSID");
                    logSystemError(errorMessage);

                    showCloseConfirmWithDismiss(getLocalizedString("E0102"), errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dismissProgressDialog();
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // The network callback is unregistered before the error is handled, so it ends
                // with this failed attempt.
                connectivityManager.unregisterNetworkCallback(networkCallback);
                // In debug mode the error is deferred through connectFailed to the next onResume.
                if(!AppConstants.debugMode){
                    String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                            errorMessages.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                    logSystemError(errorMessage);

                    showCloseConfirmWithDismiss(getLocalizedString("E0101", getDeviceManager().getFooter(GlobalApSetupGuideActivity.this)), errorMessage, null);

                }else{
                    connectFailed = true;
                }
            }

            @Override
            public void onLocationRequired() {
                dismissProgressDialog();
                // flag chooses which settings page the OK button in showLocationPermissionDialog
                // opens on the one device model it checks; true selects location settings.
                flag = true;
                showLocationPermissionDialog();
            }

            @Override
            public void onPermissionResult(Boolean isGranted) {
                dismissProgressDialog();
                if (isGranted != null && isGranted) {
                    showLocationPermissionDialog();
                }
            }
        });
    }

    /**
     * Reuses an open progress dialog or shows one, then requests the AP list. The client is built
     * from the device manager's title, and the reply goes to a new SsidScanCallback that works on
     * this activity's shared state.
     */
    private void scanSsidList() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }

        final DeviceSetupClient client = new DeviceSetupClient(this, getDeviceManager().getTitle(this));
        client.requestAplist(new SsidScanCallback(this));
    }

    /**
     * Returns the text between firstStr and lastStr in the last regex match, or null when nothing
     * matches. The markers go into the pattern unescaped, so they are read as regex syntax; the
     * group is greedy and '.' stops at line breaks. Example: 'SSID=home&RSSI=-50' with 'SSID=' and
     * '&RSSI=' gives 'home', and 'MAC:AA' with 'MAC:' and an empty lastStr gives 'AA', the rest of
     * the line.
     */
    private String parseBetween(final String content, final String firstStr, final String lastStr) {
        String seperator = null;
        String pattern = firstStr + "(.*)" + lastStr;
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);

        // A greedy first match usually runs to the end of the line, so the loop keeps whichever
        // later match is found last.
        while (m.find()) {
            seperator = m.group(1);
        }

        return seperator;
    }

    /**
     * Sends the SSID from AppState.getUserName(), the given password and the security type 'WPA'
     * to the device. On success it opens GlobalWIFIResultCheckActivity for a result with request
     * code 2018. The bundle carries the start page, a change-Wi-Fi flag and the password. On
     * failure it shows a scroll dialog whose cancel resets WifiConnector and leaves according to
     * startPage.
     */
    private void configureDeviceWifi(String pwd) {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        final DeviceSetupClient client = new DeviceSetupClient(this, getDeviceManager().getTitle(this));
        client.sendCredentials(AppState.getUserName(), pwd, "WPA", this, new DeviceSetupClient.Callback() {
            @Override
            public void onSuccess(Call requestInfo, String data) {
                dismissProgressDialog();
                AppLogger.logWarn(TAG, "data:" + data);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                bundle.putBoolean("bundle_key_change_wifi", true);
                bundle.putString("bundle_key_wifi_password", pwd);
                AppLogger.logWarn(TAG, "start GlobalWIFIResultCheckActivity");
                startActivityForResultWithBundle(GlobalWIFIResultCheckActivity.class, bundle, 2018);
            }

            @Override
            public void onError(Call requestInfo, ResultCode status) {
                dismissProgressDialog();
                AppLogger.logWarn(TAG, "status:" + status);
                String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                                      errorMessages.getCustomError("ERROR_KEY_SET_SSID_INFO");
                logSystemError(errorMessage);

                showScrollDialog(getLocalizedString("E0106"),
                                 getLocalizedString("T11041"),
                                 errorMessage,
                                 new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                                     @Override
                                     public void onCancel(CommonScrollDialog dialog) {
                                         // Clears the value that onBind reads through
                                         // getDefaultGateway, then drops the device network before
                                         // leaving.
                                         WifiConnector.getInstance(GlobalApSetupGuideActivity.this).setDefaultGateway(null);
                                         WifiConnector.getInstance(GlobalApSetupGuideActivity.this).disconnect();
                                         dialog.dismiss();
                                         Bundle bundle = new Bundle();
                                         bundle.putString("BUNDLE_KEY_START_PAGE", startPage);

                                         // 'AddNewVentilator' and the adapter-exchange screen
                                         // restart at the init target, and the router-change
                                         // screen returns to Wi-Fi preparation; any other start
                                         // page only logs and stays here.
                                         if (startPage.equals("AddNewVentilator") ||
                                             startPage.equals(GlobalAdapterExchangeActivity.class.getSimpleName())) {
                                             openGlobalInitTargetActivity(bundle);
                                         } else if (startPage.equals(GlobalRouterChangeActivity.class.getSimpleName())) {
                                             // Wi-Fi設定変更
                                             startActivityClearTopWithBundle(GlobalWifiPreparationActivity.class, bundle);
                                         } else {
                                             AppLogger.logDebug(TAG, "not known");
                                         }
                                     }
                                 });
            }
        });
    }

    public void onClick(final View source) {
        // lockAction gates the click; when it returns false the tap is ignored.
        if (app.lockAction(this, "button onclick" + TAG)) {
            final int id = source.getId();
            if (id == R.id.global_ap_guide_btn_next) {
                final String havingSsid = getDeviceManager().getFooter(this);
                String macSsid = WifiConnector.getInstance(this).getConnectedSsid();
                // Already on the device SSID: a stored SSID in AppState is required, then the AP
                // list scan follows after the usual two-second delay.
                if (havingSsid.equals(macSsid)) {
                    if (TextUtils.isEmpty(AppState.getUserName())) {
                        String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                                              errorMessages.getCustomError("ERROR_KEY_SAVE_HOME_SSID");
                        logSystemError(errorMessage);
                        showCloseConfirmWithDismiss(getLocalizedString("E0102"), errorMessage, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    scheduleRescan();
                } else {
                    // The progress dialog stays up until a WifiConnector callback or an error
                    // closes it.
                    progressDialog = showProgressDialog();
                    // The connect is only tried after the current Wi-Fi info has been saved.
                    if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                        // A false return is an immediate failure; on true the outcome arrives
                        // later through the listener from checkNetworkState.
                        if (!WifiConnector.getInstance(this).connectWifi(getDeviceManager().getFooter(this), getDeviceManager().getSubtitle(this), true)) {
                            if(!AppConstants.debugMode) {
                                String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                                                      errorMessages.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                                logSystemError(errorMessage);

                                showCloseConfirmWithDismiss(getLocalizedString("E0101", getDeviceManager().getFooter(this)), errorMessage, null);
                            }else{
                                connectFailed = true;
                            }
                        }

                    }
                }

            } else if (id == R.id.global_ap_guide_btn_cancel) {
                // Cancel opens the unlink dialog instead of closing the activity directly.
                showSkillUnlinkDialog();
            }
        }
    }

    /**
     * Two-button prompt about location access: cancel finishes the activity, and OK opens a system
     * settings screen.
     */
    private void showLocationPermissionDialog() {
        showTwoButtonDialogAlt(getLocalizedString("T11038"), getLocalizedString("T11048"), getLocalizedString("T11042"), getLocalizedString("T11049"),
                               new CommonDialog.CommonDialogListener() {
                                   @Override
                                   public void onDismissed() {
                                   }

                                   @Override
                                   public void onCancel(CommonDialog dialog) {
                                       finish();
                                   }

                                   @Override
                                   public void onOk(CommonDialog dialog) {
                                       Intent intent = null;
                                       // Only on the one brand and model checked here, flag picks
                                       // between the app details page (false) and location
                                       // settings (true); every other device always opens location
                                       // settings. flag is cleared whenever location settings are
                                       // chosen.
                                       if(Build.BRAND.equals("Xiaomi") &&Build.MODEL.equals("M2011K2C")) {
                                           if (!flag) {
                                               intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                               intent.setData(Uri.fromParts("package",
                                                       getPackageName(), getResources().getString(R.string.app_name)));
                                           } else {
                                               flag = false;
                                               intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                           }
                                       }
                                       else{
                                           flag = false;
                                           intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                       }

                                       startActivity(intent);
                                   }
                               });
    }

    private  void showWifiPasswordDialog() {
        // The MAC comes from the last AP list reply, so SsidScanCallback must have set it before
        // this dialog is shown.
        wifiPwdDialog.setMacAddress(macAddress);
        wifiPwdDialog.setAlternate(true);

        wifiPwdDialog.setListener(new SetWifiPwdDialog.WifiPwdDialogListener() {
            @Override
            public void onConfirm(SetWifiPwdDialog dialog, String inputValue) {
                CommonUtils.hideKeyboardFromActivity(GlobalApSetupGuideActivity.this);
                // Already on the device SSID: the typed password is sent right away.
                if (getDeviceManager().getFooter(GlobalApSetupGuideActivity.this).equals(WifiConnector.getInstance(GlobalApSetupGuideActivity.this).getConnectedSsid())) {
                    configureDeviceWifi(inputValue);
                }
                else {
                    progressDialog = showProgressDialog();
                    // The typed password is stored through setDefaultGateway so that onBind can
                    // send it once the device SSID is joined.
                    WifiConnector.getInstance(GlobalApSetupGuideActivity.this).setDefaultGateway(inputValue);

                    // If the connect cannot start, the error dialog's cancel clears the stored
                    // password, disconnects and opens the connection error screen.
                    if (!WifiConnector.getInstance(GlobalApSetupGuideActivity.this).connectWifi(getDeviceManager().getFooter(GlobalApSetupGuideActivity.this), getDeviceManager().getSubtitle(GlobalApSetupGuideActivity.this), true)) {
                        dismissProgressDialog();
                        String errorMessage = messageFormatter.buildMessage(ErrorCodes.E02, TAG) +
                                errorMessages.getCustomError("ERROR_KEY_SET_SSID_INFO");
                        logSystemError(errorMessage);

                        showScrollDialog(getLocalizedString("E0106"),
                                getLocalizedString("T11042"),
                                errorMessage,
                                new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                                    @Override
                                    public void onCancel(CommonScrollDialog dialog) {
                                        WifiConnector.getInstance(GlobalApSetupGuideActivity.this).setDefaultGateway(null);
                                        WifiConnector.getInstance(GlobalApSetupGuideActivity.this).disconnect();
                                        dialog.dismiss();
                                        dismissProgressDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                        startActivityClearTopWithBundle(GlobalWifiConnectionErrorActivity.class, bundle);
                                    }
                                });
                    }
                }
                // The password dialog closes on every confirm, including after an error dialog has
                // been opened.
                dialog.dismiss();
            }

            @Override
            public void onCancel(SetWifiPwdDialog dialog) {
                // Cancel also drops the device network and closes any progress dialog left from an
                // earlier connect.
                dialog.dismiss();
                WifiConnector.getInstance(GlobalApSetupGuideActivity.this).disconnect();
                dismissProgressDialog();
            }
        });

        wifiPwdDialog.show(getSupportFragmentManager(), GlobalApSetupGuideActivity.class.getSimpleName());
    }

    /**
     * This accessor and those below expose the tag, retry count, message builders, MAC address,
     * parser and password dialog to SsidScanCallback, which is a separate class in the same
     * package.
     */
    static String getLogTag() {
        return TAG;
    }

    int getScanRetryCount() {
        return scanRetryCount;
    }

    void setScanRetryCount(int count) {
        scanRetryCount = count;
    }

    /**
     * Retries use the same two-second delayed scan as the first request.
     */
    void rescanSsids() {
        scheduleRescan();
    }

    ErrorMessageBuilder getMessageFormatter() {
        return messageFormatter;
    }

    ErrorCodeMapper getErrorMessages() {
        return errorMessages;
    }

    String getMacAddress() {
        return macAddress;
    }

    void setMacAddress(String address) {
        macAddress = address;
    }

    String parseBetweenFor(String content, String firstStr, String lastStr) {
        return parseBetween(content, firstStr, lastStr);
    }

    /**
     * Static entry point for the private password dialog, called by SsidScanCallback once the SSID
     * and MAC checks pass.
     */
    static void showWifiPasswordDialogFor(GlobalApSetupGuideActivity activity) {
        activity.showWifiPasswordDialog();
    }
}
