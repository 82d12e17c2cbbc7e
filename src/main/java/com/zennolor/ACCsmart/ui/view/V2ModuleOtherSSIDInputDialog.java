/*
 * Collects an SSID and a password in a bottom-anchored dialog, checks them and hands valid values
 * to a SsidInputListener. onCreateView binds the views and drops the window title, then
 * initContent fills the labels and hints from the HPHW or the default string keys, routes both
 * buttons to onClick and logs a screen view. onClick passes a cancel tap straight to the listener.
 * A connect tap runs validateInput, which reports the first failed rule through onSsidError or
 * onPasswordError, and onConnect is called only when every rule passes. onResume later swaps the
 * window background and sizes the window.
 */
package com.zennolor.ACCsmart.ui.view;

import android.graphics.Point;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Objects;

public class V2ModuleOtherSSIDInputDialog extends BaseDialog {
    public static final String TAG = "V2ModuleOtherSSIDInputDialog";
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView connectButton;
    /**
     * Package-visible and set through setListener; validateInput calls it without a null check, so
     * it must be set before the connect button is tapped.
     */
    SsidInputListener listener;
    private DeleteIconEditText passwordEdit;
    private AutoSizeTextView passwordLabel;
    private DeleteIconEditText ssidEdit;
    private AutoSizeTextView ssidLabel;
    private AutoSizeTextView securityLabel;
    private AutoSizeTextView securityValue;
    private AutoSizeTextView titleText;

    /**
     * Nothing in this class dismisses the dialog; each callback gets the instance so the receiver
     * can.
     */
    public interface SsidInputListener {
        void onCancel(V2ModuleOtherSSIDInputDialog dialog);

        void onConnect(V2ModuleOtherSSIDInputDialog dialog, String ssid, String password);

        void onPasswordError(V2ModuleOtherSSIDInputDialog dialog, String message);

        void onSsidError(V2ModuleOtherSSIDInputDialog dialog, String message);
    }

