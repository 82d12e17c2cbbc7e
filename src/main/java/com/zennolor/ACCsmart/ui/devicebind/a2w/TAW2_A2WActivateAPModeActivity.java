/*
 * Runs the step where the phone joins the device's access point and picks a router for it. Next
 * either polls the device for its AP list (already on that network with a user name set) or saves
 * the current Wi-Fi info and calls validateSsidCredentials. A WifiStatusListener, registered on
 * each resume, handles bind, unbind, result and permission events. The AP list comes back through
 * ApListCallback to onApListLoaded, which opens either the wired manual screen or an SSID chooser.
 * Choices then go through password or other-SSID dialogs into connectRouter. Pending flags set by
 * listener callbacks are acted on in onResume.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import okhttp3.Call;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.Taw2APListInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.Taw2SsidInfoEntity;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.ui.view.NoScrollFocusScrollView;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WCannotConnectSoftAPDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WChooseRouterSSIDDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WNetworkConnectingDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WOtherSSIDInputDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WRouterSSIDPasswordInputDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TAW2_A2WActivateAPModeActivity extends A2WGuidBaseActivity {

    private static final String TAG = TAW2_A2WActivateAPModeActivity.class.getSimpleName();

    /**
     * Filled by ApListCallback from the AP-list reply and forwarded as device_mac. It stays ""
     * when no MAC line was read.
     */
    String deviceMac = "";

    /**
     * Retry counter for failed AP-list requests, read and incremented by ApListCallback.onError.
     */
    int count = 0;

    /**
     * Deferred actions, set by WifiStatusListener callbacks and consumed in onResume.
     */
    private boolean pendingCancelWirelessSetting = false;
    private boolean pendingShowCannotConnectDialog = false;
    private boolean pendingProgressDialog = false;

    // saved router SSID was found in the AP list with WPA security
    boolean savedRouterSsidFound = false;
    /**
     * Set by onScrolledToBottom(true); onScrollableChanged uses it to enable Next for scrollable
     * content.
     */
    private boolean permissionGranted = false;
    private String networkSetMode;
    String networkSetModeSource;
    String apFromPage;
    private String fromPage;

    /**
     * Read from extras with default true and forwarded under LINK_GOTO_AP_MODE_ENABLE_KEY. It
     * stays false when there are no extras.
     */
    private boolean isWired;

    private TAW2_A2WNetworkConnectingDialog networkConnectingDialog;

    private TAW2_A2WChooseRouterSSIDDialog chooseSsidDialog;
    private TAW2_A2WOtherSSIDInputDialog otherSsidDialog;
    private TAW2_A2WRouterSSIDPasswordInputDialog ssidPasswordDialog;

    public boolean flag = true;

    A2WStepProgressView stepProgressView;
    AutoSizeTextView stepContentView;
    AutoSizeTextView firstStepContentView;

    /**
     * Extras key that can hide the automated-setting link. The link is shown when the key or the
     * extras are missing.
     */
    public static String linkGotoWirelessAutoSetEnableKey = "linkGotoWirelessAutoSetEnable";
    //set dialog is choosed tag
    private String dialogTag = "";

    static String getLogTag() {
        return TAG;
    }

    //连接路由器
    private void connectRouter(String ssid, String password) {
        // The connecting dialog is created once and reused. Showing it only when it is not visible
        // avoids adding the fragment twice.
        if (networkConnectingDialog == null) {
            networkConnectingDialog = new TAW2_A2WNetworkConnectingDialog();
        }
        if (!networkConnectingDialog.isVisible()) {
            networkConnectingDialog.show(getSupportFragmentManager(), TAW2_A2WNetworkConnectingDialog.TAG);
        }
        DeviceSetupClient client =new DeviceSetupClient(getApplicationContext());
        // One setup request is posted per call with no retry. A failure goes straight to error
        // 8617.
        client.postWirelessSetup(ssid,password,"WPA",new DeviceSetupClient.Callback(){

            @Override
            public void onSuccess(Call requestInfo, String data) {
                // Before moving on, the connecting dialog is closed and the device network
                // released. The manual-setting screen then receives deviceMac and
                // savedRouterSsidFound (as defaultValue).
                dismissConnectingDialog();
                WifiConnector.getInstance(getApplication()).releaseNetwork(getApplication());

                Bundle b=new Bundle();
                b.putString("device_mac", deviceMac);
                b.putBoolean("defaultValue", savedRouterSsidFound);
                b.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, isWired);
                b.putString("from_page", fromPage);
                startActivityWithBundle(TAW2_A2WWirelessManualSettingActivity.class, b);
                AppLogger.logWarn(getLogTag(), "data:" + data);
            }
            @Override
            public void onError(Call requestInfo, ResultCode status) {
                dismissConnectingDialog();
                // After a failed post Next is disabled, and both error-dialog buttons only dismiss
                // it and release the network.
                setNextEnabled( false);
                AppLogger.logWarn(getLogTag(), "status:"+status);

                String errorCode = new ErrorMessageBuilder().createErrorCode(
                        ErrorCodes.E02, getLogTag(), 8617
                );

                logSystemError(errorCode);
                showMessageWithDismiss(false, errorCode, getLocalizedString("T23044", getPassword()),
                        new NewStyleSmallCommonDialog.DualButtonListener() {
                            @Override
                            public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                                dialog.dismiss();
                                WifiConnector.getInstance(TAW2_A2WActivateAPModeActivity.this).releaseNetwork(TAW2_A2WActivateAPModeActivity.this);
                            }

                            @Override
                            public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                                dialog.dismiss();
                                WifiConnector.getInstance(TAW2_A2WActivateAPModeActivity.this).releaseNetwork(TAW2_A2WActivateAPModeActivity.this);
                            }
                        });
            }
        });
    }

    /**
     * Each dialog is dismissed only while attached and visible, and its field is then nulled so a
     * repeat call skips it. The connecting dialog is closed last.
     */
    private void dismissSsidDialogs() {
        if (chooseSsidDialog != null && chooseSsidDialog.getDialog() != null && chooseSsidDialog.isVisible()) {
            chooseSsidDialog.dismissAllowingStateLoss();
            chooseSsidDialog = null;
        }

        if (otherSsidDialog != null && otherSsidDialog.getDialog() != null && otherSsidDialog.isVisible()) {
            otherSsidDialog.dismissAllowingStateLoss();
            otherSsidDialog = null;
        }

        if (chooseSsidDialog!= null && chooseSsidDialog.isVisible()) {
            chooseSsidDialog.dismissAllowingStateLoss();
            chooseSsidDialog = null;
        }

        dismissConnectingDialog();
    }

    private void setupViews() {

        setTitleText(getLocalizedString("P41701"));
        setNextButtonText(getLocalizedString("P41706"));
        // Steps 0 and 1 are passed as selected to the step progress view.
        Set<Integer> selectedSteps = new HashSet<>();
        selectedSteps.add(0);
        boolean linkGotoWirelessAutoSetEnable = true;
        selectedSteps.add(1);
        stepProgressView.setStepContent(getLocalizedString("P41702"));
        stepProgressView.setSteps(getStepLabels(), selectedSteps);
        stepContentView.setText(getLocalizedString("P41703"));
        stepContentView.setTypeface(getMediumTypeface());
        firstStepContentView.setText(getLocalizedString("P41704"));

        Bundle bundle = getIntent().getExtras();
        // Without extras, fromPage, apFromPage, networkSetMode and networkSetModeSource stay null
        // and the link stays enabled.
        if (bundle != null) {
            fromPage = bundle.getString("from_page", "");
            apFromPage = bundle.getString("ap_from_page", "");
            isWired = bundle.getBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, true);
            networkSetMode = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, "");
            networkSetModeSource = bundle.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageMacKey, "");

            linkGotoWirelessAutoSetEnable = bundle.getBoolean(linkGotoWirelessAutoSetEnableKey, true);

        }

        if (linkGotoWirelessAutoSetEnable) {//设置跳转链接
            setLinkText(getLocalizedString("P41707"));
            final LinearLayout layoutNext = findViewById(R.id.bt_a2w_next_container);
            ViewTreeObserver vto = layoutNext.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the margin is applied once, after the
                    // first layout pass.
                    layoutNext.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    AutoSizeTextView tvLink = findViewById(R.id.tv_link);
                    LinearLayout.LayoutParams tvLinkLayoutParams = (LinearLayout.LayoutParams) tvLink.getLayoutParams();

                    NoScrollFocusScrollView scrollViewContainer = findViewById(R.id.a2w_guid_scroll_content);
                    RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) scrollViewContainer
                            .getLayoutParams();
                    // The scroll view's bottom margin reserves room for the link. For example, a
                    // 48 px link height plus a 12 px top margin gives a 60 px margin.
                    scrollViewLayoutParams.bottomMargin = tvLinkLayoutParams.height + tvLinkLayoutParams.topMargin;
                    scrollViewContainer.setLayoutParams(scrollViewLayoutParams);
                    // The relayout is posted so it runs after the current layout callback returns.
                    scrollViewContainer.post(() -> refreshView(scrollViewContainer));
                }

                private void refreshView(NoScrollFocusScrollView scrollViewContainer) {
                    scrollViewContainer.requestLayout();
                    scrollViewContainer.invalidate();
                }
            });
        }

        // Stores the getSsid() value as the saved SSID; the same value is later compared with
        // the connected SSID.
        WifiConnector.getInstance(this).setSavedSsid(getSsid());
        onSetupReady();
    }

    private void onSetupReady() {
    }

    @Override
    public void a2wNextClick(View view) {
        // Already joined to the SSID from getSsid(): polling starts only if AppState has a user
        // name. Otherwise error 8619 is shown and the network is released.
        if (getSsid().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            if (TextUtils.isEmpty(AppState.getUserName())) {
                String errorCode = new ErrorMessageBuilder().createErrorCode(
                        ErrorCodes.E02, TAG, 8619
                );

                logSystemError(errorCode);
                showMessageWithDismiss(false, errorCode, getLocalizedString("T23031"),
                        new NewStyleSmallCommonDialog.DualButtonListener() {
                            @Override
                            public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                                dialog.dismiss();
                                WifiConnector.getInstance(TAW2_A2WActivateAPModeActivity.this).releaseNetwork(TAW2_A2WActivateAPModeActivity.this);
                            }

                            @Override
                            public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                                dialog.dismiss();
                                WifiConnector.getInstance(TAW2_A2WActivateAPModeActivity.this).releaseNetwork(TAW2_A2WActivateAPModeActivity.this);
                            }
                        });
            } else {
                scheduleCheckAfterDelay();
            }
        } else if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
            progressDialog = showProgressDialog();
            pendingProgressDialog = true;
            if (!validateSsidCredentials()){
                dismissDialogs();
            }
        }
    }


    private final Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * delayHandler holds only queued AP-list requests, so onApListLoaded can cancel them with
     * removeCallbacksAndMessages(null).
     */
    private final Handler delayHandler = new Handler(Looper.myLooper());

    /**
     * Reached from Next, from onBind and from each ApListCallback retry. A progress dialog is
     * created only if none is held, and the request fires 2000 ms later.
     */
    void scheduleCheckAfterDelay() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }

        delayHandler.postDelayed(() -> requestApList(), (long) (2 * 1000));
    }

    private void requestApList() {
        // A new client is made per attempt. ApListCallback either retries through
        // scheduleCheckAfterDelay or calls onApListLoaded.
        DeviceSetupClient client = new DeviceSetupClient(this);
        client.getApList(new ApListCallback(this));
    }

    String extractBetween(String input, String startMarker, String endMarker) {
        // The start marker is used as a regex, and the greedy (.*) runs to the last end marker; an
        // empty end marker captures the rest of the input. For example,
        // SSID=Home&RSSI=-52&CERT=WPA with SSID= and &RSSI= gives Home.
        Pattern pattern = Pattern.compile(startMarker + "(.*)" + endMarker);
        Matcher matcher = pattern.matcher(input);
        String result = null;
        // The last match wins, and null is returned when nothing matches.
        while (matcher.find()) {
            result = matcher.group(1);
        }
        return result;
    }

    void onApListLoaded(Taw2APListInfoEntity apList) {
        // Any still-queued AP-list request is dropped, so no further poll runs after a list has
        // arrived.
        delayHandler.removeCallbacksAndMessages(null);

        Bundle b = new Bundle();
        b.putString("from_page", fromPage);
        b.putBoolean(TAW2_A2WChooseEthernetModeActivity.LINK_GOTO_AP_MODE_ENABLE_KEY, isWired);
        b.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, networkSetMode);
        // Arrivals from the wired mode screen skip the SSID chooser and go to the wired manual
        // setting with the MAC. All others get the chooser.
        if (TAW2_A2WChooseEthernetModeActivity.class.getSimpleName().equals(apFromPage)) {
            b.putString("device_mac", deviceMac);
            startActivityWithBundle(TAW2_A2WManualSettingWiredActivity.class, b);
        } else {
            showApList(apList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_activate_ap_mode);

        // The views are looked up before setupViews because it writes into them.
        stepProgressView = findViewById(R.id.taw2_activate_ap_mode_progress);
        stepContentView = findViewById(R.id.taw2_activate_ap_mode_step_content);
        firstStepContentView = findViewById(R.id.taw2_activate_ap_mode_step_first_content);

        setupViews();
    }

    @Override
    public void onScrollableChanged() {
        // Next is enabled when the content does not scroll, or once the user has reached the
        // bottom.
        setNextEnabled( !contentScrollable || this.permissionGranted);
    }
    @Override
    public void onBackClick() {
        super.onBackClick();
        // The device network is released only if the phone is currently joined to the SSID from
        // getSsid().
        if (getSsid().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            WifiConnector.getInstance(this).releaseNetwork(TAW2_A2WActivateAPModeActivity.this);
        }
    }

    /**
     * Called from every onResume, so the listener is set again each time the screen returns.
     */
    private void registerNetworkListener() {
        //注册路由器列表获取网络监听
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {
                dismissProgressDialog();
            }

            @Override
            public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback callback) {
                // On bind to the device SSID, the spinner gives way to the delayed AP-list poll.
                // Any other network is disconnected and the credentials are validated again.
                if (getSsid().equals(WifiConnector.getInstance(TAW2_A2WActivateAPModeActivity.this).getConnectedSsid())) {
                    dismissProgressDialog();
                    scheduleCheckAfterDelay();
                } else {
                    WifiConnector.getInstance(TAW2_A2WActivateAPModeActivity.this).disconnect();
                    validateSsidCredentials();
                }
            }

            @Override
            public void onResult(Boolean noSpecifiedSSID) {
                dismissProgressDialog();

                // A null result is ignored, true shows error 8618, and false only dismisses the
                // spinner.
                if (noSpecifiedSSID == null) {
                    return;
                }
                if (noSpecifiedSSID) {

                    String errorCode = new ErrorMessageBuilder().createErrorCode(
                            ErrorCodes.E02, getLogTag(), 8618
                    );

                    logSystemError(errorCode);
                    showMessageWithDismiss(false, errorCode, getLocalizedString("T23031"),
                            new NewStyleSmallCommonDialog.DualButtonListener() {
                                @Override
                                public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                                    onAbortHook();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                                    onAbortHook();
                                    dialog.dismiss();
                                }
                            });

                }
            }

            @Override
            public void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback callback) {
                dismissProgressDialog();
                // The NetworkCallback passed in is unregistered before the cannot-connect dialog
                // is shown or deferred to onResume.
                cm.unregisterNetworkCallback(callback);
                // While AppConstants.debugMode is set, the dialog is not shown now but waits for the
                // next onResume.
                if (!AppConstants.debugMode) {
                    showCannotConnectDialog();
                } else {
                    pendingShowCannotConnectDialog = true;
                }
            }

            @Override
            public void onLocationRequired() {
                dismissProgressDialog();
                onAbortHook();
                // This flag makes the next onResume dismiss the dialogs.
                pendingCancelWirelessSetting = true;
                showSettingsDialog(true);
            }

            @Override
            public void onPermissionResult(Boolean granted) {
                dismissProgressDialog();
                onAbortHook();
                // Granted opens the settings dialog with false (the location case passes true).
                // Otherwise fine location is requested with code 98, which
                // onRequestPermissionsResult matches.
                if (granted) {
                    pendingCancelWirelessSetting = true;
                    showSettingsDialog(false);
                } else {
                    String[] permission = {"android.permission.ACCESS_FINE_LOCATION"};

                    ActivityCompat.requestPermissions(TAW2_A2WActivateAPModeActivity.this, permission, 98);
                }
            }
        });
    }

    private void showCannotConnectDialog() {
        String errorSource = TAG;
        String message = getLocalizedString("T23032", getSsid());
        // Error 8606 and a message naming the SSID reach the dialog through its arguments. Retry
        // only closes it; the other action opens the QR-code guidance screen with a cleared top.
        String errorCode = new ErrorMessageBuilder().createErrorCode(
                ErrorCodes.E02, errorSource, 8606
        );
        Bundle args = new Bundle();
        args.putString("errorCodeKey", errorCode);
        args.putString("errorMessageKey", message);
        TAW2_A2WCannotConnectSoftAPDialog connectSoftAPDialog = new TAW2_A2WCannotConnectSoftAPDialog();
        connectSoftAPDialog.setArguments(args);
        connectSoftAPDialog.show(getSupportFragmentManager(), TAW2_A2WCannotConnectSoftAPDialog.TAG);

        connectSoftAPDialog.setListener(new TAW2_A2WCannotConnectSoftAPDialog.ActionListener() {
            @Override
            public void onRetry(TAW2_A2WCannotConnectSoftAPDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onOtherAction(TAW2_A2WCannotConnectSoftAPDialog dialog) {
                dialog.dismissAllowingStateLoss();
                Bundle b = new Bundle();
                b.putString("from_page", fromPage);
                startActivityClearTopWithBundle(TAW2_A2WReadQRCodeGuidanceActivity.class, b);
            }
        });
    }

    @Override
    public void a2wLinkClick(View view) {
        Bundle b = new Bundle();
        b.putString("from_page", fromPage);
        startActivityWithBundle(TAW2_A2WWirelessAutomatedSettingActivity.class, b);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 98, with the permission now held, restarts validation, under a progress
        // dialog that onResume will dismiss.
        if (requestCode == 98 && WifiConnector.getInstance(this).hasLocationPermission()) {
            progressDialog = showProgressDialog();
            this.pendingProgressDialog = true;
            validateSsidCredentials();
        }
    }

    @Override
    public void onScrolledToBottom(boolean granted) {
        // A false report changes nothing. A true one records the permission and sets Next from
        // contentScrollable.
        if (granted) {
            this.permissionGranted = true;
            setNextEnabled( this.contentScrollable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each pending flag is cleared before its action so the action runs once, and the listener
        // is registered last.
        if (pendingCancelWirelessSetting) {
            pendingCancelWirelessSetting = false;
            dismissDialogs();
        }

        if (this.pendingProgressDialog) {
            dismissProgressDialog();
            this.pendingProgressDialog = false;
        }

        if (pendingShowCannotConnectDialog) {
            pendingShowCannotConnectDialog = false;
            showCannotConnectDialog();
        }

        registerNetworkListener();
    }

    public void dismissConnectingDialog() {
        // The dialog is looked up by tag, so this closes any shown connecting dialog, not just the
        // one held in the field. With none shown, it does nothing.
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(TAW2_A2WNetworkConnectingDialog.TAG);
        if (oldFragment != null) {
            ((DialogFragment) oldFragment).dismissAllowingStateLoss();
        }
    }

    public void showApList(Taw2APListInfoEntity apList) {
        chooseSsidDialog = new TAW2_A2WChooseRouterSSIDDialog();
        chooseSsidDialog.setSsids(apList.getSsidList());
        // A null MAC becomes "", so the argument is the P42803 label, a newline, then the MAC.
        String mac=apList.getMacAddress()!=null?apList.getMacAddress():"";
        Bundle b=new Bundle();
        b.putString("mac",String.format("%s\n%s",getLocalizedString("P42803"),mac));
        chooseSsidDialog.setArguments(b);
        chooseSsidDialog.show(getSupportFragmentManager(), TAW2_A2WChooseRouterSSIDDialog.TAG);
        chooseSsidDialog.setListener(new TAW2_A2WChooseRouterSSIDDialog.SsidChooseListener() {
            @Override
            public void onSsidSelected(Taw2SsidInfoEntity ssid) {
                // The entry matching the P42802 text opens manual SSID input. OPEN networks
                // connect at once with an empty password; all others ask for a password.
                if (ssid.getSSID().equals(getLocalizedString("P42802"))) {

                    showOtherSsidInputDialog();
                } else {

                    if (ssid.getCERT().equals("OPEN")) {
                        dismissSsidDialogs();

                        connectRouter(ssid.getSSID(),"");
                    } else {

                        showRouterPasswordDialog(ssid);
                    }

                }

            }

            @Override
            public void onClose(TAW2_A2WChooseRouterSSIDDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    private void showRouterPasswordDialog(Taw2SsidInfoEntity info) {
        ssidPasswordDialog = new TAW2_A2WRouterSSIDPasswordInputDialog();
        // dialogTag records which input dialog was shown last.
        dialogTag = TAW2_A2WRouterSSIDPasswordInputDialog.TAG;
        ssidPasswordDialog.show(getSupportFragmentManager(), dialogTag);

        Bundle b = new Bundle();
        b.putString("SSIDName", info.getSSID());
        ssidPasswordDialog.setArguments(b);
        ssidPasswordDialog.setListener(new TAW2_A2WRouterSSIDPasswordInputDialog.OnInputListener() {

            @Override
            public void onConnect(TAW2_A2WRouterSSIDPasswordInputDialog dialog, String ssidStr) {

                dialog.dismissAllowingStateLoss();
                dismissSsidDialogs();
                // The SSID comes from the chosen entry and the typed text is sent as the password.
                connectRouter(info.getSSID(),ssidStr);
            }

            @Override
            public void onError(String errorMessage, TAW2_A2WRouterSSIDPasswordInputDialog dialog) {
                String errorMethod = "ERROR_KEY_SSID_PASSWORD_INPUT";
                // Input errors are reported under E01 with the dialog's class name, and the input
                // dialog is not dismissed here.
                String errorCode = new ErrorMessageBuilder().createErrorCodeByKey(
                        ErrorCodes.E01, dialog.getClass().getSimpleName(), errorMethod);
                showMessageDialog(errorCode, errorMessage);
            }

            @Override
            public void onCancel(TAW2_A2WRouterSSIDPasswordInputDialog dialog) {
                dialog.dismissAllowingStateLoss();
                ssidPasswordDialog = null;
            }
        });
    }

    private void showOtherSsidInputDialog() {
        flag = true;
        otherSsidDialog = new TAW2_A2WOtherSSIDInputDialog();
        dialogTag = TAW2_A2WOtherSSIDInputDialog.TAG;
        // The listener is set before show, so callbacks are in place when the dialog appears.
        otherSsidDialog.setListener(new TAW2_A2WOtherSSIDInputDialog.OtherSsidInputListener() {

            @Override
            public void onCancel(TAW2_A2WOtherSSIDInputDialog dialog) {
                dialog.dismissAllowingStateLoss();
                otherSsidDialog = null;
            }

            @Override
            public void onPasswordError(TAW2_A2WOtherSSIDInputDialog dialog, String errorMessage) {
                String errorMethod = "ERROR_KEY_SSID_PASSWORD_INPUT";
                String errorCode = new ErrorMessageBuilder().createErrorCodeByKey(
                        ErrorCodes.E01, dialog.getClass().getSimpleName(), errorMethod);
                showMessageDialog(errorCode, errorMessage);
            }

            @Override
            public void onSsidError(TAW2_A2WOtherSSIDInputDialog dialog, String errorMessage) {
                String errorMethod = "ERROR_KEY_SSID_INPUT";
                String errorCode = new ErrorMessageBuilder().createErrorCodeByKey(
                        ErrorCodes.E01, dialog.getClass().getSimpleName(), errorMethod);

                // Show error dialog
                showMessageDialog(errorCode, errorMessage);
            }

            @Override
            public void onConnect(TAW2_A2WOtherSSIDInputDialog dialog, String inputSsid, String inputStr) {

                // The SSID dialogs close first, then the typed SSID and password are posted.
                dismissSsidDialogs();
                connectRouter(inputSsid,inputStr);
            }
        });
        otherSsidDialog.show(getSupportFragmentManager(), dialogTag);
    }

    private void onAbortHook() {
    }

}
