/*
 * Offers a small dialog with up to two text buttons showing a paired ID and a device ID passed in
 * the arguments under AddNewPairedID and AddNewDeviceID. onCreate reads the IDs, onCreateView
 * inflates the layout, and setupDialog hides each button whose ID is empty and labels the others.
 * Clicks go to an OnAddNewListener set through setListener, which receives the dialog and handles
 * the choice; without a listener a click only dismisses.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class AddNewDialog extends BaseDialog {
    public static final String TAG = AddNewDialog.class.getSimpleName();

    private TextView pairedButton;
    private TextView deviceButton;

    private String pairedId = "";
    private String deviceId = "";

    private OnAddNewListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before creation. A missing key gives null, which setupDialog
        // treats as empty, hiding that button.
        Bundle args = getArguments();
        pairedId = args.getString("AddNewPairedID");
        deviceId = args.getString("AddNewDeviceID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_new, container);

        CommonUtils.applyTypefaceRecursively((ViewGroup) v, ThemeManager.getInstance(getActivity()).getTypeface());

        pairedButton = v.findViewById(R.id.dialog_add_new_paired);
        pairedButton.setOnClickListener(this::onClick);

        deviceButton = v.findViewById(R.id.dialog_add_new_device);
        deviceButton.setOnClickListener(this::onClick);

        setupDialog();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void setupDialog() {
        this.setStyle(STYLE_NO_TITLE, 0);
        if(getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if(TextUtils.isEmpty(pairedId))
            pairedButton.setVisibility(View.GONE);
        else
            pairedButton.setText(pairedId);

        if(TextUtils.isEmpty(deviceId))
            deviceButton.setVisibility(View.GONE);
        else
            deviceButton.setText(deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Treats the dimension as pixels when it is above 295 and otherwise as dp passed through
        // CommonUtils.dpToPx, so a 300 px dimension is used as is while 280 is converted. The
        // height always wraps the content.
        final float WIDTH = getResources().getDimensionPixelSize(R.dimen.main_fragment_advance_dialog_width);
        if(295f < WIDTH) {
            getDialog().getWindow().setLayout((int) WIDTH, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout(CommonUtils.dpToPx(WIDTH), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnAddNewListener listener) {
        this.listener = listener;
    }

    /**
     * When a listener is set it gets this dialog and decides whether to dismiss it; the dialog
     * does not dismiss itself in that case.
     */
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.dialog_add_new_paired) {
            if(listener != null) {
                listener.onPairedClick(this);
            }
            else dismiss();
        }
        else if (id == R.id.dialog_add_new_device) {
            if(listener != null)
                listener.onDeviceClick(this);
            else dismiss();
        }
    }

    /**
     * Callback pair for the two buttons; each method receives the dialog that was clicked.
     */
    public interface OnAddNewListener {
        void onPairedClick(AddNewDialog dw);
        void onDeviceClick(AddNewDialog dw);
    }
}
