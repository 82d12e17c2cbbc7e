/*
 * Shows a dialog with an optional title, message, text input and two buttons, each filled from a
 * string argument read in onCreate. onCreateView inflates the layout, applies the theme typeface
 * to the whole view tree and caches the child views in fields. It then calls bindContent, which
 * hides every part whose argument is empty and fills in the rest. The fields must therefore be
 * read in onCreate before onCreateView binds them, an order the fragment lifecycle gives. onClick
 * dismisses the dialog for either of the two ids it checks.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class PairedOperateDialog extends BaseDialog implements View.OnClickListener {
    private Button cancelButton;
    private RelativeLayout contentLayout;
    private TextView errorMessageView;
    private Context hostContext;
    private DeleteIconEditText inputEdit;
    private Button okButton;
    private TextView titleView;
    /**
     * These defaults are replaced in onCreate by Bundle.getString, which gives null for a missing
     * key; bindContent tests with TextUtils.isEmpty, so null and "" both hide the matching view.
     */
    private String messageText = "";
    private String inputHint = "";
    private String inputNote = "";
    private String titleId = "";
    private String cancelLabelId = "";
    private String okLabelId = "";
    private TextView messageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hostContext = getActivity();
        // The fragment must have its arguments set before it is created, since the bundle is used
        // directly.
        Bundle arguments = getArguments();
        this.titleId = arguments.getString("EditDialogTitleID");
        this.messageText = arguments.getString("EditDialogMessageString");
        this.cancelLabelId = arguments.getString("EditDialogCancelLID");
        this.okLabelId = arguments.getString("CommonDialogOkLID");
        this.inputHint = arguments.getString("EditDialogMessageHint");
        this.inputNote = arguments.getString("EditDialogMessageNote");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_paired_operate, viewGroup);
        // The cast needs the layout's root to be a ViewGroup; the typeface then reaches every text
        // view below it, including the buttons and input.
        CommonUtils.applyTypefaceRecursively((ViewGroup) inflate, ThemeManager.getInstance(getActivity()).getTypeface());
        this.titleView = inflate.findViewById(R.id.dialog_paired_operate_title);
        this.messageView = inflate.findViewById(R.id.dialog_paired_operate_message);
        this.inputEdit = inflate.findViewById(R.id.dialog_paired_operate_input);
        this.cancelButton = inflate.findViewById(R.id.dialog_paired_operate_cancel);
        this.okButton = inflate.findViewById(R.id.dialog_paired_operate_ok);
        this.contentLayout = inflate.findViewById(R.id.dialog_paired_operate_layout);
        this.errorMessageView = inflate.findViewById(R.id.dialog_paired_operate_error_message);
        // Runs last so that every view field used by bindContent is already found.
        bindContent();
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindContent() {
        setStyle(STYLE_NO_TITLE, 0);
        // These labels are replaced further down by P2004 and P2003 whenever the matching argument
        // is non-empty, and the button is hidden when it is empty, so a visible button never shows
        // the T9801 or T9802 text.
        this.okButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9801"));
        this.cancelButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9802"));
        this.inputEdit.setEmojiEdit(false);
        if (getDialog().getWindow() != null) {
            // A transparent window background lets only the layout's own shape and corners show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_DOWN is acted on; every path returns false, so the touch
                    // still reaches the normal handlers.
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    // Hide the soft keyboard when touching outside an input field
                    if (view != null && !(view instanceof EditText)) {
                        // The window token of the touched view is used to close the keyboard; the
                        // listener returns false afterwards, so the touch is not consumed.
                        CommonUtils.hideSoftInput(PairedOperateDialog.this.hostContext, view.getWindowToken());
                    }
                    return false;
                }
            });
        }
        if (TextUtils.isEmpty(this.titleId)) {
            // A missing title is GONE and takes no space in the layout.
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(this.titleId);
        }
        if (TextUtils.isEmpty(this.messageText)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setText(this.messageText);
        }
        // The hint is only set together with a non-empty note, so an input with a hint but no note
        // stays hidden.
        if (TextUtils.isEmpty(this.inputNote)) {
            this.inputEdit.setVisibility(View.GONE);
        } else {
            this.inputEdit.setText(this.inputNote);
            this.inputEdit.setHint(this.inputHint);
        }
        // Only whether the cancel argument is empty matters here; the visible text always comes
        // from the localized key P2003, and likewise P2004 for ok.
        if (TextUtils.isEmpty(this.cancelLabelId)) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setText(((BaseActivity) this.hostContext).getLocalizedString("P2003"));
        }
        if (TextUtils.isEmpty(this.okLabelId)) {
            this.okButton.setVisibility(View.GONE);
        } else {
            this.okButton.setText(((BaseActivity) this.hostContext).getLocalizedString("P2004"));
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same dismiss, with no result passed back to the caller.
        int id = view.getId();
        if (id == R.id.dialog_edit_cancel) {
            dismiss();
        } else if (id == R.id.dialog_edit_ok) {
            dismiss();
        }
    }
}
