/*
 * Shows a fan speed dialog driven by the shared AcControlState controller. The left and right
 * arrows send 1 and 0 to adjustFanSpeed, a switch sends 2 or 3, and OK tells SpeedConfirmListener
 * whether anything was touched. onCreateView only inflates and wires views; onResume fills them
 * through updateView and then clears the change flag. updateView and updateStatus apply the same
 * visibility and enabling rules, and each adjustment shows the image resource returned by the
 * controller.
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

public class WindSpeedSettingDialog extends BaseDialog {

    public static String TAG = WindSpeedSettingDialog.class.getSimpleName();

    /**
     * Fetched on the first updateView, which happens on resume, so updateStatus relies on the
     * dialog having resumed at least once.
     */
    private AcControlState viewModel;

    private TextView titleText;
    private ImageView fanImage, leftButton, rightButton;
    private TextView autoText, nothingText;
    private CommonSwitchButton fanSwitch;
    private Button okButton;

    private SpeedConfirmListener confirmListener;

    /**
     * Marks accepted input since the last resume. It is cleared after updateView in onResume and
     * reported on OK.
     */
    private boolean changed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fan_seed_setting, container);

        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());

        titleText = rootView.findViewById(R.id.advanced_settings_fan_title);
        fanImage = rootView.findViewById(R.id.advanced_settings_fan_img);
        leftButton = rootView.findViewById(R.id.advanced_settings_fan_left_btn);
        leftButton.setOnClickListener(this::onClick);
        rightButton = rootView.findViewById(R.id.advanced_settings_fan_right_btn);
        rightButton.setOnClickListener(this::onClick);

        fanSwitch = rootView.findViewById(R.id.advanced_settings_fan_switch);
        autoText = rootView.findViewById(R.id.advanced_settings_fan_auto);
        nothingText = rootView.findViewById(R.id.settings_fan_switch_nothing);
        okButton = rootView.findViewById(R.id.bt_speed_setting_ok);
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

        updateView();

        changed = false;

        // A pixel width above 295 is used as it is; a smaller one is passed to dpToPx. For
        // example, 280 becomes the pixel size of 280 dp. The height wraps the content.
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

        // The title uses the localized string for P0502.
        String fan = ((BaseActivity) getActivity()).getLocalizedString("P0502");

        fanSwitch.setOnSwitchCheckChangeListener(switchListener);
        titleText.setText(fan);
        autoText.setText(((BaseActivity) getActivity()).getLocalizedString("P0503"));
        okButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9801"));
        // cycleFanSpeed supplies the image resource shown on each repaint.
        fanImage.setImageResource(viewModel.cycleFanSpeed());
        fanSwitch.setChecked(viewModel.isFanSpeedZero());

        // With isAutoFanSpeed true, the switch and auto label turn invisible and the P0510 text is
        // shown in their place. Otherwise that text is GONE and takes no space.
        if(viewModel.isAutoFanSpeed()){
            fanSwitch.setVisibility(View.INVISIBLE);
            autoText.setVisibility(View.INVISIBLE);
            nothingText.setVisibility(View.VISIBLE);
            nothingText.setText(((BaseActivity) getActivity()).getLocalizedString("P0510"));
        }else{
            fanSwitch.setVisibility(View.VISIBLE);
            autoText.setVisibility(View.VISIBLE);
            nothingText.setVisibility(View.GONE);
        }

        // Both arrows turn invisible while isFanSpeedAdjustable is true.
        leftButton.setVisibility(viewModel.isFanSpeedAdjustable() ? View.INVISIBLE : View.VISIBLE);
        rightButton.setVisibility(viewModel.isFanSpeedAdjustable() ? View.INVISIBLE : View.VISIBLE);


        // A locked operation disables everything. When unlocked, the switch and auto label also
        // need isEcoAny: if isEcoAny is false, the arrows and OK stay active while the switch is
        // greyed.
        if(viewModel.isOperationLocked()){
            titleText.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            fanSwitch.setEnabled(false);
            autoText.setEnabled(false);
            okButton.setEnabled(false);
        }else{
            titleText.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            fanSwitch.setEnabled(viewModel.isEcoAny());
            autoText.setEnabled(viewModel.isEcoAny());
            okButton.setEnabled(true);
        }

    }

    public void setConfirmListener(SpeedConfirmListener listener){
        confirmListener = listener;
    }

    /**
     * Passes the status and code to the controller first, then repaints with the same rules as
     * updateView. It differs in setting visibility before the switch state and in not resetting
     * texts or the listener.
     */
    public void updateStatus(DeviceStatusEntity deviceStatusEntity, String code) {
        viewModel.setStatusWithCode(deviceStatusEntity, code);

        if(viewModel.isAutoFanSpeed()){
            fanSwitch.setVisibility(View.INVISIBLE);
            autoText.setVisibility(View.INVISIBLE);
            nothingText.setVisibility(View.VISIBLE);
            nothingText.setText(((BaseActivity) getActivity()).getLocalizedString("P0510"));
        }else{
            fanSwitch.setVisibility(View.VISIBLE);
            autoText.setVisibility(View.VISIBLE);
            nothingText.setVisibility(View.GONE);
        }

        fanSwitch.setChecked(viewModel.isFanSpeedZero());
        leftButton.setVisibility(viewModel.isFanSpeedAdjustable() ? View.INVISIBLE : View.VISIBLE);
        rightButton.setVisibility(viewModel.isFanSpeedAdjustable() ? View.INVISIBLE : View.VISIBLE);
        fanImage.setImageResource(viewModel.cycleFanSpeed());

        if(viewModel.isOperationLocked()){
            titleText.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            fanSwitch.setEnabled(false);
            autoText.setEnabled(false);
            okButton.setEnabled(false);
        }else{
            titleText.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            fanSwitch.setEnabled(viewModel.isEcoAny());
            autoText.setEnabled(viewModel.isEcoAny());
            okButton.setEnabled(true);
        }

    }
    /**
     * Handles switch toggles once lockAction approves. It marks the dialog changed and reapplies
     * isChecked to the reporting button, then branches on fanSwitch's own state: on sends 2 and
     * hides the arrows, off sends 3.
     */
    CommonSwitchButton.OnSwitchCheckChangeListener switchListener = new CommonSwitchButton.OnSwitchCheckChangeListener() {
        @Override
        public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
            if (!MainApplication.getInstance().lockAction(getContext(),
                    WindSpeedSettingDialog.class.getSimpleName())) {
                return;
            }

            changed = true;

            buttonView.setChecked(isChecked);
            if(fanSwitch.isChecked()){
                fanImage.setImageResource(viewModel.adjustFanSpeed(2));
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            }else{
                fanImage.setImageResource(viewModel.adjustFanSpeed(3));
                // Turning the switch off always shows both arrows, without the
                // isFanSpeedAdjustable test that updateView uses.
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Clicks are ignored when lockAction refuses them. Left sends 1 and right sends 0 to
     * adjustFanSpeed, and both mark the dialog changed.
     */
    public void onClick(View v) {

        if (!MainApplication.getInstance().lockAction(getContext(), WindSpeedSettingDialog.class.getSimpleName())) {
            return;
        }

        int mode;
        int id = v.getId();
        if (id == R.id.advanced_settings_fan_left_btn) {
            mode = 1;
            changed = true;
            fanImage.setImageResource(viewModel.adjustFanSpeed(mode));

        } else if (id == R.id.advanced_settings_fan_right_btn) {
            mode = 0;
            changed = true;
            fanImage.setImageResource(viewModel.adjustFanSpeed(mode));

        }else if(id == R.id.bt_speed_setting_ok){
            // No null check is made, so setConfirmListener must run before OK is tapped. The
            // dialog stays open unless the listener closes it.
            confirmListener.onConfirm(this, changed);
        }

    }

    /**
     * isChanged is the changed flag when OK is tapped.
     */
    public interface SpeedConfirmListener{
        void onConfirm(WindSpeedSettingDialog dialog, boolean isChanged);
    }

}
