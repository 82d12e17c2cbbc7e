/*
 * Dialog that collects a router password, shows the SSID taken from AppState.getUserName() and a
 * caller-given MAC, checks the entry and hands it to a listener. The caller supplies every visible
 * string through setTexts and setMessages, and the MAC through setMacAddress, before showing the
 * dialog. onCreateView only binds views and click handlers, and updateViews copies the stored
 * strings into them on each onResume. Setting or cancel either goes to the listener, which then
 * decides when to dismiss, or closes the dialog directly when no listener is set.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class SetRouterPwdDialog extends BaseDialog {
    private String titleText;
    private String subtitle;
    private String inputHint;
    private String settingButtonText;
    private String cancelButtonText;
    private RouterPwdDialogListener listener;
    private String macAddress;
    private TextView titleView;
    private TextView ssidView;
    private TextView macView;
    private TextView messageView;
    private EditText passwordInput;
    private Button settingButton;
    private Button cancelButton;

    private String emptyMessage;
    private String lengthErrorMessage;
    private String charErrorMessage;

    /**
     * These are the three results validatePassword can return: empty entry, bad length and bad
     * character. onSettingClick treats a null or empty result as a pass, so each message has to be
     * non-empty for its check to block confirmation.
     */
    public void setMessages(String emptyMsg, String lengthMsg, String charMsg) {
        this.emptyMessage = emptyMsg;
        this.lengthErrorMessage = lengthMsg;
        this.charErrorMessage = charMsg;
    }

    public void setTexts(String title, String subtitle, String hint, String settingText, String cancelText) {
        this.titleText = title;
        this.subtitle = subtitle;
        this.inputHint = hint;
        this.settingButtonText = settingText;
        this.cancelButtonText = cancelText;
    }

    /**
     * Runs for every touch on the dialog's decor view, and a press outside an EditText hides the
     * soft keyboard. Returning false leaves the event unconsumed, so normal touch handling still
     * goes on.
     */
    private boolean onTouchOutside(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v != null)
            if (!(v instanceof EditText))
                CommonUtils.hideSoftInput(getActivity(), v.getWindowToken());
        return false;
    }

    /**
     * Hides any earlier error before handing over the raw, untrimmed input text.
     */
    private void confirmPassword() {
        messageView.setVisibility(View.GONE);
        if (listener != null) listener.onConfirm(this, passwordInput.getText().toString());
        else this.dismiss();
    }

    private void showError(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    private void onSettingClick() {
        String error = validatePassword(passwordInput.getText().toString());
        if (!TextUtils.isEmpty(error)) showError(error);
        else confirmPassword();
    }

    /**
     * Shared by both buttons, which are told apart by view id; any other id does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.dialog_set_router_pwd_edit_setting) {
            onSettingClick();
        } else if (id == R.id.dialog_set_router_pwd_edit_cancel) {
            if (listener != null) listener.onCancel(this);
            else this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.dialog_set_router_pwd, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) theView, ThemeManager.getInstance(getActivity()).getTypeface());
        titleView = theView.findViewById(R.id.dialog_set_router_pwd_title);
        ssidView = theView.findViewById(R.id.dialog_set_wifi_ss_id);
        macView = theView.findViewById(R.id.dialog_set_wifi_display_mac);
        messageView = theView.findViewById(R.id.dialog_set_router_pwd_message);
        passwordInput = theView.findViewById(R.id.dialog_set_router_pwd_edit_input);
        settingButton = theView.findViewById(R.id.dialog_set_router_pwd_edit_setting);
        cancelButton = theView.findViewById(R.id.dialog_set_router_pwd_edit_cancel);

        passwordInput.setText("");
        settingButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);

        setStyle(STYLE_NO_TITLE, 0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> this.onTouchOutside(v, event));
        }

        return theView;
    }

    /**
     * Runs from onResume, so texts set through the setters while the dialog was hidden appear the
     * next time it resumes. The MAC line is the subtitle and the address on two lines.
     */
    private void updateViews() {
        titleView.setText(titleText);
        ssidView.setText(String.format("\u203BSSID:%s", AppState.getUserName()));
        macView.setText(String.format("%s\n%s", subtitle, macAddress));
        passwordInput.setHint(inputHint);
        settingButton.setText(settingButtonText);
        cancelButton.setText(cancelButtonText);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setListener(RouterPwdDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the message for the first failed check, or null when the password is accepted.
     * Lengths 8 to 63 pass unless CommonUtils.containsInvalidAsciiChars flags them. Outside that
     * range only a 64-character entry that passes CommonUtils.isSha256Hex is taken. For example, 7
     * or 65 characters, or 64 that fail the hex check, give lengthErrorMessage, while 12 plain
     * letters give null.
     */
    private String validatePassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return emptyMessage;
        }
        if (pwd.length() >= 8 && pwd.length() <= 63) {
            if (CommonUtils.containsInvalidAsciiChars(pwd)) {
                return charErrorMessage;
            }
        } else if (pwd.length() != 64 || !CommonUtils.isSha256Hex(pwd)) {
            return lengthErrorMessage;
        }
        return null;
    }

    /**
     * Both callbacks receive the dialog itself, so the implementer is responsible for dismissing
     * it after confirm or cancel.
     */
    public interface RouterPwdDialogListener {
        void onConfirm(SetRouterPwdDialog dialog, String pwd);
        void onCancel(SetRouterPwdDialog dialog);
    }
}
