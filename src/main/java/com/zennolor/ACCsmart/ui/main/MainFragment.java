/*
 * Drives one page of a paged air-conditioner screen. It shows one unit's state, turns dial changes
 * and taps into control requests, and opens the setting and nanoe dialogs. newInstance packs the
 * page info into arguments; onCreateView binds the views, reads the arguments, builds an empty
 * control request and hides most controls, and updateInfo later swaps in fresh data and redraws
 * through updateScreen. Each edit writes the new value twice, into the displayed status and into
 * the request body, then hands the request to MainActivity through one of three send methods. The
 * paused flag gates drawing and sending, and dialog choices first arrive through the
 * AcControlState callbacks as pending values that the dialog result handlers apply.
 */
package com.zennolor.ACCsmart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callback.NanoeControlResultListener;
import app.dao.DefaultModeDao;
import app.network.ResultCode;
import theme.ThemeManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.NanoEControlResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.EcoNanoSettingDialog;
import com.zennolor.ACCsmart.ui.view.HorizontalRecyclerView;
import com.zennolor.ACCsmart.ui.view.NanoEAnimationDialog;
import com.zennolor.ACCsmart.ui.view.NanoEAnimationMoreDialog;
import com.zennolor.ACCsmart.ui.view.NanoEModeEffectiveDialog;
import com.zennolor.ACCsmart.ui.view.NoSlideGridLayoutManager;
import com.zennolor.ACCsmart.ui.view.TemperatureMainSettingView;
import com.zennolor.ACCsmart.ui.view.WindDirectionLeftRightSettingDialog;
import com.zennolor.ACCsmart.ui.view.WindDirectionUpDownSettingDialog;
import com.zennolor.ACCsmart.ui.view.WindSpeedSettingDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.ArrayList;

public class MainFragment extends Fragment implements AcControlState.ControlCallback, NanoeControlResultListener, NanoeSimulationHelper.OperationListener {
    /**
     * Tag passed to AppLogger for the warnings this fragment writes.
     */
    private static final String logTag = "MainFragment";

    /**
     * Bundle keys for page position and page count; newInstance writes and readArguments reads
     * through these same fields, so both sides use identical keys.
     */
    private final String fragmentPosKey = "fragmentPos";
    private final String fragmentSizeKey = "fragmentSize";
    /**
     * Eco indicator drawables. updateScreen replaces this array with two entries for eco function
     * types 1 and 2, and indexes it as it stands for type 3 and for the grayed operation modes.
     */
    private Integer[] ecoIcons = {R.drawable.eco_founction_3_0, R.drawable.eco_founction_3_3, R.drawable.eco_founction_3_2};
    /**
     * Set by each newInstance call, so it refers to the most recently created page, not
     * necessarily the page on screen.
     */
    static MainFragment instance;
    /**
     * modeIndex holds the mode list position last tapped and is reset to 0 on every redraw;
     * position and size come from the arguments.
     */
    private int fragmentPos = 0, fragmentSize = 0, modeIndex = 0;
    private TemperatureMainSettingView temperatureView;
    private RelativeLayout infoLayout;
    private TextView statisticsButton, weeklyButton, powerfulButton, quietButton, conditionerTitle, insideTemperatureText, outsideTemperatureText, dateText, permissionText, zoneCButton;
    private ImageView newNanoButton, infoButton, advanceButton, previousButton, nextButton, dustSensorImage, ecoButton;
    private View zoneCLeftDivider, zoneCRightDivider;
    private LinearLayout footerLayout, dustSensorLayout, ecoLayout, advanceSettingLayout, nanoeInsideCleaningLayout;
    private HorizontalRecyclerView modeRecycler;
    private NoSlideGridLayoutManager layoutManager;
    private MainFragmentInfoEntity mainFragmentInfo;
    private AutoSizeTextView dustSensorText, ecoText;
    /**
     * Holds the simulation and visualization flags that the animation and effective dialog
     * listeners read, hand to MainActivity and reset to null.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Passed to MainActivity.sendControlWithDialog; the nanoe button sets it to whether nanoe was
     * 1 before the tap on units with device nanoe.
     */
    private Boolean simulationFlag = false;
    /**
     * Last simulation flag received in onNanoeControlResult.
     */
    private boolean simulationShowFlag;
    /**
     * One-shot flag: updateScreen sets it, and the first scroll callback clears it after
     * re-centering the mode list on the current mode.
     */
    private boolean scrollEnabled = true;
    /**
     * While true, updateScreen and all three send methods return without doing anything. It is set
     * in onCreateView and cleared in onResume.
     */
    private boolean paused;
    /**
     * Pending values reported by the AcControlState callbacks. They stay here until the matching
     * dialog result applies them, so a dialog closed without a change leaves the status and
     * request untouched.
     */
    private Integer ecoNaviValue;
    private Integer ecoFunctionValue;
    private Integer fanSpeedValue;
    private Integer airSwingLrValue;
    private Integer airSwingUdValue;
    private Integer fanAutoModeValue;
    private Integer fireplaceValue;
    private Context context;
    /**
     * Outgoing control request. initControl builds it and applyControlRef rebuilds it; its body
     * parameters collect each changed value until one of the send methods hands it to
     * MainActivity.
     */
    private DeviceStatusControl deviceStatusControl;
    /**
     * deviceStatus is what the screen draws and what taps edit; deviceStatusBackup holds reported
     * values, refreshed by copyBackupParameters and applyControlRef and attached to the request.
     */
    private DeviceStatusEntity deviceStatus, deviceStatusBackup;
    private DeviceIdEntity deviceId;
    /**
     * Shared controller taken from its holder in updateScreen; it decides which advanced buttons
     * are enabled and which icons they show, and reports choices back through the ControlCallback
     * methods.
     */
    private AcControlState modeControlHelper;
    private ImageButton fanSpeedButton, swingUpDownButton, swingLeftRightButton, insideCleaningButton, econaviNanoeButton;
    private View fanSpeedLine, swingUpDownLine, swingLeftRightLine;
    private ImageView modeIndicatorLeft, modeIndicatorRight;
    /**
     * Shared nanoe helper, fetched again from its holder at the start of each redraw.
     */
    private NanoeSimulationHelper nanoeHelper;
    /**
     * Nanoe dialogs kept so they can be refreshed with new status or reused; the listeners set
     * them back to null when they close.
     */
    private NanoEAnimationMoreDialog nanoeMoreDialog;
    private NanoEModeEffectiveDialog nanoeEffectiveDialog;
    /**
     * Setting dialogs kept while open; their result handlers set the field back to null so the
     * next tap builds a new dialog.
     */
    private WindSpeedSettingDialog windSpeedDialog;
    private WindDirectionUpDownSettingDialog windUpDownDialog;
    private WindDirectionLeftRightSettingDialog windLeftRightDialog;
    private EcoNanoSettingDialog ecoNanoDialog;
    /**
     * Second nano button and the two layouts that updateScreen shows or hides from the nanoe
     * helper's state.
     */
    private ImageView cacNewNanoButton;
    private RelativeLayout cacNewNanoButtonLayout;
    private RelativeLayout racNewNanoButtonLayout;


    public MainFragment() {
    }

    /**
     * Receives dial and power-switch events from the temperature view and forwards them as control
     * requests.
     */
    private final TemperatureMainSettingView.OnTemperatureChangeListener temperatureListener = new TemperatureMainSettingView.OnTemperatureChangeAdapter() {
        @Override
        public void onProgressChanged(double currentTemp) {

            double temperature = currentTemp;

            // In the Fahrenheit unit the dial value is converted first; the converted value is
            // used only to check for -1, which suppresses the send.
            if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                temperature = TemperatureConverter.getInstance().
                        getConvertedValue(deviceId.getDeviceType(), Double.toString(currentTemp), DeviceSettings.defaultMode.intValue());
            }
            // Sends the request as it stands; unlike onProgressPreview this path writes no new set
            // point into the status or request body.
            if (deviceStatus != null && deviceStatus.getParameters() != null && temperature != -1) {
                sendStatusUpdate();
            }
        }

        // While the dial is dragged MainActivity's pageIdle is false; onStopTracking sets it back
        // to true.
        @Override
        public void onStartTracking() {
            ((MainActivity) context).pageIdle = false;
        }

        @Override
        public void onStopTracking() {
            ((MainActivity) context).pageIdle = true;
        }


