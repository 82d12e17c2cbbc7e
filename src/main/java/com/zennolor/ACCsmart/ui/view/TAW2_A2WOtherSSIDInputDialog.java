/*
 * Collects an SSID and password typed by the user and hands them to a SsidInputListener.
 * onCreateView binds the views and makes the window untitled and transparent; initContent then
 * fills localized labels and hints, wires Cancel and Connect to onClick and logs a screen view.
 * Cancel goes straight to listener.onCancel. Connect first runs validateInput, which reports the
 * first problem through onSsidError or onPasswordError, and only a valid pair reaches onConnect.
 * The dialog never dismisses itself, so closing is left to the listener, and onResume pins the
 * window to the bottom at full width.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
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
import androidx.fragment.app.DialogFragment;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Objects;

public class TAW2_A2WOtherSSIDInputDialog extends BaseDialog {

    public static final String TAG = "TAW2_A2WOtherSSIDInputDialog";
    private AutoSizeTextView titleView;
    private AutoSizeTextView ssidLabelView;
    private DeleteIconEditText ssidEdit;
    private AutoSizeTextView passwordLabelView; // text box content
    private CommonEditText passwordEdit;
    private AutoSizeTextView securityContentView; // content label
    private AutoSizeTextView securityView;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView connectButton;
    /**
     * Stays null until setListener is called; onClick skips the cancel and connect callbacks while
     * it is null.
     */
    SsidInputListener listener = null;

    public void setListener(SsidInputListener listener) {
        this.listener = listener;
    }

    /**
     * Error callbacks receive a ready localized message, and onConnect receives the field text
     * only after validation has passed.
     */
    public interface SsidInputListener {
        void onCancel(TAW2_A2WOtherSSIDInputDialog dialog);
        void onConnect(TAW2_A2WOtherSSIDInputDialog dialog, String ssid, String password);
        void onSsidError(TAW2_A2WOtherSSIDInputDialog dialog, String message);
        void onPasswordError(TAW2_A2WOtherSSIDInputDialog dialog, String message);
    }

    private void initContent() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        titleView.setTypeface(getRobotoMediumTypeface());
        cancelButton.setTypeface(getRobotoMediumTypeface());
        connectButton.setTypeface(getRobotoMediumTypeface());

        titleView.setText(LanguageManager.getInstance().formatString("P42901"));
        ssidLabelView.setText(LanguageManager.getInstance().formatString("P42902"));
        passwordLabelView.setText(LanguageManager.getInstance().formatString("P42903"));
        securityContentView.setText(LanguageManager.getInstance().formatString("P42904"));
        securityView.setText(LanguageManager.getInstance().formatString("P42905"));
        cancelButton.setText(LanguageManager.getInstance().formatString("P42906"));
        connectButton.setText(LanguageManager.getInstance().formatString("P42907"));

        cancelButton.setOnClickListener(this::onClick);
        connectButton.setOnClickListener(this::onClick);

        // The hints reuse the label strings P42902 and P42903 rather than separate keys.
        ssidEdit.setupHint(LanguageManager.getInstance().formatString("P42902"), getContext());
        ssidEdit.setEmojiEdit(false);

        passwordEdit.setupHint(LanguageManager.getInstance().formatString("P42903"), getContext());
        passwordEdit.setEmojiEdit(false);

        Bundle params = new Bundle();
        params.putString("screen_name", MainApplication.getInstance().screenNames.get(getClass().getSimpleName()));
        logScreenView(getActivity(), params);
    }

    /**
     * Checks run in order and stop at the first failure, which is reported to the listener before
     * returning false. The SSID must be 1 to 32 characters. A 1 to 63 character password passes
     * only if containsInvalidAsciiChars finds nothing; outside that range only exactly 64
     * characters accepted by isSha256Hex pass. E.g. "abc12345" passes and 64 hex digits pass,
     * while 64 other characters or 70 of any kind fail with the 1-64 range message.
     */
    private boolean validateInput(String ssid, String password) {
        String errorMsg;

        // Check SSID empty
        if (TextUtils.isEmpty(ssid)) {
            // T0001 is formatted with the field name P30402 as its argument; the same key with
            // P30403 serves the empty-password case below.
            errorMsg = LanguageManager.getInstance().formatString("T0001", LanguageManager.getInstance().formatString("P30402"));
            listener.onSsidError(this, errorMsg);
            return false;
        }

        // Check SSID length (1-32)
        if (ssid.length() < 1 || ssid.length() > 32) {
            // T0003 takes the field name plus the minimum and maximum, passed as strings.
            errorMsg = LanguageManager.getInstance().formatString("T0003",
                    LanguageManager.getInstance().formatString("P30402"), "1", "32");
            listener.onSsidError(this, errorMsg);
            return false;
        }

        // Check password empty
        if (TextUtils.isEmpty(password)) {
            errorMsg = LanguageManager.getInstance().formatString("T0001", LanguageManager.getInstance().formatString("P30403"));
            listener.onPasswordError(this, errorMsg);
            return false;
        }

        // Check password length (1-63)
        if (password.length() < 1 || password.length() > 63) {
            // The 64-character key form is the only way past the length check outside 1 to 63.
            if (password.length() == 64 && CommonUtils.isSha256Hex(password)) {
                // Accept key format: 64-character hex string

            } else {
                // The range quoted is 1 to 64 so the message covers the accepted 64-character key
                // form too.
                errorMsg = LanguageManager.getInstance().formatString("T0003",
                        LanguageManager.getInstance().formatString("P30403"), "1", "64");
                listener.onPasswordError(this, errorMsg);
                return false;
            }

        } else { // Accept ascii format 1-63 plain text characters
            // Applies only to 1 to 63 character passwords; the 64-character key path skips this
            // character check.
            if (CommonUtils.containsInvalidAsciiChars(password)) {
                errorMsg = LanguageManager.getInstance().formatString("T5401", LanguageManager.getInstance().formatString("P30403"));
                listener.onPasswordError(this, errorMsg);
                return false;
            }
        }
        return true;
    }

    public void onClick(View v) {
        if (!MainApplication.getInstance().lockAction(getContext(), TAW2_A2WOtherSSIDInputDialog.class.getSimpleName()))
            return;

        int viewId = v.getId();
        if (viewId == R.id.taw2_ssid_information_input_cancel_bt) {
            if (listener != null)
                listener.onCancel(this);

        } else if (viewId == R.id.taw2_ssid_information_input_connect_bt) {
            // A null Editable becomes "" so validateInput reports the field as empty instead of
            // receiving null.
            String ssid = ssidEdit.getText() == null ? "" : ssidEdit.getText().toString();
            String password = passwordEdit.getText() != null ? passwordEdit.getText().toString() : "";
            if (validateInput(ssid, password)) {
                if (listener != null)
                    listener.onConnect(this, ssidEdit.getText().toString(), passwordEdit.getText().toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_a2w_ssid_information_input, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoRegularTypeface());

        titleView = view.findViewById(R.id.taw2_ssid_information_input_title);
        ssidLabelView = view.findViewById(R.id.taw2_ssid_information_input_ssid_content);
        ssidEdit = view.findViewById(R.id.taw2_ssid_information_input_ssid_edit);

        passwordLabelView = view.findViewById(R.id.taw2_ssid_information_input_pwd_edit_content); // text box content
        passwordEdit = view.findViewById(R.id.taw2_ssid_information_input_password_edit);

        securityContentView = view.findViewById(R.id.taw2_ssid_information_input_security_content); // content label
        securityView = view.findViewById(R.id.taw2_ssid_information_input_security);

        cancelButton = view.findViewById(R.id.taw2_ssid_information_input_cancel_bt);
        connectButton = view.findViewById(R.id.taw2_ssid_information_input_connect_bt);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent background set here is replaced in onResume by main_new_nano_dialog_bg.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Throws NullPointerException at once if the fragment has no dialog, before the window is
        // touched.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and 95% of the display height, e.g. a 2400 px
        // tall display gives a height of 2280.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int)(size.y * 0.95); // 95% of screen height
        window.setAttributes(params);

    }

    /** SsidInputListener under the name callers also use. */
    public interface OtherSsidInputListener extends SsidInputListener {
    }
}
