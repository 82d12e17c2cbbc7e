/*
 * Collects a static IPv4 wired configuration in five groups of four octet fields (IP, mask,
 * gateway, primary and secondary DNS), and posts it to the device. Each group has a watcher whose
 * InputValidationListener clamps octets to 255 and keeps a dotted string and a filled flag
 * current. Send is enabled once IP, mask, gateway and primary DNS are complete. Send posts at once
 * when the phone is already on the network named by getSsid(); otherwise it saves the current
 * Wi-Fi and validates credentials, and the WifiConnector listener registered in onResume posts on
 * bind. Post and connection callbacks report numeric codes to messageHandler, where only 1 and 8
 * enable Next; the scroll callbacks also gate Next on ethernetReady.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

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
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WHelpDialogCannotSet;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Screen for entering a static wired configuration (IP address, subnet mask, gateway, primary and
 * secondary DNS), each as four separate fields. The values are posted to the device while the
 * phone is on the network whose SSID equals getSsid(). Next is enabled only after a successful
 * post.
 */
public class TAW2_A2WManualSettingWiredActivity extends A2WGuidBaseActivity {

    private final static String logTag = TAW2_A2WManualSettingWiredActivity.class.getSimpleName();
    /**
     * First octet of the IP address. Every group uses the same Header, Middle1, Middle2, Last
     * order, which the watcher lists in initScreen and the formatIpv4 calls both follow.
     */
    private EditText ipAddressHeader;
    private EditText ipAddressMiddle1;
    private EditText ipAddressMiddle2;
    private EditText ipAddressLast;
    private EditText ipMaskHeader;
    private EditText ipMaskMiddle1;
    private EditText ipMaskMiddle2;
    private EditText ipMaskLast;
    private EditText gatewayHeader;
    private EditText gatewayMiddle1;
    private EditText gatewayMiddle2;
    private EditText gatewayLast;
    private EditText secondaryHeader;
    private EditText secondaryMiddle1;
    private EditText secondaryMiddle2;
    private EditText secondaryLast;
    private EditText primaryHeader;
    private EditText primaryMiddle1;
    private EditText primaryMiddle2;
    private EditText primaryLast;
    private A2WStepProgressView stepProgress;
    private AutoSizeTextView stepContent;
    private AutoSizeTextView stepFirstContent;
    private AutoSizeTextView stepFirstDotContent;
    private AutoSizeTextView stepSecondContent;
    private AutoSizeTextView ipSettingContent;
    private AutoSizeTextView ipAddressContent;
    private AutoSizeTextView ipMaskContent;
    private AutoSizeTextView gatewayContent;
    private AutoSizeTextView dnsContent;
    private AutoSizeTextView primaryContent;
    private AutoSizeTextView secondaryContent;
    private Button sendIpButton;
    private AutoSizeTextView stepThirdContent;
    private AutoSizeTextView macDisplay;
    private AutoSizeTextView questionLink;
    private AutoSizeTextView stepThirdBottomContent;
    /**
     * One watcher per group, built in initScreen with its four fields and listener, and attached
     * to those fields in onResume.
     */
    private AutoAdvanceWatcher ipAddressWatcher;
    private AutoAdvanceWatcher ipMaskWatcher;
    private AutoAdvanceWatcher gatewayWatcher;
    private AutoAdvanceWatcher primaryDnsWatcher;
    private AutoAdvanceWatcher secondaryDnsWatcher;
    private final Handler uiHandler = new Handler();

    /**
     * Dotted strings built by formatIpv4 from the four fields of a group. Each is rebuilt only
     * while its group is complete, so clearing a field keeps the last full value; the matching
     * FieldsFilled flag, not the string, is what gates Send.
     */
    private String ipAddress;
    private String subnetMask;
    private String gatewayAddress;
    private String primaryDns;
    /**
     * Unlike the other strings, this one is set back to empty whenever its group is incomplete, so
     * S_DNS goes out blank when the user leaves secondary DNS out.
     */
    private String secondaryDns;
    /**
     * Each flag is true only while all four fields of its group hold text. updateSendButton reads
     * the first four; the secondary DNS flag gates nothing.
     */
    private boolean ipFieldsFilled = false;
    private boolean maskFieldsFilled = false;
    private boolean gatewayFieldsFilled = false;
    private boolean primaryDnsFieldsFilled = false;
    private boolean secondaryDnsFieldsFilled = false;
    /**
     * Upper bound that every octet is clamped to in onLengthReached, and the value of the first
     * three octets of the default mask.
     */
    private final Integer maxOctet = 255;
    /**
     * Read from the intent extras. The value A2wChangeRouter makes Next wait for Wi-Fi and open
     * the device main screen; any other value opens wireless registration mode.
     */
    private String fromPage;
    private String networkSetMode;
    /**
     * ethernetReady is required for Next in both onSettingsReady and updateNextButton. It is set
     * true by a successful post.
     */
    private boolean settingsReady = false;
    /**
     * Any failed post in sendEthernetSetup's onError sets this back to false, so Next follows the
     * latest post result.
     */
    private boolean ethernetReady = false;
    /**
     * Only indexZero and indexOne are read; they mark the first two steps as selected in the step
     * progress view.
     */
    private final int indexZero=0;
    private final int indexOne=1;
    private final int indexTwo=2;
    private final int indexThree=3;
    private final int indexFour=4;
    private final int indexFive=5;
    private final int indexSix=6;
    private final int indexSeven=7;
    private final int indexEight=8;

    /**
     * Starting secondaryDns as empty keeps buildSetupParams from writing the text null for S_DNS
     * if the secondary group is never completed, since string concatenation turns a null String
     * into "null".
     */
    public TAW2_A2WManualSettingWiredActivity() {
        secondaryDns = "";
    }

    /**
     * Has an empty body, so its calls in the error dialogs, the location path and the permission
     * path change nothing.
     */
    private void onStepCleared() {
    }

