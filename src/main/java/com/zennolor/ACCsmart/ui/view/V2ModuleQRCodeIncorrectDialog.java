/*
 * Shows an error dialog for a rejected QR code. onCreateView inflates the layout, reads the error
 * code from the arguments, binds every view and then calls populateContent. populateContent logs
 * the screen view, fills the texts from LanguageManager keys and wires the three tappable views to
 * onClick. The window height is not fixed: populateContent queues a one-shot layout listener on
 * each content view, and each listener adds that view's share to the shared heightOffset2. The
 * bottomSpace listener, registered last, applies the total to the window. Taps pass the
 * application-wide lockAction gate before reaching the QrIncorrectDialogListener given to
 * setListener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.DeviceState;

/**
 * V2 Module QR Code Incorrect dialog
 */

public class V2ModuleQRCodeIncorrectDialog extends BaseDialog {

    private AutoSizeTextView titleText;
    private View titleSpace;
    private ImageView moreButton;
    private View moreButtonSpace;
    private AutoSizeTextView errorCodeText;
    private View errorCodeSpace;
    private AutoSizeTextView messageText;
    private View messageSpace;
    private AutoSizeTextView tryAgainText;
    private View tryAgainSpace;
    private AutoSizeTextView tryButton;
    private View bottomSpace;

    /**
     * Set through setListener and may stay null, in which case onClick drops the tap after the
     * lock check.
     */
    QrIncorrectDialogListener listener;

    /**
     * Captured in onAttach and used for screen logging in populateContent, so the dialog must be
     * attached before its view is built.
     */
    private Context context;
    /**
     * Filled from the "errorCodeKey" argument in onCreateView and stays empty when there are no
     * arguments.
     */
    private String errorCode = "";

    // Accumulated height of the measured views, used to size the dialog window
    private int heightOffset2 = 0;

    public static final String TAG = "V2ModuleQRCodeIncorrectDialog";

