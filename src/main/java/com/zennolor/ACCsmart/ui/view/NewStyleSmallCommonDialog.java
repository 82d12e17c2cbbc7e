/*
 * Shows a small dialog whose title, message and two button captions come from its arguments, with
 * a close button always visible. onCreate reads the texts, onCreateView inflates the layout, wires
 * the three buttons to onClick and hides any part whose text is empty, and onActivityCreated then
 * sizes the window to 91% of the screen width. Each click goes to the matching Listener callback,
 * or dismisses the dialog when no listener is set. The nested listener types offer partial or
 * renamed forms of Listener's callbacks.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import theme.ThemeManager;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.Objects;

public class NewStyleSmallCommonDialog extends BaseDialog {

    /**
     * After onCreate these may be null when an argument key is missing; TextUtils.isEmpty treats
     * null as empty, so that part is hidden.
     */
    private String messageText = "", titleText = "", negButtonText = "", posButtonText = "";
    Button negButton, posButton;
    ImageView closeButton;
    AutoSizeTextView titleView;
    TextView messageView;
    private Handler handler;
    private Listener listener;
    /**
     * Set through setDismissed and reset to false on every dismissal.
     */
    private boolean dismissed;
    private boolean isOkBackground;
    /**
     * Becomes true once any text is shown, and then decides whether the layout gets a background.
     */
    private boolean isContentNotEmpty;
    LinearLayoutCompat dialognewLayout;
    /**
     * Zero means the default background shape is used.
     */
    private int layoutBackgroundRes = 0;
    /**
     * Milliseconds; zero means nothing is scheduled.
     */
    private long delay = 0;
    private int messageViewGravity = Gravity.CENTER;
    /**
     * Null keeps the OK button's layout background.
     */
    private Integer posBtnBackgroundRes;

    // No token is held; always yields null
    static Token getToken(NewStyleSmallCommonDialog dialog) {
        return null;
    }

    /**
     * Must run after the views are found in onCreateView. Gravity and OK background set through
     * setters are read here, so they take effect only when set before the view is created.
     */
    private void prepareViewForDkBundle() {
        setStyle(STYLE_NO_TITLE, 0);

        closeButton.setVisibility(View.VISIBLE);

        if (getDialog() != null && getDialog().getWindow() != null) {

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }
        // Without a title the message takes 27 dp margins on every side in its place.
        if (TextUtils.isEmpty(titleText)) {

            titleView.setVisibility(View.GONE);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(CommonUtils.dpToPx(27.0f), CommonUtils.dpToPx(27.0f), CommonUtils.dpToPx(27.0f), CommonUtils.dpToPx(27.0f));
            messageView.setLayoutParams(layoutParams);

        } else {

            titleView.setText(titleText);
            isContentNotEmpty = true;

        }
        if (TextUtils.isEmpty(messageText)) {

            messageView.setVisibility(View.GONE);

        } else {
            messageView.setText(messageText);
            messageView.setGravity(this.messageViewGravity);
            isContentNotEmpty = true;
        }
        if (TextUtils.isEmpty(negButtonText)) {
            negButton.setVisibility(View.GONE);

        } else {
            negButton.setText(negButtonText);
            isContentNotEmpty = true;
        }

        if (TextUtils.isEmpty(posButtonText)) {

            posButton.setVisibility(View.GONE);

        } else {
            // A set posBtnBackgroundRes is applied after the transparent colour and replaces it.
            if (isOkBackground) {
                posButton.setBackgroundColor(Color.TRANSPARENT);

            }
            if (posBtnBackgroundRes != null) {
                posButton.setBackgroundResource(posBtnBackgroundRes);
            }
            posButton.setText(posButtonText);

            isContentNotEmpty = true;

        }

        posButton.setTextColor(Color.WHITE);

        // A background is applied when anything is shown or a custom resource is set, and the
        // custom resource wins over the default shape.
        if (isContentNotEmpty || layoutBackgroundRes != 0) {
            if (layoutBackgroundRes == 0) {
                dialognewLayout.setBackgroundResource(R.drawable.shape_dialognew_style_background);
            } else {
                dialognewLayout.setBackgroundResource(layoutBackgroundRes);
            }

        }

    }

    /**
     * Schedules getToken on a new Handler after delay milliseconds; onPause removes anything still
     * pending.
     */
    private void runWithDelay() {

        handler = new Handler();
        if (delay != 0) {

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    NewStyleSmallCommonDialog.getToken(NewStyleSmallCommonDialog.this);

                }

            }, delay);

        }

    }



    public void setDismissed(boolean dismissed) {

        this.dismissed = dismissed;

    }

    public void setContentGravity(int gravity) {

        this.messageViewGravity = gravity;

    }

    public void setOkBackgroundRes(Integer id) {

        this.posBtnBackgroundRes = id;

    }

    public void setListener(Listener listener) {

        this.listener = listener;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so this window background replaces the
        // transparent one set in prepareViewForDkBundle. Example: a 1080 px wide screen gives a
        // 982 px wide dialog.
        final Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.shape_dialognew_style_background));
        Point displaysize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaysize);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (displaysize.x * 0.91);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    /**
     * With a listener set the dialog stays open after a click; the callback decides whether to
     * dismiss.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.dialog_new_style_cancel_bt) {

            if (listener != null) {
                listener.onCancel(NewStyleSmallCommonDialog.this);

            } else {
                dismiss();

            }

        } else if (view.getId() == R.id.dialog_new_style_ok_bt) {

            if (listener != null) {

                listener.onOk(NewStyleSmallCommonDialog.this);

            } else {
                dismiss();

            }

        } else if (view.getId() == R.id.dialog_new_style_close_bt) {

            if (listener != null) {

                listener.onClose(NewStyleSmallCommonDialog.this);

            } else {
                dismiss();

            }

        }


    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Arguments are required; getArguments returning null would throw here.
        Bundle arguments = getArguments();
        titleText = arguments.getString("CommonDialogTitleID");
        messageText = arguments.getString("CommonDialogMessageID");
        negButtonText = arguments.getString("CommonDialogCancelLID");
        posButtonText = arguments.getString("CommonDialogOkLID");
        isOkBackground = arguments.getBoolean("CommonDialogOKBackground", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_new_style_common, viewGroup);
        // The theme typeface is applied to the whole tree before any view is looked up.
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        closeButton = view.findViewById(R.id.dialog_new_style_close_bt);
        closeButton.setOnClickListener(this::onClick);
        titleView = view.findViewById(R.id.dialog_new_style_title);
        messageView = view.findViewById(R.id.dialog_new_style_content);
        negButton = view.findViewById(R.id.dialog_new_style_cancel_bt);
        negButton.setOnClickListener(this::onClick);
        posButton = view.findViewById(R.id.dialog_new_style_ok_bt);
        posButton.setOnClickListener(this::onClick);
        dialognewLayout = view.findViewById(R.id.dialog_new_style_layout);

        prepareViewForDkBundle();
        runWithDelay();

        return view;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // The listener hears onDismissed on every dismissal, whether or not a button caused it.
        if (listener != null) {
            listener.onDismissed();
        }
        dismissed = false;
        super.onDismiss(dialogInterface);

    }

    @Override
    public void onPause() {

        super.onPause();

        if (handler != null) {

            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);

        }

    }


    @Override
    public void onResume() {

        super.onResume();

    }


    /**
     * Cancel and dismissal are no-ops here; subclasses still implement onClose and onOk.
     */
    public abstract static class SimpleListener implements Listener {

        public void onCancel(NewStyleSmallCommonDialog newStyleSmallCommonDialog) {

        }

        public void onDismissed() {

        }

    }

    public interface Token {

    }

    /**
     * One callback per button plus onDismissed; onClick calls the button callbacks in place of
     * dismissing.
     */
    public interface Listener {

        void onCancel(NewStyleSmallCommonDialog newStyleSmallCommonDialog);

        void onClose(NewStyleSmallCommonDialog newStyleSmallCommonDialog);

        void onDismissed();

        void onOk(NewStyleSmallCommonDialog newStyleSmallCommonDialog);

    }

    // Other forms callers use for Listener.

    /** A Listener whose callbacks all default to doing nothing. */
    public interface ButtonListener extends Listener {
        @Override
        default void onCancel(NewStyleSmallCommonDialog newStyleSmallCommonDialog) {
        }

        @Override
        default void onClose(NewStyleSmallCommonDialog newStyleSmallCommonDialog) {
        }

        @Override
        default void onDismissed() {
        }

        @Override
        default void onOk(NewStyleSmallCommonDialog newStyleSmallCommonDialog) {
        }
    }

    /** OK calls onPositiveClick and cancel calls onNegativeClick. */
    public abstract static class DualButtonListener extends SimpleListener {
        public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
        }

        public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
        }

        @Override
        public void onOk(NewStyleSmallCommonDialog dialog) {
            onPositiveClick(dialog);
        }

        @Override
        public void onCancel(NewStyleSmallCommonDialog dialog) {
            onNegativeClick(dialog);
        }

        /**
         * Close does nothing, and because a listener is set the dialog stays open.
         */
        @Override
        public void onClose(NewStyleSmallCommonDialog dialog) {
        }
    }

    /** OK calls onConfirm. */
    public abstract static class Callback extends SimpleListener {
        public abstract void onConfirm(NewStyleSmallCommonDialog dialog);

        @Override
        public void onOk(NewStyleSmallCommonDialog dialog) {
            onConfirm(dialog);
        }

        /**
         * Close does nothing here, and cancel is inherited as a no-op, so both leave the dialog
         * open.
         */
        @Override
        public void onClose(NewStyleSmallCommonDialog dialog) {
        }
    }
}
