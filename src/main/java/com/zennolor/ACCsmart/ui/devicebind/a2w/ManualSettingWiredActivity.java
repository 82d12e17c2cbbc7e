/*
 * Collects a static wired network configuration for the device, each address entered as four octet
 * fields, and posts it as an IP/SUB/GW/P_DNS/S_DNS parameter string. Text watchers created in
 * initViews and attached in onResume clamp octets and keep a filled flag and dotted string for
 * each group; updateSendButton allows sending once IP, mask, gateway and primary DNS are complete.
 * Sending first checks that the phone is on the device's stored SSID. Network and Wi-Fi callbacks
 * report back as codes to messageHandler, which dismisses progress and enables or disables Next.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import listener.InputValidationListener;

import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.HelpDialogCannotSet;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds on the A2W guide base activity, whose helpers and members are used throughout: title and
 * next-button setters, progress and message dialogs, getLocalizedString, typefaces, app,
 * progressDialog, separator and contentScrollable.
 */
public class ManualSettingWiredActivity extends A2WGuidBaseActivity {
    private static final String LOG_TAG = ManualSettingWiredActivity.class.getSimpleName();
    private A2WStepProgressView stepProgress;
    private AutoSizeTextView stepContent;
    private AutoSizeTextView firstStepContent;
    private AutoSizeTextView firstStepDotContent;
    private AutoSizeTextView secondStepContent;
    private AutoSizeTextView ipSettingContent;
    private AutoSizeTextView ipAddressContent;
    /**
     * Each address is typed into four EditTexts, one per octet, in the order header, middle1,
     * middle2, last; the mask, gateway, primary and secondary DNS groups follow the same naming
     * and order.
     */
    private EditText ipAddressHeader, ipAddressMiddle1, ipAddressMiddle2, ipAddressLast;
    private AutoSizeTextView ipMaskContent;
    private EditText ipMaskHeader, ipMaskMiddle1, ipMaskMiddle2, ipMaskLast;
    private AutoSizeTextView ipGatewayContent;
    private EditText gatewayHeader, gatewayMiddle1, gatewayMiddle2, gatewayLast;
    private AutoSizeTextView dnsContent;
    private AutoSizeTextView primaryContent;
    private EditText primaryHeader, primaryMiddle1, primaryMiddle2, primaryLast;
    private AutoSizeTextView secondaryContent;
    private EditText secondaryHeader, secondaryMiddle1, secondaryMiddle2, secondaryLast;
    private Button sendIpButton;
    private AutoSizeTextView stepThirdContent;
    private AutoSizeTextView macDisplay;
    private AutoSizeTextView questionLink;
    /**
     * Read from the "from_page" extra. The value "A2wChangeRouter" makes Next wait for Wi-Fi and
     * open the device main screen; any other value, empty included, is forwarded to registration
     * mode.
     */
    private String fromPage;
    /**
     * Dotted address strings sent by buildEthernetParams. Each is written only when its whole
     * group is filled, so a later partial edit leaves the last complete value in place; only
     * secondaryDns is reset to "" when its group becomes incomplete.
     */
    private String ipAddress;
    private String subnetMask;
    private String gatewayAddress;
    private String primaryDns;
    private String secondaryDns;
    private final Handler uiHandler = new Handler();

    /**
     * Message codes for messageHandler. handleMessage switches on the same numbers as literals, so
     * changing a value here means changing the matching case there as well.
     */
    private final int MSG_SETUP_SENT = 0;
    private final int MSG_SETUP_SUCCESS = 1;
    private final int MSG_SETUP_FAILED = 2;
    private final int MSG_CONNECT_ERROR = 3;
    private final int MSG_NETWORK_ERROR = 4;
    private final int MSG_NETWORK_UNAVAILABLE = 5;
    private final int MSG_WIFI_DISABLED = 6;
    private final int MSG_LOCATION_CHECKED = 7;
    private final int MSG_ALREADY_CONNECTED = 8;

    /**
     * Built during construction on the main thread, so it handles messages there; network and
     * Wi-Fi callbacks post codes here instead of touching views. Every message dismisses the
     * progress dialog and ends by setting Next, which is enabled only for code 1 (settings
     * accepted) and code 8 (Wi-Fi state changed).
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch so that every outcome, including a code with no case,
            // ends the spinner shown by onSendIpClick.
            dismissProgressDialog();
            boolean enableNext = false;
            switch (msg.what) {
                // Example: a successful post sends 1, enableNext becomes true, and
                // setNextEnabled(true) runs after the switch.
                case 1:
                case 8:
                    enableNext = true;
                    break;
                // Code 2 is posted when the Ethernet post fails; the dialog it opens releases the
                // network when either button is pressed.
                case 2:
                    showSsidError();
                    break;
                // Code 3 is posted when onResult reports true; 3 and 4 share the same network
                // error dialog.
                case 3:
                case 4:
                    showNetworkErrorDialog();
                    break;
                // Code 5 follows onUnbind, after the network callback has been unregistered.
                case 5:
                    checkRequirements();
                    break;
                // Code 6 comes from onLocationRequired, which also sets resumeRefresh so the
                // dialogs are cleared on the next onResume.
                case 6:
                    clearPendingState();
                    showSettingsDialog(true);
                    break;
                // Code 7 carries the permission outcome in arg1: 1 means enabled and opens the
                // settings dialog with false, 2 means a fine-location permission request was just
                // made, so no dialog is opened here.
                case 7:
                    if (msg.arg1 == 1) {
                        showSettingsDialog(false);
                    }
                    break;
            }
            // Runs after every case, so any code other than 1 or 8 turns Next off, even when it
            // only shows a dialog.
            setNextEnabled(enableNext);
        }
    };

    /**
     * Set to true by checkRequirements only when AppConstants.debugMode is on, in place of the
     * error dialog shown otherwise.
     */
    private boolean pendingEthernetCheck;
    /**
     * Group completion flags, each true only while all four fields of its group are non-empty.
     * updateSendButton combines the first four; secondaryDnsFilled never decides whether sending
     * is allowed.
     */
    private boolean ipAddressFilled;
    private boolean maskFilled;
    private boolean gatewayFilled;
    private boolean primaryDnsFilled;
    private boolean secondaryDnsFilled;
    /**
     * Upper limit for any octet: the onLengthReached handlers replace a parsed value above it with
     * 255. It is a boxed Integer, so each int comparison unboxes it.
     */
    private final Integer maxOctet = 255;
    /**
     * Set once onScrolledToBottom reports toggled; onScrollableChanged uses it to let Next enable
     * on content that scrolls.
     */
    private boolean pageToggled;
    /**
     * True after the last Ethernet post succeeded, false after one failed; both scroll callbacks
     * require it before Next can be enabled.
     */
    private boolean networkReady;

