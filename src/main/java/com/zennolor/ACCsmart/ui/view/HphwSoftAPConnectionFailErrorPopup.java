/*
 * A dialog fragment that reports a failed connection. It shows an error code taken from its
 * arguments together with localized texts, and offers two buttons whose clicks go to an
 * ErrorActionListener. The host must attach the fragment, which stores the context, before
 * onCreate reads the code. onCreateView then binds the views, and setupViews fills them, logs the
 * screen view and wires the clicks. onResume sizes the window relative to the display. Every click
 * must first pass the MainApplication.lockAction gate keyed by TAG, and the dialog never dismisses
 * itself, so the listener must decide what to do with it.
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
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class HphwSoftAPConnectionFailErrorPopup extends BaseDialog implements View.OnClickListener {

    /**
     * Also used as the key passed to lockAction, so clicks in this dialog are gated under this
     * name.
     */
    public static final String TAG = "HphwSoftAPConnectionFailErrorPopup";

    AutoSizeTextView titleView;
    AutoSizeTextView codeView;
    AutoSizeTextView contentView;
    AutoSizeTextView messageView;
    AutoSizeTextView tryAgainButton;
    AutoSizeTextView startButton;

    private Context context;
    /**
     * Stays empty when no arguments or no code are supplied, and the code view then shows blank
     * text.
     */
    private String errorCode = "";

    ErrorActionListener listener;

    @Override
    public void onClick(View v) {
        // If the gate refuses, the click is dropped and neither callback runs.
        if (!MainApplication.getInstance()
                .lockAction(getContext(), TAG)) {
            return;
        }
        if (v.getId() == (R.id.hphw_soft_ap_connection_failed_error_start)) {
            // The listener is optional. Without setListener both buttons do nothing beyond passing
            // the gate.
            if (listener != null) {
                listener.onStartClicked(this);
            }
        } else if (v.getId() == (R.id.hphw_soft_ap_connection_failed_error_try_again)) {
            if (listener != null) {
                listener.onTryAgainClicked(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller must store the code under exactly this key, or the default empty string
            // is used.
            errorCode = bundle.getString("EXTRA_BUNDLE_ERROR_CODE_KEY", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hphw_soft_ap_connection_failed_error, container);

        // Apply typeface
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());

        // setup view
        titleView = view
                .findViewById(R.id.hphw_soft_ap_connection_failed_error_title);
        contentView = view
                .findViewById(R.id.hphw_soft_ap_connection_failed_error_content);
        messageView = view
                .findViewById(R.id.hphw_soft_ap_connection_failed_error_message);
        tryAgainButton = view
                .findViewById(R.id.hphw_soft_ap_connection_failed_error_try_again);
        startButton = view
                .findViewById(R.id.hphw_soft_ap_connection_failed_error_start);
        codeView = view
                .findViewById(R.id.hphw_soft_ap_connection_failed_error_code);

        // set corner
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        // Must run after every findViewById above, because setupViews uses all six views without
        // null checks.
        setupViews();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for logScreenView in setupViews; onAttach runs before onCreateView, so it is set by
        // then.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The int casts truncate. Example: a 1080x2340 display gives 1080*0.914 = 987.12, so 987
        // px wide, and 2340*0.661 = 1546.74, so 1546 px high.
        int dialogWidth = (int) (displayMetrics.widthPixels * 0.914);
        int dialogHeight = (int) (displayMetrics.heightPixels * 0.661);

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    private void setupViews() {
        Bundle mBundle = new Bundle();
        // The screen name given to logScreenView is kept verbatim, since it identifies this popup
        // in the logged events.
        mBundle.putString("screen_name", "V2モジュール_ソフトAP接続エラーポップ");
        logScreenView(context, mBundle);

        setStyle(STYLE_NO_TITLE, 0);

        // title
        titleView.setText(LanguageManager.getInstance().formatString("P29805"));
        // code
        codeView.setText(errorCode);
        // content
        contentView.setText(LanguageManager.getInstance().formatString("P29806"));
        // message
        messageView.setText(LanguageManager.getInstance().formatString("P29807"));
        // Overrides the medium typeface applied recursively in onCreateView, so only the message
        // uses the regular face.
        messageView.setTypeface(getRobotoRegularTypeface());

        // try again button
        tryAgainButton.setText(LanguageManager.getInstance().formatString("P29808"));
        // start button
        startButton.setText(LanguageManager.getInstance().formatString("P29809"));

        // bind listeners
        tryAgainButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        disableBackDismiss();
    }

    public void setListener(ErrorActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the dialog itself, so the receiver can dismiss or reuse it; onClick
     * never dismisses it.
     */
    public interface ErrorActionListener {
        void onStartClicked(HphwSoftAPConnectionFailErrorPopup dialog);
        void onTryAgainClicked(HphwSoftAPConnectionFailErrorPopup dialog);
    }
}