    private void initContent() {
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        setStyle(1, 0);
        this.titleText.setTypeface(getRobotoMediumTypeface());
        this.cancelButton.setTypeface(getRobotoMediumTypeface());
        this.connectButton.setTypeface(getRobotoMediumTypeface());
        if (DeviceState.getInstance().isStateHphw()) {
            this.titleText.setText(LanguageManager.getInstance().formatString("P30408"));
            this.ssidLabel.setText(LanguageManager.getInstance().formatString("P30409"));
            this.passwordLabel.setText(LanguageManager.getInstance().formatString("P30410"));
            this.securityLabel.setText(LanguageManager.getInstance().formatString("P30411"));
            this.securityValue.setText(LanguageManager.getInstance().formatString("P30412"));
            this.cancelButton.setText(LanguageManager.getInstance().formatString("P30413"));
            this.connectButton.setText(LanguageManager.getInstance().formatString("P30414"));
            // Hints reuse the same keys as the field labels, so each empty field shows its label
            // text.
            this.ssidEdit.setHintText(LanguageManager.getInstance().formatString("P30409"), getContext());
            this.passwordEdit.setHintText(LanguageManager.getInstance().formatString("P30410"), getContext());
        } else {
            this.titleText.setText(LanguageManager.getInstance().formatString("P30401"));
            this.ssidLabel.setText(LanguageManager.getInstance().formatString("P30402"));
            this.passwordLabel.setText(LanguageManager.getInstance().formatString("P30403"));
            this.securityLabel.setText(LanguageManager.getInstance().formatString("P30404"));
            this.securityValue.setText(LanguageManager.getInstance().formatString("P30405"));
            this.cancelButton.setText(LanguageManager.getInstance().formatString("P30406"));
            this.connectButton.setText(LanguageManager.getInstance().formatString("P30407"));
            this.ssidEdit.setHintText(LanguageManager.getInstance().formatString("P30402"), getContext());
            this.passwordEdit.setHintText(LanguageManager.getInstance().formatString("P30403"), getContext());
        }
        // Both buttons share onClick, which tells them apart by view id.
        this.cancelButton.setOnClickListener(this::onClick);
        this.connectButton.setOnClickListener(this::onClick);
        this.ssidEdit.setEmojiEdit(false);
        this.passwordEdit.setEmojiEdit(false);
        Bundle bundle = new Bundle();
        // The screen name is prefixed with the device-model prefix from BaseActivity.
        bundle.putString("screen_name", BaseActivity.getDeviceModelPrefix() + "V2モジュール_SSID個別入力画面");
        logScreenView(getActivity(), bundle);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: SSID empty, SSID length 1 to 32,
     * password empty, password length, then invalid ASCII characters in the password. Message keys
     * come from the HPHW or the default set, and the field label is formatted into each message.
     * For a 40-character SSID, the length message gets the SSID label, "1" and "32". The SSID is
     * never checked for invalid characters.
     */
    private boolean validateInput(String ssid, String password) {
        String ssidLabelKey;
        String emptyMessageKey;
        String lengthMessageKey;
        String invalidCharsMessageKey;
        String passwordLabelKey;
        if (DeviceState.getInstance().isStateHphw()) {
            emptyMessageKey = "T23046";
            ssidLabelKey = "P30409";
            passwordLabelKey = "P30410";
            invalidCharsMessageKey = "T23045";
            lengthMessageKey = "T23047";
        } else {
            emptyMessageKey = "T0001";
            ssidLabelKey = "P30402";
            passwordLabelKey = "P30403";
            invalidCharsMessageKey = "T5401";
            lengthMessageKey = "T0003";
        }
        if (TextUtils.isEmpty(ssid)) {
            this.listener.onSsidError(this, LanguageManager.getInstance().formatString(emptyMessageKey, LanguageManager.getInstance().formatString(ssidLabelKey)));
            return false;
        } else if (ssid.length() < 1 || ssid.length() > 32) {
            this.listener.onSsidError(this, LanguageManager.getInstance().formatString(lengthMessageKey, LanguageManager.getInstance().formatString(ssidLabelKey), "1", "32"));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            this.listener.onPasswordError(this, LanguageManager.getInstance().formatString(emptyMessageKey, LanguageManager.getInstance().formatString(passwordLabelKey)));
            return false;
        } else if (password.length() < 1 || password.length() > 63) {
            if (password.length() != 64 || !CommonUtils.isSha256Hex(password)) {
                this.listener.onPasswordError(this, LanguageManager.getInstance().formatString(lengthMessageKey, LanguageManager.getInstance().formatString(passwordLabelKey), "1", "64"));
            }
            return false;
        } else if (CommonUtils.containsInvalidAsciiChars(password)) {
            this.listener.onPasswordError(this, LanguageManager.getInstance().formatString(invalidCharsMessageKey, LanguageManager.getInstance().formatString(passwordLabelKey)));
            return false;
        } else {
            return true;
        }
    }

    public void setListener(SsidInputListener ssidInputListener) {
        this.listener = ssidInputListener;
    }

    public void onClick(View view) {
        // lockAction, keyed by this class's simple name, gates every tap; when it returns false,
        // the tap is dropped before either button is checked.
        if (!MainApplication.getInstance().lockAction(getContext(), V2ModuleOtherSSIDInputDialog.class.getSimpleName())) {
            return;
        }
        if (view.getId() == R.id.builtin_v2_module_ssid_information_input_cancel_bt) {
            if (this.listener != null) {
                this.listener.onCancel(this);
            }
        } else if (view.getId() == R.id.builtin_v2_module_ssid_information_input_connect_bt) {
            // Null text becomes an empty string so that validateInput reports it as empty.
            // onConnect runs only when validation passed, which means both texts were non-empty,
            // so the getText calls on the next line return text.
            if (validateInput(this.ssidEdit.getText() == null ? "" : this.ssidEdit.getText().toString(), this.passwordEdit.getText() == null ? "" : this.passwordEdit.getText().toString()) && this.listener != null) {
                this.listener.onConnect(this, this.ssidEdit.getText().toString(), this.passwordEdit.getText().toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_v2_module_ssid_information_input, viewGroup);
        CommonUtils.applyTypefaceRecursively((ViewGroup) inflate, getRobotoRegularTypeface());
        this.titleText = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_title);
        this.ssidLabel = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_ssid_content);
        this.ssidEdit = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_ssid_edit);
        this.passwordLabel = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_pwd_edit_content);
        this.passwordEdit = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_password_edit);
        this.securityLabel = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_security_content);
        this.securityValue = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_security);
        this.cancelButton = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_cancel_bt);
        this.connectButton = inflate.findViewById(R.id.builtin_v2_module_ssid_information_input_connect_bt);
        // requestFeature must run before the window's content is set, which DialogFragment does
        // after onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The background is transparent here; onResume replaces it with the dialog background
        // drawable once the dialog is showing.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs after every view is bound, because initContent writes into all of them.
        initContent();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point point = new Point();
        // getSize gives the display size in pixels, and only its height is used.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Height is 95% of the display height: 2000 px gives 1900 px.
        attributes.gravity = Gravity.BOTTOM;
        // Full width, pinned to the bottom edge.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = (int) (((double) point.y) * 0.95d);
        window.setAttributes(attributes);
    }
}
