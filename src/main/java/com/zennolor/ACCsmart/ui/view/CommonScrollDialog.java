/*
 * A dialog with a title, a message that scrolls inside its own view, an optional custom view and
 * cancel/OK buttons. onCreate reads the texts from the arguments. onCreateView inflates the
 * layout, binds the views, routes both buttons to onClick, then calls setupViews and setupTimeout.
 * Button clicks go to the listener if one is set and dismiss otherwise; onDismiss notifies the
 * listener. The nested listener classes map the three callbacks to simpler hooks.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class CommonScrollDialog extends BaseDialog {

    /**
     * When null, both buttons just dismiss; when set, the listener must dismiss on its own if it
     * wants the dialog closed.
     */
    private CommonScrollDialogListener listener;

    public void setListener(CommonScrollDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The defaults are replaced in onCreate; the message and button keys are read without
     * defaults, so a missing key yields null, which TextUtils.isEmpty treats as empty.
     */
    private String messageText = "";
    private String titleText = "";
    private String cancelText = "";
    private String okText = "";
    /**
     * 0 selects the shared dialog background drawable.
     */
    private int backgroundRes = 0;

    private TextView titleView;
    private TextView messageView;
    private FrameLayout contentContainer;
    private Button cancelButton;
    private Button okButton;
    private LinearLayout rootLayout;

    private Handler handler;
    /**
     * Set through setDismissed and reset to false in onDismiss.
     */
    private boolean dismissed;
    /**
     * 0 means setupTimeout posts nothing.
     */
    private long timeoutMillis = 0;
    private boolean hasContent;
    /**
     * Applied only to the message text.
     */
    private int gravity = Gravity.CENTER;

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    private View customContent;

    /**
     * Must be called before the view is created; setupViews adds the view, or hides the container
     * when it is null.
     */
    public void setCustomContent(View customContent) {
        this.customContent = customContent;
    }

    public void setDismissed(boolean dismiss) {
        this.dismissed = dismiss;
    }

    private void setupViews() {
        // ScrollingMovementMethod lets the message TextView scroll its own text when the text is
        // taller than the view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        setStyle(STYLE_NO_TITLE, 0);
        // The dialog or its window may be null here, so window changes run only when both exist.
        if (Objects.nonNull(getDialog()) && Objects.nonNull(getDialog().getWindow())) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Unlike CommonDialog, an empty title leaves the message's margins as the layout set them.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
            hasContent = true;
        }
        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(messageText);
            messageView.setGravity(gravity);
            hasContent = true;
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

        // For example, with all texts empty and backgroundRes 0, hasContent stays false and the
        // root keeps its layout background.
        if (hasContent || backgroundRes != 0) {
            if (backgroundRes == 0) {
                rootLayout.setBackgroundResource(R.drawable.shape_dialog_background);
            } else {
                rootLayout.setBackgroundResource(backgroundRes);
            }
        }

        // Runs after the message text is set, so the spacing applies to the final text.
        adjustMessageLineSpacing();
    }

    private void setupTimeout() {
        // Bound to the calling thread's looper; onPause clears anything still pending.
        handler = new Handler();
        if(timeoutMillis!=0){
            // no timeout listener is ever registered for this dialog
            handler.postDelayed(() -> {
                },timeoutMillis);
        }
    }

    /**
     * Change lineSpacingMultiplier when Language is myanmar
     */
    private void adjustMessageLineSpacing() {
        // For Myanmar, the extra spacing is kept and the line-height multiplier is raised to 1.2.
        if (PreferencesUtil.getLanguageName(getContext()).equals("my")) {
            messageView.setLineSpacing(messageView.getLineSpacingExtra(), 1.2f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must be non-null. Only the title has an empty-string default; the other keys
        // give null when missing.
        titleText = arguments.getString("CommonDialogTitleID", "");
        messageText = arguments.getString("CommonDialogMessageID");
        cancelText = arguments.getString("CommonDialogCancelLID");
        okText = arguments.getString("CommonDialogOkLID");
    }

    /**
     * Views are told apart by id; a click on any other view does nothing.
     */
    public void onClick(@NonNull View v) {
        int viewID = v.getId();
        if (viewID == R.id.dialog_common_scroll_cancel) {
            if (Objects.nonNull(listener)) {
                listener.onCancel(CommonScrollDialog.this);
            } else {
                dismiss();
            }

        } else if (viewID == R.id.dialog_common_scroll_ok) {
            if (Objects.nonNull(listener)) {
                listener.onOk(CommonScrollDialog.this);
            } else {
                dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_scroll, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        messageView = view.findViewById(R.id.dialog_common_scroll_message);

        contentContainer = view.findViewById(R.id.dialog_common_scroll_content);
        cancelButton = view.findViewById(R.id.dialog_common_scroll_cancel);
        cancelButton.setOnClickListener(this::onClick);
        okButton = view.findViewById(R.id.dialog_common_scroll_ok);
        okButton.setOnClickListener(this::onClick);
        rootLayout = view.findViewById(R.id.dialog_common_scroll_layout);
        // titleView is bound last but still before setupViews, which needs it.
        titleView = view.findViewById(R.id.dialog_common_scroll_title);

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
        // The listener is notified before the superclass handles the dismissal.
        if (Objects.nonNull(listener))
            listener.onDismissed();
        dismissed = false;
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

    /**
     * An interface with no methods.
     */
    public interface CommonScrollDialogTimeoutListener{

    }

    /**
     * Supplies no-op onOk and onDismissed, and leaves onCancel for subclasses to implement.
     */
    public static abstract class CommonScrollDialogListenerAdapter implements CommonScrollDialog.CommonScrollDialogListener{
        @Override
        public void onOk(CommonScrollDialog dialog){}
        @Override
        public void onDismissed() {
        }

    }


    public interface CommonScrollDialogListener{
        void onDismissed();

        void onOk(CommonScrollDialog dialog);

        void onCancel(CommonScrollDialog dialog);

    }

    /** OK calls onPositiveClick and cancel calls onNegativeClick. */
    public abstract static class ScrollDialogListener extends CommonScrollDialogListenerAdapter {
        /**
         * No-op by default; it is reached through onOk.
         */
        public void onPositiveClick(CommonScrollDialog dialog) {
        }

        public void onNegativeClick(CommonScrollDialog dialog) {
        }

        @Override
        public void onOk(CommonScrollDialog dialog) {
            // Because a listener is set, pressing OK does not dismiss unless onPositiveClick calls
            // dismiss.
            onPositiveClick(dialog);
        }

        @Override
        public void onCancel(CommonScrollDialog dialog) {
            // Likewise, cancel leaves the dialog open unless onNegativeClick dismisses it.
            onNegativeClick(dialog);
        }
    }

    /** A ScrollDialogListener that also hears the dismissal through onDismiss. */
    public abstract static class OnButtonClickListener extends ScrollDialogListener {
        /**
         * A no-op hook reached from onDismissed whenever the dialog is dismissed.
         */
        public void onDismiss() {
        }

        @Override
        public void onDismissed() {
            onDismiss();
        }
    }
}
