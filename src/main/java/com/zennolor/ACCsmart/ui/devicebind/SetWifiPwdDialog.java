/*
 * Dialog that asks for a Wi-Fi password, shows the SSID from AppState.getUserName() and the MAC
 * set with setMacAddress, and passes a checked entry to a WifiPwdDialogListener. The isAlternate
 * flag picks between two sets of localized keys for the title, hint, buttons, MAC label and error
 * messages. onCreateView reads that flag, so setAlternate and setMacAddress must be called before
 * the view is created. setupView is a second path that binds an inflated view with caller-given
 * texts instead of the keys. Every button press goes through MainApplication.lockAction first,
 * then validation, then the listener or a plain dismiss.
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
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class SetWifiPwdDialog extends BaseDialog {
    private WifiPwdDialogListener listener;
    private TextView macView;
    private TextView messageView;   // Error message text view
    private EditText passwordInput;     // Password Input
    private String macAddress;
    /**
     * False selects the standard key set; true switches every label and message to the alternate
     * set.
     */
    private boolean isAlternate = false;

    public void setAlternate(boolean alternate) {
        isAlternate = alternate;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setListener(WifiPwdDialogListener listener){this.listener = listener;}

    /**
     * Does the same binding as onCreateView but with the caller's strings. It also assigns
     * macView, messageView and passwordInput, which showError, confirmPassword and onResume depend
     * on. It must therefore run on a view inflated from R.layout.dialog_set_wifi_pwd before those
     * methods are used.
     */
    public View setupView(View theView, String title, String settingText, String cancelText, String inputHint, String macPrefix) {
        CommonUtils.applyTypefaceRecursively((ViewGroup) theView, ThemeManager.getInstance(getActivity()).getTypeface());
        TextView titleView = theView.findViewById(R.id.dialog_set_wifi_pwd_title);
        titleView.setText(title);
        TextView ssidView = theView.findViewById(R.id.dialog_set_wifi_ss_id);
        ssidView.setText(String.format("\u203BSSID:%s", AppState.getUserName()));
        macView = theView.findViewById(R.id.dialog_set_wifi_display_mac);
        macView.setText(String.format("%s\n%s", macPrefix, macAddress));
        messageView = theView.findViewById(R.id.dialog_set_wifi_pwd_message);
        passwordInput = theView.findViewById(R.id.dialog_set_wifi_pwd_edit_input);
        passwordInput.setText("");
        passwordInput.setHint(inputHint);
        Button settingButton = theView.findViewById(R.id.dialog_set_wifi_pwd_edit_setting);
        settingButton.setOnClickListener(this::onClick);
        settingButton.setText(settingText);
        Button cancelButton = theView.findViewById(R.id.dialog_set_wifi_pwd_edit_cancel);
        cancelButton.setOnClickListener(this::onClick);
        cancelButton.setText(cancelText);

        setStyle(STYLE_NO_TITLE, 0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Returns false so the touch still reaches normal handling; a press on anything but an
            // EditText only hides the soft keyboard.
            getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && v != null) {
                        if (!(v instanceof EditText)) {
                            CommonUtils.hideSoftInput(getActivity(), v.getWindowToken());
                        }
                    }
                    return false;
                }
            });
        }
        return theView;
    }

    /**
     * Public, so callers can put their own message in the same area; it stays visible until
     * confirmPassword hides it.
     */
    public void showError(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    /**
     * Hides any visible error, then hands the raw input to the listener, which decides whether to
     * dismiss; with no listener the dialog just closes.
     */
    public void confirmPassword() {
        messageView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onConfirm(this, passwordInput.getText().toString());
        } else {
            dismiss();
        }
    }

    /**
     * Any non-null result from validatePassword blocks confirmation and is shown under the input.
     */
    private void onSettingClick() {
        String error = validatePassword(passwordInput.getText().toString());
        if (error != null) {
            showError(error);
        } else {
            confirmPassword();
        }
    }

    /**
     * Checks run in order: empty, then length, then characters. The label string from P15202 or
     * P5304 is passed as a format argument to the empty and bad-character messages, while the
     * length message takes no argument. Lengths 8 to 63 pass unless
     * CommonUtils.containsInvalidAsciiChars flags them, and length 64 passes only if
     * CommonUtils.isSha256Hex accepts it. So "" gives the empty message, 5 or 70 characters give
     * the length message, and a clean 10-character entry returns null.
     */
    private String validatePassword (String pwd) {
        String requiredInfo;
        if (isAlternate) {
            requiredInfo = LanguageManager.getInstance().formatString("P15202");
        } else {
            requiredInfo = LanguageManager.getInstance().formatString("P5304");
        }
        if (TextUtils.isEmpty(pwd)) {
            return isAlternate
                    ? LanguageManager.getInstance().formatString("T11001", requiredInfo)
                    : LanguageManager.getInstance().formatString("T0001", requiredInfo);
        }
        if (pwd.length() >= 8 && pwd.length() <= 63) {
            if (CommonUtils.containsInvalidAsciiChars(pwd)) {
                return isAlternate
                        ? LanguageManager.getInstance().formatString("T11037", requiredInfo)
                        : LanguageManager.getInstance().formatString("T5401", requiredInfo);
            }
        } else if (pwd.length() != 64 || !CommonUtils.isSha256Hex(pwd)) {
            return isAlternate
                    ? LanguageManager.getInstance().formatString("T11046")
                    : LanguageManager.getInstance().formatString("T5301");
        }
        return null;
    }

    /**
     * When lockAction returns false the press is dropped before the id check, so neither button
     * acts. The tag string passed to that call names this class.
     */
    public void onClick(View v) {
        if (!MainApplication.getInstance().lockAction(getContext(), "button click @" + SetWifiPwdDialog.class.getSimpleName())) {
            return;
        }
        if (v.getId() == R.id.dialog_set_wifi_pwd_edit_setting) {
            onSettingClick();
        } else if (v.getId() == R.id.dialog_set_wifi_pwd_edit_cancel) {
            if (listener != null) listener.onCancel(this); else dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Texts come from LanguageManager or the host's getLocalizedString, chosen by isAlternate
        // when the view is created. Changing the flag later does not relabel a view that already
        // exists. The casts require the host activity to be a BaseActivity.
        View theView = inflater.inflate(R.layout.dialog_set_wifi_pwd, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) theView, ThemeManager.getInstance(getActivity()).getTypeface());
        TextView titleView = theView.findViewById(R.id.dialog_set_wifi_pwd_title);
        if (isAlternate) {
            titleView.setText(LanguageManager.getInstance().formatString("P15201"));
        } else {
            titleView.setText(LanguageManager.getInstance().formatString("P5301"));
        }
        TextView ssidView = theView.findViewById(R.id.dialog_set_wifi_ss_id);
        ssidView.setText(String.format("\u203BSSID:%s", AppState.getUserName()));
        macView = theView.findViewById(R.id.dialog_set_wifi_display_mac);
        if (isAlternate) {
            macView.setText(String.format("%s\n%s", LanguageManager.getInstance().formatString("P15204"), macAddress));
        } else {
            macView.setText(String.format("%s\n%s", LanguageManager.getInstance().formatString("P5306"), macAddress));
        }
        messageView = theView.findViewById(R.id.dialog_set_wifi_pwd_message);
        passwordInput = theView.findViewById(R.id.dialog_set_wifi_pwd_edit_input);
        passwordInput.setText("");
        if (isAlternate) {
            passwordInput.setHint(LanguageManager.getInstance().formatString("P15203"));
        } else {
            passwordInput.setHint(LanguageManager.getInstance().formatString("P5305"));
        }
        Button settingButton = theView.findViewById(R.id.dialog_set_wifi_pwd_edit_setting);
        if (isAlternate) {
            settingButton.setText(((BaseActivity) getActivity()).getLocalizedString("P15206"));
        } else {
            settingButton.setText(((BaseActivity) getActivity()).getLocalizedString("P5303"));
        }
        settingButton.setOnClickListener(this::onClick);
        Button cancelButton = theView.findViewById(R.id.dialog_set_wifi_pwd_edit_cancel);
        if (isAlternate) {
            cancelButton.setText(((BaseActivity) getActivity()).getLocalizedString("P15205"));
        } else {
            cancelButton.setText(((BaseActivity) getActivity()).getLocalizedString("P5302"));
        }
        cancelButton.setOnClickListener(this::onClick);

        setStyle(STYLE_NO_TITLE, 0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && v != null) {
                        if (!(v instanceof EditText)) {
                            CommonUtils.hideSoftInput(getActivity(), v.getWindowToken());
                        }
                    }
                    return false;
                }
            });
        }
        return theView;
    }

    /**
     * Clears the field each time the dialog resumes, so text typed before the dialog left the
     * foreground is not kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        passwordInput.setText("");
    }

    /**
     * Both callbacks receive the dialog, so the implementer can dismiss it or call showError on
     * it.
     */
    public interface WifiPwdDialogListener {
        void onConfirm(SetWifiPwdDialog dialog, String pwd);
        void onCancel(SetWifiPwdDialog dialog);
    }
}
