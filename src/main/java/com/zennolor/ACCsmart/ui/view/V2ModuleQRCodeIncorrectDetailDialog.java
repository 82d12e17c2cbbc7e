/*
 * Shows details for an incorrectly formatted QR code: an error code, two messages, a QR
 * illustration picked by device state, and two tappable texts forwarded to a
 * QrIncorrectDetailListener. onCreate reads the error code from the fragment arguments, and
 * onAttach keeps the context. onCreateView binds the views through bindViews before initContent
 * fills the texts, logs a screen view and sets which QR images are visible. onResume sizes the
 * window, giving STATE_NONE a taller window than every other state.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class V2ModuleQRCodeIncorrectDetailDialog extends BaseDialog {
    /**
     * Set in onAttach and used only for the screen-view log.
     */
    private Context context;
    /**
     * Empty unless the arguments carry EXTRA_BUNDLE_ERROR_KEY; it is shown as is in errorCodeText.
     */
    String errorCode = "";
    private AutoSizeTextView errorCodeText;
    private QrIncorrectDetailListener listener;
    private AutoSizeTextView messageSecondText;
    private AutoSizeTextView messageText;
    private ImageView qr1;
    private ImageView qr2;
    private ImageView qr3;
    private ImageView qrBorder;
    private ImageView qrHphw;
    private ImageView qrRc;
    private NestedScrollView scrollView;
    private AutoSizeTextView titleText;
    private AutoSizeTextView tryAgainText;
    private AutoSizeTextView tryBtText;

    /**
     * Nothing in this class dismisses the dialog; each callback gets the instance to act on.
     */
    public interface QrIncorrectDetailListener {
        void onTryAgainClick(V2ModuleQRCodeIncorrectDetailDialog v2ModuleQRCodeIncorrectDetailDialog);

        void onTryBtClick(V2ModuleQRCodeIncorrectDetailDialog v2ModuleQRCodeIncorrectDetailDialog);
    }

    private void initContent() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "V2モジュール_不正フォーマット詳細画面");
        logScreenView(this.context, bundle);
        String secondMessage;
        setStyle(1, 0);
        if (DeviceState.getInstance().isStateHphw()) {
            this.titleText.setText(LanguageManager.getInstance().formatString("P29607"));
            this.messageText.setText(LanguageManager.getInstance().formatString("P29608"));
            // The HPHW second message joins P29613 and P29609 with no separator and puts P29610 on
            // a new line; the default one is P29603, a newline, then P29606.
            secondMessage = LanguageManager.getInstance().formatString("P29613") + LanguageManager.getInstance().formatString("P29609") + "\n" + LanguageManager.getInstance().formatString("P29610");
            this.tryAgainText.setText(LanguageManager.getInstance().formatString("P29611"));
            this.tryBtText.setText(LanguageManager.getInstance().formatString("P29612"));
        } else {
            this.titleText.setText(LanguageManager.getInstance().formatString("P29601"));
            this.messageText.setText(LanguageManager.getInstance().formatString("P29602"));
            secondMessage = LanguageManager.getInstance().formatString("P29603") + "\n" + LanguageManager.getInstance().formatString("P29606");
            this.tryAgainText.setText(LanguageManager.getInstance().formatString("P29604"));
            this.tryBtText.setText(LanguageManager.getInstance().formatString("P29605"));
        }
        // An empty error code leaves the error code view blank rather than hidden.
        this.errorCodeText.setText(this.errorCode);
        this.messageSecondText.setText(secondMessage);
        // Overrides the medium typeface that onCreateView applied to the whole tree, so only this
        // message is regular.
        this.messageSecondText.setTypeface(getRobotoRegularTypeface());
        this.tryAgainText.setOnClickListener(this::onClick);
        this.tryBtText.setOnClickListener(this::onClick);
        // Branch order matters: STATE_NONE and the built-in wired state are checked before HPHW. A
        // branch sets only the views it lists, and any other view keeps its layout state.
        if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE || DeviceState.getInstance().isStateBuiltInWiredAc()) {
            // qr2 is shared by this branch and the WAC branch, so each one sets its own image
            // instead of relying on the layout.
            this.qr1.setVisibility(View.VISIBLE);
            this.qr2.setVisibility(View.VISIBLE);
            this.qr2.setImageResource(R.drawable.builtin_v2_module_dialog_qr);
            this.qrRc.setVisibility(View.GONE);
            this.qrBorder.setVisibility(View.GONE);
            this.qrHphw.setVisibility(View.GONE);
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_CAC_MODULE) {
            // Only qr3 is made visible here; qr1 and qr2 are not touched.
            this.qr3.setVisibility(View.VISIBLE);
            this.qrRc.setVisibility(View.GONE);
            this.qrBorder.setVisibility(View.GONE);
            this.qrHphw.setVisibility(View.GONE);
        } else if (DeviceState.getInstance().getState() == DeviceState.STATE_WAC) {
            this.qr2.setVisibility(View.VISIBLE);
            this.qr2.setImageResource(R.drawable.pic_qr_wac);
            this.qrRc.setVisibility(View.GONE);
            this.qrBorder.setVisibility(View.GONE);
            this.qrHphw.setVisibility(View.GONE);
        } else if (DeviceState.getInstance().isStateHphw()) {
            // HPHW hides every other QR image, including the three generic ones, and shows only
            // its own.
            this.qrHphw.setVisibility(View.VISIBLE);
            this.qr1.setVisibility(View.GONE);
            this.qr2.setVisibility(View.GONE);
            this.qr3.setVisibility(View.GONE);
            this.qrRc.setVisibility(View.GONE);
            this.qrBorder.setVisibility(View.GONE);
        } else {
            // Any remaining state shows the RC QR image with its border frame and hides the rest.
            this.qr1.setVisibility(View.GONE);
            this.qr2.setVisibility(View.GONE);
            this.qr3.setVisibility(View.GONE);
            this.qrHphw.setVisibility(View.GONE);
            this.qrRc.setVisibility(View.VISIBLE);
            this.qrBorder.setVisibility(View.VISIBLE);
        }
        disableBackDismiss();
    }

    /**
     * Looks up views by id in the inflated layout; initContent relies on these fields, so this has
     * to run first.
     */
    private void bindViews(View view) {
        this.titleText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_title);
        this.errorCodeText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_error_code);
        this.messageText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_message);
        this.messageSecondText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_message_second);
        this.qr1 = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_qr1);
        this.qr2 = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_qr2);
        this.qr3 = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_qr3);
        this.qrRc = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_qr_rc);
        this.qrBorder = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_qr_border);
        this.tryAgainText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_try_again);
        this.tryBtText = view.findViewById(R.id.builtin_v2_module_qr_incorrect_detail_try_bt);
        this.scrollView = view.findViewById(R.id.v2_module_qr_incorrect_detail_scroll);
        this.qrHphw = view.findViewById(R.id.hphw_qr_incorrect_detail_qr);
    }

    public void setListener(QrIncorrectDetailListener qrIncorrectDetailListener) {
        this.listener = qrIncorrectDetailListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Dispatches by view id; with no listener set, taps on either text do nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.builtin_v2_module_qr_incorrect_detail_try_again) {
            if (this.listener != null) {
                this.listener.onTryAgainClick(this);
            }
        } else if (view.getId() == R.id.builtin_v2_module_qr_incorrect_detail_try_bt) {
            if (this.listener != null) {
                this.listener.onTryBtClick(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments, errorCode stays the empty string from its initializer.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // A missing key also yields the empty-string default.
            this.errorCode = arguments.getString("EXTRA_BUNDLE_ERROR_KEY", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_v2_module_qr_incorrect_detail, viewGroup);
        CommonUtils.applyTypefaceRecursively((ViewGroup) inflate, getRobotoMediumTypeface());
        bindViews(inflate);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        // Called after bindViews, so every field it writes is already set.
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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is 91.4% of the display in both cases. Height is 93.6% for STATE_NONE and 83.6%
        // otherwise, so a 1080 x 2000 display gives 987 x 1872 or 987 x 1672 px.
        if (DeviceState.getInstance().getState() == DeviceState.STATE_NONE) {
            getDialog().getWindow().setLayout((int) (((double) displayMetrics.widthPixels) * 0.914d), (int) (((double) displayMetrics.heightPixels) * 0.936d));
        } else {
            getDialog().getWindow().setLayout((int) (((double) displayMetrics.widthPixels) * 0.914d), (int) (((double) displayMetrics.heightPixels) * 0.836d));
        }
    }
}
