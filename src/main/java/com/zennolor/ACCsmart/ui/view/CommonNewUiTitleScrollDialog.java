/*
 * A dialog with a title, an error code, up to three message paragraphs, an optional custom view
 * and two buttons, both of which only dismiss. onCreateView inflates the layout, binds the views
 * and wires the buttons, then calls readArguments, setupViews and setupTimeout, in that order.
 * onResume sizes the window as a fraction of the display, using the ratios from setSizeRatio. Each
 * button click is gated by MainApplication.lockAction before it dismisses. The gravity setters
 * must be called before the view is created.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class CommonNewUiTitleScrollDialog extends BaseDialog {
    /**
     * Every argument key is read with an empty-string default, so an absent key hides its view
     * rather than yielding null.
     */
    private String message1Text = "";
    private String message2Text = "";
    private String message3Text = "";
    private String titleText = "";
    private String errCodeText = "";
    private String cancelText = "";
    private String okText = "";
    /**
     * 0 selects the shared dialog background drawable in setupViews.
     */
    private int backgroundRes = 0;

    private TextView titleView;
    private TextView errCodeView;
    private TextView messageView1;
    private TextView messageView2;
    private TextView messageView3;
    private FrameLayout contentContainer;
    private Button cancelButton;
    private Button okButton;
    private LinearLayout rootLayout;
    /**
     * 0 unless setTitleGravity is called; it is applied to the title unchanged.
     */
    private int titleGravity;

    private Handler handler;
    /**
     * 0 means setupTimeout posts nothing.
     */
    private long timeoutMillis = 0;
    /**
     * Set by any title, message or button that is shown; the error code does not count.
     */
    private boolean hasContent;
    /**
     * Shared by all three message views.
     */
    private int bodyGravity = Gravity.CENTER;
    /**
     * Cleared in onDismiss.
     */
    private boolean showing;

    /**
     * Fraction of the display width used in onResume; for example, 0.8 on a 1080 px wide display
     * gives 864 px.
     */
    private float widthRatio;

    /**
     * Fraction of the display height used in onResume; for example, 0.5 on a 1920 px tall display
     * gives 960 px.
     */
    private float heightRatio;


    /**
     * A marker interface with no methods, used as the parameter type of setCallback.
     */
    public interface CommonNewUiCallback{}

    /**
     * The values are applied in onResume, so calling this before the dialog resumes sizes its
     * window. Both ratios stay 0 if this is never called.
     */
    public void setSizeRatio(float widthRatio, float heightRatio){
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void setBodyGravity(int bodyGravity) {
        this.bodyGravity = bodyGravity;
    }

    /**
     * When null, setupViews hides contentContainer.
     */
    private View customContent;

    /**
     * Arguments must be non-null. Because this runs from onCreateView, each recreation of the view
     * reads them again.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        titleText = arguments.getString("CommonTitleScrollDialogTitleID", "");
        errCodeText = arguments.getString("CommonTitleScrollDialogErrCode", "");
        message1Text = arguments.getString("CommonTitleScrollDialogMessageID1", "");
        message2Text = arguments.getString("CommonTitleScrollDialogMessageID2", "");
        message3Text = arguments.getString("CommonTitleScrollDialogMessageID3", "");
        cancelText = arguments.getString("CommonTitleScrollDialogCancelLID", "");
        okText = arguments.getString("CommonTitleScrollDialogOkLID", "");
    }

    /**
     * Each text view is hidden when its string is empty and filled otherwise; the background is
     * chosen last, once hasContent is known.
     */
    private void setupViews() {
        setStyle(STYLE_NO_TITLE, 0);

        if (TextUtils.isEmpty(message1Text)) {
            messageView1.setVisibility(View.GONE);
        } else {
            // For the marked phrase, the span runs from the word Complete through the word System
            // and is shown in bold italic.
            if (message1Text.contains("Complete Air Management System")) {
                // "Complete Air Management System"部分の文字を太字斜体にする
                SpannableString ssL = CommonUtils.createStyledSpan(message1Text, "Complete", "System", new StyleSpan(Typeface.BOLD_ITALIC), null);
                messageView1.setText(ssL);
            } else {
                messageView1.setText(message1Text);
            }
            messageView1.setGravity(bodyGravity);
            hasContent = true;
        }

        if (TextUtils.isEmpty(message2Text)) {
            messageView2.setVisibility(View.GONE);
        } else {
            if (message2Text.contains("Complete Air Management System")) {
                // "Complete Air Management System"部分の文字を太字斜体にする
                SpannableString ssL = CommonUtils.createStyledSpan(message2Text, "Complete", "System", new StyleSpan(Typeface.BOLD_ITALIC), null);
                messageView2.setText(ssL);
            } else {
                messageView2.setText(message2Text);
            }
            messageView2.setGravity(bodyGravity);
            hasContent = true;
        }

        if (TextUtils.isEmpty(message3Text)) {
            messageView3.setVisibility(View.GONE);
        } else {
            if (message3Text.contains("Complete Air Management System")) {
                // "Complete Air Management System"部分の文字を太字斜体にする
                SpannableString ssL = CommonUtils.createStyledSpan(message3Text, "Complete", "System", new StyleSpan(Typeface.BOLD_ITALIC), null);
                messageView3.setText(ssL);
            } else {
                messageView3.setText(message3Text);
            }
            messageView3.setGravity(bodyGravity);
            hasContent = true;
        }

        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            if (titleText.contains("Complete Air Management System")) {
                // "Complete Air Management System"部分の文字を太字斜体にする
                SpannableString ssL = CommonUtils.createStyledSpan(titleText, "Complete", "System", new StyleSpan(Typeface.BOLD_ITALIC), null);
                titleView.setText(ssL);
            } else {
                titleView.setText(titleText);
            }
            hasContent = true;
            // Gravity is set only when the title is shown.
            titleView.setGravity(titleGravity);
        }

        // The error code never sets hasContent, so an error code alone gets no dialog background.
        if (TextUtils.isEmpty(errCodeText)) {
            errCodeView.setVisibility(View.GONE);
        } else {
            errCodeView.setText(errCodeText);
        }

        if (Objects.isNull(customContent)) {
            contentContainer.setVisibility(View.GONE);
        } else {
            // The custom view must have no parent, or addView throws IllegalStateException.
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
            okButton.setText(okText);
            hasContent = true;
        }

        // For example, with only an error code and backgroundRes 0, hasContent is false and the
        // root keeps its layout background.
        if (hasContent || backgroundRes != 0) {
            if (backgroundRes == 0) {
                rootLayout.setBackgroundResource(R.drawable.shape_dialog_background);
            } else {
                rootLayout.setBackgroundResource(backgroundRes);
            }
        }
    }

    private void onDelayElapsed(CommonNewUiTitleScrollDialog commonNewUiTitleScrollDialog) {


    }

    private void setupTimeout() {
        // Bound to the looper of the thread calling onCreateView, so the posted runnable runs on
        // that same thread.
        handler = new Handler(Looper.myLooper());
        if(timeoutMillis!=0){
            handler.postDelayed(() -> onDelayElapsed(CommonNewUiTitleScrollDialog.this),timeoutMillis);
        }
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    /**
     * If lockAction returns false, the click is ignored; otherwise either button just dismisses.
     */
    public void onClick(@NonNull View v) {
        if (!MainApplication.getInstance().lockAction(getContext(), CommonNewUiTitleScrollDialog.class.getSimpleName()))
            return;

        int viewID = v.getId();
        if (viewID == R.id.dialog_common_title_scroll_cancel) {
            dismiss();

        } else if (viewID == R.id.dialog_common_title_scroll_ok) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The theme typeface is applied to the whole tree before any text is set.
        View view = inflater.inflate(R.layout.dialog_new_ui_caclation, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        messageView1 = view.findViewById(R.id.dialog_common_title_scroll_message1);
        messageView2 = view.findViewById(R.id.dialog_common_title_scroll_message2);
        messageView3 = view.findViewById(R.id.dialog_common_title_scroll_message3);
        titleView = view.findViewById(R.id.dialog_common_scroll_title);
        errCodeView = view.findViewById(R.id.dialog_common_scroll_err_code);

        contentContainer = view.findViewById(R.id.dialog_common_title_scroll_content);
        cancelButton = view.findViewById(R.id.dialog_common_title_scroll_cancel);
        // Both buttons share onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this::onClick);
        okButton = view.findViewById(R.id.dialog_common_title_scroll_ok);
        okButton.setOnClickListener(this::onClick);
        rootLayout = view.findViewById(R.id.dialog_common_title_scroll_layout);

        // The arguments must be read before setupViews, because it tests every text field.
        readArguments();
        setupViews();
        setupTimeout();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // handler is null if the dialog pauses before its view was created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Objects.nonNull(getActivity())) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The layout size is recomputed on every resume, so a display change between resumes
            // is picked up. For example, 0.8 × 1080 px and 0.5 × 1920 px give an 864 × 960 px
            // window.
            if (Objects.nonNull(getDialog())) {
                getDialog().getWindow().setLayout((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRatio));
            }
        }
    }

    public void setCallback(CommonNewUiCallback commonNewUiCallback) {
    }

}