    /**
     * The booleans are set to their Java defaults explicitly; the value that matters is
     * secondaryDns = "", which makes S_DNS empty until the secondary group is complete.
     */
    public ManualSettingWiredActivity() {
        this.pendingEthernetCheck = false;
        this.ipAddressFilled = false;
        this.maskFilled = false;
        this.gatewayFilled = false;
        this.primaryDnsFilled = false;
        this.secondaryDnsFilled = false;
        this.secondaryDns = "";
        this.pageToggled = false;
        this.networkReady = false;
        this.resumeRefresh = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initViews, since every findViewById call there reads
        // from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2w_manual_setting_wired);
        initViews();
    }

    /**
     * Binds every view, fills texts from localized keys, attaches focus listeners and builds one
     * AutoAdvanceWatcher per address group. The watchers are only created here; onResume attaches
     * them to the fields, after which typing drives the group listeners.
     */
    private void initViews() {
        this.stepProgress = findViewById(R.id.a2w_manual_setting_wired_progress);
        this.stepContent = findViewById(R.id.a2w_manual_setting_wired_step_content);
        this.firstStepContent = findViewById(R.id.a2w_manual_setting_wired_step_first_content);
        this.firstStepDotContent = findViewById(R.id.a2w_manual_setting_wired_step_first_dot_content);
        this.secondStepContent = findViewById(R.id.a2w_manual_setting_wired_step_second_content);
        this.ipSettingContent = findViewById(R.id.a2w_manual_setting_wired_ip_setting_content);
        this.ipAddressContent = findViewById(R.id.a2w_manual_setting_wired_ip_address_content);
        this.ipAddressHeader = findViewById(R.id.a2w_manual_setting_wired_ip_address_header);
        this.ipAddressMiddle1 = findViewById(R.id.a2w_manual_setting_wired_ip_address_middle1);
        this.ipAddressMiddle2 = findViewById(R.id.a2w_manual_setting_wired_ip_address_middle2);
        this.ipAddressLast = findViewById(R.id.a2w_manual_setting_wired_ip_address_last);
        this.ipMaskContent = findViewById(R.id.a2w_manual_setting_wired_ip_mask_content);
        this.ipMaskHeader = findViewById(R.id.a2w_manual_setting_wired_ip_mask_header);
        this.ipMaskMiddle1 = findViewById(R.id.a2w_manual_setting_wired_ip_mask_middle1);
        this.ipMaskMiddle2 = findViewById(R.id.a2w_manual_setting_wired_ip_mask_middle2);
        this.ipMaskLast = findViewById(R.id.a2w_manual_setting_wired_ip_mask_last);
        this.ipGatewayContent = findViewById(R.id.a2w_manual_setting_wired_ip_gateway_content);
        this.gatewayHeader = findViewById(R.id.a2w_manual_setting_wired_gateway_header);
        this.gatewayMiddle1 = findViewById(R.id.a2w_manual_setting_wired_gateway_middle1);
        this.gatewayMiddle2 = findViewById(R.id.a2w_manual_setting_wired_gateway_middle2);
        this.gatewayLast = findViewById(R.id.a2w_manual_setting_wired_gateway_last);
        this.dnsContent = findViewById(R.id.a2w_manual_setting_wired_dns_content);
        this.primaryContent = findViewById(R.id.a2w_manual_setting_wired_primary_content);
        this.primaryHeader = findViewById(R.id.a2w_manual_setting_wired_primary_header);
        this.primaryMiddle1 = findViewById(R.id.a2w_manual_setting_wired_primary_middle1);
        this.primaryMiddle2 = findViewById(R.id.a2w_manual_setting_wired_primary_middle2);
        this.primaryLast = findViewById(R.id.a2w_manual_setting_wired_primary_last);
        this.secondaryContent = findViewById(R.id.a2w_manual_setting_wired_secondary_content);
        this.secondaryHeader = findViewById(R.id.a2w_manual_setting_wired_secondary_header);
        this.secondaryMiddle1 = findViewById(R.id.a2w_manual_setting_wired_secondary_middle1);
        this.secondaryMiddle2 = findViewById(R.id.a2w_manual_setting_wired_secondary_middle2);
        this.secondaryLast = findViewById(R.id.a2w_manual_setting_wired_secondary_last);
        this.sendIpButton = findViewById(R.id.a2w_manual_setting_wired_send_ip);
        this.stepThirdContent = findViewById(R.id.a2w_manual_setting_wired_step_third_content);
        this.macDisplay = findViewById(R.id.a2w_manual_setting_wired_mac_dis);
        this.questionLink = findViewById(R.id.a2w_manual_setting_wired_question_link);

        // Keys are resolved by getLocalizedString from the base activity and are passed through as
        // they stand.
        setTitleText(getLocalizedString("P26701"));
        setNextButtonText(getLocalizedString("P26713"));

        String macAddress;
        {
            // Both extras are read with "" as default, so a missing MAC shows only the label and a
            // missing from_page sends Next down the registration-mode branch.
            Bundle extras = getIntent().getExtras();
            macAddress = extras.getString("device_mac", "");
            this.fromPage = extras.getString("from_page", "");
        }

        // Step indexes 0 and 1 are passed to the progress view as already completed.
        Set<Integer> completedSteps = new HashSet<>();
        completedSteps.add(0);
        completedSteps.add(1);
        this.stepProgress.setStepContent(getLocalizedString("P27102"));
        this.stepProgress.setSteps(getStepLabels(), completedSteps);
        this.stepContent.setText(getLocalizedString("P27503"));
        this.stepContent.setTypeface(getMediumTypeface());
        this.firstStepContent.setText(getLocalizedString("P27504"));
        // The text is prefixed with separator, and the same separator and this view's Paint are
        // handed to makeHangingIndent, whose result is what gets displayed.
        this.firstStepDotContent.setText(makeHangingIndent(separator + getLocalizedString("P27505"), separator, this.firstStepDotContent.getPaint()));
        this.secondStepContent.setText(getLocalizedString("P27507"));
        this.ipSettingContent.setText(getLocalizedString("P27508"));
        this.ipAddressContent.setText(getLocalizedString("P27509"));

        this.ipSettingContent.setTypeface(getBoldTypeface());

        // List order is the order the watcher moves through the fields: header, middle1, middle2,
        // last.
        List<EditText> ipAddressInputs = new ArrayList<>();
        ipAddressInputs.add(this.ipAddressHeader);
        ipAddressInputs.add(this.ipAddressMiddle1);
        ipAddressInputs.add(this.ipAddressMiddle2);
        ipAddressInputs.add(this.ipAddressLast);
        // The first three IP fields share focusListener; the last one runs onIpAddressFocusLost
        // instead, which fills mask and gateway defaults when focus leaves a complete address.
        this.ipAddressHeader.setOnFocusChangeListener(this.focusListener);
        this.ipAddressMiddle1.setOnFocusChangeListener(this.focusListener);
        this.ipAddressMiddle2.setOnFocusChangeListener(this.focusListener);
        this.ipAddressLast.setOnFocusChangeListener((android.view.View.OnFocusChangeListener) (v, hasFocus) -> onIpAddressFocusLost(v, hasFocus));
        // Every group's watcher is built with the same arguments 3, true and 255, and gets its own
        // complete listener that clamps that group's octets and recomputes its flag and string.
        this.ipAddressTextWatcher = new AutoAdvanceWatcher(ipAddressInputs, 3, true, 255);
        this.ipAddressTextWatcher.setCompleteListener(this.ipAddressWatcher);

        this.ipMaskContent.setText(getLocalizedString("P27510"));

        List<EditText> maskInputs = new ArrayList<>();
        maskInputs.add(this.ipMaskHeader);
        maskInputs.add(this.ipMaskMiddle1);
        maskInputs.add(this.ipMaskMiddle2);
        maskInputs.add(this.ipMaskLast);
        // Same pattern as the IP group, except that every mask field, the last one included, uses
        // the shared focusListener.
        this.ipMaskTextWatcher = new AutoAdvanceWatcher(maskInputs, 3, true, 255);
        this.ipMaskTextWatcher.setCompleteListener(this.maskWatcher);
        this.ipMaskHeader.setOnFocusChangeListener(this.focusListener);
        this.ipMaskMiddle1.setOnFocusChangeListener(this.focusListener);
        this.ipMaskMiddle2.setOnFocusChangeListener(this.focusListener);
        this.ipMaskLast.setOnFocusChangeListener(this.focusListener);
        this.ipGatewayContent.setText(getLocalizedString("P27511"));

        List<EditText> gatewayInputs = new ArrayList<>();
        gatewayInputs.add(this.gatewayHeader);
        gatewayInputs.add(this.gatewayMiddle1);
        gatewayInputs.add(this.gatewayMiddle2);
        gatewayInputs.add(this.gatewayLast);
        // Gateway fields get the same watcher arguments; gatewayWatcher keeps gatewayFilled and
        // gatewayAddress current.
        this.gatewayTextWatcher = new AutoAdvanceWatcher(gatewayInputs, 3, true, 255);
        this.gatewayTextWatcher.setCompleteListener(this.gatewayWatcher);
        this.gatewayHeader.setOnFocusChangeListener(this.focusListener);
        this.gatewayMiddle1.setOnFocusChangeListener(this.focusListener);
        this.gatewayMiddle2.setOnFocusChangeListener(this.focusListener);
        this.gatewayLast.setOnFocusChangeListener(this.focusListener);
        this.dnsContent.setText(getLocalizedString("P27512"));

        this.dnsContent.setTypeface(getBoldTypeface());

        this.primaryContent.setText(getLocalizedString("P27513"));

        List<EditText> primaryInputs = new ArrayList<>();
        primaryInputs.add(this.primaryHeader);
        primaryInputs.add(this.primaryMiddle1);
        primaryInputs.add(this.primaryMiddle2);
        primaryInputs.add(this.primaryLast);
        // Primary DNS is required for sending, so primaryDnsWatcher refreshes the send button
        // after each update.
        this.primaryDnsTextWatcher = new AutoAdvanceWatcher(primaryInputs, 3, true, 255);
        this.primaryDnsTextWatcher.setCompleteListener(this.primaryDnsWatcher);
        this.primaryHeader.setOnFocusChangeListener(this.focusListener);
        this.primaryMiddle1.setOnFocusChangeListener(this.focusListener);
        this.primaryMiddle2.setOnFocusChangeListener(this.focusListener);
        this.primaryLast.setOnFocusChangeListener(this.focusListener);
        this.secondaryContent.setText(getLocalizedString("P27514"));

        List<EditText> secondaryInputs = new ArrayList<>();
        secondaryInputs.add(this.secondaryHeader);
        secondaryInputs.add(this.secondaryMiddle1);
        secondaryInputs.add(this.secondaryMiddle2);
        secondaryInputs.add(this.secondaryLast);
        // The secondary group's listener never calls updateSendButton, so edits here cannot change
        // whether sending is allowed.
        this.secondaryDnsTextWatcher = new AutoAdvanceWatcher(secondaryInputs, 3, true, 255);
        this.secondaryDnsTextWatcher.setCompleteListener(this.secondaryDnsWatcher);
        this.secondaryHeader.setOnFocusChangeListener(this.focusListener);
        this.secondaryMiddle1.setOnFocusChangeListener(this.focusListener);
        this.secondaryMiddle2.setOnFocusChangeListener(this.focusListener);
        this.secondaryLast.setOnFocusChangeListener(this.focusListener);
        this.sendIpButton.setText(getLocalizedString("P27515"));
        this.stepThirdContent.setText(getLocalizedString("P27517"));
        Object[] macArgs = new Object[]{getLocalizedString("P27518"), macAddress};
        // The localized label is followed directly by the MAC with no space added, so the spacing
        // comes from the label text itself.
        this.macDisplay.setText(String.format("%s%s", macArgs));
        this.questionLink.setText(getLocalizedString("P27519"));
        // Underlines the link text by setting the flag on its Paint.
        this.questionLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // All octet fields start empty and every flag is false, so this leaves the send button
        // disabled at first.
        updateSendButton();
        configureExtras();
        setClickListeners();
    }

