/*
 * Shows a confirmation dialog with a localized title, message and two buttons, and both buttons
 * simply dismiss it. onCreateView inflates the layout, applies the theme typeface to the whole
 * tree, binds the views and routes both buttons to onClick; setupViews then fills the text from
 * LanguageManager keys. onResume sizes the window to 91% of the screen width and 38% of its
 * height.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import theme.FontManager;
import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class A2WLoginStatuesConfirmDialog extends BaseDialog {

    private TextView tvTitle, tvContent;
    private Button btnCancel, btnOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_a2w_login_confirm, container);

        // Runs before setupViews, so the Roboto-Medium title typeface set there is not overwritten
        // by the theme typeface.
        CommonUtils.applyTypefaceRecursively((ViewGroup) v, ThemeManager.getInstance(getActivity()).getTypeface());

        tvTitle = v.findViewById(R.id.dialog_a2w_login_title);
        tvContent = v.findViewById(R.id.dialog_a2w_login_content);
        btnCancel = v.findViewById(R.id.dialog_a2w_login_cancel_bt);
        btnCancel.setOnClickListener(this::onClick);

        btnOk = v.findViewById(R.id.dialog_a2w_login_ok_bt);
        btnOk.setOnClickListener(this::onClick);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        setupViews();
        return v;
    }

 private void   setupViews() {
        tvTitle.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        String titleLoginConfirmDialog = LanguageManager.getInstance().formatString("P27001");
        String contentLoginConfirmDialog = LanguageManager.getInstance().formatString("P27002");
        String cancelLoginConfirmDialog = LanguageManager.getInstance().formatString("P27003");
        String okLoginConfirmDialog = LanguageManager.getInstance().formatString("P27004");
        tvTitle.setText(titleLoginConfirmDialog);
        tvContent.setText(contentLoginConfirmDialog);
        btnCancel.setText(cancelLoginConfirmDialog);
        btnOk.setText(okLoginConfirmDialog);
    }

    /**
     * Neither button reports a result to any caller, so the choice of button changes nothing
     * beyond closing the dialog.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_a2w_login_cancel_bt) {
            dismiss();
        } else if (id == R.id.dialog_a2w_login_ok_bt) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a 1080 x 2000 screen this gives a 982 x 760 px window.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * .91), (int) (metrics.heightPixels * .38));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
