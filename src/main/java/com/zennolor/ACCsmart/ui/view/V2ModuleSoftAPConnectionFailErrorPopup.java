/*
 * Shows a two-button error popup for a failed soft AP connection. onCreateView binds five text
 * views and calls setupContent, which logs the screen, fills the localised texts P29801 to P29804
 * and errorCodeText, and wires both buttons to onClick. When the saved language name is "my",
 * applyBurmeseFont swaps the font on the four localised texts. onResume sets the window size as
 * fractions of the screen. Taps pass the lockAction gate before reaching the
 * SoftApConnectionFailPopupListener, if one is set.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * Soft AP connection failure error popup
 */

public class V2ModuleSoftAPConnectionFailErrorPopup extends BaseDialog {

    /**
     * Captured in onAttach and used for screen logging and the language lookup, so the popup must
     * be attached before setupContent runs.
     */
    private Context context;
    private String errorCode = "";

    //Views
    private AutoSizeTextView titleText;
    private AutoSizeTextView messageText;
    private AutoSizeTextView leftButton;
    private AutoSizeTextView rightButton;
    private AutoSizeTextView errorCodeText;

    /**
     * May stay null, and onClick then ignores taps after the lock check.
     */
    SoftApConnectionFailPopupListener listener;
    public static final String TAG = "V2ModuleSoftAPConnectionFailErrorPopup";

    /**
     * Must run after the views are bound in onCreateView. The font swap comes last so it overrides
     * the medium font applied to the tree.
     */
    private void setupContent() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "V2\u30e2\u30b8\u30e5\u30fc\u30eb_\u30bd\u30d5\u30c8AP\u63a5\u7d9a\u30a8\u30e9\u30fc\u30dd\u30c3\u30d7");
        logScreenView(context,bundle);

        setStyle(STYLE_NO_TITLE, 0);

        titleText.setText(LanguageManager.getInstance().formatString("P29801"));
        errorCodeText.setText(errorCode);
        messageText.setText(LanguageManager.getInstance().formatString("P29802"));
        leftButton.setText(LanguageManager.getInstance().formatString("P29803"));
        rightButton.setText(LanguageManager.getInstance().formatString("P29804"));
        //Tapping on left button
        leftButton.setOnClickListener(this::onClick);
        //Tapping on right button
        rightButton.setOnClickListener(this::onClick);
        disableBackDismiss();
        applyBurmeseFont();
    }

    /**
     * Only the language name "my" triggers the swap. errorCodeText keeps the medium font in every
     * language. getLanguageName must not return null, because equals is called on its result.
     */
    private void applyBurmeseFont() {
        String languageName = PreferencesUtil.getLanguageName(context);
        if (languageName.equals("my")) {
            titleText.setTypeface(getNotoSansMyanmarRegularTypeface());
            messageText.setTypeface(getNotoSansMyanmarRegularTypeface());
            leftButton.setTypeface(getNotoSansMyanmarRegularTypeface());
            rightButton.setTypeface(getNotoSansMyanmarRegularTypeface());
        }
    }

    //Set listener
    public void setListener(SoftApConnectionFailPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onClick(View v) {
        // The lock is keyed by TAG. A refused lock drops the tap before any listener call.
        if (!MainApplication.getInstance().lockAction(getContext(), TAG)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.builtin_v2_module_soft_ap_connection_failed_error_left_bt) {
            if (listener != null) {
                listener.onLeftClicked(this);
            }
        } else if (id == R.id.builtin_v2_module_soft_ap_connection_failed_error_right_bt) {
            if (listener != null) {
                listener.onRightClicked(this);
            }
        }
    }

    //Interface
    public interface SoftApConnectionFailPopupListener {
        //Right button
        void onRightClicked(V2ModuleSoftAPConnectionFailErrorPopup dialog);

        //Left button
        void onLeftClicked(V2ModuleSoftAPConnectionFailErrorPopup dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_v2_module_soft_ap_connection_failed_error,container);
        // Applied to the whole tree first, so applyBurmeseFont can later override individual
        // views.
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());
        titleText = view.findViewById(R.id.builtin_v2_module_soft_ap_connection_failed_error_title);
        messageText = view.findViewById(R.id.builtin_v2_module_soft_ap_connection_failed_error_message);
        leftButton = view.findViewById(R.id.builtin_v2_module_soft_ap_connection_failed_error_left_bt);
        rightButton = view.findViewById(R.id.builtin_v2_module_soft_ap_connection_failed_error_right_bt);
        errorCodeText = view.findViewById(R.id.builtin_v2_module_soft_ap_connection_failed_error_code);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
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
        // Re-applied on every resume. A 1080x2400 screen gives a window of (int)(987.12) = 987 by
        // (int)(1586.4) = 1586 pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getDialog().getWindow().setLayout(
                (int)(displayMetrics.widthPixels * 0.914),
                (int)(displayMetrics.heightPixels * 0.661)
        );
    }
}
