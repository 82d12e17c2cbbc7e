/*
 * Shows a dialog telling the user a scanned QR code was not accepted, with the error key passed in
 * its arguments. onAttach keeps the context, onCreate reads the error key, and onCreateView
 * inflates the layout, binds the text views and then calls setupContent. setupContent logs the
 * screen view, fills the localized texts and wires the try button. onResume sizes the window as a
 * share of the display, and a tap on the try button is handed to the OnTryListener given through
 * setListener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class TAW2_A2WQRCodeIncorrectDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = TAW2_A2WQRCodeIncorrectDialog.class.getSimpleName();
    private AutoSizeTextView titleText;
    private AutoSizeTextView errorCodeText;
    private AutoSizeTextView messageText;
    private AutoSizeTextView secondMessageText;
    private AutoSizeTextView tryButton;
    OnTryListener listener;
    /**
     * Stays empty when the dialog has no arguments or no error key, so the error code line is then
     * blank.
     */
    String errorKey = "";

    /**
     * Kept from onAttach, which the fragment lifecycle runs before onCreateView, so setupContent
     * can log the screen view with it.
     */
    private Context context;

    /**
     * Must run after the views are bound in onCreateView, since every step writes to those fields;
     * texts come from LanguageManager keys, while the error code line shows the raw key from the
     * arguments.
     */
    private void setupContent() {
        Bundle params = new Bundle();
        params.putString("screen_name",
                "TAW2_A2WQR\u30b3\u30fc\u30c9\u4e0d\u6b63\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u753b\u9762");
        logScreenView(context, params);

        setStyle(STYLE_NO_TITLE, 0);

        titleText.setText(LanguageManager.getInstance().formatString("P41201"));
        errorCodeText.setText(errorKey);
        messageText.setText(LanguageManager.getInstance().formatString("P41202"));
        secondMessageText.setText(LanguageManager.getInstance().formatString("P41203"));
        secondMessageText.setTypeface(getRobotoRegularTypeface());
        tryButton.setText(LanguageManager.getInstance().formatString("P41204"));
        tryButton.setOnClickListener(this);
        disableBackDismiss();
    }

    public void setListener(OnTryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.taw2_a2w_qr_incorrect_detail_try_bt) {
            // With no listener set the tap does nothing and the dialog stays open.
            if (listener != null) {
                listener.onTryClicked(TAW2_A2WQRCodeIncorrectDialog.this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments(); // 獲取dialog參數
        if (args != null) {
            errorKey = args.getString("EXTRA_BUNDLE_ERROR_KEY", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_a2w_qr_code_incorrect, container);
        // Apply Medium typeface to the entire dialog
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());
        titleText = view.findViewById(R.id.taw2_a2w_qr_incorrect_detail_title);
        errorCodeText = view.findViewById(R.id.taw2_a2w_qr_incorrect_detail_error_code);
        messageText = view.findViewById(R.id.taw2_a2w_qr_incorrect_detail_message);
        secondMessageText = view.findViewById(R.id.taw2_a2w_qr_incorrect_detail_message_second);
        tryButton = view.findViewById(R.id.taw2_a2w_qr_incorrect_detail_try_bt);
        this.getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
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

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        // The window is 91.4% of the display width and 65.6% of its height, truncated: a 1080 by
        // 2340 display gives 987 by 1535 pixels.
        getDialog().getWindow().setLayout((int) (w * 0.914), (int) (h * 0.656));

    }

    public interface OnTryListener {
        void onTryClicked(TAW2_A2WQRCodeIncorrectDialog dialog);
    }
}
