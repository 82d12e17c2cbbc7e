/*
 * Shows a dialog for setting the up-down air direction through the shared AcControlState
 * controller. It has a switch, up and down arrows, a vane image and an OK button whose result goes
 * to UpDownConfirmListener. Views are filled by updateView at the end of onCreateView and again on
 * each onResume, after which the change flag is cleared. The switch listener and the arrows send a
 * swing value to adjustSwing and show the image resource it returns. updateStatus repaints from a
 * new device status and also sets the vane image's visibility, which updateView leaves alone.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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

public class WindDirectionUpDownSettingDialog extends BaseDialog {

    public static String TAG = WindDirectionUpDownSettingDialog.class.getSimpleName();

    /**
     * Fetched on the first updateView call. Here that call comes from onCreateView, so it is set
     * as soon as the view exists and before any click can arrive.
     */
    private AcControlState viewModel;

    private TextView titleText;
    private ImageView vanesImage, upButton, downButton;
    private TextView autoText, nothingText;
    private CommonSwitchButton directionSwitch;
    private Button okButton;

    private UpDownConfirmListener confirmListener;

    /**
     * Set by any accepted switch or arrow input and cleared on each resume, so it reports only
     * input made while the dialog is showing.
     */
    private boolean changed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_up_down_setting, container);

        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());

        titleText = rootView.findViewById(R.id.advanced_settings_swing_ud_title);
        vanesImage = rootView.findViewById(R.id.advanced_settings_vanes1_img);
        upButton = rootView.findViewById(R.id.advanced_settings_vanes1_up_btn);
        upButton.setOnClickListener(this::onClick);
        downButton = rootView.findViewById(R.id.advanced_settings_vanes1_down_btn);
        downButton.setOnClickListener(this::onClick);
        directionSwitch = rootView.findViewById(R.id.advanced_settings_vanes1_switch);
        autoText = rootView.findViewById(R.id.advanced_settings_swing_ud_auto);
        nothingText = rootView.findViewById(R.id.settings_vanes1_switch_nothing);
        okButton = rootView.findViewById(R.id.bt_direction_up_down_ok);
        okButton.setOnClickListener(this::onClick);

        // The views are filled once at creation, and onResume fills them again. updateView
        // therefore runs twice on first show and must tolerate repeats, such as re-attaching the
        // same switch listener.
        updateView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateView();

        changed = false;

        // A pixel width above 295 is used directly; a smaller value is passed through dpToPx
        // first. For example, 300 stays 300 px, while 280 is treated as 280 dp. The height wraps
        // the content.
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

        // The listener is attached before setChecked below.
        directionSwitch.setOnSwitchCheckChangeListener(switchListener);

        String topDown;
        // The title is two localized strings joined with no separator.
        topDown = ((BaseActivity) getActivity()).getLocalizedString("P0504") + ((BaseActivity) getActivity()).getLocalizedString("P0505");

        titleText.setText(topDown);
        autoText.setText(((BaseActivity) getActivity()).getLocalizedString("P0503"));
        nothingText.setText(((BaseActivity) getActivity()).getLocalizedString("P0510"));
        okButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9801"));

        vanesImage.setImageResource(viewModel.applyUdDirection());
        // The switch reflects isDirectionLocked, and both arrows turn invisible, keeping their
        // space, while isUdDirectionFixed is true.
        directionSwitch.setChecked(viewModel.isDirectionLocked());
        upButton.setVisibility(viewModel.isUdDirectionFixed() ? View.INVISIBLE : View.VISIBLE);
        downButton.setVisibility(viewModel.isUdDirectionFixed() ? View.INVISIBLE : View.VISIBLE);
        // When isDirectionAdjustable is true, the switch and its auto label become GONE and take
        // no space, unlike the arrows, which only become INVISIBLE.
        directionSwitch.setVisibility(viewModel.isDirectionAdjustable() ? View.GONE : View.VISIBLE);
        autoText.setVisibility(viewModel.isDirectionAdjustable() ? View.GONE : View.VISIBLE);
        // The text from P0510 shows only while isFanDirectionFixed is true.
        nothingText.setVisibility(viewModel.isFanDirectionFixed() ? View.VISIBLE : View.GONE);

        // A locked controller disables every control, including the auto label.
        if(viewModel.isLocked()){
            titleText.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            directionSwitch.setEnabled(false);
            autoText.setEnabled(false);
            okButton.setEnabled(false);
        }else{
            titleText.setEnabled(true);
            upButton.setEnabled(true);
            downButton.setEnabled(true);
            directionSwitch.setEnabled(true);
            autoText.setEnabled(true);
            okButton.setEnabled(true);
        }
    }

    /**
     * Handles switch toggles once lockAction approves. On sends 2 to adjustSwing and hides both
     * arrows. Off sends 3 and reveals the arrows only if isSwingAllowed is true; otherwise their
     * visibility is left as it was.
     */
    CommonSwitchButton.OnSwitchCheckChangeListener switchListener = new CommonSwitchButton.OnSwitchCheckChangeListener() {
        @Override
        public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
            if (!MainApplication.getInstance().lockAction(getContext(), WindDirectionUpDownSettingDialog.class.getSimpleName())) {
                return;
            }

            int swingUd;

            changed = true;
            if(directionSwitch.isChecked()){
                upButton.setVisibility(View.INVISIBLE);
                downButton.setVisibility(View.INVISIBLE);
                swingUd = 2;
            }else{
                if(viewModel.isSwingAllowed()){
                    upButton.setVisibility(View.VISIBLE);
                    downButton.setVisibility(View.VISIBLE);
                }
                swingUd = 3;
            }

            vanesImage.setImageResource(viewModel.adjustSwing(swingUd));
        }
    };

    /**
     * Keeps one listener, replacing any earlier one.
     */
    public void setConfirmListener(UpDownConfirmListener listener){
        confirmListener = listener;
    }

    /**
     * Hands the status and code to the controller before any query, so every check below sees the
     * new state. Unlike updateView, it hides the vane image when isAirDirectionSpecial is true,
     * and it does not reset texts or the listener.
     */
    public void updateStatus(DeviceStatusEntity deviceStatusEntity, String code) {
        viewModel.setStatusWithCode(deviceStatusEntity, code);

        directionSwitch.setChecked(viewModel.isDirectionLocked());
        vanesImage.setImageResource(viewModel.applyUdDirection());
        autoText.setVisibility(viewModel.isDirectionAdjustable() ? View.GONE : View.VISIBLE);
        directionSwitch.setVisibility(viewModel.isDirectionAdjustable() ? View.GONE : View.VISIBLE);
        upButton.setVisibility(viewModel.isUdDirectionFixed() ? View.INVISIBLE : View.VISIBLE);
        downButton.setVisibility(viewModel.isUdDirectionFixed() ? View.INVISIBLE : View.VISIBLE);
        vanesImage.setVisibility(viewModel.isAirDirectionSpecial() ? View.INVISIBLE : View.VISIBLE);
        nothingText.setVisibility(viewModel.isFanDirectionFixed() ? View.VISIBLE : View.GONE);

        if(viewModel.isLocked()){
            titleText.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            directionSwitch.setEnabled(false);
            autoText.setEnabled(false);
            okButton.setEnabled(false);
        }else{
            titleText.setEnabled(true);
            upButton.setEnabled(true);
            downButton.setEnabled(true);
            directionSwitch.setEnabled(true);
            autoText.setEnabled(true);
            okButton.setEnabled(true);
        }

    }

    /**
     * Clicks are ignored entirely when lockAction refuses them. Up sends 0 and down sends 1 to
     * adjustSwing, and both mark the dialog changed.
     */
    public void onClick(View v) {

        if (!MainApplication.getInstance().lockAction(getContext(), WindDirectionUpDownSettingDialog.class.getSimpleName())) {
            return;
        }

        int mode;
        int id = v.getId();
        if (id == R.id.advanced_settings_vanes1_up_btn) {
            mode = 0;
            changed = true;
            vanesImage.setImageResource(viewModel.adjustSwing(mode));

        } else if (id == R.id.advanced_settings_vanes1_down_btn) {
            mode = 1;
            changed = true;
            vanesImage.setImageResource(viewModel.adjustSwing(mode));

        }else if(id == R.id.bt_direction_up_down_ok){
            // No null check is made, so a listener must be set before OK is tapped. The dialog
            // does not dismiss itself here.
            confirmListener.onConfirm(this, changed);
        }
    }

    /**
     * isChanged is the changed flag at the moment OK is tapped.
     */
    public interface UpDownConfirmListener{
        void onConfirm(WindDirectionUpDownSettingDialog dialog, boolean isChanged);
    }
}
