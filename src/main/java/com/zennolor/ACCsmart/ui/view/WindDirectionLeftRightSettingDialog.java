/*
 * Shows a dialog for setting the left-right air direction through the shared AcControlState
 * controller and reports back through LeftRightConfirmListener. onCreateView inflates the layout,
 * applies the theme typeface and wires the two arrows and OK to onClick. onResume then fills
 * texts, image, switch and enabled states through updateView and clears the change flag. The
 * switch listener and the arrows send a swing value to adjustSwingLr and show the image resource
 * it returns, while updateStatus lets the host repaint the dialog from a fresh device status. OK
 * passes the dialog and whether anything was touched to the listener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.main.AcControlState;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

public class WindDirectionLeftRightSettingDialog extends BaseDialog {

    public static String TAG = WindDirectionLeftRightSettingDialog.class.getSimpleName();

    /**
     * Supplies the displayed state and receives each adjustment. It is fetched lazily in
     * updateView, so it stays null until the first resume, and updateStatus depends on that having
     * happened.
     */
    private AcControlState viewModel;

    private TextView titleText;
    private ImageView vanesImage, leftButton, rightButton;
    private CommonSwitchButton directionSwitch;
    private TextView autoText;
    private TextView okButton;

    private LeftRightConfirmListener confirmListener;

    /**
     * Set by any accepted switch or arrow input and passed to the confirm listener. onResume
     * clears it, so it covers only input since the dialog last resumed.
     */
    private boolean changed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_left_right_setting, container);

        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());

        titleText = rootView.findViewById(R.id.advanced_settings_swing_lr_title);
        vanesImage = rootView.findViewById(R.id.advanced_settings_vanes2_img);
        leftButton = rootView.findViewById(R.id.advanced_settings_vanes2_left_btn);
        leftButton.setOnClickListener(this::onClick);
        rightButton = rootView.findViewById(R.id.advanced_settings_vanes2_right_btn);
        rightButton.setOnClickListener(this::onClick);
        directionSwitch = rootView.findViewById(R.id.advanced_settings_vanes2_switch);
        autoText = rootView.findViewById(R.id.advanced_settings_swing_lr_auto);
        okButton = rootView.findViewById(R.id.bt_direction_left_right_ok);
        okButton.setOnClickListener(this::onClick);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // updateView runs here rather than in onCreateView, so views are refilled on every resume,
        // and the flag reset below follows it.
        updateView();

        changed = false;

        // The dimension is read in pixels and compared with 295. Above that it is used as a pixel
        // width as it is; otherwise it goes through dpToPx, so a value of 280 is treated as 280
        // dp. The height always wraps the content.
        float width1 = getResources().getDimensionPixelSize(R.dimen.main_fragment_advance_dialog_width);
        if(295.0F < width1){
            getDialog().getWindow().setLayout((int) width1, WindowManager.LayoutParams.WRAP_CONTENT);
        }else{
            getDialog().getWindow().setLayout(CommonUtils.dpToPx(width1), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void updateView() {

        if (viewModel == null) {
            viewModel = AcControlState.ControllerHolder.INSTANCE.getController();
        }

        String leftRight;
        // The title is the two localized strings joined with no separator.
        leftRight = ((BaseActivity) getActivity()).getLocalizedString("P0504") + ((BaseActivity) getActivity()).getLocalizedString("P0508");

        titleText.setText(leftRight);
        autoText.setText(((BaseActivity) getActivity()).getLocalizedString("P0503"));
        okButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9801"));
        vanesImage.setImageResource(viewModel.applyLrDirection());
        directionSwitch.setChecked(viewModel.isLrSwingAllowed());
        // Both arrows are hidden, not removed, while isAirDirectionAllowed is true, so the layout
        // keeps their space.
        leftButton.setVisibility(viewModel.isAirDirectionAllowed() ? View.INVISIBLE : View.VISIBLE);
        rightButton.setVisibility(viewModel.isAirDirectionAllowed() ? View.INVISIBLE : View.VISIBLE);

        directionSwitch.setOnSwitchCheckChangeListener(switchListener);


        // A locked controller disables the title, both arrows, the switch and OK together; the
        // auto text is not touched here.
        if(viewModel.isLocked()){
            titleText.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            directionSwitch.setEnabled(false);
            okButton.setEnabled(false);
        }else{
            titleText.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            directionSwitch.setEnabled(true);
            okButton.setEnabled(true);
        }
    }


    /**
     * Handles switch toggles: once lockAction approves, it marks the dialog changed, sends 2 to
     * adjustSwingLr when the switch is on or 3 when off, and shows the returned image.
     */
    CommonSwitchButton.OnSwitchCheckChangeListener switchListener = new CommonSwitchButton.OnSwitchCheckChangeListener() {
        @Override
        public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
            if (!MainApplication.getInstance().lockAction(getContext(), WindDirectionLeftRightSettingDialog.class.getSimpleName())) {
                return;
            }

            int swingLr;

            changed = true;

            // The branch reads the switch's own state, not the isChecked argument. With the switch
            // on, both arrows are hidden.
            if(directionSwitch.isChecked()){
                swingLr = 2;
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            }else{
                swingLr = 3;
                // With the switch off, the arrows follow isLrDirectionFixed, a different test from
                // the isAirDirectionAllowed check used in updateView and updateStatus.
                leftButton.setVisibility(viewModel.isLrDirectionFixed() ? View.INVISIBLE : View.VISIBLE);
                rightButton.setVisibility(viewModel.isLrDirectionFixed() ? View.INVISIBLE : View.VISIBLE);
            }

            vanesImage.setImageResource(viewModel.adjustSwingLr(swingLr));
        }
    };


    /**
     * Dispatches clicks from the two arrows and OK. A click, including one on OK, is dropped
     * entirely when lockAction refuses it.
     */
    public void onClick(View v) {

        if (!MainApplication.getInstance().lockAction(getContext(), WindDirectionLeftRightSettingDialog.class.getSimpleName())) {
            return;
        }

        int mode;
        int id = v.getId();
        // Left sends 1 and right sends 0 to adjustSwingLr; each marks the dialog changed and shows
        // the returned image.
        if (id == R.id.advanced_settings_vanes2_left_btn) {
            mode = 1;
            changed = true;
            vanesImage.setImageResource(viewModel.adjustSwingLr(mode));

        } else if (id == R.id.advanced_settings_vanes2_right_btn) {
            mode = 0;
            changed = true;
            vanesImage.setImageResource(viewModel.adjustSwingLr(mode));

        }else if(id == R.id.bt_direction_left_right_ok){
            // The listener is called without a null check, so setConfirmListener must run before
            // OK can be tapped. The dialog is not dismissed here.
            confirmListener.onConfirm(this, changed);
        }
    }

    /**
     * Repaints from a new device status. The controller takes the status and code first, so every
     * query below reads the updated state. code must not be null, because equals is called on it.
     */
    public void updateStatus(DeviceStatusEntity deviceStatusEntity, String code) {
        viewModel.setStatusWithCode(deviceStatusEntity, code);

        // When code is "7", the negated getAirSwingLR of the entity decides; for any other code
        // the controller's isNoLrSwing does. If the result is true, the auto text, switch and vane
        // image are hidden.
        boolean allow = code.equals("7")? !deviceStatusEntity.getAirSwingLR() : viewModel.isNoLrSwing();

        directionSwitch.setChecked(viewModel.isLrSwingAllowed());
        vanesImage.setImageResource(viewModel.applyLrDirection());
        autoText.setVisibility(allow ? View.INVISIBLE : View.VISIBLE);
        directionSwitch.setVisibility(allow ? View.INVISIBLE : View.VISIBLE);
        leftButton.setVisibility(viewModel.isAirDirectionAllowed() ? View.INVISIBLE : View.VISIBLE);
        rightButton.setVisibility(viewModel.isAirDirectionAllowed() ? View.INVISIBLE : View.VISIBLE);
        vanesImage.setVisibility(allow ? View.INVISIBLE : View.VISIBLE);

        if(viewModel.isLocked()){
            titleText.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            directionSwitch.setEnabled(false);
            okButton.setEnabled(false);
        }else{
            titleText.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            directionSwitch.setEnabled(true);
            okButton.setEnabled(true);
        }
    }

    /**
     * Keeps one listener, replacing any earlier one.
     */
    public void setConfirmListener(LeftRightConfirmListener listener){
        confirmListener = listener;
    }

    /**
     * isChanged carries the changed flag as it stands when OK is tapped.
     */
    public interface LeftRightConfirmListener{
        void onConfirm(WindDirectionLeftRightSettingDialog dialog, boolean isChanged);
    }
}
