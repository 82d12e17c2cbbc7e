/*
 * Shows a modal dialog whose title, optional error code, message and two button labels all come
 * from the fragment's argument bundle. onCreate copies the bundle strings into fields.
 * onCreateView then inflates the layout, binds the views through ButterKnife and calls setUpViews
 * to push those fields into the views, and onResume sizes the window as a fraction of the screen.
 * Button taps go to an optional CommonScrollDialogListener, or dismiss the dialog when none is
 * set. The argument bundle has to be present when onCreate runs, because it is read directly
 * there.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.zennolor.ACCsmart.utils.CommonUtils;

public class BuiltInV2ModuleCommonScrollDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = BuiltInV2ModuleCommonScrollDialog.class.getSimpleName();
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroy releases it, which clears the
     * bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.dialog_builtin_v2_module_common_title)
    AutoSizeTextView dialogBuiltinV2ModuleCommonTitle;
    @BindView(R.id.dialog_builtin_v2_module_common_error_code)
    AutoSizeTextView dialogBuiltinV2ModuleCommonErrorCode;
    @BindView(R.id.dialog_builtin_v2_module_common_message)
    AutoSizeTextView dialogBuiltinV2ModuleCommonMessage;
    @BindView(R.id.dialog_builtin_v2_module_common_left_button)
    AutoSizeTextView dialogBuiltinV2ModuleCommonLeftButton;
    @BindView(R.id.dialog_builtin_v2_module_right_common_button)
    AutoSizeTextView dialogBuiltinV2ModuleRightCommonButton;
    /**
     * Optional; while it is null, both buttons just dismiss the dialog. It is package-visible, so
     * it can be assigned without going through setListener.
     */
    CommonScrollDialogListener listener;

    /**
     * These empty defaults stay until onCreate replaces them with bundle values; an empty
     * right-button text or error code later hides that view.
     */
    private String message = "";
    private String rightButtonText = "";

    private String title = "";
    private String errorCode = "";
    private String leftButtonText = "";

    public void setListener(CommonScrollDialogListener listener) {
        this.listener = listener;
    }

    private void setUpViews() {
        setStyle(STYLE_NO_TITLE, 0);
        this.dialogBuiltinV2ModuleCommonTitle.setText(title);
        this.dialogBuiltinV2ModuleCommonMessage.setText(message);
        // An empty right label hides the right button, leaving only the left one; its text and
        // click listener are still set further down.
        if (TextUtils.isEmpty(rightButtonText)) {
            this.dialogBuiltinV2ModuleRightCommonButton.setVisibility(View.GONE);
        }
        // An empty error code hides its line rather than showing it blank.
        if (TextUtils.isEmpty(errorCode)) {
            this.dialogBuiltinV2ModuleCommonErrorCode.setVisibility(View.GONE);
        } else {
            this.dialogBuiltinV2ModuleCommonErrorCode.setText(errorCode);
        }
        this.dialogBuiltinV2ModuleRightCommonButton.setText(rightButtonText);
        this.dialogBuiltinV2ModuleRightCommonButton.setOnClickListener(this);
        this.dialogBuiltinV2ModuleCommonLeftButton.setText(leftButtonText);
        this.dialogBuiltinV2ModuleCommonLeftButton.setOnClickListener(this);
        disableBackDismiss();
    }

    @Override
    public void onClick(View view) {
        // With no listener, each button falls back to dismissAllowingStateLoss, which also works
        // after the host has saved its state; with a listener set, closing the dialog is left to
        // the listener.
        switch (view.getId()) {
            case R.id.dialog_builtin_v2_module_common_left_button:
                if (listener == null) {
                    this.dismissAllowingStateLoss();
                } else {
                    listener.onLeftButtonClick(this);
                }
                break;
            case R.id.dialog_builtin_v2_module_right_common_button:
                if (listener == null) {
                    this.dismissAllowingStateLoss();
                } else {
                    listener.onRightButtonClick(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys "message", "title", "errorCode", "rightButton" and "leftButton"; a
        // missing key yields an empty string, which setUpViews treats as hidden for the right
        // button and the error code.
        Bundle bundle = getArguments();
        this.message = bundle.getString("message", "");

        this.title = bundle.getString("title", "");
        this.errorCode = bundle.getString("errorCode", "");
        this.rightButtonText = bundle.getString("rightButton", "");
        this.leftButtonText = bundle.getString("leftButton", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_builtin_v2_module_scroll_common, container);
        CommonUtils.applyTypeface((ViewGroup) view, getRobotoMediumTypeface());
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_disable_border);
        // setUpViews uses the bound fields, so it can only run after ButterKnife.bind.
        setUpViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is resized on every resume to 91% of screen width by 51.4% of height,
        // truncated to int: on a 1080x1920 display that gives 982 by 986 pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.91), (int) (metrics.heightPixels * 0.514));
    }

    /**
     * Base class with overridable callbacks. onRightButtonClick does nothing by default, and the
     * dialog does not dismiss itself when a listener is set, so a subclass has to override it for
     * the right button to close the dialog.
     */
    public static class CommonScrollDialogListener {

        public void onLeftButtonClick(BuiltInV2ModuleCommonScrollDialog dialog) {
            throw null;
        }

        public void onRightButtonClick(BuiltInV2ModuleCommonScrollDialog dialog) {
        }

    }
}
