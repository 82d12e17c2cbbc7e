/*
 * Shows a two-button confirmation popup whose title, SSID, MAC text and button labels all come
 * from the caller's arguments. onCreate copies the five argument strings into fields. onCreateView
 * inflates the layout, applies the medium font to the whole tree and calls bindViews, which looks
 * up the views, fills them, wires clicks and logs the screen view. onResume sets the window width
 * from the screen width and lets the height wrap its content. Taps pass the lockAction gate before
 * reaching the ConnectionConfirmPopupListener, which may be null.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

/**
 * Router connection confirmation popup
 */

public class V2ModuleRouterConnectionConfirmPopup extends BaseDialog {

    private AutoSizeTextView titleText;
    private AutoSizeTextView ssidText;
    private AutoSizeTextView macText;
    private AutoSizeTextView leftButton;
    private AutoSizeTextView rightButton;

    /**
     * May stay null, and onClick then ignores taps after the lock check.
     */
    ConnectionConfirmPopupListener listener;
    /**
     * These empty defaults remain when there are no arguments or a key is absent.
     */
    String titleContent   = "";
    String ssidContent    = "";
    String macContent     = "";
    String leftButtonLabel  = "";
    String rightButtonLabel = "";

    public static final String TAG = "V2ModuleRouterConnectionConfirmPopup";

    /**
     * Relies on onCreate having copied the arguments, which holds because onCreate runs before
     * onCreateView.
     */
    private void bindViews(View view) {
        titleText = view.findViewById(R.id.builtin_v2_module_router_connection_confirm_title);
        ssidText = view.findViewById(R.id.builtin_v2_module_router_connection_confirm_ssid_content);
        macText = view.findViewById(R.id.builtin_v2_module_router_connection_confirm_mac_information);
        leftButton = view.findViewById(R.id.builtin_v2_module_router_connection_confirm_left_bt);
        rightButton = view.findViewById(R.id.builtin_v2_module_router_connection_confirm_right_bt);
        setStyle(STYLE_NO_TITLE, 0);

        titleText.setText(titleContent);
        ssidText.setText(ssidContent);
        macText.setText(macContent);
        leftButton.setText(leftButtonLabel);
        rightButton.setText(rightButtonLabel);

        //tapping on left button
        leftButton.setOnClickListener(this::onClick);
        //tapping on right button
        rightButton.setOnClickListener(this::onClick);
        disableBackDismiss();
        // Set after the recursive medium font in onCreateView, so the MAC line alone uses the
        // regular font.
        macText.setTypeface(getRobotoRegularTypeface());

        Bundle bundle = new Bundle();
        // The screen name is prefixed with the device model prefix from BaseActivity.
        bundle.putString("screen_name", BaseActivity.getDeviceModelPrefix() +  "V2\u30e2\u30b8\u30e5\u30fc\u30eb_\u30eb\u30fc\u30bf\u30fc\u63a5\u7d9a\u30dd\u30c3\u30d7\u30a2\u30c3\u30d7\u753b\u9762");
        logScreenView(getActivity(),bundle);
    }

    //Set listener
    public void setListener(ConnectionConfirmPopupListener listener) {
        this.listener = listener;
    }

    //handling user's action
    public void onClick(View v) {
        // The lock is keyed by the class's simple name. A refused lock drops the tap before any
        // listener call.
        if (!MainApplication.getInstance().lockAction(getContext(), V2ModuleRouterConnectionConfirmPopup.class.getSimpleName())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.builtin_v2_module_router_connection_confirm_left_bt) {
            if (listener != null) {
                listener.onLeftClicked(this);
            }
        } else if (id == R.id.builtin_v2_module_router_connection_confirm_right_bt) {
            if (listener != null) {
                listener.onRightClicked(this);
            }
        }
    }

    //Interface
    public interface ConnectionConfirmPopupListener {
            //Tapping left button
        void onLeftClicked(V2ModuleRouterConnectionConfirmPopup dialog);
            //Tapping right button
        void onRightClicked(V2ModuleRouterConnectionConfirmPopup dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null ) {
            titleContent = bundle.getString("TITLE_CONTENT_KEY", "");
            ssidContent = bundle.getString("SSID_CONTENT_KEY", "");
            macContent = bundle.getString("MAC_CONTENT_KEY", "");
            leftButtonLabel = bundle.getString("LEFT_BUTTON_KEY", "");
            rightButtonLabel = bundle.getString("RIGHT_BUTTON_KEY", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_v2_module_router_connection_confirm, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoMediumTypeface());
        // Guarded because the window is only present when the fragment is shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        }
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume. The width is 91.4% of the screen, so 1080 px gives
        // (int)(987.12) = 987.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getDialog().getWindow().setLayout(
                (int)(displayMetrics.widthPixels * 0.914),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }
}
