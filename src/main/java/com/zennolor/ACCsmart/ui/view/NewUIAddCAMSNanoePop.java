/*
 * Shows a dialog holding one line of localized text. onCreateView inflates the layout, sets the
 * regular typeface on each of its views, binds the views and then fills in the text. onDestroy
 * releases that binding.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * The explanation the coordinated-operation screen (CAMSMainActivity) pops up when the nanoe icon
 * of its status area is tapped. One text; a tap outside closes it (DialogFactory sets that).
 */
public class NewUIAddCAMSNanoePop extends BaseDialog {

    public static final String TAG = NewUIAddCAMSNanoePop.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    TextView dialogAddNewCamsNanoTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title area. A theme of 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        View view = inflater.inflate(R.layout.dialog_new_ui_add_cams_nano, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoRegularTypeface());
        // Binding has to come before the setText call below, which uses the text view.
        unbinder = ButterKnife.bind(this, view);
        dialogAddNewCamsNanoTv.setText(LanguageManager.getInstance().formatString("P22703"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
