/*
 * Shows a two-button popup whose title, description and button labels come from the fragment
 * arguments, and reports which button was tapped to the listener given to setButtonListener.
 * onCreate reads the four strings, onCreateView inflates the layout, gives the window a rounded
 * white background and calls bindViews, and onResume sizes the window to a share of the screen.
 * bindViews calls disableBackDismiss. Neither button handler dismisses the dialog itself, so
 * closing it is left to the listener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;

import java.util.Objects;

public class PushNotificationTurnOnPopup extends BaseDialog {
    /**
     * May stay null; taps are then accepted but reach no one.
     */
    OnPopupButtonListener buttonListener;
    /**
     * Kept as "" when there are no arguments or a key is missing, so the views get empty text
     * rather than null.
     */
    private String descText = "";
    private String leftText = "";
    private String rightText = "";
    private String titleText = "";
    private AutoSizeTextView contentView;
    private AutoSizeTextView leftButton;
    private AutoSizeTextView rightButton;
    private AutoSizeTextView titleView;

    public interface OnPopupButtonListener {
        void onLeftClick(PushNotificationTurnOnPopup popup);

        void onRightClick(PushNotificationTurnOnPopup popup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is done in onResume, when the dialog window exists and after the layout's own
        // size has been applied.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Dialog dialog = getDialog();
        // requireNonNull throws a NullPointerException right here if the fragment has no dialog or
        // window, rather than failing later.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // The window takes 91.4% of the screen width and 40% of its height; on a 1080 by 2340
        // screen that is 987 by 936 pixels, each product cut to an int.
        window.setLayout((int) (displayMetrics.widthPixels * 0.914d), (int) (displayMetrics.heightPixels * 0.4d));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The two-argument getString gives "" when a key is absent, unlike the dialog classes
            // that read without a default.
            this.titleText = arguments.getString("TITLE_CONTENT_KEY", "");
            this.descText = arguments.getString("DESC_CONTENT_KEY", "");
            this.leftText = arguments.getString("LEFT_BUTTON_KEY", "");
            this.rightText = arguments.getString("RIGHT_BUTTON_KEY", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_push_notification_turn_on, viewGroup);
        this.titleView = inflate.findViewById(R.id.push_notification_turn_on_dialog_title);
        this.contentView = inflate.findViewById(R.id.push_notification_turn_on_dialog_content);
        this.leftButton = inflate.findViewById(R.id.push_notification_turn_on_dialog_left_button);
        this.rightButton = inflate.findViewById(R.id.push_notification_turn_on_dialog_right_button);
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // Replaces the default window background with the rounded white drawable so the popup
        // shows its corners.
        window.setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        bindViews();
        return inflate;
    }

    public void setButtonListener(OnPopupButtonListener onPopupButtonListener) {
        this.buttonListener = onPopupButtonListener;
    }

    private void bindViews() {
        setStyle(STYLE_NO_TITLE, 0);
        this.titleView.setText(this.titleText);
        this.titleView.setTypeface(getRobotoMediumTypeface());
        this.contentView.setText(this.descText);
        this.contentView.setTypeface(getRobotoRegularTypeface());
        this.leftButton.setText(this.leftText);
        this.leftButton.setTypeface(getRobotoMediumTypeface());
        this.rightButton.setText(this.rightText);
        this.rightButton.setTypeface(getRobotoMediumTypeface());
        // Both buttons go through the one onClick below, which tells them apart by view id.
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PushNotificationTurnOnPopup.this.onClick(view);
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PushNotificationTurnOnPopup.this.onClick(view);
            }
        });
        disableBackDismiss();
    }

    public void onClick(View view) {
        // When MainApplication.lockAction returns false the tap is dropped before the listener
        // sees it.
        if (!MainApplication.getInstance().lockAction(getContext(), PushNotificationTurnOnPopup.class.getSimpleName())) {
            return;
        }
        int id = view.getId();
        // Left button calls onLeftClick, right button calls onRightClick, and any other id or a
        // null listener does nothing.
        if (id != R.id.push_notification_turn_on_dialog_left_button) {
            if (id == R.id.push_notification_turn_on_dialog_right_button && this.buttonListener != null) {
                this.buttonListener.onRightClick(this);
                return;
            }
            return;
        }
        if (this.buttonListener != null) {
            this.buttonListener.onLeftClick(this);
        }
    }
}
