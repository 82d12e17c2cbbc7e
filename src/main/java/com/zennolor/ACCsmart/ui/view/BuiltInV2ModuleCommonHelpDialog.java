/*
 * Shows a fixed dialog with a title, a message and two buttons, all given the text "ERROR" in
 * setupViews after the layout is inflated and bound. Only the try button reaches the listener,
 * through onRetry; the other button gets the same click handler but falls to the default branch
 * and does nothing. onResume sizes the window from the display metrics each time the dialog
 * resumes, and onDestroy releases the bindings made in onCreateView.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;

public class BuiltInV2ModuleCommonHelpDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = BuiltInV2ModuleCommonHelpDialog.class.getSimpleName();

    @BindView(R.id.builtin_v2_module_qr_incorrect_title)
    AutoSizeTextView builtinV2ModuleQrIncorrectTitle;
    @BindView(R.id.builtin_v2_module_qr_incorrect_more_bt)
    AutoSizeTextView builtinV2ModuleQrIncorrectMoreBt;
    @BindView(R.id.builtin_v2_module_qr_incorrect_message)
    AutoSizeTextView builtinV2ModuleQrIncorrectMessage;
    @BindView(R.id.builtin_v2_module_qr_incorrect_try_bt)
    AutoSizeTextView builtinV2ModuleQrIncorrectTryBt;
    /**
     * Package-private with no setter, so only code in this package can assign it; while it is
     * null, the try button does nothing.
     */
    HelpListener listener;
    private Unbinder unbinder;


    private void setupViews() {
        setStyle(STYLE_NO_TITLE, 0);
        builtinV2ModuleQrIncorrectTitle.setText("ERROR");
        builtinV2ModuleQrIncorrectMoreBt.setText("ERROR");
        builtinV2ModuleQrIncorrectMessage.setText("ERROR");
        builtinV2ModuleQrIncorrectTryBt.setText("ERROR");

        builtinV2ModuleQrIncorrectMoreBt.setOnClickListener(this);
        builtinV2ModuleQrIncorrectTryBt.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.builtin_v2_module_qr_incorrect_try_bt:
                if (listener != null) {
                    listener.onRetry(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_builtin_v2_module_qr_incorrect_layout, container);
        unbinder = ButterKnife.bind(this, view);
        // Sets the background of the dialog's window, the same window that onResume later resizes.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_disable_border);
        setupViews();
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
        // Display size in pixels gives the window 96% of the width and 43% of the height,
        // truncated by the int cast; for 1080 by 2340 that is 1036 by 1006.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        getDialog().getWindow().setLayout(((int) (width * 0.96)), ((int) (height * 0.43)));
    }

    interface HelpListener {
        void onRetry(BuiltInV2ModuleCommonHelpDialog helpDialog);
    }
}
