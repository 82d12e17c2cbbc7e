/*
 * Asks for the password of the router network whose name arrives in the SSIDName argument.
 * onCreate reads that name, and onCreateView inflates the layout, binds the views, routes both
 * buttons to onClick and calls setupContent. setupContent sets the typefaces and localized texts
 * and logs the screen view. onClick validates the typed text with isValidPassword before calling
 * onConnect, while cancel goes straight to onCancel; every outcome, including validation errors,
 * is reported to the OnInputListener. onResume then pins the window to the bottom of the screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.Objects;

public class TAW2_A2WRouterSSIDPasswordInputDialog extends BaseDialog {
    public static final String TAG = TAW2_A2WRouterSSIDPasswordInputDialog.class.getSimpleName();
    private AutoSizeTextView titleText;
    private AutoSizeTextView messageText;
    private CommonEditText passwordEdit;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView connectButton;
    private String ssidName;
    /**
     * Must be set before the connect button is tapped with invalid text, because isValidPassword
     * calls onError on it without a null check.
     */
    private OnInputListener listener;

    private void setupContent() {

        this.setStyle(STYLE_NO_TITLE, 0);

        titleText.setTypeface(getRobotoMediumTypeface());
        cancelButton.setTypeface(getRobotoMediumTypeface());
        connectButton.setTypeface(getRobotoMediumTypeface());
        titleText.setText(ssidName);
        messageText.setTypeface(getRobotoRegularTypeface());
        passwordEdit.setTypeface(getRobotoRegularTypeface());
        messageText.setText(LanguageManager.getInstance().formatString("P30601"));
        cancelButton.setText(LanguageManager.getInstance().formatString("P30602"));
        connectButton.setText(LanguageManager.getInstance().formatString("P30603"));
        passwordEdit.setHintText(LanguageManager.getInstance().formatString("P30601"), getContext());
        passwordEdit.setEmojiEdit(false);
        Bundle params = new Bundle();
        // The screen name is looked up in the application's screenNames map by this class's simple
        // name.
        String screenName = MainApplication.getInstance().screenNames.get(this.getClass().getSimpleName());
        params.putString("screen_name", screenName);
        logScreenView(getActivity(), params);
    }

    /**
     * Accepts 1 to 63 characters with no character flagged by containsInvalidAsciiChars, or
     * exactly 64 characters that pass isSha256Hex. Each failure sends its own localized message to
     * onError and returns false: empty text gives T0001, a bad length gives T0003 with the bounds
     * 1 and 64, and bad characters give T5401. For example, 65 characters fail with T0003, while
     * 64 hex digits pass without the character check.
     */
    private boolean isValidPassword(String password) {// 判斷密碼合法性
        if (TextUtils.isEmpty(password)) {
            String errorMessage = LanguageManager.getInstance().formatString("T0001", LanguageManager.getInstance().formatString("P30601"));
            listener.onError(errorMessage, TAW2_A2WRouterSSIDPasswordInputDialog.this);
            return false;
        }
        if (password.length() < 1 || password.length() > 63) {
            if (password.length() != 64 || !CommonUtils.isSha256Hex(password)) {
                String errorMessage = LanguageManager.getInstance().formatString("T0003", LanguageManager.getInstance().formatString("P30601"), "1", "64");
                listener.onError(errorMessage, TAW2_A2WRouterSSIDPasswordInputDialog.this);
                return false;
            }
        }
        // Only the 1 to 63 range reaches the character check; an accepted 64-character key skips
        // it.
        if (password.length() >= 1 && password.length() <= 63) {//判斷是否是無效文字
            boolean containsInvalidAsciiChars = CommonUtils.containsInvalidAsciiChars(password);
            if (containsInvalidAsciiChars) {
                String errorMessage = LanguageManager.getInstance().formatString("T5401", LanguageManager.getInstance().formatString("P30601"));
                listener.onError(errorMessage, TAW2_A2WRouterSSIDPasswordInputDialog.this);
                return false;
            }
        }
        return true;
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        // When lockAction returns false the tap is dropped before any validation or callback.
        if (!MainApplication.getInstance().lockAction(this.getContext(), TAW2_A2WRouterSSIDPasswordInputDialog.class.getSimpleName())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.taw2_router_ssid_pwd_input_connect_bt) {

            // Null text is treated as empty, which isValidPassword rejects with T0001.
            String passwordText = (passwordEdit.getText() == null) ? "" :
                    passwordEdit.getText().toString();
            if (isValidPassword(passwordText)) {
                if (listener != null) {
                    listener.onConnect(TAW2_A2WRouterSSIDPasswordInputDialog.this, passwordEdit.getText().toString());
                }
            }
        } else if (id == R.id.taw2_router_ssid_pwd_input_cancel_bt) {
            if (listener != null) {
                listener.onCancel(TAW2_A2WRouterSSIDPasswordInputDialog.this);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments(); // 取得dialog参数
        // getArguments is used without a null check, so the dialog must be created with arguments;
        // a missing SSIDName leaves the title empty.
        ssidName = args.getString("SSIDName", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_a2w_router_ssid_pwd_input, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());
        titleText = view.findViewById(R.id.taw2_router_ssid_pwd_input_title);
        messageText = view.findViewById(R.id.taw2_router_ssid_pwd_input_message);
        passwordEdit = view.findViewById(R.id.taw2_router_ssid_pwd_input_ssid_edit);
        cancelButton = view.findViewById(R.id.taw2_router_ssid_pwd_input_cancel_bt);
        cancelButton.setOnClickListener(this::onClick);
        connectButton = view.findViewById(R.id.taw2_router_ssid_pwd_input_connect_bt);
        connectButton.setOnClickListener(this::onClick);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // This transparent background is replaced in onResume by the main_new_nano_dialog_bg
        // drawable.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setupContent();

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
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width and 95.2% of the display height, anchored at the bottom: a
        // display 2000 pixels tall gives a 1904 pixel window.
        wlp.height = (int) (size.y * 0.952);
        window.setAttributes(wlp);
    }

    public interface OnInputListener {
        void onConnect(TAW2_A2WRouterSSIDPasswordInputDialog dialog, String password);

        void onCancel(TAW2_A2WRouterSSIDPasswordInputDialog dialog);

        /**
         * Receives the localized validation message; this class only passes it on and neither
         * shows it nor closes the dialog.
         */
        void onError(String message, TAW2_A2WRouterSSIDPasswordInputDialog dialog);
    }
}
