/*
 * Inflates the stacked-button layout, binds its views with ButterKnife, applies the theme typeface
 * to every view, then fills each text from the arguments. The button handlers read listener only
 * when tapped, so setListener works before or after the view exists. Neither button closes the
 * dialog itself; the listener has to dismiss it. The binding made in onCreateView is released in
 * onDestroyView.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import theme.ThemeManager;

/**
 * Dialog fragment with a title, an error code, a message and two buttons stacked one above the
 * other. The texts come from the arguments "title", "errorCode", "message", "topButton" and
 * "bottomButton"; an empty text hides its view. The listener decides what each button does.
 */
public class CommonScrollVerticalDialog extends BaseDialog {
    public static final String TAG = "CommonScrollVerticalDialog";

    /** Hears the two buttons. */
    public interface ButtonListener {
        void onTopClick(CommonScrollVerticalDialog dialog);

        void onBottomClick(CommonScrollVerticalDialog dialog);
    }

    /**
     * These fields are set by ButterKnife.bind in onCreateView and cleared by unbind, so they hold
     * views only while the view exists; they stay non-private so the binding can write them.
     */
    AutoSizeTextView dialogCommonScrollVerticalButtonTitle;
    AutoSizeTextView dialogCommonScrollVerticalButtonErrorCode;
    AutoSizeTextView dialogCommonScrollVerticalButtonMessage;
    Button dialogCommonScrollVerticalButtonTopBt;
    Button dialogCommonScrollVerticalButtonBottomBt;

    private Unbinder unbinder;
    private ButtonListener listener;

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_scroll_vertical_button, container);
        unbinder = ButterKnife.bind(this, view);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());

        // Without arguments an empty Bundle is used, so every text defaults to "" and all five
        // views are hidden.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        showText(dialogCommonScrollVerticalButtonTitle, arguments.getString("title", ""));
        showText(dialogCommonScrollVerticalButtonErrorCode, arguments.getString("errorCode", ""));
        showText(dialogCommonScrollVerticalButtonMessage, arguments.getString("message", ""));
        showText(dialogCommonScrollVerticalButtonTopBt, arguments.getString("topButton", ""));
        showText(dialogCommonScrollVerticalButtonBottomBt, arguments.getString("bottomButton", ""));
        // A null listener makes the tap do nothing, and the dialog stays open.
        dialogCommonScrollVerticalButtonTopBt.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTopClick(this);
            }
        });
        dialogCommonScrollVerticalButtonBottomBt.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBottomClick(this);
            }
        });
        return view;
    }

    /**
     * Null and "" both hide the view. A non-empty text is set but visibility is not touched, so a
     * view hidden here stays hidden.
     */
    private static void showText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when no binding is held, so a second onDestroyView does
        // not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
