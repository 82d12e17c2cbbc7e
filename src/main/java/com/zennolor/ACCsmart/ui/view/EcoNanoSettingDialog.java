/*
 * Shows two switches, fireplace and eco, that mirror and change air-conditioner state held in a
 * shared AcControlState. onCreateView binds the views, takes the controller from
 * AcControlState.ControllerHolder unless one is already set, and calls updateViews, which sets the
 * texts, checked states, visibility and enable rules. updateDeviceStatus later feeds new status
 * into the controller and reapplies the same rules. Each toggle records which switch changed and
 * sends 2 when checked or 1 when unchecked, and the OK button hands those change flags to the
 * ConfirmListener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.main.AcControlState;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

public class EcoNanoSettingDialog extends BaseDialog{
    public static String TAG = "EcoNanoSettingDialog";
    private TextView fireplaceTitle;
    private CommonSwitchButton fireplaceSwitch;
    private TextView ecoTitle;
    private CommonSwitchButton ecoSwitch;
    private Button okButton;
    private LinearLayout fireplaceLayout,ecoLayout;

    private ConfirmListener callback;

    private AcControlState viewModel;
    /**
     * Set by the switch listener and cleared in onResume, so on OK the caller learns whether eco
     * was toggled since the dialog last resumed.
     */
    private boolean ecoChanged = false;
    private boolean fireplaceChanged = false;

    /**
     * Both switches share this listener, and the view id picks which value is sent. Toggling the
     * fireplace also locks or unlocks the eco switch through updateEcoSwitchState.
     */
    CommonSwitchButton.OnSwitchCheckChangeListener switchChangeListener = new CommonSwitchButton.OnSwitchCheckChangeListener() {
        @Override
        public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
            // When lockAction returns false the toggle is dropped: no flag is set and nothing is
            // sent.
            if (!MainApplication.getInstance().lockAction(getContext(), EcoNanoSettingDialog.class.getSimpleName())) {
                return;
            }
            int id = buttonView.getId();
            if (id == R.id.advanced_settings_eco_switch) {
                ecoChanged = true;
                if (ecoSwitch.isChecked()) {
                    viewModel.setEcoFunctionData(2);
                } else {
                    viewModel.setEcoFunctionData(1);
                }
            } else if (id == R.id.advanced_settings_fireplace_switch) {
                fireplaceChanged = true;
                if (fireplaceSwitch.isChecked()) {
                    viewModel.sendFanLevel(2);
                } else {
                    viewModel.sendFanLevel(1);
                }
                updateEcoSwitchState(fireplaceSwitch.isChecked());
            }
        }
    };

    /**
     * The eco row appears only when the controller reports some eco support; otherwise it takes no
     * space.
     */
    private void updateEcoLayoutVisibility() {
        if (viewModel.isEcoAny()) {
            ecoLayout.setVisibility(View.VISIBLE);
        } else {
            ecoLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The fireplace row shows only while that feature is active, and even then it can be operated
     * only in standby heat.
     */
    private void updateFireplaceVisibility() {
        if (viewModel.isFireplaceActive()) {
            fireplaceLayout.setVisibility(View.VISIBLE);
            fireplaceTitle.setEnabled(viewModel.isStandbyHeat());
            fireplaceSwitch.setEnabled(viewModel.isStandbyHeat());
        } else {
            fireplaceLayout.setVisibility(View.GONE);
        }
    }

    // The eco switch is locked while the fireplace mode is on
    private void updateEcoSwitchState(boolean checked) {
        // Checks the switch's own visibility flag, not that of ecoLayout, which is the view that
        // updateEcoLayoutVisibility hides.
        if (ecoSwitch.getVisibility()==View.VISIBLE) {
            ecoTitle.setEnabled(!checked);
            ecoSwitch.setEnabled(!checked);
        }
    }

    /**
     * The host activity must be a BaseActivity and viewModel must be set; onCreateView ensures the
     * latter before the first call.
     */
    public void updateViews()   {
        fireplaceTitle.setText(((BaseActivity) getActivity()).getLocalizedString("P2755"));
        fireplaceSwitch.setOnSwitchCheckChangeListener(switchChangeListener);
        fireplaceSwitch.setChecked(viewModel.isFireplaceOn());

        ecoSwitch.setOnSwitchCheckChangeListener(switchChangeListener);
        ecoSwitch.setChecked(viewModel.isEcoActive());
        if (viewModel.isEcoFunctionOnly()) {
            ecoTitle.setText(((BaseActivity) getActivity()).getLocalizedString("P0511"));
        } else {
            ecoTitle.setText(((BaseActivity) getActivity()).getLocalizedString("P0507"));
        }
        okButton.setText(((BaseActivity) getActivity()).getLocalizedString("T9801"));
        updateFireplaceVisibility();
        updateEcoLayoutVisibility();
        // Restricted mode forces eco off and locks it, and otherwise a running fireplace locks eco
        // without changing its checked state. The next block can override both. For example, with
        // isModeRestricted true, isSpecialModeCode false, isEcoFunctionActive true and hasEcoMode
        // true, eco ends up enabled and checked according to isEcoActive.
        if (viewModel.isModeRestricted()) {
            ecoSwitch.setChecked(false);
            ecoSwitch.setEnabled(false);
            ecoTitle.setEnabled(false);
        } else if (viewModel.isFireplaceOn()) {
            ecoSwitch.setEnabled(false);
            ecoTitle.setEnabled(false);
        } else {
            ecoSwitch.setEnabled(true);
            ecoTitle.setEnabled(true);
        }
        if (!viewModel.isSpecialModeCode() && viewModel.isEcoFunctionActive() && viewModel.hasEcoMode()) {
            ecoSwitch.setChecked(viewModel.isEcoActive());
            ecoSwitch.setEnabled(true);
            ecoTitle.setEnabled(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_eco_nano_setting, container);
            CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());
            fireplaceLayout = rootView.findViewById(R.id.advanced_settings_fireplace_layout);
            fireplaceTitle = rootView.findViewById(R.id.advanced_settings_fireplace_title);
            fireplaceSwitch = rootView.findViewById(R.id.advanced_settings_fireplace_switch);

            ecoTitle = rootView.findViewById(R.id.advanced_settings_eco_title);
            ecoSwitch = rootView.findViewById(R.id.advanced_settings_eco_switch);
            ecoLayout = rootView.findViewById(R.id.advanced_settings_eco_layout);
            okButton = rootView.findViewById(R.id.bt_eco_nano_ok);
            okButton.setOnClickListener(this::onClick);

        if (viewModel == null) {
            viewModel = AcControlState.ControllerHolder.INSTANCE.getController();
        }
        updateViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from the controller on every return, then clears the flags so that the next OK
        // reports only toggles made after this point.
        updateViews();
        ecoChanged=false;
        fireplaceChanged=false;
    }

    /**
     * Valid only after onCreateView, because it writes straight to the views. It applies the same
     * enable rules as updateViews but leaves the texts and listeners alone.
     */
    public void updateDeviceStatus(DeviceStatusEntity newDeviceStatusEntity, String modeCode)  {
        viewModel.setStatusWithCode(newDeviceStatusEntity, modeCode);

        ecoSwitch.setChecked(viewModel.isEcoActive());
        fireplaceSwitch.setChecked(viewModel.isFireplaceOn());

        if (viewModel.isModeRestricted()) {
            ecoSwitch.setChecked(false);
            ecoSwitch.setEnabled(false);
            ecoTitle.setEnabled(false);
        } else if (viewModel.isFireplaceOn()) {
            ecoSwitch.setEnabled(false);
            ecoTitle.setEnabled(false);
        } else {
            ecoSwitch.setEnabled(true);
            ecoTitle.setEnabled(true);
        }
        if (!viewModel.isSpecialModeCode() && viewModel.isEcoFunctionActive() && viewModel.hasEcoMode()) {
            ecoSwitch.setChecked(viewModel.isEcoActive());
            ecoSwitch.setEnabled(true);
            ecoTitle.setEnabled(true);
        }
        updateEcoLayoutVisibility();
        updateFireplaceVisibility();
    }

    /**
     * callback is used without a null check, so setCallback must run before OK can be tapped. The
     * dialog is not dismissed here; that is left to the listener.
     */
    public void onClick(View v) {
        if (MainApplication.getInstance().lockAction(getContext(), EcoNanoSettingDialog.class.getSimpleName())) {
            callback.onConfirm(this, ecoChanged, fireplaceChanged);
        }
    }

    public void setCallback(ConfirmListener listener) {
        callback = listener;
    }

    /**
     * Receives the dialog itself and flags telling which switches were toggled since the last
     * onResume.
     */
    public interface ConfirmListener {
        void onConfirm(EcoNanoSettingDialog dialog, boolean ecoChanged, boolean fireplaceChanged);
    }
}
