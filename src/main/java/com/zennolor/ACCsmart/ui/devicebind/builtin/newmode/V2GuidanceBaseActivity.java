/*
 * Provides the shared base for the guided pages that pair a device with a Wi-Fi router and
 * register it with a server, putting each subclass layout into a common frame with a top bar. A
 * run goes from a QR code, through step-by-step permission and setting checks, to setUpDevice or
 * setUpDeviceByFixedSsid, then router choice and connectWifi, registerToServer and loadDeviceData,
 * ending at the home screen or at a group-size check and server registration. Each step drives the
 * OnboardingViewModel in manager through OMCallback handlers that close the connecting dialog,
 * stop the 200-second timeout and pick an error dialog whose code and strings depend on
 * DeviceState. Fields such as isProcessing, permissionStep, routerFlow, currentSsid and the dialog
 * references carry state between these callbacks, and setContentView must run first because it
 * creates manager and pageName.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import listener.ConnectionListener;

import onboarding.viewmodel.OneTimeValue;
import onboarding.viewmodel.OnboardingViewModel;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceListRequest;
import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WReadQRCodeActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.AddNewCACAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWWifiSetActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.ErrorDialogHelper;
import com.zennolor.ACCsmart.ui.view.HphwSoftAPConnectionFailErrorPopup;
import com.zennolor.ACCsmart.ui.view.V2ModuleAgreeTKIPConnectConfirmPopup;
import com.zennolor.ACCsmart.ui.view.V2ModuleChangeRouterConfirmPopup;
import com.zennolor.ACCsmart.ui.view.V2ModuleChooseRouterSSIDDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleCommonScrollDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleNetworkConnectingDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleOtherSSIDInputDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleQRCodeIncorrectDetailDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleQRCodeIncorrectDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleRouterConnectionConfirmPopup;
import com.zennolor.ACCsmart.ui.view.V2ModuleRouterSSIDPasswordInputDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleSoftAPConnectionFailErrorPopup;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.onboardingmanager.model.OMCallback;
import com.zennolor.onboardingmanager.model.OMConnectType;
import com.zennolor.onboardingmanager.model.OMErrorNotify;
import com.zennolor.onboardingmanager.model.OMPermissionState;
import com.zennolor.onboardingmanager.model.OMQRCodeData;
import com.zennolor.onboardingmanager.model.OMStatusNotify;
import com.zennolor.onboardingmanager.model.OMWiFiData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyConnectedData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyPermissionErrorData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyProfileData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySSIDListData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySecurityTypeData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySelectedWiFiData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyShareData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyWiFiConnectingData;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;
import theme.FontManager;
import theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class V2GuidanceBaseActivity extends BaseActivity implements ConnectionListener {
    /**
     * Carries the simple name of the page where the setup began; handleDeviceList compares
     * startPage with activity simple names to pick the next page when the device is not listed,
     * and most navigations pass it on unchanged.
     */
    public static final String BUNDLE_KEY_START_PAGE_V2 = "BUNDLE_KEY_START_PAGE_V2";
    /**
     * Carries the simple name of the page that opened the next one; navigateAfterBluetooth and the
     * QR error dialogs read fromPage to return to the matching QR reading page.
     */
    public static final String BUNDLE_KEY_FROM_PAGE_V2 = "BUNDLE_KEY_FROM_PAGE_V2";
    /**
     * Keys under which handleRegisterResult passes the part id and the server's device id to the
     * user registration page when the result is not 0.
     */
    public static final String BUNDLE_KEY_DEVICE_GUID = "DEVICE_GUID";
    public static final String BUNDLE_KEY_DEVICE_ID = "DEVICE_ID";

    /**
     * Set in setContentView; setTitleText and hideTopBar dereference it, so they must not run
     * before setContentView.
     */
    private AutoSizeTextView titleView;
    /**
     * Created anew in setContentView; every onboarding step (setup, SSID change, security type,
     * Wi-Fi connect, registration) and the shared SSID, share, selection and profile values go
     * through it.
     */
    public OnboardingViewModel manager;
    /**
     * One instance reused by showConnectingDialog; dismissConnectingDialog finds the shown dialog
     * by its tag rather than through this field.
     */
    private V2ModuleNetworkConnectingDialog networkConnectingDialog;
    /**
     * Read from manager.profile in loadDeviceData; its hash GUID is matched against the device
     * list and, when nothing matches, sent as the part id in registerDevice.
     */
    private OMNotifyProfileData profileData;
    /**
     * Created with its listener in loadDeviceData and executed from handleDeviceList, so
     * loadDeviceData must run before any group list request.
     */
    private GroupListRequest groupListRequest;
    /**
     * The listed device whose hash GUID equals the profile's; navigateToHome reads its GUID, so it
     * must be set before that runs.
     */
    private DeviceEntity matchedDevice;
    /**
     * Recomputed on each layout pass of the scroll view given to setupScrollView: true while its
     * first child is taller than the view.
     */
    public boolean contentScrollable;
    private FrameLayout contentFrame;
    /**
     * Dialog references kept so dismissRouterDialogs, dismissOtherSsidDialog and
     * getCurrentPageName can reach the shown dialogs; each is set to null when closed through
     * those paths or its own cancel button.
     */
    private V2ModuleChooseRouterSSIDDialog chooseRouterDialog;
    private V2ModuleOtherSSIDInputDialog otherSsidDialog;
    private V2ModuleChangeRouterConfirmPopup changeRouterDialog;
    private V2ModuleRouterSSIDPasswordInputDialog passwordDialog;
    /**
     * Last QR text taken in handleQrCodeResult; navigateToBluetoothInstruction forwards it to the
     * bluetooth instruction page under RESULT_KEY.
     */
    public String qrCodeValue;
    /**
     * Holds the request or registration error dialog so dismissRouterDialogs can close it before
     * another dialog appears.
     */
    private V2ModuleCommonDialog commonDialog;
    /**
     * Simple class name of the running subclass, set in setContentView; used as log tag, as the
     * page part of error codes and to tell instruction pages apart.
     */
    private String pageName;
    private boolean routerFlow = false;
    private boolean locationFlow = false;
    private boolean permissionFlow = false;
    private boolean cameraFlow = false;
    private boolean visibleFlow = true;
    /**
     * True while a setup, connect, registration or list request runs; onStart uses it with
     * isInBackground to report a run cut short by leaving the app, and dialogs that wait on the
     * user clear it.
     */
    public boolean isProcessing = false;
    public boolean isForeground = true;
    public String startPage = "";
    public String fromPage = "";
    public String referrerPage = "";
    private String errorPrefix = "";
    /**
     * Set in onStop and cleared in onStart when a cancel is reported, and in onDestroy.
     */
    public Boolean isInBackground = Boolean.FALSE;
    /**
     * Permission type keys compared by showPermissionError to choose the error key and message;
     * any value other than the first two, coarseLocationKey included, takes the generic location
     * branch.
     */
    public String bluetoothPermissionKey = "BlueTooth";
    public String fineLocationKey = "FineLocationTooth";
    public String coarseLocationKey = "mMsgTypeCoarseLocation";
    /**
     * Position in checkPermissions: each block there runs only when permissionStep equals its step
     * and advances it before testing, so a call returns false at the first unmet check and the
     * next call resumes at the following step. It starts at 0, where no block runs and only the
     * final checks apply.
     */
    public int permissionStep = 0;
    /**
     * Step values in checking order, 1 to 6; handleQrCodeResult and handleProductNo reset
     * permissionStep to stepStart before a new run, and dialog buttons move it to later steps.
     */
    public int stepStart = 1;
    public int stepBluetoothPermission = 2;
    public int stepBluetoothEnable = 3;
    public int stepLocationService = 4;
    public int stepLocationPermission = 5;
    public int stepWifiEnable = 6;
    /**
     * Shared by the delayed registerToServer start in connectWifi and the delayed navigateToHome;
     * each posting first removes every pending message, so a later posting cancels an earlier one
     * still waiting.
     */
    private final Handler uiHandler = new Handler();
    private String currentSsid = "";
    /**
     * Count of failed device list requests in a row; reset to 0 on success and after giving up.
     */
    private int retryCount = 0;
    private final Handler retryHandler = new Handler();
    /**
     * Null when no timeout is pending: stopTimeOutTimer clears it, and setUpDevice's
     * DeviceConnecting branch starts a timer only while it is null.
     */
    private Handler timeOutHandler = null;
    /**
     * Serves back, back-next and help in the top bar; onTopBarClick tells them apart by view id.
     */
    private final View.OnClickListener backClickListener = view -> onTopBarClick(view);

    /**
     * Listener for disconnect, router and step errors: the left button restarts the flow at a
     * module chooser or the QR position page, the right button only closes the dialogs left on
     * screen.
     */
    V2ModuleCommonDialog.ButtonClickListener defaultDialogCallback = new V2ModuleCommonDialog.ButtonClickListener() {
        @Override
        public void onLeftClick(V2ModuleCommonDialog dialog) {
            dialog.dismissAllowingStateLoss();
            Bundle bundle = new Bundle();
            // The CAC module V1, sixth and built-in wired states restart at the QR code position
            // page. Other states go back to their module selection page.
            if (!DeviceState.getInstance().isStateSixth() && !DeviceState.getInstance().isCacModuleV1()
                    && !DeviceState.getInstance().isStateBuiltInWiredAc()) {
                // Among the remaining states, CAC modules go to ChooseCACModuleActivity, HPHW to
                // HPHWWifiSetActivity and any other to SimpRCChooseCACModuleActivity; each is
                // started clear-top with only the start page.
                if (DeviceState.getInstance().isCacModule()) {
                    bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                    startActivityClearTopWithBundle(ChooseCACModuleActivity.class, bundle);
                } else if (DeviceState.getInstance().isStateHphw()) {
                    bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                    startActivityClearTopWithBundle(HPHWWifiSetActivity.class, bundle);
                } else {
                    bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                    startActivityClearTopWithBundle(SimpRCChooseCACModuleActivity.class, bundle);
                }
            } else {
                bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                startActivityClearTopWithBundle(V2ModuleChooseQRCodePosition1Activity.class, bundle);
            }
        }

        @Override
        public void onRightClick(V2ModuleCommonDialog dialog) {
            dialog.dismissAllowingStateLoss();
            // Closes the common error dialog, the router chooser and the connecting dialog without
            // starting any page.
            dismissRouterDialogs();
        }
    };

    /**
     * scrollDialogCallback, dialogCallback and scrollRetryCallback behave alike: they dismiss the
     * dialog and call navigateAfterBluetooth, which leaves the page only when it is the bluetooth
     * instruction page.
     */
    V2ModuleCommonScrollDialog.ScrollButtonListener scrollDialogCallback = new V2ModuleCommonScrollDialog.ScrollButtonListener() {
        @Override
        public void onLeftClick(V2ModuleCommonScrollDialog dialog) {
            dialog.dismissAllowingStateLoss();
            navigateAfterBluetooth();
        }
    };

    V2ModuleCommonDialog.ButtonClickListener dialogCallback = new V2ModuleCommonDialog.ButtonClickListener() {
        @Override
        public void onLeftClick(V2ModuleCommonDialog dialog) {
            dialog.dismissAllowingStateLoss();
            navigateAfterBluetooth();
        }
    };

    V2ModuleCommonScrollDialog.ScrollButtonListener scrollRetryCallback = new V2ModuleCommonScrollDialog.ScrollButtonListener() {
        @Override
        public void onLeftClick(V2ModuleCommonScrollDialog dialog) {
            dialog.dismissAllowingStateLoss();
            navigateAfterBluetooth();
        }
    };

    /**
     * Runs 200 s after startTimeOutTimer unless stopTimeOutTimer removes it first: it closes the
     * connecting dialog, cancels the manager's connection, logs an E02 time-out code and shows a
     * retry dialog whose button only dismisses.
     */
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.logDebug(pageName, "Time Out!!!");
            dismissConnectingDialog();
            manager.cancelConnect();
            String errorMessage = new ErrorMessageBuilder().buildMessage(ErrorCodes.E02, pageName, "ERROR_KEY_TIME_OUT");
            logSystemError(errorMessage);
            showRetryErrorDialog(errorMessage, getLocalizedString("E0014"), new V2ModuleCommonDialog.ButtonClickListener() {
                @Override
                public void onLeftClick(V2ModuleCommonDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                }
            });
        }
    };

    /**
     * Listener for the TKIP agreement popup built by handleSecurityType: Connect carries on with
     * the stored SSID and key using the reported encryption, Change only dismisses. The activity
     * is held weakly, so if it is gone Connect only dismisses the popup.
     */
    private static class TkipAgreementListener implements V2ModuleAgreeTKIPConnectConfirmPopup.ConfirmListener {
        private final WeakReference<V2GuidanceBaseActivity> activityRef;
        private final String customerId;
        private final String customerAcId;
        private final OMNotifySecurityTypeData securityTypeData;

        TkipAgreementListener(V2GuidanceBaseActivity activity, String customerId, String customerAcId, OMNotifySecurityTypeData securityTypeData) {
            this.activityRef = new WeakReference<>(activity);
            this.customerId = customerId;
            this.customerAcId = customerAcId;
            this.securityTypeData = securityTypeData;
        }

        @Override
        public void onConnect(V2ModuleAgreeTKIPConnectConfirmPopup popup) {
            popup.dismissAllowingStateLoss();
            V2GuidanceBaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.connectWifi(customerId, customerAcId, securityTypeData.getEncryption());
            }
        }

        @Override
        public void onChange(V2ModuleAgreeTKIPConnectConfirmPopup popup) {
            popup.dismissAllowingStateLoss();
        }
    }

    /**
     * Used for the group-full error in handleGroupList: the button cancels the manager's
     * connection and closes the router dialogs; it starts no page.
     */
    private static class HomeRedirectDialogListener extends V2ModuleCommonDialog.ButtonClickListener {
        private final WeakReference<V2GuidanceBaseActivity> activityRef;

        HomeRedirectDialogListener(V2GuidanceBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLeftClick(V2ModuleCommonDialog dialog) {
            dialog.dismissAllowingStateLoss();
            V2GuidanceBaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.manager.cancelConnect();
                activity.dismissRouterDialogs();
            }
        }
    }

    /**
     * Used for the registration refusal in handleRegisterResult: the button only closes the router
     * dialogs.
     */
    private static class StartPageDialogListener extends V2ModuleCommonDialog.ButtonClickListener {
        private final WeakReference<V2GuidanceBaseActivity> activityRef;

        StartPageDialogListener(V2GuidanceBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLeftClick(V2ModuleCommonDialog dialog) {
            dialog.dismissAllowingStateLoss();
            V2GuidanceBaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissRouterDialogs();
            }
        }
    }

    /**
     * Shows a one-button scrollable error with the HPHW or default title and the given message and
     * code. It first sets errorPrefix to empty, and other error paths use errorPrefix in place of
     * the page part of a code only while it is non-empty.
     */
    private void showScrollErrorDialog(String errorCode, String message, String buttonText,
                                       V2ModuleCommonScrollDialog.ScrollButtonListener listener) {
        errorPrefix = "";
        V2ModuleCommonScrollDialog dialog = new V2ModuleCommonScrollDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("title", getLocalizedString("P30703"));
        } else {
            bundle.putString("title", getLocalizedString("P30701"));
        }
        bundle.putString("message", message);
        bundle.putString("errorCode", errorCode);
        bundle.putString("leftButton", buttonText);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonScrollDialog.TAG);
    }

    /**
     * Only a dialog that is attached and visible is dismissed and forgotten; a reference to one
     * not yet visible is kept.
     */
    private void dismissOtherSsidDialog() {
        if (otherSsidDialog != null && otherSsidDialog.getDialog() != null && otherSsidDialog.isVisible()) {
            otherSsidDialog.dismissAllowingStateLoss();
            otherSsidDialog = null;
        }
    }

    /**
     * Opens the router SSID instruction page with this page as its source; the soft AP error
     * popups call it only when not already on that page.
     */
    private void openRouterSsidInstruction() {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
        bundle.putString(BUNDLE_KEY_FROM_PAGE_V2, pageName);
        startActivityWithBundle(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class, bundle);
    }

    /**
     * Stores the device's MAC address in manager.ssid, the SSID list and the prohibited security
     * list, then opens the router chooser. A null payload does nothing; a non-null one must be
     * OMNotifySSIDListData.
     */
    private void handleSsidListData(OMNotifyData notifyData) {
        if (notifyData == null) {
            return;
        }
        OMNotifySSIDListData wifiSsidData = (OMNotifySSIDListData) notifyData;
        manager.setSsid(wifiSsidData.getMacAddress());
        manager.setSsidList(wifiSsidData.getSsidList());
        manager.ssidListCache = new ArrayList<>(wifiSsidData.getProhibitedSecurityList());
        showChooseRouterDialog();
    }

    /**
     * Posts timeOutRunnable for 200000 ms, that is 200 s. An earlier posting is not removed here,
     * so a restart calls stopTimeOutTimer first, as registerToServer does on ServerConnected.
     */
    private void startTimeOutTimer() {
        if (timeOutHandler == null) {
            timeOutHandler = new Handler();
        }
        timeOutHandler.postDelayed(timeOutRunnable, 200000L);
        AppLogger.logDebug(pageName, "startTimeOutHandler");
    }

    /**
     * True when the first child's measured height exceeds the view height; e.g. a 1800 px child in
     * a 1200 px view gives true, an 800 px child false, and a view without children false.
     */
    private boolean isContentScrollable(NestedScrollView scrollView) {
        return scrollView.getChildAt(0) != null && scrollView.getChildAt(0).getMeasuredHeight() > scrollView.getHeight();
    }

    /**
     * LocationManager.isLocationEnabled reports the device-wide location switch and is available
     * from API 28.
     */
    private boolean isLocationServiceEnabled() {
        return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
    }

    /**
     * checkPermissionsOnResume acts only on these two pages, the bluetooth and the router SSID
     * instruction pages.
     */
    private boolean isLocationInstructionPage() {
        return pageName.equals(V2ModuleSetUpBluetoothInstructionActivity.class.getSimpleName())
                || pageName.equals(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class.getSimpleName());
    }

    /**
     * Reads the Wi-Fi switch through the application context's WifiManager.
     */
    private boolean isWifiEnabled() {
        return ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * Takes the value out of the OneTimeValue, parses it with the manager and routes by type: V1
     * codes by state and URL, V2 codes by product prefix, Other codes to the QR error dialog. An
     * empty or null value shows the error without parsing.
     */
    private void handleQrCodeResult(OneTimeValue oneTimeValue) {
        qrCodeValue = (String) oneTimeValue.take();
        if (!TextUtils.isEmpty(qrCodeValue)) {
            OMQRCodeData qrCodeData = manager.parseQrCode(qrCodeValue);
            switch (qrCodeData.getType()) {
                case V1:
                    // In the HPHW state a V1 code with an "HE-" product number goes on only when
                    // its URL carries "&w=". Otherwise nothing happens and no error is shown.
                    if (DeviceState.getInstance().isStateHphw() && qrCodeData.getProductNo().startsWith("HE-")) {
                        if (qrCodeData.getUrl().contains("&w=")) {
                            permissionStep = stepStart;
                            navigateToBluetoothInstruction();
                        }
                    } else {
                        navigateToRouterInstruction();
                    }
                    break;
                case V2:
                    handleProductNo(qrCodeData.getProductNo());
                    break;
                case Other:
                    showQrCodeIncorrect();
                    break;
                default:
                    break;
            }
        } else {
            showQrCodeIncorrect();
        }
    }

    /**
     * id and acId carry the SSID and password from checkSecurityTypeAndConnect. An unsupported
     * report connects anyway with "WPA"; a TKIP encryption first asks for agreement through
     * TkipAgreementListener; any other encryption connects at once.
     */
    private void handleSecurityType(String id, String acId, OMNotifySecurityTypeData securityTypeData) {
        dismissProgressDialog();
        if (!securityTypeData.isSupported()) {
            connectWifi(id, acId, "WPA");
            return;
        }
        if (manager.isTkipSecurity(securityTypeData.getEncryption())) {
            dismissConnectingDialog();
            showTkipAgreeDialog(new TkipAgreementListener(this, id, acId, securityTypeData));
        } else {
            connectWifi(id, acId, securityTypeData.getEncryption());
        }
    }

    /**
     * On success builds the device list kept in AppState and looks for the device just set up; on
     * failure retries 2 s apart. Retry trace: the first failure sets retryCount to 1, the fifth to
     * 5, and the sixth failed request gives up, so at most six requests are sent before the
     * request error is shown.
     */
    private void handleDeviceList(ResultCode resultCode, DeviceListEntity deviceResponse) {
        if (resultCode == ResultCode.SUCCESS) {
            this.retryCount = 0;
            List<DeviceEntity> filteredList = new ArrayList<>();

            for (DeviceEntity entity : deviceResponse.getDeviceList()) {
                AppLogger.logWarn(pageName, "deviceEntity.getDeviceGuid()=" + entity.getDeviceGuid());
                AppLogger.logWarn(pageName, "omNotifyProfileData.getHashGUID()=" + profileData.getHashGUID());

                // Types "1" and "2" are dropped before the GUID test, so such a device never
                // becomes matchedDevice and never enters the list.
                if ("1".equals(entity.getDeviceType()) || "2".equals(entity.getDeviceType())) {
                    continue;
                }

                // Matching compares each device's hash GUID with the profile stored on
                // SetupCompleted; a match does not stop the loop, which still filters the
                // remaining devices.
                if (entity.getDeviceHashGuid().equals(profileData.getHashGUID())) {
                    matchedDevice = entity;
                }

                // Type "3" is kept only with permission 3 and model version
                // DeviceSettings.modeTwo; any other type needs permission 3 alone.
                if ("3".equals(entity.getDeviceType())) {
                    if (3 == entity.getPermission() && DeviceSettings.modeTwo.equals(entity.getModelVersion())) {
                        filteredList.add(entity);
                    }
                } else if (3 == entity.getPermission()) {
                    filteredList.add(entity);
                }
            }

            // The filtered list replaces AppState's devices before any navigation below.
            AppState.setDevices(filteredList);

            // No listed device matches, so the next step depends on DeviceState and startPage.
            if (matchedDevice == null) {
                Bundle bundle = new Bundle();
                bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);

                if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE
                        || DeviceState.getInstance().getState() == DeviceState.STATE_WAC
                        || DeviceState.getInstance().isStateBuiltInWiredAc()
                        || DeviceState.getInstance().isStateHphw()) {
                    // A non-empty part id leads to the group size check in handleGroupList, which
                    // may register the device; without one the next page is chosen by startPage.
                    if (!TextUtils.isEmpty(profileData.getPartId())) {
                        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
                        groupListRequest.execute();
                    } else {
                        // The two startPage tests are separate ifs; a startPage matching neither
                        // starts no page and leaves isProcessing as loadDeviceData set it.
                        if (AddNewAirConActivity.class.getSimpleName().equals(startPage)
                                || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                            isProcessing = false;
                            dismissRouterDialogs();
                            dismissOtherSsidDialog();
                            // Request code 2020 is used for each page started from this method.
                            startActivityForResultWithBundle(
                                    V2ModuleChangePCBConfirmActivity.class, bundle, 2020);
                        }
                        if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                            isProcessing = false;
                            dismissRouterDialogs();
                            dismissOtherSsidDialog();
                            startActivityForResultWithBundle(
                                    V2ModuleModelNumberInputActivity.class, bundle, 2020);
                        }
                    }
                } else {
                    // States other than those above and STATE_CAC_MODULE/STATE_SIMP_RC_MODULE go nowhere from
                    // here.
                    if (DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE
                            || DeviceState.getInstance().getState() == DeviceState.STATE_SIMP_RC_MODULE) {
                        // CAC and simple RC flows started from the add page go through the same
                        // group size check; from the replace page the hash GUID is passed to the
                        // exchange page; from the router settings page MainActivity opens
                        // clear-top with load group flag 130.
                        if (AddNewCACAirConActivity.class.getSimpleName().equals(startPage)) {
                            groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
                            groupListRequest.execute();
                        } else if (V2ModuleReplaceDeviceActivity.class.getSimpleName().equals(startPage)) {
                            isProcessing = false;
                            dismissRouterDialogs();
                            dismissOtherSsidDialog();
                            bundle.putString("deviceGuid", profileData.getHashGUID());
                            startActivityForResultWithBundle(
                                    V2ModuleCACAcExchangeActivity.class, bundle, 2020);
                        } else if (V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage)) {
                            Bundle mainBundle = new Bundle();
                            mainBundle.putInt("BUNDLE_KEY_LOAD_GROUP", 130);
                            startActivityClearTopWithBundle(MainActivity.class, mainBundle);
                        }
                    }
                }
            } else {
                // The device is already listed: the connection is cancelled and home opens after
                // AppConstants.timeoutMs through navigateToHomeDelayed.
                manager.cancelConnect();
                navigateToHomeDelayed();
            }
        } else {
            if (this.retryCount < 5) {
                this.retryCount++;
                // Removing pending messages first keeps at most one reload queued.
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler.postDelayed(this::loadDeviceData, 2000L);
            } else {
                // After the last retry the connection is cancelled, the count reset and the
                // request error shown through handleRequestError.
                manager.cancelConnect();
                this.retryCount = 0;
                isProcessing = false;
                dismissRouterDialogs();
                handleRequestError(resultCode);
            }
        }
    }

    /**
     * Counts the first group's devices plus twice its pairings and registers only below 20. E.g.
     * 12 devices and 4 pairings count 12 + 8 = 20, which shows the T3801 error; 19 devices and no
     * pairings register. An empty group list counts 0 and registers; a null list leaves everything
     * as it is.
     */
    private void handleGroupList(ResultCode resultCode, GroupListEntity entity) {
        if (resultCode == ResultCode.SUCCESS) {
            if (entity.getGroupList() != null) {
                GroupEntity currentGroup = null;
                if (entity.getGroupList().size() > 0) {
                    // The first group is saved as the current group in preferences before
                    // counting.
                    currentGroup = entity.getGroupList().get(0);
                    PreferencesUtil.setCurrentGroup(this, currentGroup);
                }
                int deviceCount = 0;
                if (currentGroup != null) {
                    deviceCount = currentGroup.getDeviceList().size() + (currentGroup.getPairingList().size() * 2);
                }
                if (deviceCount < 20) {
                    manager.cancelConnect();
                    // The profile's hash GUID is registered as the part id with an empty part
                    // number, after the manager's connection is cancelled.
                    registerDevice(profileData.getHashGUID(), "");
                } else {
                    isProcessing = false;
                    dismissConnectingDialog();
                    String errorCode = new ErrorMessageBuilder().buildMessage(
                            ErrorCodes.E01,
                            pageName,
                            "ERROR_KEY_TWENTY_DEVICES");
                    logSystemError(errorCode);
                    showRetryErrorDialog(errorCode, getLocalizedString("T3801"), new HomeRedirectDialogListener(this));
                }
            }
        } else {
            isProcessing = false;
            dismissConnectingDialog();
            handleRequestError(resultCode);
        }
    }

    /**
     * Closes the connecting dialog, opens HomeActivity clear-top with jump flag 101,
     * load-all-groups and the matched device's GUID, then closes the router dialogs; matchedDevice
     * must be non-null.
     */
    private void navigateToHome(Bundle bundle) {
        dismissConnectingDialog();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        bundle.putBoolean("BUNDLE_KEY_LOAD_ALL_GROUP", true);
        bundle.putString("BUNDLE_KEY_CHECK_DEV_ID", matchedDevice.getDeviceGuid());
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
        dismissRouterDialogs();
    }

    /**
     * app.lockAction gates the click and a false result ignores it; both back buttons finish this
     * activity and help opens the help page.
     */
    private void onTopBarClick(View view) {
        if (!app.lockAction(this, V2GuidanceBaseActivity.class.getSimpleName())) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.v2_guid_top_back || viewId == R.id.v2_guid_top_back_next) {
            closeActivity();
        } else if (viewId == R.id.v2_guid_top_help) {
            openActivity(V2ModuleHelpActivity.class);
        }
    }

    /**
     * On success, result 0 goes to the adaptor registration page with partId and deviceID, any
     * other result to the user registration page with the GUID and id keys; a refusal shows the
     * registration error with the HPHW or default text; other failures go to handleRequestError.
     * isProcessing is cleared on every path.
     */
    private void handleRegisterResult(String partId, ResultCode resultCode, CommonResultEntity registerResponse) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
            dismissOtherSsidDialog();

            if (registerResponse.getResult() == 0) {
                bundle.putString("partId", partId);
                bundle.putString("deviceID", registerResponse.getDeviceId());
                startActivityWithBundle(V2ModuleAdaptorRegistrationActivity.class, bundle);
                dismissRouterDialogs();
            } else {
                bundle.putString(BUNDLE_KEY_DEVICE_GUID, partId);
                bundle.putString(BUNDLE_KEY_DEVICE_ID, registerResponse.getDeviceId());
                startActivityWithBundle(V2ModuleUserRegistrationActivity.class, bundle);
                dismissRouterDialogs();
            }
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == resultCode) {
            dismissRouterDialogs();
            showRegisterError(getLocalizedString(DeviceState.getInstance().isStateHphw() ? "E00302" : "E0022"),
                    new StartPageDialogListener(this));
        } else {
            handleRequestError(resultCode);
        }
        isProcessing = false;
    }

    /**
     * Reports the bottom when the first child's height is at most scrollY plus the view height: a
     * 1500 px child, 1000 px view and scrollY 500 give 1500 <= 1500, so true. The scroll view must
     * have a child.
     */
    private void onContentScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onScrolledToBottom(scrollView.getChildAt(0).getHeight() <= scrollView.getScrollY() + scrollView.getHeight());
    }

    /**
     * Runs on every global layout, so the onScrollableChanged hook fires each time, not only when
     * the value changes.
     */
    private void onContentLayout(NestedScrollView scrollView) {
        contentScrollable = isContentScrollable(scrollView);
        onScrollableChanged();
    }

    /**
     * Closes the common error dialog and the router chooser only while showing, then clears their
     * fields, and always closes the connecting dialog; the password and other-SSID dialogs are
     * left alone.
     */
    private void dismissRouterDialogs() {
        if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
            commonDialog.dismissAllowingStateLoss();
            commonDialog = null;
        }
        if (chooseRouterDialog != null && chooseRouterDialog.getDialog() != null && chooseRouterDialog.isVisible()) {
            chooseRouterDialog.dismissAllowingStateLoss();
            chooseRouterDialog = null;
        }
        dismissConnectingDialog();
    }

    /**
     * Each state pairs with one product prefix; && binds tighter than ||, so each line is its own
     * test. E.g. STATE_WAC with "CW-1" goes to the bluetooth flow, while STATE_WAC with "CS-1"
     * goes to router instructions.
     */
    private void handleProductNo(String productNo) {
        if ((DeviceState.getInstance().getState() == DeviceState.STATE_NONE) && productNo.startsWith("CS-") ||
                (DeviceState.getInstance().getState() == DeviceState.STATE_WAC) && productNo.startsWith("CW-") ||
                (DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE) && productNo.startsWith("CZ-") ||
                (DeviceState.getInstance().getState() == DeviceState.STATE_SIMP_RC_MODULE) && productNo.startsWith("CZ-") ||
                (DeviceState.getInstance().isStateBuiltInWiredAc()) && productNo.startsWith("CS-") ||
                (DeviceState.getInstance().isStateHphw()) && productNo.startsWith("HE-")) {
            // Resetting to stepStart makes checkPermissions run every check again from the
            // bluetooth permission.
            permissionStep = stepStart;
            navigateToBluetoothInstruction();
        } else {
            navigateToRouterInstruction();
        }
    }

    /**
     * Called from the change-router popup's left button: shows a progress dialog and asks the
     * manager to change the SSID. Errors cancel the connection and show step 5 for a disconnect or
     * a scroll error otherwise; share data opens the share confirm popup and a required SSID opens
     * the router chooser.
     */
    private void observeManagerStatus() {
        progressDialog = showProgressDialog();
        manager.changeSsid(new OMCallback() {
            @Override
            public void onError(OMErrorNotify notify, OMNotifyData notifyData) {
                dismissProgressDialog();
                manager.cancelConnect();
                // In debug mode errors stop after the cancel, with no dialog.
                if (AppConstants.debugMode) {
                    return;
                }
                if (notify == OMErrorNotify.DisconnectError) {
                    showStepError(5);
                } else {
                    String errorMessage = new ErrorMessageBuilder().buildNotifyMessage(
                            ErrorCodes.E02, pageName, notify);
                    logSystemError(errorMessage);
                    String title = getLocalizedString("P31801");
                    String positiveButton = getLocalizedString("P31802");
                    if (DeviceState.getInstance().isStateHphw()) {
                        title = getLocalizedString("P31803");
                        positiveButton = getLocalizedString("P31804");
                    }
                    showScrollErrorDialog(errorMessage, title, positiveButton, scrollDialogCallback);
                }
            }

            @Override
            public void onStatusChanged(OMStatusNotify notify, OMNotifyData omNotifyData) {
                dismissProgressDialog();
                if (AppConstants.debugMode) {
                    return;
                }
                if (notify == OMStatusNotify.ShareDataFoundAndNoMatch) {
                    handleShowStatus(false, omNotifyData);
                } else if (notify == OMStatusNotify.SSIDAndPasswordRequired) {
                    handleSsidListData(omNotifyData);
                } else {
                    AppLogger.logDebug(pageName, "Other expected Status !!! :$statusNotify");
                }
            }
        });
    }

    /**
     * Closes router dialogs; only on the bluetooth instruction page does it return clear-top to
     * the QR reading page named by fromPage. Elsewhere, or with any other fromPage, the current
     * page stays.
     */
    private void navigateAfterBluetooth() {
        dismissRouterDialogs();
        if (pageName.equals(V2ModuleSetUpBluetoothInstructionActivity.class.getSimpleName())) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
            if (fromPage.equals(V2ModuleStartReadQRCode1Activity.class.getSimpleName())) {
                startActivityClearTopWithBundle(V2ModuleStartReadQRCode1Activity.class, bundle);
            }
            if (fromPage.equals(V2ModuleStartReadQRCode2Activity.class.getSimpleName())) {
                startActivityClearTopWithBundle(V2ModuleStartReadQRCode2Activity.class, bundle);
            }
        }
    }

    /**
     * Returns 1 when both location permissions are denied and no rationale is due (never asked, or
     * no more asking), 2 when coarse is granted and fine denied, 3 when both are denied with a
     * rationale due, and 0 otherwise. 0 occurs exactly when fine location is granted, whatever
     * coarse is.
     */
    private int checkLocationPermissionState() {
        int coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseShouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fineShouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        AppLogger.logInfo(pageName, "coarseLocationPermission :" + coarsePermission);
        AppLogger.logInfo(pageName, "fineLocationPermission :" + finePermission);
        AppLogger.logInfo(pageName, "coarseLocationSetStatue :" + coarseShouldShowRationale);
        AppLogger.logInfo(pageName, "fineLocationSetStatue :" + fineShouldShowRationale);

        if (coarsePermission == PackageManager.PERMISSION_DENIED &&
                finePermission == PackageManager.PERMISSION_DENIED &&
                !coarseShouldShowRationale &&
                !fineShouldShowRationale) {
            return 1;
        } else if (coarsePermission == PackageManager.PERMISSION_GRANTED &&
                finePermission == PackageManager.PERMISSION_DENIED) {
            return 2;
        } else if (coarsePermission == PackageManager.PERMISSION_DENIED &&
                finePermission == PackageManager.PERMISSION_DENIED) {
            return 3;
        } else {
            return 0;
        }
    }

    // Reports a lost device connection when returning to an instruction page.
    private void checkPermissionsOnResume() {
        // The three returns limit the check to instruction pages with stored connecting data while
        // the phone is not on the target Wi-Fi.
        if (!isLocationInstructionPage()) {
            return;
        }
        if (!manager.hasConnectingData()) {
            return;
        }
        if (manager.isConnectedToTargetWifi(this)) {
            return;
        }

        dismissConnectingDialog();
        // Clearing the connecting data makes the same loss be reported only once.
        manager.setConnectingData(null);

        // The router flow test and the manager.isConnecting test are separate ifs, so both errors
        // can be shown in one call.
        if (isRouterFlow()) {
            manager.cancelConnect();
            isProcessing = false;
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            String errorMessage = builder.buildCodePrefix(ErrorCodes.E02,
                    pageName) + builder.buildFixedSsidSuffix(OMErrorNotify.DeviceNotConnectedByFixedSSID);
            logSystemError(errorMessage);
            String message = getLocalizedString("P31701");
            showRouterError(errorMessage,
                    DeviceState.getInstance().isStateHphw() ? getLocalizedString("P31704") : message,
                    defaultDialogCallback);
        }
        if (!manager.isConnecting()) {
            manager.cancelConnect();
            isProcessing = false;
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            String errorMessage = builder.buildCodePrefix(ErrorCodes.E02,
                    pageName) + builder.buildWifiQrSuffix(OMErrorNotify.DeviceNotConnectedByWiFiQR);
            logSystemError(errorMessage);
            if (DeviceState.getInstance().isStateHphw()) {
                showHphwSoftApError(errorMessage);
            } else {
                showSoftApErrorPopup(errorMessage);
            }
        }
    }

    /**
     * Left only dismisses; right opens this app's details page in system settings, where the
     * camera permission can be granted.
     */
    private void showCameraPermissionError() {
        String title = getLocalizedString("P30701");
        String message = getLocalizedString("P32102");
        String leftButton = getLocalizedString("P32402");
        String rightButton = getLocalizedString("P32403");
        if (DeviceState.getInstance().isStateHphw()) {
            title = getLocalizedString("P30703");
            message = getLocalizedString("P34002");
            leftButton = getLocalizedString("P32405");
            rightButton = getLocalizedString("P32406");
        }
        String errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, getClass().getSimpleName(), "ERROR_KEY_PERMISSION_CAMARA");
        logSystemError(errorCode);
        showConfirmDialog(errorCode, title, message, leftButton, rightButton, new V2ModuleCommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick(V2ModuleCommonDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick(V2ModuleCommonDialog dialog) {
                dialog.dismissAllowingStateLoss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }

    /**
     * Records its tag in currentSsid so later error dialogs can reopen it. Connect closes router
     * dialogs and checks the security type before connecting; Cancel cancels the manager's
     * connection; SSID or password input errors show an SSID error dialog with an E01 code named
     * after this dialog.
     */
    private void showOtherSsidInputDialog() {
        isProcessing = false;
        isForeground = true;
        otherSsidDialog = new V2ModuleOtherSSIDInputDialog();
        String TAG = V2ModuleOtherSSIDInputDialog.TAG;
        currentSsid = TAG;
        otherSsidDialog.setListener(new V2ModuleOtherSSIDInputDialog.SsidInputListener() {
            @Override
            public void onSsidError(V2ModuleOtherSSIDInputDialog dialog, String string) {
                String errorMessage = new ErrorMessageBuilder().buildMessage(
                        ErrorCodes.E01,
                        dialog.getClass().getSimpleName(),
                        "ERROR_KEY_SSID_INPUT");
                showSsidErrorDialog(errorMessage, string);
            }

            @Override
            public void onConnect(V2ModuleOtherSSIDInputDialog dialog, String ssid, String password) {
                dismissRouterDialogs();
                checkSecurityTypeAndConnect(ssid, password);
            }

            @Override
            public void onCancel(V2ModuleOtherSSIDInputDialog dialog) {
                dialog.dismissAllowingStateLoss();
                otherSsidDialog = null;
                manager.cancelConnect();
            }

            @Override
            public void onPasswordError(V2ModuleOtherSSIDInputDialog dialog, String errorMsg) {
                String errorMessage = new ErrorMessageBuilder().buildMessage(
                        ErrorCodes.E01,
                        dialog.getClass().getSimpleName(),
                        "ERROR_KEY_SSID_PASSWORD_INPUT");
                showSsidErrorDialog(errorMessage, errorMsg);
            }
        });
        otherSsidDialog.show(getSupportFragmentManager(), TAG);
    }

    // Shows the error for a lost device connection; step tells which operation was running.
    private void showStepError(int step) {
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        ErrorCodes errorType = ErrorCodes.E02;
        String errorCode = builder.buildCodePrefix(errorType, pageName);
        String message = getLocalizedString("P37103");
        if (DeviceState.getInstance().isStateHphw()) {
            message = getLocalizedString("P37107");
        }
        // Steps map to callers: 1 setUpDevice, 2 setUpDeviceByFixedSsid, 3 connectWifi, 4
        // registerToServer, 5 observeManagerStatus, 6 requestSecurityType. Step 6 rebuilds the
        // prefix from getCurrentPageName so the visible dialog is named; any other value adds no
        // suffix.
        switch (step) {
            case 1:
                errorCode = errorCode + "8130";
                break;
            case 2:
                errorCode = errorCode + "8230";
                break;
            case 3:
                errorCode = errorCode + "8330";
                break;
            case 4:
                errorCode = errorCode + "8430";
                break;
            case 5:
                errorCode = errorCode + "8530";
                break;
            case 6:
                errorCode = builder.buildCodePrefix(errorType, getCurrentPageName()) + "8630";
                break;
            default:
                break;
        }
        logSystemError(errorCode);
        showDisconnectErrorDialog(errorCode, message, defaultDialogCallback);
    }

    /**
     * Left continues from stepLocationService, which moves on to the location permission check
     * without retesting the service; right opens location settings in a new task.
     */
    private void showLocationServiceError() {
        String errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, pageName, "ERROR_KEY_LOCATION_SERVICE_ON");
        logSystemError(errorCode);
        String title = getLocalizedString("P30701");
        String message = getLocalizedString("P32901");
        String leftButton = getLocalizedString("P32902");
        String rightButton = getLocalizedString("P32903");
        if (DeviceState.getInstance().isStateHphw()) {
            title = getLocalizedString("P30703");
            message = getLocalizedString("P32904");
            leftButton = getLocalizedString("P32905");
            rightButton = getLocalizedString("P32906");
        }
        showConfirmDialog(errorCode, title, message, leftButton, rightButton, new V2ModuleCommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick(V2ModuleCommonDialog dialog) {
                dialog.dismissAllowingStateLoss();
                permissionStep = stepLocationService;
                checkPermissions();
            }

            @Override
            public void onRightClick(V2ModuleCommonDialog dialog) {
                dialog.dismissAllowingStateLoss();
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Chooses the error key and message by permission type and HPHW state; an empty message shows
     * nothing. Left makes the bluetooth case continue at stepBluetoothEnable and reruns
     * checkPermissions, while the location cases continue where permissionStep already is; right
     * opens the app details settings.
     */
    private void showPermissionError(String permissionType) {
        String errorCode;
        String message;
        if (bluetoothPermissionKey.equals(permissionType)) {
            errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, pageName, "ERROR_KEY_PERMISSION_BLE");
            message = DeviceState.getInstance().isStateHphw() ? getLocalizedString("P32305") : getLocalizedString("P32301");
        } else if (fineLocationKey.equals(permissionType)) {
            errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, pageName, "ERROR_KEY_PERMISSION_COARSE_LOCATION");
            message = DeviceState.getInstance().isStateHphw() ? getLocalizedString("P32504") : getLocalizedString("P32501");
        } else {
            errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, pageName, "ERROR_KEY_PERMISSION_LOCATION");
            message = DeviceState.getInstance().isStateHphw() ? getLocalizedString("P34102") : getLocalizedString("P34101");
        }
        String title = getLocalizedString("P30701");
        String leftButton = getLocalizedString("P32502");
        String rightButton = getLocalizedString("P32503");
        if (DeviceState.getInstance().isStateHphw()) {
            title = getLocalizedString("P30703");
            leftButton = getLocalizedString("P32505");
            rightButton = getLocalizedString("P32506");
        }
        if (!TextUtils.isEmpty(message)) {
            logSystemError(errorCode);
            showConfirmDialog(errorCode, title, message, leftButton, rightButton, new V2ModuleCommonDialog.ButtonClickListener() {
                @Override
                public void onLeftClick(V2ModuleCommonDialog dialog) {
                    if (bluetoothPermissionKey.equals(permissionType)) {
                        permissionStep = stepBluetoothEnable;
                    }
                    checkPermissions();
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onRightClick(V2ModuleCommonDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                    String packageUri = "package:" + getPackageName();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(packageUri));
                    startActivity(intent);
                }
            });
        }
    }

    // Builds the error code from which of bluetooth, location and Wi-Fi are off.
    private void showPermissionStateError(int type, OMNotifyPermissionErrorData data) {
        String errorCode = new ErrorMessageBuilder().buildCodePrefix(ErrorCodes.E02, pageName);
        boolean wifiOn = false;
        String message = getLocalizedString("P37102");
        if (DeviceState.getInstance().isStateHphw()) {
            message = getLocalizedString("P37106");
        }
        boolean bluetoothOn;
        // From Android 12 bluetooth counts as on only with both permission and setting; before
        // that only the setting counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothOn = data.getBluetoothPermission() != OMPermissionState.OFF
                    && data.getBluetoothSetting() != OMPermissionState.OFF;
        } else {
            bluetoothOn = data.getBluetoothSetting() != OMPermissionState.OFF;
        }
        boolean locationOn = data.getLocationSetting() != OMPermissionState.OFF
                && data.getLocationPermission() != OMPermissionState.OFF;
        if (data.getWifiSetting() != OMPermissionState.OFF) {
            wifiOn = true;
        }
        // The most specific combination wins, tested from all three off down to one off. E.g. type
        // 1 with bluetooth and Wi-Fi off but location on gives 8113; type 2 with only location off
        // gives 8218. With all three on the code stays the bare prefix.
        if (!bluetoothOn && !locationOn && !wifiOn) {
            errorCode = errorCode + (type == 1 ? "8110" : "8210");
        } else if (!bluetoothOn && !locationOn) {
            errorCode = errorCode + (type == 1 ? "8112" : "8212");
        } else if (!bluetoothOn && !wifiOn) {
            errorCode = errorCode + (type == 1 ? "8113" : "8213");
        } else if (!locationOn && !wifiOn) {
            errorCode = errorCode + (type == 1 ? "8115" : "8215");
        } else if (!bluetoothOn) {
            errorCode = errorCode + (type == 1 ? "8117" : "8217");
        } else if (!locationOn) {
            errorCode = errorCode + (type == 1 ? "8118" : "8218");
        } else if (!wifiOn) {
            errorCode = errorCode + (type == 1 ? "8119" : "8219");
        }
        logSystemError(errorCode);
        showDisconnectErrorDialog(errorCode, message, defaultDialogCallback);
    }

    /**
     * showStatus true (already set up) shows the change-router popup with the connected SSID and
     * MAC; false (share data found) stores the first shared Wi-Fi entry in the manager and shows
     * the connection confirm popup. Listeners are attached to both popups either way, but only the
     * shown one can fire.
     */
    private void handleShowStatus(boolean showStatus, OMNotifyData notifyData) {
        isProcessing = false;
        changeRouterDialog = new V2ModuleChangeRouterConfirmPopup();
        V2ModuleRouterConnectionConfirmPopup connectionPopup = new V2ModuleRouterConnectionConfirmPopup();
        Bundle bundle = new Bundle();
        if (showStatus) {
            // The payload must be OMNotifyConnectedData here and OMNotifyShareData in the other
            // branch.
            OMNotifyConnectedData connectedData = (OMNotifyConnectedData) notifyData;
            if (DeviceState.getInstance().isStateHphw()) {
                bundle.putString("TITLE_CONTENT_KEY", getLocalizedString("P30006"));
                bundle.putString("SSID_CONTENT_KEY", getLocalizedString("P30007") + connectedData.getConnectedWiFiData().getSsid());
                bundle.putString("MAC_CONTENT_KEY", getLocalizedString("P30008") + "\n" + connectedData.getMacAddress());
                bundle.putString("LEFT_BUTTON_KEY", getLocalizedString("P30009"));
                bundle.putString("RIGHT_BUTTON_KEY", getLocalizedString("P30010"));
            } else {
                bundle.putString("TITLE_CONTENT_KEY", getLocalizedString("P30001"));
                bundle.putString("SSID_CONTENT_KEY", getLocalizedString("P30002") + connectedData.getConnectedWiFiData().getSsid());
                bundle.putString("MAC_CONTENT_KEY", getLocalizedString("P30003") + "\n" + connectedData.getMacAddress());
                bundle.putString("LEFT_BUTTON_KEY", getLocalizedString("P30004"));
                bundle.putString("RIGHT_BUTTON_KEY", getLocalizedString("P30005"));
            }
            changeRouterDialog.setArguments(bundle);
            changeRouterDialog.show(getSupportFragmentManager(), V2ModuleChangeRouterConfirmPopup.TAG);
        } else {
            OMNotifyShareData shareData = (OMNotifyShareData) notifyData;
            // The share list must hold at least one entry; only the first is used.
            OMWiFiData wifiData = shareData.getShareDataList().get(0);
            manager.setShareSsid(wifiData.getSsid());
            manager.setSelectedWiFiData(wifiData);
            manager.setSharePassword(wifiData.getPassword());
            manager.setSsid(shareData.getMacAddress());
            // The selected SSID is cleared; connecting from this popup uses shareSsid and
            // sharePassword instead.
            manager.setSelectedSsid(null);
            manager.setSsidList(shareData.getSsidList());
            manager.setConnectType(shareData.getConnectType());
            manager.ssidListCache = new ArrayList<>(shareData.getProhibitedSecurityList());
            if (DeviceState.getInstance().isStateHphw()) {
                bundle.putString("TITLE_CONTENT_KEY", getLocalizedString("P30206"));
                bundle.putString("SSID_CONTENT_KEY", getLocalizedString("P30207") + wifiData.getSsid());
                bundle.putString("MAC_CONTENT_KEY", getLocalizedString("P30208") + "\n" + shareData.getMacAddress());
                bundle.putString("LEFT_BUTTON_KEY", getLocalizedString("P30209"));
                bundle.putString("RIGHT_BUTTON_KEY", getLocalizedString("P30210"));
            } else {
                bundle.putString("TITLE_CONTENT_KEY", getLocalizedString("P30201"));
                bundle.putString("SSID_CONTENT_KEY", getLocalizedString("P30202") + wifiData.getSsid());
                bundle.putString("MAC_CONTENT_KEY", getLocalizedString("P30203") + "\n" + shareData.getMacAddress());
                bundle.putString("LEFT_BUTTON_KEY", getLocalizedString("P30204"));
                bundle.putString("RIGHT_BUTTON_KEY", getLocalizedString("P30205"));
            }
            connectionPopup.setArguments(bundle);
            connectionPopup.show(getSupportFragmentManager(), V2ModuleRouterConnectionConfirmPopup.TAG);
        }
        // Left connects with the shared SSID and password, asking for TKIP agreement first when
        // the selected encryption needs it; right falls back to the router chooser.
        connectionPopup.setListener(new V2ModuleRouterConnectionConfirmPopup.ConnectionConfirmPopupListener() {
            @Override
            public void onLeftClicked(V2ModuleRouterConnectionConfirmPopup confirmPopup) {
                if (manager.isTkipSecurity(manager.getSelectedWiFiData().getEncryption())) {
                    showTkipAgreeDialog(new V2ModuleAgreeTKIPConnectConfirmPopup.ConfirmListener() {
                        @Override
                        public void onConnect(V2ModuleAgreeTKIPConnectConfirmPopup tkipPopup) {
                            tkipPopup.dismissAllowingStateLoss();
                            confirmPopup.dismissAllowingStateLoss();
                            connectWifi(manager.shareSsid.getValue(),
                                    manager.sharePassword.getValue(),
                                    manager.getSelectedWiFiData().getEncryption());
                        }

                        @Override
                        public void onChange(V2ModuleAgreeTKIPConnectConfirmPopup tkipPopup) {
                            tkipPopup.dismissAllowingStateLoss();
                        }
                    });
                } else {
                    confirmPopup.dismissAllowingStateLoss();
                    connectWifi(manager.shareSsid.getValue(), manager.sharePassword.getValue(),
                            manager.getSelectedWiFiData().getEncryption());
                }
            }

            @Override
            public void onRightClicked(V2ModuleRouterConnectionConfirmPopup confirmPopup) {
                confirmPopup.dismissAllowingStateLoss();
                showChooseRouterDialog();
            }
        });
        // Left changes the SSID through observeManagerStatus; right keeps the current router and
        // goes straight to registerToServer.
        changeRouterDialog.setListener(new V2ModuleChangeRouterConfirmPopup.ButtonClickListener() {
            @Override
            public void onLeftClick(V2ModuleChangeRouterConfirmPopup popup) {
                popup.dismissAllowingStateLoss();
                changeRouterDialog = null;
                observeManagerStatus();
            }

            @Override
            public void onRightClick(V2ModuleChangeRouterConfirmPopup popup) {
                popup.dismissAllowingStateLoss();
                changeRouterDialog = null;
                registerToServer();
            }
        });
    }

    /**
     * Left only dismisses, so permissionStep stays past stepWifiEnable; right opens Wi-Fi settings
     * in a new task.
     */
    private void showWifiDisabledError() {
        String title = getLocalizedString("P30701");
        String message = getLocalizedString("P32401");
        String leftButton = getLocalizedString("P32402");
        String rightButton = getLocalizedString("P32403");
        if (DeviceState.getInstance().isStateHphw()) {
            title = getLocalizedString("P30703");
            message = getLocalizedString("P32404");
            leftButton = getLocalizedString("P32405");
            rightButton = getLocalizedString("P32406");
        }
        String errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, pageName, "ERROR_KEY_WIFI_ENABLE");
        logSystemError(errorCode);
        showConfirmDialog(errorCode, title, message, leftButton, rightButton, new V2ModuleCommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick(V2ModuleCommonDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick(V2ModuleCommonDialog dialog) {
                dialog.dismissAllowingStateLoss();
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Lists manager.ssidList and shows the MAC from manager.ssid under the HPHW or default label;
     * isProcessing is cleared while the user chooses.
     */
    private void showChooseRouterDialog() {
        isProcessing = false;
        chooseRouterDialog = new V2ModuleChooseRouterSSIDDialog();
        chooseRouterDialog.setSsidList((ArrayList) manager.ssidList.getValue());
        Bundle bundle = new Bundle();
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("mac", String.format("%s\n%s", getLocalizedString("P30306"), manager.ssid.getValue()));
        } else {
            bundle.putString("mac", String.format("%s\n%s", getLocalizedString("P30303"), manager.ssid.getValue()));
        }
        chooseRouterDialog.setArguments(bundle);
        chooseRouterDialog.show(getSupportFragmentManager(), V2ModuleChooseRouterSSIDDialog.TAG);
        chooseRouterDialog.setListener(new V2ModuleChooseRouterSSIDDialog.SsidListener() {
            @Override
            public void onClose(V2ModuleChooseRouterSSIDDialog dialog) {
                dialog.dismissAllowingStateLoss();
                manager.cancelConnect();
            }

            // Order of tests: OPEN connects with an empty key and no password dialog, TKIP asks
            // for agreement and then a password, the other entry opens manual input, and any
            // remaining SSID opens the password dialog.
            @Override
            public void onSsidSelected(OMWiFiData wifiData) {
                if (wifiData.getEncryption().equals("OPEN")) {
                    manager.setSelectedSsid(wifiData.getSsid());
                    connectWifi(wifiData.getSsid(), "", wifiData.getEncryption());
                    return;
                }
                if (manager.isTkipSecurity(wifiData.getEncryption())) {
                    showTkipAgreeDialog(new V2ModuleAgreeTKIPConnectConfirmPopup.ConfirmListener() {
                        @Override
                        public void onConnect(V2ModuleAgreeTKIPConnectConfirmPopup popup) {
                            popup.dismissAllowingStateLoss();
                            manager.setSelectedSsid(wifiData.getSsid());
                            manager.setSelectedWiFiData(wifiData);
                            showPasswordInputDialog();
                        }

                        @Override
                        public void onChange(V2ModuleAgreeTKIPConnectConfirmPopup popup) {
                            popup.dismissAllowingStateLoss();
                        }
                    });
                    return;
                }
                // The "other" entry is recognised only by its localized label, P30305 in the
                // HPHW state and P30302 otherwise.
                if (DeviceState.getInstance().isStateHphw()) {
                    if (wifiData.getSsid().equals(getLocalizedString("P30305"))) {
                        showOtherSsidInputDialog();
                        return;
                    }
                } else if (wifiData.getSsid().equals(getLocalizedString("P30302"))) {
                    showOtherSsidInputDialog();
                    return;
                }
                manager.setSelectedSsid(wifiData.getSsid());
                manager.setSelectedWiFiData(wifiData);
                showPasswordInputDialog();
            }
        });
    }

    /**
     * Records its tag in currentSsid so WiFiConnectCheckError can reopen it; the SSIDName argument
     * comes from manager.selectedSsid, so callers set the selection first.
     */
    private void showPasswordInputDialog() {
        isProcessing = false;
        V2ModuleRouterSSIDPasswordInputDialog dialog = passwordDialog = new V2ModuleRouterSSIDPasswordInputDialog();
        String tag = currentSsid = V2ModuleRouterSSIDPasswordInputDialog.TAG;
        dialog.show(getSupportFragmentManager(), tag);
        Bundle bundle = new Bundle();
        bundle.putString("SSIDName", manager.selectedSsid.getValue());
        passwordDialog.setArguments(bundle);
        passwordDialog.setListener(new V2ModuleRouterSSIDPasswordInputDialog.SsidPasswordInputDialogListener() {
            @Override
            public void onValidationError(String errorMsg, V2ModuleRouterSSIDPasswordInputDialog inputDialog) {
                String errorCode = new ErrorMessageBuilder()
                        .buildMessage(ErrorCodes.E01, inputDialog.getClass().getSimpleName(), "ERROR_KEY_SSID_PASSWORD_INPUT");
                showSsidErrorDialog(errorCode, errorMsg);
            }

            @Override
            public void onCancelClicked(V2ModuleRouterSSIDPasswordInputDialog inputDialog) {
                inputDialog.dismissAllowingStateLoss();
                passwordDialog = null;
                manager.cancelConnect();
            }

            @Override
            public void onConnectClicked(V2ModuleRouterSSIDPasswordInputDialog inputDialog, String password) {
                // The router chooser is closed if still visible, then connectWifi uses the
                // selected SSID with the encryption of the selected Wi-Fi data.
                inputDialog.dismissAllowingStateLoss();
                if (chooseRouterDialog != null && chooseRouterDialog.isVisible()) {
                    chooseRouterDialog.dismissAllowingStateLoss();
                    chooseRouterDialog = null;
                }
                connectWifi(manager.selectedSsid.getValue(), password, manager.getSelectedWiFiData().getEncryption());
            }
        });
    }

    /**
     * Left opens router SSID instructions unless already there; right restarts clear-top at the
     * module chooser for the current state, or at the QR position page for CAC V1, sixth and
     * built-in wired states.
     */
    private void showSoftApErrorPopup(String errorCode) {
        V2ModuleSoftAPConnectionFailErrorPopup popup = new V2ModuleSoftAPConnectionFailErrorPopup();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_BUNDLE_ERROR_CODE_KEY", errorCode);
        popup.setArguments(arguments);
        popup.setListener(new V2ModuleSoftAPConnectionFailErrorPopup.SoftApConnectionFailPopupListener() {
            @Override
            public void onLeftClicked(V2ModuleSoftAPConnectionFailErrorPopup errorPopup) {
                errorPopup.dismissAllowingStateLoss();
                if (!pageName.equals(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class.getSimpleName())) {
                    openRouterSsidInstruction();
                }
            }

            @Override
            public void onRightClicked(V2ModuleSoftAPConnectionFailErrorPopup errorPopup) {
                errorPopup.dismissAllowingStateLoss();
                if (!DeviceState.getInstance().isCacModuleV1() && !DeviceState.getInstance().isStateSixth()
                        && !DeviceState.getInstance().isStateBuiltInWiredAc()) {
                    if (!DeviceState.getInstance().isSimpRcModule() && !DeviceState.getInstance().isSimpRcModuleV1()) {
                        if (DeviceState.getInstance().isStateHphw()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                            startActivityClearTopWithBundle(HPHWWifiSetActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                            startActivityClearTopWithBundle(ChooseCACModuleActivity.class, bundle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                        startActivityClearTopWithBundle(SimpRCChooseCACModuleActivity.class, bundle);
                    }
                } else {
                    // The popup's own argument bundle is reused for the start page.
                    arguments.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                    startActivityClearTopWithBundle(V2ModuleChooseQRCodePosition1Activity.class, arguments);
                }
            }
        });
        popup.show(getSupportFragmentManager(), V2ModuleSoftAPConnectionFailErrorPopup.TAG);
    }

    // Name of the visible dialog, or of this page, for error codes.
    private String getCurrentPageName() {
        String name = pageName;
        if (otherSsidDialog != null && otherSsidDialog.isVisible()) {
            name = otherSsidDialog.getClass().getSimpleName();
        }
        if (changeRouterDialog != null && changeRouterDialog.isVisible()) {
            name = changeRouterDialog.getClass().getSimpleName();
        }
        // Later tests override earlier ones, so with several visible the router chooser wins over
        // change-router, which wins over other-SSID input; the password dialog is never named.
        if (chooseRouterDialog != null && chooseRouterDialog.isVisible()) {
            name = chooseRouterDialog.getClass().getSimpleName();
        }
        return name;
    }

    /**
     * isProcessing is cleared while the popup waits for a choice.
     */
    private void showTkipAgreeDialog(V2ModuleAgreeTKIPConnectConfirmPopup.ConfirmListener agreeConnectCallback) {
        isProcessing = false;
        V2ModuleAgreeTKIPConnectConfirmPopup popup = new V2ModuleAgreeTKIPConnectConfirmPopup();
        popup.setListener(agreeConnectCallback);
        popup.show(getSupportFragmentManager(), V2ModuleAgreeTKIPConnectConfirmPopup.TAG);
    }

    /**
     * Asks the manager for the security type of ssid and passes a GetSecurityTypeResult to
     * callback; other statuses are only logged. Errors close both dialogs: 404 reloads the SSID
     * data and offers manual input again, a disconnect shows step 6, anything else a connect
     * error.
     */
    private void requestSecurityType(String ssid, SecurityTypeCallback callback) {
        manager.getSecurityType(ssid, new OMCallback() {
            @Override
            public void onError(OMErrorNotify notify, OMNotifyData data) {
                dismissConnectingDialog();
                dismissProgressDialog();
                if (AppConstants.debugMode) {
                    return;
                }
                String currentPage = getCurrentPageName();
                String errorCode = new ErrorMessageBuilder().buildSecurityTypeMessage(ErrorCodes.E02, currentPage, notify);
                if (!TextUtils.isEmpty(errorPrefix)) {
                    errorCode = errorPrefix + new ErrorMessageBuilder().buildSecurityTypeSuffix(notify);
                }
                if (notify == OMErrorNotify.GetSecurityType404Error) {
                    OMNotifySelectedWiFiData selectedData = (OMNotifySelectedWiFiData) data;
                    // A 404 without payload returns after closing the dialogs, with no message.
                    if (selectedData == null) {
                        return;
                    }
                    manager.setSelectedSsid(selectedData.getSelectedWiFiData().getSsid());
                    manager.setSelectedWiFiData(selectedData.getSelectedWiFiData());
                    manager.ssidListCache = new ArrayList<>(selectedData.getProhibitedSecurityList());
                    manager.setSsid(selectedData.getMacAddress());
                    manager.setSsidList(selectedData.getSsidList());
                    logSystemError(errorCode);
                    String message = getLocalizedString("P31801");
                    String buttonText = getLocalizedString("P31802");
                    if (DeviceState.getInstance().isStateHphw()) {
                        message = getLocalizedString("P31803");
                        buttonText = getLocalizedString("P31804");
                    }
                    showScrollErrorDialog(errorCode, message, buttonText, new V2ModuleCommonScrollDialog.ScrollButtonListener() {
                        @Override
                        public void onLeftClick(V2ModuleCommonScrollDialog dialog) {
                            // Manual input is reopened only when it was the last input dialog;
                            // currentSsid is cleared either way.
                            if (currentSsid.equals(V2ModuleOtherSSIDInputDialog.TAG)) {
                                showOtherSsidInputDialog();
                            }
                            currentSsid = "";
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                } else if (notify == OMErrorNotify.DisconnectError) {
                    showStepError(6);
                } else {
                    String message = getLocalizedString("P31901");
                    String shownMessage = DeviceState.getInstance().isStateHphw() ? getLocalizedString("P31903") : message;
                    logSystemError(errorCode);
                    showConnectErrorDialog(errorCode, shownMessage, dialogCallback);
                }
            }

            @Override
            public void onStatusChanged(OMStatusNotify notify, OMNotifyData data) {
                if (AppConstants.debugMode) {
                    return;
                }
                if (notify == OMStatusNotify.GetSecurityTypeResult) {
                    // The payload must be OMNotifySecurityTypeData.
                    OMNotifySecurityTypeData securityTypeData = (OMNotifySecurityTypeData) data;
                    callback.onResult(securityTypeData);
                } else {
                    AppLogger.logDebug(pageName, "getSecurityType\u3000Other Status !!!!");
                }
            }
        });
    }

    /**
     * Fonts are loaded by asset path through the shared FontManager instance.
     */
    public Typeface getSemiBoldTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(this, "fonts/opensans_semibold.ttf");
    }

    /**
     * Closes router dialogs, builds the error dialog for resultCode into commonDialog and adds it
     * with a commit that tolerates saved state; a canceled request or destroyed activity builds
     * the dialog but adds nothing.
     */
    protected void showRequestErrorDialog(ResultCode resultCode, V2ModuleCommonDialog.ButtonClickListener listener) {
        dismissRouterDialogs();
        commonDialog = ErrorDialogHelper.createErrorDialog(this, resultCode, listener);
        if (ResultCode.FAILURE_CANCELED != resultCode && !isActivityDestroyed()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(commonDialog, V2ModuleCommonDialog.TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    public Typeface getRegularTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(this, "fonts/Roboto-Regular.ttf");
    }

    /**
     * One-button centered error with the HPHW or default title and button text; the caller
     * supplies code and message.
     */
    public void showConnectErrorDialog(String errorCode, String message, V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("title", getLocalizedString("P30703"));
            bundle.putString("leftButton", getLocalizedString("P32004"));
        } else {
            bundle.putString("title", getLocalizedString("P30701"));
            bundle.putString("leftButton", getLocalizedString("P32002"));
        }
        bundle.putString("message", message);
        dialog.setGravity(Gravity.CENTER);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    public String getModelName() {
        // STATE_CAC_MODULE and STATE_SIMP_RC_MODULE use the CAC name, STATE_HPHW its own, and all others the
        // default.
        if (DeviceState.getInstance().getState() != DeviceState.STATE_CAC_MODULE
                && DeviceState.getInstance().getState() != DeviceState.STATE_SIMP_RC_MODULE) {
            if (DeviceState.getInstance().isStateHphw()) {
                return SecureSettingsCrypto.getHphwSsid(this);
            }
            return SecureSettingsCrypto.getBuiltinV2Ssid(this);
        }
        return SecureSettingsCrypto.getCacV2Ssid(this);
    }

    /**
     * Same state split as getModelName, returning the matching password value from
     * SecureSettingsCrypto.
     */
    public String getModelCode() {
        if (DeviceState.getInstance().getState() != DeviceState.STATE_CAC_MODULE
                && DeviceState.getInstance().getState() != DeviceState.STATE_SIMP_RC_MODULE) {
            if (DeviceState.getInstance().isStateHphw()) {
                return SecureSettingsCrypto.getHphwPwd(this);
            }
            return SecureSettingsCrypto.getBuiltinV2Pwd(this);
        }
        return SecureSettingsCrypto.getCacV2Pwd(this);
    }

    /**
     * Two-button dialog whose title, texts and code all come from the caller, passed as dialog
     * arguments.
     */
    public void showConfirmDialog(String errorCode, String title, String message, String leftButton, String rightButton,
                                  V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        bundle.putString("title", title);
        bundle.putString("leftButton", leftButton);
        bundle.putString("rightButton", rightButton);
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    /**
     * Clears routerFlow so checkPermissions includes the bluetooth checks, and opens the bluetooth
     * instruction page only once every check passes; otherwise a dialog or system request is
     * pending, and results under codes 98 and 1010 call back here.
     */
    public void navigateToBluetoothInstruction() {
        setRouterFlow(false);
        if (checkPermissions()) {
            Bundle bundle = new Bundle();
            bundle.putString("RESULT_KEY", qrCodeValue);
            bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
            bundle.putString(BUNDLE_KEY_FROM_PAGE_V2, pageName);
            startActivityWithBundle(V2ModuleSetUpBluetoothInstructionActivity.class, bundle);
        }
    }

    public void showSsidErrorDialog(String errorCode, String errorMsg) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        Bundle bundle = new Bundle();
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("title", getLocalizedString("P30703"));
            bundle.putString("leftButton", getLocalizedString("P30704"));
        } else {
            bundle.putString("title", getLocalizedString("P30701"));
            bundle.putString("leftButton", getLocalizedString("P31802"));
        }
        bundle.putString("errorCode", errorCode);
        bundle.putString("message", errorMsg);
        dialog.setGravity(Gravity.CENTER);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    /**
     * Shows the camera error when a rationale is due, or when the camera was asked before (the
     * preference) and is still denied; otherwise opens the A2W QR reader under request code 1001.
     */
    public void checkCameraPermissionForA2w() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showCameraPermissionError();
        } else if (PreferencesUtil.getPermissionCameraShow(this)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            showCameraPermissionError();
        } else {
            openA2wQrCodeReader();
        }
    }

    /**
     * Sets routerFlow so checkPermissions skips the bluetooth requirements; permission results
     * under code 98 call back here while routerFlow stays set.
     */
    public void startRouterSsidFlow() {
        setRouterFlow(true);
        if (checkPermissions()) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
            bundle.putString(BUNDLE_KEY_FROM_PAGE_V2, pageName);
            startActivityWithBundle(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class, bundle);
        }
    }

    /**
     * One-button error with the HPHW or default title and button; used for time-out and group-full
     * errors.
     */
    public void showRetryErrorDialog(String errorCode, String message, V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("title", getLocalizedString("P30703"));
            bundle.putString("leftButton", getLocalizedString("P31804"));
        } else {
            bundle.putString("title", getLocalizedString("P30701"));
            bundle.putString("leftButton", getLocalizedString("P31802"));
        }
        bundle.putString("errorCode", errorCode);
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    /**
     * Shares request code 1001 with openQrCodeReader, so both readers' results are handled the
     * same way in handleActivityResult.
     */
    public void openA2wQrCodeReader() {
        startActivityForResultWithBundle(TAW2_A2WReadQRCodeActivity.class, null, 1001);
    }

    /**
     * Centered error with the HPHW or default title; the listener attached after show handles left
     * clicks with the same restart rules as defaultDialogCallback's left button.
     */
    public void showDisconnectErrorDialog(String errorCode, String message, V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        dialog.setGravity(Gravity.CENTER);
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("title", getLocalizedString("P37105"));
            bundle.putString("leftButton", getLocalizedString("P37108"));
        } else {
            bundle.putString("title", getLocalizedString("P37101"));
            bundle.putString("leftButton", getLocalizedString("P37104"));
        }
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
        dialog.setListener(new V2ModuleCommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick(V2ModuleCommonDialog clickedDialog) {
                super.onLeftClick(clickedDialog);
                clickedDialog.dismissAllowingStateLoss();
                Bundle startBundle = new Bundle();
                if (!DeviceState.getInstance().isStateSixth() && !DeviceState.getInstance().isCacModuleV1()
                        && !DeviceState.getInstance().isStateBuiltInWiredAc()) {
                    if (DeviceState.getInstance().isCacModule()) {
                        startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                        startActivityClearTopWithBundle(ChooseCACModuleActivity.class, startBundle);
                    } else if (DeviceState.getInstance().isStateHphw()) {
                        startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                        startActivityClearTopWithBundle(HPHWWifiSetActivity.class, startBundle);
                    } else {
                        startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                        startActivityClearTopWithBundle(SimpRCChooseCACModuleActivity.class, startBundle);
                    }
                } else {
                    startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                    startActivityClearTopWithBundle(V2ModuleChooseQRCodePosition1Activity.class, startBundle);
                }
            }
        });
    }

    /**
     * 1010 is the bluetooth enable request from requestBluetoothEnable and re-enters
     * navigateToBluetoothInstruction whatever the user chose; 1001 with RESULT_OK carries QR text
     * from either reader.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1010) {
            navigateToBluetoothInstruction();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            String contents;
            if (data != null) {
                contents = data.getStringExtra("QR_CODE_RESULT_BUNDLE_KEY");
                if (contents != null) {
                    // Percent-encodes the # before &w (%23 is the URL form of #), e.g. "a#&w=1"
                    // becomes "a%23&w=1".
                    contents = contents.replace("#&w", "%23&w");
                }
            } else {
                // A missing intent gives an empty string, while an intent without the extra leaves
                // null.
                contents = "";
            }
            AppLogger.logDebug(pageName, "QRCode Contents:" + contents);
            manager.setQrCode(contents);
        }
    }

    public void showRouterError(String errorCode, String message, V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        dialog.setGravity(Gravity.CENTER);
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        if (DeviceState.getInstance().isStateHphw()) {
            bundle.putString("title", getLocalizedString("P30703"));
            bundle.putString("leftButton", getLocalizedString("P31705"));
            bundle.putString("rightButton", getLocalizedString("P31706"));
        } else {
            bundle.putString("title", getLocalizedString("P30701"));
            bundle.putString("leftButton", getLocalizedString("P31702"));
            bundle.putString("rightButton", getLocalizedString("P31703"));
        }
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    public void openQrCodeReader() {
        startActivityForResultWithBundle(V2ModuleReadingQRCodeActivity.class, null, 1001);
    }

    /**
     * Code 98 covers both the bluetooth and the location requests from checkPermissions; the next
     * call resumes at permissionStep whatever was granted.
     */
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 98) {
            saveBluetoothPermissionRequested(permissions, grantResults);
            if (!isRouterFlow()) {
                navigateToBluetoothInstruction();
            } else {
                startRouterSsidFlow();
            }
        }
    }

    /**
     * INVISIBLE keeps the buttons' layout space, unlike the GONE used by hideTopBar.
     */
    public void hideBackButtons() {
        findViewById(R.id.v2_guid_top_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.v2_guid_top_back_next).setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the pending timeout and drops the handler, so null marks that no timer runs; with no
     * timer it only logs.
     */
    public void stopTimeOutTimer() {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacks(timeOutRunnable);
        }
        this.timeOutHandler = null;
        AppLogger.logDebug(pageName, "stopTimeOutHandler");
    }

    /**
     * Hides the title and both back buttons, moves the guideline to 0 and stretches the content
     * frame to the parent, giving the page the bar's space.
     */
    public void hideTopBar() {
        titleView.setVisibility(View.GONE);
        findViewById(R.id.v2_guid_top_back).setVisibility(View.GONE);
        findViewById(R.id.v2_guid_top_back_next).setVisibility(View.GONE);
        ((Guideline) findViewById(R.id.v2_base_guid_line)).setGuidelinePercent(0.0F);
        ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentFrame.setLayoutParams(layoutParams);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * False on devices without BLE; otherwise the default adapter's state.
     */
    boolean isBluetoothEnabled() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled();
    }

    /**
     * fillViewport stretches short content to the view height; the scroll and layout listeners
     * feed onScrolledToBottom and onScrollableChanged, which subclasses override.
     */
    public void setupScrollView(NestedScrollView scrollView) {
        scrollView.canScrollVertically(2);
        scrollView.setFillViewport(true);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onContentScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onContentLayout(scrollView));
    }

    /**
     * Hook for subclasses; contentScrollable holds the new value when it runs.
     */
    @Override
    public void onScrollableChanged() {}

    public boolean isRouterFlow() {
        return routerFlow;
    }

    /**
     * Passes fromPage on, unlike openRouterSsidInstruction, which passes this page's name.
     */
    public void navigateToRouterInstruction() {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
        bundle.putString(BUNDLE_KEY_FROM_PAGE_V2, fromPage);
        startActivityWithBundle(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class, bundle);
    }

    /**
     * Clears every pending uiHandler message, including a delayed registration, then posts
     * navigateToHome after AppConstants.timeoutMs; isProcessing is cleared at once, before the
     * navigation.
     */
    public void navigateToHomeDelayed() {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(() -> navigateToHome(bundle), AppConstants.timeoutMs.intValue());
        isProcessing = false;
    }

    /**
     * Must be called after setContentView creates manager for QR results to reach
     * handleQrCodeResult; observation follows this activity's lifecycle.
     */
    public void observeManager() {
        manager.qrCodeResult.observe(this, (Observer<OneTimeValue>) oneTimeValue -> handleQrCodeResult(oneTimeValue));
    }

    /**
     * Registers the set-up device with the server under the 200 s timeout. Errors split into
     * server connection errors (scrollDialogCallback), disconnects (step 4) and the rest
     * (scrollRetryCallback); every scroll error uses the P32001 family of strings.
     */
    public void registerToServer() {
        isProcessing = true;
        showConnectingDialog();
        AppLogger.logDebug(pageName, "register call");
        startTimeOutTimer();
        manager.registerDevice(new OMCallback() {
            @Override
            public void onError(OMErrorNotify notify, OMNotifyData data) {
                isProcessing = false;
                dismissConnectingDialog();
                manager.cancelConnect();
                if (AppConstants.debugMode) {
                    return;
                }
                // In debug mode the return comes before this line, so the timeout keeps running
                // after an error.
                stopTimeOutTimer();
                AppLogger.logDebug(pageName, "register Error");
                String currentPage = getCurrentPageName();
                String errorCode = new ErrorMessageBuilder().buildRegisterMessage(ErrorCodes.E02, currentPage, notify);
                if (!TextUtils.isEmpty(errorPrefix)) {
                    errorCode = errorPrefix + new ErrorMessageBuilder().buildRegisterSuffix(notify);
                }
                String message = getLocalizedString("P32001");
                String buttonText = getLocalizedString("P32002");
                if (DeviceState.getInstance().isStateHphw()) {
                    message = getLocalizedString("P32003");
                    buttonText = getLocalizedString("P32004");
                }
                if (notify != OMErrorNotify.ServerConnectLoopError && notify != OMErrorNotify.ServerConnectError
                        && notify != OMErrorNotify.ServerConnectCheckError && notify != OMErrorNotify.StartRegModeError
                        && notify != OMErrorNotify.RegistOtherError) {
                    if (notify == OMErrorNotify.RegistServerError) {
                        logSystemError(errorCode);
                        showScrollErrorDialog(errorCode, message, buttonText, scrollRetryCallback);
                    } else if (notify == OMErrorNotify.DisconnectError) {
                        showStepError(4);
                    } else {
                        logSystemError(errorCode);
                        showScrollErrorDialog(errorCode, message, buttonText, scrollRetryCallback);
                    }
                } else {
                    logSystemError(errorCode);
                    showScrollErrorDialog(errorCode, message, buttonText, scrollDialogCallback);
                }
            }

            @Override
            public void onStatusChanged(OMStatusNotify notify, OMNotifyData data) {
                if (AppConstants.debugMode) {
                    return;
                }
                // ServerConnected restarts the timer, giving the registration a fresh 200 s.
                if (notify == OMStatusNotify.ServerConnected) {
                    AppLogger.logDebug(pageName, "\u30b5\u30fc\u30d0\u3078\u767b\u9332\u4e2d\u3078");
                    stopTimeOutTimer();
                    startTimeOutTimer();
                } else if (notify == OMStatusNotify.SetupCompleted) {
                    AppLogger.logDebug(pageName, "Regist\u5b8c\u4e86");
                    // SetupCompleted saves a profile payload in the manager and AppState, then
                    // loadDeviceData checks whether the device is listed.
                    manager.finishSetup();
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName, "register SetupCompleted Success");
                    if (data != null) {
                        OMNotifyProfileData profile = (OMNotifyProfileData) data;
                        manager.setProfileData(profile);
                        AppState.setNotifyProfile(profile);
                    }
                    loadDeviceData();
                } else {
                    // Any other status closes the connecting dialog, stops the timer and cancels
                    // the connection.
                    isProcessing = true;
                    AppLogger.logDebug(pageName, "Unknown Status !!!!");
                    dismissConnectingDialog();
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName, "register SetupCompleted else Success");
                    manager.cancelConnect();
                }
            }
        });
    }

    /**
     * Same tests as checkCameraPermissionForA2w, but opens the standard QR reader under the same
     * request code 1001.
     */
    public void checkCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showCameraPermissionError();
        } else if (PreferencesUtil.getPermissionCameraShow(this)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            showCameraPermissionError();
        } else {
            openQrCodeReader();
        }
    }

    /**
     * Sends the registration with the device type from getDeviceType; the listener passes partId
     * through to handleRegisterResult.
     */
    public void registerDevice(String partId, String partNumber) {
        isProcessing = true;
        DeviceRegistrationRequest request = new DeviceRegistrationRequest(this, true);
        request.addDeviceWithType(partId, partNumber, getDeviceType());
        request.setListener((resultCode, response) -> handleRegisterResult(partId, resultCode, (CommonResultEntity) response));
        request.execute();
    }

    // Returns true when the user was asked to turn bluetooth on.
    boolean requestBluetoothEnable() {
        if (isBluetoothEnabled()) {
            return false;
        }
        // From Android 12 the enable request needs BLUETOOTH_CONNECT; without it true is returned
        // and nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The result arrives in handleActivityResult under 1010.
        startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1010);
        return true;
    }

    /**
     * Marks bluetooth as asked once either bluetooth permission appears in the result, granted or
     * not; with the mark set checkPermissions shows the error dialog instead of requesting again.
     * permissions and grantResults are read at the same index.
     */
    public void saveBluetoothPermissionRequested(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.BLUETOOTH_SCAN)
                    || permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                PreferencesUtil.setPermissionBlueShow(this, true);
            }
        }
    }

    /**
     * Always true below Android 12; from 12 both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be
     * granted, since && binds before ||.
     */
    boolean hasBluetoothPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public void setRouterFlow(boolean routerFlow) {
        this.routerFlow = routerFlow;
    }

    /**
     * Starts BLE setup from the QR code with cleared connecting state. A retry skips the
     * connecting dialog and timer here; DeviceConnecting later shows the dialog and starts a timer
     * only if none is pending.
     */
    public void setUpDevice(String qrCode, boolean isRetry) {
        isProcessing = true;
        manager.setConnectingData(null);
        manager.setFixedSsidCompleted(false);
        manager.setReconnecting(false);
        manager.setConnectType(OMConnectType.BLE);
        if (!isRetry) {
            showConnectingDialog();
            startTimeOutTimer();
        }
        AppLogger.logDebug(pageName, "setUpDevice call");
        manager.setupDevice(new OMCallback() {
            @Override
            public void onError(OMErrorNotify notify, OMNotifyData data) {
                manager.cancelConnect();
                isProcessing = false;
                dismissConnectingDialog();
                stopTimeOutTimer();
                AppLogger.logDebug(pageName, "setDeviceUp Error");
                String errorCode = new ErrorMessageBuilder().buildSetUpDeviceMessage(ErrorCodes.E02, pageName, notify);
                if (AppConstants.debugMode) {
                    return;
                }
                String message = getLocalizedString("P31701");
                if (DeviceState.getInstance().isStateHphw()) {
                    message = getLocalizedString("P31704");
                }
                // A lost Wi-Fi QR connection offers the soft AP popup; profile errors and unknown
                // errors show the router error; a permission error lists what is off with type 1;
                // a disconnect shows step 1.
                if (notify == OMErrorNotify.DeviceNotConnectedByWiFiQR) {
                    logSystemError(errorCode);
                    if (DeviceState.getInstance().isStateHphw()) {
                        showHphwSoftApError(errorCode);
                    } else {
                        showSoftApErrorPopup(errorCode);
                    }
                } else if (notify != OMErrorNotify.GetProfile404Error && notify != OMErrorNotify.GetProfileErrorByWiFiQR
                        && notify != OMErrorNotify.GetProfileError) {
                    if (notify == OMErrorNotify.PermissionError) {
                        OMNotifyPermissionErrorData permissionData = (OMNotifyPermissionErrorData) data;
                        showPermissionStateError(1, permissionData);
                    } else if (notify == OMErrorNotify.DisconnectError) {
                        showStepError(1);
                    } else {
                        logSystemError(errorCode);
                        showRouterError(errorCode, message, defaultDialogCallback);
                    }
                } else {
                    logSystemError(errorCode);
                    showRouterError(errorCode, message, defaultDialogCallback);
                }
            }

            @Override
            public void onStatusChanged(OMStatusNotify notify, OMNotifyData data) {
                if (AppConstants.debugMode) {
                    return;
                }
                if (notify == OMStatusNotify.DeviceConnecting) {
                    showConnectingDialog();
                    if (timeOutHandler == null) {
                        startTimeOutTimer();
                    }
                } else if (notify == OMStatusNotify.DeviceConnectingWiFiSSID) {
                    // The stored connecting data lets checkPermissionsOnResume notice a lost Wi-Fi
                    // link; a payload of another type clears it.
                    AppLogger.logDebug(pageName, "OMStatusNotify.DeviceConnectingWiFiSSID");
                    if (data instanceof OMNotifyWiFiConnectingData) {
                        manager.setConnectingData((OMNotifyWiFiConnectingData) data);
                    } else {
                        manager.setConnectingData(null);
                    }
                } else if (notify == OMStatusNotify.AlreadySetUp) {
                    // AlreadySetUp and ShareDataFoundAndNoMatch go to handleShowStatus and
                    // SSIDAndPasswordRequired to the router chooser; each stops the timer while
                    // the user chooses.
                    dismissConnectingDialog();
                    handleShowStatus(true, data);
                    AppLogger.logDebug(pageName, "setDeviceUp AlreadySetUp success");
                    stopTimeOutTimer();
                } else if (notify == OMStatusNotify.ShareDataFoundAndNoMatch) {
                    AppLogger.logDebug(pageName, "OMStatusNotify.ShareDataFoundAndNoMatch");
                    dismissConnectingDialog();
                    handleShowStatus(false, data);
                    AppLogger.logDebug(pageName, "setDeviceUp ShareDataFoundAndNoMatch success");
                    stopTimeOutTimer();
                } else if (notify == OMStatusNotify.SSIDAndPasswordRequired) {
                    AppLogger.logDebug(pageName, "OMStatusNotify.SSIDAndPasswordRequired");
                    dismissConnectingDialog();
                    handleSsidListData(data);
                    AppLogger.logDebug(pageName, "setDeviceUp SSIDAndPasswordRequired success");
                    stopTimeOutTimer();
                } else {
                    dismissConnectingDialog();
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName,
                            " SSID\u30de\u30c3\u30c1\u306e\u901a\u77e5\u306f\u4ed5\u69d8\u4e0a\u306a\u304f\u306a\u3063\u305f\u70ba\u3001\u4f55\u3082\u3057\u306a\u3044");
                }
            }
        }, qrCode, isRetry);
    }

    // Runs the permission and setting checks step by step; returns true when all are met.
    boolean checkPermissions() {
        AppLogger.logInfo(pageName, "start mNextCheckPermission == " + permissionStep);
        // Outside the router flow, step 1 moves to step 2 before the test, so a missing permission
        // is requested or reported once and the next call goes on to the bluetooth switch.
        if (!isRouterFlow() && permissionStep == stepStart) {
            permissionStep = stepBluetoothPermission;
            if (!hasBluetoothPermissions()) {
                if (PreferencesUtil.getPermissionBlueShow(this)) {
                    showPermissionError(bluetoothPermissionKey);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                            98);
                }
                return false;
            }
        }
        if (permissionStep == stepBluetoothPermission) {
            permissionStep = stepBluetoothEnable;
            // From Android 12 the enable request is made only with the permissions; without them
            // this step passes and the final checks return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasBluetoothPermissions() && requestBluetoothEnable()) {
                    return false;
                }
            } else if (requestBluetoothEnable()) {
                return false;
            }
        }
        if (permissionStep == stepBluetoothEnable) {
            permissionStep = stepLocationService;
            // Location service off shows its dialog; its left button continues from the next step.
            if (!isLocationServiceEnabled()) {
                showLocationServiceError();
                return false;
            }
        }
        if (permissionStep == stepLocationService) {
            permissionStep = stepLocationPermission;
            int locationState = checkLocationPermissionState();
            // State 1 requests fine location under code 98; states 2 and 3 show a settings dialog.
            if (locationState == 1) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 98);
                return false;
            }
            if (locationState == 2) {
                showPermissionError(fineLocationKey);
                return false;
            }
            if (locationState == 3) {
                showPermissionError(coarseLocationKey);
                return false;
            }
        }
        if (permissionStep == stepLocationPermission) {
            permissionStep = stepWifiEnable;
            // Wi-Fi is tested only in this step, not in the final checks below.
            if (!isWifiEnabled()) {
                showWifiDisabledError();
                return false;
            }
        }
        // Final checks run on every call, whatever permissionStep is: bluetooth on and permitted
        // outside the router flow, fine location granted and location service on.
        if (!isRouterFlow() && (!isBluetoothEnabled() || !hasBluetoothPermissions())) {
            return false;
        }
        return checkLocationPermissionState() == 0 && isLocationServiceEnabled();
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Sets up the device through a given SSID and password instead of the QR flow; fromPageId is
     * only logged. The manager's earlier connection is cancelled after the timer starts and before
     * the new setup.
     */
    public void setUpDeviceByFixedSsid(String ssid, String password, int fromPageId) {
        isProcessing = true;
        manager.setConnectingData(null);
        manager.setFixedSsidCompleted(false);
        manager.setReconnecting(false);
        manager.setConnectType(OMConnectType.BLE);
        showConnectingDialog();
        AppLogger.logDebug(pageName, "setupDeviceByFixedSSID call");
        AppLogger.logDebug(pageName, "setupDeviceByFixedSSID ssid:" + ssid);
        // The password is logged only as a mask, or as empty when none.
        AppLogger.logDebug(pageName, "setupDeviceByFixedSSID passWord:" + (TextUtils.isEmpty(password) ? "" : "****"));
        AppLogger.logDebug(pageName, "fromPageId" + fromPageId);
        startTimeOutTimer();
        manager.cancelConnect();
        manager.setupDeviceByFixedSsid(new OMCallback() {
            @Override
            public void onError(OMErrorNotify notify, OMNotifyData data) {
                isProcessing = false;
                dismissConnectingDialog();
                stopTimeOutTimer();
                AppLogger.logDebug(pageName, "setupDeviceByFixedSSID ShareDataFoundAndNoMatch error");
                if (AppConstants.debugMode) {
                    return;
                }
                // Outside debug mode an error leaves the router flow and marks the fixed SSID step
                // done before cancelling.
                setRouterFlow(false);
                manager.setFixedSsidCompleted(true);
                manager.cancelConnect();
                String messageKey = DeviceState.getInstance().isStateHphw() ? "P31704" : "P31701";
                String errorCode;
                // Errors that show their own dialog (permission state with type 2, step 2) leave
                // errorCode empty, which skips the router error below; unknown errors are coded as
                // UnexpectedError.
                if (notify == OMErrorNotify.DeviceNotConnectedByFixedSSID) {
                    errorCode = new ErrorMessageBuilder().buildFixedSsidMessage(ErrorCodes.E02, pageName, notify);
                    messageKey = DeviceState.getInstance().isStateHphw() ? "P36304" : "P36301";
                } else if (notify != OMErrorNotify.GetProfile404Error
                        && notify != OMErrorNotify.GetProfileErrorByFixedSSID) {
                    if (notify == OMErrorNotify.PermissionError) {
                        OMNotifyPermissionErrorData permissionData = (OMNotifyPermissionErrorData) data;
                        showPermissionStateError(2, permissionData);
                        errorCode = "";
                    } else if (notify != OMErrorNotify.DisconnectError) {
                        errorCode = new ErrorMessageBuilder()
                                .buildFixedSsidMessage(ErrorCodes.E02, pageName, OMErrorNotify.UnexpectedError);
                    } else {
                        showStepError(2);
                        errorCode = "";
                    }
                } else {
                    errorCode = new ErrorMessageBuilder().buildFixedSsidMessage(ErrorCodes.E02, pageName, notify);
                }
                if (!TextUtils.isEmpty(errorCode)) {
                    logSystemError(errorCode);
                    showRouterError(errorCode, getLocalizedString(messageKey), defaultDialogCallback);
                }
            }

            @Override
            public void onStatusChanged(OMStatusNotify notify, OMNotifyData data) {
                // Every status ends the router flow and marks the fixed SSID step done, even in
                // debug mode.
                setRouterFlow(false);
                manager.setFixedSsidCompleted(true);
                if (AppConstants.debugMode) {
                    return;
                }
                if (notify == OMStatusNotify.DeviceConnecting) {
                    AppLogger.logDebug(pageName, "OMStatusNotify.DeviceConnecting");
                } else if (notify == OMStatusNotify.DeviceConnectingWiFiSSID) {
                    AppLogger.logDebug(pageName, "OMStatusNotify.DeviceConnectingWiFiSSID");
                    if (data instanceof OMNotifyWiFiConnectingData) {
                        manager.setConnectingData((OMNotifyWiFiConnectingData) data);
                    } else {
                        manager.setConnectingData(null);
                    }
                } else if (notify == OMStatusNotify.AlreadySetUp) {
                    dismissConnectingDialog();
                    handleShowStatus(true, data);
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName, "setupDeviceByFixedSSID AlreadySetUp success");
                } else if (notify == OMStatusNotify.ShareDataFoundAndNoMatch) {
                    dismissConnectingDialog();
                    handleShowStatus(false, data);
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName, "setupDeviceByFixedSSID ShareDataFoundAndNoMatch success");
                } else if (notify == OMStatusNotify.SSIDAndPasswordRequired) {
                    dismissConnectingDialog();
                    handleSsidListData(data);
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName, "setupDeviceByFixedSSID SSIDAndPasswordRequired success");
                } else {
                    AppLogger.logDebug(pageName,
                            " SSID\u30de\u30c3\u30c1\u306e\u901a\u77e5\u306f\u4ed5\u69d8\u4e0a\u306a\u304f\u306a\u3063\u305f\u70ba\u3001\u4f55\u3082\u3057\u306a\u3044");
                    dismissConnectingDialog();
                    stopTimeOutTimer();
                }
            }
        }, ssid, password);
    }

    public void checkSecurityTypeAndConnect(String ssid, String password) {
        // A progress dialog stays up while the security type is fetched; handleSecurityType
        // dismisses it before connecting.
        progressDialog = showProgressDialog();
        requestSecurityType(ssid, data -> handleSecurityType(ssid, password, data));
    }

    /**
     * Reuses the one instance and skips show while visible, so repeated calls do not stack
     * dialogs.
     */
    void showConnectingDialog() {
        if (networkConnectingDialog == null) {
            networkConnectingDialog = new V2ModuleNetworkConnectingDialog();
        }
        if (!networkConnectingDialog.isVisible()) {
            networkConnectingDialog.show(getSupportFragmentManager(), V2ModuleNetworkConnectingDialog.TAG);
        }
    }

    /**
     * Has the device join ssid with key and encryption type under the 200 s timeout; WiFiConnected
     * starts registration after a delay. Error codes name the visible dialog through
     * getCurrentPageName.
     */
    public void connectWifi(String ssid, String key, String type) {
        showConnectingDialog();
        isProcessing = true;
        AppLogger.logDebug(pageName, "connectWiFi call");
        startTimeOutTimer();
        manager.connectWifi(ssid, key, type, new OMCallback() {
            private void startRegister() {
                registerToServer();
            }

            @Override
            public void onError(OMErrorNotify notify, OMNotifyData data) {
                isProcessing = false;
                dismissConnectingDialog();
                // WiFiConnectCheckError reopens the key entry: the manager stays in ChangeSSID for
                // the next key (the entry's Cancel cancels it).
                if (notify != OMErrorNotify.WiFiConnectCheckError) {
                    manager.cancelConnect();
                }
                // In debug mode the return comes before stopTimeOutTimer, so the timeout keeps
                // running.
                if (AppConstants.debugMode) {
                    return;
                }
                stopTimeOutTimer();
                AppLogger.logDebug(pageName, "connectWiFi Error");
                String currentPage = getCurrentPageName();
                String errorCode = new ErrorMessageBuilder().buildConnectWifiMessage(ErrorCodes.E02, currentPage, notify);
                if (!TextUtils.isEmpty(errorPrefix)) {
                    errorCode = errorPrefix + new ErrorMessageBuilder().buildConnectWifiSuffix(notify);
                }
                logSystemError(errorCode);
                // Setup timeouts, setup and reconnect errors and connect loop or connect errors
                // show the generic scroll error; 403 reloads the SSID list and reopens the
                // chooser; a failed check reopens the last input dialog; a disconnect shows step
                // 3; anything else a connect error.
                if (notify != OMErrorNotify.SsidPskSetupTimeout && notify != OMErrorNotify.SsidPskSetupError
                        && notify != OMErrorNotify.SsidPskSetupReconnectError
                        && notify != OMErrorNotify.WiFiConnectLoopError && notify != OMErrorNotify.WiFiConnectError) {
                    if (notify == OMErrorNotify.SsidPskSetup403Error) {
                        AppLogger.logDebug(pageName, "connectWiFi OMStatusNotify.SsidPskSetup403Error");
                        if (data != null) {
                            OMNotifySSIDListData ssidListData = (OMNotifySSIDListData) data;
                            manager.setSsid(ssidListData.getMacAddress());
                            manager.setSsidList(ssidListData.getSsidList());
                            manager.ssidListCache = new ArrayList<>(ssidListData.getProhibitedSecurityList());
                        }
                        String message = getLocalizedString("P31801");
                        String buttonText = getLocalizedString("P31802");
                        if (DeviceState.getInstance().isStateHphw()) {
                            message = getLocalizedString("P31803");
                            buttonText = getLocalizedString("P31804");
                        }
                        showScrollErrorDialog(errorCode, message, buttonText, new V2ModuleCommonScrollDialog.ScrollButtonListener() {
                            @Override
                            public void onLeftClick(V2ModuleCommonScrollDialog dialog) {
                                dialog.dismissAllowingStateLoss();
                                showChooseRouterDialog();
                            }
                        });
                    } else if (notify == OMErrorNotify.WiFiConnectCheckError) {
                        // Without payload a WiFiConnectCheckError shows no dialog.
                        if (data != null) {
                            OMNotifySelectedWiFiData selectedData = (OMNotifySelectedWiFiData) data;
                            manager.setSelectedSsid(selectedData.getSelectedWiFiData().getSsid());
                            manager.setSelectedWiFiData(selectedData.getSelectedWiFiData());
                            manager.setConnectType(selectedData.getConnectType());
                            manager.ssidListCache = new ArrayList<>(selectedData.getProhibitedSecurityList());
                            String message = getLocalizedString("P31801");
                            String buttonText = getLocalizedString("P31802");
                            if (DeviceState.getInstance().isStateHphw()) {
                                message = getLocalizedString("P31803");
                                buttonText = getLocalizedString("P31804");
                            }
                            showScrollErrorDialog(errorCode, message, buttonText, new V2ModuleCommonScrollDialog.ScrollButtonListener() {
                                @Override
                                public void onLeftClick(V2ModuleCommonScrollDialog dialog) {
                                    // The tag is read before clearing, so only the input dialog
                                    // that was last open is reopened.
                                    String lastDialogTag = currentSsid;
                                    currentSsid = "";
                                    dialog.dismissAllowingStateLoss();
                                    if (lastDialogTag.equals(V2ModuleOtherSSIDInputDialog.TAG)) {
                                        showOtherSsidInputDialog();
                                    }
                                    if (lastDialogTag.equals(V2ModuleRouterSSIDPasswordInputDialog.TAG)) {
                                        showPasswordInputDialog();
                                    }
                                }
                            });
                        }
                    } else if (notify == OMErrorNotify.DisconnectError) {
                        showStepError(3);
                    } else {
                        String message = getLocalizedString("P31901");
                        String shownMessage = DeviceState.getInstance().isStateHphw() ? getLocalizedString("P31903") : message;
                        showConnectErrorDialog(errorCode, shownMessage, dialogCallback);
                    }
                } else {
                    String message = getLocalizedString("P31801");
                    String buttonText = getLocalizedString("P31802");
                    if (DeviceState.getInstance().isStateHphw()) {
                        message = getLocalizedString("P31803");
                        buttonText = getLocalizedString("P31804");
                    }
                    showScrollErrorDialog(errorCode, message, buttonText, scrollDialogCallback);
                }
            }

            @Override
            public void onStatusChanged(OMStatusNotify notify, OMNotifyData data) {
                if (AppConstants.debugMode) {
                    return;
                }
                if (notify == OMStatusNotify.WiFiConnected) {
                    AppLogger.logDebug(pageName, "connectWiFi OMStatusNotify.WiFiConnected");
                    uiHandler.removeCallbacksAndMessages(null);
                    // Registration starts after AppConstants.timeoutMs, and the timer is
                    // stopped here; registerToServer starts a new one.
                    uiHandler.postDelayed(() -> startRegister(), AppConstants.timeoutMs.intValue());
                    stopTimeOutTimer();
                    AppLogger.logDebug(pageName, "connectWiFi WiFiConnected success");
                }
            }
        });
    }

    /**
     * Logs an E03 code from pageName and AppConstants.lastErrorCode, then opens the maintenance
     * page for a maintenance error or shows the request error dialog with no listener.
     */
    protected void handleRequestError(ResultCode resultCode) {
        logSystemError(new ErrorMessageBuilder().buildCodePrefix(ErrorCodes.E03, pageName) + AppConstants.lastErrorCode);
        if (ResultCode.FAILURE_MAINTENANCE_ERR == resultCode) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }
        showRequestError(resultCode, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInBackground = Boolean.FALSE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground rechecks the pending Wi-Fi connection on instruction
        // pages.
        checkPermissionsOnResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A running setup was interrupted by going to the background.
        if (isInBackground && isProcessing) {
            // Both flags are cleared first so the cancel is reported once; the dialog has no
            // listener.
            isInBackground = Boolean.FALSE;
            isProcessing = false;
            String currentPage = getCurrentPageName();
            String errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E01, currentPage, "ERROR_KEY_BACKGROUND_CANCEL");
            if (!TextUtils.isEmpty(errorPrefix)) {
                errorCode = errorPrefix + new ErrorMessageBuilder().buildKeySuffix("ERROR_KEY_BACKGROUND_CANCEL");
            }
            logSystemError(errorCode);
            if (DeviceState.getInstance().isStateHphw()) {
                showBackgroundCancelDialog(errorCode, getLocalizedString("P34202"), getLocalizedString("P31804"), null);
            } else {
                showBackgroundCancelDialog(errorCode, getLocalizedString("P34201"), getLocalizedString("P31802"), null);
            }
        }
    }

    /**
     * Marks the activity as in background and closes the connecting dialog; a running flow is
     * reported by the next onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isInBackground = Boolean.TRUE;
        isForeground = false;
        dismissConnectingDialog();
    }

    /**
     * A maintenance error opens MaintenanceActivity instead of a dialog.
     */
    protected void showRequestError(ResultCode resultCode, V2ModuleCommonDialog.ButtonClickListener listener) {
        if (ResultCode.FAILURE_MAINTENANCE_ERR == resultCode) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }
        showRequestErrorDialog(resultCode, listener);
    }

    /**
     * Logs an E03 code with the last server error code and shows it in a one-button dialog kept in
     * commonDialog, so dismissRouterDialogs can close it.
     */
    public void showRegisterError(String message, V2ModuleCommonDialog.ButtonClickListener listener) {
        dismissRouterDialogs();
        String errorCode = new ErrorMessageBuilder().buildCodePrefix(ErrorCodes.E03, pageName) + AppConstants.lastErrorCode;
        logSystemError(errorCode);
        String title = getLocalizedString("T9901");
        String buttonText = getLocalizedString("T9801");
        if (DeviceState.getInstance().isStateHphw()) {
            title = getLocalizedString("P30703");
            buttonText = getLocalizedString("P30704");
        }
        (commonDialog = ErrorDialogHelper.createDialog(title, errorCode, message, buttonText, null, null, listener))
                .show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    /**
     * Logs an E02 parse error and offers three buttons: try goes to router SSID instructions with
     * this page as source, more opens a detail dialog with a newly logged code, and try-again only
     * dismisses.
     */
    public void showQrCodeIncorrect() {
        String errorCode = new ErrorMessageBuilder().buildMessage(ErrorCodes.E02, pageName, "ERROR_KEY_PARSE_CODE");
        logSystemError(errorCode);
        Bundle bundle = new Bundle();
        bundle.putString("errorCodeKey", errorCode);
        V2ModuleQRCodeIncorrectDialog dialog = new V2ModuleQRCodeIncorrectDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleQRCodeIncorrectDialog.TAG);
        dialog.setListener(new V2ModuleQRCodeIncorrectDialog.QrIncorrectDialogListener() {
            @Override
            public void onTryClicked(V2ModuleQRCodeIncorrectDialog incorrectDialog) {
                incorrectDialog.dismissAllowingStateLoss();
                Bundle startBundle = new Bundle();
                startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                startBundle.putString(BUNDLE_KEY_FROM_PAGE_V2, pageName);
                startActivityClearTopWithBundle(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class, startBundle);
            }

            @Override
            public void onMoreClicked(V2ModuleQRCodeIncorrectDialog incorrectDialog) {
                incorrectDialog.dismissAllowingStateLoss();
                V2ModuleQRCodeIncorrectDetailDialog detailDialog = new V2ModuleQRCodeIncorrectDetailDialog();
                String detailErrorCode = new ErrorMessageBuilder()
                        .buildMessage(ErrorCodes.E02, pageName, "ERROR_KEY_PARSE_CODE");
                logSystemError(detailErrorCode);
                Bundle detailBundle = new Bundle();
                detailBundle.putString("EXTRA_BUNDLE_ERROR_KEY", detailErrorCode);
                detailDialog.setArguments(detailBundle);
                detailDialog.show(getSupportFragmentManager(), V2ModuleQRCodeIncorrectDialog.TAG);
                detailDialog.setListener(new V2ModuleQRCodeIncorrectDetailDialog.QrIncorrectDetailListener() {
                    @Override
                    public void onTryBtClick(V2ModuleQRCodeIncorrectDetailDialog shownDialog) {
                        // Detail buttons pass app.lockAction first; the try button passes fromPage
                        // on instead of pageName.
                        if (!app.lockAction(V2GuidanceBaseActivity.this,
                                V2GuidanceBaseActivity.class.getSimpleName())) {
                            return;
                        }
                        shownDialog.dismissAllowingStateLoss();
                        Bundle startBundle = new Bundle();
                        startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                        startBundle.putString(BUNDLE_KEY_FROM_PAGE_V2, fromPage);
                        startActivityClearTopWithBundle(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class,
                                startBundle);
                    }

                    @Override
                    public void onTryAgainClick(V2ModuleQRCodeIncorrectDetailDialog shownDialog) {
                        if (!app.lockAction(V2GuidanceBaseActivity.this,
                                V2GuidanceBaseActivity.class.getSimpleName())) {
                            return;
                        }
                        shownDialog.dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onTryAgainClicked(V2ModuleQRCodeIncorrectDialog incorrectDialog) {
                incorrectDialog.dismissAllowingStateLoss();
            }
        });
    }

    // Wraps the subclass layout into the common guidance frame with the top bar.
    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout goes into v2_guid_base_content; pageName and manager exist only
        // after this, so subclasses call setContentView before any onboarding step.
        super.setContentView(R.layout.activity_v2_guidance_base);
        contentFrame = findViewById(R.id.v2_guid_base_content);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, contentFrame, true);
        CommonUtils.setTypeface(contentView, ThemeManager.get(this).getDefaultTypeface());
        titleView = findViewById(R.id.v2_guid_top_title);
        findViewById(R.id.v2_guid_top_back).setOnClickListener(backClickListener);
        findViewById(R.id.v2_guid_top_back_next).setOnClickListener(backClickListener);
        findViewById(R.id.v2_guid_top_help).setOnClickListener(backClickListener);
        // The regular typeface is set after the theme default, so it is the one that stays.
        CommonUtils.setTypeface(contentView, getRegularTypeface());
        titleView.setTypeface(getMediumTypeface());
        hideHeader();
        pageName = getClass().getSimpleName();
        // Each call creates a new view model, dropping any earlier manager state.
        manager = new OnboardingViewModel(getApplication());
    }

    /**
     * Finds the dialog by tag, so one restored by the fragment manager is also closed; nothing
     * happens when none is attached.
     */
    public void dismissConnectingDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(V2ModuleNetworkConnectingDialog.TAG);
        if (fragment != null) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Fetches the device list for getDeviceType(), with type "9" fetched as empty, and prepares
     * groupListRequest, which handleDeviceList may run. manager.profile must hold
     * OMNotifyProfileData, as stored on SetupCompleted.
     */
    public void loadDeviceData() {
        isProcessing = true;
        profileData = (OMNotifyProfileData) manager.profile.getValue();
        DeviceListRequest request = new DeviceListRequest(this);
        String deviceType = getDeviceType();
        request.fetchDeviceList("9".equals(deviceType) ? "" : deviceType);
        request.execute();
        request.setListener((resultCode, response) -> handleDeviceList(resultCode, (DeviceListEntity) response));
        (groupListRequest = new GroupListRequest(this)).setListener(
                (resultCode, response) -> handleGroupList(resultCode, (GroupListEntity) response));
    }

    /**
     * Tests run in order and the first matching state wins: sixth "7", CAC V1 or built-in wired
     * "3", CAC "8", simple RC "9", HPHW "11", anything else empty.
     */
    public String getDeviceType() {
        if (DeviceState.getInstance().isStateSixth()) {
            return "7";
        }
        if (DeviceState.getInstance().isCacModuleV1() || DeviceState.getInstance().isStateBuiltInWiredAc()) {
            return "3";
        }
        if (DeviceState.getInstance().isCacModule()) {
            return "8";
        }
        if (DeviceState.getInstance().isSimpRcModule() || DeviceState.getInstance().isSimpRcModuleV1()) {
            return "9";
        }
        return DeviceState.getInstance().isStateHphw() ? "11" : "";
    }

    /**
     * HPHW form of showSoftApErrorPopup: try again opens router instructions unless already there;
     * start restarts clear-top at the HPHW Wi-Fi set page.
     */
    public void showHphwSoftApError(String errorCode) {
        HphwSoftAPConnectionFailErrorPopup popup = new HphwSoftAPConnectionFailErrorPopup();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_BUNDLE_ERROR_CODE_KEY", errorCode);
        popup.setArguments(bundle);
        popup.setListener(new HphwSoftAPConnectionFailErrorPopup.ErrorActionListener() {
            @Override
            public void onTryAgainClicked(HphwSoftAPConnectionFailErrorPopup errorPopup) {
                errorPopup.dismissAllowingStateLoss();
                if (!pageName.equals(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class.getSimpleName())) {
                    openRouterSsidInstruction();
                }
            }

            @Override
            public void onStartClicked(HphwSoftAPConnectionFailErrorPopup errorPopup) {
                errorPopup.dismissAllowingStateLoss();
                Bundle startBundle = new Bundle();
                startBundle.putString(BUNDLE_KEY_START_PAGE_V2, startPage);
                startActivityClearTopWithBundle(HPHWWifiSetActivity.class, startBundle);
            }
        });
        popup.show(getSupportFragmentManager(), HphwSoftAPConnectionFailErrorPopup.TAG);
    }

    /**
     * Hook for subclasses, fed by the scroll listener from setupScrollView.
     */
    @Override
    public void onScrolledToBottom(boolean atBottom) {}

    public void showHelpButton() {
        findViewById(R.id.v2_guid_top_help).setVisibility(View.VISIBLE);
    }

    public Typeface getMediumTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(this, "fonts/Roboto-Medium.ttf");
    }

    /**
     * Always uses the default title P30701, even in HPHW; callers pick the message and button
     * text.
     */
    public void showBackgroundCancelDialog(String errorCode, String message, String buttonText,
                                           V2ModuleCommonDialog.ButtonClickListener listener) {
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("title", getLocalizedString("P30701"));
        bundle.putString("errorCode", errorCode);
        bundle.putString("leftButton", buttonText);
        bundle.putString("message", message);
        dialog.setGravity(Gravity.CENTER);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    /**
     * Receives the security type result from requestSecurityType; checkSecurityTypeAndConnect
     * supplies handleSecurityType.
     */
    interface SecurityTypeCallback {
        void onResult(OMNotifySecurityTypeData data);
    }
}