        @Override
        public void onProgressPreview(double currentTemp) {
            // Writes the set point into the displayed status even when the conversion returned -1,
            // but only a value other than -1 goes into the request body and is sent. Example: a
            // converted 24.5 is stored as 24.5f in both and sent.
            if (deviceStatus != null && deviceStatus.getParameters() != null) {
                double temperature = currentTemp;
                if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                    temperature = TemperatureConverter.getInstance().getConvertedValue(deviceId.getDeviceType(), Double.toString(currentTemp), DeviceSettings.defaultMode);
                }

                deviceStatus.getParameters().setTemperatureSet((float) temperature);
                if (temperature != -1) {
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet((float) temperature);
                    sendStatusUpdate();
                }
            }
        }

        // Handles the power switch. Both objects receive the same operate value, and the screen is
        // redrawn before sending so the button states follow the new power state.
        @Override
        public void onOperateChanged(CompoundButton buttonView, boolean isChecked) {
            // When the device supports inside cleaning and the value is non-zero, for example 2,
            // it is reset to 1 in the displayed status whichever way the switch moved.
            if (deviceStatus.getInsideCleaning() && deviceStatus.getParameters().getInsideCleaning() != 0) {
                deviceStatus.getParameters().setInsideCleaning(1);
            }

            if (isChecked) {
                // The stored quiet preference is reapplied on power-on, except for device types 4,
                // 5, 6, 8, 9 and 10.
                if (!"4".equals(deviceId.getDeviceType()) && !"8".equals(deviceId.getDeviceType()) && !"5".equals(deviceId.getDeviceType()) && !"9".equals(deviceId.getDeviceType())
                        && !"6".equals(deviceId.getDeviceType()) && !"10".equals(deviceId.getDeviceType())) {
                    int quietStatus = PreferencesUtil.getQuietStatus(getActivity(),deviceId.getDeviceGuid());
                    // A stored quiet status of 2 restores eco mode 2 and sets econavi and iAuto to
                    // 1 in both the status and the request; any other stored value changes
                    // nothing.
                    if(quietStatus == 2) {
                        deviceStatus.getParameters().setEcoMode(quietStatus);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(quietStatus);

                        deviceStatus.getParameters().setEcoNavi(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);

                        deviceStatus.getParameters().setIAuto(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                    }
                }

                // Only on power-on does the reset inside-cleaning value also go into the request
                // body.
                if (deviceStatus.getInsideCleaning() && deviceStatus.getParameters().getInsideCleaning() != 0) {
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setInsideCleaning(1);
                }
                // Operate 1 is written to the status and request last, after the quiet and
                // inside-cleaning adjustments.
                deviceStatus.getParameters().setOperate(1);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperate(1);
            } else {
                // On power-off a non-zero eco function value is reset to 1 when the status reports
                // an eco function type; a value of 0 is left as it is.
                if (deviceStatus.getEcoFunction() != 0 && deviceStatus.getParameters().getEcoFunctionData() != 0) {
                    deviceStatus.getParameters().setEcoFunctionData(1);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                }
                deviceStatus.getParameters().setOperate(0);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperate(0);
            }
            // Redraw comes before the send, so the send reads the status after updateScreen has
            // adjusted it.
            updateScreen();
            sendStatusUpdate();
        }
    };

    /**
     * Prepares the views once after binding: mode list layout manager, title, temperature
     * listener, localized labels, paging buttons, and a hidden or disabled state for everything
     * that updateScreen later reveals.
     */
    private void initViews() {
        layoutManager = new NoSlideGridLayoutManager(getActivity(), 0, false);
        modeRecycler.setLayoutManager(layoutManager);

        // The title is set here from the arguments so it shows before the first full redraw.
        if (mainFragmentInfo != null) {
            if (mainFragmentInfo.getDeviceIdEntity() != null) {
                conditionerTitle.setText(mainFragmentInfo.getDeviceIdEntity().getDeviceName());
            }
        }

        ((MainActivity) context).setResultHandler(this);

        // From here dial and power events reach temperatureListener.
        temperatureView.setOnTemperatureSettingChangeListener(temperatureListener);

        statisticsButton.setText(LanguageManager.getInstance().formatString("P0402"));
        weeklyButton.setText(LanguageManager.getInstance().formatString("P0403"));
        dustSensorText.setText(LanguageManager.getInstance().formatString("P0413"));
        ecoText.setText(LanguageManager.getInstance().formatString("P0414"));

        // Paging edges: position 0 disables previous and position size minus 1 disables next; a
        // single page (size 1, position 0) disables both.
        if (fragmentPos == 0) {
            previousButton.setEnabled(false);
        }

        if (fragmentPos == fragmentSize - 1) {
            nextButton.setEnabled(false);
        }

        //info recovery
        deviceStatusBackup = new DeviceStatusEntity();
        // The backup starts with an empty parameters object so copyBackupParameters and
        // applyControlRef can write single fields into it.
        deviceStatusBackup.setParameters(new DeviceStatusEntity.ParametersEntity());

        // Everything data-driven starts hidden or disabled; updateScreen shows only what the
        // current permission and status allow.
        infoLayout.setVisibility(View.INVISIBLE);
        modeRecycler.setVisibility(View.INVISIBLE);
        temperatureView.setVisibility(View.INVISIBLE);
        permissionText.setVisibility(View.GONE);
        advanceButton.setVisibility(View.INVISIBLE);
        dustSensorLayout.setVisibility(View.INVISIBLE);
        ecoLayout.setVisibility(View.INVISIBLE);
        modeIndicatorLeft.setVisibility(View.INVISIBLE);
        modeIndicatorRight.setVisibility(View.INVISIBLE);
        advanceSettingLayout.setVisibility(View.INVISIBLE);
        infoButton.setVisibility(View.INVISIBLE);
        statisticsButton.setEnabled(false);
        weeklyButton.setEnabled(false);
        powerfulButton.setEnabled(false);
        zoneCButton.setEnabled(false);
        quietButton.setEnabled(false);
        newNanoButton.setEnabled(false);
        racNewNanoButtonLayout.setVisibility(View.GONE);
        cacNewNanoButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Linear scan by mode value; an empty list gives false.
     */
    private boolean containsMode(ArrayList<ModeEntity> modeEntities, int mode) {
        for (int i = 0; i < modeEntities.size(); i++) {
            if (modeEntities.get(i).getMode() == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for operation mode 3 together with fireplace 2; the mode label then uses the
     * fireplace text.
     */
    private boolean isFireplaceMode(int deviceMode, int firepalce) {
        return 3 == deviceMode &&
                2 == firepalce;
    }

    /**
     * Wind speed result. The dialog is always dismissed and the field cleared, but the pending fan
     * speed is applied, sent and redrawn only when the dialog reports a change. Applying comes
     * before sending so the value is already in the request body.
     */
    private void onWindSpeedResult(WindSpeedSettingDialog dialog, boolean hasModification) {
        dialog.dismiss();
        if (hasModification) {
            applyFanSpeed();
            sendStatusUpdate();
            updateScreen();
        }
        this.windSpeedDialog = null;
    }

    /**
     * Same steps as onWindSpeedResult for the up/down dialog, applying the pending up/down and fan
     * auto values.
     */
    private void onUpDownResult(WindDirectionUpDownSettingDialog dialog, boolean hasModification) {
        dialog.dismiss();
        if (hasModification) {
            applyUpDownSwing();
            sendStatusUpdate();
            updateScreen();
        }
        this.windUpDownDialog = null;
    }

    /**
     * Same steps for the left/right dialog; on device type 7 the choice goes out as an up/down
     * value.
     */
    private void onLeftRightResult(WindDirectionLeftRightSettingDialog dialog, boolean hasModification) {
        dialog.dismiss();
        if (hasModification) {
            applyLeftRightSwing();
            sendStatusUpdate();
            updateScreen();
        }
        this.windLeftRightDialog = null;
    }

    /**
     * Eco and fireplace values are applied independently, yet the request is sent and the screen
     * redrawn even when neither flag is set.
     */
    private void onEcoNanoResult(EcoNanoSettingDialog dialog, boolean hasEco, boolean hasFireplace) {
        dialog.dismiss();
        if (hasEco) {
            applyEcoSettings();
        }

        if (hasFireplace) {
            applyFireplace();
        }
        sendStatusUpdate();
        updateScreen();
        this.ecoNanoDialog = null;
    }

    /**
     * Mode list tap. The list scrolls and the highlight is refreshed on every tap, but tapping the
     * mode the status already has stops there without sending.
     */
    private void onModeItemSelected(MainFragmentModeAdapter adapter, ArrayList<ModeEntity> modeList, int position, ModeEntity item) {
        if (temperatureView == null || item == null) {
            return;
        }
        // A fresh RecyclerView.State is passed because only the target position matters to the
        // scroll.
        layoutManager.smoothScrollToPosition(modeRecycler, new RecyclerView.State(), position);
        if (modeIndex != position) {
            modeIndex = position;
        }

        // Every item is rebound so the old highlight is cleared as well as the new one set.
        adapter.setSelectedMode(item.getMode());
        adapter.notifyItemRangeChanged(0, modeList.size());

        if (item.getMode() == deviceStatus.getParameters().getOperationMode()) {
            return;
        }

        // For a new mode the dial changes mode first, then the status, then
        // CommonUtils.applyDefaultModes with 0 adjusts both the status and the request before the
        // redraw and the send.
        temperatureView.setMode(item.getMode(), 2);
        deviceStatus.getParameters().setOperationMode(item.getMode());

        CommonUtils.applyDefaultModes(0, getActivity(), deviceId.getDeviceGuid(), deviceId.getDeviceType(), deviceStatus, deviceStatusControl);
        updateScreen();

        sendStatusUpdate();
    }

    /**
     * Raises low set points for mode 3 on devices whose needModifyTemperature is true. Example:
     * mode 3 at 14.5 returns 16.0, while mode 3 at 20.0 and mode 1 at 14.5 come back unchanged.
     */
    private float clampTemperature(int mode, float temperature) {
        if (!deviceId.needModifyTemperature()) {
            return temperature;
        }

        switch (mode) {
            case 3:
                if (temperature < 16.0F) {
                    return 16.0F;
                }
                break;
            default:
                break;
        }
        return temperature;
    }

    /**
     * Send path used by the nanoe button: copies mode, set point and top-level flags onto the
     * request and sends it through sendControlWithDialog together with simulationFlag.
     */
    private void sendControlUpdate() {
        if (paused) {
            return;
        }
        // These values come from mainFragmentInfo's status, the same source updateScreen draws
        // from, so the request carries the mode and set point the screen shows.
        deviceStatusControl.setOperationMode(mainFragmentInfo.getDeviceStatusEntity().getParameters().getOperationMode());
        deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(mainFragmentInfo.getDeviceStatusEntity().getParameters().getOperationMode());
        deviceStatusControl.setTemperatureSet(mainFragmentInfo.getDeviceStatusEntity().getParameters().getTemperatureSet());
        deviceStatusControl.setSummerHouse(mainFragmentInfo.getDeviceStatusEntity().getSummerHouse());
        deviceStatusControl.setNanoe(mainFragmentInfo.getDeviceStatusEntity().getNanoe());
        deviceStatusControl.setNanoEStandAlone(mainFragmentInfo.getDeviceStatusEntity().getNanoeStandAlone());
        deviceStatusControl.setiAutoX(mainFragmentInfo.getDeviceStatusEntity().getiAutoX());
        deviceStatusControl.setClothesDrying(mainFragmentInfo.getDeviceStatusEntity().getClothesDrying());
        ((MainActivity) context).sendControlWithDialog(deviceStatusControl, simulationFlag);
    }

    /**
     * Creates a page with the info parcelled under a fixed key plus its position and count;
     * readArguments reads them back. The key fields are instance fields, so they are read through
     * the new instance.
     */
    static MainFragment newInstance(MainFragmentInfoEntity info, int pos, int size) {
        instance = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MainFragmentInfoEntity", info);
        bundle.putInt(instance.fragmentPosKey, pos);
        bundle.putInt(instance.fragmentSizeKey, size);
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Applies a nanoe value chosen through the helper. A value of 1 also clears the
     * visualization-available flag on the status. It is sent through sendControlToMain, then the
     * screen is redrawn.
     */
    private void setNanoeMode(int value) {
        deviceStatus.getParameters().setNanoe(value);

        if (value == 1) {
            deviceStatus.setVisualizationAvlFlg(false);
        }
        deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(value);
        sendControlToMain();
        updateScreen();
    }

    /**
     * Marks the request as an advanced-setting change and writes the pending econavi and eco
     * function values only where the controller reports each one enabled; each write is followed
     * by CommonUtils defaults, 2 after econavi and 4 after eco function.
     */
    private void applyEcoSettings() {
        deviceStatusControl.setAdvancedSettingControl(true);
        if (modeControlHelper.isEcoNaviEnabled()) {
            deviceStatus.getParameters().setEcoNavi(ecoNaviValue);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(ecoNaviValue);
            // Econavi defaults are skipped when the controller reports a special mode code.
            if (!modeControlHelper.isSpecialModeCode()) {
                CommonUtils.applyDefaultModes(2, getActivity(), deviceStatusControl.getDeviceStatusControlBody().getDeviceGuid(),
                        deviceId.getDeviceType(), deviceStatus, deviceStatusControl);
            }
        }
        if (modeControlHelper.isEcoFunctionActive()) {
            deviceStatus.getParameters().setEcoFunctionData(ecoFunctionValue);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(ecoFunctionValue);
            CommonUtils.applyDefaultModes(4, getActivity(), deviceStatusControl.getDeviceStatusControlBody().getDeviceGuid(),
                    deviceId.getDeviceType(), deviceStatus, deviceStatusControl);
        }
    }

    /**
     * Writes the pending fan speed into both objects; sendFanSpeed must have stored a value before
     * this runs.
     */
    private void applyFanSpeed() {
        deviceStatusControl.setAdvancedSettingControl(true);
        deviceStatus.getParameters().setFanSpeed(fanSpeedValue);
        deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeedValue);
    }

    /**
     * Writes the pending fireplace value into both objects, marking the request as an
     * advanced-setting change.
     */
    private void applyFireplace() {
        deviceStatusControl.setAdvancedSettingControl(true);
        deviceStatus.getParameters().setFireplace(fireplaceValue);
        deviceStatusControl.getDeviceStatusControlBody().getParameters().setFireplace(fireplaceValue);
    }

    /**
     * Device type 7 has no separate left/right value: a chosen left/right value is sent as up/down
     * 0, and no value as up/down 5. Other types send the left/right value, or null in the request
     * body only, leaving the displayed status as it was.
     */
    private void applyLeftRightSwing() {
        deviceStatusControl.setAdvancedSettingControl(true);
        if ("7".equals(deviceId.getDeviceType())) {
            if (airSwingLrValue != null) {
                deviceStatus.getParameters().setAirSwingUD(0);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(0);
            } else {
                deviceStatus.getParameters().setAirSwingUD(5);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(5);
            }
        } else {
            if (airSwingLrValue != null) {
                deviceStatus.getParameters().setAirSwingLR(airSwingLrValue);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(airSwingLrValue);
            } else {
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(null);
            }
            // Fan auto mode is written only when a value was reported, so null keeps the previous
            // setting.
            if (fanAutoModeValue != null) {
                deviceStatus.getParameters().setFanAutoMode(fanAutoModeValue);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(fanAutoModeValue);
            }
        }
    }

    /**
     * Same pattern for up/down: null clears the field in the request body while the displayed
     * status keeps its old value.
     */
    private void applyUpDownSwing() {
        deviceStatusControl.setAdvancedSettingControl(true);
        if (airSwingUdValue != null) {
            deviceStatus.getParameters().setAirSwingUD(airSwingUdValue);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(airSwingUdValue);
        } else {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(null);
        }
        if (fanAutoModeValue != null) {
            deviceStatus.getParameters().setFanAutoMode(fanAutoModeValue);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(fanAutoModeValue);
        }
    }

    /**
     * Same copy as sendControlUpdate but without the nanoe stand-alone flag, sent through
     * MainActivity.sendControl. Only setNanoeMode uses it.
     */
    private void sendControlToMain() {
        if (paused) {
            return;
        }
        deviceStatusControl.setOperationMode(mainFragmentInfo.getDeviceStatusEntity().getParameters().getOperationMode());
        deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(mainFragmentInfo.getDeviceStatusEntity().getParameters().getOperationMode());
        deviceStatusControl.setTemperatureSet(mainFragmentInfo.getDeviceStatusEntity().getParameters().getTemperatureSet());
        deviceStatusControl.setSummerHouse(mainFragmentInfo.getDeviceStatusEntity().getSummerHouse());
        deviceStatusControl.setNanoe(mainFragmentInfo.getDeviceStatusEntity().getNanoe());
        deviceStatusControl.setiAutoX(mainFragmentInfo.getDeviceStatusEntity().getiAutoX());
        deviceStatusControl.setClothesDrying(mainFragmentInfo.getDeviceStatusEntity().getClothesDrying());
        ((MainActivity) context).sendControl(deviceStatusControl);
    }

    /**
     * Redraws the page from mainFragmentInfo. It works out the effective permission, builds the
     * mode lists, then takes one of three branches: no permission, status present, or no status,
     * and finishes with the zone dividers and info button. Nothing happens while paused or without
     * info.
     */
    private void updateScreen() {
        if (paused) {
            return;
        }
        // The helper is fetched on every redraw and is used below even in the no-permission
        // branch, for the zone dividers.
        nanoeHelper = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper();
        // Any earlier list position is dropped; onModeItemSelected sets it again on the next tap.
        modeIndex = 0;
        if (mainFragmentInfo != null) {
            deviceId = mainFragmentInfo.getDeviceIdEntity();
            // Reports this screen to Firebase Analytics with the device GUID as the screen class.
            FirebaseAnalytics.getInstance(context).setCurrentScreen(getActivity(), "\u30e1\u30a4\u30f3\u753b\u9762", deviceId.getDeviceGuid());
            // From here on, the status drawn and edited is the one held by mainFragmentInfo.
            deviceStatus = mainFragmentInfo.getDeviceStatusEntity();
            // Determine footer width
            footerLayout.setWeightSum(deviceId.getFooterWeightSum());

            // The zone button shows only for devices whose supportZoneC is true.
            if (deviceId.supportZoneC()) {
                zoneCButton.setVisibility(View.VISIBLE);
            } else {
                zoneCButton.setVisibility(View.GONE);
            }

            // Permission starts from the device entry; a status permission other than null or -255
            // replaces it, and a logged-in user on a paired unit with pairing operate 1 is raised
            // to 1 unless the status says 0. Example: device 2, status 3, paired, pairing operate
            // 1 gives 1; status -255 keeps 2.
            int permission = deviceId.getPermission();
            if (deviceStatus != null && deviceStatus.getPermission() != null && deviceStatus.getPermission() != -255) {
                permission = deviceStatus.getPermission();
                if (AppState.isLoggedIn() && deviceStatus.isPairedFlg() && deviceStatus.getPairingOperate() == 1 && permission != 0) {
                    permission = 1;
                }
            }

            if (deviceId != null && !TextUtils.isEmpty(deviceId.getDeviceName())) {
                conditionerTitle.setText(deviceId.getDeviceName());
            }

            // Controls are first reset to their enabled defaults, so each branch below only has to
            // turn things off.
            modeRecycler.setEnabled(true);
            modeRecycler.setVisibility(View.VISIBLE);
            layoutManager.setScrollEnabled(true);
            quietButton.setText(LanguageManager.getInstance().formatString("P0405"));
            quietButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_quiet_button, 0, 0);
            quietButton.setEnabled(true);
            powerfulButton.setText(LanguageManager.getInstance().formatString("P0404"));
            powerfulButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_powerful_button, 0, 0);
            powerfulButton.setEnabled(true);
            zoneCButton.setText(LanguageManager.getInstance().formatString("P0409"));
            zoneCButton.setEnabled(true);
            statisticsButton.setEnabled(true);
            statisticsButton.setText(LanguageManager.getInstance().formatString("P0402"));
            weeklyButton.setEnabled(true);
            weeklyButton.setText(LanguageManager.getInstance().formatString("P0403"));
            // Power counts as on only with a status, a non-zero permission and operate 1.
            final boolean isPowerOn = deviceStatus != null && permission != 0 && deviceStatus.getParameters().getOperate() == 1;
            final int permissionType = permission;
            ArrayList<ModeEntity> modeEntities = new ArrayList<>();
            ArrayList<ModeEntity> modeDefaultEntities = new ArrayList<>();
            // With permission 1 or the unit off, the lists come from CommonUtils list types 7 and
            // 8 and the list is disabled; otherwise types 2 and 6 are used; without a status the
            // list is hidden. Both list branches clear iAutoX and summer house when supportNone is
            // false.
            if (deviceStatus != null && 1 == permission || deviceStatus != null && deviceStatus.getParameters() != null && deviceStatus.getParameters().getOperate() == 0) {
                if (!deviceId.supportNone()) {
                    deviceStatus.setiAutoX(false);
                    deviceStatus.setSummerHouse(0);
                }
                modeEntities.addAll(CommonUtils.getDeviceModeList(deviceStatus, 7));
                modeDefaultEntities.addAll(CommonUtils.getDeviceModeList(deviceStatus, 8));
                modeRecycler.setEnabled(false);
            } else if (deviceStatus != null && deviceStatus.getParameters() != null) {
                if (!deviceId.supportNone()) {
                    deviceStatus.setiAutoX(false);
                    deviceStatus.setSummerHouse(0);
                }
                modeEntities.addAll(CommonUtils.getDeviceModeList(deviceStatus, 2));
                modeDefaultEntities.addAll(CommonUtils.getDeviceModeList(deviceStatus, 6));
            } else {
                modeRecycler.setVisibility(View.INVISIBLE);
            }

            // Adjusts the displayed entries: in the Fahrenheit unit the P0910 and P0907 labels are
            // swapped for P0911 and P0912, and on a device reporting non-zero device nanoe the
            // P0909 entry becomes P0509 with an on or off nano icon.
            ArrayList<ModeEntity> modeEntitiesCopy = new ArrayList<>();
            for (ModeEntity modeEntity : modeEntities) {
                if (deviceId.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
                    if (modeEntity.getModeName().equals(LanguageManager.getInstance().formatString("P0910"))) {
                        modeEntity.setModeName(LanguageManager.getInstance().formatString("P0911"));
                    }

                    if (modeEntity.getModeName().equals(LanguageManager.getInstance().formatString("P0907"))) {
                        modeEntity.setModeName(LanguageManager.getInstance().formatString("P0912"));
                    }
                }
                // The on icon needs power on and the helper's status check on the permission;
                // otherwise the off icon is used.
                int tempMode = isPowerOn && nanoeHelper.isStatusTwoOrThree(permissionType) ?
                        R.drawable.mode_nano_x_on_selected : R.drawable.mode_nano_x_off_selected;
                if (deviceStatus.getDeviceNanoe() != null && deviceStatus.getDeviceNanoe() != 0
                        && modeEntity.getModeName().equals(LanguageManager.getInstance().formatString("P0909"))) {
                    modeEntity.setModeName(LanguageManager.getInstance().formatString("P0509"));
                    modeEntity.setModeDrawable(tempMode);
                }


                // Entries are changed in place and added to the copy, so the copy holds the same
                // entry objects as the list CommonUtils returned.
                modeEntitiesCopy.add(modeEntity);
            }

            // Same renaming for the default-state list, using the default variants of the icons.
            ArrayList<ModeEntity> modeDefaultEntitiesCopy = new ArrayList<>();
            for (ModeEntity modeEntity : modeDefaultEntities) {
                if (deviceId.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode.intValue()) {
                    if (modeEntity.getModeName().equals(LanguageManager.getInstance().formatString("P0910"))) {
                        modeEntity.setModeName(LanguageManager.getInstance().formatString("P0911"));
                    }

                    if (modeEntity.getModeName().equals(LanguageManager.getInstance().formatString("P0907"))) {
                        modeEntity.setModeName(LanguageManager.getInstance().formatString("P0912"));
                    }
                }
                int tempMode = isPowerOn && nanoeHelper.isStatusTwoOrThree(permissionType) ?
                        R.drawable.mode_nano_x_on_default : R.drawable.mode_nano_x_off_default;
                if (deviceStatus.getDeviceNanoe() != null && deviceStatus.getDeviceNanoe() != 0
                        && modeEntity.getModeName().equals(LanguageManager.getInstance().formatString("P0909"))) {
                    modeEntity.setModeName(LanguageManager.getInstance().formatString("P0509"));
                    modeEntity.setModeDrawable(tempMode);
                }

                modeDefaultEntitiesCopy.add(modeEntity);
            }

            zoneCButton.setEnabled(true);

            // The shared controller is told the device type before setStatus is called further
            // down.
            modeControlHelper = AcControlState.ControllerHolder.INSTANCE.getController();
            modeControlHelper.setModeCode(deviceId.getDeviceType());


            // No permission: data views are hidden, a localized notice is shown, and every action
            // button is disabled and deselected. Quiet and powerful stay visible, though disabled,
            // when the device supports them.
            if (permissionType == 0) {
                MainFragment.this.infoLayout.setVisibility(View.INVISIBLE);
                modeRecycler.setVisibility(View.INVISIBLE);
                MainFragment.this.temperatureView.setVisibility(View.INVISIBLE);
                permissionText.setVisibility(View.VISIBLE);
                advanceButton.setVisibility(View.INVISIBLE);
                dustSensorLayout.setVisibility(View.INVISIBLE);
                ecoLayout.setVisibility(View.INVISIBLE);
                permissionText.setText(LanguageManager.getInstance().formatString("P0408"));
                statisticsButton.setEnabled(false);
                weeklyButton.setEnabled(false);
                powerfulButton.setEnabled(false);
                powerfulButton.setSelected(false);
                zoneCButton.setEnabled(false);

                modeIndicatorLeft.setVisibility(View.INVISIBLE);
                modeIndicatorRight.setVisibility(View.INVISIBLE);
                quietButton.setEnabled(false);
                quietButton.setSelected(false);
                newNanoButton.setEnabled(false);
                advanceSettingLayout.setVisibility(View.INVISIBLE);

                if (!deviceId.supportQuiet()) {
                    quietButton.setVisibility(View.GONE);
                    powerfulButton.setVisibility(View.GONE);
                } else {
                    quietButton.setVisibility(View.VISIBLE);
                    powerfulButton.setVisibility(View.VISIBLE);
                }

                racNewNanoButtonLayout.setVisibility(View.GONE);
                cacNewNanoButtonLayout.setVisibility(View.GONE);
            } else if (deviceStatus != null && deviceStatus.getParameters() != null) {
                nanoeHelper.setListener(this);
                nanoeHelper.setDeviceStatusEntity(deviceStatus);
                nanoeHelper.setModelCode(deviceId.getDeviceType());
                MainFragment.this.infoLayout.setVisibility(View.VISIBLE);
                modeRecycler.setVisibility(View.VISIBLE);
                MainFragment.this.temperatureView.setVisibility(View.VISIBLE);
                permissionText.setVisibility(View.GONE);

                // When supportCms is true the header logo shows the pairing state, and it is
                // visible only for a paired unit, a paired user and a logged-in session.
                if (deviceId.supportCms()) {
                    int drawableRes;
                    if (deviceStatus.getPairingOperate() == 1) {
                        drawableRes = R.drawable.image_main_header_logo;
                    } else {
                        drawableRes = R.drawable.image_main_header_logo_off;
                    }
                    advanceButton.setImageResource(drawableRes);
                    advanceButton.setVisibility(deviceStatus.isPairedFlg() && deviceStatus.isUsrPairedFlg() && AppState.isLoggedIn()? View.VISIBLE : View.INVISIBLE);
                }
                advanceSettingLayout.setVisibility(View.VISIBLE);
                DeviceStatusEntity.ParametersEntity parameters = deviceStatus.getParameters();
                // An operation mode of -255 resets the dial and hides the mode list, dust and eco
                // views; the adapter, temperatures and advanced controls below are skipped.
                if (-255 == parameters.getOperationMode()) {
                    MainFragment.this.temperatureView.reset();
                    powerfulButton.setEnabled(false);
                    quietButton.setEnabled(false);
                    newNanoButton.setEnabled(false);
                    cacNewNanoButton.setEnabled(false);

                    modeRecycler.setVisibility(View.INVISIBLE);
                    dustSensorLayout.setVisibility(View.INVISIBLE);
                    ecoLayout.setVisibility(View.INVISIBLE);
                } else {
                    // A new adapter is built on every redraw, starting on the status' operation
                    // mode; taps go back to onModeItemSelected with this adapter and list.
                    final MainFragmentModeAdapter adapter = new MainFragmentModeAdapter(getActivity(), modeEntitiesCopy, modeDefaultEntitiesCopy, parameters.getOperationMode());
                    modeRecycler.setAdapter(adapter);
                    adapter.setListener((position, mode1) -> MainFragment.this.onModeItemSelected(adapter, modeEntitiesCopy, position, mode1));

                    int operationMode = parameters.getOperationMode();
                    // The dial gets the clamped set point, so mode 3 on some devices never shows
                    // below 16.
                    float temperature = clampTemperature(operationMode, parameters.getTemperatureSet());
                    int isOperate = parameters.getOperate();
                    // Mode taps are accepted only when permission is not 1 and the unit is on.
                    adapter.setSelectionEnabled(permissionType != 1 && isOperate != 0);
                    // Inside cleaning button: shown when supported and the value is non-zero;
                    // selected when the value is not 1 and the unit is off, so value 2 while off
                    // is selected; enabled only while off and with permission other than 1.
                    if (deviceStatus.getInsideCleaning() && parameters.getInsideCleaning() != 0) {
                        insideCleaningButton.setVisibility(View.VISIBLE);
                        boolean isInsideCleaning = parameters.getInsideCleaning() == 1;
                        insideCleaningButton.setSelected(!isInsideCleaning && isOperate != 1);
                    } else {
                        insideCleaningButton.setVisibility(View.GONE);
                    }
                    insideCleaningButton.setEnabled(isOperate != 1 && permissionType != 1);

                    // When the current mode is in the list it is scrolled to, and the label is
                    // chosen by priority: inside-cleaning text, then fireplace text, then the list
                    // entry's name.
                    if (containsMode(modeEntitiesCopy, operationMode)) {
                        scrollEnabled = true;
                        adapter.notifyItemRangeChanged(0, modeEntitiesCopy.size());
                        layoutManager.smoothScrollToPosition(modeRecycler, new RecyclerView.State(), findModeIndexOf(modeEntitiesCopy, operationMode));
                        if (parameters.getInsideCleaning() == 2 &&
                                deviceStatus.getInsideCleaning() && isOperate == 0) {
                            temperatureView.setModeName(LanguageManager.getInstance().formatString("P0412"));
                        } else if (isFireplaceMode(operationMode, parameters.getFireplace())) {
                            temperatureView.setModeName(LanguageManager.getInstance().formatString("P0415"));
                        } else {
                            temperatureView.setModeName(modeEntitiesCopy.get(findModeIndexOf(modeEntitiesCopy, operationMode)).getModeName());
                        }
                    } else {

                        // Otherwise the same priority applies, but the last fallback takes the
                        // name from CommonUtils list type 6, indexed directly by operation mode.
                        if (parameters.getInsideCleaning() == 2 &&
                                deviceStatus.getInsideCleaning() && isOperate == 0) {
                            temperatureView.setModeName(LanguageManager.getInstance().formatString("P0412"));
                        } else if (isFireplaceMode(operationMode, parameters.getFireplace())) {
                            temperatureView.setModeName(LanguageManager.getInstance().formatString("P0415"));
                        } else {
                            temperatureView.setModeName(((ModeEntity) CommonUtils.getModeEntities(6).get(operationMode)).getModeName());
                        }
                    }

                    // The first scroll after a redraw re-centers on the current mode and sets the
                    // label again, then scrollEnabled turns that off. With more than five modes
                    // the side arrows follow whether the list can still scroll left or right and
                    // whether the helper reports it operable.
                    modeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (containsMode(modeEntitiesCopy, operationMode)) {
                                if (scrollEnabled) {
                                    scrollEnabled = false;
                                    layoutManager.smoothScrollToPosition(modeRecycler, new RecyclerView.State(), findModeIndexOf(modeEntitiesCopy, operationMode));
                                    if (parameters.getInsideCleaning() == 2 &&
                                            deviceStatus.getInsideCleaning() && isOperate == 0) {
                                        temperatureView.setModeName(LanguageManager.getInstance().formatString("P0412"));
                                    } else if (isFireplaceMode(operationMode, parameters.getFireplace())) {
                                        temperatureView.setModeName(LanguageManager.getInstance().formatString("P0415"));
                                    } else {
                                        temperatureView.setModeName(modeEntitiesCopy.get(findModeIndexOf(modeEntitiesCopy, operationMode)).getModeName());
                                    }
                                }
                            }

                            if (modeEntitiesCopy.size() > 5) {
                                modeIndicatorLeft.setVisibility(modeRecycler.canScrollHorizontally(-1) && nanoeHelper.isOperable() ? View.VISIBLE : View.INVISIBLE);
                                modeIndicatorRight.setVisibility(modeRecycler.canScrollHorizontally(1) && nanoeHelper.isOperable() ? View.VISIBLE : View.INVISIBLE);
                            }

                        }
                    });

                    // Device types 4, 5, 6, 8, 9 and 10 pass the whole status to updateFromDevice;
                    // the rest use updateFromMode, which during inside cleaning (value 2,
                    // supported, unit off) receives temperature 0 and mode 1000 instead of the
                    // real values.
                    if ("4".equals(deviceId.getDeviceType()) || "8".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "9".equals(deviceId.getDeviceType())
                            || "6".equals(deviceId.getDeviceType()) || "10".equals(deviceId.getDeviceType())) {
                        temperatureView.updateFromDevice(temperature, operationMode,
                                isOperate, permissionType, deviceStatus, deviceId.getDeviceType());
                    } else {
                        if ((parameters.getInsideCleaning() == 2 &&
                                deviceStatus.getInsideCleaning() && isOperate == 0)) {
                            temperatureView.updateFromMode(0, 1000,
                                    isOperate, permissionType, deviceStatus.getTemperatureUnit());
                        } else {
                            temperatureView.updateFromMode(temperature, operationMode,
                                    isOperate, permissionType, deviceStatus.getTemperatureUnit());
                        }
                    }

                    // The dial is shown again after its values are set.
                    MainFragment.this.temperatureView.setVisibility(View.VISIBLE);

                    // Outside temperature is shown only for readings from -127 to 125; anything
                    // else shows a dash. The arithmetic form is the same test as -127 <= t <= 125.
                    if (parameters.getOutTemperature() + 127 >= 0 && parameters.getOutTemperature() - 125 <= 0) {
                        int outTempValue = parameters.getOutTemperature();
                        // In the Fahrenheit unit the reading is passed to the converter as text
                        // such as -3.0 and the result is truncated to int.
                        if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                            outTempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                    parameters.getOutTemperature() + ".0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                        }
                        outsideTemperatureText.setText(getString(R.string.main_temp_unit, outTempValue));
                        // Display limits: type 1 floors at -25, types 3 to 10 floor at -35, and
                        // every type caps at 45, each limit converted in the Fahrenheit unit.
                        // Example: -30 shows -25 on type 1 and -30 on type 3, and 50 shows 45.
                        if (deviceId.getDeviceType().equals("1") && parameters.getOutTemperature() <= -25) {
                            int tempValue = -25;
                            if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                               tempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                        "-25.0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                            }
                            outsideTemperatureText.setText(getString(R.string.main_temp_unit, tempValue));
                        } else if ((deviceId.getDeviceType().equals("3") || deviceId.getDeviceType().equals("7") || deviceId.getDeviceType().equals("4") || deviceId.getDeviceType().equals("8")
                                || deviceId.getDeviceType().equals("5") || deviceId.getDeviceType().equals("9") || deviceId.getDeviceType().equals("6") || deviceId.getDeviceType().equals("10"))
                                && parameters.getOutTemperature() <= -35) {
                            int tempValue = -35;
                            if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                                tempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                        "-35.0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                            }
                            outsideTemperatureText.setText(getString(R.string.main_temp_unit, tempValue));
                        }
                        if (parameters.getOutTemperature() >= 45) {
                            int tempValue = 45;
                            if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                                tempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                        "45.0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                            }
                            outsideTemperatureText.setText(getString(R.string.main_temp_unit, tempValue));
                        }
                    } else {
                        outsideTemperatureText.setText("-");
                    }

                    // Inside temperature uses the same -127 to 125 validity range, floors at -15
                    // and caps at 45 for every type. Example: -20 shows -15 and 47 shows 45.
                    if (parameters.getInsideTemperature() + 127 >= 0 && parameters.getInsideTemperature() - 125 <= 0) {
                        int insideTempValue = parameters.getInsideTemperature();
                        if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                            insideTempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                    parameters.getInsideTemperature() + ".0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                        }

                        insideTemperatureText.setText(getString(R.string.main_temp_unit, insideTempValue));
                        if (parameters.getInsideTemperature() <= -15) {
                            int tempValue = -15;
                            if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                                tempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                        "-15.0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                            }
                            insideTemperatureText.setText(getString(R.string.main_temp_unit, tempValue));
                        }

                        if (parameters.getInsideTemperature() >= 45) {
                            int tempValue = 45;
                            if (deviceStatus.getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                                tempValue = (int) (TemperatureConverter.getInstance().getTemperature(deviceId.getDeviceType(),
                                        "45.0", DeviceSettings.fahrenheitToCelsiusMode.intValue()));
                            }
                            insideTemperatureText.setText(getString(R.string.main_temp_unit, tempValue));
                        }
                    } else {
                        insideTemperatureText.setText("-");
                    }

                    // The timestamp text is parsed as a long before formatting; an empty one
                    // clears the date.
                    if (TextUtils.isEmpty(deviceStatus.getTimestamp())) {
                        dateText.setText("");
                    } else {
                        dateText.setText(CommonUtils.formatDateWithMonthsC(Long.parseLong(deviceStatus.getTimestamp())));
                    }

                    // Quiet and powerful are hidden together when the device lacks quiet support.
                    if (!deviceId.supportQuiet()) {
                        quietButton.setVisibility(View.GONE);
                        powerfulButton.setVisibility(View.GONE);
                    } else {
                        quietButton.setVisibility(View.VISIBLE);
                        powerfulButton.setVisibility(View.VISIBLE);
                    }

                    // A status without quiet or powerful support blanks that button's text and
                    // icon and disables it; the empty text is what the selection checks below
                    // test.
                    if (!deviceStatus.getQuietMode()) {
                        quietButton.setText("");
                        quietButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        quietButton.setEnabled(false);
                    }

                    if (!deviceStatus.getPowerfulMode()) {
                        powerfulButton.setText("");
                        powerfulButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        powerfulButton.setEnabled(false);
                    }

                    // Eco indicator by eco function type: data 0, 1 or -255 hides it; 2 or 3 shows
                    // ecoIcons[1], except type 3 where 3 shows ecoIcons[2]; other values only log
                    // a warning and leave the view as it was. Types 1 and 2 replace ecoIcons
                    // first; other types, or no support, hide it.
                    if (deviceId.supportEcoFunc()) {
                        switch (deviceStatus.getEcoFunction()) {
                            case 1:
                                // EcoFunction 1
                                ecoButton.setPadding(0, 0, 15, 0);
                                ecoLayout.setVisibility(View.VISIBLE);
                                ecoIcons = new Integer[]{R.drawable.eco_gray, R.drawable.eco_green};

                                if (deviceStatus.getParameters().getEcoFunctionData() == 1
                                        || deviceStatus.getParameters().getEcoFunctionData() == 0
                                        || deviceStatus.getParameters().getEcoFunctionData() == -255) {
                                    ecoLayout.setVisibility(View.INVISIBLE);
                                } else if (deviceStatus.getParameters().getEcoFunctionData() == 2
                                        || deviceStatus.getParameters().getEcoFunctionData() == 3) {
                                    ecoButton.setImageResource(ecoIcons[1]);
                                } else {
                                    AppLogger.logWarn(logTag, " Eco function 1 Invalid value");
                                }
                                break;
                            case 2:
                                // EcoFunction 2
                                ecoButton.setPadding(0, 0, 0, 0);
                                ecoIcons = new Integer[]{R.drawable.eco_founction_3_0, R.drawable.eco_founction_3_2};
                                if (deviceStatus.getParameters().getEcoFunctionData() == 1
                                        || deviceStatus.getParameters().getEcoFunctionData() == 0
                                        || deviceStatus.getParameters().getEcoFunctionData() == -255) {
                                    ecoLayout.setVisibility(View.INVISIBLE);
                                } else if (deviceStatus.getParameters().getEcoFunctionData() == 2
                                        || deviceStatus.getParameters().getEcoFunctionData() == 3) {
                                    ecoLayout.setVisibility(View.VISIBLE);
                                    ecoButton.setImageResource(ecoIcons[1]);
                                } else {
                                    AppLogger.logWarn(logTag, " Eco function 2 Invalid value");
                                }
                                break;
                            case 3:
                                // EcoFunction 3
                                ecoButton.setPadding(0, 0, 0, 0);
                                if (deviceStatus.getParameters().getEcoFunctionData() == 1
                                        || deviceStatus.getParameters().getEcoFunctionData() == 0
                                        || deviceStatus.getParameters().getEcoFunctionData() == -255) {
                                    ecoLayout.setVisibility(View.INVISIBLE);
                                } else if (deviceStatus.getParameters().getEcoFunctionData() == 2) {
                                    ecoLayout.setVisibility(View.VISIBLE);
                                    ecoButton.setImageResource(ecoIcons[1]);
                                } else if (deviceStatus.getParameters().getEcoFunctionData() == 3) {
                                    ecoLayout.setVisibility(View.VISIBLE);
                                    ecoButton.setImageResource(ecoIcons[2]);
                                } else {
                                    AppLogger.logWarn(logTag, " Eco function 3 Invalid value");
                                }
                                break;
                            default:
                                ecoLayout.setVisibility(View.INVISIBLE);
                                break;
                        }
                    } else {
                        ecoLayout.setVisibility(View.INVISIBLE);
                    }


                    // Powerful is selected for eco mode 1 and quiet for eco mode 2, but only while
                    // the button still has text.
                    if (1 == parameters.getEcoMode() && !TextUtils.isEmpty(powerfulButton.getText())) {
                        powerfulButton.setSelected(true);
                    } else {
                        powerfulButton.setSelected(false);
                    }

                    if (2 == parameters.getEcoMode() && !TextUtils.isEmpty(quietButton.getText())) {
                        quietButton.setSelected(true);
                    } else {
                        quietButton.setSelected(false);
                    }

                    // A non-zero stored quiet status also selects quiet while the unit is
                    // operating in eco mode 2 with operation mode 0 to 4.
                    if(PreferencesUtil.getQuietStatus(getActivity(),deviceId.getDeviceGuid()) != 0
                            && (isOperate != 0) && (2 == parameters.getEcoMode()) &&
                            !TextUtils.isEmpty(quietButton.getText())
                            && (deviceStatus.getParameters().getOperationMode() == 0 || 1 == deviceStatus.getParameters().getOperationMode()
                            || 2 == deviceStatus.getParameters().getOperationMode() ||  3 == deviceStatus.getParameters().getOperationMode() || 4 == deviceStatus.getParameters().getOperationMode())) {
                        quietButton.setSelected(true);
                    }
                    // Permission 1 or power off disables both buttons but keeps their selection.
                    if (1 == permissionType || isOperate == 0) {

                        powerfulButton.setEnabled(false);
                        quietButton.setEnabled(false);
                    }

                    // Powerful is cleared and disabled for operation modes 5 to 10; quiet for 5,
                    // 6, 7, 9 and 10, and for mode 8 only on device type 7.
                    if (5 == operationMode || 6 == operationMode
                            || 8 == operationMode
                            || 7 == operationMode
                            || 9 == operationMode
                            || 10 == operationMode) {
                        powerfulButton.setSelected(false);
                        powerfulButton.setEnabled(false);
                    }

                    if (5 == operationMode || 6 == operationMode
                            || 7 == operationMode
                            || 9 == operationMode
                            || 10 == operationMode) {
                        quietButton.setSelected(false);
                        quietButton.setEnabled(false);

                    }

                    if (8 == operationMode && deviceId.getDeviceType().equals("7")) {
                        quietButton.setSelected(false);
                        quietButton.setEnabled(false);
                        powerfulButton.setSelected(false);
                        powerfulButton.setEnabled(false);
                    }
                    // Operation modes 4 to 9 show ecoIcons[0].
                    if (5 == operationMode || 6 == operationMode
                            || 8 == operationMode || 7 == operationMode
                            || 9 == operationMode || 4 == operationMode
                            ) {
                        ecoButton.setImageResource(ecoIcons[0]);
                    }

                    // Dust sensor: 0 hides it unless supportNone is true; 1 shows the clean icon,
                    // 3 the dirty icon, 2 shows the layout without an icon, and other values hide
                    // it.
                    int dustSensor = parameters.getAirQuality();
                    if (0 == dustSensor && !deviceId.supportNone()) {
                        dustSensorLayout.setVisibility(View.INVISIBLE);
                    } else {
                        dustSensorLayout.setVisibility(View.VISIBLE);
                        dustSensorImage.setVisibility(View.VISIBLE);
                        if (1 == dustSensor) {
                            dustSensorImage.setImageResource(R.drawable.icon_clean);
                        } else if (2 == dustSensor) {
                            dustSensorImage.setVisibility(View.INVISIBLE);
                        } else if (3 == dustSensor) {
                            dustSensorImage.setImageResource(R.drawable.icon_dirty);
                        } else {
                            dustSensorLayout.setVisibility(View.INVISIBLE);
                        }
                    }

                    // The controller receives this fragment as callback and the status with
                    // permission, then decides which advanced buttons are enabled and which icons
                    // they show.
                    if (deviceStatus != null) {
                        modeControlHelper.setControlCallback(this);
                        modeControlHelper.setStatus(deviceStatus, permissionType);
                        fanSpeedButton.setEnabled(!modeControlHelper.isOperationLocked());
                        swingUpDownButton.setEnabled(!modeControlHelper.isLocked());
                        swingLeftRightButton.setEnabled(!modeControlHelper.isAnyDirectionControlled());
                        econaviNanoeButton.setEnabled(!modeControlHelper.isLocked());
                        // The up/down button and its divider are hidden when the controller
                        // reports a special air direction or the device type is 7.
                        if (!modeControlHelper.isAirDirectionSpecial() && !"7".equals(deviceId.getDeviceType())) {
                            swingUpDownLine.setVisibility(View.VISIBLE);
                            swingUpDownButton.setVisibility(View.VISIBLE);
                        } else{
                            swingUpDownLine.setVisibility(View.GONE);
                            swingUpDownButton.setVisibility(View.GONE);
                        }

                        // Type 7 reads left/right support from the status flag; other types ask
                        // the controller.
                        final boolean isNone;
                        if(deviceId.getDeviceType().equals("7")){
                           isNone = !deviceStatus.getAirSwingLR();
                        }else{
                           isNone = modeControlHelper.isNoLrSwing();
                        }
                        if (isNone) {
                            swingLeftRightLine.setVisibility(View.GONE);
                            swingLeftRightButton.setVisibility(View.GONE);
                        } else {
                            swingLeftRightLine.setVisibility(View.VISIBLE);
                            swingLeftRightButton.setVisibility(View.VISIBLE);
                        }

                        // In normal operation the econavi/nanoe button is hidden along with one
                        // divider: the left/right divider when left/right is shown, otherwise the
                        // up/down divider.
                        if (modeControlHelper.isNormalOperation()) {
                            econaviNanoeButton.setVisibility(View.GONE);
                            if (!isNone && !modeControlHelper.isAirDirectionSpecial() && !"7".equals(deviceId.getDeviceType())) {
                                swingLeftRightLine.setVisibility(View.GONE);
                            } else if (!isNone) {
                                swingLeftRightLine.setVisibility(View.GONE);
                            } else {
                                swingUpDownLine.setVisibility(View.GONE);
                            }
                        } else {
                            econaviNanoeButton.setVisibility(View.VISIBLE);
                        }

                        // The fan speed divider is hidden only when fan speed is the single
                        // remaining button: normal operation, no left/right and no up/down.
                        if ((modeControlHelper.isNormalOperation() && isNone && (modeControlHelper.isAirDirectionSpecial() || "7".equals(deviceId.getDeviceType())))) {
                            fanSpeedLine.setVisibility(View.GONE);
                        } else {
                            fanSpeedLine.setVisibility(View.VISIBLE);
                        }

                        // Each icon resource comes from the controller's state for the current
                        // status.
                        fanSpeedButton.setImageResource(modeControlHelper.cycleFanAutoMode());
                        swingUpDownButton.setImageResource(modeControlHelper.cycleSwingUdDirection());
                        swingLeftRightButton.setImageResource(modeControlHelper.cycleSwingLrDirection());
                    }

                    // Open setting dialogs are refreshed with the new status and device type.
                    if (windSpeedDialog != null && windSpeedDialog.isVisible()) {
                        windSpeedDialog.updateStatus(deviceStatus, deviceId.getDeviceType());
                    }

                    if (windUpDownDialog != null && windUpDownDialog.isVisible()) {
                        windUpDownDialog.updateStatus(deviceStatus, deviceId.getDeviceType());
                    }

                    if (windLeftRightDialog != null && windLeftRightDialog.isVisible()) {
                        windLeftRightDialog.updateStatus(deviceStatus, deviceId.getDeviceType());
                    }

                    // The more dialog is looked up by tag. Power off dismisses it; if
                    // visualization is available while it is in hidden mode, it is replaced by the
                    // effective dialog, which is created once and reused.
                    nanoeMoreDialog = (NanoEAnimationMoreDialog) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag(NanoEAnimationMoreDialog.CLASS_TAG);
                    if (nanoeMoreDialog != null && nanoeMoreDialog.isVisible()) {
                        if (deviceStatus != null) {
                            nanoeMoreDialog.updateDeviceStatus(deviceStatus);
                        }

                        if (isOperate == 0) {
                            nanoeMoreDialog.dismiss();
                        } else if (nanoeHelper.isVisualizationAvailable() && nanoeMoreDialog.isHiddenMode()) {
                            nanoeMoreDialog.dismiss();
                            if (nanoeEffectiveDialog == null) {
                                nanoeEffectiveDialog = new NanoEModeEffectiveDialog();
                                nanoeEffectiveDialog.enableCanceledOnTouchOutside();
                                nanoeEffectiveDialog.setListener(effectiveDialogListener);
                            }
                            nanoeEffectiveDialog.show(((MainActivity) context).getSupportFragmentManager(), NanoEModeEffectiveDialog.CLASS_TAG);
                        }
                    }

                    // A visible effective dialog receives the new status.
                    if (nanoeEffectiveDialog != null && nanoeEffectiveDialog.isVisible()) {
                        nanoeEffectiveDialog.setDeviceStatus(deviceStatus);
                    }

                    if (ecoNanoDialog != null && ecoNanoDialog.isVisible()) {
                        ecoNanoDialog.updateDeviceStatus(deviceStatus, deviceId.getDeviceType());
                    }
                }

                // One-time notice for devices with supportCms whose user is not paired, with
                // pairing operate 1, a logged-in session, permission other than 1 and a true
                // stored tip flag; after showing it, false is stored for this device through
                // setPopTipForRac.
                DefaultModeDao defaultModeDao = new DefaultModeDao(getActivity());
                if (deviceId.supportCms() && !deviceStatus.isUsrPairedFlg()
                        && deviceStatus.getPairingOperate() == 1 && AppState.isLoggedIn()
                        && deviceStatus.getPermission() != 1 && defaultModeDao.getPopTip(deviceId.getDeviceGuid())) {
                    CommonTitleScrollDialog privacyPolicyDialog = DialogFactory.createCommonTitleScrollDialog(LanguageManager.getInstance().formatString("P23701"),
                            LanguageManager.getInstance().formatString("P23702"), null, LanguageManager.getInstance().formatString("P23703"),
                            null);
                    privacyPolicyDialog.setMessageGravity(Gravity.START);
                    privacyPolicyDialog.setDialogSize(0.9f, 0.5f);
                    privacyPolicyDialog.show(((MainActivity) context).getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
                    defaultModeDao.setPopTipForRac(deviceId.getDeviceGuid(), false);
                }

                // Replaces the footer weight set from the device entry at the top of the redraw.
                footerLayout.setWeightSum(nanoeHelper.getSpacingFactor());

                // Inside cleaning value 2 gives both nano buttons their off background and gray
                // icons; the nano-x icons are used when the helper reports device nanoe.
                if (deviceStatus.getParameters().getInsideCleaning() == 2) {
                    newNanoButton.setBackgroundResource(R.drawable.selector_new_nano_e_button_off);
                    cacNewNanoButton.setBackgroundResource(R.drawable.selector_new_nano_e_button_off);

                    newNanoButton.setImageResource(nanoeHelper.hasDeviceNanoe() ? R.drawable.selector_main_nano_x_button_gray : R.drawable.selector_main_nano_button_gray);
                    cacNewNanoButton.setImageResource(nanoeHelper.hasDeviceNanoe() ? R.drawable.selector_main_nano_x_button_gray : R.drawable.selector_main_nano_button_gray);

                } else {
                    newNanoButton.setBackgroundResource(R.drawable.selector_new_nano_e_button);
                    cacNewNanoButton.setBackgroundResource(R.drawable.selector_new_nano_e_button);

                    newNanoButton.setImageResource(nanoeHelper.hasDeviceNanoe() ? R.drawable.selector_main_nano_x_button : R.drawable.selector_main_nano_button);
                    cacNewNanoButton.setImageResource(nanoeHelper.hasDeviceNanoe() ? R.drawable.selector_main_nano_x_button : R.drawable.selector_main_nano_button);
                }

                // Helper values go straight to setVisibility, so they must be View visibility
                // constants.
                racNewNanoButtonLayout.setVisibility(nanoeHelper.getNanoeTypeCode());

                cacNewNanoButtonLayout.setVisibility(nanoeHelper.getFourWayState());

                // The main nano button is also selected while inside cleaning is 2; the second
                // nano button only when nanoe is on with power on.
                newNanoButton.setSelected(((nanoeHelper.hasNanoeParam()) &&
                        isPowerOn)
                        || deviceStatus.getParameters().getInsideCleaning() == 2);

                cacNewNanoButton.setSelected(((nanoeHelper.hasNanoeParam()) &&
                        isPowerOn));
                // Each nano button's enabled state comes from its own helper check.
                newNanoButton.setEnabled(nanoeHelper.shouldShowNanoeIcon());
                cacNewNanoButton.setEnabled(nanoeHelper.shouldShowNanoeBadge());
            } else {
                // No status: the dial is hidden and reset and every status-dependent control is
                // hidden or disabled.
                MainFragment.this.temperatureView.setVisibility(View.INVISIBLE);
                MainFragment.this.temperatureView.reset();
                powerfulButton.setEnabled(false);
                quietButton.setEnabled(false);
                newNanoButton.setEnabled(false);
                cacNewNanoButton.setEnabled(false);

                modeRecycler.setVisibility(View.INVISIBLE);
                dustSensorLayout.setVisibility(View.INVISIBLE);
                ecoLayout.setVisibility(View.INVISIBLE);
                advanceSettingLayout.setVisibility(View.INVISIBLE);
            }

            // Zone dividers follow the helper in every branch, including no permission.
            zoneCLeftDivider.setVisibility(nanoeHelper.getDefaultValue());
            zoneCRightDivider.setVisibility(nanoeHelper.getDefaultValue());

            // The info button appears only while MainActivity reports messages.
            if (((MainActivity) context).hasMessages()) {
                infoButton.setVisibility(View.VISIBLE);
            } else {
                infoButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * The context is kept for the fragment's life and cast to MainActivity wherever the activity
     * is needed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Order matters: views are bound before initViews uses them, and readArguments runs first
     * because initControl and initViews need mainFragmentInfo and the page position. paused is set
     * before updateScreen, so that call returns at once and the first full draw comes from an
     * updateInfo call after onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        ThemeManager themeManager = ThemeManager.getInstance(context);
        // Applies the theme typeface to the views under the root before they are looked up.
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, themeManager.getTypeface());
        bindViews(rootView);
        paused = true;
        readArguments();
        initViews();
        updateScreen();
        return rootView;
    }

    /**
     * Looks up every view by id and routes taps of the listed views to onClick, which tells them
     * apart by id.
     */
    private void bindViews(View rootView) {
        temperatureView = rootView.findViewById(R.id.main_fragment_temp_view);
        infoLayout = rootView.findViewById(R.id.main_fragment_info_layout);
        statisticsButton = rootView.findViewById(R.id.main_statistics_button);
        weeklyButton = rootView.findViewById(R.id.main_weekly_button);
        powerfulButton = rootView.findViewById(R.id.main_powerful_button);
        quietButton = rootView.findViewById(R.id.main_quiet_button);
        newNanoButton = rootView.findViewById(R.id.main_new_nano_button);
        cacNewNanoButton = rootView.findViewById(R.id.main_cac_new_nano_button);
        cacNewNanoButtonLayout = rootView.findViewById(R.id.main_cac_new_nano_button_lay);
        racNewNanoButtonLayout = rootView.findViewById(R.id.main_rac_new_nano_button_lay);
        conditionerTitle = rootView.findViewById(R.id.main_fragment_conditioner_title);
        insideTemperatureText = rootView.findViewById(R.id.main_fragment_temperature_inside);
        outsideTemperatureText = rootView.findViewById(R.id.main_fragment_temperature_outside);
        dateText = rootView.findViewById(R.id.main_fragment_date);
        infoButton = rootView.findViewById(R.id.main_fragment_info_btn);
        advanceButton = rootView.findViewById(R.id.main_fragment_advance_btn);
        modeRecycler = rootView.findViewById(R.id.main_fragment_mode_recycler);
        footerLayout = rootView.findViewById(R.id.main_fragment_footer);
        previousButton = rootView.findViewById(R.id.main_fragment_previous_btn);
        nextButton = rootView.findViewById(R.id.main_fragment_next_btn);
        permissionText = rootView.findViewById(R.id.main_fragment_permission_tv);
        dustSensorLayout = rootView.findViewById(R.id.main_fragment_dust_sensor_layout);
        ecoLayout = rootView.findViewById(R.id.main_fragment_eco_layout);
        dustSensorImage = rootView.findViewById(R.id.main_fragment_dust_sensor_img);
        dustSensorText = rootView.findViewById(R.id.main_fragment_dust_sensor_text);
        ecoButton = rootView.findViewById(R.id.main_fragment_eco_bt);
        ecoText = rootView.findViewById(R.id.main_fragment_eco_tv);
        zoneCButton = rootView.findViewById(R.id.main_zonec_button);

        fanSpeedButton = rootView.findViewById(R.id.main_fan_speed_img_bt);
        swingUpDownButton = rootView.findViewById(R.id.main_swing_up_down_img_bt);
        swingLeftRightButton = rootView.findViewById(R.id.main_swing_left_right_img_bt);
        econaviNanoeButton = rootView.findViewById(R.id.main_econavi_nanoe_img_bt);

        // lines
        fanSpeedLine = rootView.findViewById(R.id.main_fan_speed_img_line);
        swingUpDownLine = rootView.findViewById(R.id.main_swing_up_down_img_line);
        swingLeftRightLine = rootView.findViewById(R.id.main_swing_left_right_img_line);
        advanceSettingLayout = rootView.findViewById(R.id.main_advance_setting_lay);
        nanoeInsideCleaningLayout = rootView.findViewById(R.id.main_fragment_nano_e_inside_cleaning_lay);
        modeIndicatorLeft = rootView.findViewById(R.id.main_fragment_mode_indicator_left);
        modeIndicatorRight = rootView.findViewById(R.id.main_fragment_mode_indicator_right);
        insideCleaningButton = rootView.findViewById(R.id.main_fragment_nano_e_inside_cleaning);
        zoneCLeftDivider = rootView.findViewById(R.id.main_zonec_left_divider);
        zoneCRightDivider = rootView.findViewById(R.id.main_zonec_right_divider);

        // every view that onClick tells apart sends its taps there
        for (View clickable : new View[] {infoButton, conditionerTitle, advanceButton, previousButton, nextButton,
                statisticsButton, weeklyButton, powerfulButton, quietButton, zoneCButton, fanSpeedButton,
                swingUpDownButton, swingLeftRightButton, econaviNanoeButton, newNanoButton, cacNewNanoButton,
                insideCleaningButton}) {
            clickable.setOnClickListener(this::onClick);
        }
    }

    /**
     * Routes taps. lockAction is checked first and a refused lock drops the tap. Navigation
     * buttons go straight to MainActivity; the other buttons edit both status and request before
     * sending.
     */
    public void onClick(View view) {
        if (!application.lockAction(context, "main fragment")) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.main_fragment_info_btn) {
            ((MainActivity) context).goToInformation();
        } else if (viewId == R.id.main_fragment_conditioner_title) {
            ((MainActivity) context).goToAirConditioner();
        } else if (viewId == R.id.main_fragment_advance_btn) {
            ((MainActivity) context).goToCamsStatistics(deviceStatus.getPairingId());
        } else if (viewId == R.id.main_fragment_previous_btn) {
            ((MainActivity) context).goToPreviousPage();
        } else if (viewId == R.id.main_fragment_next_btn) {
            ((MainActivity) context).goToNextPage();
        } else if (viewId == R.id.main_statistics_button) {
            ((MainActivity) context).goToStatistics();
        } else if (viewId == R.id.main_weekly_button) {
            ((MainActivity) context).goToNorriRia();
        } else if (viewId == R.id.main_powerful_button) {
            // Powerful responds only while the unit is on. Turning it off sets eco mode 0; turning
            // it on hides the eco indicator, deselects quiet, sets eco mode 1 and applies
            // CommonUtils defaults with 3. The request is sent before the redraw.
            if (1 == deviceStatus.getParameters().getOperate()) {
                if (powerfulButton.isSelected()) {
                    powerfulButton.setSelected(false);
                    deviceStatus.getParameters().setEcoMode(0);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                } else {
                    ecoLayout.setVisibility(View.INVISIBLE);
                    powerfulButton.setSelected(true);
                    quietButton.setSelected(false);
                    deviceStatus.getParameters().setEcoMode(1);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(1);
                    CommonUtils.applyDefaultModes(3, getActivity(), deviceId.getDeviceGuid(), deviceId.getDeviceType(), deviceStatus, deviceStatusControl);
                }

                sendStatusUpdate();
                updateScreen();
            }
        } else if (viewId == R.id.main_quiet_button) {
            // Quiet mirrors powerful with eco mode 2, and selecting it deselects powerful.
            if (1 == deviceStatus.getParameters().getOperate()) {
                if (quietButton.isSelected()) {
                    quietButton.setSelected(false);
                    deviceStatus.getParameters().setEcoMode(0);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                } else {
                    quietButton.setSelected(true);
                    powerfulButton.setSelected(false);
                    deviceStatus.getParameters().setEcoMode(2);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(2);
                    CommonUtils.applyDefaultModes(3, getActivity(), deviceId.getDeviceGuid(), deviceId.getDeviceType(), deviceStatus, deviceStatusControl);

                }

                sendStatusUpdate();
                updateScreen();
            }
        } else if (viewId == R.id.main_zonec_button) {
            ((MainActivity) context).goToZoneList();
       } else if (viewId == R.id.main_fan_speed_img_bt) {
            // When the field still holds a dialog only the controller is refreshed with the
            // current status and device type; otherwise a new dialog is made with
            // onWindSpeedResult as handler. Either way it is shown again.
            if (windSpeedDialog != null) {
                modeControlHelper.setStatusWithCode(deviceStatus, deviceId.getDeviceType());
            } else {
                windSpeedDialog = DialogFactory.createWindSpeedSettingDialog((dialog, hasModification) -> MainFragment.this.onWindSpeedResult(dialog, hasModification));
            }
            windSpeedDialog.enableCanceledOnTouchOutside();
            windSpeedDialog.show(((MainActivity) context).getSupportFragmentManager(), WindSpeedSettingDialog.TAG);
        } else if (viewId == R.id.main_swing_up_down_img_bt) {
            // Same reuse rule for the up/down dialog, handled by onUpDownResult.
            if (windUpDownDialog != null) {
                modeControlHelper.setStatusWithCode(deviceStatus, deviceId.getDeviceType());
            } else {
                windUpDownDialog = DialogFactory.createWindDirectionUpDownSettingDialog((dialog, hasModification) -> MainFragment.this.onUpDownResult(dialog, hasModification));
            }
            windUpDownDialog.enableCanceledOnTouchOutside();
            windUpDownDialog.show(((MainActivity) context).getSupportFragmentManager(), WindDirectionUpDownSettingDialog.TAG);
        } else if (viewId == R.id.main_swing_left_right_img_bt) {
            // Same reuse rule for the left/right dialog, handled by onLeftRightResult.
            if (windLeftRightDialog != null) {
                modeControlHelper.setStatusWithCode(deviceStatus, deviceId.getDeviceType());
            } else {
                windLeftRightDialog = DialogFactory.createWindDirectionLeftRightSettingDialog((dialog, hasModification) -> MainFragment.this.onLeftRightResult(dialog, hasModification));
            }
            windLeftRightDialog.enableCanceledOnTouchOutside();
            windLeftRightDialog.show(((MainActivity) context).getSupportFragmentManager(), WindDirectionLeftRightSettingDialog.TAG);
        } else if (viewId == R.id.main_econavi_nanoe_img_bt) {
            // The eco/nanoe dialog is built anew on every tap.
            ecoNanoDialog = DialogFactory.createEcoNanoSettingDialog((dialog, hasEco, hasFireplace) -> MainFragment.this.onEcoNanoResult(dialog, hasEco, hasFireplace));
            ecoNanoDialog.enableCanceledOnTouchOutside();
            ecoNanoDialog.show(((MainActivity) context).getSupportFragmentManager(), EcoNanoSettingDialog.TAG);
        } else if (viewId == R.id.main_new_nano_button || viewId == R.id.main_cac_new_nano_button) {
            // Picks the new nanoe value. With device nanoe, 4 is sent and simulationFlag records
            // whether nanoe was 1. Otherwise, unless the helper reports mode 8, 1 is sent when it
            // reports a nanoe parameter and 4 when not; in mode 8, 4 is sent.
            if (nanoeHelper.hasDeviceNanoe()) {
                simulationFlag = 1 == deviceStatus.getParameters().getNanoe();
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                deviceStatus.getParameters().setNanoe(4);
            } else if (!nanoeHelper.isMode8()) {
                if (nanoeHelper.hasNanoeParam()) {
                    deviceStatus.getParameters().setNanoe(1);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(1);
                } else {
                    deviceStatus.getParameters().setNanoe(4);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                }
            } else {
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                deviceStatus.getParameters().setNanoe(4);
            }

            // In operation mode 4 with nanoe stand-alone, last setting mode 2 and the new nanoe
            // value active, the operation mode moves to 8.
            if (4 == deviceStatus.getParameters().getOperationMode() && deviceStatus.getNanoeStandAlone() && deviceStatus.getParameters().getLastSettingMode() == 2
                    && CommonUtils.isNanoeActive(deviceStatus.getParameters().getNanoe())) {
                deviceStatus.getParameters().setOperationMode(8);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(8);
            }

            // When the helper reports the unit stopped, the tap also turns it on in mode 8 with
            // nanoe 4.
            if (nanoeHelper.isOperateStopped()) {
                deviceStatus.getParameters().setNanoe(4);
                deviceStatus.getParameters().setOperate(1);
                deviceStatus.getParameters().setOperationMode(8);

                deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperate(1);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(8);
            }

            // Sent through sendControlUpdate, the only path that passes simulationFlag.
            sendControlUpdate();
            updateScreen();
        } else if (viewId == R.id.main_fragment_nano_e_inside_cleaning) {

            // A selected button sets inside cleaning to 1 and an unselected one to 2; updateScreen
            // then recomputes the selection.
            if (insideCleaningButton.isSelected()) {
                deviceStatus.getParameters().setInsideCleaning(1);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setInsideCleaning(1);
            } else {
                deviceStatus.getParameters().setInsideCleaning(2);
                deviceStatusControl.getDeviceStatusControlBody().getParameters().setInsideCleaning(2);
            }
            sendStatusUpdate();
            updateScreen();
        }
    }

    /**
     * Listener for the nanoe more dialog; both close paths clear nanoeMoreDialog, so the next show
     * builds a new one.
     */
    NanoEAnimationMoreDialog.NanoEAnimationMoreDialogListener moreDialogListener = new NanoEAnimationMoreDialog.NanoEAnimationMoreDialogListener() {
        @Override
        public void onDismissed() {
            nanoeMoreDialog = null;
        }

        @Override
        public void onCloseClicked(NanoEAnimationMoreDialog dialog) {
            dialog.dismiss();
            nanoeMoreDialog = null;
        }

        @Override
        public void onNotesClicked(NanoEAnimationMoreDialog dialog) {
            ((MainActivity) context).openSimulationNotes();
        }

        // Opens room settings with the status held by the shared nanoe helper rather than this
        // page's status.
        @Override
        public void onSettingClicked(NanoEAnimationMoreDialog dialog) {
            ((MainActivity) context).openRoomSettingSuccess(NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().getDeviceStatus());
        }

        // Opens the introduction page from the resource info when its url is non-empty, otherwise
        // the built-in address, in whatever app handles ACTION_VIEW.
        @Override
        public void onWebClicked(NanoEAnimationMoreDialog dialog) {
                    Uri uri = Uri.parse(AppState.getResourceInfo().getNanoeIntroductionAndroid() != null && !TextUtils.isEmpty(AppState.getResourceInfo().getNanoeIntroductionAndroid().url) ?
                            AppState.getResourceInfo().getNanoeIntroductionAndroid().url
                            : "https://www.vendor.example/2021_whatsnanoe/?utm_source=android&utm_medium=app&utm_campaign=app_nanoe_simu");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
        }
    };

    /**
     * Listener for the nanoe animation dialog; close and dismissal take the same path.
     */
    NanoEAnimationDialog.AnimationDialogListener animationDialogListener = new NanoEAnimationDialog.AnimationDialogListener() {

        @Override
        public void onCloseClicked(NanoEAnimationDialog dialog) {
            // If the check box left the flag false, closing hands the dialog to
            // MainActivity.showSimulationDialog and resets the flag to null so this happens once;
            // otherwise the dialog is dismissed.
            if (deviceInfo.getSimulationShowFlg() != null && !deviceInfo.getSimulationShowFlg()) {
                ((MainActivity) context).showSimulationDialog(dialog, deviceInfo);
                deviceInfo.setSimulationShowFlg(null);
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onWebClicked(NanoEAnimationDialog dialog) {
                    Uri uri = Uri.parse(AppState.getResourceInfo().getNanoeIntroductionAndroid() != null && !TextUtils.isEmpty(AppState.getResourceInfo().getNanoeIntroductionAndroid().url) ?
                            AppState.getResourceInfo().getNanoeIntroductionAndroid().url
                            : "https://www.vendor.example/2021_whatsnanoe/?utm_source=android&utm_medium=app&utm_campaign=app_nanoe_simu");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
        }

        @Override
        public void onDismissed(NanoEAnimationDialog dialog) {
            // Dismissal goes through the same flag check as the close button.
            if (deviceInfo.getSimulationShowFlg() != null && !deviceInfo.getSimulationShowFlg()) {
                ((MainActivity) context).showSimulationDialog(dialog, deviceInfo);
                deviceInfo.setSimulationShowFlg(null);
            } else {
                dialog.dismiss();
            }
        }

        // The flag stores the inverse of the check box, so checked gives false.
        @Override
        public void onRememberChanged(NanoEAnimationDialog dialog, boolean isChecked) {
            deviceInfo.setSimulationShowFlg(!isChecked);
        }
    };

    /**
     * Used only by onClick for lockAction.
     */
    MainApplication application = new MainApplication();
    /**
     * Listener for the effective-mode dialog; closing always clears nanoeEffectiveDialog.
     */
    NanoEModeEffectiveDialog.NanoEModeEffectiveDialogListener effectiveDialogListener = new NanoEModeEffectiveDialog.NanoEModeEffectiveDialogListener() {
        @Override
        public void onRegister(NanoEModeEffectiveDialog dialog) {
            // Register dismisses the dialog and opens room settings with the shared helper's
            // status.
            dialog.dismiss();
            ((MainActivity) context).openRoomSettingFailure(NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().getDeviceStatus());
        }

        @Override
        public void onClose(NanoEModeEffectiveDialog dialog) {
            // A visualization flag of false is handed once to showSimulationDialog and reset to
            // null; otherwise the dialog is dismissed.
            if (deviceInfo.getVisualizationAvlFlg() != null && !deviceInfo.getVisualizationAvlFlg()) {
                ((MainActivity) context).showSimulationDialog(dialog, deviceInfo);
                deviceInfo.setVisualizationAvlFlg(null);
            } else {
                dialog.dismiss();
            }
            nanoeEffectiveDialog = null;
        }
    };

    /**
     * Dismisses any of the four setting dialogs that is visible; the nanoe dialogs are left as
     * they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (windSpeedDialog != null && windSpeedDialog.isVisible()) {
            windSpeedDialog.dismiss();
        }
        if (windUpDownDialog != null && windUpDownDialog.isVisible()) {
            windUpDownDialog.dismiss();
        }
        if (windLeftRightDialog != null && windLeftRightDialog.isVisible()) {
            windLeftRightDialog.dismiss();
        }
        if (ecoNanoDialog != null && ecoNanoDialog.isVisible()) {
            ecoNanoDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing and sending are allowed from here on.
        paused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Entry point for fresh device data: replaces the info, copies its parameters into the backup,
     * then redraws.
     */
    public void updateInfo(MainFragmentInfoEntity info) {
        mainFragmentInfo = info;
        copyBackupParameters(info);
        updateScreen();
    }

    /**
     * Copies thirteen parameters from the new status into the backup; a null info, status or
     * parameters leaves the backup unchanged.
     */
    private void copyBackupParameters(MainFragmentInfoEntity mainFragmentEntity) {
        if (mainFragmentEntity != null && mainFragmentEntity.getDeviceStatusEntity()!=null && mainFragmentEntity.getDeviceStatusEntity().getParameters() != null) {
            deviceStatusBackup.getParameters().setTemperatureSet(mainFragmentEntity.getDeviceStatusEntity().getParameters().getTemperatureSet());
            deviceStatusBackup.getParameters().setEcoMode(mainFragmentEntity.getDeviceStatusEntity().getParameters().getEcoMode());
            deviceStatusBackup.getParameters().setOperate(mainFragmentEntity.getDeviceStatusEntity().getParameters().getOperate());
            deviceStatusBackup.getParameters().setOperationMode(mainFragmentEntity.getDeviceStatusEntity().getParameters().getOperationMode());
            deviceStatusBackup.getParameters().setFanSpeed(mainFragmentEntity.getDeviceStatusEntity().getParameters().getFanSpeed());
            deviceStatusBackup.getParameters().setAirSwingUD(mainFragmentEntity.getDeviceStatusEntity().getParameters().getAirSwingUD());
            deviceStatusBackup.getParameters().setAirSwingLR(mainFragmentEntity.getDeviceStatusEntity().getParameters().getAirSwingLR());
            deviceStatusBackup.getParameters().setEcoFunctionData(mainFragmentEntity.getDeviceStatusEntity().getParameters().getEcoFunctionData());
            deviceStatusBackup.getParameters().setEcoNavi(mainFragmentEntity.getDeviceStatusEntity().getParameters().getEcoNavi());
            deviceStatusBackup.getParameters().setNanoe(mainFragmentEntity.getDeviceStatusEntity().getParameters().getNanoe());
            deviceStatusBackup.getParameters().setFanAutoMode(mainFragmentEntity.getDeviceStatusEntity().getParameters().getFanAutoMode());
            deviceStatusBackup.getParameters().setZoneParameters(mainFragmentEntity.getDeviceStatusEntity().getParameters().getZoneParameters());
            deviceStatusBackup.getParameters().setInsideCleaning(mainFragmentEntity.getDeviceStatusEntity().getParameters().getInsideCleaning());
        }
    }

    /**
     * Default send path for status edits: same copy as sendControlUpdate, sent through
     * MainActivity.sendDeviceControl.
     */
    private void sendStatusUpdate() {
        if (paused) {
            return;
        }
        deviceStatusControl.setOperationMode(mainFragmentInfo.getDeviceStatusEntity().getParameters().getOperationMode());
        deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(mainFragmentInfo.getDeviceStatusEntity().getParameters().getOperationMode());
        deviceStatusControl.setTemperatureSet(mainFragmentInfo.getDeviceStatusEntity().getParameters().getTemperatureSet());
        deviceStatusControl.setSummerHouse(mainFragmentInfo.getDeviceStatusEntity().getSummerHouse());
        deviceStatusControl.setNanoe(mainFragmentInfo.getDeviceStatusEntity().getNanoe());
        deviceStatusControl.setNanoEStandAlone(mainFragmentInfo.getDeviceStatusEntity().getNanoeStandAlone());
        deviceStatusControl.setiAutoX(mainFragmentInfo.getDeviceStatusEntity().getiAutoX());
        deviceStatusControl.setClothesDrying(mainFragmentInfo.getDeviceStatusEntity().getClothesDrying());
        ((MainActivity) context).sendDeviceControl(deviceStatusControl);
    }

    /**
     * Reads what newInstance stored and builds the control request; it needs the arguments
     * newInstance sets.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        mainFragmentInfo = bundle.getParcelable("MainFragmentInfoEntity");
        fragmentPos = bundle.getInt(fragmentPosKey);
        fragmentSize = bundle.getInt(fragmentSizeKey);
        initControl();
    }

    /**
     * Returns the first position with the given mode, or 0 when none matches, so callers test
     * containsMode first.
     */
    private int findModeIndexOf(ArrayList<ModeEntity> modeEntities, int value) {
        for (int i = 0; i < modeEntities.size(); i++) {
            if (modeEntities.get(i).getMode() == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Handles a nanoe control result. It stores the simulation flag and moves the shared helper's
     * status into mainFragmentInfo; for non-zero device nanoe, special models go to
     * showNanoeDialog, available visualization without a simulation setting shows the effective
     * dialog, otherwise showFlag chooses animation versus more dialog.
     */
    @Override
    public void onNanoeControlResult(ResultCode resultCode, NanoEControlResultEntity entity, boolean showFlag) {
        this.simulationShowFlag = entity.getSimulationShowFlg();
        final NanoeSimulationHelper.NanoeSimulationHolder holder = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE;
        DeviceStatusEntity status = holder.getHelper().getDeviceStatus();
        // The new status reaches the screen only on the next updateScreen.
        mainFragmentInfo.setDeviceStatusEntity(status);
        if (status.getDeviceNanoe() != null && status.getDeviceNanoe() != 0) {
            if (holder.getHelper().usesSpecialModel()) {
                showNanoeDialog(showFlag);
            } else if (entity.getVisualizationAvlFlg() && !entity.getSimulationSettingFlg()) {
                nanoeEffectiveDialog = new NanoEModeEffectiveDialog();
                nanoeEffectiveDialog.enableCanceledOnTouchOutside();
                nanoeEffectiveDialog.setListener(effectiveDialogListener);
                nanoeEffectiveDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEModeEffectiveDialog.CLASS_TAG);
            } else if (!entity.getVisualizationAvlFlg()) {
                if (showFlag) {
                    NanoEAnimationDialog animationDialog = new NanoEAnimationDialog();
                    animationDialog.enableCanceledOnTouchOutside();
                    animationDialog.setListener(animationDialogListener);
                    animationDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEAnimationDialog.TAG);
                } else {
                    if (nanoeMoreDialog == null) {
                        nanoeMoreDialog = new NanoEAnimationMoreDialog();
                    } else {
                        nanoeMoreDialog.updateDeviceStatus(deviceStatus);
                    }
                    nanoeMoreDialog.enableCanceledOnTouchOutside();
                    nanoeMoreDialog.setDialogListener(moreDialogListener);
                    nanoeMoreDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEAnimationMoreDialog.CLASS_TAG);
                }
            } else {
                // Visualization available with a simulation setting: showFlag asks MainActivity
                // for the animation only when the simulation flag is set, otherwise the more
                // dialog is shown.
                if (showFlag) {
                    if (entity.getSimulationShowFlg()) {
                        ((MainActivity) context).showNanoEAnimation();
                    }
                } else {
                    if (nanoeMoreDialog == null) {
                        nanoeMoreDialog = new NanoEAnimationMoreDialog();
                    } else {
                        nanoeMoreDialog.updateDeviceStatus(deviceStatus);
                    }
                    nanoeMoreDialog.enableCanceledOnTouchOutside();
                    nanoeMoreDialog.setDialogListener(moreDialogListener);
                    nanoeMoreDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEAnimationMoreDialog.CLASS_TAG);
                }
            }
        }
    }

    /**
     * Writes only the backup's nanoe value; the screen and request are left as they are.
     */
    public void setNanoeBackup(int value) {
        deviceStatusBackup.getParameters().setNanoe(value);
    }

    /**
     * Shows the animation dialog when showFlag is true, otherwise the more dialog, reusing an
     * existing one after giving it the current status.
     */
    void showNanoeDialog(boolean showFlag) {
        if (showFlag) {
            NanoEAnimationDialog animationDialog = new NanoEAnimationDialog();
            animationDialog.enableCanceledOnTouchOutside();
            animationDialog.setListener(animationDialogListener);
            animationDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEAnimationDialog.TAG);
        } else {
            if (nanoeMoreDialog == null) {
                nanoeMoreDialog = new NanoEAnimationMoreDialog();
            } else {
                nanoeMoreDialog.updateDeviceStatus(deviceStatus);
            }
            nanoeMoreDialog.enableCanceledOnTouchOutside();
            nanoeMoreDialog.setDialogListener(moreDialogListener);
            nanoeMoreDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEAnimationMoreDialog.CLASS_TAG);
        }
    }

    /**
     * Controller callback that applies a nanoe value at once, unlike the other callbacks, which
     * only store pending values.
     */
    @Override
    public void onOperationChanged(int operation) {
        setNanoeMode(operation);
    }

    /**
     * Pending fan speed, logged as a warning and applied by onWindSpeedResult.
     */
    @Override
    public void sendFanSpeed(int level) {
        AppLogger.logWarn(logTag, "setSpeed = " + level);
        this.fanSpeedValue = level;
    }

    /**
     * A null left/right value is stored too, and makes applyLeftRightSwing send null, or up/down 5
     * on type 7.
     */
    @Override
    public void sendLrDirection(Integer value) {
        this.airSwingLrValue = value;
    }

    /**
     * A null up/down value is stored and makes applyUpDownSwing send null.
     */
    @Override
    public void sendUdDirection(Integer value) {
        this.airSwingUdValue = value;
    }

    /**
     * Null fan auto values are ignored, keeping the last pending one.
     */
    @Override
    public void sendFanAuto(Integer value) {
        if (value != null) {
            this.fanAutoModeValue = value;
        }
    }

    /**
     * Each eco value is kept only when non-null; isNanoE is not used here.
     */
    @Override
    public void sendEco(Integer ecoNavi, Integer ecoFunction, boolean isNanoE) {
        if (ecoNavi != null) {
            this.ecoNaviValue = ecoNavi;
        }

        if (ecoFunction != null) {
            this.ecoFunctionValue = ecoFunction;
        }
    }

    /**
     * Stored as the pending fireplace value for applyFireplace; null is ignored.
     */
    @Override
    public void sendFanLevel(Integer level) {
        if (level != null) {
            this.fireplaceValue = level;
        }
    }

    /**
     * Reuses the existing more dialog; its listener is attached only when it is created.
     */
    @Override
    public void showNanoeMoreDialog() {
        if (nanoeMoreDialog == null) {
            nanoeMoreDialog = new NanoEAnimationMoreDialog();
            nanoeMoreDialog.setDialogListener(moreDialogListener);
        }
        nanoeMoreDialog.show(((MainActivity) context).getSupportFragmentManager(), NanoEAnimationMoreDialog.CLASS_TAG);
    }

    /**
     * Creates the effective dialog once and shows the same instance on later calls.
     */
    @Override
    public void showNanoeEffectiveDialog() {
        if (nanoeEffectiveDialog == null) {
            nanoeEffectiveDialog = new NanoEModeEffectiveDialog();
            nanoeEffectiveDialog.enableCanceledOnTouchOutside();
            nanoeEffectiveDialog.setListener(effectiveDialogListener);
        }
        nanoeEffectiveDialog.show(((BaseActivity) context).getSupportFragmentManager(), NanoEModeEffectiveDialog.CLASS_TAG);
    }

    /**
     * Builds an empty control request for this device's GUID and type, with empty body parameters
     * that later edits fill in.
     */
    public void initControl() {
        deviceStatusControl = new DeviceStatusControl();
        DeviceStatusControlBody deviceStatusControlBody = new DeviceStatusControlBody();
        deviceStatusControl.setDeviceStatusControlBody(deviceStatusControlBody);
        deviceStatusControl.getDeviceStatusControlBody().setDeviceGuid(mainFragmentInfo.getDeviceIdEntity().getDeviceGuid());
        deviceStatusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());
        deviceStatusControl.setDeviceStatusBackup(deviceStatusBackup);
        deviceStatusControl.setDeviceType(mainFragmentInfo.getDeviceIdEntity().getDeviceType());
    }

    /**
     * Replaces the request with an empty one for this device and merges the reference request's
     * non-null parameters into the backup; null fields keep their backup values. Example: a
     * reference with only set point 24 changes just the backup set point. Nothing happens without
     * device info.
     */
    public void applyControlRef(DeviceStatusControlRefEntity refEntity) {
        if (mainFragmentInfo != null && mainFragmentInfo.getDeviceIdEntity() != null) {
            deviceStatusControl = new DeviceStatusControl();
            DeviceStatusControlBody deviceStatusControlBody = new DeviceStatusControlBody();
            deviceStatusControl.setDeviceStatusControlBody(deviceStatusControlBody);
            deviceStatusControl.getDeviceStatusControlBody().setDeviceGuid(mainFragmentInfo.getDeviceIdEntity().getDeviceGuid());
            deviceStatusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());
            deviceStatusControl.setDeviceType(mainFragmentInfo.getDeviceIdEntity().getDeviceType());
            if (refEntity.getControl() != null) {
                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getTemperatureSet() != null) {
                    deviceStatusBackup.getParameters().setTemperatureSet(refEntity.getControl().getDeviceStatusControlBody().getParameters().getTemperatureSet());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getEcoMode() != null) {
                    deviceStatusBackup.getParameters().setEcoMode(refEntity.getControl().getDeviceStatusControlBody().getParameters().getEcoMode());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperate() != null) {
                    deviceStatusBackup.getParameters().setOperate(refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperate());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperationMode() != null) {
                    deviceStatusBackup.getParameters().setOperationMode(refEntity.getControl().getDeviceStatusControlBody().getParameters().getOperationMode());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getFanSpeed() != null) {
                    deviceStatusBackup.getParameters().setFanSpeed(refEntity.getControl().getDeviceStatusControlBody().getParameters().getFanSpeed());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getAirSwingUD() != null) {
                    deviceStatusBackup.getParameters().setAirSwingUD(refEntity.getControl().getDeviceStatusControlBody().getParameters().getAirSwingUD());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getAirSwingLR() != null) {
                    deviceStatusBackup.getParameters().setAirSwingLR(refEntity.getControl().getDeviceStatusControlBody().getParameters().getAirSwingLR());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getEcoNavi() != null) {
                    deviceStatusBackup.getParameters().setEcoNavi(refEntity.getControl().getDeviceStatusControlBody().getParameters().getEcoNavi());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getEcoFunctionData() != null) {
                    deviceStatusBackup.getParameters().setEcoFunctionData(refEntity.getControl().getDeviceStatusControlBody().getParameters().getEcoFunctionData());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getNanoe() != null) {
                    deviceStatusBackup.getParameters().setNanoe(refEntity.getControl().getDeviceStatusControlBody().getParameters().getNanoe());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getFanAutoMode() != null) {
                    deviceStatusBackup.getParameters().setFanAutoMode(refEntity.getControl().getDeviceStatusControlBody().getParameters().getFanAutoMode());
                }

                if (refEntity.getControl().getDeviceStatusControlBody().getParameters().getInsideCleaning() != null) {
                    deviceStatusBackup.getParameters().setInsideCleaning(refEntity.getControl().getDeviceStatusControlBody().getParameters().getInsideCleaning());
                }
            }

            // The rebuilt request receives the updated backup.
            deviceStatusControl.setDeviceStatusBackup(deviceStatusBackup);
        }
    }

    /**
     * Forwards ventilator control to VentilatorFragment.latestInstance; this page's own state is
     * not touched.
     */
    public void onVentilatorControl(VentilatorDeviceStatusControlRefEntity controlRef) {
        VentilatorFragment.latestInstance.applyControlRef(controlRef);
    }

}
