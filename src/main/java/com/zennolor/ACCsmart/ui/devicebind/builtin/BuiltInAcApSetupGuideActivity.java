/*
 * Guides the phone onto the built-in module's access point, whose SSID and password come from
 * SecureSettingsCrypto, then scans the module's AP list and sends it Wi-Fi credentials. Control
 * passes from the next button or a WifiConnector bind event to fetchDeviceInfo, which picks legacy
 * or newer addressing from the local IP. From there it goes to startScan and ApScanCallback, and
 * on to connectToAp or the password dialog. Fields such as legacyNetwork, macAddress, retryCount
 * and the pending flags carry state between these asynchronous callbacks. onCreate must run first
 * because it creates wifiStateReceiver, and onResume registers the WifiConnector listener each
 * time.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import okhttp3.Call;

import protocol.ResponseKeys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.StringTuple;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.SetWifiPwdDialog;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChooseQRCodePosition1Activity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollVerticalDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.AppConstants;
import app.network.DeviceApiClient;
import app.network.ResultCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuiltInAcApSetupGuideActivity extends GuidanceBaseActivity {

    private static final String TAG = "BuiltInAcApSetupGuideActivity";

    TextView prepareWifiText;
    TextView contentText;
    TextView step1Text2;
    TextView step2Text2;
    TextView step3Text2;
    TextView step4Text;
    TextView continueApText;
    TextView referManualText;
    Button nextButton;
    LinearLayout contentArea;

    /**
     * Page key read from the launching intent and passed on to every following screen under
     * BUNDLE_KEY_START_PAGE.
     */
    private String startPage;
    /**
     * Set by ApScanCallback from the MAC: line and handed to the password dialog. It stays null
     * until a scan reply contains a MAC line.
     */
    String macAddress;

    private WifiStateReceiver wifiStateReceiver;
    private final SetWifiPwdDialog wifiPasswordDialog = new SetWifiPwdDialog();
    private final Handler handler = new Handler();

    /**
     * Set in debug mode when the network is unbound, so the 8606 error shows on the next onResume
     * instead of at once.
     */
    private boolean showErrorOnResume = false;
    /**
     * Number of failed AP scans already retried. ApScanCallback compares it with maxRetryCount
     * before scheduling another scan.
     */
    int retryCount = 0;
    /**
     * True when the local IP fell in the 192.168.102.x range. It selects the alternate device
     * address, the delayed branch in connectToAp and the keyIsNewV1 extra.
     */
    private boolean legacyNetwork = false;

    /**
     * Wait before connectOrProceed in the legacy branch of connectToAp: 30 000 ms.
     */
    private final int connectTimeoutMs = 30 * 1000;
    private final int retryDelayMs = 9 * 1000;
    final int maxRetryCount = 5;

    /**
     * Set by connectOrProceed so that the next onBind opens the status page instead of starting a
     * scan.
     */
    private boolean pendingWifiSwitch = false;

    /**
     * Set whenever a connect to the module is started. onResume clears it and dismisses the
     * progress dialog once.
     */
    private boolean pendingConnect = false;
    /**
     * Set around the location permission dialog so that the next onResume dismisses open dialogs.
     */
    private boolean pendingReconnect = false;

    static String getLogTag() {
        return TAG;
    }

    /**
     * Sends the network named by AppState.getUserName(), the given password and WPA to the module,
     * keeping any progress dialog that is already showing. Callers pass the password from
     * preferences, from the password dialog, or the value parked with setDefaultGateway.
     */
    void connectToAp(String password) {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        DeviceApiClient apiClient = new DeviceApiClient(this);
        // The address choice must come from the legacyNetwork value that fetchDeviceInfo set for
        // the current IP range.
        apiClient.setUseAltAddress(legacyNetwork);
        apiClient.setWirelessCredentials(AppState.getUserName(), password, "WPA", this, new DeviceApiClient.DeviceResultCallback() {
            private void proceed() {
                connectOrProceed();
            }

            @Override
            public void onSuccess(Call request, String response) {
                AppLogger.logWarn(getLogTag(), "data:" + response);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this).releaseNetwork(BuiltInAcApSetupGuideActivity.this);

                // Legacy modules wait 30 s before connectOrProceed checks which SSID the phone is
                // on. Newer ones go straight to the result check screen, which receives the
                // password and request code 2018.
                if (legacyNetwork) {
                    new Handler().postDelayed( this::proceed, connectTimeoutMs);
                } else {
                    dismissProgressDialog();
                    bundle.putString("BUILTIN_WIFI_FLAG_PAGE", BuiltInAcApSetupGuideActivity.class.getSimpleName());
                    bundle.putBoolean("bundle_key_change_wifi", true);
                    bundle.putString("bundle_key_wifi_password", password);
                    startActivityForResultWithBundle(BuiltInAcWIFIResultCheckActivity.class, bundle, 2018);
                }
            }

            @Override
            public void onFailure(Call request, ResultCode resultCode) {
                dismissProgressDialog();
                AppLogger.logWarn(getLogTag(), "status:" + resultCode);
                String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, getLogTag(), 8617);
                logSystemError(errStr);
                // Cancel clears the parked gateway value, disconnects, and returns to guidance
                // type 3 with the same start page.
                showScrollDialogSimple(getLocalizedString("E0032"), errStr, getLocalizedString("T9801"), new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                    @Override
                    public void onCancel(CommonScrollDialog dialog) {
                        dialog.dismiss();
                        // モジュール設定-失敗
                        WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this).setDefaultGateway(null);
                        WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this).disconnect();
                        launchGuidanceType3(startPage);
                    }
                });
            }
        });
    }

    /**
     * Runs startScan after 2000 ms on a new Handler bound to the calling thread's looper. Used for
     * the first scan and for each retry from ApScanCallback.
     */
    void scheduleScanRetry() {
        new Handler().postDelayed( this::startScan, 2000);
    }
    /**
     * Runs after credentials have been sent to a legacy module. If the phone is not on the
     * built-in SSID, it reconnects and leaves the status page to onBind through pendingWifiSwitch;
     * otherwise it opens the status page now.
     */
    private void connectOrProceed() {
        WifiConnector connector = WifiConnector.getInstance(this);
        if (!(SecureSettingsCrypto.getBuiltinSsid(this)).equals(connector.getConnectedSsid())) {
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }
            pendingWifiSwitch = true;

            this.pendingConnect = true;

            connector.connectWifi(SecureSettingsCrypto.getBuiltinSsid(this),
                    SecureSettingsCrypto.getBuiltinPwd(this), true);
        } else {
            dismissProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            openStatusConfirmPage(bundle);
        }
    }

    /**
     * Builds a regex from start + (.*) + end, so start and end are read as regex source, not
     * literal text. The greedy group stretches to the last end marker; with an empty end it takes
     * the rest of the string. Example: source 'SSID=A&RSSI=-5' with start 'SSID=' and end '&RSSI='
     * gives 'A'.
     */
    String extractBetween(String source, String start, String end) {
        Pattern pattern = Pattern.compile(start + "(.*)" + end);
        Matcher matcher = pattern.matcher(source);

        // returns the group of the last match, or null if there is none
        String out = null;
        while (matcher.find()) {
            out = matcher.group(1);
        }
        return out;
    }

    private void fetchDeviceInfo() {
        WifiConnector connector = WifiConnector.getInstance(this);
        //ローカルIP
        String currentIp = connector.getIpAddress();
        if (connector.isIpInRange("192.168.1.6-192.168.1.254", currentIp)) {
            legacyNetwork = false;
            // start scan wifi ssid
            scheduleScanRetry();
        } else if (connector.isIpInRange("192.168.102.2-192.168.102.14", currentIp)) {
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }
            legacyNetwork = true;
            DeviceApiClient apiClient = new DeviceApiClient(this);
            apiClient.getProfile(new DeviceApiClient.DeviceResultCallback() {
                @Override
                public void onSuccess(Call request, String response) {
                    // split response by CRLF
                    String[] responses = response.split("\r\n");
                    StringTuple requestClient = new StringTuple();
                    // Each line whose prefix matches a ResponseKeys entry fills one slot of the
                    // tuple with the text after its first 9 or 7 characters. A key missing from
                    // the reply leaves its slot untouched.
                    for (String res : responses) {
                        if (res.startsWith(String.valueOf(ResponseKeys.HASHGUID))) {
                            requestClient.setFirst(res.substring(9));
                        }
                        if (res.startsWith(String.valueOf(ResponseKeys.COMMID))) {
                            requestClient.setSecond(res.substring(7));
                        }
                        if (res.startsWith(String.valueOf(ResponseKeys.PARTID))) {
                            requestClient.setThird(res.substring(7));
                        }
                        if (res.startsWith(String.valueOf(ResponseKeys.ADPVER))) {
                            requestClient.setFourth(res.substring(7));
                        }
                    }
                    // The tuple is stored in AppState before the scan is scheduled.
                    AppState.setRequestClient(requestClient);
                    scheduleScanRetry();
                }

                @Override
                public void onFailure(Call request, ResultCode resultCode) {
                    dismissProgressDialog();
                    String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, getLogTag(), 8607);
                    logSystemError(errStr);
                    showCloseDialog(getLocalizedString("E0030"), errStr, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
            String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8616);
            logSystemError(errStr);
            showCloseDialog(getLocalizedString("E0030"), errStr, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * legacyNetwork is written into the extra first and only then reset, so the next flow starts
     * in newer mode. The receiver's launchNextPage is cleared as well, which needs
     * wifiStateReceiver to exist already.
     */
    private void openStatusConfirmPage(Bundle bundle) {
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putBoolean(BuiltInAcStatusConfirmInProcessActivity.keyIsNewV1, legacyNetwork);
        startActivityWithBundle(BuiltInAcStatusConfirmInProcessActivity.class, bundle);
        legacyNetwork = false;
        wifiStateReceiver.setLaunchNextPage(false);
    }

    /**
     * Binds the views, sets their localized texts, and records the built-in SSID as
     * WifiConnector's saved SSID. adjustContentHeight uses contentArea, so it must run after the
     * findViewById calls.
     */
    private void initViews() {
        prepareWifiText = findViewById(R.id.builtin_ap_guide_prepare_wifi);
        contentText = findViewById(R.id.builtin_ap_guide_content);
        step1Text2 = findViewById(R.id.builtin_ap_guide_step1);
        step2Text2 = findViewById(R.id.builtin_ap_guide_step2);
        step3Text2 = findViewById(R.id.builtin_ap_guide_step3);
        step4Text = findViewById(R.id.builtin_ap_guide_step4);
        continueApText = findViewById(R.id.builtin_ap_guide_continue_ap);
        referManualText = findViewById(R.id.builtin_ap_guide_refer_manual);
        nextButton = findViewById(R.id.builtin_ap_guide_btn_next);
        contentArea = findViewById(R.id.builtin_ap_guide_content_area);

        setHeaderTitle(getLocalizedString("P7704"));
        adjustContentHeight();
        prepareWifiText.setText(getLocalizedString("P7711"));
        contentText.setText(getLocalizedString("P7701"));
        step1Text2.setText(getLocalizedString("P7702"));
        step2Text2.setText(getLocalizedString("P7703"));
        step3Text2.setText(getLocalizedString("P7706"));
        step4Text.setText(getLocalizedString("P7707"));
        nextButton.setText(getLocalizedString("P7708"));
        nextButton.setOnClickListener(this::onClick);
        continueApText.setText(getLocalizedString("P7710"));
        continueApText.setVisibility(View.VISIBLE);
        referManualText.setText(getLocalizedString("P7705"));
        showStep1();

        WifiConnector connector = WifiConnector.getInstance(this);
        connector.setSavedSsid(SecureSettingsCrypto.getBuiltinSsid(this));

        applyBurmeseTypeface();
    }

    /**
     * Requests the module's AP list through the address picked by legacyNetwork. ApScanCallback
     * handles the reply and reuses this progress dialog.
     */
    private void startScan() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        DeviceApiClient apiClient = new DeviceApiClient(this);
        apiClient.setUseAltAddress(legacyNetwork);
        apiClient.getApList(new ApScanCallback(this));
    }

    private void adjustContentHeight() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        int screenHeight = screenSize.y;
        int headerHeight = 2 * getResources().getDimensionPixelSize(R.dimen.header_height);
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) +
                getResources().getDimensionPixelSize(R.dimen.common_button_height);
        // 小数が入ってしまうのでDoubleを使う。
        final double CONTENT_PADDING_RATIO = 0.0375;
        // Example: on a 2000 px screen the padding takes 75 px (3.75 %), then twice the header
        // height and the button block are subtracted. The cast truncates the padding to whole
        // pixels.
        contentArea.setMinimumHeight(screenHeight - (int) (CONTENT_PADDING_RATIO * screenHeight) - headerHeight - buttonHeight);
        // アプリのルートにリスナーを登録
        View rootView = getWindow().getDecorView().getRootView();
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // ソフトキーボードを表示、非表示する時に再レイアウトが行われるため、onLayoutChangeが呼び出されます。
                // その他のイベントでもonLayoutChangeは呼び出されるので、ソフトキーボードの表示、非表示による変化か判定します。
                if (oldLeft == 0 && oldRight == 0) {
                    Rect rect = new Rect();
                    // ソフトキーボードを含めずアプリ画像の表示領域を取得します。
                    // つまりステータスバーからソフトキーボードの上端までの領域
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Here the visible frame's top edge replaces the 3.75 % estimate. With
                    // rect.top 60 on the 2000 px screen, 60 px is subtracted instead of 75.
                    contentArea.setMinimumHeight(screenHeight - rect.top - headerHeight - buttonHeight);
                }
            }
        });
    }

    /**
     * Only the language name "my" switches the listed views to the regular typeface; other
     * languages keep the fonts from the layout.
     */
    private void applyBurmeseTypeface() {
        String languageName = PreferencesUtil.getLanguageName(this);
        if (languageName.equals("my")) {
            prepareWifiText.setTypeface(getRegularTypeface());
            contentText.setTypeface(getRegularTypeface());
            step1Text2.setTypeface(getRegularTypeface());
            step2Text2.setTypeface(getRegularTypeface());
            step3Text2.setTypeface(getRegularTypeface());
            step4Text.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
            continueApText.setTypeface(getRegularTypeface());
            referManualText.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Registered on every onResume. These callbacks move the connection flow forward on
     * WifiConnector events.
     */
    private void registerNetworkCallback() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {

            @Override
            public void onWifiStateChanged() {
                dismissProgressDialog();
            }

            @Override
            public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                // A switch started by connectOrProceed ends here. The flag is cleared first so
                // that a later bind takes the normal path.
                if (pendingWifiSwitch) {
                    pendingWifiSwitch = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                    openStatusConfirmPage(bundle);
                    dismissProgressDialog();
                    return;
                }

                WifiConnector connector = WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this);
                // On the module's SSID, a value parked by showWifiPasswordDialog is sent as the
                // password; with none, device info is fetched. Off the module, it disconnects and
                // connects to the built-in SSID again.
                if (SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this).equals(connector.getConnectedSsid())) {
                    String defaultGateway = connector.getDefaultGateway();
                    if (TextUtils.isEmpty(defaultGateway)) {
                        fetchDeviceInfo();
                    } else {
                        connectToAp(defaultGateway);
                    }
                } else {
                    // connect to the target ssid
                    connector.disconnect();
                    connector.connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this),
                            SecureSettingsCrypto.getBuiltinPwd(BuiltInAcApSetupGuideActivity.this), true);
                }
            }

            @Override
            public void onResult(Boolean status) {
                dismissProgressDialog();
                // A null or false status ends without a message; only true shows error 8618.
                if (status == null || !status) {
                    return;
                }
                String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, getLogTag(), 8618);
                logSystemError(errStr);
                showCloseDialog(getLocalizedString("E0027"), errStr, new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onOk(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // Outside debug mode the failure dialog shows now, and in debug mode it waits for
                // onResume. The network callback is unregistered in both cases.
                if (!AppConstants.debugMode) {
                    showConnectionFailureDialog();
                } else {
                    showErrorOnResume = true;
                }
                cm.unregisterNetworkCallback(networkCallback);
            }

            @Override
            public void onLocationRequired() {
                dismissProgressDialog();
                flag = true;
                // pendingReconnect makes the next onResume dismiss the permission dialog.
                pendingReconnect = true;
                showPermissionDialog(true);
            }

            @Override
            public void onPermissionResult(Boolean allowed) {
                dismissProgressDialog();
                // A refusal requests ACCESS_FINE_LOCATION with code 98, which
                // onRequestPermissionsResult matches in order to retry the module connection.
                if (allowed) {
                    pendingReconnect = true;
                    showPermissionDialog(false);
                } else {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(BuiltInAcApSetupGuideActivity.this, permissions, 98);
                }
            }
        });
    }

    /**
     * Shows the password dialog with the scanned MAC. Confirm stores the password under the user
     * name key that ApScanCallback reads, so a later scan skips this dialog.
     */
    void showWifiPasswordDialog() {
        wifiPasswordDialog.setMacAddress(macAddress);
        wifiPasswordDialog.setListener(new SetWifiPwdDialog.WifiPwdDialogListener() {
            @Override
            public void onConfirm(SetWifiPwdDialog dialog, String passwordText) {
                PreferencesUtil.putStringValue(BuiltInAcApSetupGuideActivity.this, AppState.getUserName(), passwordText);
                CommonUtils.hideKeyboardFromActivity(BuiltInAcApSetupGuideActivity.this);

                WifiConnector cm = WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this);
                String currentSsid = cm.getConnectedSsid();

                // When already on the module, credentials go out now. Otherwise the password is
                // parked with setDefaultGateway, and onBind sends it after the connect.
                if (currentSsid.equals(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this))) {
                    connectToAp(passwordText);
                } else {
                    if (progressDialog == null) {
                        progressDialog = showProgressDialog();
                    }
                    cm.setDefaultGateway(passwordText);
                    pendingConnect = true;
                    // A false return from connectWifi takes the 8606 error path. Its cancel button
                    // clears the parked password, disconnects and opens the connection error
                    // screen.
                    if (!cm.connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this),
                            SecureSettingsCrypto.getBuiltinPwd(BuiltInAcApSetupGuideActivity.this), true)) {
                        dismissProgressDialog();
                        String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, getLogTag(), 8606);
                        logSystemError(errStr);
                        showScrollDialogSimple(getLocalizedString("E0032"), errStr, getLocalizedString("T9801"), new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                            @Override
                            public void onCancel(CommonScrollDialog dialog) {
                                WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this).setDefaultGateway(null);
                                WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this).disconnect();
                                dialog.dismiss();

                                Bundle bundle = new Bundle();
                                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                startActivityClearTopWithBundle(BuiltInAcWifiConnectionErrorActivity.class,
                                        bundle);
                            }
                        });
                    }
                }
                // The password dialog closes in every branch once the work above has been started.
                dialog.dismiss();
            }

            @Override
            public void onCancel(SetWifiPwdDialog dialog) {
                // Cancel drops the module link as well as the dialog.
                dialog.dismiss();
                WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this).disconnect();
                dismissProgressDialog();
            }
        });
        wifiPasswordDialog.show(getSupportFragmentManager(),
                BuiltInAcApSetupGuideActivity.class.getSimpleName());
    }

    /**
     * Disconnects and removes the stored password so that the next scan asks for it again, and
     * logs code 8606. Then it offers a jump to the QR code position screen, clearing the back
     * stack above it, or closing.
     */
    private void showConnectionFailureDialog() {
        WifiConnector.getInstance(this).disconnect();
        PreferencesUtil.removeKey(this, AppState.getUserName());

        CommonScrollVerticalDialog dialog = new CommonScrollVerticalDialog();

        Bundle bundle = new Bundle();
        ErrorMessageBuilder errBuilder = new ErrorMessageBuilder();
        // The copy shown in the dialog gets a trailing newline; the logged copy is built again
        // without it.
        String errCode = errBuilder.build(ErrorCodes.E02, TAG, 8606) + "\n";
        logSystemError(new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8606));
        bundle.putString("title", getLocalizedString("E00247"));
        bundle.putString("message", getLocalizedString("E00244"));
        bundle.putString("errorCode", errCode);
        bundle.putString("topButton", getLocalizedString("E00246"));
        bundle.putString("bottomButton", getLocalizedString("E00245"));
        dialog.setArguments(bundle);

        // ダイアログの表示
        dialog.show(getSupportFragmentManager(), CommonScrollVerticalDialog.TAG);

        dialog.setListener(new CommonScrollVerticalDialog.ButtonListener() {
            @Override
            public void onTopClick(CommonScrollVerticalDialog dialog) {
                dialog.dismissAllowingStateLoss();

                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                startActivityClearTopWithBundle(V2ModuleChooseQRCodePosition1Activity.class,
                        bundle);
            }

            @Override
            public void onBottomClick(CommonScrollVerticalDialog dialog) {
                /** 閉じる　*/
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    private void unregisterWifiReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so such failures are printed and ignored.
            unregisterReceiver(wifiStateReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //モジュールアクセス-再試行押下時
    public void onClick(View view) {
        // A false from app.lockAction drops the tap.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (view.getId() == R.id.builtin_ap_guide_btn_next) {
            WifiConnector cm = WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this);
            // On the module's SSID, an empty user name is reported as 8619 before any request is
            // sent; otherwise the device info step starts again. Off the module, the connect is
            // attempted only when saveCurrentWifiInfo returns true.
            if (SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this).equals(cm.getConnectedSsid())) {
                if (TextUtils.isEmpty(AppState.getUserName())) {
                    String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8619);
                    logSystemError(errStr);
                    showCloseDialog(getLocalizedString("E0027"), errStr, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // モジュールアクセス-再試⾏
                    fetchDeviceInfo();
                }
            } else {
                // モジュールへの接続再試⾏を⾏う
                if (cm.saveCurrentWifiInfo()) {
                    if (progressDialog == null) {
                        progressDialog = showProgressDialog();
                    }
                    cm.connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInAcApSetupGuideActivity.this), true);
                    pendingConnect = true;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_ap_guide);
        initViews();

        Bundle bundle = getIntent().getExtras();
        // startPage stays null when the intent has no extras.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
        wifiStateReceiver = new WifiStateReceiver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 98 is the code used in onPermissionResult. The retry repeats the next-button path for a
        // phone that is off the module SSID.
        if (requestCode == 98) {
            WifiConnector connector = WifiConnector.getInstance(BuiltInAcApSetupGuideActivity.this);
            if (connector.saveCurrentWifiInfo()) {
                if (progressDialog == null) {
                    progressDialog = showProgressDialog();
                }
                connector.connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInAcApSetupGuideActivity.this), true);
                pendingConnect = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared as it is handled, so it acts on one resume only, and this happens
        // before the listener is registered again.
        if (AppConstants.debugMode || pendingReconnect) {
            pendingReconnect = false;
            dismissDialogs();
        }
        if (pendingConnect) {
            pendingConnect = false;
            dismissProgressDialog();
        }
        if (showErrorOnResume) {
            showErrorOnResume = false;
            String errStr = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8606);
            logSystemError(errStr);
            // E0026 is formatted with the built-in SSID.
            showSimpleDialog(getLocalizedString("E0026", SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this)), errStr);
        }
        registerNetworkCallback();
    }

    /**
     * Watches Wi-Fi state and acts once per disconnect-then-connect cycle. DISCONNECTED or
     * DISCONNECTING sets wifiDisconnected; the next CONNECTING or CONNECTED clears it and checks
     * the SSID.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        boolean wifiDisconnected;
        String pendingStartPage;
        boolean launchNextPage = false;
        Context context;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        public void setLaunchNextPage(boolean launch) {
            this.launchNextPage = launch;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(getLogTag(), "WifiStateReceiver onReceive START");
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(getLogTag(), "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());
            NetworkInfo.State state = wifiNetworkInfo.getState();
            switch (state) {
                case DISCONNECTED:
                case DISCONNECTING:
                    wifiDisconnected = true;
                    break;
                case CONNECTING:
                case CONNECTED:
                    if (wifiDisconnected) {
                        wifiDisconnected = false;
                        // With pendingStartPage set, reaching the module SSID passes that value to
                        // connectToAp as the password and stops listening. Any other SSID triggers
                        // another connect to the module.
                        if (pendingStartPage != null) {
                            if ((SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this)).equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                dismissProgressDialog();
                                handler.removeCallbacksAndMessages(null);
                                connectToAp(pendingStartPage);
                                unregisterWifiReceiver();
                            } else {
                                // モジュール再接続
                                WifiConnector.getInstance(this.context).connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInAcApSetupGuideActivity.this), true);
                            }
                        } else {
                            AppLogger.logWarn("dev", "onReceive)" + SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this));
                            AppLogger.logWarn("dev", "isCurrentWifi)" + WifiConnector.getInstance(this.context).getConnectedSsid());
                            // On the module SSID this opens the status page when launchNextPage is
                            // set, or fetches device info otherwise, and then stops listening. On
                            // any other SSID it connects to the module again.
                            if ((SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this)).equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                dismissProgressDialog();
                                if (launchNextPage) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                    openStatusConfirmPage(bundle);
                                } else {
                                    fetchDeviceInfo();
                                }
                                // Queued handler callbacks are removed so that nothing posted
                                // earlier runs after this step.
                                handler.removeCallbacksAndMessages(null);
                                unregisterWifiReceiver();
                            } else {
                                // モジュール再接続
                                WifiConnector.getInstance(this.context).connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInAcApSetupGuideActivity.this),
                                        SecureSettingsCrypto.getBuiltinPwd(BuiltInAcApSetupGuideActivity.this), true);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            AppLogger.logDebug(getLogTag(), "WifiStateReceiver onReceive END");
        }
    }
}
