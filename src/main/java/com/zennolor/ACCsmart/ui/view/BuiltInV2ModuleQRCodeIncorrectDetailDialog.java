/*
 * Shows a dialog with a title, an error code from the arguments, a message, a second message
 * joined from two LanguageManager texts, two images and two tappable labels. onCreate reads the
 * error code. onCreateView inflates and binds the layout and calls setUpViews to fill the texts
 * and wire the clicks, and onResume sizes the window to most of the screen height. Taps on the two
 * labels go to a QRCodeIncorrectDetailDialogListener if one is set; with none, taps do nothing and
 * the dialog stays open.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class BuiltInV2ModuleQRCodeIncorrectDetailDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = BuiltInV2ModuleQRCodeIncorrectDetailDialog.class.getSimpleName();

    QRCodeIncorrectDetailDialogListener listener;
    /**
     * Filled from the "EXTRA_BUNDLE_ERROR_KEY" argument in onCreate; it stays empty when there are
     * no arguments and is displayed as is, even when empty.
     */
    String errorCode = "";

    private Unbinder unbinder;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_title)
    AutoSizeTextView builtinV2ModuleQrIncorrectDetailTitle;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_error_code)
    AutoSizeTextView builtinV2ModuleQrIncorrectDetailErrorCode;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_message)
    AutoSizeTextView builtinV2ModuleQrIncorrectDetailMessage;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_message_second)
    AutoSizeTextView builtinV2ModuleQrIncorrectDetailMessageSecond;
    /**
     * Both image views are bound but neither read nor changed by this class.
     */
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_qr_1)
    ImageView builtinV2ModuleQrIncorrectDetailQr1;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_qr_2)
    ImageView builtinV2ModuleQrIncorrectDetailQr2;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_try_again)
    AutoSizeTextView builtinV2ModuleQrIncorrectDetailTryAgain;
    @BindView(R.id.builtin_v2_module_qr_incorrect_detail_try_bt)
    AutoSizeTextView builtinV2ModuleQrIncorrectDetailTryBt;

    private void setUpViews() {
        setStyle(STYLE_NO_TITLE, 0);

        builtinV2ModuleQrIncorrectDetailTitle.setText(LanguageManager.getInstance().getMessage("P29601"));
        builtinV2ModuleQrIncorrectDetailErrorCode.setText(errorCode);
        builtinV2ModuleQrIncorrectDetailMessage.setText(LanguageManager.getInstance().getMessage("P29602"));
        // Joins two texts with a newline so they show as two lines in one view. That view then
        // gets the regular typeface, replacing the medium one that onCreateView applies to the
        // whole tree.
        StringBuilder messageSecond = new StringBuilder();

        messageSecond.append(LanguageManager.getInstance().getMessage("P29603"));
        messageSecond.append("\n");
        messageSecond.append(LanguageManager.getInstance().getMessage("P29606"));

        builtinV2ModuleQrIncorrectDetailMessageSecond.setText(messageSecond.toString());
        builtinV2ModuleQrIncorrectDetailMessageSecond.setTypeface(getRobotoRegularTypeface());
        builtinV2ModuleQrIncorrectDetailTryAgain.setText(LanguageManager.getInstance().getMessage("P29604"));
        builtinV2ModuleQrIncorrectDetailTryAgain.setOnClickListener(this);
        builtinV2ModuleQrIncorrectDetailTryBt.setText(LanguageManager.getInstance().getMessage("P29605"));
        builtinV2ModuleQrIncorrectDetailTryBt.setOnClickListener(this);
        disableBackDismiss();
        setHeightOffset(0);
    }

    public void setListener(QRCodeIncorrectDetailDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // No branch dismisses the dialog, so closing it is entirely up to the listener.
        switch (view.getId()) {
            case R.id.builtin_v2_module_qr_incorrect_detail_try_again:
                if (listener != null) {
                    listener.onTryAgainClick(this);
                }
                break;
            case R.id.builtin_v2_module_qr_incorrect_detail_try_bt:
                if (listener != null) {
                    listener.onTryBtClick(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments leave errorCode empty rather than failing.
        if (bundle != null) {
            errorCode = bundle.getString("EXTRA_BUNDLE_ERROR_KEY", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_builtin_v2_module_qr_incorrect_detail, container);
        CommonUtils.applyTypeface((ViewGroup) view, getRobotoMediumTypeface());
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_disable_border);
        setUpViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 91.4% of width by 93.6% of height, truncated: a 1080x1920 display gives 987 by 1797
        // pixels.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.914), (int) (metrics.heightPixels * 0.936));
    }

    /**
     * Each callback receives the dialog, so the implementer can dismiss it from there.
     */
    public interface QRCodeIncorrectDetailDialogListener {
        void onTryAgainClick(BuiltInV2ModuleQRCodeIncorrectDetailDialog dialog);

        void onTryBtClick(BuiltInV2ModuleQRCodeIncorrectDetailDialog dialog);
    }

}
