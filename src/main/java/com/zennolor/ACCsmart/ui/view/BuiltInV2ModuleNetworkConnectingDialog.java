/*
 * Shows a dialog with a title and two message lines, all looked up from LanguageManager by message
 * key, with no buttons or listener. onCreateView inflates and binds the layout and fills in the
 * texts through setUpViews. onResume sizes the window against the screen, and onDestroy releases
 * the binding. show is overridden to add the fragment through a transaction that tolerates state
 * loss, and only when the fragment is not already added.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;

import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class BuiltInV2ModuleNetworkConnectingDialog extends BaseDialog {
    public static final String TAG = BuiltInV2ModuleNetworkConnectingDialog.class.getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.builtin_v2_module_network_connecting_title)
    AutoSizeTextView builtinV2ModuleNetworkConnectingTitle;
    @BindView(R.id.builtin_v2_module_network_connecting_message)
    AutoSizeTextView builtinV2ModuleNetworkConnectingMessage;
    @BindView(R.id.builtin_v2_module_network_connecting_message_second)
    AutoSizeTextView builtinV2ModuleNetworkConnectingMessageSecond;

    private void setUpViews() {
        this.setStyle(STYLE_NO_TITLE, 0);
        // Texts are looked up each time the view is created, so they follow whatever language
        // LanguageManager holds at that moment. The title alone gets the medium typeface, set
        // after the regular typeface that onCreateView applies to the whole tree.
        builtinV2ModuleNetworkConnectingTitle.setText(LanguageManager.getInstance().getMessage("P30101"));
        builtinV2ModuleNetworkConnectingTitle.setTypeface(getRobotoMediumTypeface());
        builtinV2ModuleNetworkConnectingMessage.setText(LanguageManager.getInstance().getMessage("P30102"));
        builtinV2ModuleNetworkConnectingMessageSecond.setText(LanguageManager.getInstance().getMessage("P30103"));
        disableBackDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_builtin_v2_module_network_connecting, container);
        CommonUtils.applyTypeface((ViewGroup) view, getRobotoRegularTypeface());
        unbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_disable_border);
        setUpViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 91.4% of width by 53.6% of height, truncated: a 1080x1920 display gives 987 by 1029
        // pixels.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.914), (int) (metrics.heightPixels * 0.536));

    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Skipping when the fragment is already added stops repeated show calls from adding it
            // twice. The transaction always uses this class's TAG and ignores the tag argument.
            // commitAllowingStateLoss lets it run after the host has saved its state, and any
            // exception is printed, leaving the dialog unshown.
            if (!this.isAdded()) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, BuiltInV2ModuleNetworkConnectingDialog.TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
