/*
 * Holds a local copy of one device's status, lets the user edit it, and sends each edit to the
 * device through DevicePresenter. onCreate fills the value tables and binds the views, and
 * onResume asks the presenter for status. Every successful status, send or refresh callback
 * replaces deviceStatus, rebuilds statusControl from it and redraws through refreshUi. Switch and
 * arrow handlers go through the adjust methods, which convert between device values and list
 * indices (the same indices pick images), and then call sendControl. The initializing flag blocks
 * sending until the first send result arrives, and onBack sends pending edits with control type 1,
 * whose result closes the screen.
 */
package com.zennolor.ACCsmart.ui.main.advance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControlBody;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.main.DevicePresenter;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;

import java.util.ArrayList;

import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.ResultCode;

/**
 * Advanced settings screen for the device held in AppState: fan speed, vane positions,
 * eco and nanoe. deviceStatus is the state on screen and statusControl is the request to send, and
 * every edit writes to both. Device types 4, 5 and 6 have no left/right vane row and use their own
 * fan and vane images.
 */
@Deprecated
public class AdvancedSettingActivity extends BaseActivity {

    /**
     * Each view field below is null until ButterKnife.bind in onCreate fills it from the layout
     * set just before that call, so any code that touches these fields must run after it.
     */
    @BindView(2131296578)
    View mAdvancedSettingsAirDirectionLine;
    @BindView(2131296579)
    TextView mAdvancedSettingsDeviceName;
    @BindView(2131296580)
    LinearLayout mAdvancedSettingsEcoLayout;
    @BindView(2131296581)
    CommonSwitchButton mAdvancedSettingsEcoSwitch;
    @BindView(2131296582)
    TextView mAdvancedSettingsEcoTitle;
    @BindView(2131296583)
    TextView mAdvancedSettingsFanAuto;
    @BindView(2131296584)
    ImageView mAdvancedSettingsFanSpeedImg;
    @BindView(2131296585)
    ImageView mAdvancedSettingsFanSpeedLeftBtn;
    @BindView(2131296586)
    ImageView mAdvancedSettingsFanSpeedRightBtn;
    @BindView(2131296587)
    CommonSwitchButton mAdvancedSettingsFanSpeedSwitch;
    @BindView(2131296588)
    TextView mAdvancedSettingsFanTitle;
    @BindView(2131296589)
    TextView mAdvancedSettingsGroupName;
    @BindView(2131296590)
    LinearLayout mAdvancedSettingsNanoLayout;
    @BindView(2131296591)
    CommonSwitchButton mAdvancedSettingsNanoSwitch;
    @BindView(2131296592)
    TextView mAdvancedSettingsNanoTitle;
    @BindView(2131296593)
    View mAdvancedSettingsSwingLine;
    @BindView(2131296594)
    TextView mAdvancedSettingsSwingLrAuto;
    @BindView(2131296595)
    LinearLayout mAdvancedSettingsSwingLrLayout;
    @BindView(2131296596)
    TextView mAdvancedSettingsSwingLrTitle;
    @BindView(2131296597)
    TextView mAdvancedSettingsSwingUdAuto;
    @BindView(2131296598)
    LinearLayout mAdvancedSettingsSwingUdLayout;
    @BindView(2131296599)
    TextView mAdvancedSettingsSwingUdTitle;
    @BindView(2131296600)
    ImageView mAdvancedSettingsVanes1DownBtn;
    @BindView(2131296601)
    ImageView mAdvancedSettingsVanes1Img;
    @BindView(2131296603)
    CommonSwitchButton mAdvancedSettingsVanes1Switch;
    @BindView(2131296604)
    ImageView mAdvancedSettingsVanes1UpBtn;
    @BindView(2131296605)
    ImageView mAdvancedSettingsVanes2Img;
    @BindView(2131296607)
    ImageView mAdvancedSettingsVanes2LeftBtn;
    @BindView(2131296608)
    ImageView mAdvancedSettingsVanes2RightBtn;
    @BindView(2131296609)
    CommonSwitchButton mAdvancedSettingsVanes2Switch;
    /**
     * Placeholder text that updateFanView shows, with string key P0510, in place of the fan
     * switch, label and arrows when the device's fan speed mode is 0.
     */
    @BindView(2131298931)
    TextView settingsFanSwitchNothing;
    /**
     * Placeholder text that updateVane1View shows in place of the up/down vane switch, label and
     * arrows when the fan direction mode is 0.
     */
    @BindView(2131298932)
    TextView settingsVanes1SwitchNothing;
    /**
     * True from onCreate until the first onSendResult. While it is true, sendControl returns
     * early, and if that first send fails, the screen closes once its error dialog is confirmed.
     */
    private boolean initializing;
    /**
     * Device identity read from AppState in onCreate and again on later resumes. Its type string
     * is compared against "4", "5" and "6" throughout the class to choose the layout, value
     * tables, images and control rules.
     */
    private DeviceIdEntity deviceId;
    private DevicePresenter presenter;
    /**
     * Status currently on screen. Each successful presenter callback replaces it, and the adjust
     * methods and switch listener edit it in place, so the UI can be redrawn before the device
     * answers.
     */
    private DeviceStatusEntity deviceStatus;
    /**
     * Created in initViews with a new parameters object. Each buildStatusControl copies the
     * current fan speed and up/down swing into it and attaches it to the request for device types
     * 4, 5 and 6.
     */
    private DeviceStatusEntity deviceStatusBackup;
    /**
     * Request under construction. buildStatusControl replaces it with a new object whose parameter
     * body starts without edits. The body therefore carries only the changes made since the last
     * rebuild, while the top-level fields carry a snapshot of the status.
     */
    private DeviceStatusControl statusControl;
    /**
     * Shown by onSendStart and dismissed by the control results, the timeout or onPause. The
     * repeated null and isShowing checks are needed because any of these paths may already have
     * closed or cleared it.
     */
    private CommonDialog progressDialog;
    /**
     * Each list maps a screen index to a device value: the adjust and update methods step and draw
     * by index and send the value stored at that index. Index 0 is the slot drawn when a row is in
     * auto, and a value missing from a list looks up as index 0.
     */
    private final ArrayList<Integer> fanSpeedValues = new ArrayList<>();
    private final ArrayList<Integer> swingLrValues = new ArrayList<>();
    private final ArrayList<Integer> swingUdValues = new ArrayList<>();
    /**
     * Image resource ids that refreshUi picks for the current device type, permission and fan
     * speed mode. They are indexed by the same positions as the value lists, so each array must be
     * at least as long as the highest index the matching list can produce.
     */
    private int[] fanSpeedImages = null;
    private int[] vane1Images = null;
    private int[] vane2Images = null;
    /**
     * Highest up/down index the arrows cycle through. It is 6 when the device supports automatic
     * up/down swing (which adds value 5 at index 6) and 5 otherwise. Because it is static, all
     * instances share the last value written by adjustSwingUd or refreshUi.
     */
    private static int airSwingUdMax = 5;
    /**
     * Single listener for the five switches, told apart by view id. Each case writes the new value
     * into both deviceStatus and the request body. After the switch, even for an unknown id,
     * manual operation is set to false and the request is sent.
     */
    CommonSwitchButton.SwitchCheckListener switchListener = new CommonSwitchButton.SwitchCheckListener() {
        @Override
        public void onSwitchCheckChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case 2131296581:
                    // Eco switch: devices that report an eco function use the eco function data
                    // field, and the others use the eco navi field; in both, 2 means on and 1
                    // means off. Turning eco on also calls CommonUtils.checkFunctionConflict, with
                    // code 4 or 2, for device types other than 4, 5 and 6.
                    if (mAdvancedSettingsEcoSwitch.isChecked()) {
                        if (deviceStatus.getEcoFunction() != 0) {
                            deviceStatus.getParameters().setEcoFunctionData(2);
                            statusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(2);
                            if (!"4".equals(deviceId.getDeviceType()) && !"5".equals(deviceId.getDeviceType()) && !"6".equals(deviceId.getDeviceType())) {
                                CommonUtils.checkFunctionConflict(4, AdvancedSettingActivity.this, deviceId.getDeviceGuid(), deviceStatus, statusControl);
                            }
                        } else {
                            deviceStatus.getParameters().setEcoNavi(2);
                            statusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(2);
                            if (!"4".equals(deviceId.getDeviceType()) && !"5".equals(deviceId.getDeviceType()) && !"6".equals(deviceId.getDeviceType())) {
                                CommonUtils.checkFunctionConflict(2, AdvancedSettingActivity.this, deviceId.getDeviceGuid(), deviceStatus, statusControl);
                            }
                        }
                    } else if (deviceStatus.getEcoFunction() != 0) {
                        deviceStatus.getParameters().setEcoFunctionData(1);
                        statusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                    } else {
                        deviceStatus.getParameters().setEcoNavi(1);
                        statusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                    }
                    // Redrawn because the eco state changes which other controls refreshUi
                    // enables; for example, eco navi value 2 disables the left/right vane switch.
                    refreshUi();
                    break;
                case 2131296587:
                    // Checked means auto: action 2 sets fan speed 0 and hides the arrows, and
                    // action 3 returns to the lowest manual step.
                    if (mAdvancedSettingsFanSpeedSwitch.isChecked()) {
                        adjustFanSpeed(2);
                        break;
                    } else {
                        adjustFanSpeed(3);
                        break;
                    }
                case 2131296591:
                    // Nanoe on writes 4 and off writes 1. refreshUi reads the state back through
                    // CommonUtils.isNanoeOn rather than comparing with 4.
                    if (mAdvancedSettingsNanoSwitch.isChecked()) {
                        deviceStatus.getParameters().setNanoe(4);
                        statusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                        break;
                    } else {
                        deviceStatus.getParameters().setNanoe(1);
                        statusControl.getDeviceStatusControlBody().getParameters().setNanoe(1);
                        break;
                    }
                case 2131296603:
                    // Up/down vane switch: checked turns automatic swing on (action 2), and
                    // unchecked turns it off (action 3), which brings back the stored position or
                    // the position the fan direction mode requires.
                    if (mAdvancedSettingsVanes1Switch.isChecked()) {
                        adjustSwingUd(2);
                        break;
                    } else {
                        adjustSwingUd(3);
                        break;
                    }
                case 2131296609:
                    // Left/right vane switch. Only the path that turns it off checks for a
                    // conflict with code 1 (when the device has no eco function) and redraws.
                    if (mAdvancedSettingsVanes2Switch.isChecked()) {
                        adjustSwingLr(2);
                        break;
                    } else {
                        adjustSwingLr(3);
                        if (deviceStatus.getEcoFunction() == 0) {
                            CommonUtils.checkFunctionConflict(1, AdvancedSettingActivity.this, deviceId.getDeviceGuid(), deviceStatus, statusControl);
                        }
                        refreshUi();
                        break;
                    }
                default:
                    break;
            }
            // Switch changes are flagged as non-manual and arrow taps in onClick as manual, before
            // the same sendControl call.
            presenter.setManualOperation(false);
            sendControl();
        }
    };

    // action: 0 = next step, 1 = previous step, 2 = auto on, 3 = auto off
    private void adjustFanSpeed(int action) {
        // Uses two stepping schemes. For types 4, 5 and 6 in fan speed mode 3, the raw speed is
        // snapped to 1, 3 or 5 and stepped by 2. Otherwise the index in fanSpeedValues is stepped
        // and clamped to 1..5. Snapping examples: a reported speed of 4 becomes 3, a speed of 2
        // becomes 1, and 0 stays 0.
        int fanSpeed = deviceStatus.getParameters().getFanSpeed();
        int fanSpeedIndexOf = fanSpeedIndexOf(deviceStatus.getParameters().getFanSpeed());
        int targetIndex = 0;
        if (("4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType())) && deviceStatus.getFanSpeedMode() == 3) {
            if (fanSpeed >= 5) {
                fanSpeed = 5;
            } else if (fanSpeed >= 3) {
                fanSpeed = 3;
            } else if (fanSpeed > 0) {
                fanSpeed = 1;
            }
        }
        // Stepping up: index 5 stays at 5. In mode 3, speed 1 becomes 3, 3 becomes 5, and 5
        // becomes 7, which the first test pulls back to 5.
        if (action == 0) {
            if (deviceStatus.getFanSpeedMode() != 3 || (!"4".equals(deviceId.getDeviceType()) && !"5".equals(deviceId.getDeviceType()) && !"6".equals(deviceId.getDeviceType()))) {
                fanSpeedIndexOf++;
                if (fanSpeedIndexOf > 5) {
                    fanSpeedIndexOf = 5;
                }
            } else {
                fanSpeed += 2;
                if (fanSpeed > 4) {
                    fanSpeed = 5;
                } else if (fanSpeed >= 3) {
                    fanSpeed = 3;
                }
            }
        }
        // Stepping down: index 1 stays at 1. In mode 3, speeds go 5 to 3 to 1, and 1 is held at 1.
        if (1 == action) {
            if (deviceStatus.getFanSpeedMode() == 3 && ("4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType()))) {
                fanSpeed -= 2;
                if (fanSpeed < 1) {
                    fanSpeed = 1;
                }
            } else {
                fanSpeedIndexOf--;
                if (fanSpeedIndexOf < 1) {
                    fanSpeedIndexOf = 1;
                }
            }
        }
        // Auto on: speed and index both become 0 and the arrows are hidden. Visibility 4 is
        // View.INVISIBLE, so the row keeps its width.
        if (2 == action) {
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(4);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(4);
            fanSpeed = 0;
            fanSpeedIndexOf = 0;
        }
        // Auto off: restarts at speed 1 and index 1, with the arrows shown again (0 is
        // View.VISIBLE).
        if (3 == action) {
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(0);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(0);
            fanSpeed = 1;
            fanSpeedIndexOf = 1;
        }
        // targetIndex stays 0 only for types 4, 5 and 6 in fan speed mode 0. Such a device is
        // therefore sent value 0 for any action.
        if (deviceStatus.getFanSpeedMode() != 0 || (!"4".equals(deviceId.getDeviceType()) && !"5".equals(deviceId.getDeviceType()) && !"6".equals(deviceId.getDeviceType()))) {
            targetIndex = fanSpeedIndexOf;
        }
        // In mode 3 on types 4, 5 and 6, the raw snapped speed is sent. Its image is found by
        // looking the speed up in the 0, 1, 3, 5 table; for example, speed 3 gives image 2 of the
        // four-image set.
        if (deviceStatus.getFanSpeedMode() == 3 && ("4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType()))) {
            mAdvancedSettingsFanSpeedImg.setImageResource(fanSpeedImages[fanSpeedIndexOf(fanSpeed)]);
            deviceStatus.getParameters().setFanSpeed(fanSpeed);
            statusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeed);
            return;
        }
        // Other cases send the value at targetIndex. fanSpeedIndexOf(targetIndex) treats the index
        // as a value; with the 0 to 5 table, values and indices coincide, so the image drawn is
        // the one at targetIndex.
        mAdvancedSettingsFanSpeedImg.setImageResource(fanSpeedImages[fanSpeedIndexOf(targetIndex)]);
        deviceStatus.getParameters().setFanSpeed(fanSpeedValueAt(targetIndex));
        statusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(fanSpeedValueAt(targetIndex));
    }

    /**
     * Left/right vanes, which are only shown for types other than 4, 5 and 6. Actions 0 and 1
     * cycle the index through 1..5 with wrap-around and skip slot 0. With values -1, 1, 5, 2, 4,
     * 0, stepping up from value 2 (index 3) sends 4 (index 4), and stepping up from index 5 wraps
     * to index 1, which sends value 1.
     */
    private void adjustSwingLr(int action) {
        int swingLrIndexOf = swingLrIndexOf(deviceStatus.getParameters().getAirSwingLR());
        if (action == 0) {
            int nextIndex = swingLrIndexOf + 1;
            if (nextIndex > 5) {
                nextIndex = 1;
            }
            mAdvancedSettingsVanes2Img.setImageResource(vane2Images[nextIndex]);
            int swingLrValueAt = swingLrValueAt(nextIndex);
            deviceStatus.getParameters().setAirSwingLR(swingLrValueAt);
            statusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(swingLrValueAt);
            // When the device reports no eco function, each manual left/right step is passed to
            // checkFunctionConflict with code 1, which may adjust deviceStatus and the request.
            if (deviceStatus.getEcoFunction() == 0) {
                CommonUtils.checkFunctionConflict(1, this, deviceId.getDeviceGuid(), deviceStatus, statusControl);
            }
        }
        // Stepping down from index 1 wraps to index 5, which sends value 0.
        if (1 == action) {
            int previousIndex = 5;
            int candidateIndex = swingLrIndexOf - 1;
            if (candidateIndex >= 1) {
                previousIndex = candidateIndex;
            }
            mAdvancedSettingsVanes2Img.setImageResource(vane2Images[previousIndex]);
            int swingLrValueAt2 = swingLrValueAt(previousIndex);
            deviceStatus.getParameters().setAirSwingLR(swingLrValueAt2);
            statusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(swingLrValueAt2);
            if (deviceStatus.getEcoFunction() == 0) {
                CommonUtils.checkFunctionConflict(1, this, deviceId.getDeviceGuid(), deviceStatus, statusControl);
            }
            swingLrIndexOf = previousIndex;
        }
        // fanAutoMode covers both vane rows. The transitions here and in adjustSwingUd, and the
        // drawing in updateVanesView, pair 0 with both rows auto, 1 with neither, 2 with up/down
        // auto only and 3 with left/right auto only. Turning left/right auto on therefore moves 1
        // to 3 and 2 to 0.
        if (2 == action) {
            mAdvancedSettingsVanes2LeftBtn.setVisibility(4);
            mAdvancedSettingsVanes2RightBtn.setVisibility(4);
            mAdvancedSettingsVanes2Img.setImageResource(vane2Images[0]);
            int fanAutoMode = deviceStatus.getParameters().getFanAutoMode();
            if (1 == fanAutoMode) {
                deviceStatus.getParameters().setFanAutoMode(3);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(3);
            }
            if (2 == fanAutoMode) {
                deviceStatus.getParameters().setFanAutoMode(0);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(0);
            }
        }
        // Turning left/right auto off moves 0 to 2 and 3 to 1. It also copies the stored
        // left/right position into the request, so the request carries the position shown on
        // screen.
        if (3 == action) {
            mAdvancedSettingsVanes2LeftBtn.setVisibility(0);
            mAdvancedSettingsVanes2RightBtn.setVisibility(0);
            mAdvancedSettingsVanes2Img.setImageResource(vane2Images[swingLrIndexOf]);
            int fanAutoMode2 = deviceStatus.getParameters().getFanAutoMode();
            if (fanAutoMode2 == 0) {
                deviceStatus.getParameters().setFanAutoMode(2);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(2);
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(deviceStatus.getParameters().getAirSwingLR());
            }
            if (3 == fanAutoMode2) {
                deviceStatus.getParameters().setFanAutoMode(1);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(1);
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingLR(deviceStatus.getParameters().getAirSwingLR());
            }
        }
    }

    /**
     * Up/down vanes for every device type. Actions 0 and 1 cycle the index from 1 to airSwingUdMax
     * with wrap-around. Turning auto on or off rewrites fanAutoMode, and the transitions differ
     * between types 4, 5 and 6 and the rest.
     */
    private void adjustSwingUd(int action) {
        int swingUdIndexOf = swingUdIndexOf(deviceStatus.getParameters().getAirSwingUD());
        // The bound is recomputed on each call because initValue may have appended value 5. A
        // device with automatic up/down swing gets six positions unless its type is 4 or 5, so
        // type 6 can have six.
        if (!deviceStatus.getAutoSwingUD() || "4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType())) {
            airSwingUdMax = 5;
        } else {
            airSwingUdMax = 6;
        }
        // Example without auto swing: the values are -1, 1, 4, 2, 3, 0, so stepping up from value
        // 0 (index 5) wraps to index 1 and sends 1. With auto swing, index 6 (value 5) is reached
        // before the wrap.
        if (action == 0) {
            int nextIndex = swingUdIndexOf + 1;
            if (nextIndex > airSwingUdMax) {
                nextIndex = 1;
            }
            mAdvancedSettingsVanes1Img.setImageResource(vane1Images[nextIndex]);
            deviceStatus.getParameters().setAirSwingUD(swingUdValueAt(nextIndex));
            statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(swingUdValueAt(nextIndex));
        }
        // Stepping down from index 1 wraps to airSwingUdMax, so the value sent is 0 (index 5) or 5
        // (index 6).
        if (1 == action) {
            int previousIndex;
            int candidateIndex = swingUdIndexOf - 1;
            if (candidateIndex >= 1) {
                previousIndex = candidateIndex;
            } else {
                previousIndex = airSwingUdMax;
            }
            mAdvancedSettingsVanes1Img.setImageResource(vane1Images[previousIndex]);
            deviceStatus.getParameters().setAirSwingUD(swingUdValueAt(previousIndex));
            statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(swingUdValueAt(previousIndex));
        }
        if (2 == action) {
            mAdvancedSettingsVanes1UpBtn.setVisibility(4);
            mAdvancedSettingsVanes1DownBtn.setVisibility(4);
            int fanAutoMode = deviceStatus.getParameters().getFanAutoMode();
            // For types 4, 5 and 6, both manual states 1 and 3 become 2. For other types, 3
            // (left/right auto only) becomes 0 and 1 becomes 2, which keeps the left/right half of
            // the mode.
            if ("4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType())) {
                mAdvancedSettingsVanes1Img.setImageResource(vane1Images[0]);
                if (3 == fanAutoMode) {
                    deviceStatus.getParameters().setFanAutoMode(2);
                    statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(2);
                }
                if (1 == fanAutoMode) {
                    deviceStatus.getParameters().setFanAutoMode(2);
                    statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(2);
                }
            } else {
                mAdvancedSettingsVanes1Img.setImageResource(vane1Images[0]);
                if (3 == fanAutoMode) {
                    deviceStatus.getParameters().setFanAutoMode(0);
                    statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(0);
                }
                if (1 == fanAutoMode) {
                    deviceStatus.getParameters().setFanAutoMode(2);
                    statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(2);
                }
            }
        }
        if (3 == action) {
            int fanAutoMode2 = deviceStatus.getParameters().getFanAutoMode();
            // On types 4, 5 and 6, turning auto off depends on the fan direction mode. Mode 3 pins
            // the vanes at the position whose value is 2 (index 3) and hides the arrows. Mode 5
            // shows and enables the arrows. Any other mode hides them and draws image 0.
            if ("4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType())) {
                if (deviceStatus.getFanDirectionMode() == 3) {
                    swingUdIndexOf = swingUdIndexOf(2);
                    mAdvancedSettingsVanes1UpBtn.setVisibility(4);
                    mAdvancedSettingsVanes1DownBtn.setVisibility(4);
                    mAdvancedSettingsVanes1Img.setImageResource(vane1Images[swingUdIndexOf]);
                } else {
                    if (deviceStatus.getFanDirectionMode() == 5) {
                        mAdvancedSettingsVanes1UpBtn.setVisibility(0);
                        mAdvancedSettingsVanes1DownBtn.setVisibility(0);
                        mAdvancedSettingsVanes1UpBtn.setEnabled(true);
                        mAdvancedSettingsVanes1DownBtn.setEnabled(true);
                        mAdvancedSettingsVanes1Img.setImageResource(vane1Images[swingUdIndexOf]);
                    } else {
                        mAdvancedSettingsVanes1UpBtn.setVisibility(4);
                        mAdvancedSettingsVanes1DownBtn.setVisibility(4);
                        mAdvancedSettingsVanes1Img.setImageResource(vane1Images[0]);
                    }
                }
                // Both 0 and 2 become 1. When coming from 2, the request gets the value at the
                // chosen index instead of the stored position; in fan direction mode 3 this is the
                // pinned value 2.
                if (fanAutoMode2 == 0) {
                    deviceStatus.getParameters().setFanAutoMode(1);
                    statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(1);
                    statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(deviceStatus.getParameters().getAirSwingUD());
                }
                if (2 == fanAutoMode2) {
                    deviceStatus.getParameters().setFanAutoMode(1);
                    statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(1);
                    statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(swingUdValueAt(swingUdIndexOf));
                    return;
                }
                return;
            }
            // Other types show the stored position with arrows. 0 (both auto) becomes 3 and 2
            // becomes 1, and the request gets the stored up/down position.
            mAdvancedSettingsVanes1Img.setImageResource(vane1Images[swingUdIndexOf]);
            mAdvancedSettingsVanes1UpBtn.setVisibility(0);
            mAdvancedSettingsVanes1DownBtn.setVisibility(0);
            if (fanAutoMode2 == 0) {
                deviceStatus.getParameters().setFanAutoMode(3);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(3);
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(deviceStatus.getParameters().getAirSwingUD());
            }
            if (2 == fanAutoMode2) {
                deviceStatus.getParameters().setFanAutoMode(1);
                statusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(1);
                statusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(deviceStatus.getParameters().getAirSwingUD());
            }
        }
    }

    /**
     * Linear search of the current table. A value absent from it, such as 2 when the table is 0,
     * 1, 3, 5, returns 0 and is therefore drawn and handled as auto.
     */
    private int fanSpeedIndexOf(int value) {
        for (int i = 0; i < fanSpeedValues.size(); i++) {
            if (fanSpeedValues.get(i).intValue() == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The index must lie inside fanSpeedValues; a larger index makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    private int fanSpeedValueAt(int index) {
        return fanSpeedValues.get(index).intValue();
    }

    /**
     * Creates the presenter with a callback that keeps deviceStatus and statusControl in step with
     * the device. The ventilator and idle callbacks have empty bodies on this screen.
     */
    private void initPresenter() {
        this.presenter = new DevicePresenter(this, new DevicePresenter.ControlCallback() {
            @Override
            public void onControlRefResult(ResultCode resultCode, DeviceStatusControlRefEntity deviceStatusControlRefEntity, boolean handled, int type) {
            }

            @Override
            public void onControlResult(ResultCode resultCode, DeviceStatusControlRefEntity deviceStatusControlRefEntity) {
                // Control type 1 is the send made by onBack, so a successful one closes the
                // screen. statusControl is then rebuilt, so the next request starts from a body
                // without edits.
                if (resultCode == ResultCode.SUCCESS) {
                    if (1 == AdvancedSettingActivity.this.presenter.getControlType()) {
                        AdvancedSettingActivity.this.finish();
                    }
                    // The same dismiss-and-clear guard appears on the failure path, because the
                    // timeout or onPause may already have closed the dialog.
                    if (AdvancedSettingActivity.this.progressDialog != null && AdvancedSettingActivity.this.progressDialog.getDialog() != null && AdvancedSettingActivity.this.progressDialog.getDialog().isShowing()) {
                        AdvancedSettingActivity.this.progressDialog.dismiss();
                        AdvancedSettingActivity.this.progressDialog = null;
                    }
                    AdvancedSettingActivity.this.buildStatusControl();
                } else {
                    if (AdvancedSettingActivity.this.progressDialog != null && AdvancedSettingActivity.this.progressDialog.getDialog() != null && AdvancedSettingActivity.this.progressDialog.getDialog().isShowing()) {
                        AdvancedSettingActivity.this.progressDialog.dismiss();
                        AdvancedSettingActivity.this.progressDialog = null;
                    }
                    // A cancelled request shows no dialog. Any other failure sets the
                    // no-control-error flag to false, and while that request object is kept,
                    // onBack finishes instead of resending. Permission failures also mark the
                    // status as permission 1, which refreshUi treats as read-only.
                    if (ResultCode.FAILURE_CANCELED != resultCode) {
                        AdvancedSettingActivity.this.statusControl.setNoCtrlErr(false);
                        AdvancedSettingActivity.this.showErrorDialog(resultCode, new CommonDialog.ErrorConfirmListener() {
                            @Override
                            public void onConfirm(CommonDialog commonDialog) {
                                commonDialog.dismiss();
                                if (1 == AdvancedSettingActivity.this.presenter.getControlType()) {
                                    AdvancedSettingActivity.this.finish();
                                } else if (ResultCode.FAILURE_NO_PERMISSION == resultCode || ResultCode.FAILURE_NO_AUTHORITY_OPERATE == resultCode) {
                                    AdvancedSettingActivity.this.buildStatusControl();
                                    AdvancedSettingActivity.this.deviceStatus.setPermission(1);
                                    AdvancedSettingActivity.this.refreshUi();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onRefreshResult(ResultCode resultCode, DeviceStatusEntity deviceStatusEntity, String str) {
                // Refresh, send and status results take the same path on success: adopt the
                // returned status, rebuild the request from it and redraw. On failure, refresh and
                // status results go to showFailureDialog.
                AdvancedSettingActivity.this.dismissLoading();
                if (ResultCode.SUCCESS == resultCode) {
                    AdvancedSettingActivity.this.deviceStatus = deviceStatusEntity;
                    AdvancedSettingActivity.this.buildStatusControl();
                    AdvancedSettingActivity.this.refreshUi();
                    return;
                }
                AdvancedSettingActivity.this.showFailureDialog(resultCode);
            }

            @Override
            public void onSendResult(ResultCode resultCode, DeviceStatusEntity deviceStatusEntity, String str) {
                AdvancedSettingActivity.this.dismissLoading();
                if (ResultCode.SUCCESS == resultCode) {
                    AdvancedSettingActivity.this.deviceStatus = deviceStatusEntity;
                    AdvancedSettingActivity.this.buildStatusControl();
                    AdvancedSettingActivity.this.refreshUi();
                    // The first successful send result ends initialization; after that, user edits
                    // are sent.
                    if (AdvancedSettingActivity.this.initializing) {
                        AdvancedSettingActivity.this.initializing = false;
                        return;
                    }
                    return;
                }
                // A failed send during initialization closes the screen once the error is
                // confirmed. Later failures only show the dialog.
                AdvancedSettingActivity.this.showErrorDialog(resultCode, new CommonDialog.ErrorConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog commonDialog) {
                        commonDialog.dismiss();
                        if (AdvancedSettingActivity.this.initializing) {
                            AdvancedSettingActivity.this.initializing = false;
                            AdvancedSettingActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onSendStart(DeviceStatusControl deviceStatusControl) {
                AdvancedSettingActivity advancedSettingActivity = AdvancedSettingActivity.this;
                // Each send shows a progress dialog that times out after 3000 ms. For an onBack
                // send, the timeout also closes the screen, so a back press still waiting on the
                // device ends after that delay.
                advancedSettingActivity.progressDialog = advancedSettingActivity.showProgressDialog();
                AdvancedSettingActivity.this.progressDialog.setTimeout(3000L, new CommonDialog.TimeoutListener() {
                    @Override
                    public void onTimeout(CommonDialog commonDialog) {
                        // The timeout checks the dialog itself before dismissing it, since a
                        // result may have closed it first.
                        if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
                            commonDialog.dismiss();
                        }
                        if (1 == AdvancedSettingActivity.this.presenter.getControlType()) {
                            AdvancedSettingActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onStatusReceived(ResultCode resultCode, DeviceStatusEntity deviceStatusEntity, String str) {
                if (ResultCode.SUCCESS == resultCode) {
                    AdvancedSettingActivity.this.deviceStatus = deviceStatusEntity;
                    AdvancedSettingActivity.this.buildStatusControl();
                    AdvancedSettingActivity.this.refreshUi();
                    return;
                }
                AdvancedSettingActivity.this.showFailureDialog(resultCode);
            }

            @Override
            public void onVentilatorControlResult(ResultCode resultCode, VentilatorDeviceStatusControlRefEntity ventilatorDeviceStatusControlRefEntity) {
            }

            @Override
            public void onVentilatorControlSent(VentilatorDeviceStatusControl ventilatorDeviceStatusControl) {
            }

            @Override
            public void onVentilatorRefreshResult(ResultCode resultCode, VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity, String str) {
            }

            @Override
            public void onVentilatorStatusResult(ResultCode resultCode, VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity, String str) {
            }

            @Override
            public void onVentilatorSyncResult(ResultCode resultCode, VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity, String str) {
            }
        });
    }

    /**
     * Types 4, 5 and 6 remove the left/right row and its divider (visibility 8 is View.GONE);
     * other types show them. Group and device names are filled in only when they are non-empty,
     * and the device's permission is applied through updatePermissionView.
     */
    private void initViews() {
        if ("4".equals(this.deviceId.getDeviceType()) || "5".equals(this.deviceId.getDeviceType()) || "6".equals(this.deviceId.getDeviceType())) {
            this.mAdvancedSettingsSwingLrLayout.setVisibility(8);
            this.mAdvancedSettingsSwingLine.setVisibility(8);
        } else {
            this.mAdvancedSettingsSwingLrLayout.setVisibility(0);
            this.mAdvancedSettingsSwingLine.setVisibility(0);
        }
        DeviceIdEntity deviceIdEntity = this.deviceId;
        if (deviceIdEntity != null) {
            if (!TextUtils.isEmpty(AppState.getCurrentGroup().getGroupName())) {
                this.mAdvancedSettingsGroupName.setText(AppState.getCurrentGroup().getGroupName());
            }
            if (!TextUtils.isEmpty(this.deviceId.getDeviceName())) {
                this.mAdvancedSettingsDeviceName.setText(this.deviceId.getDeviceName());
            }
            updatePermissionView(this.deviceId.getPermission());
        }
        // The backup starts with a new parameters object and is filled by each buildStatusControl.
        DeviceStatusEntity deviceStatusEntity = new DeviceStatusEntity();
        this.deviceStatusBackup = deviceStatusEntity;
        deviceStatusEntity.setParameters(new DeviceStatusEntity.ParametersEntity());
    }

    /**
     * Rebuilds the value tables from the device type and, once it is known, the status. refreshUi
     * calls this before every redraw, so changes to fan speed mode and auto swing take effect.
     * fanSpeedValues and swingUdValues are cleared and refilled each time.
     */
    private void initValue() {
        this.fanSpeedValues.clear();
        this.fanSpeedValues.add(0);
        this.fanSpeedValues.add(1);
        this.fanSpeedValues.add(2);
        this.fanSpeedValues.add(3);
        this.fanSpeedValues.add(4);
        this.fanSpeedValues.add(5);
        // Before the first status arrives, as in onCreate, deviceStatus is null, so the fan speed
        // mode comes from deviceId.
        int fanSpeedMode = deviceStatus == null ? this.deviceId.getFanSpeedMode() : this.deviceStatus.getFanSpeedMode();
        // Types 4, 5 and 6 in fan speed mode 3 have only three manual speeds, 1, 3 and 5, at
        // indices 1 to 3. This matches the four-image set that refreshUi picks for that mode.
        if (("4".equals(this.deviceId.getDeviceType()) || "5".equals(this.deviceId.getDeviceType()) || "6".equals(this.deviceId.getDeviceType())) && fanSpeedMode == 3) {
            this.fanSpeedValues.clear();
            this.fanSpeedValues.add(0);
            this.fanSpeedValues.add(1);
            this.fanSpeedValues.add(3);
            this.fanSpeedValues.add(5);
        }
        if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
            // Left/right positions are ordered by screen index, not by value: index 2 holds value
            // 5 and index 5 holds value 0. Index 0 holds -1; the arrow cycle never lands on it.
            this.swingLrValues.add(-1);
            this.swingLrValues.add(1);
            this.swingLrValues.add(5);
            this.swingLrValues.add(2);
            this.swingLrValues.add(4);
            this.swingLrValues.add(0);
        }
        // Up/down positions follow the same scheme: indices 1 to 5 hold 1, 4, 2, 3, 0, so the
        // value 2 used for fan direction mode 3 sits at index 3.
        this.swingUdValues.clear();
        this.swingUdValues.add(-1);
        this.swingUdValues.add(1);
        this.swingUdValues.add(4);
        this.swingUdValues.add(2);
        this.swingUdValues.add(3);
        this.swingUdValues.add(0);
        DeviceStatusEntity deviceStatusEntity = this.deviceStatus;
        // Value 5 is appended at index 6 only for devices with automatic up/down swing. This
        // matches airSwingUdMax 6 and the longer vane image arrays refreshUi picks in that case.
        if (deviceStatusEntity != null && deviceStatusEntity.getAutoSwingUD()) {
            this.swingUdValues.add(5);
        }
    }

    /**
     * Same lookup as fanSpeedIndexOf, over the left/right table; an absent value returns 0.
     */
    private int swingLrIndexOf(int value) {
        for (int i = 0; i < swingLrValues.size(); i++) {
            if (swingLrValues.get(i).intValue() == value) {
                return i;
            }
        }
        return 0;
    }

    private int swingLrValueAt(int index) {
        return swingLrValues.get(index).intValue();
    }

    /**
     * Same lookup over the up/down table; an absent value returns 0, which draws the auto image.
     */
    private int swingUdIndexOf(int value) {
        for (int i = 0; i < swingUdValues.size(); i++) {
            if (swingUdValues.get(i).intValue() == value) {
                return i;
            }
        }
        return 0;
    }

    private int swingUdValueAt(int index) {
        return swingUdValues.get(index).intValue();
    }

    /**
     * Needs deviceId and a deviceStatus with parameters. The top-level fields carry a snapshot of
     * the current status, while the new parameter body starts without edits and the adjust methods
     * and switch listener add to it.
     */
    private void buildStatusControl() {
        DeviceStatusControl deviceStatusControl = new DeviceStatusControl();
        this.statusControl = deviceStatusControl;
        deviceStatusControl.setDeviceStatusControlBody(new DeviceStatusControlBody());
        this.statusControl.getDeviceStatusControlBody().setDeviceGuid(this.deviceId.getDeviceGuid());
        this.statusControl.getDeviceStatusControlBody().setParameters(new DeviceStatusControlBody.ParametersEntity());
        this.statusControl.setOperationMode(this.deviceStatus.getParameters().getOperationMode());
        this.statusControl.setTemperatureSet(this.deviceStatus.getParameters().getTemperatureSet());
        this.statusControl.setFanSpeed(this.deviceStatus.getParameters().getFanSpeed());
        // Only types 4, 5 and 6 get the backup, and only other types get the left/right swing;
        // this follows which rows the screen shows for each type.
        if ("4".equals(this.deviceId.getDeviceType()) || "5".equals(this.deviceId.getDeviceType()) || "6".equals(this.deviceId.getDeviceType())) {
            this.statusControl.setDeviceStatusBackup(this.deviceStatusBackup);
        }
        if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
            this.statusControl.setAirSwingLR(this.deviceStatus.getParameters().getAirSwingLR());
        }
        this.statusControl.setAirSwingUD(this.deviceStatus.getParameters().getAirSwingUD());
        this.statusControl.setSummerHouse(this.deviceStatus.getSummerHouse());
        this.statusControl.setNanoe(this.deviceStatus.getNanoe());
        this.statusControl.setiAutoX(this.deviceStatus.getiAutoX());
        this.statusControl.setDeviceType(this.deviceId.getDeviceType());
        // The backup is kept in step with the current fan speed and up/down swing on every
        // rebuild.
        this.deviceStatusBackup.getParameters().setFanSpeed(this.deviceStatus.getParameters().getFanSpeed());
        this.deviceStatusBackup.getParameters().setAirSwingUD(this.deviceStatus.getParameters().getAirSwingUD());
    }

    /**
     * Back sends the accumulated request with control type 1 when it is marked changed and no
     * control error has been flagged. The type 1 handlers in the presenter callback then finish
     * the screen on success, on confirmed error or after the progress timeout. Otherwise the
     * screen simply closes.
     */
    @Override
    protected void onBack() {
        if (this.statusControl != null && this.statusControl.getHasChanged() && this.statusControl.isNoCtrlErr()) {
            this.presenter.controlDevice(this.statusControl, 1);
        } else {
            finish();
        }
    }

    /**
     * Arrow taps: the left fan arrow steps down and the right one steps up, the up/down vane
     * arrows step the index, and the left/right vane arrows are ignored while eco navi is on (eco
     * switch checked and no eco function), although the send below still runs.
     */
    @OnClick({2131296585, 2131296586, 2131296604, 2131296600, 2131296607, 2131296608})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296585:
                adjustFanSpeed(1);
                break;
            case 2131296586:
                adjustFanSpeed(0);
                break;
            case 2131296600:
                adjustSwingUd(1);
                break;
            case 2131296604:
                adjustSwingUd(0);
                break;
            case 2131296607:
                if (this.mAdvancedSettingsEcoSwitch.isChecked() && this.deviceStatus.getEcoFunction() == 0) {
                    break;
                }
                adjustSwingLr(1);
                break;
            case 2131296608:
                if (this.mAdvancedSettingsEcoSwitch.isChecked() && this.deviceStatus.getEcoFunction() == 0) {
                    break;
                }
                adjustSwingLr(0);
                break;
            default:
                break;
        }
        this.presenter.setManualOperation(true);
        sendControl();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Order matters: views must be bound before anything touches them, deviceId must be read
        // before initValue and initViews use its type, and the presenter must exist before
        // onResume uses it. The switch listeners are attached last.
        super.onCreate(bundle);
        setContentView(2131492913);
        ButterKnife.bind(this);
        this.initializing = true;
        this.deviceId = AppState.getCurrentDevice();
        initValue();
        initViews();
        initPresenter();
        this.mAdvancedSettingsFanSpeedSwitch.setOnSwitchCheckChangeListener(this.switchListener);
        this.mAdvancedSettingsEcoSwitch.setOnSwitchCheckChangeListener(this.switchListener);
        this.mAdvancedSettingsNanoSwitch.setOnSwitchCheckChangeListener(this.switchListener);
        this.mAdvancedSettingsVanes1Switch.setOnSwitchCheckChangeListener(this.switchListener);
        this.mAdvancedSettingsVanes2Switch.setOnSwitchCheckChangeListener(this.switchListener);
    }

    @Override
    protected void onPause() {
        // Pauses the presenter before the base class does, then drops any progress dialog, so a
        // result arriving later finds the field null and skips dismissing.
        this.presenter.pause();
        super.onPause();
        CommonDialog commonDialog = this.progressDialog;
        if (commonDialog != null && commonDialog.getDialog() != null && this.progressDialog.getDialog().isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * On later resumes the device is read again from AppState. A missing group leads to
     * HomeActivity, and a missing device closes the screen. The first resume loads the initial
     * status, and later resumes refresh it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Titles are set again on every resume from getStringByKey.
        refreshTitles();
        this.presenter.resume();
        if (!this.initializing) {
            if (AppState.getCurrentGroup() == null) {
                jumpToActivity(HomeActivity.class);
            }
            if (AppState.getCurrentDevice() == null) {
                finish();
            } else {
                this.deviceId = AppState.getCurrentDevice();
            }
        }
        this.resumeState = getResumeState();
        // The presenter is pointed at the current device before the status request; the answer
        // arrives through the callbacks set up in initPresenter.
        this.presenter.setDevice(this.deviceId);
        if (this.initializing) {
            this.presenter.loadInitialStatus();
        } else {
            this.presenter.refreshStatus();
        }
        // initValue runs with whatever status is held now, and refreshUi repeats it once the
        // answer arrives.
        initValue();
    }

    /**
     * Redraws everything from deviceStatus. It rebuilds the value tables first, then sets enabled
     * state and image sets, row visibility by air direction, operation-mode limits and the eco and
     * nanoe rows, and finally does the per-type fan and vane drawing. Order matters because later
     * blocks override the enabling done earlier.
     */
    private void refreshUi() {
        initValue();
        if (this.deviceId != null) {
            DeviceStatusEntity deviceStatusEntity = this.deviceStatus;
            if (deviceStatusEntity != null && deviceStatusEntity.getParameters() != null) {
                // The eco title uses key P0511 only for devices with an eco function whose type is
                // not 4, 5 or 6; all others show P0507.
                if (this.deviceStatus.getEcoFunction() != 0 && !"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
                    this.mAdvancedSettingsEcoTitle.setText(getStringByKey("P0511"));
                } else {
                    this.mAdvancedSettingsEcoTitle.setText(getStringByKey("P0507"));
                }
                if (!TextUtils.isEmpty(this.deviceId.getDeviceName())) {
                    this.mAdvancedSettingsDeviceName.setText(this.deviceId.getDeviceName());
                }
                if (("4".equals(this.deviceId.getDeviceType()) || "5".equals(this.deviceId.getDeviceType()) || "6".equals(this.deviceId.getDeviceType())) && this.deviceStatus.getParameters().getOperationMode() == 4) {
                    this.mAdvancedSettingsFanSpeedSwitch.setEnabled(false);
                } else {
                    this.mAdvancedSettingsFanSpeedSwitch.setEnabled(true);
                }
                // Every control is enabled first, except the left/right row on types 4, 5 and 6.
                // Later rules mostly only turn things off; the eco rule near the end can turn eco
                // back on.
                this.mAdvancedSettingsFanSpeedLeftBtn.setEnabled(true);
                this.mAdvancedSettingsFanSpeedRightBtn.setEnabled(true);
                this.mAdvancedSettingsVanes1Switch.setEnabled(true);
                this.mAdvancedSettingsVanes1UpBtn.setEnabled(true);
                this.mAdvancedSettingsVanes1DownBtn.setEnabled(true);
                if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
                    this.mAdvancedSettingsVanes2Switch.setEnabled(true);
                    this.mAdvancedSettingsVanes2LeftBtn.setEnabled(true);
                    this.mAdvancedSettingsVanes2RightBtn.setEnabled(true);
                } else {
                    this.mAdvancedSettingsVanes2Switch.setEnabled(false);
                    this.mAdvancedSettingsVanes2LeftBtn.setEnabled(false);
                    this.mAdvancedSettingsVanes2RightBtn.setEnabled(false);
                }
                this.mAdvancedSettingsNanoSwitch.setEnabled(true);
                this.mAdvancedSettingsEcoSwitch.setEnabled(true);
                // the status' own permission takes precedence over the device's unless it is unset (-255)
                int permission = this.deviceId.getPermission();
                if (this.deviceStatus.getPermission() != null && this.deviceStatus.getPermission().intValue() != -255) {
                    permission = this.deviceStatus.getPermission().intValue();
                }
                // Read-only when the resolved permission is 1 or the status reports operate 0.
                // Every control and title is disabled, and the image sets switch to their
                // read-only variants. These keep the per-type sizes, including the extra up/down
                // position when auto swing is supported.
                if (1 == permission || this.deviceStatus.getParameters().getOperate() == 0) {
                    this.mAdvancedSettingsFanSpeedSwitch.setEnabled(false);
                    this.mAdvancedSettingsFanSpeedLeftBtn.setEnabled(false);
                    this.mAdvancedSettingsFanSpeedRightBtn.setEnabled(false);
                    this.mAdvancedSettingsVanes1Switch.setEnabled(false);
                    this.mAdvancedSettingsVanes1UpBtn.setEnabled(false);
                    this.mAdvancedSettingsVanes1DownBtn.setEnabled(false);
                    this.mAdvancedSettingsVanes2Switch.setEnabled(false);
                    this.mAdvancedSettingsVanes2LeftBtn.setEnabled(false);
                    this.mAdvancedSettingsVanes2RightBtn.setEnabled(false);
                    this.mAdvancedSettingsNanoSwitch.setEnabled(false);
                    this.mAdvancedSettingsEcoSwitch.setEnabled(false);
                    this.mAdvancedSettingsFanTitle.setEnabled(false);
                    this.mAdvancedSettingsFanAuto.setEnabled(false);
                    this.mAdvancedSettingsSwingUdAuto.setEnabled(false);
                    this.mAdvancedSettingsSwingLrAuto.setEnabled(false);
                    this.mAdvancedSettingsNanoTitle.setEnabled(false);
                    this.mAdvancedSettingsEcoTitle.setEnabled(false);
                    this.mAdvancedSettingsSwingUdTitle.setEnabled(false);
                    this.mAdvancedSettingsSwingLrTitle.setEnabled(false);
                    this.settingsFanSwitchNothing.setEnabled(false);
                    this.settingsVanes1SwitchNothing.setEnabled(false);
                    if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
                        if (this.deviceStatus.getAutoSwingUD()) {
                            airSwingUdMax = 6;
                            this.vane1Images = new int[]{2131231528, 2131231522, 2131231523, 2131231524, 2131231525, 2131231526, 2131231527, 2131231528};
                        } else {
                            airSwingUdMax = 5;
                            this.vane1Images = new int[]{2131231528, 2131231522, 2131231523, 2131231524, 2131231525, 2131231526, 2131231528};
                        }
                        this.vane2Images = new int[]{2131231516, 2131231517, 2131231518, 2131231519, 2131231520, 2131231521, 2131231516};
                        this.fanSpeedImages = new int[]{2131231398, 2131231399, 2131231400, 2131231401, 2131231402, 2131231403};
                    } else {
                        // Types 4, 5 and 6 choose fan images by fan speed mode: mode 5 uses six
                        // images, mode 3 uses four to match the 0, 1, 3, 5 table, and mode 0 or
                        // any other mode uses a single image. updateFanView forces index 0 in mode
                        // 0.
                        if (this.deviceStatus.getFanSpeedMode() == 5) {
                            this.fanSpeedImages = new int[]{2131231398, 2131231399, 2131231400, 2131231401, 2131231402, 2131231403};
                        } else if (this.deviceStatus.getFanSpeedMode() == 3) {
                            this.fanSpeedImages = new int[]{2131231183, 2131231184, 2131231185, 2131231186};
                        } else if (this.deviceStatus.getFanSpeedMode() == 0) {
                            this.fanSpeedImages = new int[]{2131231182};
                        } else {
                            this.fanSpeedImages = new int[]{2131231398};
                        }
                        this.vane1Images = new int[]{2131231785, 2131231780, 2131231781, 2131231782, 2131231783, 2131231784};
                    }
                } else {
                    // Editable state: the left/right title and auto label are re-enabled only for
                    // types other than 4, 5 and 6, and vane1Images gets a seventh image when index
                    // 6 exists.
                    if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
                        this.mAdvancedSettingsSwingLrAuto.setEnabled(true);
                        this.mAdvancedSettingsSwingLrTitle.setEnabled(true);
                        this.fanSpeedImages = new int[]{2131231398, 2131231393, 2131231394, 2131231395, 2131231396, 2131231397};
                        this.vane2Images = new int[]{2131231516, 2131231511, 2131231512, 2131231513, 2131231514, 2131231515};
                        if (this.deviceStatus.getAutoSwingUD()) {
                            airSwingUdMax = 6;
                            this.vane1Images = new int[]{2131231528, 2131231529, 2131231530, 2131231531, 2131231532, 2131231533, 2131231534};
                        } else {
                            airSwingUdMax = 5;
                            this.vane1Images = new int[]{2131231528, 2131231529, 2131231530, 2131231531, 2131231532, 2131231533};
                        }
                    } else {
                        if (this.deviceStatus.getFanSpeedMode() == 5) {
                            this.fanSpeedImages = new int[]{2131231398, 2131231393, 2131231394, 2131231395, 2131231396, 2131231397};
                        } else if (this.deviceStatus.getFanSpeedMode() == 3) {
                            this.fanSpeedImages = new int[]{2131231183, 2131231179, 2131231180, 2131231181};
                        } else if (this.deviceStatus.getFanSpeedMode() == 0) {
                            this.fanSpeedImages = new int[]{2131231182};
                        } else {
                            this.fanSpeedImages = new int[]{2131231398};
                        }
                        this.vane1Images = new int[]{2131231785, 2131231786, 2131231787, 2131231788, 2131231789, 2131231790};
                    }
                    this.mAdvancedSettingsFanTitle.setEnabled(true);
                    this.mAdvancedSettingsFanAuto.setEnabled(true);
                    this.mAdvancedSettingsSwingUdAuto.setEnabled(true);
                    this.mAdvancedSettingsNanoTitle.setEnabled(true);
                    this.mAdvancedSettingsEcoTitle.setEnabled(true);
                    this.mAdvancedSettingsSwingUdTitle.setEnabled(true);
                    this.settingsFanSwitchNothing.setEnabled(true);
                    this.settingsVanes1SwitchNothing.setEnabled(true);
                }
                // Air direction decides which vane rows appear. 0 shows up/down, plus left/right
                // for devices reporting left/right swing; types 4, 5 and 6 keep the layout from
                // initViews. 1 shows only up/down. 2 hides up/down on types 4, 5 and 6 and
                // otherwise shows only left/right, or neither row without it. 3 hides both rows.
                // Visibility 4 keeps the space and 8 removes it.
                int airDirection = this.deviceStatus.getParameters().getAirDirection();
                if (airDirection != 0) {
                    if (airDirection != 1) {
                        if (airDirection != 2) {
                            if (airDirection == 3) {
                                this.mAdvancedSettingsAirDirectionLine.setVisibility(8);
                                this.mAdvancedSettingsAirDirectionLine.setVisibility(8);
                                this.mAdvancedSettingsSwingUdLayout.setVisibility(4);
                                this.mAdvancedSettingsSwingLrLayout.setVisibility(4);
                                this.mAdvancedSettingsSwingLine.setVisibility(4);
                            }
                        } else if ("4".equals(this.deviceId.getDeviceType()) || "5".equals(this.deviceId.getDeviceType()) || "6".equals(this.deviceId.getDeviceType())) {
                            this.mAdvancedSettingsSwingUdLayout.setVisibility(4);
                        } else if (this.deviceStatus.getAirSwingLR()) {
                            this.mAdvancedSettingsSwingUdLayout.setVisibility(8);
                            this.mAdvancedSettingsSwingLrLayout.setVisibility(0);
                            this.mAdvancedSettingsSwingLine.setVisibility(8);
                            this.mAdvancedSettingsAirDirectionLine.setVisibility(0);
                        } else {
                            this.mAdvancedSettingsAirDirectionLine.setVisibility(8);
                            this.mAdvancedSettingsSwingUdLayout.setVisibility(4);
                            this.mAdvancedSettingsSwingLrLayout.setVisibility(4);
                            this.mAdvancedSettingsSwingLine.setVisibility(4);
                        }
                    } else {
                        this.mAdvancedSettingsSwingUdLayout.setVisibility(0);
                        this.mAdvancedSettingsSwingLrLayout.setVisibility(8);
                        this.mAdvancedSettingsSwingLine.setVisibility(8);
                    }
                } else if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
                    this.mAdvancedSettingsSwingUdLayout.setVisibility(0);
                    this.mAdvancedSettingsAirDirectionLine.setVisibility(0);
                    if (this.deviceStatus.getAirSwingLR()) {
                        this.mAdvancedSettingsSwingLrLayout.setVisibility(0);
                        this.mAdvancedSettingsSwingLine.setVisibility(0);
                        this.mAdvancedSettingsSwingLine.setVisibility(0);
                    } else {
                        this.mAdvancedSettingsSwingLrLayout.setVisibility(8);
                        this.mAdvancedSettingsSwingLine.setVisibility(8);
                        this.mAdvancedSettingsSwingLine.setVisibility(8);
                    }
                }
                if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
                    // For types other than 4, 5 and 6, operation modes 5, 6 and 9 lock the fan
                    // controls. Mode 7 disables the fan switch and sets the fan speed in
                    // deviceStatus only to 0, so it is drawn as auto.
                    if (5 == this.deviceStatus.getParameters().getOperationMode() || 6 == this.deviceStatus.getParameters().getOperationMode() || 9 == this.deviceStatus.getParameters().getOperationMode()) {
                        this.mAdvancedSettingsFanSpeedSwitch.setEnabled(false);
                        this.mAdvancedSettingsFanSpeedLeftBtn.setEnabled(false);
                        this.mAdvancedSettingsFanSpeedRightBtn.setEnabled(false);
                        this.mAdvancedSettingsFanAuto.setEnabled(false);
                        this.mAdvancedSettingsFanTitle.setEnabled(false);
                        this.fanSpeedImages = new int[]{2131231398, 2131231399, 2131231400, 2131231401, 2131231402, 2131231403};
                    }
                    if (7 == this.deviceStatus.getParameters().getOperationMode()) {
                        this.mAdvancedSettingsFanSpeedSwitch.setEnabled(false);
                        this.deviceStatus.getParameters().setFanSpeed(0);
                    }
                }
            }
        }
        // The eco row through eco navi needs device support, a nonzero parameter and no eco
        // function. Value 2 checks the switch and disables the left/right switch, which matches
        // onClick ignoring the left/right arrows while eco navi is on. Operation modes 4 to 9
        // uncheck and disable it.
        if (this.deviceStatus.getEcoNavi() && this.deviceStatus.getParameters().getEcoNavi() != 0 && this.deviceStatus.getEcoFunction() == 0) {
            this.mAdvancedSettingsEcoLayout.setVisibility(0);
            if (2 == this.deviceStatus.getParameters().getEcoNavi()) {
                this.mAdvancedSettingsEcoSwitch.setChecked(true);
                this.mAdvancedSettingsVanes2Switch.setEnabled(false);
                this.mAdvancedSettingsSwingLrAuto.setEnabled(false);
                this.mAdvancedSettingsSwingLrTitle.setEnabled(false);
            } else {
                this.mAdvancedSettingsEcoSwitch.setChecked(false);
            }
            if (4 == this.deviceStatus.getParameters().getOperationMode() || 5 == this.deviceStatus.getParameters().getOperationMode() || 6 == this.deviceStatus.getParameters().getOperationMode() || 9 == this.deviceStatus.getParameters().getOperationMode() || 8 == this.deviceStatus.getParameters().getOperationMode() || 7 == this.deviceStatus.getParameters().getOperationMode()) {
                this.mAdvancedSettingsEcoSwitch.setChecked(false);
                this.mAdvancedSettingsEcoSwitch.setEnabled(false);
                this.mAdvancedSettingsEcoTitle.setEnabled(false);
            }
        } else if (this.deviceStatus.getEcoFunction() != 0 && !"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType()) && this.deviceStatus.getParameters().getEcoFunctionData() != 0 && this.deviceStatus.getParameters().getEcoFunctionData() != -255) {
            this.mAdvancedSettingsEcoLayout.setVisibility(0);
            if (this.deviceStatus.getParameters().getEcoFunctionData() != 1 && this.deviceStatus.getParameters().getEcoFunctionData() != 0) {
                this.mAdvancedSettingsEcoSwitch.setChecked(true);
            } else {
                this.mAdvancedSettingsEcoSwitch.setChecked(false);
            }
            if (4 == this.deviceStatus.getParameters().getOperationMode() || 5 == this.deviceStatus.getParameters().getOperationMode() || 6 == this.deviceStatus.getParameters().getOperationMode() || 8 == this.deviceStatus.getParameters().getOperationMode() || 7 == this.deviceStatus.getParameters().getOperationMode() || 9 == this.deviceStatus.getParameters().getOperationMode()) {
                this.mAdvancedSettingsEcoSwitch.setChecked(false);
                this.mAdvancedSettingsEcoSwitch.setEnabled(false);
                this.mAdvancedSettingsEcoTitle.setEnabled(false);
            }
        } else {
            this.mAdvancedSettingsEcoLayout.setVisibility(8);
        }
        // The nanoe row needs device support and a nonzero value. Operation mode 8 shows it as on
        // and locked, whatever the stored value.
        if (this.deviceStatus.getNanoe() && this.deviceStatus.getParameters().getNanoe() != 0) {
            this.mAdvancedSettingsNanoLayout.setVisibility(0);
            if (CommonUtils.isNanoeOn(this.deviceStatus.getParameters().getNanoe())) {
                this.mAdvancedSettingsNanoSwitch.setChecked(true);
            } else {
                this.mAdvancedSettingsNanoSwitch.setChecked(false);
            }
            if (8 == this.deviceStatus.getParameters().getOperationMode()) {
                this.mAdvancedSettingsNanoSwitch.setChecked(true);
                this.mAdvancedSettingsNanoSwitch.setEnabled(false);
                this.mAdvancedSettingsNanoTitle.setEnabled(false);
            }
        } else {
            this.mAdvancedSettingsNanoLayout.setVisibility(8);
        }
        // A nonzero eco mode on types other than 4, 5 and 6 locks the fan controls and the eco
        // switch. The next block re-enables only the eco switch when an eco function with nonzero
        // data is present and the device reports operate not 0.
        if (this.deviceStatus.getParameters().getEcoMode().intValue() != 0 && !"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
            this.mAdvancedSettingsFanSpeedSwitch.setEnabled(false);
            this.mAdvancedSettingsFanSpeedLeftBtn.setEnabled(false);
            this.mAdvancedSettingsFanSpeedRightBtn.setEnabled(false);
            this.mAdvancedSettingsFanAuto.setEnabled(false);
            this.mAdvancedSettingsFanTitle.setEnabled(false);
            this.fanSpeedImages = new int[]{2131231398, 2131231399, 2131231400, 2131231401, 2131231402, 2131231403};
            this.mAdvancedSettingsEcoSwitch.setEnabled(false);
            this.mAdvancedSettingsEcoTitle.setEnabled(false);
        }
        if (this.deviceStatus.getEcoFunction() != 0 && !"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType()) && this.deviceStatus.getParameters().getEcoFunctionData() != 0 && this.deviceStatus.getParameters().getEcoMode().intValue() != 0 && this.deviceStatus.getParameters().getOperate() != 0) {
            this.mAdvancedSettingsEcoSwitch.setEnabled(true);
            this.mAdvancedSettingsEcoTitle.setEnabled(true);
        }
        // Types other than 4, 5 and 6 are drawn through updateFanSpeedView and updateVanesView.
        // The others use updateFanView and updateVane1View, which also apply the fan speed and fan
        // direction modes.
        if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
            updateFanSpeedView();
            updateVanesView();
            return;
        }
        updateFanView();
        updateVane1View();
    }

    private void refreshTitles() {
        // Both vane titles are two lines that share the P0504 first line. refreshUi may later
        // replace the eco title set below with P0511.
        String swingUdTitle = getStringByKey("P0504") + "\n" + getStringByKey("P0505");
        String swingLrTitle = getStringByKey("P0504") + "\n" + getStringByKey("P0508");
        setTitleText(getStringByKey("P0501"));
        this.mAdvancedSettingsFanTitle.setText(getStringByKey("P0502"));
        this.mAdvancedSettingsFanAuto.setText(getStringByKey("P0503"));
        this.mAdvancedSettingsSwingUdTitle.setText(swingUdTitle);
        this.mAdvancedSettingsSwingUdAuto.setText(getStringByKey("P0503"));
        this.mAdvancedSettingsSwingLrTitle.setText(swingLrTitle);
        this.mAdvancedSettingsSwingLrAuto.setText(getStringByKey("P0503"));
        // Types 4, 5 and 6 use key P0509 for the nanoe title instead of P0506.
        if (!"4".equals(this.deviceId.getDeviceType()) && !"5".equals(this.deviceId.getDeviceType()) && !"6".equals(this.deviceId.getDeviceType())) {
            this.mAdvancedSettingsNanoTitle.setText(getStringByKey("P0506"));
        } else {
            this.mAdvancedSettingsNanoTitle.setText(getStringByKey("P0509"));
        }
        this.mAdvancedSettingsEcoTitle.setText(getStringByKey("P0507"));
    }

    /**
     * Sends the accumulated request as control type 0. During initialization it returns without
     * sending, so the edit stays only in deviceStatus and statusControl, and the next rebuild
     * replaces the request.
     */
    private void sendControl() {
        if (this.initializing) {
            return;
        }
        // Types 4, 5 and 6 mark the request as an advanced-setting control. The hasChanged flag
        // set next is what onBack checks before resending.
        if ("4".equals(this.deviceId.getDeviceType()) || "5".equals(this.deviceId.getDeviceType()) || "6".equals(this.deviceId.getDeviceType())) {
            this.statusControl.setAdvancedSettingControl(true);
        }
        this.statusControl.setHasChanged(true);
        this.presenter.controlDevice(this.statusControl, 0);
    }

    /**
     * Shared failure handling for refresh and status results. Cancellation and FAILURE_WAIT_ALLOW
     * show nothing. For permission errors, once the dialog is confirmed, the request is rebuilt,
     * the status is marked as permission 1, and the screen is redrawn in its read-only state.
     */
    private void showFailureDialog(final ResultCode resultCode) {
        if (ResultCode.FAILURE_CANCELED == resultCode || ResultCode.FAILURE_WAIT_ALLOW == resultCode) {
            return;
        }
        showErrorDialog(resultCode, new CommonDialog.ErrorConfirmListener() {
            @Override
            public void onConfirm(CommonDialog commonDialog) {
                commonDialog.dismiss();
                if (ResultCode.FAILURE_NO_PERMISSION == resultCode || ResultCode.FAILURE_NO_AUTHORITY_OPERATE == resultCode) {
                    AdvancedSettingActivity.this.buildStatusControl();
                    AdvancedSettingActivity.this.deviceStatus.setPermission(1);
                    AdvancedSettingActivity.this.refreshUi();
                }
            }
        });
    }

    /**
     * Fan drawing for types 4, 5 and 6. Fan speed mode 0 replaces the switch, label and arrows
     * with a placeholder and draws image 0.
     */
    private void updateFanView() {
        int fanSpeedIndexOf = fanSpeedIndexOf(deviceStatus.getParameters().getFanSpeed());
        int fanSpeed = deviceStatus.getParameters().getFanSpeed();
        if (deviceStatus.getFanSpeedMode() == 0) {
            mAdvancedSettingsFanSpeedSwitch.setVisibility(4);
            mAdvancedSettingsFanAuto.setVisibility(4);
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(4);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(4);
            settingsFanSwitchNothing.setVisibility(0);
            settingsFanSwitchNothing.setText(getStringByKey("P0510"));
            fanSpeedIndexOf = 0;
        } else {
            mAdvancedSettingsFanSpeedSwitch.setVisibility(0);
            mAdvancedSettingsFanAuto.setVisibility(0);
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(0);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(0);
            settingsFanSwitchNothing.setVisibility(8);
        }
        // In mode 3 the raw speed is bucketed into the four images: 0 gives index 0, 1 or 2 give
        // 1, 3 or 4 give 2, and 5 and above give 3. For example, speed 4 draws image 2.
        if (deviceStatus.getFanSpeedMode() == 3 && ("4".equals(deviceId.getDeviceType()) || "5".equals(deviceId.getDeviceType()) || "6".equals(deviceId.getDeviceType()))) {
            if (fanSpeed <= 4) {
                if (fanSpeed >= 3) {
                    fanSpeedIndexOf = 2;
                } else if (fanSpeed > 0) {
                    fanSpeedIndexOf = 1;
                } else {
                    fanSpeedIndexOf = 0;
                }
            } else {
                fanSpeedIndexOf = 3;
            }
        }
        // Index 0 means auto: the switch is checked and the arrows are hidden.
        if (fanSpeedIndexOf == 0) {
            mAdvancedSettingsFanSpeedSwitch.setChecked(true);
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(4);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(4);
        } else {
            mAdvancedSettingsFanSpeedSwitch.setChecked(false);
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(0);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(0);
        }
        this.mAdvancedSettingsFanSpeedImg.setImageResource(this.fanSpeedImages[fanSpeedIndexOf]);
    }

    /**
     * Fan drawing for other types. The looked-up index decides between auto (index 0: switch
     * checked, arrows hidden) and manual, and picks the image; a value missing from the table is
     * drawn as auto.
     */
    private void updateFanSpeedView() {
        int fanSpeedIndexOf = fanSpeedIndexOf(deviceStatus.getParameters().getFanSpeed());
        if (fanSpeedIndexOf == 0) {
            mAdvancedSettingsFanSpeedSwitch.setChecked(true);
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(4);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(4);
        } else {
            mAdvancedSettingsFanSpeedSwitch.setChecked(false);
            mAdvancedSettingsFanSpeedLeftBtn.setVisibility(0);
            mAdvancedSettingsFanSpeedRightBtn.setVisibility(0);
        }
        this.mAdvancedSettingsFanSpeedImg.setImageResource(this.fanSpeedImages[fanSpeedIndexOf]);
    }

    /**
     * Up/down drawing for types 4, 5 and 6. Fan direction mode 0 replaces the controls with a
     * placeholder and starts from image 0; otherwise drawing starts from the stored position's
     * index.
     */
    private void updateVane1View() {
        int imageIndex;
        int swingUdIndexOf = swingUdIndexOf(deviceStatus.getParameters().getAirSwingUD());
        if (deviceStatus.getFanDirectionMode() == 0) {
            mAdvancedSettingsVanes1DownBtn.setVisibility(4);
            mAdvancedSettingsVanes1UpBtn.setVisibility(4);
            mAdvancedSettingsVanes1Switch.setVisibility(4);
            mAdvancedSettingsSwingUdAuto.setVisibility(4);
            settingsVanes1SwitchNothing.setVisibility(0);
            settingsVanes1SwitchNothing.setText(getStringByKey("P0510"));
            imageIndex = 0;
        } else {
            mAdvancedSettingsVanes1Switch.setVisibility(0);
            mAdvancedSettingsSwingUdAuto.setVisibility(0);
            settingsVanes1SwitchNothing.setVisibility(8);
            imageIndex = swingUdIndexOf;
        }
        // For these types, fanAutoMode 0 and 2 are drawn as auto (switch checked, arrows hidden,
        // image 0) and 1 and 3 as manual. In manual, fan direction mode 3 pins the image to the
        // position of value 2 with arrows hidden, mode 5 shows the arrows, and other modes leave
        // the arrows as they were.
        int fanAutoMode = deviceStatus.getParameters().getFanAutoMode();
        if (fanAutoMode != 0) {
            if (fanAutoMode != 1) {
                if (fanAutoMode != 2) {
                    if (fanAutoMode == 3) {
                        if (deviceStatus.getFanDirectionMode() == 3) {
                            mAdvancedSettingsVanes1DownBtn.setVisibility(4);
                            mAdvancedSettingsVanes1UpBtn.setVisibility(4);
                            imageIndex = swingUdIndexOf(2);
                        } else if (deviceStatus.getFanDirectionMode() == 5) {
                            mAdvancedSettingsVanes1DownBtn.setVisibility(0);
                            mAdvancedSettingsVanes1UpBtn.setVisibility(0);
                        }
                        mAdvancedSettingsVanes1Switch.setChecked(false);
                    }
                } else {
                    mAdvancedSettingsVanes1DownBtn.setVisibility(4);
                    mAdvancedSettingsVanes1UpBtn.setVisibility(4);
                    mAdvancedSettingsVanes1Switch.setChecked(true);
                    imageIndex = 0;
                }
            } else {
                if (deviceStatus.getFanDirectionMode() == 3) {
                    mAdvancedSettingsVanes1DownBtn.setVisibility(4);
                    mAdvancedSettingsVanes1UpBtn.setVisibility(4);
                    imageIndex = swingUdIndexOf(2);
                } else if (deviceStatus.getFanDirectionMode() == 5) {
                    mAdvancedSettingsVanes1DownBtn.setVisibility(0);
                    mAdvancedSettingsVanes1UpBtn.setVisibility(0);
                }
                mAdvancedSettingsVanes1Switch.setChecked(false);
            }
        } else {
            mAdvancedSettingsVanes1DownBtn.setVisibility(4);
            mAdvancedSettingsVanes1UpBtn.setVisibility(4);
            mAdvancedSettingsVanes1Switch.setChecked(true);
            imageIndex = 0;
        }
        mAdvancedSettingsVanes1Img.setImageResource(vane1Images[imageIndex]);
    }

    /**
     * Vane drawing for other types. fanAutoMode is read as both rows auto (0), up/down auto (2),
     * left/right auto (3) or neither (1). When the device has no eco function and the eco switch
     * is checked, the left/right row is also drawn as auto in states 1 and 2.
     */
    private void updateVanesView() {
        int swingUdIndexOf = swingUdIndexOf(deviceStatus.getParameters().getAirSwingUD());
        int swingLrIndexOf = swingLrIndexOf(deviceStatus.getParameters().getAirSwingLR());
        int fanAutoMode = deviceStatus.getParameters().getFanAutoMode();
        if (fanAutoMode != 0) {
            if (fanAutoMode != 1) {
                if (fanAutoMode == 2) {
                    mAdvancedSettingsVanes1Switch.setChecked(true);
                    mAdvancedSettingsVanes1UpBtn.setVisibility(4);
                    mAdvancedSettingsVanes1DownBtn.setVisibility(4);
                    if (deviceStatus.getEcoFunction() == 0) {
                        if (mAdvancedSettingsEcoSwitch.isChecked()) {
                            mAdvancedSettingsVanes2Switch.setChecked(true);
                            mAdvancedSettingsVanes2LeftBtn.setVisibility(4);
                            mAdvancedSettingsVanes2RightBtn.setVisibility(4);
                            swingLrIndexOf = 0;
                        } else {
                            mAdvancedSettingsVanes2Switch.setChecked(false);
                            mAdvancedSettingsVanes2LeftBtn.setVisibility(0);
                            mAdvancedSettingsVanes2RightBtn.setVisibility(0);
                        }
                    }
                    swingUdIndexOf = 0;
                } else if (fanAutoMode == 3) {
                    mAdvancedSettingsVanes1Switch.setChecked(false);
                    mAdvancedSettingsVanes1UpBtn.setVisibility(0);
                    mAdvancedSettingsVanes1DownBtn.setVisibility(0);
                    mAdvancedSettingsVanes2Switch.setChecked(true);
                    mAdvancedSettingsVanes2LeftBtn.setVisibility(4);
                    mAdvancedSettingsVanes2RightBtn.setVisibility(4);
                    swingLrIndexOf = 0;
                }
            } else {
                mAdvancedSettingsVanes1Switch.setChecked(false);
                mAdvancedSettingsVanes1UpBtn.setVisibility(0);
                mAdvancedSettingsVanes1DownBtn.setVisibility(0);
                if (deviceStatus.getEcoFunction() == 0) {
                    if (!mAdvancedSettingsEcoSwitch.isChecked()) {
                        mAdvancedSettingsVanes2Switch.setChecked(false);
                        this.mAdvancedSettingsVanes2LeftBtn.setVisibility(0);
                        this.mAdvancedSettingsVanes2RightBtn.setVisibility(0);
                    } else {
                        mAdvancedSettingsVanes2Switch.setChecked(true);
                        this.mAdvancedSettingsVanes2LeftBtn.setVisibility(4);
                        this.mAdvancedSettingsVanes2RightBtn.setVisibility(4);
                        swingLrIndexOf = 0;
                    }
                }
            }
        } else {
            mAdvancedSettingsVanes1Switch.setChecked(true);
            mAdvancedSettingsVanes1UpBtn.setVisibility(4);
            mAdvancedSettingsVanes1DownBtn.setVisibility(4);
            mAdvancedSettingsVanes2Switch.setChecked(true);
            mAdvancedSettingsVanes2LeftBtn.setVisibility(4);
            mAdvancedSettingsVanes2RightBtn.setVisibility(4);
            swingUdIndexOf = 0;
            swingLrIndexOf = 0;
        }
        // Rows in auto draw image 0. vane2Images is assigned only for types other than 4, 5 and 6,
        // so the left/right image is set only for them.
        mAdvancedSettingsVanes1Img.setImageResource(vane1Images[swingUdIndexOf]);
        if (!"4".equals(deviceId.getDeviceType()) && !"5".equals(deviceId.getDeviceType()) && !"6".equals(deviceId.getDeviceType())) {
            mAdvancedSettingsVanes2Img.setImageResource(vane2Images[swingLrIndexOf]);
        }
    }
}