    /**
     * Set by onLocationRequired and by a granted onPermissionResult. The next onResume clears it
     * and calls dismissDialogs once.
     */
    private boolean resumeRefreshPending = false;

    /**
     * Empty body; called as the last step of initScreen.
     */
    private void onSetupFinished() {
    }

    /**
     * Fills labels from localized keys, links each group's four fields into an ordered list for
     * its watcher and listener, and sets focus handlers. Must run after onCreate has looked up
     * every view, since it dereferences them all. Ends with Send disabled because every
     * FieldsFilled flag still starts false.
     */
    private void initScreen() {
        setTitleText(getLocalizedString("P42201"));
        setNextButtonText(getLocalizedString("P42218"));
        // The launching intent must carry an extras bundle, which is used without a null check.
        // Each key that is absent falls back to an empty string.
        Bundle extras = getIntent().getExtras();
        String mac = extras.getString("device_mac", "");
        fromPage = extras.getString("from_page", "");
        networkSetMode = extras.getString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, "");
        // Steps 0 and 1 are passed as the selected set, alongside the step labels from
        // getStepLabels.
        Set<Integer> selectedSteps = new HashSet<>();
        selectedSteps.add(indexZero);
        selectedSteps.add(indexOne);
        stepProgress.setStepContent(getLocalizedString("P42202"));
        stepProgress.setSteps(getStepLabels(), selectedSteps);
        stepContent.setText(getLocalizedString("P42203"));
        stepContent.setTypeface(getMediumTypeface());
        stepFirstContent.setText(getLocalizedString("P42204"));
        // The separator is prefixed to the text and passed again, with the view's paint, so
        // makeHangingIndent can lay out the line.
        stepFirstDotContent.setText(makeHangingIndent(
                separator +
                        getLocalizedString("P42205"),
                separator,
                stepFirstDotContent.getPaint()
        ));
        stepSecondContent.setText(getLocalizedString("P42206"));
        ipSettingContent.setText(getLocalizedString("P42207"));
        ipAddressContent.setText(getLocalizedString("P42208"));
        ipSettingContent.setTypeface(getBoldTypeface());
        // The list runs from first to last octet. The watcher receives the fields in this order.
        ArrayList<EditText> editTabIndex = new ArrayList<>();
        editTabIndex.add(ipAddressHeader);
        editTabIndex.add(ipAddressMiddle1);
        editTabIndex.add(ipAddressMiddle2);
        editTabIndex.add(ipAddressLast);
        ipAddressHeader.setOnFocusChangeListener(focusListener);
        ipAddressMiddle1.setOnFocusChangeListener(focusListener);
        ipAddressMiddle2.setOnFocusChangeListener(focusListener);
        // Only the last IP field gets its own handler, which fills mask and gateway defaults on
        // focus loss. All other fields share focusListener.
        ipAddressLast.setOnFocusChangeListener((view, fieldsFilled) -> onIpLastFocusChange(view, fieldsFilled));
        // All five groups build their watcher with the same arguments (3, true, 255) and differ
        // only in field list and listener.
        ipAddressWatcher = new AutoAdvanceWatcher(editTabIndex, 3, true, 255);
        ipAddressWatcher.setCompleteListener(ipRangeChecker);
        ipMaskContent.setText(getLocalizedString("P42209"));
        ArrayList<EditText> ipTabIndex = new ArrayList<>();
        ipTabIndex.add(ipMaskHeader);
        ipTabIndex.add(ipMaskMiddle1);
        ipTabIndex.add(ipMaskMiddle2);
        ipTabIndex.add(ipMaskLast);
        ipMaskWatcher = new AutoAdvanceWatcher(ipTabIndex, 3, true, 255);
        ipMaskWatcher.setCompleteListener(maskRangeChecker);
        ipMaskHeader.setOnFocusChangeListener(focusListener);
        ipMaskMiddle1.setOnFocusChangeListener(focusListener);
        ipMaskMiddle2.setOnFocusChangeListener(focusListener);
        ipMaskLast.setOnFocusChangeListener(focusListener);
        gatewayContent.setText(getLocalizedString("P42210"));
        ArrayList<EditText> gatewayTabIndex = new ArrayList<>();
        gatewayTabIndex.add(gatewayHeader);
        gatewayTabIndex.add(gatewayMiddle1);
        gatewayTabIndex.add(gatewayMiddle2);
        gatewayTabIndex.add(gatewayLast);
        gatewayWatcher = new AutoAdvanceWatcher(gatewayTabIndex, 3, true, 255);
        gatewayWatcher.setCompleteListener(gatewayRangeChecker);
        gatewayHeader.setOnFocusChangeListener(focusListener);
        gatewayMiddle1.setOnFocusChangeListener(focusListener);
        gatewayMiddle2.setOnFocusChangeListener(focusListener);
        gatewayLast.setOnFocusChangeListener(focusListener);
        dnsContent.setText(getLocalizedString("P42211"));
        dnsContent.setTypeface(getBoldTypeface());
        primaryContent.setText(getLocalizedString("P42212"));
        ArrayList<EditText> pDnsTabIndex = new ArrayList<>();
        pDnsTabIndex.add(primaryHeader);
        pDnsTabIndex.add(primaryMiddle1);
        pDnsTabIndex.add(primaryMiddle2);
        pDnsTabIndex.add(primaryLast);
        primaryDnsWatcher = new AutoAdvanceWatcher(pDnsTabIndex, 3, true, 255);
        primaryDnsWatcher.setCompleteListener(primaryDnsRangeChecker);
        primaryHeader.setOnFocusChangeListener(focusListener);
        primaryMiddle1.setOnFocusChangeListener(focusListener);
        primaryMiddle2.setOnFocusChangeListener(focusListener);
        primaryLast.setOnFocusChangeListener(focusListener);
        secondaryContent.setText(getLocalizedString("P42213"));
        ArrayList<EditText> sDnsTabIndex = new ArrayList<>();
        sDnsTabIndex.add(secondaryHeader);
        sDnsTabIndex.add(secondaryMiddle1);
        sDnsTabIndex.add(secondaryMiddle2);
        sDnsTabIndex.add(secondaryLast);
        secondaryDnsWatcher = new AutoAdvanceWatcher(sDnsTabIndex, 3, true, 255);
        secondaryDnsWatcher.setCompleteListener(secondaryDnsRangeChecker);
        secondaryHeader.setOnFocusChangeListener(focusListener);
        secondaryMiddle1.setOnFocusChangeListener(focusListener);
        secondaryMiddle2.setOnFocusChangeListener(focusListener);
        secondaryLast.setOnFocusChangeListener(focusListener);
        sendIpButton.setText(getLocalizedString("P42214"));
        // Send, the question link and the question mark image all go to onClick, which tells them
        // apart by view id.
        sendIpButton.setOnClickListener(this::onClick);
        stepThirdContent.setText(getLocalizedString("P42215"));
        stepThirdBottomContent.setText(getLocalizedString("P42219"));
        // Label text followed directly by the MAC from the extras, or by nothing if that extra was
        // absent.
        macDisplay.setText(String.format("%s%s", getLocalizedString("P42216"), mac));
        questionLink.setText(getLocalizedString("P42217"));
        // Sets the paint flags to the underline flag so the help text is drawn underlined.
        questionLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        questionLink.setOnClickListener(this::onClick);
        ImageView questionMark = findViewById(R.id.taw2_manual_setting_wired_question_mark);
        questionMark.setOnClickListener(this::onClick);
        // Every FieldsFilled flag is still false at this point, so Send starts disabled.
        updateSendButton();
        onSetupFinished();
    }

    /**
     * Shared by nineteen of the twenty octet fields; the last IP field uses onIpLastFocusChange
     * instead.
     */
    View.OnFocusChangeListener focusListener = (view, focused) -> clearOrRequestFocus(view, focused);

    /**
     * Mirrors the new focus state back onto the view: losing focus clears it, and gaining focus
     * requests it again.
     */
    private static void clearOrRequestFocus(View view, boolean focused) {
        if (!focused) {
            view.clearFocus();
        } else {
            view.requestFocus();
        }
    }

    private void onIpLastFocusChange(View view, boolean focused) {
        if (!focused) {
            // When the last IP field loses focus with all IP fields filled,
            // fill default subnet mask and gateway fields if they are empty
            boolean ipHeaderEmpty = TextUtils.isEmpty(ipAddressHeader.getText());
            boolean ipMiddle1Empty = TextUtils.isEmpty(ipAddressMiddle1.getText());
            boolean ipMiddle2Empty = TextUtils.isEmpty(ipAddressMiddle2.getText());
            boolean ipLastEmpty = TextUtils.isEmpty(ipAddressLast.getText());
            // Assumed filled, then reset if any field is empty. Every group listener uses the same
            // pattern.
            ipFieldsFilled = true;
            if (ipHeaderEmpty || ipMiddle1Empty || ipMiddle2Empty || ipLastEmpty) {
                ipFieldsFilled = false;
            }
            if (ipFieldsFilled) {
                ipAddress = formatIpv4(ipAddressHeader.getText().toString(),
                        ipAddressMiddle1.getText().toString(),
                        ipAddressMiddle2.getText().toString(),
                        ipAddressLast.getText().toString());
                //This code is used to check IpMask EditText is empty or not
                boolean ipMaskHeaderEmpty = TextUtils.isEmpty(ipMaskHeader.getText());
                boolean ipMaskMiddle1Empty = TextUtils.isEmpty(ipMaskMiddle1.getText());
                boolean ipMaskMiddle2Empty = TextUtils.isEmpty(ipMaskMiddle2.getText());
                boolean ipMaskLastEmpty = TextUtils.isEmpty(ipMaskLast.getText());
                // Defaults (fields, string and flag) are written only when all four mask fields are
                // empty, so partial or custom user input is never overwritten.
                if (ipMaskHeaderEmpty && ipMaskMiddle1Empty && ipMaskMiddle2Empty && ipMaskLastEmpty) {
                    // The first three mask octets are maxOctet and the last is 0, giving
                    // 255.255.255.0.
                    ipMaskHeader.setText(String.valueOf(maxOctet));
                    ipMaskMiddle1.setText(String.valueOf(maxOctet));
                    ipMaskMiddle2.setText(String.valueOf(maxOctet));
                    ipMaskLast.setText("0");
                    // The flag and string are set here from the default values directly, not read
                    // back from the fields.
                    maskFieldsFilled = true;
                    subnetMask = formatIpv4(Integer.toString(maxOctet), Integer.toString(maxOctet), Integer.toString(maxOctet), "0");
                }
                //This code is used to check Gateway EditText is empty or not
                boolean gatewayHeaderEmpty = TextUtils.isEmpty(gatewayHeader.getText());
                boolean gatewayMiddle1Empty = TextUtils.isEmpty(gatewayMiddle1.getText());
                boolean gatewayMiddle2Empty = TextUtils.isEmpty(gatewayMiddle2.getText());
                boolean gatewayLastEmpty = TextUtils.isEmpty(gatewayLast.getText());
                // As with the mask, any non-empty gateway field keeps the group, its string and its
                // flag as the user typed it.
                if (gatewayHeaderEmpty && gatewayMiddle1Empty && gatewayMiddle2Empty && gatewayLastEmpty) {
                    gatewayHeader.setText(ipAddressHeader.getText());
                    gatewayMiddle1.setText(ipAddressMiddle1.getText());
                    gatewayMiddle2.setText(ipAddressMiddle2.getText());
                    gatewayLast.setText("1");
                    gatewayFieldsFilled = true;
                    gatewayAddress = formatIpv4(ipAddressHeader.getText().toString(), ipAddressMiddle1.getText().toString(), ipAddressMiddle2.getText().toString(), "1");
                }

                // Takes focus off the mask and gateway fields just filled, so none of them is left
                // focused after the defaults appear.
                ipMaskHeader.clearFocus();
                ipMaskMiddle1.clearFocus();
                ipMaskMiddle2.clearFocus();
                ipMaskLast.clearFocus();
                gatewayMiddle1.clearFocus();
                gatewayMiddle2.clearFocus();
                ipMaskMiddle2.clearFocus();
                gatewayLast.clearFocus();
            }
        }
    }

    /**
     * Listener for the IP group. onLengthReached clamps each non-empty field above 255 down to 255
     * and moves the cursor after it; typing 300 leaves 255 with the cursor at position 3.
     * onTextUpdated recomputes the flag and the string.
     */
    InputValidationListener ipRangeChecker = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!(TextUtils.isEmpty(ipAddressHeader.getText()))) {
                // The field must hold digits only, since Integer.parseInt throws
                // NumberFormatException on other text. The Integer maxOctet is unboxed for the
                // comparison.
                if (Integer.parseInt(ipAddressHeader.getText().toString()) > maxOctet) {
                    ipAddressHeader.setText(String.valueOf(maxOctet));
                    ipAddressHeader.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(ipAddressMiddle1.getText()))) {
                if (Integer.parseInt(ipAddressMiddle1.getText().toString()) > maxOctet) {
                    ipAddressMiddle1.setText(String.valueOf(maxOctet));
                    ipAddressMiddle1.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(ipAddressMiddle2.getText()))) {
                if (Integer.parseInt(ipAddressMiddle2.getText().toString()) > maxOctet) {
                    ipAddressMiddle2.setText(String.valueOf(maxOctet));
                    ipAddressMiddle2.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(ipAddressLast.getText()))) {
                if (Integer.parseInt(ipAddressLast.getText().toString()) > maxOctet) {
                    ipAddressLast.setText(String.valueOf(maxOctet));
                    ipAddressLast.setSelection(Integer.toString(maxOctet).length());
                }
            }
        }

        @Override
        public void onTextUpdated() {
            boolean ipHeaderEmpty = TextUtils.isEmpty(ipAddressHeader.getText());
            boolean ipMiddle1Empty = TextUtils.isEmpty(ipAddressMiddle1.getText());
            boolean ipMiddle2Empty = TextUtils.isEmpty(ipAddressMiddle2.getText());
            boolean ipLastEmpty = TextUtils.isEmpty(ipAddressLast.getText());
            ipFieldsFilled = true;
            if (ipHeaderEmpty || ipMiddle1Empty || ipMiddle2Empty || ipLastEmpty) {
                ipFieldsFilled = false;
            }
            if (ipFieldsFilled) {
                ipAddress = formatIpv4(ipAddressHeader.getText().toString(),
                        ipAddressMiddle1.getText().toString(),
                        ipAddressMiddle2.getText().toString(),
                        ipAddressLast.getText().toString());
            }
            updateSendButton();
        }
    };

    // Listener function to be called upon completion of the edit fields
    InputValidationListener maskRangeChecker = new InputValidationListener() {
        // Same clamp as the IP group: a mask octet of 256 becomes 255, with the cursor placed
        // after it.
        @Override
        public void onLengthReached() {
            if (!(TextUtils.isEmpty(ipMaskHeader.getText()))) {
                if (Integer.parseInt(ipMaskHeader.getText().toString()) > maxOctet) {
                    ipMaskHeader.setText(String.valueOf(maxOctet));
                    ipMaskHeader.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(ipMaskMiddle1.getText()))) {
                if (Integer.parseInt(ipMaskMiddle1.getText().toString()) > maxOctet) {
                    ipMaskMiddle1.setText(String.valueOf(maxOctet));
                    ipMaskMiddle1.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(ipMaskMiddle2.getText()))) {
                if (Integer.parseInt(ipMaskMiddle2.getText().toString()) > maxOctet) {
                    ipMaskMiddle2.setText(String.valueOf(maxOctet));
                    ipMaskMiddle2.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(ipMaskLast.getText()))) {
                if (Integer.parseInt(ipMaskLast.getText().toString()) > maxOctet) {
                    ipMaskLast.setText(String.valueOf(maxOctet));
                    ipMaskLast.setSelection(Integer.toString(maxOctet).length());
                }
            }
        }

        @Override
        public void onTextUpdated() {
            boolean ipMaskHeaderEmpty = TextUtils.isEmpty(ipMaskHeader.getText());
            boolean ipMaskMiddle1Empty = TextUtils.isEmpty(ipMaskMiddle1.getText());
            boolean ipMaskMiddle2Empty = TextUtils.isEmpty(ipMaskMiddle2.getText());
            boolean ipMaskLastEmpty = TextUtils.isEmpty(ipMaskLast.getText());

            maskFieldsFilled = true;
            if (ipMaskHeaderEmpty || ipMaskMiddle1Empty || ipMaskMiddle2Empty || ipMaskLastEmpty) {
                maskFieldsFilled = false;
            }
            if (maskFieldsFilled) {
                subnetMask = formatIpv4(ipMaskHeader.getText().toString(),
                        ipMaskMiddle1.getText().toString(),
                        ipMaskMiddle2.getText().toString(),
                        ipMaskLast.getText().toString());
            }
            updateSendButton();
        }
    };

    // Listener methods on completing the edit fields
    InputValidationListener gatewayRangeChecker = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!(TextUtils.isEmpty(gatewayHeader.getText()))) {
                if (Integer.parseInt(gatewayHeader.getText().toString()) > maxOctet) {
                    gatewayHeader.setText(String.valueOf(maxOctet));
                    gatewayHeader.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(gatewayMiddle1.getText()))) {
                if (Integer.parseInt(gatewayMiddle1.getText().toString()) > maxOctet) {
                    gatewayMiddle1.setText(String.valueOf(maxOctet));
                    gatewayMiddle1.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(gatewayMiddle2.getText()))) {
                if (Integer.parseInt(gatewayMiddle2.getText().toString()) > maxOctet) {
                    gatewayMiddle2.setText(String.valueOf(maxOctet));
                    gatewayMiddle2.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(gatewayLast.getText()))) {
                if (Integer.parseInt(gatewayLast.getText().toString()) > maxOctet) {
                    gatewayLast.setText(String.valueOf(maxOctet));
                    gatewayLast.setSelection(Integer.toString(maxOctet).length());
                }
            }
        }

        @Override
        public void onTextUpdated() {
            boolean gatewayHeaderEmpty = TextUtils.isEmpty(gatewayHeader.getText());
            boolean gatewayMiddle1Empty = TextUtils.isEmpty(gatewayMiddle1.getText());
            boolean gatewayMiddle2Empty = TextUtils.isEmpty(gatewayMiddle2.getText());
            boolean gatewayLastEmpty = TextUtils.isEmpty(gatewayLast.getText());

            gatewayFieldsFilled = true;
            if (gatewayHeaderEmpty || gatewayMiddle1Empty || gatewayMiddle2Empty || gatewayLastEmpty) {
                gatewayFieldsFilled = false;
            }
            if (gatewayFieldsFilled) {
                gatewayAddress = formatIpv4(gatewayHeader.getText().toString(), gatewayMiddle1.getText().toString(), gatewayMiddle2.getText().toString(), gatewayLast.getText().toString());
            }
            updateSendButton();
        }
    };

    // Listener methods on completing the edit fields
    InputValidationListener primaryDnsRangeChecker = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!(TextUtils.isEmpty(primaryHeader.getText()))) {
                if (Integer.parseInt(primaryHeader.getText().toString()) > maxOctet) {
                    primaryHeader.setText(String.valueOf(maxOctet));
                    primaryHeader.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(primaryMiddle1.getText()))) {
                if (Integer.parseInt(primaryMiddle1.getText().toString()) > maxOctet) {
                    primaryMiddle1.setText(String.valueOf(maxOctet));
                    primaryMiddle1.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(primaryMiddle2.getText()))) {
                if (Integer.parseInt(primaryMiddle2.getText().toString()) > maxOctet) {
                    primaryMiddle2.setText(String.valueOf(maxOctet));
                    primaryMiddle2.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(primaryLast.getText()))) {
                if (Integer.parseInt(primaryLast.getText().toString()) > maxOctet) {
                    primaryLast.setText(String.valueOf(maxOctet));
                    primaryLast.setSelection(Integer.toString(maxOctet).length());
                }
            }
        }

        @Override
        public void onTextUpdated() {
            boolean primaryHeaderEmpty = TextUtils.isEmpty(primaryHeader.getText());
            boolean primaryMiddle1Empty = TextUtils.isEmpty(primaryMiddle1.getText());
            boolean primaryMiddle2Empty = TextUtils.isEmpty(primaryMiddle2.getText());
            boolean primaryLastEmpty = TextUtils.isEmpty(primaryLast.getText());

            primaryDnsFieldsFilled = true;
            if (primaryHeaderEmpty || primaryMiddle1Empty || primaryMiddle2Empty || primaryLastEmpty) {
                primaryDnsFieldsFilled = false;
            }
            if (primaryDnsFieldsFilled) {
                primaryDns = formatIpv4(primaryHeader.getText().toString(), primaryMiddle1.getText().toString(), primaryMiddle2.getText().toString(), primaryLast.getText().toString());
            }
            updateSendButton();
        }
    };

    // Listener methods on completing the edit fields
    InputValidationListener secondaryDnsRangeChecker = new InputValidationListener() {
        @Override
        public void onLengthReached() {
            if (!(TextUtils.isEmpty(secondaryHeader.getText()))) {
                if (Integer.parseInt(secondaryHeader.getText().toString()) > maxOctet) {
                    secondaryHeader.setText(String.valueOf(maxOctet));
                    secondaryHeader.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(secondaryMiddle1.getText()))) {
                if (Integer.parseInt(secondaryMiddle1.getText().toString()) > maxOctet) {
                    secondaryMiddle1.setText(String.valueOf(maxOctet));
                    secondaryMiddle1.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(secondaryMiddle2.getText()))) {
                if (Integer.parseInt(secondaryMiddle2.getText().toString()) > maxOctet) {
                    secondaryMiddle2.setText(String.valueOf(maxOctet));
                    secondaryMiddle2.setSelection(Integer.toString(maxOctet).length());
                }
            }
            if (!(TextUtils.isEmpty(secondaryLast.getText()))) {
                if (Integer.parseInt(secondaryLast.getText().toString()) > maxOctet) {
                    secondaryLast.setText(String.valueOf(maxOctet));
                    secondaryLast.setSelection(Integer.toString(maxOctet).length());
                }
            }
        }

        @Override
        public void onTextUpdated() {
            boolean secondaryHeaderEmpty = TextUtils.isEmpty(secondaryHeader.getText());
            boolean secondaryMiddle1Empty = TextUtils.isEmpty(secondaryMiddle1.getText());
            boolean secondaryMiddle2Empty = TextUtils.isEmpty(secondaryMiddle2.getText());
            boolean secondaryLastEmpty = TextUtils.isEmpty(secondaryLast.getText());

            secondaryDnsFieldsFilled = true;
            if (secondaryHeaderEmpty || secondaryMiddle1Empty || secondaryMiddle2Empty || secondaryLastEmpty) {
                secondaryDnsFieldsFilled = false;
            }
            if (secondaryDnsFieldsFilled) {
                secondaryDns = formatIpv4(secondaryHeader.getText().toString(), secondaryMiddle1.getText().toString(), secondaryMiddle2.getText().toString(), secondaryLast.getText().toString());
            } else {
                secondaryDns = "";
            }
        }
    };


    // This function formats the IP address values to X.X.X.X
    private String formatIpv4(String header, String middle1, String middle2, String last) {
        // Joins the four strings with dots as given. For example, 10, 0, 0 and 5 give 10.0.0.5. It
        // does no trimming or range check; clamping happens in onLengthReached.
        return header +
                "." +
                middle1 +
                "." +
                middle2 +
                "." +
                last;
    }

    // function to update the Send IP button enabled status based on the required edit fields filled values
    private void updateSendButton() {
        // Secondary DNS is left out of the check. Example: IP, mask and gateway complete but one
        // primary DNS field empty keeps Send disabled.
        boolean allValuesFilled = (ipFieldsFilled && maskFieldsFilled && gatewayFieldsFilled && primaryDnsFieldsFilled);
        sendIpButton.setEnabled(allValuesFilled);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, and the activity is
     * created on the main thread. Callbacks therefore report codes here instead of changing views
     * themselves.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message first removes the progress dialog shown by Send or Next, whatever its
            // code.
            dismissProgressDialog();
            boolean valid = false;
            // Codes: 1 (posted) and 8 (Wi-Fi finished) enable Next. 2 means the post failed. 3 is
            // a timeout, 5 means the network is unavailable, 6 means Wi-Fi settings are needed, 7
            // is a permission result. 0 and any other code fall to default.
            switch (msg.what) {
                // Case 1 falls through into case 8, so both end with valid set to true.
                case 1:
                    valid = true;
                case 8:
                    valid = true;
                    break;
                case 2:
                    showSsidError();
                    break;
                case 3:
                // Code 4 shares the network error dialog with code 3.
                case 4:
                    showNetworkError();
                    break;
                case 5:
                    showWifiError();
                    break;
                case 6:
                    // Location is required: onStepCleared runs, then the settings dialog opens
                    // with true.
                    onStepCleared();
                    showSettingsDialog(true);
                    break;
                case 7:
                    // arg1 is 1 when onPermissionResult reported success; arg1 2 does nothing
                    // here, because that path already requested the permission.
                    if (msg.arg1 == 1) {
                        showSettingsDialog(false);
                    }
                    break;
                default:
                    break;
            }
            // Any code other than 1 or 8 leaves Next disabled.
            setNextEnabled(valid);
        }
    };

    private String buildSetupParams() {
        return "IP=" +
                ipAddress +
                "&SUB=" +
                subnetMask +
                "&GW=" +
                gatewayAddress +
                "&P_DNS=" +
                primaryDns +
                "&S_DNS=" +
                secondaryDns;
    }

    /**
     * On ethernet set up action.
     */
    private void sendEthernetSetup() {
        // The parameters are built twice, once for the log and once for the post; both read the
        // same fields.
        AppLogger.logWarn(logTag, "adapter ethernet setup parameter  = " + buildSetupParams());
        // A new client is made for each post. Its callback turns the outcome into code 1 or code 2
        // for messageHandler.
        DeviceSetupClient deviceSetupClient = new DeviceSetupClient(this);
        deviceSetupClient.postEthernetSetup(buildSetupParams(), new DeviceSetupClient.Callback() {
            @Override
            public void onSuccess(Call request, String resultCode) {
                AppLogger.logWarn(logTag, "data:" + resultCode);

                // Success enables Next (code 1) and is recorded for later scroll-state refreshes,
                // whether or not the content scrolls.
                Message msg = new Message();
                msg.what = 1;
                ethernetReady = true;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onError(Call request, ResultCode statusCode) {
                // ethernetReady is reset on every failure, as every success sets it. Code 2 then
                // shows the SSID error dialog.
                ethernetReady = false;
                Message msg = new Message();
                msg.what = 2;
                messageHandler.sendMessage(msg);
                AppLogger.logWarn(logTag, "status:" + statusCode);
            }
        });
    }

    /**
     * Handles code 2. The message is an E02 header plus the mapped GET_SSID text, logged before it
     * is shown. Either button dismisses the dialog and releases the network held by WifiConnector.
     */
    private void showSsidError() {
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        ErrorCodeMapper errMapper = new ErrorCodeMapper();
        String errorString = builder.buildHeader(ErrorCodes.E02, logTag) + errMapper.getCustomError("ERROR_KEY_GET_SSID");

        logSystemError(errorString);
        showMessageWithDismiss(false,
                errorString,
                getLocalizedString("T23044", getPassword()), new NewStyleSmallCommonDialog.DualButtonListener() {

                    @Override
                    public void onPositiveClick(NewStyleSmallCommonDialog dlg) {
                        dlg.dismiss();
                        WifiConnector.getInstance(TAW2_A2WManualSettingWiredActivity.this).releaseNetwork(TAW2_A2WManualSettingWiredActivity.this);
                    }

                    @Override
                    public void onNegativeClick(NewStyleSmallCommonDialog dlg) {
                        dlg.dismiss();
                        WifiConnector.getInstance(TAW2_A2WManualSettingWiredActivity.this).releaseNetwork(TAW2_A2WManualSettingWiredActivity.this);
                    }
                });
    }

    /**
     * Handles codes 3 and 4 with error number 8618 under E02. Both buttons call onStepCleared,
     * which has an empty body, and then dismiss.
     */
    private void showNetworkError() {

        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        String errorString = builder.buildMessage(ErrorCodes.E02, logTag, 8618);
        logSystemError(errorString);
        showMessageWithDismiss(false,
                errorString,
                getLocalizedString("E0033"), new NewStyleSmallCommonDialog.DualButtonListener() {

                    @Override
                    public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                        onStepCleared();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                        onStepCleared();
                        dialog.dismiss();
                    }
                });
    }

    private void showWifiError() {
        // While AppConstants.debugMode is set, code 5 shows nothing and only leaves Next disabled.
        if (!AppConstants.debugMode) {
            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            String errorString = builder.buildMessage(ErrorCodes.E02, logTag, 8606);
            logSystemError(errorString);
            showMessageWithDismiss(false,
                    errorString,
                    getLocalizedString("T23032", getSsid()), new NewStyleSmallCommonDialog.DualButtonListener() {

                        @Override
                        public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Installs this screen's listener on the shared WifiConnector instance. It is called from
     * every onResume. Each callback either sends a code to messageHandler or, on bind, decides
     * whether the settings can be posted.
     */
    private void registerNetworkWatch() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {
                // Code 8 enables Next in messageHandler, the same as a successful post.
                Message msg = new Message();
                msg.what = 8;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkStateListener) {
                // The post is made only once the connected SSID matches getSsid(). Otherwise
                // the wrong network is dropped and validation starts again.
                if (getSsid().equals(WifiConnector.getInstance(TAW2_A2WManualSettingWiredActivity.this).getConnectedSsid())) {
                    dismissProgressDialog();

                    sendEthernetSetup();
                } else {
                    WifiConnector.getInstance(TAW2_A2WManualSettingWiredActivity.this).disconnect();
                    validateSsidCredentials();
                }
            }

            @Override
            public void onResult(Boolean complete) {
                // A null or false result is ignored; only a true result reports code 3.
                if (complete != null && complete) {
                    Message msg = new Message();
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkStateListener) {
                // Unregisters the callback it was given before reporting code 5.
                connectivityManager.unregisterNetworkCallback(networkStateListener);
                Message msg = new Message();
                msg.what = 5;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onLocationRequired() {
                Message msg = new Message();
                msg.what = 6;
                messageHandler.sendMessage(msg);
                // Set after code 6 is sent, so the next onResume calls dismissDialogs.
                resumeRefreshPending = true;
            }

            @Override
            public void onPermissionResult(Boolean complete) {
                Message msg = new Message();
                msg.what = 7;
                // complete is unboxed here. On success arg1 is 1, so the handler opens the
                // settings dialog. On failure arg1 is 2, and fine location is requested again with
                // request code 98.
                onStepCleared();
                if (complete) {
                    msg.arg1 = 1;
                    resumeRefreshPending = true;
                } else {
                    msg.arg1 = 2;
                    String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                    ActivityCompat.requestPermissions(TAW2_A2WManualSettingWiredActivity.this, permissions, 98);
                }
                messageHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views must be looked up before initScreen, which reads them without null checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taw2_a2w_manual_setting_wired);

        stepProgress = findViewById(R.id.taw2_manual_setting_wired_progress);
        stepContent = findViewById(R.id.taw2_manual_setting_wired_step_content);
        stepFirstContent = findViewById(R.id.taw2_manual_setting_wired_step_first_content);
        stepFirstDotContent = findViewById(R.id.taw2_manual_setting_wired_step_first_dot_content);
        stepSecondContent = findViewById(R.id.taw2_manual_setting_wired_step_second_content);
        ipSettingContent = findViewById(R.id.taw2_manual_setting_wired_ip_setting_content);
        ipAddressContent = findViewById(R.id.taw2_manual_setting_wired_ip_address_content);
        ipAddressHeader = findViewById(R.id.taw2_manual_setting_wired_ip_address_header);
        ipAddressMiddle1 = findViewById(R.id.taw2_manual_setting_wired_ip_address_middle1);
        ipAddressMiddle2 = findViewById(R.id.taw2_manual_setting_wired_ip_address_middle2);
        ipAddressLast = findViewById(R.id.taw2_manual_setting_wired_ip_address_last);
        ipMaskContent = findViewById(R.id.taw2_manual_setting_wired_ip_mask_content);
        ipMaskHeader = findViewById(R.id.taw2_manual_setting_wired_ip_mask_header);
        ipMaskMiddle1 = findViewById(R.id.taw2_manual_setting_wired_ip_mask_middle1);
        ipMaskMiddle2 = findViewById(R.id.taw2_manual_setting_wired_ip_mask_middle2);
        ipMaskLast = findViewById(R.id.taw2_manual_setting_wired_ip_mask_last);
        gatewayContent = findViewById(R.id.taw2_manual_setting_wired_ip_gateway_content);
        gatewayHeader = findViewById(R.id.taw2_manual_setting_wired_gateway_header);
        gatewayMiddle1 = findViewById(R.id.taw2_manual_setting_wired_gateway_middle1);
        gatewayMiddle2 = findViewById(R.id.taw2_manual_setting_wired_gateway_middle2);
        gatewayLast = findViewById(R.id.taw2_manual_setting_wired_gateway_last);
        dnsContent = findViewById(R.id.taw2_manual_setting_wired_dns_content);
        primaryContent = findViewById(R.id.taw2_manual_setting_wired_primary_content);
        primaryHeader = findViewById(R.id.taw2_manual_setting_wired_primary_header);
        primaryMiddle1 = findViewById(R.id.taw2_manual_setting_wired_primary_middle1);
        primaryMiddle2 = findViewById(R.id.taw2_manual_setting_wired_primary_middle2);
        primaryLast = findViewById(R.id.taw2_manual_setting_wired_primary_last);
        secondaryContent = findViewById(R.id.taw2_manual_setting_wired_secondary_content);
        secondaryHeader = findViewById(R.id.taw2_manual_setting_wired_secondary_header);
        secondaryMiddle1 = findViewById(R.id.taw2_manual_setting_wired_secondary_middle1);
        secondaryMiddle2 = findViewById(R.id.taw2_manual_setting_wired_secondary_middle2);
        secondaryLast = findViewById(R.id.taw2_manual_setting_wired_secondary_last);
        sendIpButton = findViewById(R.id.taw2_manual_setting_wired_send_ip);
        stepThirdContent = findViewById(R.id.taw2_manual_setting_wired_step_third_content);
        stepThirdBottomContent = findViewById(R.id.taw2_manual_setting_wired_step_third_bottom_content);
        macDisplay = findViewById(R.id.taw2_manual_setting_wired_mac_dis);
        questionLink = findViewById(R.id.taw2_manual_setting_wired_question_link);

        initScreen();
    }


    @Override
    public void a2wNextClick(View view) {
        // Releases the network before either branch, so the phone leaves the device's network
        // whether it goes to the main screen or to registration mode.
        WifiConnector.getInstance(this).releaseNetwork(this);

        // Putting the literal on the left keeps the comparison from throwing on a null fromPage;
        // initScreen sets it to empty when the extra is absent.
        if ("A2wChangeRouter".equals(fromPage)) {
            progressDialog = showProgressDialog();
            // Waits on a thread of its own until Wi-Fi reports CONNECTED, then goes on on the UI
            // thread.
            new Thread(() -> {
                // Blocks this background thread until Wi-Fi reports CONNECTED, so the UI thread
                // stays free meanwhile.
                boolean wifiConnected = waitForWifiConnected();
                if (wifiConnected) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();

                        // Goes to the device main screen on the UI thread, with the MAC formatted
                        // by AppState.
                        gotoDeviceMainScreen(AppState.getMacAddressFormatted(true), false);
                    });
                }
            }).start();
        } else {
            // Passes from_page and the network set mode on unchanged, with request code 2012.
            Bundle bundle = new Bundle();
            bundle.putString("from_page", fromPage);
            bundle.putString(TAW2_A2WNetworkSetModeChooseActivity.formPageWirelessKey, networkSetMode);
            startActivityForResultWithBundle(TAW2_A2WWirelessRegistrationModeActivity.class, bundle, 2012);
        }
    }

    @Override
    public void a2wLinkClick(View view) {
    }

    /**
     * Handles Send and the two help controls. Send returns early when app.lockAction refuses,
     * shows at most one progress dialog, and then posts at once if already on the device SSID.
     * Otherwise it saves the current Wi-Fi and validates credentials, and the post follows from
     * onBind.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.taw2_manual_setting_wired_send_ip) {
            if (!app.lockAction(TAW2_A2WManualSettingWiredActivity.this, "button click @" + logTag)) {
                return;
            }
            // Reuses a progress dialog that is already shown rather than opening a second one.
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }
            if (getSsid().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                sendEthernetSetup();
            } else if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                validateSsidCredentials();
            }
            return;
        }

        if (id == R.id.taw2_manual_setting_wired_question_link || id == R.id.taw2_manual_setting_wired_question_mark) {
            // The question link and the question mark image open the same help dialog.
            TAW2_A2WHelpDialogCannotSet helpDialog = new TAW2_A2WHelpDialogCannotSet();
            helpDialog.show(getSupportFragmentManager(), TAW2_A2WHelpDialogCannotSet.TAG);
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Releases the network only when the phone is on the device SSID; otherwise back
        // navigation leaves the connection alone.
        if (getSsid().equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            WifiConnector.getInstance(this).releaseNetwork(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs dismissDialogs once after the location or permission path set the flag, then clears
        // it so later resumes skip it.
        if (resumeRefreshPending) {
            resumeRefreshPending = false;
            dismissDialogs();
        }
        // Attaches each group's watcher to its four fields and then re-registers the network
        // listener. This runs on every resume, after initScreen has built the watchers in
        // onCreate.
        ipAddressHeader.addTextChangedListener(ipAddressWatcher);
        ipAddressMiddle1.addTextChangedListener(ipAddressWatcher);
        ipAddressMiddle2.addTextChangedListener(ipAddressWatcher);
        ipAddressLast.addTextChangedListener(ipAddressWatcher);
        ipMaskHeader.addTextChangedListener(ipMaskWatcher);
        ipMaskMiddle1.addTextChangedListener(ipMaskWatcher);
        ipMaskMiddle2.addTextChangedListener(ipMaskWatcher);
        ipMaskLast.addTextChangedListener(ipMaskWatcher);
        gatewayHeader.addTextChangedListener(gatewayWatcher);
        gatewayMiddle1.addTextChangedListener(gatewayWatcher);
        gatewayMiddle2.addTextChangedListener(gatewayWatcher);
        gatewayLast.addTextChangedListener(gatewayWatcher);
        primaryHeader.addTextChangedListener(primaryDnsWatcher);
        primaryMiddle1.addTextChangedListener(primaryDnsWatcher);
        primaryMiddle2.addTextChangedListener(primaryDnsWatcher);
        primaryLast.addTextChangedListener(primaryDnsWatcher);
        secondaryHeader.addTextChangedListener(secondaryDnsWatcher);
        secondaryMiddle1.addTextChangedListener(secondaryDnsWatcher);
        secondaryMiddle2.addTextChangedListener(secondaryDnsWatcher);
        secondaryLast.addTextChangedListener(secondaryDnsWatcher);
        registerNetworkWatch();
    }

    // Busy-waits until the Wi-Fi network reports connected (no Wi-Fi network info: not yet); not on
    // the UI thread
    public boolean waitForWifiConnected() {
        // Uses the Wi-Fi-specific NetworkInfo; a null result counts as not yet connected.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        while (netInfo == null || NetworkInfo.State.CONNECTED != netInfo.getState()) {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }

        // The loop is the only way to reach this line, so the method returns true or does not
        // return; the caller's false branch is never taken.
        return true;
    }

    @Override
    public void onScrolledToBottom(boolean isSettings) {
        if (isSettings) {
            settingsReady = true;
            setNextEnabled(contentScrollable && ethernetReady);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Next is enabled when (!contentScrollable || settingsReady) && ethernetReady. Example:
        // content that fits without scrolling, after a successful post, enables Next; scrollable
        // content not yet scrolled to the bottom keeps it disabled even after success.
        boolean nextButtonState = !contentScrollable || settingsReady;
        setNextEnabled(nextButtonState && ethernetReady);
    }
}
