/*
 * Inflates its layout, binds the views, applies the theme typeface, fills the title, message and
 * both button labels from the arguments, and hides the content frame. Gravity and size may be set
 * before the view exists: the gravity setters store values that onCreateView applies later, and
 * setDialogSize stores ratios that onResume applies to the dialog window. onClick handles only the
 * cancel and OK ids. The binding is released in onDestroyView.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * Dialog fragment with a title, a scrolling message and up to two buttons. The texts come from
 * the arguments that DialogFactory.createCommonTitleScrollDialog puts; an empty text hides its
 * view. Both buttons close the dialog after telling the listener.
 */
public class CommonTitleScrollDialog extends BaseDialog {
    public static final String TAG = "CommonTitleScrollDialog";

    /** Hears the two buttons. */
    public interface DialogListener {
        void onCancel(CommonTitleScrollDialog dialog);

        void onOk(CommonTitleScrollDialog dialog);
    }

    /** A DialogListener that does nothing, for callers that need only one of the buttons. */
    public static class DialogListenerAdapter implements DialogListener {
        @Override
        public void onCancel(CommonTitleScrollDialog dialog) {
        }

        @Override
        public void onOk(CommonTitleScrollDialog dialog) {
        }
    }

    TextView dialogCommonMessage;
    TextView dialogCommonScrollTitle;
    FrameLayout dialogCommonContent;
    Button dialogCommonCancel;
    Button dialogCommonOk;
    LinearLayout dialogCommonLayout;

    private Unbinder unbinder;
    private DialogListener listener;
    /**
     * Both ratios stay 0 until setDialogSize, and onResume resizes only when both are above 0, so
     * a zero or negative ratio leaves the layout's size in place.
     */
    private float widthRatio;
    private float heightRatio;
    /**
     * -1 means unset, so the layout's own gravity is kept; a setter call stores the value and also
     * applies it if the view is already bound.
     */
    private int messageGravity = -1;
    private int titleGravity = -1;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /** Fractions of the screen width and height applied on resume; 0 keeps the layout's size. */
    public void setDialogSize(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        // The view is null before onCreateView binds it; the stored value is applied there
        // instead.
        if (dialogCommonMessage != null) {
            dialogCommonMessage.setGravity(gravity);
        }
    }

    public void setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        if (dialogCommonScrollTitle != null) {
            dialogCommonScrollTitle.setGravity(gravity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_title_scroll, container);
        unbinder = ButterKnife.bind(this, view);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());

        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        showText(dialogCommonScrollTitle, arguments.getString("CommonTitleScrollDialogTitleID", ""));
        showText(dialogCommonMessage, arguments.getString("CommonTitleScrollDialogMessageID", ""));
        showText(dialogCommonCancel, arguments.getString("CommonTitleScrollDialogCancelLID", ""));
        showText(dialogCommonOk, arguments.getString("CommonTitleScrollDialogOkLID", ""));
        // The content frame is hidden for every dialog of this class, whatever the arguments hold.
        dialogCommonContent.setVisibility(View.GONE);
        if (messageGravity != -1) {
            dialogCommonMessage.setGravity(messageGravity);
        }
        if (titleGravity != -1) {
            dialogCommonScrollTitle.setGravity(titleGravity);
        }
        return view;
    }

    private static void showText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /**
     * A view with any other id does nothing. For either button the listener runs before dismiss,
     * so it still sees the dialog showing.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_common_title_scroll_cancel) {
            if (listener != null) {
                listener.onCancel(this);
            }
            dismiss();
        } else if (viewId == R.id.dialog_common_title_scroll_ok) {
            if (listener != null) {
                listener.onOk(this);
            }
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is resized only while the fragment has an activity and a dialog. For a 1081 x
        // 1920 display with ratios 0.5 and 0.25, the width is 540.5 truncated to 540 and the
        // height 480.
        if (widthRatio > 0 && heightRatio > 0 && getActivity() != null && getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRatio));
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
