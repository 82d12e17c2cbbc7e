/*
 * Shows a bottom-anchored dialog asking for the password of the SSID named in the "SSIDName"
 * argument. onCreate reads the name. onCreateView binds the views and calls setupContent, which
 * sets fonts, localised texts (one key set for the Hphw device state, another otherwise), the hint
 * and click handlers, then logs the screen. Connect runs validatePassword on the edited text and
 * only on success passes the text to onConnectClicked. Failures go to onValidationError instead.
 * onResume resizes the window to full width and most of the screen height.
 */
package com.zennolor.ACCsmart.ui.view;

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

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.DeviceState;

import java.util.Objects;

/**
 * Router SSID and Password input dialog
 */

public class V2ModuleRouterSSIDPasswordInputDialog extends BaseDialog {

    /**
     * Shown as the dialog title and taken only from the arguments in onCreate.
     */
    private String  ssidName;

    /**
     * validatePassword calls this without a null check, so it has to be set before the user can
     * tap Connect.
     */
    private SsidPasswordInputDialogListener listener;

    //Views
    private AutoSizeTextView titleText;
    private AutoSizeTextView messageText;
    private DeleteIconEditText ssidEdit;
    private AutoSizeTextView cancelButton;
    private AutoSizeTextView connectButton;

    public static final String TAG = "V2ModuleRouterSSIDPasswordInputDialog";

    private void setupContent() {
        setStyle(STYLE_NO_TITLE, 0);

        titleText.setText(ssidName);
        titleText.setTypeface(getRobotoMediumTypeface());

        cancelButton.setTypeface(getRobotoMediumTypeface());
        connectButton.setTypeface(getRobotoMediumTypeface());
        messageText.setTypeface(getRobotoRegularTypeface());
        ssidEdit.setTypeface(getRobotoRegularTypeface());
        ssidEdit.setEmojiEdit(false);
        //Tapping on [Cancel]
        cancelButton.setOnClickListener(this::onClick);
        //Tapping on [Connect]
        connectButton.setOnClickListener(this::onClick);

        if (DeviceState.getInstance().isStateHphw()) {
            messageText.setText(LanguageManager.getInstance().formatString("P30604"));
            cancelButton.setText(LanguageManager.getInstance().formatString("P30605"));
            connectButton.setText(LanguageManager.getInstance().formatString("P30606"));
            // The hint reuses the same key as the message text in each branch.
            ssidEdit.setHintText(LanguageManager.getInstance().formatString("P30604"), this.getContext());
        } else {
            messageText.setText(LanguageManager.getInstance().formatString("P30601"));
            cancelButton.setText(LanguageManager.getInstance().formatString("P30602"));
            connectButton.setText(LanguageManager.getInstance().formatString("P30603"));
            ssidEdit.setHintText(LanguageManager.getInstance().formatString("P30601"), this.getContext());
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", BaseActivity.getDeviceModelPrefix() +  "V2\u30e2\u30b8\u30e5\u30fc\u30eb_SSID\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\u5165\u529b\u753b\u9762");
        logScreenView(getActivity(),bundle);
    }

    /**
     * Returns true only for 1 to 63 characters with nothing flagged by containsInvalidAsciiChars.
     * An empty or null string reports T0001. A string of 1 to 63 characters with a flagged
     * character reports T5401. Every longer string returns false. Key P30601 is passed into each
     * message as the field name.
     */
    private boolean validatePassword(String strPass) {
        if (TextUtils.isEmpty(strPass)) {
            // No password entered
            String enterPassMsg = LanguageManager.getInstance().formatString("T0001", LanguageManager.getInstance().formatString("P30601"));
            listener.onValidationError(enterPassMsg, this);
            return false;
        }

        if (strPass.length() >= 1 && strPass.length() <= 63) {
            // Password contains characters that are not allowed
            if (CommonUtils.containsInvalidAsciiChars(strPass)) {
                String errorMsg = LanguageManager.getInstance().formatString("T5401", LanguageManager.getInstance().formatString("P30601"));
                listener.onValidationError(errorMsg, this);
                return false;
            }
            return true;
        }

        // Length out of range; a 64-character value passing the hex check is rejected without a message
        if (strPass.length() != 64 || !CommonUtils.isSha256Hex(strPass)) {
            // The bounds "1" and "64" are passed as message arguments. A 70-character string
            // therefore reports this message and returns false.
            String errorMsg = LanguageManager.getInstance().formatString("T0003", LanguageManager.getInstance().formatString("P30601"), "1", "64");
            listener.onValidationError(errorMsg, this);
        }
        return false;
    }

    //Set listener
    public void setListener(SsidPasswordInputDialogListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        // The lock is keyed by the class's simple name. When it is refused, neither validation nor
        // any callback runs.
        if (!MainApplication.getInstance().lockAction(getContext(), V2ModuleRouterSSIDPasswordInputDialog.class.getSimpleName())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.builtin_v2_module_router_ssid_pwd_input_connect_bt) {
            //Pressing [Connect] when nothing or invalid password is input
            if (!validatePassword(ssidEdit.getText() == null ? "" : ssidEdit.getText().toString())) return;

            //Pressing [Connect]
            if (listener != null) {
                // Passes the text exactly as typed, without trimming.
                listener.onConnectClicked(this, ssidEdit.getText().toString());
            }
        } else if (id == R.id.builtin_v2_module_router_ssid_pwd_input_cancel_bt) {
            if (listener != null) {
                listener.onCancelClicked(this);
            }
        }
    }

    //Interface
    public interface SsidPasswordInputDialogListener {
        //Handle error of pass word validation
        void onValidationError(String msg, V2ModuleRouterSSIDPasswordInputDialog dialog);

        //User tap [Cancel] button
        void onCancelClicked(V2ModuleRouterSSIDPasswordInputDialog dialog);

        //User tap [Connect] button
        void onConnectClicked(V2ModuleRouterSSIDPasswordInputDialog dialog, String ssidPass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must be present because getString is called on them directly. A missing
        // "SSIDName" falls back to empty.
        ssidName = bundle.getString("SSIDName", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_v2_module_router_ssid_pwd_input,container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());
        titleText = view.findViewById(R.id.builtin_v2_module_router_ssid_pwd_input_title);
        messageText = view.findViewById(R.id.builtin_v2_module_router_ssid_pwd_input_message);
        ssidEdit = view.findViewById(R.id.builtin_v2_module_router_ssid_pwd_input_ssid_edit);
        cancelButton = view.findViewById(R.id.builtin_v2_module_router_ssid_pwd_input_cancel_bt);
        connectButton = view.findViewById(R.id.builtin_v2_module_router_ssid_pwd_input_connect_bt);

        // Removes the title area and clears the window background. onResume later replaces that
        // background with main_new_nano_dialog_bg.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        // Runs on every resume. The window is pinned to the bottom at full width, with a height of
        // 95.2% of the display, so 2000 px gives 1904.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams wParams = window.getAttributes();
        wParams.gravity = Gravity.BOTTOM;
        wParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wParams.height = (int) (size.y * 0.952);
        window.setAttributes(wParams);
    }
}
