/*
 * Shows one ventilator's sensor readings, operating mode and controls, and sends the user's
 * changes to the device through the hosting MainActivity. newInstance packs the device info into
 * arguments. onCreateView binds the views, reads those arguments, builds the control request,
 * creates pendingStatus and draws the screen, and setFragmentInfo redraws whenever fresh device
 * info arrives. updateViews works out an effective permission and picks which parts are shown,
 * updateStatusDisplay turns the readings into digit and level images, and the mode dialog and
 * settingListener edit deviceStatus before calling sendControl. suppressSend holds sends back from
 * view creation until onResume, and the casts expect the host to be a MainActivity.
 */
package com.zennolor.ACCsmart.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.dao.DefaultModeDao;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.VentilatorMainSettingView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureIaqManager;

import java.util.ArrayList;
import java.util.List;

public class VentilatorFragment extends Fragment {
    private static final String tag = "VentilatorFragment";
    /**
     * Set by newInstance to the fragment it most recently built; each call replaces the previous
     * value.
     */
    static VentilatorFragment latestInstance;

    /**
     * Argument keys shared by newInstance, which writes them, and readArguments, which reads them,
     * so the two must keep the same strings.
     */
    private final String fragmentPosKey = "fragmentPos";
    private final String fragmentSizeKey = "fragmentSize";
    /**
     * Page position and page count, read from the arguments bundle.
     */
    private int fragmentPos, fragmentSize;
    private MainFragmentInfoEntity fragmentInfo;
    /**
     * Request object rebuilt by initStatusControl and applyControlRef; sendControl fills its body
     * parameters from the current status before handing it to MainActivity.
     */
    private VentilatorDeviceStatusControl statusControl;
    /**
     * Created empty in setupViews; applyStatusParameters and applyControlRef write only its
     * operate, operation mode and fan speed, so it must exist before either runs.
     */
    private VentilatorDeviceStatusEntity pendingStatus;
    private DeviceIdEntity deviceIdEntity;
    /**
     * Status entity taken from fragmentInfo on each updateViews; the mode dialog and
     * settingListener change its parameters directly before sending.
     */
    private VentilatorDeviceStatusEntity deviceStatus;

    /**
     * True from onCreateView until onResume; while set, sendControl returns without touching the
     * request, so listener callbacks fired while the views are being set up do not reach the
     * device.
     */
    private boolean suppressSend;

    private ImageView modeImage, infoButton, advanceButton, percentImage;
    private ImageView temperatureDigit1, temperatureDigit2, temperatureDigit3;
    private ImageView temperatureUnitImage;
    private ImageView humidityDigit1, humidityDigit2;
    private ImageView temperatureImage, humidityImage;
    private ImageView pm25LevelImage, co2LevelImage;
    private ImageView pm25Image, co2Image;
    private AutoSizeTextView modeText;
    private AutoSizeTextView statisticsButton, weeklyButton;
    private LinearLayout temperatureLayout, humidityLayout, pm25Layout, co2Layout;
    private Space humiditySpace;
    /**
     * Six level images each, built in onCreate and indexed by the PM2.5 and CO2 levels in
     * updateStatusDisplay.
     */
    private int[] activeDigitImages;
    private int[] inactiveDigitImages;

    private LinearLayout displayStatusLayout;
    private LinearLayout modeLayout;
    private RelativeLayout infoLayout;
    private RelativeLayout titleLayout;

    private View dividerImage;
    private TextView titleText;
    private TextView dateText;
    private TextView permissionText;

    private VentilatorMainSettingView settingView;
    // モード選択ダイアログ
    private CommonDialog commonDialog;

    /**
     * Copies operate and operation mode from the incoming status into pendingStatus, and fan speed
     * only when the mode is 1. Returns without change if the entity, its status or its parameters
     * are null.
     */
    private void applyStatusParameters(MainFragmentInfoEntity mainFragmentInfoEntity) {
        if (mainFragmentInfoEntity == null || mainFragmentInfoEntity.getVentilatorDeviceStatusEntity() == null
                || mainFragmentInfoEntity.getVentilatorDeviceStatusEntity().getParameters() == null) {
            return;
        }
        pendingStatus.getParameters().setOperate(mainFragmentInfoEntity.getVentilatorDeviceStatusEntity().getParameters().getOperate());
        pendingStatus.getParameters().setOperationMode(mainFragmentInfoEntity.getVentilatorDeviceStatusEntity().getParameters().getOperationMode());
        // Only mode 1 carries a fan speed here: an incoming mode 2 with fan speed 3 leaves
        // pendingStatus's earlier fan speed in place.
        if (pendingStatus.getParameters().getOperationMode() == 1) {
            pendingStatus.getParameters().setFanSpeed(mainFragmentInfoEntity.getVentilatorDeviceStatusEntity().getParameters().getFanSpeed());
        }
    }

