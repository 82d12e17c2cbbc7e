/*
 * A general-purpose dialog with an optional title, message, custom view and cancel/OK buttons.
 * onCreate reads the texts and a transparent-OK flag from the arguments. onCreateView inflates the
 * layout, binds the views, then calls setupViews to hide empty parts and fill the rest, and
 * setupListeners to start an optional timeout and wire both buttons. Setters take effect only if
 * called before the view is created, since their values are read only there. onPause cancels a
 * pending timeout, and onDismiss notifies the listener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import theme.FontManager;
import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class CommonDialog extends BaseDialog {

    /**
     * When null, both buttons simply dismiss; when set, the listener decides, and a click does not
     * dismiss on its own.
     */
    private CommonDialogListener listener;
    /**
     * Called once, timeoutMillis after the view is created, unless onPause removes the post first;
     * the dialog is not dismissed by the timeout itself.
     */
    private CommonDialogTimeoutListener timeoutListener;

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    /**
     * These defaults are replaced in onCreate by argument values, which are null for missing keys;
     * TextUtils.isEmpty treats null as empty, so a missing key hides its view.
     */
    private String messageText = "";
    private String titleText = "";
    private String cancelText = "";
    private String okText = "";
    /**
     * 0 makes setupViews use the shared dialog background drawable; any other value is used as a
     * drawable resource.
     */
    private int backgroundRes = 0;

    TextView titleView;
    TextView messageView;
    FrameLayout contentContainer;
    Button cancelButton;
    Button okButton;
    LinearLayout rootLayout;

    private Handler handler;
    /**
     * Set through setDismissed and reset to false in onDismiss.
     */
    private boolean dismissed;
    /**
     * 0 means setupListeners posts no timeout.
     */
    private long timeoutMillis = 0;
    /**
     * Becomes true when a title, message or button is shown; it decides whether the root layout
     * gets a background.
     */
    private boolean hasContent;
    /**
     * Applied only to the message text, not to the title.
     */
    private int gravity = Gravity.CENTER;
    private boolean okBackgroundTransparent;

    /**
     * Must be called before the view is created, because setupListeners reads both values only
     * once.
     */
    public void setTimeout(long timeoutMillis, CommonDialogTimeoutListener timeoutListener) {
        this.timeoutMillis = timeoutMillis;
        this.timeoutListener = timeoutListener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOkBackgroundRes(Integer okBackgroundRes) {
        this.okBackgroundRes = okBackgroundRes;
    }

    private Integer okBackgroundRes;

    /**
     * The view is added to contentContainer in setupViews; if it is null, the container is hidden
     * instead.
     */
    public void setCustomContent(View customContent) {
        this.customContent = customContent;
    }

    private View customContent;

    public void setDismissed(boolean dismiss) {
        this.dismissed = dismiss;
    }

    private void setupViews() {
        setStyle(STYLE_NO_TITLE, 0);
        // Both the dialog and its window can be null at this point, so window changes run only
        // when both exist.
        if (Objects.nonNull(getDialog()) && Objects.nonNull(getDialog().getWindow())) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
            // With no title, the message gets 27 dp margins on all four sides, replacing whatever
            // margins the layout gave it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = CommonUtils.dpToPx(27.0f);
            layoutParams.setMargins(margin, margin, margin, margin);
            messageView.setLayoutParams(layoutParams);
        } else {
            // For the marked phrase, the span runs from the word Complete through the word System
            // and is shown in bold italic.
            if (titleText.contains("Complete Air Management System")) {
                SpannableString ss = CommonUtils.createStyledSpan(titleText, "Complete", "System",
                    new StyleSpan(Typeface.BOLD_ITALIC),
                    null);
                titleView.setText(ss);
            } else if (titleText.equals(LanguageManager.getInstance().formatString("P27001"))) {
                titleView.setTypeface(FontManager.Provider.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
                titleView.setText(titleText);
            } else {
                titleView.setText(titleText);
            }
            hasContent = true;
        }
        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            if (messageText.contains("Complete Air Management System")) {
                // "Complete Air Management System"部分の文字を太字斜体にする
                SpannableString ssL = CommonUtils.createStyledSpan(messageText, "Complete", "System", new StyleSpan(Typeface.BOLD_ITALIC), null);
                messageView.setText(ssL);
            } else {
                messageView.setText(messageText);
            }
            messageView.setGravity(gravity);
            hasContent = true;
        }

        if (Objects.isNull(customContent)) {
            contentContainer.setVisibility(View.GONE);
        } else {
            // The custom view must not already have a parent, since ViewGroup.addView throws
            // IllegalStateException in that case.
            contentContainer.addView(customContent);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            hasContent = true;
        }
        if (TextUtils.isEmpty(okText)) {
            okButton.setVisibility(View.GONE);
        } else {
            if (okBackgroundTransparent) {
                okButton.setBackgroundColor(Color.TRANSPARENT);
            }
            // This is checked after the transparent flag, so a resource set here replaces the
            // transparent colour.
            if (Objects.nonNull(okBackgroundRes)) {
                okButton.setBackgroundResource(okBackgroundRes.intValue());
            }
            okButton.setText(okText);
            hasContent = true;
        }

        // For example, with all texts empty and backgroundRes 0, the root keeps the layout's own
        // background; a custom view alone does not set hasContent.
        if (hasContent || backgroundRes != 0) {
            if (backgroundRes == 0) {
                rootLayout.setBackgroundResource(R.drawable.shape_dialog_background);
            } else {
                rootLayout.setBackgroundResource(backgroundRes);
            }
        }

        adjustMessageLineSpacing();
    }

    private void setupListeners() {
        handler = new Handler();
        // The timeout is posted only here, so after onPause clears it, resuming does not post it
        // again.
        if(timeoutMillis!=0){
            handler.postDelayed(() -> {
                if(Objects.nonNull(timeoutListener)){
                    timeoutListener.onTimeout(CommonDialog.this);
                }
            },timeoutMillis);
        }

        // With a listener set, the dialog stays open unless the listener calls dismiss.
        cancelButton.setOnClickListener(v -> {
            if (Objects.nonNull(listener)) {
                listener.onCancel(CommonDialog.this);
            } else {
                dismiss();
            }
        });
        okButton.setOnClickListener(v -> {
            if (Objects.nonNull(listener)) {
                listener.onOk(CommonDialog.this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Change lineSpacingMultiplier when Language is myanmar
     */
    private void adjustMessageLineSpacing() {
        if (PreferencesUtil.getLanguageName(getContext()).equals("my")) {
            // This keeps the current extra spacing and only raises the line-height multiplier to
            // 1.2.
            messageView.setLineSpacing(messageView.getLineSpacingExtra(), 1.2f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; a null bundle would throw on the next line.
        Bundle arguments = getArguments();
        titleText = arguments.getString("CommonDialogTitleID");
        messageText = arguments.getString("CommonDialogMessageID");
        cancelText = arguments.getString("CommonDialogCancelLID");
        okText = arguments.getString("CommonDialogOkLID");
        okBackgroundTransparent = arguments.getBoolean("CommonDialogOKBackground", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container);
        // The theme typeface is applied to the whole tree first, so later per-view font changes in
        // setupViews take precedence.
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        titleView = view.findViewById(R.id.dialog_common_title);
        messageView = view.findViewById(R.id.dialog_common_message);

        contentContainer = view.findViewById(R.id.dialog_common_content);
        cancelButton = view.findViewById(R.id.dialog_common_cancel);
        okButton = view.findViewById(R.id.dialog_common_ok);
        rootLayout = view.findViewById(R.id.dialog_common_layout);

        // Views must be bound before setupViews runs, because it touches every one of them.
        setupViews();
        setupListeners();
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener hears of the dismissal before the superclass handles it.
        if (Objects.nonNull(listener))
            listener.onDismissed();
        dismissed = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // handler is null if the dialog pauses before its view was ever created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface CommonDialogListener {
        void onDismissed();
        void onCancel(CommonDialog dialog);
        void onOk(CommonDialog dialog);
    }

    public interface CommonDialogTimeoutListener{
        void onTimeout(CommonDialog dialog);
    }

    /**
     * No-op defaults. A listener built on this adapter without overriding onOk or onCancel leaves
     * those buttons doing nothing, since a listener being set disables the default dismiss.
     */
    public static class CommonDialogListenerAdapter implements CommonDialogListener{

        @Override
        public void onDismissed() {

        }

        @Override
        public void onCancel(CommonDialog dialog) {

        }

        @Override
        public void onOk(CommonDialog dialog) {

        }
    }

    // Other names callers use for the listeners above.

    /** A CommonDialogListenerAdapter under the name CommonButtonListener. */
    public static class CommonButtonListener extends CommonDialogListenerAdapter {
    }

    /** A CommonDialogListenerAdapter under the name CommonDialogAction. */
    public static class CommonDialogAction extends CommonDialogListenerAdapter {
    }

    /** A listener whose OK button calls onConfirm. */
    public abstract static class ErrorConfirmListener extends CommonDialogListenerAdapter {
        /**
         * Called whenever the OK button is pressed while this listener is set.
         */
        public abstract void onConfirm(CommonDialog dialog);

        @Override
        public void onOk(CommonDialog dialog) {
            onConfirm(dialog);
        }
    }

    /** OK calls onConfirm, which closes the dialog unless a subclass does otherwise. */
    public static class DialogCallback extends ErrorConfirmListener {
        @Override
        public void onConfirm(CommonDialog dialog) {
            // Dismissing here restores the close-on-OK behaviour that setting a listener otherwise
            // turns off.
            dialog.dismiss();
        }
    }

    /**
     * Same contract as ErrorConfirmListener; subclasses must supply onConfirm.
     */
    public abstract static class OnConfirmListener extends ErrorConfirmListener {
    }

    /**
     * Same contract as ErrorConfirmListener; subclasses must supply onConfirm.
     */
    public abstract static class ConfirmCallback extends ErrorConfirmListener {
    }

    /**
     * Adds nothing to CommonDialogTimeoutListener, so any instance can be passed to setTimeout.
     */
    public interface OnTimeoutListener extends CommonDialogTimeoutListener {
    }

    /**
     * Adds nothing to CommonDialogTimeoutListener, so any instance can be passed to setTimeout.
     */
    public interface TimeoutListener extends CommonDialogTimeoutListener {
    }
}
