/*
 * Displays a dialog with a title and two message lines while the module connects to the network.
 * onAttach stores the context, and onCreateView inflates the layout, binds the three text views
 * and calls initContent, which logs a screen view and fills the texts from the HPHW or the default
 * string keys. onResume then sizes the window from the display metrics. show adds the dialog
 * through its own transaction only when it is not already added.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;

/**
 * Dialog shown while the module connects to the network. Its three text lines come from one of two
 * key sets, chosen by DeviceState.isStateHphw().
 */
public class V2ModuleNetworkConnectingDialog extends BaseDialog {
    /**
     * Captured in onAttach so that initContent, which runs later from onCreateView, has a context
     * for the screen-view log.
     */
    private Context context;
    public static final String TAG = "V2ModuleNetworkConnectingDialog";

    private AutoSizeTextView titleText;

    private AutoSizeTextView messageText;

    private AutoSizeTextView messageSecondText;

    private void initContent() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "V2モジュール_ネットワーク接続中画面");
        logScreenView(this.context, bundle);
        // Theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
        if (DeviceState.getInstance().isStateHphw()) {
            titleText.setText(LanguageManager.getInstance().formatString("P30104"));
            messageText.setText(LanguageManager.getInstance().formatString("P30105"));
            messageSecondText.setText(LanguageManager.getInstance().formatString("P30106"));
        } else {
            titleText.setText(LanguageManager.getInstance().formatString("P30101"));
            messageText.setText(LanguageManager.getInstance().formatString("P30102"));
            messageSecondText.setText(LanguageManager.getInstance().formatString("P30103"));
        }
        // Set after onCreateView has applied the regular typeface to the whole tree, so the title
        // alone ends up medium.
        titleText.setTypeface(getRobotoMediumTypeface());
        disableBackDismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_v2_module_network_connecting, viewGroup);
        CommonUtils.applyTypefaceRecursively((ViewGroup) inflate, getRobotoRegularTypeface());
        titleText = inflate.findViewById(R.id.builtin_v2_module_network_connecting_title);
        messageText = inflate.findViewById(R.id.builtin_v2_module_network_connecting_message);
        messageSecondText = inflate.findViewById(R.id.builtin_v2_module_network_connecting_message_second);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        // Must follow the findViewById calls, since initContent writes into the bound text views.
        initContent();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window is 91.4% of the display width and 53.6% of its height, truncated to int, so a
        // 1080 x 2340 display gives 987 x 1254 px.
        getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.914), (int) (displayMetrics.heightPixels * 0.536));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            if (!isAdded()) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.add(this, TAG);
                beginTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
