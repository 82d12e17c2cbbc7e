/*
 * Shows a two-button message dialog whose texts come from its argument bundle. onCreate copies the
 * bundle strings into fields, and onCreateView inflates the layout, applies a typeface, binds the
 * views and calls setupViews. setupViews fills in the texts, hides any button or error-code view
 * left empty, and routes both buttons to onClick. Gravity and the listener must be set through
 * their setters before the view is created; without a listener either button just dismisses the
 * dialog, and with one the listener decides what happens. The arguments bundle must be set before
 * onCreate, since it is read without a null check.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

public class BuiltInV2ModuleCommonDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = BuiltInV2ModuleCommonDialog.class.getSimpleName();
    @BindView(R.id.dialog_builtin_v2_module_common_error_code)
    AutoSizeTextView dialogBuiltinV2ModuleCommonErrorCode;
    @BindView(R.id.dialog_builtin_v2_module_common_title)
    AutoSizeTextView dialogBuiltinV2ModuleCommonTitle;
    @BindView(R.id.dialog_builtin_v2_module_common_message)
    AutoSizeTextView dialogBuiltinV2ModuleCommonMessage;
    @BindView(R.id.dialog_builtin_v2_module_common_left_button)
    AutoSizeTextView dialogBuiltinV2ModuleCommonLeftButton;
    @BindView(R.id.dialog_builtin_v2_module_right_common_button)
    AutoSizeTextView dialogBuiltinV2ModuleRightCommonButton;
    /**
     * For errorCode and the two button labels, an empty value hides the matching view in
     * setupViews; an empty title or message is just shown blank.
     */
    private String message = "";
    private String errorCode = "";
    private String rightButtonText = "";
    private String title = "";
    private String leftButtonText = "";

    ActionListener listener;
    /**
     * Boxed so that null can mean not set, which setupViews maps to Gravity.START for the message.
     */
    private Integer gravity;

    private Unbinder unbinder;

    private void setupViews() {
        setStyle(STYLE_NO_TITLE, 0);

        dialogBuiltinV2ModuleCommonTitle.setText(title);
        dialogBuiltinV2ModuleCommonMessage.setText(message);
        if (gravity == null) {
            dialogBuiltinV2ModuleCommonMessage.setGravity(Gravity.START);
        } else {
            dialogBuiltinV2ModuleCommonMessage.setGravity(gravity);
        }
        // A hidden view still gets its text and click listener below; only its visibility depends
        // on the text being empty.
        if (TextUtils.isEmpty(leftButtonText)) {
            dialogBuiltinV2ModuleCommonLeftButton.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(rightButtonText)) {
            dialogBuiltinV2ModuleRightCommonButton.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(errorCode)) {
            dialogBuiltinV2ModuleCommonErrorCode.setVisibility(View.GONE);
        }
        dialogBuiltinV2ModuleCommonErrorCode.setText(errorCode);
        dialogBuiltinV2ModuleRightCommonButton.setText(rightButtonText);
        // Both buttons share this dialog as their listener, and onClick separates them by id.
        dialogBuiltinV2ModuleRightCommonButton.setOnClickListener(this);
        dialogBuiltinV2ModuleCommonLeftButton.setText(leftButtonText);
        dialogBuiltinV2ModuleCommonLeftButton.setOnClickListener(this);
        disableBackDismiss();
        setHeightOffset(0);
        applyWindowLayout(dialogBuiltinV2ModuleCommonTitle, false);
        applyWindowLayout(dialogBuiltinV2ModuleCommonErrorCode, false);
        applyWindowLayout(dialogBuiltinV2ModuleCommonMessage, false);
        applyWindowLayout(dialogBuiltinV2ModuleCommonLeftButton, true);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setGravity(Integer gravity) {
        // Read only in setupViews, so a call made after the view is created has no effect until
        // the view is created again.
        this.gravity = gravity;
    }

    @Override
    public void onClick(View view) {
        // With no listener, both buttons dismiss using the state-loss-tolerant variant, so a click
        // after the activity saved its state does not throw.
        switch (view.getId()) {
            case R.id.dialog_builtin_v2_module_right_common_button:
                if (listener == null) {
                    dismissAllowingStateLoss();
                } else {
                    // The listener receives the dialog and must dismiss it itself; nothing on this
                    // path closes it.
                    listener.onRightButtonClick(BuiltInV2ModuleCommonDialog.this);
                }
                break;
            case R.id.dialog_builtin_v2_module_common_left_button:
                if (listener == null) {
                    dismissAllowingStateLoss();
                } else {
                    listener.onLeftButtonClick(BuiltInV2ModuleCommonDialog.this);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle keys with empty defaults, so an absent key leaves the field empty.
        errorCode = bundle.getString("errorCode", "");
        message = bundle.getString("message", "");
        title = bundle.getString("title", "");
        rightButtonText = bundle.getString("rightButton", "");
        leftButtonText= bundle.getString("leftButton", "");
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_builtin_v2_module_common, container);

        // The typeface is applied to every view in the inflated tree before binding and setup run.
        CommonUtils.applyTypefaceRecursively((ViewGroup)view, getRobotoMediumTypeface());

        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_disable_border);
        // setupViews dereferences the bound fields, so it must come after bind.
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. This relies on onCreateView having run, because unbinder
        // is assigned only there.
        unbinder.unbind();
    }


    /**
     * For Listening button actions.
     */
    public static class ActionListener {
        /**
         * Triggered when the left button is clicked.
         *
         * @param dialog dialog reference.
         */
        public void onLeftButtonClick(final BuiltInV2ModuleCommonDialog dialog) {
            throw null;
        }

        /**
         * Triggered when the right button is clicked.
         *
         * @param dialog dialog reference.
         */
        public void onRightButtonClick(final BuiltInV2ModuleCommonDialog dialog) {
        }
    }
}