    private void configureExtras() {
    }

    /**
     * Shared focus handler for most octet fields: on loss the view clears its focus, on gain it
     * requests focus again.
     */
    private static void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            v.clearFocus();
        } else {
            v.requestFocus();
        }

    }

    /**
     * Runs only when the last IP field loses focus. Once all four IP octets are present, it fills
     * the mask and gateway fields with defaults, and marks them filled so the send button can
     * enable, only if every field in that group is still empty, so the user's own entries are never
     * overwritten.
     */
    private void onIpAddressFocusLost(View v, boolean hasFocus) {
        // Focus gain does nothing; the group is checked only when focus leaves the last IP field.
        if (!hasFocus) {
            boolean headerEmpty = TextUtils.isEmpty(this.ipAddressHeader.getText());
            boolean middle1Empty = TextUtils.isEmpty(this.ipAddressMiddle1.getText());
            boolean middle2Empty = TextUtils.isEmpty(this.ipAddressMiddle2.getText());
            boolean lastEmpty = TextUtils.isEmpty(this.ipAddressLast.getText());
            this.ipAddressFilled = !headerEmpty && !middle1Empty && !middle2Empty && !lastEmpty;
            if (this.ipAddressFilled) {
                this.ipAddress = this.joinOctets(this.ipAddressHeader.getText().toString(), this.ipAddressMiddle1.getText().toString(), this.ipAddressMiddle2.getText().toString(), this.ipAddressLast.getText().toString());
                headerEmpty = TextUtils.isEmpty(this.ipMaskHeader.getText());
                middle1Empty = TextUtils.isEmpty(this.ipMaskMiddle1.getText());
                middle2Empty = TextUtils.isEmpty(this.ipMaskMiddle2.getText());
                lastEmpty = TextUtils.isEmpty(this.ipMaskLast.getText());
                if (headerEmpty && middle1Empty && middle2Empty && lastEmpty) {
                    this.ipMaskHeader.setText(String.valueOf(255));
                    this.ipMaskMiddle1.setText(String.valueOf(255));
                    this.ipMaskMiddle2.setText(String.valueOf(255));
                    this.ipMaskLast.setText("0");
                    this.maskFilled = true;
                    this.subnetMask = this.joinOctets(Integer.toString(255), Integer.toString(255), Integer.toString(255), "0");
                }

                headerEmpty = TextUtils.isEmpty(this.gatewayHeader.getText());
                middle1Empty = TextUtils.isEmpty(this.gatewayMiddle1.getText());
                middle2Empty = TextUtils.isEmpty(this.gatewayMiddle2.getText());
                lastEmpty = TextUtils.isEmpty(this.gatewayLast.getText());
                if (headerEmpty && middle1Empty && middle2Empty && lastEmpty) {
                    this.gatewayHeader.setText(this.ipAddressHeader.getText());
                    this.gatewayMiddle1.setText(this.ipAddressMiddle1.getText());
                    this.gatewayMiddle2.setText(this.ipAddressMiddle2.getText());
                    this.gatewayLast.setText("1");
                    this.gatewayFilled = true;
                    this.gatewayAddress = this.joinOctets(this.ipAddressHeader.getText().toString(), this.ipAddressMiddle1.getText().toString(), this.ipAddressMiddle2.getText().toString(), "1");
                }

                this.ipMaskHeader.clearFocus();
                this.ipMaskMiddle1.clearFocus();
                this.ipMaskMiddle2.clearFocus();
                this.ipMaskLast.clearFocus();
                this.gatewayMiddle1.clearFocus();
                this.gatewayMiddle2.clearFocus();
                this.ipMaskMiddle2.clearFocus();
                this.gatewayLast.clearFocus();
            }

        }
    }

    /**
     * The text link and the question-mark icon both open the same help dialog; the send button
     * starts the settings post.
     */
    public void setClickListeners() {
        this.sendIpButton.setOnClickListener(v -> onSendIpClick(v));
        this.questionLink.setOnClickListener(v -> onCannotSetClick(v));
        ((ImageView) this.findViewById(R.id.a2w_manual_setting_wired_question_mark)).setOnClickListener(v -> onQuestionMarkClick(v));
    }

    /**
     * Nothing happens unless app.lockAction returns true for this click. The progress dialog is
     * created only when progressDialog is null, so an open one is reused.
     */
    private void onSendIpClick(View v) {
        if (app.lockAction(this, "button click @" + LOG_TAG)) {
            if (progressDialog == null) {
                progressDialog = this.showProgressDialog();
            }

            // If the phone is already on the device's stored SSID, the settings are posted right
            // away; otherwise the current Wi-Fi info is saved first and, only if saving returns
            // true, validateSsidCredentials runs.
            if (SecureSettingsCrypto.getA2wSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                this.applyEthernetSettings();
            } else if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                this.validateSsidCredentials();
            }

        }
    }

    /**
     * Same body as onQuestionMarkClick: each accepted click shows a new HelpDialogCannotSet under
     * the tag "HelpDialogCannotSet".
     */
    private void onCannotSetClick(View v) {
        if (app.lockAction(this, "button click @" + LOG_TAG)) {
            HelpDialogCannotSet helpDialogCannotSet = new HelpDialogCannotSet();
            helpDialogCannotSet.show(getSupportFragmentManager(), "HelpDialogCannotSet");
        }
    }

    private void onQuestionMarkClick(View v) {
        if (app.lockAction(this, "button click @" + LOG_TAG)) {
            HelpDialogCannotSet helpDialogCannotSet = new HelpDialogCannotSet();
            helpDialogCannotSet.show(getSupportFragmentManager(), "HelpDialogCannotSet");
        }
    }

    /**
     * Complete listener for the IP group. onLengthReached clamps any octet above maxOctet to 255;
     * onTextUpdated recomputes ipAddressFilled and, when all four fields are present, ipAddress,
     * then refreshes the send button.
     */
    private final InputValidationListener ipAddressWatcher = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            // Empty fields are skipped, so parseInt never sees an empty string. Example: typing
            // 300 becomes "255" with the cursor moved to index 3, the end of that text.
            if (!TextUtils.isEmpty(ipAddressHeader.getText()) && Integer.parseInt(ipAddressHeader.getText().toString()) > maxOctet) {
                ipAddressHeader.setText(String.valueOf(maxOctet));
                ipAddressHeader.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(ipAddressMiddle1.getText()) && Integer.parseInt(ipAddressMiddle1.getText().toString()) > maxOctet) {
                ipAddressMiddle1.setText(String.valueOf(maxOctet));
                ipAddressMiddle1.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(ipAddressMiddle2.getText()) && Integer.parseInt(ipAddressMiddle2.getText().toString()) > maxOctet) {
                ipAddressMiddle2.setText(String.valueOf(maxOctet));
                ipAddressMiddle2.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(ipAddressLast.getText()) && Integer.parseInt(ipAddressLast.getText().toString()) > maxOctet) {
                ipAddressLast.setText(String.valueOf(maxOctet));
                ipAddressLast.setSelection(Integer.toString(maxOctet).length());
            }

        }

        @Override
        public void onTextUpdated() {
            boolean headerEmpty = TextUtils.isEmpty(ipAddressHeader.getText());
            boolean middle1Empty = TextUtils.isEmpty(ipAddressMiddle1.getText());
            boolean middle2Empty = TextUtils.isEmpty(ipAddressMiddle2.getText());
            boolean lastEmpty = TextUtils.isEmpty(ipAddressLast.getText());
            ipAddressFilled = !headerEmpty && !middle1Empty && !middle2Empty && !lastEmpty;
            if (ipAddressFilled) {
                ipAddress = joinOctets(ipAddressHeader.getText().toString(), ipAddressMiddle1.getText().toString(), ipAddressMiddle2.getText().toString(), ipAddressLast.getText().toString());
            }

            updateSendButton();
        }
    };
    /**
     * Same clamp and recompute as ipAddressWatcher, applied to the mask fields; it writes
     * maskFilled and subnetMask.
     */
    private final InputValidationListener maskWatcher = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!TextUtils.isEmpty(ipMaskHeader.getText()) && Integer.parseInt(ipMaskHeader.getText().toString()) > maxOctet) {
                ipMaskHeader.setText(String.valueOf(maxOctet));
                ipMaskHeader.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(ipMaskMiddle1.getText()) && Integer.parseInt(ipMaskMiddle1.getText().toString()) > maxOctet) {
                ipMaskMiddle1.setText(String.valueOf(maxOctet));
                ipMaskMiddle1.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(ipMaskMiddle2.getText()) && Integer.parseInt(ipMaskMiddle2.getText().toString()) > maxOctet) {
                ipMaskMiddle2.setText(String.valueOf(maxOctet));
                ipMaskMiddle2.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(ipMaskLast.getText()) && Integer.parseInt(ipMaskLast.getText().toString()) > maxOctet) {
                ipMaskLast.setText(String.valueOf(maxOctet));
                ipMaskLast.setSelection(Integer.toString(maxOctet).length());
            }

        }

        @Override
        public void onTextUpdated() {
            boolean headerEmpty = TextUtils.isEmpty(ipMaskHeader.getText());
            boolean middle1Empty = TextUtils.isEmpty(ipMaskMiddle1.getText());
            boolean middle2Empty = TextUtils.isEmpty(ipMaskMiddle2.getText());
            boolean lastEmpty = TextUtils.isEmpty(ipMaskLast.getText());
            maskFilled = !headerEmpty && !middle1Empty && !middle2Empty && !lastEmpty;
            if (maskFilled) {
                subnetMask = joinOctets(ipMaskHeader.getText().toString(), ipMaskMiddle1.getText().toString(), ipMaskMiddle2.getText().toString(), ipMaskLast.getText().toString());
            }

            updateSendButton();
        }
    };
    /**
     * Same clamp and recompute for the gateway fields; it writes gatewayFilled and gatewayAddress.
     */
    private final InputValidationListener gatewayWatcher = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!TextUtils.isEmpty(gatewayHeader.getText()) && Integer.parseInt(gatewayHeader.getText().toString()) > maxOctet) {
                gatewayHeader.setText(String.valueOf(maxOctet));
                gatewayHeader.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(gatewayMiddle1.getText()) && Integer.parseInt(gatewayMiddle1.getText().toString()) > maxOctet) {
                gatewayMiddle1.setText(String.valueOf(maxOctet));
                gatewayMiddle1.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(gatewayMiddle2.getText()) && Integer.parseInt(gatewayMiddle2.getText().toString()) > maxOctet) {
                gatewayMiddle2.setText(String.valueOf(maxOctet));
                gatewayMiddle2.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(gatewayLast.getText()) && Integer.parseInt(gatewayLast.getText().toString()) > maxOctet) {
                gatewayLast.setText(String.valueOf(maxOctet));
                gatewayLast.setSelection(Integer.toString(maxOctet).length());
            }

        }

        @Override
        public void onTextUpdated() {
            boolean headerEmpty = TextUtils.isEmpty(gatewayHeader.getText());
            boolean middle1Empty = TextUtils.isEmpty(gatewayMiddle1.getText());
            boolean middle2Empty = TextUtils.isEmpty(gatewayMiddle2.getText());
            boolean lastEmpty = TextUtils.isEmpty(gatewayLast.getText());
            gatewayFilled = !headerEmpty && !middle1Empty && !middle2Empty && !lastEmpty;
            if (gatewayFilled) {
                gatewayAddress = joinOctets(gatewayHeader.getText().toString(), gatewayMiddle1.getText().toString(), gatewayMiddle2.getText().toString(), gatewayLast.getText().toString());
            }

            updateSendButton();
        }
    };

    /**
     * Same clamp and recompute for the primary DNS fields; it writes primaryDnsFilled and
     * primaryDns.
     */
    private final InputValidationListener primaryDnsWatcher = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!TextUtils.isEmpty(primaryHeader.getText()) && Integer.parseInt(primaryHeader.getText().toString()) > maxOctet) {
                primaryHeader.setText(String.valueOf(maxOctet));
                primaryHeader.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(primaryMiddle1.getText()) && Integer.parseInt(primaryMiddle1.getText().toString()) > maxOctet) {
                primaryMiddle1.setText(String.valueOf(maxOctet));
                primaryMiddle1.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(primaryMiddle2.getText()) && Integer.parseInt(primaryMiddle2.getText().toString()) > maxOctet) {
                primaryMiddle2.setText(String.valueOf(maxOctet));
                primaryMiddle2.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(primaryLast.getText()) && Integer.parseInt(primaryLast.getText().toString()) > maxOctet) {
                primaryLast.setText(String.valueOf(maxOctet));
                primaryLast.setSelection(Integer.toString(maxOctet).length());
            }

        }

        @Override
        public void onTextUpdated() {
            boolean headerEmpty = TextUtils.isEmpty(primaryHeader.getText());
            boolean middle1Empty = TextUtils.isEmpty(primaryMiddle1.getText());
            boolean middle2Empty = TextUtils.isEmpty(primaryMiddle2.getText());
            boolean lastEmpty = TextUtils.isEmpty(primaryLast.getText());
            primaryDnsFilled = !headerEmpty && !middle1Empty && !middle2Empty && !lastEmpty;
            if (primaryDnsFilled) {
                primaryDns = joinOctets(primaryHeader.getText().toString(), primaryMiddle1.getText().toString(), primaryMiddle2.getText().toString(), primaryLast.getText().toString());
            }

            updateSendButton();
        }
    };
    /**
     * Same clamp as the other groups, but onTextUpdated resets secondaryDns to "" when the group
     * is incomplete and leaves the send button untouched.
     */
    private final InputValidationListener secondaryDnsWatcher = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!TextUtils.isEmpty(secondaryHeader.getText()) && Integer.parseInt(secondaryHeader.getText().toString()) > maxOctet) {
                secondaryHeader.setText(String.valueOf(maxOctet));
                secondaryHeader.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(secondaryMiddle1.getText()) && Integer.parseInt(secondaryMiddle1.getText().toString()) > maxOctet) {
                secondaryMiddle1.setText(String.valueOf(maxOctet));
                secondaryMiddle1.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(secondaryMiddle2.getText()) && Integer.parseInt(secondaryMiddle2.getText().toString()) > maxOctet) {
                secondaryMiddle2.setText(String.valueOf(maxOctet));
                secondaryMiddle2.setSelection(Integer.toString(maxOctet).length());
            }

            if (!TextUtils.isEmpty(secondaryLast.getText()) && Integer.parseInt(secondaryLast.getText().toString()) > maxOctet) {
                secondaryLast.setText(String.valueOf(maxOctet));
                secondaryLast.setSelection(Integer.toString(maxOctet).length());
            }

        }

        @Override
        public void onTextUpdated() {
            boolean headerEmpty = TextUtils.isEmpty(secondaryHeader.getText());
            boolean middle1Empty = TextUtils.isEmpty(secondaryMiddle1.getText());
            boolean middle2Empty = TextUtils.isEmpty(secondaryMiddle2.getText());
            boolean lastEmpty = TextUtils.isEmpty(secondaryLast.getText());
            secondaryDnsFilled = !headerEmpty && !middle1Empty && !middle2Empty && !lastEmpty;
            if (secondaryDnsFilled) {
                // Secondary is optional
                secondaryDns = joinOctets(secondaryHeader.getText().toString(), secondaryMiddle1.getText().toString(), secondaryMiddle2.getText().toString(), secondaryLast.getText().toString());
            } else {
                secondaryDns = "";
            }
        }
    };

    /**
     * Secondary DNS is not part of this condition, so it can stay blank; e.g. with IP, mask and
     * gateway filled but primary DNS missing, the button stays disabled.
     */
    private void updateSendButton() {
        this.sendIpButton.setEnabled(this.ipAddressFilled && this.maskFilled && this.gatewayFilled && this.primaryDnsFilled);
    }

    @Override
    public void a2wNextClick(View v) {
        WifiConnector.getInstance(this).releaseNetwork(this);
        // The network is released before either branch. From the change-router page, a thread of
        // its own waits until Wi-Fi reports connected and the device main screen then opens on the
        // UI thread. From other pages, it moves on to registration mode and passes from_page
        // along, with request code 2012.
        if ("A2wChangeRouter".equals(this.fromPage)) {
            progressDialog = this.showProgressDialog();
            // The wait runs on a new thread because waitForNetworkConnected loops until Wi-Fi is
            // connected; dismissing the dialog and opening the next screen are handed back through
            // runOnUiThread.
            new Thread(() -> {
                if (this.waitForNetworkConnected()) {
                    this.runOnUiThread(() -> {
                        this.dismissProgressDialog();
                        // The device is identified by AppState.getMacAddressFormatted(true); false
                        // is passed on to gotoDeviceMainScreen as given.
                        this.gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
                    });
                }
            }).start();
        } else {
            Bundle extras = new Bundle();
            extras.putString("from_page", this.fromPage);
            this.startActivityForResultWithBundle(A2WWirelessRegistrationModeActivity.class, extras, 2012);
        }

    }

    @Override
    public void onBackClick() {
        // Base back handling runs first; the network is released afterwards only if the phone is
        // still joined to the device's SSID.
        super.onBackClick();
        if (SecureSettingsCrypto.getA2wSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            WifiConnector.getInstance(this).releaseNetwork(this);
        }

    }

    /**
     * Builds an E02 error text from this class name and the number 8618, logs it, then shows it
     * with the E0033 text; both buttons clear pending state and dismiss, so they behave the same.
     */
    private void showNetworkErrorDialog() {
        ErrorMessageBuilder errorMapper = new ErrorMessageBuilder();
        String errorText = errorMapper.buildErrorText(ErrorCodes.E02, LOG_TAG, 8618);
        this.logSystemError(errorText);
        this.showMessageWithDismiss(false, errorText, getLocalizedString("E0033"), new NewStyleSmallCommonDialog.DualButtonListener() {
            @Override
            public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                clearPendingState();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                clearPendingState();
                dialog.dismiss();
            }
        });
    }

    /**
     * The text is the E02 prefix for this class plus the custom message for ERROR_KEY_GET_SSID,
     * and the T23044 string is formatted with getPassword(). Either button dismisses the dialog
     * and releases the network.
     */
    private void showSsidError() {
        ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder();
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        String errorText = errorMessageBuilder.buildErrorPrefix(ErrorCodes.E02, LOG_TAG) + errorCodeMapper.getCustomError("ERROR_KEY_GET_SSID");
        this.logSystemError(errorText);
        this.showMessageWithDismiss(false, errorText, this.getLocalizedString("T23044", getPassword()), new NewStyleSmallCommonDialog.DualButtonListener() {
            @Override
            public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                dialog.dismiss();
                WifiConnector.getInstance(ManualSettingWiredActivity.this).releaseNetwork(ManualSettingWiredActivity.this);
            }

            @Override
            public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                dialog.dismiss();
                WifiConnector.getInstance(ManualSettingWiredActivity.this).releaseNetwork(ManualSettingWiredActivity.this);
            }
        });
    }

    /**
     * Reached through code 5 after the network callback is unbound. Outside debug mode an E02
     * error with number 8606 is logged and shown, with the device SSID formatted into T23032; in
     * debug mode no dialog appears and only pendingEthernetCheck is set.
     */
    private void checkRequirements() {
        if (!AppConstants.debugMode) {
            ErrorMessageBuilder errorCodeMapper = new ErrorMessageBuilder();
            String errorText = errorCodeMapper.buildErrorText(ErrorCodes.E02, LOG_TAG, 8606);
            this.logSystemError(errorText);
            this.showMessageWithDismiss(false, errorText, this.getLocalizedString("T23032", SecureSettingsCrypto.getA2wSsid(this)), new NewStyleSmallCommonDialog.DualButtonListener() {
                @Override
                public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            this.pendingEthernetCheck = true;
        }

    }

    /**
     * Posts the parameter string built from the current address fields. buildEthernetParams runs
     * twice, once for the log and once for the request, and both give the same string since
     * nothing changes between them; results reach the UI only as messageHandler codes.
     */
    private void applyEthernetSettings() {
        AppLogger.logWarn(LOG_TAG, "adapter ethernet setup parameter  = " + this.buildEthernetParams());
        (new DeviceSetupClient(this)).postEthernetSetup(this.buildEthernetParams(), new DeviceSetupClient.Callback() {
            @Override
            public void onSuccess(Call request, String data) {
                AppLogger.logWarn(LOG_TAG, "data:" + data);
                Message message = new Message();
                // Success posts 1, which enables Next, and sets networkReady for later scroll-state
                // refreshes, whether or not the content scrolls.
                message.what = 1;
                networkReady = true;

                messageHandler.sendMessage(message);
            }

            @Override
            public void onError(Call request, ResultCode error) {
                // networkReady is cleared on every failure, as every success sets it.
                networkReady = false;

                // Code 2 opens the SSID error dialog, and handleMessage then disables Next.
                Message message = new Message();
                message.what = 2;
                messageHandler.sendMessage(message);
                AppLogger.logWarn(LOG_TAG, "status:" + error);
            }
        });
    }

    private String buildEthernetParams() {
        return "IP=" + this.ipAddress + "&SUB=" + this.subnetMask + "&GW=" + this.gatewayAddress + "&P_DNS=" + this.primaryDns + "&S_DNS=" + this.secondaryDns;
    }

    /**
     * Installs a listener on the shared WifiConnector instance and is called from every onResume.
     * Each callback either becomes a messageHandler code or, in onBind, carries on the send flow.
     */
    private void registerNetworkCallback() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                // The SSID check from onSendIpClick is repeated once the connector binds: a match
                // dismisses the dialog and posts the settings, otherwise the connector disconnects
                // and validateSsidCredentials runs again.
                if (SecureSettingsCrypto.getA2wSsid(ManualSettingWiredActivity.this).equals(WifiConnector.getInstance(ManualSettingWiredActivity.this).getConnectedSsid())) {
                    dismissProgressDialog();
                    applyEthernetSettings();
                } else {
                    WifiConnector.getInstance(ManualSettingWiredActivity.this).disconnect();
                    validateSsidCredentials();
                }

            }

            @Override
            public void onWifiStateChanged() {
                Message message = new Message();
                // Code 8 enables Next, the same as a successful post.
                message.what = 8;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onResult(Boolean connected) {
                // A null Boolean counts as not connected, so nothing is posted; true posts code 3,
                // which opens the network error dialog.
                if (connected != null && connected) {
                    Message message = new Message();
                    message.what = 3;
                    messageHandler.sendMessage(message);
                }

            }

            @Override
            public void onLocationRequired() {
                Message message = new Message();
                message.what = 6;
                messageHandler.sendMessage(message);
                // Set so that the next onResume, after the user comes back from the location
                // settings, dismisses the dialogs.
                resumeRefresh = true;
            }

            @Override
            public void onPermissionResult(Boolean isEnabled) {
                Message message = new Message();
                message.what = 7;
                clearPendingState();
                // Enabled posts arg1 1 and marks resumeRefresh. Otherwise arg1 is 2 and fine
                // location is requested with request code 98, so results for that request come
                // back under 98.
                if (isEnabled) {
                    message.arg1 = 1;
                    resumeRefresh = true;
                } else {
                    message.arg1 = 2;
                    String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                    ActivityCompat.requestPermissions(ManualSettingWiredActivity.this, permissions, 98);
                }

                messageHandler.sendMessage(message);
            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                // The callback is unregistered before code 5 is posted, which leads on to
                // checkRequirements.
                connectivityManager.unregisterNetworkCallback(networkCallback);
                Message message = new Message();
                message.what = 5;
                messageHandler.sendMessage(message);
            }
        });
    }

    private void clearPendingState() {
    }

    private String joinOctets(String octet1, String octet2, String octet3, String octet4) {
        return octet1 + "." + octet2 + "." + octet3 + "." + octet4;
    }

    @Override
    public void onScrollableChanged() {
        // Next is allowed only after a successful post, and only when the content does not scroll
        // or has been scrolled through; e.g. scrollable content not yet scrolled gives false even
        // when networkReady is true.
        this.setNextEnabled((!this.contentScrollable || this.pageToggled) && this.networkReady);
    }

    @Override
    public void onScrolledToBottom(boolean toggled) {
        // Only a true toggled value changes anything: pageToggled is recorded and Next is set from
        // contentScrollable and networkReady.
        if (toggled) {
            this.pageToggled = true;
            this.setNextEnabled(this.contentScrollable && this.networkReady);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeRefresh is consumed once: it is cleared before the dialogs are dismissed, so a
        // later resume without a new location event leaves dialogs alone.
        if (this.resumeRefresh) {
            this.resumeRefresh = false;
            this.dismissDialogs();
        }

        // Each group's four fields share the one watcher instance built for that group in
        // initViews.
        this.ipAddressHeader.addTextChangedListener(this.ipAddressTextWatcher);
        this.ipAddressMiddle1.addTextChangedListener(this.ipAddressTextWatcher);
        this.ipAddressMiddle2.addTextChangedListener(this.ipAddressTextWatcher);
        this.ipAddressLast.addTextChangedListener(this.ipAddressTextWatcher);
        this.ipMaskHeader.addTextChangedListener(this.ipMaskTextWatcher);
        this.ipMaskMiddle1.addTextChangedListener(this.ipMaskTextWatcher);
        this.ipMaskMiddle2.addTextChangedListener(this.ipMaskTextWatcher);
        this.ipMaskLast.addTextChangedListener(this.ipMaskTextWatcher);
        this.gatewayHeader.addTextChangedListener(this.gatewayTextWatcher);
        this.gatewayMiddle1.addTextChangedListener(this.gatewayTextWatcher);
        this.gatewayMiddle2.addTextChangedListener(this.gatewayTextWatcher);
        this.gatewayLast.addTextChangedListener(this.gatewayTextWatcher);
        this.primaryHeader.addTextChangedListener(this.primaryDnsTextWatcher);
        this.primaryMiddle1.addTextChangedListener(this.primaryDnsTextWatcher);
        this.primaryMiddle2.addTextChangedListener(this.primaryDnsTextWatcher);
        this.primaryLast.addTextChangedListener(this.primaryDnsTextWatcher);
        this.secondaryHeader.addTextChangedListener(this.secondaryDnsTextWatcher);
        this.secondaryMiddle1.addTextChangedListener(this.secondaryDnsTextWatcher);
        this.secondaryMiddle2.addTextChangedListener(this.secondaryDnsTextWatcher);
        this.secondaryLast.addTextChangedListener(this.secondaryDnsTextWatcher);
        // Registered on every resume, so the listener from this call replaces the connector's
        // status listener each time the page returns to the foreground.
        this.registerNetworkCallback();
    }

    /**
     * Set by onLocationRequired and by an enabled permission result; read and cleared by the next
     * onResume.
     */
    private boolean resumeRefresh;
    /**
     * Assigned during construction, before onCreate, so it already exists when initViews hands it
     * to the octet fields.
     */
    private final View.OnFocusChangeListener focusListener = (android.view.View.OnFocusChangeListener) (v, hasFocus) -> onFocusChanged(v, hasFocus);

    // Blocks until the Wi-Fi network reports connected; not on the UI thread.
    public boolean waitForNetworkConnected() {
        // The loop polls the legacy Wi-Fi NetworkInfo state until it is CONNECTED (no info: not
        // yet), and it returns only true.
        ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info;
        do {
            info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } while (info == null || NetworkInfo.State.CONNECTED != info.getState());

        return true;
    }

    /**
     * Created in initViews and attached in onResume. Each serves all four fields of its group and
     * reports to that group's InputValidationListener.
     */
    private AutoAdvanceWatcher ipAddressTextWatcher;
    private AutoAdvanceWatcher ipMaskTextWatcher;
    private AutoAdvanceWatcher gatewayTextWatcher;
    private AutoAdvanceWatcher primaryDnsTextWatcher;
    private AutoAdvanceWatcher secondaryDnsTextWatcher;
}