    /**
     * Must run after onCreateView has bound the view fields, since every step here dereferences
     * them.
     */
    private void populateContent() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "V2\u30e2\u30b8\u30e5\u30fc\u30eb_QR\u30b3\u30fc\u30c9\u4e0d\u6b63\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u753b\u9762");
        logScreenView(context,bundle);


        setStyle(STYLE_NO_TITLE, 0);

        errorCodeText.setText(errorCode);
        //tapping on [More] button
        moreButton.setOnClickListener(this::onClick);
        //tapping on [Try Again] text
        tryAgainText.setOnClickListener(this::onClick);
        //Tapping on [Try] Button
        tryButton.setOnClickListener(this::onClick);

        // The Hphw device state selects keys P29505 to P29508, and any other state uses P29501 to
        // P29504. Both branches fill the same four views.
        if (DeviceState.getInstance().isStateHphw()) {
            titleText.setText(LanguageManager.getInstance().formatString("P29505"));
            messageText.setText(LanguageManager.getInstance().formatString("P29506"));
            tryAgainText.setText(LanguageManager.getInstance().formatString("P29507"));
            tryButton.setText(LanguageManager.getInstance().formatString("P29508"));
        }else{
            titleText.setText(LanguageManager.getInstance().formatString("P29501"));
            messageText.setText(LanguageManager.getInstance().formatString("P29502"));
            tryAgainText.setText(LanguageManager.getInstance().formatString("P29503"));
            tryButton.setText(LanguageManager.getInstance().formatString("P29504"));

            moreButton.setOnClickListener(this::onClick);
            //tapping on [Try Again] text
            tryAgainText.setOnClickListener(this::onClick);
            //Tapping on [Try] Button
            tryButton.setOnClickListener(this::onClick);
        }
        errorCodeText.setText(errorCode);

        disableBackDismiss();

        // The sum is reset before the listeners are queued, so a rebuilt view starts from zero.
        // Eleven views are measured, and only the last call passes true. The window is therefore
        // resized once, with the share of the ten views registered before bottomSpace already
        // added.
        heightOffset2 = 0;
        measureViewOffset(titleText, false);
        measureViewOffset(titleSpace, false);
        measureViewOffset(moreButtonSpace, false);
        measureViewOffset(errorCodeText, false);
        measureViewOffset(errorCodeSpace, false);
        measureViewOffset(messageText, false);
        measureViewOffset(messageSpace, false);
        measureViewOffset(tryAgainText, false);
        measureViewOffset(tryAgainSpace, false);
        measureViewOffset(tryButton, false);
        measureViewOffset(bottomSpace, true);
    }

    /**
     * Adds one view's height to heightOffset2 on the next global layout. A view whose
     * ConstraintLayout percent height is below 1 contributes that fraction of the screen height
     * scaled by 0.496, truncated to int. For example, 0.1 on a 2000-pixel screen adds
     * (int)(0.1*2000*0.496) = 99. The library default of 1, or missing layout params, falls back
     * to the measured getHeight(). With setDialogLayout true, the window is then sized and the sum
     * cleared.
     */
    private void measureViewOffset(final View view, final boolean setDialogLayout) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that later layout passes do not add the
                // same view again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                if (params != null){
                    float percentageHeight = params.matchConstraintPercentHeight;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    if (percentageHeight < 1){
                        heightOffset2 = (int) (heightOffset2 + percentageHeight * displayMetrics.heightPixels * 0.496);
                    }else{
                        heightOffset2 += view.getHeight();
                    }
                }else{
                    heightOffset2 += view.getHeight();
                }

                if (setDialogLayout) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Width is 96% of screen width, so 1080 px gives (int)(1036.8) = 1036. Height
                    // is whatever the listeners have summed so far.
                    getDialog().getWindow().setLayout(
                            (int)(displayMetrics.widthPixels * 0.960),
                            heightOffset2
                    );
                    // Cleared so that a later measuring round begins from zero.
                    heightOffset2 = 0;
                }
            }
        });
    }

    //Set listener
    public void setListener(QrIncorrectDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * When lockAction refuses the action for this dialog's tag, the tap is ignored. Otherwise the
     * view id picks exactly one listener callback.
     */
    public void onClick(View v) {
        if (!MainApplication.getInstance().lockAction(getContext(), getTag())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.builtin_v2_module_qr_incorrect_more_bt) {
            if (listener != null) {
                listener.onMoreClicked(this);
            }
        } else if (id == R.id.builtin_v2_module_qr_incorrect_try_again) {
            if (listener != null) {
                listener.onTryAgainClicked(this);
            }
        } else if (id == R.id.builtin_v2_module_qr_incorrect_try_bt) {
            if (listener != null) {
                listener.onTryClicked(this);
            }
        }
    }

    //Interface
    public interface QrIncorrectDialogListener {
        //User tap on [More] button
        void onMoreClicked(V2ModuleQRCodeIncorrectDialog dialog);

        //User tap on [Try Again] text
        void onTryAgainClicked(V2ModuleQRCodeIncorrectDialog dialog);

        //User tap on [Try] button
        void onTryClicked(V2ModuleQRCodeIncorrectDialog dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The error code is read right after inflation because populateContent, called below,
        // writes it into errorCodeText.
        View view = inflater.inflate(R.layout.dialog_v2_module_qr_incorrect,container);

        Bundle bundle = getArguments();
        if (bundle != null ) {
            errorCode = bundle.getString("errorCodeKey", "");
        }

        // The medium font is applied to the whole tree, and populateContent sets no other font, so
        // every text view keeps it.
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());

        titleText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_title);
        titleSpace = view.findViewById(R.id.builtin_v2_module_qr_incorrect_title_space);
        moreButton = view.findViewById(R.id.builtin_v2_module_qr_incorrect_more_bt);
        moreButtonSpace = view.findViewById(R.id.builtin_v2_module_qr_incorrect_more_bt_space);
        errorCodeText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_error_code);
        errorCodeSpace = view.findViewById(R.id.builtin_v2_module_qr_incorrect_error_code_space);
        messageText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_message);
        messageSpace = view.findViewById(R.id.builtin_v2_module_qr_incorrect_message_space);
        tryAgainText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_try_again);
        tryAgainSpace = view.findViewById(R.id.builtin_v2_module_qr_incorrect_try_again_space);
        tryButton = view.findViewById(R.id.builtin_v2_module_qr_incorrect_try_bt);
        bottomSpace = view.findViewById(R.id.v2_module_qr_incorrect_space);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        // Runs last so that the bound views and errorCode are ready.
        populateContent();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
