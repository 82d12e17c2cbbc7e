/*
 * onCreateView inflates the layout, applies the theme typeface, fills the texts from
 * LanguageManager keys and routes both buttons to one onClick. The caller sets the listener
 * through setListener. Without a listener, the setting button only closes the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * Asks for the password of the Wi-Fi network picked from the scanned list. Setting hands the
 * typed password to the listener, which sends it to the adapter; cancel only closes the dialog.
 */
public class GuidanceWifiPwdDialog extends BaseDialog {

    private PasswordListener listener;
    private EditText passwordInput;

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.dialog_guidance_wifi_pwd, container);
        // The root is cast to ViewGroup so that the theme typeface can be applied to the views
        // beneath it.
        CommonUtils.applyTypefaceRecursively((ViewGroup) theView, ThemeManager.getInstance(getActivity()).getTypeface());
        LanguageManager language = LanguageManager.getInstance();
        TextView titleView = theView.findViewById(R.id.dialog_guidance_wifi_pwd_title);
        passwordInput = theView.findViewById(R.id.dialog_guidance_wifi_pwd_input);
        Button settingButton = theView.findViewById(R.id.dialog_guidance_wifi_pwd_btn_setting);
        Button cancelButton = theView.findViewById(R.id.dialog_guidance_wifi_pwd_btn_cancel);

        titleView.setText(language.formatString("P15201"));
        passwordInput.setHint(language.formatString("P15202"));
        settingButton.setText(language.formatString("P5207"));
        cancelButton.setText(language.formatString("P4908"));
        settingButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);

        // getDialog() and its window are null-checked before the no-title feature is requested.
        setStyle(STYLE_NO_TITLE, 0);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return theView;
    }

    private void onClick(View v) {
        if (v.getId() == R.id.dialog_guidance_wifi_pwd_btn_setting) {
            // The text is read before dismiss(). The listener then gets this dialog and the raw
            // password, which may be empty because nothing is validated here.
            String password = passwordInput.getText().toString();
            dismiss();
            if (listener != null) {
                listener.onPasswordConfirmed(this, password);
            }
        } else {
            // Any other view, meaning cancel, only dismisses; the listener is not told.
            dismiss();
        }
    }

    /**
     * The callback receives the dialog that fired it, so one listener can tell several dialogs
     * apart, plus the typed password string.
     */
    public interface PasswordListener {
        void onPasswordConfirmed(GuidanceWifiPwdDialog dialog, String password);
    }
}
