/*
 * Guides manual entry of the router SSID and password, sends them to the device, then moves the
 * phone onto that router before continuing. Send validates the fields and posts the settings at
 * once when the phone is on the stored A2W SSID. Otherwise Send first saves the current Wi-Fi.
 * WifiConnector callbacks set in checkNetwork drive what follows, and sendWifiSettings records
 * success in macSetupDone. Next rereads the fields and, once the phone is on the entered SSID,
 * leaves for the main screen or registration mode; otherwise it asks WifiConnector to join that
 * network. Flags shared by the callbacks and onResume decide when Next is enabled and when a
 * reconnect error appears.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import okhttp3.Call;

import listener.A2WActionListener;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.HelpDialogCannotSet;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.HashSet;
import java.util.Set;

public class A2WWirelessManualSettingActivity extends A2WGuidBaseActivity implements A2WActionListener {

    /**
     * Tag passed to the error-code builder for every error this screen logs or shows.
     */
    private static final String logTag = "A2WWirelessManualSettingActivity";
    private final Handler mainHandler = new Handler();
    private A2WStepProgressView stepProgress;
    private AutoSizeTextView stepContent;
    private AutoSizeTextView firstStepContent;
    private AutoSizeTextView settingsContent;
    private AutoSizeTextView ssidLabel;
    private DeleteIconEditText ssidEdit;
    private AutoSizeTextView passwordLabel;
    private DeleteIconEditText passwordEdit;
    private Button sendButton;
    private AutoSizeTextView secondContent;
    private AutoSizeTextView macLabel;
    private AutoSizeTextView questionLink;
    /**
     * MAC from the device_mac extra, appended to the MAC label. When it is empty, onResume shows
     * the label alone.
     */
    private String deviceMac;
    /**
     * Values last read from the input fields by onSendClick or a2wNextClick. sendWifiSettings
     * posts these copies, not the live field contents.
     */
    private String ssid;
    private String password;
    private String fromPage;
    private LengthWatcher wifiTextWatcher;
    /**
     * SSID named in the deferred reconnect error shown by onResume: the stored A2W SSID after
     * Send, or the typed SSID after Next.
     */
    private String lastSsid;
    /**
     * True once the device accepted the settings. Every Next-enable check in this class requires
     * it.
     */
    private boolean macSetupDone = false;
    /**
     * Set by onUnbind only in debug mode. onResume consumes it together with submitted.
     */
    private boolean resendRequested = false;
    /**
     * Set once the user reaches the bottom. Scrollable content also needs it before Next is
     * enabled.
     */
    private boolean routerConfirmed = false;
    /**
     * Marks that Send was pressed, so the deferred reconnect error in onResume follows only a send
     * attempt.
     */
    private boolean submitted = false;
    /**
     * Mirrors the Send button's enabled state as computed in onInputChanged.
     */
    boolean canSend = false;


    /**
     * Posts ssid and password with the fixed security type WPA through DeviceSetupClient. A new
     * progress dialog opens only when none is held, because onSendClick may already have opened
     * one before connecting. On success the network held by WifiConnector is released and Next is
     * enabled according to scrolling. On failure Next is disabled, an E02 code is logged, and an
     * error dialog appears whose buttons also release the network.
     */
    private void sendWifiSettings() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        DeviceSetupClient client = new DeviceSetupClient(this);
        client.postWirelessSetup(ssid, password, "WPA", new DeviceSetupClient.Callback() {
            @Override
            public void onSuccess(Call info, String result) {
                dismissProgressDialog();
                WifiConnector.getInstance(A2WWirelessManualSettingActivity.this).releaseNetwork(A2WWirelessManualSettingActivity.this);
                // macSetupDone is recorded whether or not the content scrolls, so later refreshes
                // keep Next enabled. Without scrolling Next is enabled directly.
                macSetupDone = true;
                if (contentScrollable) {
                    setNextEnabled(routerConfirmed);
                } else {
                    setNextEnabled(true);
                }
                AppLogger.logWarn(logTag, "data:" + result);
            }

            @Override
            public void onError(Call info, ResultCode resultCode) {
                dismissProgressDialog();
                setNextEnabled(false);
                AppLogger.logWarn(logTag, "status:" + resultCode);
                String logCode = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E02, logTag, 8617);
                logSystemError(logCode);
                showMessageWithDismiss(false,
                        logCode,
                        getLocalizedString("T23044", getPassword()),
                        new NewStyleSmallCommonDialog.SimpleListener() {
                            @Override
                            public void onOk(NewStyleSmallCommonDialog dialog) {
                                dialog.dismiss();
                                WifiConnector.getInstance(A2WWirelessManualSettingActivity.this).releaseNetwork(A2WWirelessManualSettingActivity.this);
                            }

                            @Override
                            public void onClose(NewStyleSmallCommonDialog dialog) {
                                dialog.dismiss();
                                WifiConnector.getInstance(A2WWirelessManualSettingActivity.this).releaseNetwork(A2WWirelessManualSettingActivity.this);
                            }
                        });
            }
        });
    }

    private void initViews() {
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        Set<Integer> completedSteps = new HashSet<>();
        completedSteps.add(0);
        completedSteps.add(1);
        stepProgress.setStepContent(getLocalizedString("P27102"));
        stepProgress.setSteps(getStepLabels(), completedSteps);

        // The launching intent must carry extras, because bundle is read here without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        // One watcher serves both fields and reports to this activity through A2WActionListener.
        // onResume attaches it to the fields.
        wifiTextWatcher = new LengthWatcher(0, false);
        wifiTextWatcher.setListener(this);
        deviceMac = bundle.getString("device_mac", "");
        fromPage = bundle.getString("from_page", "");
        // defaultValue decides whether the SSID field starts prefilled from AppState or starts
        // empty.
        boolean useDefault = bundle.getBoolean("defaultValue", false);

        stepContent.setText(getLocalizedString("P27803"));
        stepContent.setTypeface(getMediumTypeface());

        firstStepContent.setText(getLocalizedString("P27805"));

        settingsContent.setText(getLocalizedString("P27806"));
        settingsContent.setTypeface(getBoldTypeface());

        ssidLabel.setText(getLocalizedString("P27807"));

        passwordLabel.setText(getLocalizedString("P27808"));

        sendButton.setText(getLocalizedString("P27809"));

        secondContent.setText(getLocalizedString("P27811"));

        macLabel.setText(getLocalizedString("P27812") + deviceMac);

        questionLink.setText(getLocalizedString("P27813"));
        questionLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ssidEdit.setText(useDefault ? AppState.getUserName() : "");

        passwordEdit.setEmojiEdit(false);
        passwordEdit.setBackgroundResource(R.drawable.background_edit_corners_black);
        ssidEdit.setEmojiEdit(false);
        ssidEdit.setBackgroundResource(R.drawable.background_edit_corners_black);

        // Send starts disabled. onInputChanged enables it once both fields hold enough text.
        sendButton.setEnabled(false);

        // On first display macSetupDone is false, so Next starts disabled whatever the scroll
        // state.
        setNextEnabled((!contentScrollable || routerConfirmed) && macSetupDone);
    }

    /**
     * Returns true when the input is rejected, after showing a dialog, so callers stop on true.
     * Checks run in the order SSID length, password length, password characters, and only the
     * first failure is reported. Example: a 33-character SSID stops at the first check. A
     * 7-character password fails the second. A 64-character password passes the length check only
     * if CommonUtils.isSha256Hex accepts it.
     */
    private boolean validateInput(String pwd, String ssidStr) {
        // Localized field name inserted into the invalid-character message.
        String passwordLabel = LanguageManager.getInstance().formatString("T23030");

        // 1. Validate SSID: length between 1 and 32
        if (ssidStr.length() < 1 || ssidStr.length() > 32) {
            String title = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, logTag, 1502);
            String message = LanguageManager.getInstance().formatString("P27815", "SSID", "32");
            showMessageDialog(title, message);
            return true;
        }

        // 2. Validate password length: 8-63 characters, or 64 hex characters
        boolean validLength = (pwd.length() >= 8 && pwd.length() <= 63) ||
                (pwd.length() == 64 && CommonUtils.isSha256Hex(pwd));
        if (!validLength) {
            String title = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, logTag, 1502);
            String message = LanguageManager.getInstance().formatString("T23028");
            showMessageDialog(title, message);
            return true;
        }

        // 3. Check for invalid ASCII characters
        if (CommonUtils.containsInvalidAsciiChars(pwd)) {
            String title = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E01, logTag, 1519);
            String notAllowedChars = LanguageManager.getInstance().formatString("T23029", passwordLabel);
            showMessageDialog(title, notAllowedChars);
            return true;
        }

        return false;
    }

    private void onSendClick(View view) {
        // 防抖动+防重复点击
        if (!MainApplication.getInstance().lockAction(
                this,
                A2WWirelessManualSettingActivity.class.getSimpleName()
        )) {
            return;
        }
        // lastSsid and submitted are set before validation, so even a rejected attempt lets
        // onResume later show the reconnect error if debug-mode onUnbind requests it.
        lastSsid = SecureSettingsCrypto.getA2wSsid(this);
        submitted = true;

        Editable e = ssidEdit.getText();
        // A null Editable is read as an empty string, which then fails the SSID length check.
        ssid = e != null
                ? ssidEdit.getText().toString()
                : "";
        Editable pw = passwordEdit.getText();
        password = pw != null
                ? passwordEdit.getText().toString()
                : "";
        if (validateInput(password, ssid)) {
            return;
        }

        // When the phone is already on the stored A2W SSID, the settings are posted right away.
        // Otherwise the current Wi-Fi is saved first, and validateSsidCredentials runs only if
        // saving returned true.
        if (SecureSettingsCrypto.getA2wSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            sendWifiSettings();
        } else {
            progressDialog = showProgressDialog();
            if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                validateSsidCredentials();
            }
        }
    }

    /**
     * The help link and the question mark open the same help dialog. Both sit behind the same
     * lockAction guard, keyed by this class's simple name.
     */
    private void onCannotSetClick(View view) {
        // 防抖动+防重复点击
        if (!MainApplication.getInstance().lockAction(
                this,
                A2WWirelessManualSettingActivity.class.getSimpleName()
        )) {
            return;
        }
        new HelpDialogCannotSet().show(getSupportFragmentManager(), "HelpDialogCannotSet");
    }

    private void onQuestionMarkClick(View view) {
        // 防抖动+防重复点击
        if (!MainApplication.getInstance().lockAction(
                this,
                A2WWirelessManualSettingActivity.class.getSimpleName()
        )) {
            return;
        }
        new HelpDialogCannotSet().show(getSupportFragmentManager(), "HelpDialogCannotSet");
    }

    private void bindListeners() {
        sendButton.setOnClickListener(this::onSendClick);
        questionLink.setOnClickListener(this::onCannotSetClick);
        ImageView questionMark = findViewById(R.id.a2w_wireless_manual_setting_question_mark);
        questionMark.setOnClickListener(this::onQuestionMarkClick);
    }

    /**
     * Sets this activity's WifiStatusListener on the shared WifiConnector. onResume calls this on
     * every resume.
     */
    private void checkNetwork() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                Bundle bundle = new Bundle();
                bundle.putString("from_page", fromPage);
                if ("A2wChangeRouter".equals(fromPage)) {
                    gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
                } else {
                    sendWifiSettings();
                }
            }

            @Override
            public void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
                // The callback is unregistered first. Outside debug mode the error names the typed
                // SSID and shows at once. In debug mode it is deferred through resendRequested to
                // the next onResume, where it names lastSsid.
                cm.unregisterNetworkCallback(networkCallback);
                if (!AppConstants.debugMode) {
                    String logCode = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E02, logTag, 8606);
                    logSystemError(logCode);
                    showMessageWithDismiss(false,
                            logCode,
                            getLocalizedString("T23032", ssid),
                            null);
                    return;
                }
                resendRequested = true;
            }

            @Override
            public void onResult(Boolean result) {
                // A null or false result shows nothing. Both buttons of the error dialog also
                // close the progress dialog.
                if (result != null && result) {
                    String logCode = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E02, logTag, 8618);
                    logSystemError(logCode);
                    showMessageWithDismiss(false,
                            logCode,
                            getLocalizedString("T23031"),
                            new NewStyleSmallCommonDialog.SimpleListener() {
                                @Override
                                public void onOk(NewStyleSmallCommonDialog dialog) {
                                    dismissProgressDialog();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onClose(NewStyleSmallCommonDialog dialog) {
                                    dismissProgressDialog();
                                    dialog.dismiss();
                                }
                            });
                }
            }

            @Override
            public void onPermissionResult(Boolean result) {
                // A true permission result and onLocationRequired both open the same settings
                // dialog.
                if (result != null && result) {
                    showSettingsDialog(false);
                }
            }

            @Override
            public void onWifiStateChanged() {
            }

            @Override
            public void onLocationRequired() {
                showSettingsDialog(false);
            }
        });
    }


    /**
     * Example: scrollable content not yet scrolled gives (false || false) && macSetupDone, which
     * is false even after a successful send. Non-scrollable content with macSetupDone true gives
     * true.
     */
    @Override
    public void onScrollableChanged() {
        setNextEnabled((!contentScrollable || routerConfirmed) && macSetupDone);
    }

    /**
     * After the base back handling, the network is released only if the phone is still on the
     * stored A2W SSID.
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        if (SecureSettingsCrypto.getA2wSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            WifiConnector.getInstance(this).releaseNetwork(this);
        }
    }

    /**
     * Rereads both fields, so the SSID compared and joined is whatever was typed last. If the
     * phone is already on that SSID, it leaves for the main screen in the router-change flow, or
     * starts registration mode for a result with request code 2012. Otherwise connectWifi starts
     * joining, and the WifiConnector callbacks set in checkNetwork handle the outcome.
     */
    @Override
    public void a2wNextClick(View view) {
        Bundle bundle = new Bundle();
        progressDialog = showProgressDialog();
        Editable s = ssidEdit.getText();
        ssid = s != null
                ? ssidEdit.getText().toString()
                : "";
        Editable p = passwordEdit.getText();
        password = p != null
                ? passwordEdit.getText().toString()
                : "";
        lastSsid = ssid;
        bundle.putString("from_page", fromPage);
        if (WifiConnector.getInstance(this).getConnectedSsid().equals(this.ssid)) {
            if ("A2wChangeRouter".equals(fromPage)) {
                gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
            } else
                startActivityForResultNoHistory(A2WWirelessRegistrationModeActivity.class, bundle, 2012);
        } else {
            WifiConnector.getInstance(this).connectWifi(ssid, password, false);
        }
    }

    /**
     * Send is enabled when the password has at least 8 characters and the SSID is non-empty.
     * Example: SSID "Home" with a 7-character password keeps Send disabled, and one more character
     * enables it. Upper limits and allowed characters are left to validateInput.
     */
    @Override
    public void onInputChanged() {
        boolean hasPassword = !TextUtils.isEmpty(passwordEdit.getText())
                && passwordEdit.getText() != null
                && passwordEdit.getText().length() >= 8;
        boolean noSsid = TextUtils.isEmpty(ssidEdit.getText());
        boolean canSend = hasPassword && !noSsid;
        this.canSend = canSend;
        sendButton.setEnabled(canSend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_wireless_manual_setting);
        stepProgress = findViewById(R.id.a2w_wireless_manual_setting_progress);
        stepContent = findViewById(R.id.a2w_wireless_manual_setting_step_content);
        firstStepContent = findViewById(R.id.a2w_wireless_manual_setting_step_first_content);
        settingsContent = findViewById(R.id.a2w_wireless_manual_setting_settings_content);
        ssidLabel = findViewById(R.id.a2w_wireless_manual_setting_ssid_dis);
        ssidEdit = findViewById(R.id.a2w_wireless_manual_setting_ssid_edit);
        passwordLabel = findViewById(R.id.a2w_wireless_manual_setting_password_dis);
        passwordEdit = findViewById(R.id.a2w_wireless_manual_setting_password_edit);
        sendButton = findViewById(R.id.a2w_wireless_manual_setting_send_message);
        secondContent = findViewById(R.id.a2w_wireless_manual_setting_second_content);
        macLabel = findViewById(R.id.a2w_wireless_manual_setting_mac_dis);
        questionLink = findViewById(R.id.a2w_wireless_manual_setting_question_link);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ssidEdit.addTextChangedListener(wifiTextWatcher);
        passwordEdit.addTextChangedListener(wifiTextWatcher);
        // With no MAC extra, the label shows without a value.
        if (TextUtils.isEmpty(deviceMac))
            macLabel.setText(getLocalizedString("P27812"));
        // Runs only when debug-mode onUnbind set resendRequested after a Send. Both flags are
        // cleared first so the dialog appears once.
        if ((resendRequested)
                && submitted) {
            resendRequested = false;
            submitted = false;
            String logCode = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E02, logTag, 8606);
            logSystemError(logCode);
            showMessageWithDismiss(false,
                    logCode,
                    getLocalizedString("T23032", lastSsid),
                    null);
        }
        // Reinstalls the WifiConnector listener each time the screen returns to the foreground.
        checkNetwork();
    }

    @Override
    public void onScrolledToBottom(boolean done) {
        if (done) {
            routerConfirmed = true;
            setNextEnabled(contentScrollable && macSetupDone);
        }
    }
}
