/*
 * Shows a dialog with a title, an error code taken from the arguments and a message, plus three
 * tappable views: a "more" image and two text labels. onCreate reads the error code. onCreateView
 * inflates and binds the layout and runs setUpViews to fill the texts and attach the clicks, and
 * onResume sizes the window. Every tap first goes through MainApplication.lockAction with this
 * dialog's tag, and only when that returns true is it passed on to the optional
 * QRCodeIncorrectDialogListener; onClick never dismisses the dialog itself.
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
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class BuiltInV2ModuleQRCodeIncorrectDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = BuiltInV2ModuleQRCodeIncorrectDialog.class.getSimpleName();
    QRCodeIncorrectDialogListener listener;
    private Unbinder unbinder;
    /**
     * Read from the "errorCodeKey" argument; it is empty when the key is missing and is displayed
     * as is.
     */
    private String errorCode = "";
    @BindView(R.id.builtin_v2_module_qr_incorrect_title)
    AutoSizeTextView builtinV2ModuleQrIncorrectTitle;
    @BindView(R.id.builtin_v2_module_qr_incorrect_error_code)
    AutoSizeTextView builtinV2ModuleQrIncorrectErrorCode;
    @BindView(R.id.builtin_v2_module_qr_incorrect_message)
    AutoSizeTextView builtinV2ModuleQrIncorrectMessage;
    @BindView(R.id.builtin_v2_module_qr_incorrect_more_bt)
    ImageView builtinV2ModuleQrIncorrectMoreBt;
    @BindView(R.id.builtin_v2_module_qr_incorrect_try_again)
    AutoSizeTextView builtinV2ModuleQrIncorrectTryAgain;
    @BindView(R.id.builtin_v2_module_qr_incorrect_try_bt)
    AutoSizeTextView builtinV2ModuleQrIncorrectTryBt;

    private void setUpViews() {
        this.setStyle(STYLE_NO_TITLE, 0);

        builtinV2ModuleQrIncorrectTitle.setText(LanguageManager.getInstance().getMessage("P29501"));
        builtinV2ModuleQrIncorrectErrorCode.setText(errorCode);
        builtinV2ModuleQrIncorrectMessage.setText(LanguageManager.getInstance().getMessage("P29502"));
        builtinV2ModuleQrIncorrectTryAgain.setText(LanguageManager.getInstance().getMessage("P29503"));
        builtinV2ModuleQrIncorrectTryBt.setText(LanguageManager.getInstance().getMessage("P29504"));
        // The "more" image gets the same click listener, so its taps reach onMoreClick through the
        // shared switch and the lockAction check.
        builtinV2ModuleQrIncorrectMoreBt.setOnClickListener(this);
        builtinV2ModuleQrIncorrectTryAgain.setOnClickListener(this);
        builtinV2ModuleQrIncorrectTryBt.setOnClickListener(this);
        disableBackDismiss();
        setHeightOffset(0);
    }

    public void setListener(QRCodeIncorrectDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // Ignore the click when the application does not accept it for this dialog
        if (!MainApplication.getInstance().lockAction(this.getContext(), this.getTag())) {
            return;
        }
        // Reached only after lockAction has accepted the tap; getTag is the tag given when the
        // fragment was added.
        switch (view.getId()) {
            case R.id.builtin_v2_module_qr_incorrect_more_bt:
                if (listener != null) {
                    listener.onMoreClick(this);
                }
                break;
            case R.id.builtin_v2_module_qr_incorrect_try_again:
                if (listener != null) {
                    listener.onTryAgainClick(this);
                }
                break;
            case R.id.builtin_v2_module_qr_incorrect_try_bt:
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
        // The argument bundle has to be set before the dialog is created, because it is read here
        // without being tested.
        Bundle bundle = getArguments();
        this.errorCode = bundle.getString("errorCodeKey", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_builtin_v2_module_qr_incorrect, container);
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
        // 91.4% of width by 49.6% of height, truncated: a 1080x1920 display gives 987 by 952
        // pixels.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.914), (int) (metrics.heightPixels * 0.496));
    }

    /**
     * Holds one callback per tappable view; each receives the dialog, so the implementer can
     * dismiss it or act on it.
     */
    public interface QRCodeIncorrectDialogListener {
        void onMoreClick(BuiltInV2ModuleQRCodeIncorrectDialog dialog);

        void onTryAgainClick(BuiltInV2ModuleQRCodeIncorrectDialog dialog);

        void onTryBtClick(BuiltInV2ModuleQRCodeIncorrectDialog dialog);
    }
}