    /**
     * initStatusControl runs after the bundle is read because it takes the device guid and device
     * type from fragmentInfo.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentInfo = bundle.getParcelable("MainFragmentInfoEntity");
            fragmentPos = bundle.getInt(fragmentPosKey);
            fragmentSize = bundle.getInt(fragmentSizeKey);
        }
        initStatusControl();
    }

    /**
     * Takes the characters [begin, end) of the value's decimal text and maps them to a digit or
     * minus image; text of length 1 is used whole and begin and end are ignored. The dimmed "_off"
     * image is chosen when operateVentilator is 0 or allPermission is 1. Example: 47 with (1, 2)
     * gives "7", so the 7 image; -5 with (0, 1) gives "-", so the minus image.
     */
    private int getDigitDrawable(Integer sensorValue, int begin, int end, int operateVentilator, int allPermission) {
        int temNo1Stutas = 0;
        String serStr = "";
        if (sensorValue.toString().length() >= 2) {
            serStr = sensorValue.toString().substring(begin, end);
        } else {
            serStr = sensorValue.toString();
        }
        // A leading minus sign of a negative value is drawn as its own image instead of being
        // parsed.
        if (serStr.equals("-")) {
            temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_minus_off : R.drawable.img_display_minus;
            return temNo1Stutas;
        }
        // begin equal to end on text of length 2 or more yields an empty string, which is drawn as
        // 0.
        int serInt = TextUtils.isEmpty(serStr) ? 0 : Integer.parseInt(serStr);
        switch (serInt) {
            case 0:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no0_off : R.drawable.img_display_no0;
                break;
            case 1:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no1_off : R.drawable.img_display_no1;
                break;
            case 2:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no2_off : R.drawable.img_display_no2;
                break;
            case 3:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no3_off : R.drawable.img_display_no3;
                break;
            case 4:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no4_off : R.drawable.img_display_no4;
                break;
            case 5:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no5_off : R.drawable.img_display_no5;
                break;
            case 6:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no6_off : R.drawable.img_display_no6;
                break;
            case 7:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no7_off : R.drawable.img_display_no7;
                break;
            case 8:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no8_off : R.drawable.img_display_no8;
                break;
            case 9:
                temNo1Stutas = (operateVentilator == 0 || 1 == allPermission) ? R.drawable.img_display_no9_off : R.drawable.img_display_no9;
                break;
        }
        return temNo1Stutas;
    }

    /**
     * Draws two minus images for an invalid humidity; unlike the digit images, the dimmed variant
     * here depends only on operate, not on permission.
     */
    private void showHumidityDashes(int operateVentilator) {
        int humStutas = operateVentilator == 0 ? R.drawable.img_display_minus_off : R.drawable.img_display_minus;
        humidityDigit1.setVisibility(View.VISIBLE);
        humidityDigit2.setVisibility(View.VISIBLE);
        humidityDigit1.setImageResource(humStutas);
        humidityDigit2.setImageResource(humStutas);
    }


    /**
     * Stores the device info, page position and page count in the arguments, where readArguments
     * picks them up once the view is created.
     */
    static VentilatorFragment newInstance(MainFragmentInfoEntity mainFragmentInfoEntity, int pos, int size) {
        latestInstance = new VentilatorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MainFragmentInfoEntity", mainFragmentInfoEntity);
        bundle.putInt(latestInstance.fragmentPosKey, pos);
        bundle.putInt(latestInstance.fragmentSizeKey, size);
        latestInstance.setArguments(bundle);
        return latestInstance;
    }

