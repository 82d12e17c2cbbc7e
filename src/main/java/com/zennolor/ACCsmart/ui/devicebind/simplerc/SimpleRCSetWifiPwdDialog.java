/*
 * Wi-Fi password dialog that checks the typed key before accepting it. onCreateView inflates the
 * layout, keeps the input field and passes localized texts to the parent's setupView. A click on
 * the setting button runs validatePassword, then either shows the returned error through the
 * parent or lets the parent confirm the password. Other clicks fall through to the parent's
 * handler.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.SetWifiPwdDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class SimpleRCSetWifiPwdDialog extends SetWifiPwdDialog {
    EditText pwdInput;

    protected void onSettingClick(){
        String validationMsg = validatePassword(pwdInput.getText().toString());
        if (validationMsg != null){
            super.showError(validationMsg);
        } else {
            super.confirmPassword();
        }
    }

    /**
     * Returns null when the key is accepted, otherwise a localized message. Accepted keys are 8 to
     * 63 characters that pass the invalid-ASCII check, or exactly 64 characters accepted by
     * CommonUtils.isSha256Hex; a 64-character value skips the character check. Example: 7 or 65
     * characters get the length message. The parameter shadows the field of the same name.
     */
    protected String validatePassword(String pwdInput){
        String wifiSecurityKeyLabel = LanguageManager.getInstance().formatString("P17403");

        String errMsg = null;
        if (TextUtils.isEmpty(pwdInput)) {
            errMsg = LanguageManager.getInstance().formatString("T10004", wifiSecurityKeyLabel);
        } else if (!(pwdInput.length() >= 8 && pwdInput.length() <= 63)) {
            if (pwdInput.length() == 64 && CommonUtils.isSha256Hex(pwdInput)) {
                // successful
            } else {
                errMsg = LanguageManager.getInstance().formatString("T10010");
            }
        } else {
            if (CommonUtils.containsInvalidAsciiChars(pwdInput)) {
                errMsg = LanguageManager.getInstance().formatString("T10011", wifiSecurityKeyLabel);
            }
        }
        return errMsg;
    }

    @Override
    public void onClick(View v){
        if (v.getId() == R.id.dialog_set_wifi_pwd_edit_setting) {
            onSettingClick();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_wifi_pwd, container);
        this.pwdInput=view.findViewById(R.id.dialog_set_wifi_pwd_edit_input);
        return setupView(view,
                LanguageManager.getInstance().formatString("P17401"),
                LanguageManager.getInstance().formatString("P17405"),
                LanguageManager.getInstance().formatString("P17407"),
                LanguageManager.getInstance().formatString("P17403"),
                LanguageManager.getInstance().formatString("P17404"));
    }
}
