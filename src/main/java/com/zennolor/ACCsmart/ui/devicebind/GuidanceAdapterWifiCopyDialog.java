/*
 * A dialog that offers to open the system Wi-Fi settings with the adapter's password already on
 * the clipboard. onCreateView inflates the layout, applies the theme typeface, fills five texts
 * and the copy button from the host's localized strings, and registers itself as click listener on
 * three views. onClick sends the settings button to copy-and-open, while the copy button and the
 * pane only dismiss the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind;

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
import androidx.fragment.app.DialogFragment;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import theme.ThemeManager;

/**
 * Acts as its own click listener, so every registered view is handled in onClick by its id.
 */
public class GuidanceAdapterWifiCopyDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_guidance_adapter_wifi_copy, container);
        // The typeface is applied to the whole inflated tree before any text is set.
        CommonUtils.applyTypeface((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        TextView guidanceAdapterWifiTitle = (TextView) view.findViewById(R.id.guidance_adapter_wifi_setting_title);
        TextView wifiPwdTitle = (TextView) view.findViewById(R.id.guidance_adapter_wifi_pwd_title);
        AutoSizeTextView wifSettingButton = (AutoSizeTextView) view.findViewById(R.id.guidance_adapter_wifi_setting_btn);
        TextView wifSettingCopyText = (TextView) view.findViewById(R.id.guidance_adapter_wifi_setting_copy_text);
        TextView wifSettingCopyInstructions = (TextView) view.findViewById(R.id.guidance_adapter_wifi_setting_copy_ins);
        AutoSizeTextView wifiSettingsCopyButton = (AutoSizeTextView) view.findViewById(R.id.guidance_adapter_wifi_copy_btn);
        // Each text lookup casts getActivity() to GuidanceAdapterWifiActivity. Showing this dialog
        // from any other activity makes the cast throw ClassCastException.
        wifiSettingsCopyButton.setText(((GuidanceAdapterWifiActivity) getActivity()).getLocalizedString("P5006"));
        RelativeLayout wifiPwdLayout = (RelativeLayout) view.findViewById(R.id.guidance_adapter_wifi_sett_reg_pane);

        guidanceAdapterWifiTitle.setText(((GuidanceAdapterWifiActivity) getActivity()).getLocalizedString("P5001"));
        wifiPwdTitle.setText(((GuidanceAdapterWifiActivity) getActivity()).getLocalizedString("P5002"));
        wifSettingCopyText.setText(((GuidanceAdapterWifiActivity) getActivity()).getLocalizedString("P5003"));
        wifSettingButton.setText(((GuidanceAdapterWifiActivity) getActivity()).getLocalizedString("P5004"));
        wifSettingCopyInstructions.setText(((GuidanceAdapterWifiActivity) getActivity()).getLocalizedString("P5005"));

        wifSettingButton.setOnClickListener(this);
        wifiSettingsCopyButton.setOnClickListener(this);
        wifiPwdLayout.setOnClickListener(this);

        // Removes the dialog's title area so only the inflated layout shows; the null check covers
        // a dialog that has no window.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.guidance_adapter_wifi_setting_btn:
                // The dialog is dismissed before the Wi-Fi settings open. The adapter's Wi-Fi password
                // is copied for pasting there. NO_HISTORY drops the settings screen once the user
                // leaves it, and NEW_TASK starts it in its own task.
                dismiss();
                CommonUtils.copyToClipboard(getActivity(), SecureSettingsCrypto.getOutPwd(getActivity()));
                final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            // The copy button and the pane copy nothing; both only close the dialog.
            case R.id.guidance_adapter_wifi_copy_btn:
            case R.id.guidance_adapter_wifi_sett_reg_pane:
                dismiss();
                break;

        }
    }
}
