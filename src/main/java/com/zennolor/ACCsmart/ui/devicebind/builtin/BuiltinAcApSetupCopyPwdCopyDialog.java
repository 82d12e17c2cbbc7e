/*
 * Shows a small dialog whose texts all come from the host BaseActivity's localized strings. The
 * fragment itself is the click listener for its three tappable views. onCreateView inflates the
 * layout, applies the theme typeface, fills six text views and registers the listener, and onClick
 * then dispatches on the clicked view's id. The middle button is the only one that does more than
 * close: after dismissing, it puts a fixed text on the clipboard and opens the system Wi-Fi
 * settings screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import theme.ThemeManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

/**
 * Dialog with two buttons and a close area. Every one of them dismisses it, and the middle button
 * also copies the password the host page shows and opens the system Wi-Fi settings screen. The
 * host activity must be a BaseActivity, or the casts in onCreateView throw ClassCastException.
 */
public class BuiltinAcApSetupCopyPwdCopyDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Each handled case calls dismiss() first, so the middle button's copy and settings launch
        // run after the dialog has been asked to close. Ids that are not listed reach default and
        // do nothing.
        switch (view.getId()) {
            case R.id.builtin_ac_ap_setup_top_btn:
                dismiss();
                break;
            case R.id.builtin_ac_ap_setup_middle_btn:
                dismiss();
                CommonUtils.copyText(getActivity(), "Rac8pswi");
                Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                // FLAG_ACTIVITY_NO_HISTORY keeps it out of the history stack once the user leaves
                // it, so going back does not return to it.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                break;
            case R.id.close_layout:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_builtin_ac_ap_setup_copy_pwd_copy, container);
        // The typeface is applied to the whole inflated tree before any text is set. The cast
        // assumes the layout's root is a ViewGroup.
        CommonUtils.applyTypeface((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        TextView mTopTv = view.findViewById(R.id.builtin_ac_ap_setup_top_tv);
        TextView mTopNavigationTv = view.findViewById(R.id.builtin_ac_ap_setup_top_navigation_tv);
        TextView mBottomNavigationTv = view.findViewById(R.id.builtin_ac_ap_setup_bottom_navigation_tv);
        // Both buttons are cast to AutoSizeTextView, so the layout must declare them with that
        // type or the cast throws. After the cast they are only used through the TextView API.
        TextView mMiddleBtn = (AutoSizeTextView) view.findViewById(R.id.builtin_ac_ap_setup_middle_btn);
        TextView mBottomTv = view.findViewById(R.id.builtin_ac_ap_setup_bottom_tv);
        TextView mTopBtn = (AutoSizeTextView) view.findViewById(R.id.builtin_ac_ap_setup_top_btn);
        RelativeLayout mCloseLayout = view.findViewById(R.id.close_layout);

        mTopTv.setText(((BaseActivity)getActivity()).getLocalizedString("P5001"));
        mMiddleBtn.setText(((BaseActivity)getActivity()).getLocalizedString("P5004"));
        mBottomTv.setText(((BaseActivity)getActivity()).getLocalizedString("P5005"));
        mTopBtn.setText(((BaseActivity)getActivity()).getLocalizedString("P5006"));
        mTopNavigationTv.setText(((BaseActivity)getActivity()).getLocalizedString("P5002"));
        mBottomNavigationTv.setText(((BaseActivity)getActivity()).getLocalizedString("P5003"));

        // Only these three views get the listener, and they match the three ids onClick handles.
        // The four other text views do not react to taps.
        mMiddleBtn.setOnClickListener(this);
        mTopBtn.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);

        setStyle(STYLE_NO_TITLE, 0);
        // Requesting FEATURE_NO_TITLE keeps a title bar off the dialog window. The null check
        // skips the request when the dialog has no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