    /**
     * Opens the mode picker only when lockAction grants the action; otherwise nothing is shown.
     * The list comes from getVentilatorModeList for the current deviceStatus.
     */
    private void showModeDialog() {
        if (!MainApplication.getInstance().lockAction(getActivity(), "mode dialog @" + tag)) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_fragment_mode_list, null);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTheme());
        ModeAdapter adapter = new ModeAdapter(getActivity(), CommonUtils.getVentilatorModeList(deviceStatus, 3));
        TextView deviceTypeTv = view.findViewById(R.id.item_main_fragment_mode_title);
        ListView listView = view.findViewById(R.id.item_main_fragment_mode_list);

        deviceTypeTv.setText(LanguageManager.getInstance().formatString("P0917"));
        listView.setAdapter(adapter);

        commonDialog = DialogFactory.createCommonDialogFromView(view);
        commonDialog.enableCanceledOnTouchOutside();
        // The dialog is shown only while attached to an activity; the listeners are attached after
        // show is called.
        if (getActivity() != null)
            commonDialog.show(getActivity().getSupportFragmentManager(), "CommonDialog");
        commonDialog.setListener(new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onDismissed() {
                super.onDismissed();
            }
        });
        // Each pick is guarded by lockAction again. When the mode differs, the new mode is set on
        // deviceStatus before applyVentilatorDefaultMode, updateViews and sendControl so all three
        // see it. Picking the current mode changes nothing but still closes the dialog.
        adapter.setListener((View v, int pos, ModeEntity item) -> {
            if (!MainApplication.getInstance().lockAction(getContext(), VentilatorFragment.tag)) {
                return;
            }
            if (settingView == null || item == null) {
                return;
            }
            if (item.getMode() != deviceStatus.getParameters().getOperationMode()) {
                settingView.setOperationState(item.getMode(), 2);
                deviceStatus.getParameters().setOperationMode(item.getMode());
                CommonUtils.applyVentilatorDefaultMode(0, getActivity(), deviceIdEntity.getDeviceGuid(),
                        deviceStatus, statusControl);
                updateViews();
                sendControl();
            }
            // Clearing the reference lets onClick open a fresh dialog on the next tap.
            commonDialog.dismiss();
            commonDialog = null;
        });
    }

    /**
     * Keeps a reading within -9 to 50, so 63 becomes 50 and -12 becomes -9; in Celsius the text is
     * then at most two characters, such as "-9" or "50".
     */
    private int clampTemperature(int temperature) {
        if (temperature > 50)
            return 50;
        if (temperature < -9)
            return -9;
        else
            return temperature;
    }

    /**
     * Keeps humidity within 20 to 95, so 8 becomes 20 and 99 becomes 95; every result has exactly
     * two digits.
     */
    private int clampHumidity(int humidity) {
        if (humidity > 95)
            return 95;
        if (humidity < 20)
            return 20;
        return humidity;
    }

    /**
     * Shows three dashes in Fahrenheit mode and two in Celsius, with the first digit hidden so the
     * dashes sit where a two-digit reading would. The dimmed variant depends only on
     * operateStatus.
     */
    private void updateTemperatureDashes(int operateStatus) {
        int temDashStatus = operateStatus == 0 ? R.drawable.img_display_minus_off : R.drawable.img_display_minus;
        if (deviceStatus.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode) {
            temperatureDigit1.setVisibility(View.VISIBLE);
            temperatureDigit2.setVisibility(View.VISIBLE);
            temperatureDigit3.setVisibility(View.VISIBLE);
            temperatureDigit1.setImageResource(temDashStatus);
            temperatureDigit2.setImageResource(temDashStatus);
            temperatureDigit3.setImageResource(temDashStatus);
        } else {
            temperatureDigit1.setVisibility(View.INVISIBLE);
            temperatureDigit2.setVisibility(View.VISIBLE);
            temperatureDigit3.setVisibility(View.VISIBLE);
            temperatureDigit2.setImageResource(temDashStatus);
            temperatureDigit3.setImageResource(temDashStatus);
        }
    }

    /**
     * Redraws the screen from fragmentInfo. Needs the views bound by onCreateView, and
     * deviceIdEntity must be present since its permission and name are read without a check.
     */
    private void updateViews() {
        if (fragmentInfo == null) {
            return;
        }

        deviceIdEntity = fragmentInfo.getDeviceIdEntity();
        deviceStatus = fragmentInfo.getVentilatorDeviceStatusEntity();

        // The effective permission starts from the device id; the status's permission replaces it
        // unless that is null or -255, and a logged-in user with pairingOperate 1 gets 1 whatever
        // the status says. 0 hides the status and shows a notice; 1 dims the display and locks the
        // mode controls.
        int allPermission = deviceIdEntity.getPermission();
        if (deviceStatus != null && deviceStatus.getPermission() != null &&  deviceStatus.getPermission() != -255) {
            if (AppState.isLoggedIn() && deviceStatus.getPairingOperate() == 1) {
                allPermission = 1;
            } else {
                allPermission = deviceStatus.getPermission();
            }
        }

        // With permission 0 the sensor layouts keep their earlier visibility, since the whole
        // status area is hidden below anyway.
        if (deviceStatus != null && 0 != allPermission) {
            temperatureLayout.setVisibility(deviceStatus.getTemperature1() ? View.VISIBLE : View.INVISIBLE);
            humidityLayout.setVisibility(deviceStatus.getHumidity1()  ? View.VISIBLE : View.INVISIBLE);
            pm25Layout.setVisibility(deviceStatus.getPm25Info1()  ? View.VISIBLE : View.INVISIBLE);
            co2Layout.setVisibility(deviceStatus.getCo2Info1() ? View.VISIBLE : View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(deviceIdEntity.getDeviceName())) {
            titleText.setText(deviceIdEntity.getDeviceName());
        }

        // Everything is re-enabled first and selectively disabled afterwards, so a device that
        // leaves the read-only or stopped state gets its controls back.
        modeLayout.setEnabled(true);
        modeImage.setEnabled(true);
        modeText.setEnabled(true);
        statisticsButton.setEnabled(true);
        weeklyButton.setEnabled(true);

        List<ModeEntity> modeInfoList = new ArrayList<>();
        // Permission 1 or a stopped device gets the mode list for state 0 and locked mode
        // controls. updateStatusDisplay indexes this list by operation mode, so it needs an entry
        // at every mode value the device reports.
        if (1 == allPermission
                || (deviceStatus != null && deviceStatus.getParameters() != null && deviceStatus.getParameters().getOperate() == 0)) {
            modeInfoList.addAll(CommonUtils.getVentilatorModes(0));
            modeLayout.setEnabled(false);
            modeImage.setEnabled(false);
            modeText.setEnabled(false);
        } else {
            modeInfoList.addAll(CommonUtils.getVentilatorModes(1));
        }
        //permission status setting
        if (0 == allPermission) {
            infoLayout.setVisibility(View.INVISIBLE);
            displayStatusLayout.setVisibility(View.GONE);
            modeLayout.setVisibility(View.GONE);
            settingView.setVisibility(View.INVISIBLE);
            statisticsButton.setEnabled(false);
            weeklyButton.setEnabled(false);
            statisticsButton.setSelected(false);
            advanceButton.setVisibility(View.INVISIBLE);
            weeklyButton.setSelected(false);
            permissionText.setVisibility(View.VISIBLE);
            permissionText.setText(LanguageManager.getInstance().formatString("P15303"));
        } else if (deviceStatus != null && deviceStatus.getParameters() != null) {
            int rachOn = deviceStatus.getPairingOperate() == 1 ? R.drawable.image_main_header_logo : R.drawable.image_main_header_logo_off;
            advanceButton.setImageResource(rachOn);
            advanceButton.setVisibility((deviceStatus.isPairedFlg() && deviceStatus.isUsrPairedFlg() && AppState.isLoggedIn()) ? View.VISIBLE : View.INVISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            displayStatusLayout.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.VISIBLE);
            permissionText.setVisibility(View.GONE);
            updateStatusDisplay(allPermission, modeInfoList);
            // The pairing notice appears when the device is not paired to this user,
            // pairingOperate is 1, the user is logged in and the DAO still reports the tip as
            // pending for this guid; setPopTipForRac then stores false for that guid.
            DefaultModeDao mDao = new DefaultModeDao(getActivity());
            if (!deviceStatus.isUsrPairedFlg() && deviceStatus.getPairingOperate() == 1
                    && AppState.isLoggedIn() && mDao.getPopTip(deviceIdEntity.getDeviceGuid())) {
                CommonTitleScrollDialog dialog = DialogFactory.createCommonTitleScrollDialog(
                        LanguageManager.getInstance().formatString("P23701"),
                        LanguageManager.getInstance().formatString("P23702"),
                        null,
                        LanguageManager.getInstance().formatString("P23703"),
                        null);
                dialog.setMessageGravity(GravityCompat.START);
                dialog.setDialogSize(0.9f, 0.5f);
                dialog.show(getActivity().getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
                mDao.setPopTipForRac(deviceIdEntity.getDeviceGuid(), false);
            }
        } else {
            // Without status or parameters, the readings, mode and settings are hidden, but the
            // title and info button are still updated.
            displayStatusLayout.setVisibility(View.INVISIBLE);
            modeLayout.setVisibility(View.INVISIBLE);
            settingView.setVisibility(View.INVISIBLE);
            permissionText.setVisibility(View.GONE);
        }

        // The info button follows MainActivity.hasMessages and is left unchanged while detached.
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).hasMessages()) {
                infoButton.setVisibility(View.VISIBLE);
            } else {
                infoButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Copies mode and operate from fragmentInfo's status into the request body, and fan speed only
     * in mode 1; in other modes the body keeps whatever fan speed was written before, for example
     * by onFanSpeedChanged. Nothing is sent while detached.
     */
    private void sendControl() {
        if (suppressSend) {
            return;
        }
        statusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperationMode(fragmentInfo.getVentilatorDeviceStatusEntity().getParameters().getOperationMode());
        statusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperate(fragmentInfo.getVentilatorDeviceStatusEntity().getParameters().getOperate());
        if (fragmentInfo.getVentilatorDeviceStatusEntity().getParameters().getOperationMode() == 1) {
            statusControl.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(fragmentInfo.getVentilatorDeviceStatusEntity().getParameters().getFanSpeed());
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).sendVentilatorControl(statusControl);
        }
    }

    /**
     * Caller guarantees deviceStatus and its parameters are non-null. The digit, level and mode
     * images are chosen from the same dimming rule used by getDigitDrawable.
     */
    private void updateStatusDisplay(int allPermission, List<ModeEntity> modeInfoList) {
        VentilatorDeviceStatusEntity.VentilatorParametersEntity status = deviceStatus.getParameters();
        int modeStatus = status.getOperationMode();
        int operateStatus = status.getOperate();
        int fanspeedStatus = status.getFanSpeed();
        //temperature is out of bounds, it will be set to the boundary value.
        int temNo1Stutas = status.getTemperature1();
        // The 0x7F value skips clamping and conversion, so it reaches the dash check further down
        // unchanged. In Fahrenheit mode the clamped value is converted before the digits are
        // split.
        if (temNo1Stutas != 0x7F) {
            temNo1Stutas = clampTemperature(temNo1Stutas);
            if (deviceStatus.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode) {
                temNo1Stutas = TemperatureIaqManager.getInstance()
						.getConversionValue(deviceIdEntity.getDeviceType(), Integer.toString(temNo1Stutas), DeviceSettings.fahrenheitToCelsiusMode);
            }
        }
        if (deviceStatus.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode) { //temperature unit F
            temperatureUnitImage.setImageResource(R.drawable.background_temperature_unit_f_img);
        } else {
            temperatureUnitImage.setImageResource(R.drawable.background_temperature_unit_c_img);
        }

        // -1 is kept as is so the humidity dashes can be shown; any other value is clamped.
        int humiStattus = status.getHumidity1() == -1 ? -1 : clampHumidity(status.getHumidity1());
        int pm25LevelStatus = status.getPm25Level1();
        int co2LevelStatus = status.getCo2Level1();

        // Permission 1 or a stopped device dims all icons and uses the "_off" level images.
        if (allPermission == 1 || operateStatus == 0) {
            temperatureImage.setEnabled(false);
            humidityImage.setEnabled(false);
            percentImage.setEnabled(false);
            temperatureUnitImage.setEnabled(false);
            pm25Image.setEnabled(false);
            co2Image.setEnabled(false);
            modeImage.setEnabled(false);
            modeText.setEnabled(false);
            dividerImage.setEnabled(false);
            // Level n takes entry n + 1 and level 15 takes entry 0, so level 2 shows entry 3; with
            // six entries, levels 0 to 4 fill entries 1 to 5.
            if (pm25LevelStatus != 15) {
                pm25LevelImage.setImageResource(inactiveDigitImages[pm25LevelStatus + 1]);
            } else {
                pm25LevelImage.setImageResource(inactiveDigitImages[0]);
            }
            if (co2LevelStatus != 15) {
                co2LevelImage.setImageResource(inactiveDigitImages[co2LevelStatus + 1]);
            } else {
                co2LevelImage.setImageResource(inactiveDigitImages[0]);
            }


        } else {
            temperatureImage.setEnabled(true);
            humidityImage.setEnabled(true);
            percentImage.setEnabled(true);
            temperatureUnitImage.setEnabled(true);
            pm25Image.setEnabled(true);
            co2Image.setEnabled(true);
            modeImage.setEnabled(true);
            modeText.setEnabled(true);
            dividerImage.setEnabled(true);

            if (pm25LevelStatus != 15) {
                pm25LevelImage.setImageResource(activeDigitImages[pm25LevelStatus + 1]);
            } else {
                pm25LevelImage.setImageResource(activeDigitImages[0]);
            }
            if (co2LevelStatus != 15) {
                co2LevelImage.setImageResource(activeDigitImages[co2LevelStatus + 1]);
            } else {
                co2LevelImage.setImageResource(activeDigitImages[0]);
            }
        }
        // The timestamp is parsed as a long and formatted; an empty timestamp clears the date.
        if (TextUtils.isEmpty(deviceStatus.getTimestamp())) {
            dateText.setText("");
        } else {
            dateText.setText(CommonUtils.formatDateWithMonthsC(Long.parseLong(deviceStatus.getTimestamp())));
        }
        if (temNo1Stutas == 0x7F) { // Temperature_OUT_OF_RANGE Null invalid
            updateTemperatureDashes(operateStatus);
        } else {
            // The text length decides which digit slots are used: "7" uses the first slot only,
            // "25" or "-9" use the second and third with the first gone, and a three-character
            // value such as "104" uses all three and shows humiditySpace.
            if (Integer.toString(temNo1Stutas).length() <= 1) {
                temperatureDigit1.setImageResource(getDigitDrawable(temNo1Stutas, 0, 0, operateStatus, allPermission));
                temperatureDigit1.setVisibility(View.VISIBLE);
                temperatureDigit2.setVisibility(View.GONE);
                temperatureDigit3.setVisibility(View.GONE);
                humiditySpace.setVisibility(View.GONE);
            } else if (Integer.toString(temNo1Stutas).length() <= 2) {
                temperatureDigit2.setImageResource(getDigitDrawable(temNo1Stutas, 0, 1, operateStatus, allPermission));
                temperatureDigit3.setImageResource(getDigitDrawable(temNo1Stutas, 1, 2, operateStatus, allPermission));
                temperatureDigit1.setVisibility(View.GONE);
                temperatureDigit2.setVisibility(View.VISIBLE);
                temperatureDigit3.setVisibility(View.VISIBLE);
                humiditySpace.setVisibility(View.GONE);
            } else {
                temperatureDigit1.setImageResource(getDigitDrawable(temNo1Stutas, 0, 1, operateStatus, allPermission));
                temperatureDigit2.setImageResource(getDigitDrawable(temNo1Stutas, 1, 2, operateStatus, allPermission));
                temperatureDigit3.setImageResource(getDigitDrawable(temNo1Stutas, 2, 3, operateStatus, allPermission));
                temperatureDigit1.setVisibility(View.VISIBLE);
                temperatureDigit2.setVisibility(View.VISIBLE);
                temperatureDigit3.setVisibility(View.VISIBLE);
                humiditySpace.setVisibility(View.VISIBLE);
            }
            // When the display flag is off, the temperature images are hidden after the digits
            // were set; this is done only for a valid reading, so the dashes ignore the flag.
            if (!deviceStatus.isTemperatureDisplayFlg()) {
                temperatureImage.setVisibility(View.INVISIBLE);
                temperatureDigit1.setVisibility(View.INVISIBLE);
                temperatureDigit2.setVisibility(View.INVISIBLE);
                temperatureDigit3.setVisibility(View.INVISIBLE);
                temperatureUnitImage.setVisibility(View.INVISIBLE);
            } else {
                temperatureImage.setVisibility(View.VISIBLE);
                temperatureUnitImage.setVisibility(View.VISIBLE);
            }
        }
        if (humiStattus == -1) {
            showHumidityDashes(operateStatus);
        } else {
            // Clamped humidity always has two digits, so 47 is drawn as "4" then "7" and the
            // second slot is shown.
            if (Integer.toString(humiStattus).length() <= 1) {
                humidityDigit1.setImageResource(getDigitDrawable(humiStattus, 0, 0, operateStatus, allPermission));
                humidityDigit2.setVisibility(View.GONE);
            } else {
                humidityDigit1.setImageResource(getDigitDrawable(humiStattus, 0, 1, operateStatus, allPermission));
                humidityDigit2.setImageResource(getDigitDrawable(humiStattus, 1, 2, operateStatus, allPermission));
                humidityDigit2.setVisibility(View.VISIBLE);
            }
        }

        modeImage.setVisibility(View.VISIBLE);
        // The operation mode is used directly as an index into the mode list built in updateViews.
        modeImage.setImageResource(modeInfoList.get(modeStatus).getModeDrawable());
        modeText.setText(modeInfoList.get(modeStatus).getModeName());

        // The setting view redraws its controls from the same permission, mode, fan speed and
        // operate values.
        settingView.update(allPermission, modeStatus,
                fanspeedStatus, operateStatus);
    }

    /**
     * Each callback writes the change to deviceStatus and to the request body before sendControl.
     * sendControl then overwrites the body's fan speed only in mode 1, and only with the value
     * read from fragmentInfo.
     */
    private VentilatorMainSettingView.OnVentilatorSettingChangeListener settingListener = new VentilatorMainSettingView.OnVentilatorSettingChangeListener() {
        @Override
        public void onFanSpeedChanged(int beforeFanSpeed) {
            deviceStatus.getParameters().setFanSpeed(beforeFanSpeed);
            statusControl.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(beforeFanSpeed);
            sendControl();
        }

        @Override
        public void onOperateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            if (!MainApplication.getInstance().lockAction(getContext(), VentilatorFragment.tag)) {
                return;
            }
            if (isChecked) {
                deviceStatus.getParameters().setOperate(1);
                statusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperate(1);
            } else {
                deviceStatus.getParameters().setOperate(0);
                statusControl.getVentilatorDeviceStatusControlBody().getParameters().setOperate(0);
            }
            updateViews();
            sendControl();
        }
    };

    /**
     * Builds a fresh request holding the device guid, device type and empty body parameters, and
     * attaches whatever pendingStatus refers to at the time of the call.
     */
    void initStatusControl() {
        statusControl = new VentilatorDeviceStatusControl();
        statusControl.setVentilatorDeviceStatusControlBody(new VentilatorDeviceStatusControlBody());
        statusControl.getVentilatorDeviceStatusControlBody().setDeviceGuid(fragmentInfo.getDeviceIdEntity().getDeviceGuid());
        statusControl.getVentilatorDeviceStatusControlBody().setParameters(new VentilatorDeviceStatusControlBody.ParametersEntity());
        statusControl.setVentilatorDeviceStatusEntity(pendingStatus);
        statusControl.setDeviceType(fragmentInfo.getDeviceIdEntity().getDeviceType());
    }

    /**
     * Rebuilds the request like initStatusControl, then copies each non-null field of the
     * reference's body parameters into pendingStatus and leaves the rest unchanged. A reference
     * carrying only a fan speed changes only the fan speed. Needs pendingStatus and the
     * reference's control, body and parameters to be non-null.
     */
    void applyControlRef(VentilatorDeviceStatusControlRefEntity controlRef) {
        statusControl = new VentilatorDeviceStatusControl();
        statusControl.setVentilatorDeviceStatusControlBody(new VentilatorDeviceStatusControlBody());
        statusControl.getVentilatorDeviceStatusControlBody().setDeviceGuid(fragmentInfo.getDeviceIdEntity().getDeviceGuid());
        statusControl.getVentilatorDeviceStatusControlBody().setParameters(new VentilatorDeviceStatusControlBody.ParametersEntity());
        statusControl.setDeviceType(fragmentInfo.getDeviceIdEntity().getDeviceType());
        if (controlRef.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null) {
            pendingStatus.getParameters().setOperate(controlRef.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate());
        }
        if (controlRef.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperationMode() != null) {
            pendingStatus.getParameters().setOperationMode(controlRef.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperationMode());
        }
        if (controlRef.getControl().getVentilatorDeviceStatusControlBody().getParameters().getFanSpeed() != null) {
            pendingStatus.getParameters().setFanSpeed(controlRef.getControl().getVentilatorDeviceStatusControlBody().getParameters().getFanSpeed());
        }
        statusControl.setVentilatorDeviceStatusEntity(pendingStatus);
    }

    /**
     * Hands the reference to MainFragment.instance and leaves this fragment's request and
     * pendingStatus untouched.
     */
    public void forwardControlRef(DeviceStatusControlRefEntity controlRef) {
        MainFragment.instance.applyControlRef(controlRef);
    }

    /**
     * Replaces the device info, copies its operate, mode and fan speed into pendingStatus, and
     * redraws; nothing is sent to the device.
     */
    void setFragmentInfo(MainFragmentInfoEntity mainFragmentInfoEntity) {
        fragmentInfo = mainFragmentInfoEntity;
        applyStatusParameters(mainFragmentInfoEntity);
        updateViews();
    }

    /**
     * Ignores taps while detached; every other action goes to MainActivity.
     */
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ventilator_main_fragment_info_btn) {
            ((MainActivity) getActivity()).goToVentilatorInformation();
        } else if (id == R.id.main_fragment_ventilator_title) {
            ((MainActivity) getActivity()).goToAllVentilators();
        } else if (id == R.id.ventilator_main_statistics_button) {
            ((MainActivity) getActivity()).goToVentilatorStatistics();
        } else if (id == R.id.ventilator_main_weekly_button) {
            ((MainActivity) getActivity()).goToVentilatorNorriRia();
        } else if (id == R.id.ventilator_main_fragment_mode_img) {
            // The mode picker opens only while the device is running and no picker is already
            // visible, so taps while it is stopped or already open do nothing.
            if (1 == deviceStatus.getParameters().getOperate()) {
                if (null == commonDialog || !commonDialog.isVisible()) {
                    showModeDialog();
                }
            }
        } else if (id == R.id.ventilator_main_advance_btn) {
            ((MainActivity) getActivity()).goToCamsStatistics(deviceStatus.getPairingId());
        } else if (id == R.id.ventilator_main_fragment_previous_btn) {
            ((MainActivity) getActivity()).goToPreviousPage();
        } else if (id == R.id.ventilator_main_fragment_next_btn) {
            ((MainActivity) getActivity()).goToNextPage();
        }

    }

    /**
     * The level image arrays are built here, before onCreateView, so updateStatusDisplay can index
     * them on the first draw.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeDigitImages = new int[]{
                R.drawable.img_display_clean_00,
                R.drawable.img_display_clean_01,
                R.drawable.img_display_clean_02,
                R.drawable.img_display_clean_03,
                R.drawable.img_display_clean_04,
                R.drawable.img_display_clean_05
        };
        inactiveDigitImages = new int[]{
                R.drawable.img_display_clean_00_off,
                R.drawable.img_display_clean_01_off,
                R.drawable.img_display_clean_02_off,
                R.drawable.img_display_clean_03_off,
                R.drawable.img_display_clean_04_off,
                R.drawable.img_display_clean_05_off
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ventilator, viewGroup, false);
        CommonUtils.applyTypefaceRecursively((ViewGroup) v, ThemeManager.getInstance(getActivity()).getTheme());
        // Set before any listener is attached so that callbacks fired during setup do not send;
        // onResume clears it.
        suppressSend = true;
        titleLayout = v.findViewById(R.id.ventilator_main_fragment_title_layout);
        infoButton = v.findViewById(R.id.ventilator_main_fragment_info_btn);
        infoButton.setOnClickListener(this::onClick);
        titleText = v.findViewById(R.id.main_fragment_ventilator_title);
        infoLayout = v.findViewById(R.id.ventilator_main_fragment_info_layout);
        dateText = v.findViewById(R.id.ventilator_main_fragment_date);
        displayStatusLayout = v.findViewById(R.id.ventilator_display_status);
        temperatureDigit1 = v.findViewById(R.id.ventilator_temperature_no1);
        temperatureDigit2 = v.findViewById(R.id.ventilator_temperature_no2);
        temperatureDigit3 = v.findViewById(R.id.ventilator_temperature_no3);
        temperatureUnitImage = v.findViewById(R.id.ventilator_temperature_unit);
        humidityDigit1 = v.findViewById(R.id.ventilator_humidity_no1);
        humidityDigit2 = v.findViewById(R.id.ventilator_humidity_no2);
        pm25LevelImage = v.findViewById(R.id.ventilator_pm25_level);
        co2LevelImage = v.findViewById(R.id.ventilator_co2_level);
        dividerImage = v.findViewById(R.id.ventilator_main_divider_img);

        statisticsButton = v.findViewById(R.id.ventilator_main_statistics_button);
        statisticsButton.setOnClickListener(this::onClick);
        weeklyButton = v.findViewById(R.id.ventilator_main_weekly_button);
        weeklyButton.setOnClickListener(this::onClick);
        modeLayout = v.findViewById(R.id.ventilator_main_fragment_mode_layout);
        modeImage = v.findViewById(R.id.ventilator_main_fragment_mode_img);
        modeImage.setOnClickListener(this::onClick);
        modeText = v.findViewById(R.id.ventilator_main_fragment_mode_tv);

        settingView = v.findViewById(R.id.ventilator_main_fragment_view);

        permissionText = v.findViewById(R.id.ventilator_main_fragment_permission_tv);

        pm25Image = v.findViewById(R.id.ventilator_main_pm25_img);
        co2Image = v.findViewById(R.id.ventilator_main_co2_img);
        temperatureImage = v.findViewById(R.id.ventilator_main_temperature_img);
        humidityImage = v.findViewById(R.id.ventilator_main_humidity_img);
        percentImage = v.findViewById(R.id.ventilator_percent_img);
        temperatureLayout = v.findViewById(R.id.ventilator_main_temperature_lay);
        humidityLayout = v.findViewById(R.id.ventilator_main_humidity_lay);
        pm25Layout = v.findViewById(R.id.ventilator_main_pm25_lay);
        co2Layout = v.findViewById(R.id.ventilator_main_co2_lay);
        humiditySpace = v.findViewById(R.id.ventilator_main_humidity_space);
        advanceButton = v.findViewById(R.id.ventilator_main_advance_btn);
        advanceButton.setOnClickListener(this::onClick);
        v.findViewById(R.id.ventilator_main_fragment_previous_btn).setOnClickListener(this::onClick);
        v.findViewById(R.id.ventilator_main_fragment_next_btn).setOnClickListener(this::onClick);
        // Order matters: readArguments loads fragmentInfo and the request, setupViews creates
        // pendingStatus and wires the settings listener, and updateViews needs both fragmentInfo
        // and the bound views.
        readArguments();
        setupViews();
        updateViews();
        return v;
    }

    /**
     * The title and its click handler are set only when the device id is present. pendingStatus is
     * replaced with an empty one each time the view is created.
     */
    private void setupViews() {
        if (fragmentInfo != null && fragmentInfo.getDeviceIdEntity() != null) {
            titleText.setText(fragmentInfo.getDeviceIdEntity().getDeviceName());
            titleText.setOnClickListener(this::onClick);
        }
        settingView.setOnVentilatorSettingChangeListener(settingListener);
        statisticsButton.setText(LanguageManager.getInstance().formatString("P15301"));
        weeklyButton.setText(LanguageManager.getInstance().formatString("P15302"));
        pendingStatus = new VentilatorDeviceStatusEntity();
        pendingStatus.setParameters(new VentilatorDeviceStatusEntity.VentilatorParametersEntity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible mode picker is closed on pause; the commonDialog reference itself is kept.
        if (null != commonDialog && commonDialog.isVisible()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sending becomes possible only once the fragment is resumed.
        suppressSend = false;
    }

}
