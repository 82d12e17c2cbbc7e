/*
 * Shows a "connecting" notice with a localized title and message, calls disableBackDismiss and
 * logs a screen-view event when its view is built. onCreateView inflates the layout, binds the two
 * text views and calls initContent. onResume sizes the window to fixed fractions of the display,
 * and show adds the fragment through its own transaction.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class TAW2_A2WNetworkConnectingDialog extends BaseDialog {

    public static final String TAG = "TAW2_A2WNetworkConnectingDialog";
    private AutoSizeTextView titleView;
    private AutoSizeTextView messageView;
    private Context context;

    private void initContent() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        titleView.setText(LanguageManager.getInstance().formatString("P43001"));
        titleView.setTypeface(getRobotoMediumTypeface());
        messageView.setText(LanguageManager.getInstance().formatString("P43002"));
        disableBackDismiss();

        Bundle params = new Bundle();
        // The screen name is looked up in MainApplication.screenNames by this class's simple name
        // and sent under "screen_name".
        params.putString("screen_name", MainApplication.getInstance().screenNames.get(getClass().getSimpleName()));
        logScreenView(context, params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_network_connecting, container);
        // Regular Roboto is applied to the whole tree first; initContent then switches the title
        // to the medium face.
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, getRobotoRegularTypeface());

        titleView = view.findViewById(R.id.taw2_network_connecting_title);
        messageView = view.findViewById(R.id.taw2_network_connecting_message);

        // Set background for dialog
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        initContent();
        return view;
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
        // Uses 91.4% of width by 43.6% of height; e.g. a 1080 x 2400 px display yields 987 x 1046.
        int dialogW = (int)(displayMetrics.widthPixels * 0.914);
        int dialogH = (int)(displayMetrics.heightPixels * 0.436);
        getDialog().getWindow().setLayout(dialogW, dialogH);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!this.isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, TAG);
                ft.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
