/*
 * Shows a text-entry dialog whose title, message, starting text, hint and button presence come
 * from the arguments Bundle read in onCreate. onCreateView binds the views and runs
 * applyDialogSettings, which hides each part whose argument is empty. It also installs a touch
 * handler that closes the soft keyboard. Button taps go to the EditDialogListener when one is set,
 * with the typed text passed on OK, and otherwise just dismiss. onDismiss notifies the listener as
 * well.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

public class EditDialog extends BaseDialog {

    /**
     * Replaced in onCreate by Bundle values; a missing key yields null, which TextUtils.isEmpty
     * treats the same as an empty string.
     */
    private String messageText = "";
    private String hintText="";
    private String noteText = "";
    private String titleText = "";
    private String cancelLabel = "";
    private String okLabel = "";



    private Context activityContext;
    private TextView errorMessageView,messageView,titleView;
    private DeleteIconEditText inputView;
    private Button cancelButton,okButton;
    private RelativeLayout layout;
    private EditDialogListener listener;


    public interface EditDialogListener {
        void onCancel(EditDialog dialog);
        void onConfirm(EditDialog dialog, String text);
        void onDismissed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = getActivity();
        // getArguments must not be null, so the dialog has to be created with an arguments Bundle
        // that carries these keys.
        BaseBundle bundle = getArguments();
        titleText = bundle.getString("EditDialogTitleID");
        messageText = bundle.getString("EditDialogMessageString");
        cancelLabel = bundle.getString("EditDialogCancelLID");
        okLabel = bundle.getString("CommonDialogOkLID");
        hintText = bundle.getString("EditDialogMessageHint");
        noteText = bundle.getString("EditDialogMessageNote");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());
        titleView = rootView.findViewById(R.id.dialog_edit_title);
        messageView = rootView.findViewById(R.id.dialog_edit_message);
        inputView = rootView.findViewById(R.id.dialog_edit_input);
        cancelButton = rootView.findViewById(R.id.dialog_edit_cancel);
        cancelButton.setOnClickListener(this::onClick);
        okButton = rootView.findViewById(R.id.dialog_edit_ok);
        okButton.setOnClickListener(this::onClick);
        layout = rootView.findViewById(R.id.dialog_edit_layout);
        errorMessageView = rootView.findViewById(R.id.dialog_edit_error_message);
        applyDialogSettings();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.dialog_edit_cancel) {
            // Without a listener, both buttons simply dismiss the dialog.
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        } else if (id == R.id.dialog_edit_ok) {
            if (listener != null) {
                // Sends the current input text even when the field was hidden because noteText was
                // empty.
                listener.onConfirm(this, inputView.getText().toString());
            } else {
                dismiss();
            }
        }
    }
    private void applyDialogSettings() {
        setStyle(STYLE_NO_TITLE, 0);
        okButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9801"));
        cancelButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9802"));
        inputView.setEmojiEdit(false);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Hide the soft keyboard when touching outside of an input field
            getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch to normal handling.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view != null && !(view instanceof EditText)) {
                        // Acts only on the initial press, so the keyboard is closed once per touch
                        // rather than on every move event.
                        CommonUtils.hideSoftInput(activityContext, view.getWindowToken());
                    }
                    return false;
                }
            });
        }

        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }

        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(messageText);
        }
        // The input field, and with it the hint, is shown only when a starting text is given; an
        // empty note hides the field entirely.
        if (TextUtils.isEmpty(noteText)) {
            inputView.setVisibility(View.GONE);
        } else {
            inputView.setText(noteText);
            inputView.setHint(hintText);
        }
        // The argument only decides whether the button appears. The text it shows is the localized
        // P2003 string, which replaces the label set earlier in this method.
        if (TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(((BaseActivity) activityContext).getLocalizedString("P2003"));
        }
        // Same rule for OK: presence comes from okLabel, and the text comes from the localized
        // P2004 string.
        if (TextUtils.isEmpty(okLabel)) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setText(((BaseActivity) activityContext).getLocalizedString("P2004"));
        }
    }
    /**
     * Null or empty text is ignored, so an error already shown stays and cannot be cleared through
     * this method.
     */
    public void setErrorMessage(String t) {
        if (!TextUtils.isEmpty(t)) {
            errorMessageView.setText(t);
        }
    }


    public void setListener(EditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener is told before the base class completes the dismissal, whatever caused it.
        if (listener != null) {
            listener.onDismissed();
        }
        super.onDismiss(dialogInterface);
    }
}
