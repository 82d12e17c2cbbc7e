/*
 * Dialog fragment built on BaseDialog that asks the user to confirm a TKIP connection, with a
 * title, subtitle, three message lines and two buttons. onCreateView inflates the layout, applies
 * the medium typeface to the whole tree, looks up the views, sets a rounded background and calls
 * setupViews. setupViews fills in LanguageManager strings (one key set when DeviceState reports
 * isStateHphw, another otherwise), wires the buttons, turns off back dismissal and logs a screen
 * view. Taps pass the app's lockAction gate and are passed on to ConfirmListener together with the
 * popup. onResume sizes the window to 91.4% of the screen width.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.DeviceState;

public class V2ModuleAgreeTKIPConnectConfirmPopup extends BaseDialog {

    public static final String TAG = V2ModuleAgreeTKIPConnectConfirmPopup.class.getSimpleName();

    private AutoSizeTextView titleText;
    private AutoSizeTextView secTitleText;
    private AutoSizeTextView messageFirst;
    private AutoSizeTextView messageSecond;
    private AutoSizeTextView messageLast;

    private AutoSizeTextView changeButton;
    private AutoSizeTextView connectButton;

    /**
     * May stay null. Taps are then ignored once they pass the lock check.
     */
    ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Writes to the view fields, so it must run after onCreateView has looked them up.
     */
    private void setupViews() {
        super.setStyle(STYLE_NO_TITLE, 0);
        // Which text set is shown depends on DeviceState at creation time.
        if (DeviceState.getInstance().isStateHphw()) {
            titleText.setText(LanguageManager.getInstance().formatString("P30508"));
            secTitleText.setText(LanguageManager.getInstance().formatString("P30509"));
            messageFirst.setText(LanguageManager.getInstance().formatString("P30510"));
            messageSecond.setText(LanguageManager.getInstance().formatString("P30511"));
            messageLast.setText(LanguageManager.getInstance().formatString("P30512"));
            changeButton.setText(LanguageManager.getInstance().formatString("P30513"));
            connectButton.setText(LanguageManager.getInstance().formatString("P30514"));
        }else {
            titleText.setText(LanguageManager.getInstance().formatString("P30501"));
            secTitleText.setText(LanguageManager.getInstance().formatString("P30502"));
            messageFirst.setTypeface(getRobotoRegularTypeface());
            messageSecond.setTypeface(getRobotoRegularTypeface());
            messageLast.setTypeface(getRobotoRegularTypeface());
            messageFirst.setText(LanguageManager.getInstance().formatString("P30503"));
            messageSecond.setText(LanguageManager.getInstance().formatString("P30504"));
            messageLast.setText(LanguageManager.getInstance().formatString("P30505"));
            changeButton.setText(LanguageManager.getInstance().formatString("P30506"));
            connectButton.setText(LanguageManager.getInstance().formatString("P30507"));
        }
        // Replaces the medium typeface that onCreateView applied, for the three message lines, in
        // both branches.
        messageFirst.setTypeface(getRobotoRegularTypeface());
        messageSecond.setTypeface(getRobotoRegularTypeface());
        messageLast.setTypeface(getRobotoRegularTypeface());

        changeButton.setOnClickListener(this::onClick);
        connectButton.setOnClickListener(this::onClick);

        disableBackDismiss();
        // The screen name is the device model prefix followed by a fixed string.
        Bundle params = new Bundle();
        params.putString("screen_name", BaseActivity.getDeviceModelPrefix()
                + "V2\u30e2\u30b8\u30e5\u30fc\u30eb_TKIP\u306e\u63a5\u7d9a\u540c\u610f\u30dd\u30c3\u30d7\u753b\u9762");
        logScreenView(this.getActivity(), params);
    }

    /**
     * The lock check comes first. The popup itself is passed to the listener, and nothing here
     * dismisses it.
     */
    public void onClick(View v) {
        if (!MainApplication.getInstance().lockAction(getContext(), V2ModuleAgreeTKIPConnectConfirmPopup.class.getSimpleName())) {
            return;
        }

        int i = v.getId();
        if (i == R.id.builtin_v2_module_tkip_connect_agree_confirm_change_bt) {
            if (listener != null) {
                listener.onChange(this);
            }
        } else if (i == R.id.builtin_v2_module_tkip_connect_agree_confirm_connect_bt) {
            if (listener != null) {
                listener.onConnect(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_v2_module_tkip_connect_agree_confirm, container);
        // The layout root must be a ViewGroup, or this cast throws ClassCastException.
        CommonUtils.applyTypefaceRecursively((ViewGroup) v, getRobotoMediumTypeface());
        titleText = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_title);
        secTitleText = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_sec_title);
        messageFirst = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_message_fist);
        messageSecond = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_message_second);
        messageLast = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_message_last);

        changeButton = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_change_bt);
        connectButton = v.findViewById(R.id.builtin_v2_module_tkip_connect_agree_confirm_connect_bt);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        setupViews();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 px wide gives a dialog width of 987 (1080 × 0.914 = 987.12,
        // truncated). The height wraps the content.
        int dialogWidth = (int) (dm.widthPixels * 0.914);
        getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the popup so the handler can act on it, for example by dismissing it.
     */
    public interface ConfirmListener {
        void onConnect(V2ModuleAgreeTKIPConnectConfirmPopup confirm);
        void onChange(V2ModuleAgreeTKIPConnectConfirmPopup confirm);
    }

}
