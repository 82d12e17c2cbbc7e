/*
 * Holds air-conditioner control state behind one shared instance from ControllerHolder. The state
 * is a device status snapshot, a mode code string, a permission value and indices into three value
 * lists (fan speed, up-down swing, left-right swing). A status setter must run first, since nearly
 * every method reads deviceStatus, and setControlCallback must be called before any method that
 * sends values. Status setters rebuild the lists, map the device's raw values to list indices and
 * push eco settings. The adjust, apply and cycle methods then move or read those indices, report
 * raw values through ControlCallback, and return an icon id from IconSelector; mode codes "4",
 * "5", "6", "8", "9" and "10" take separate compound paths.
 */
package com.zennolor.ACCsmart.ui.main;

import app.icons.IconSelector;

import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.ArrayList;

/**
 * AC control state machine encapsulating mode, fan, swing, eco, and permission logic.
 */
public class AcControlState {
    private static final String logTag = "a";
    /**
     * Highest index for up-down stepping. It is static, so every instance shares it; adjustSwing
     * sets it to 5 or 6 before each up-down step.
     */
    private static int swingMax = 5;
    /**
     * Raw value placed at index 0 of both swing lists, so indexOfSwingUd(autoValue) yields index
     * 0.
     */
    protected static int autoValue = -1;
    /**
     * Raw value placed at index 0 of both fan speed lists.
     */
    protected static int baseValue = 0;

    /**
     * Maps lock state and list indices to icon resource ids for every method that returns an int
     * icon.
     */
    private final IconSelector helper = new IconSelector();

    /**
     * Callback notified of changed control values.
     */
    public interface ControlCallback {
        void sendFanSpeed(int speed);

        void sendFanLevel(Integer level);

        void sendFanAuto(Integer fanAuto);

        void sendLrDirection(Integer lrDirection);

        void sendUdDirection(Integer udDirection);

        /**
         * Callers put the eco-navi value in the first slot and eco function data in the second,
         * with null in the slot not being set; the flag is the compound result in
         * setEcoFunctionData and false everywhere else.
         */
        void sendEco(Integer ecoNavi, Integer ecoMode, boolean emr);
    }

    /**
     * Singleton holder of the shared controller.
     */
    public enum ControllerHolder {
        /**
         * Enum singleton: the controller is built once when the enum initializes, so every
         * getController caller shares the same fields.
         */
        INSTANCE;

        private final AcControlState controller = new AcControlState();

        public AcControlState getController() {
            return controller;
        }
    }

    /**
     * Raw fan speeds indexed by fanLevel: the full list is 0..5 (index equals raw value), the
     * short list is 0,1,3,5. The list is raw-typed, so reads cast elements back to int.
     */
    private final ArrayList fanSpeedValues = new ArrayList<>();
    /**
     * Raw left-right values indexed by swingLrIndex, in the order -1,1,5,2,4,0.
     */
    private final ArrayList swingLrValues = new ArrayList<>();
    /**
     * Raw up-down values indexed by swingUdIndex, in the order -1,1,4,2,3,0, plus 5 at index 6
     * when the device reports auto up-down swing.
     */
    private final ArrayList swingUdValues = new ArrayList<>();

    /**
     * Null until a status setter runs; the predicates below dereference it without checks.
     */
    private DeviceStatusEntity deviceStatus;
    /**
     * Compared as a string: "7" selects the left-right swing branch, and the compound set selects
     * the cac paths.
     */
    private String modeCode;
    /**
     * A value of 1 makes isLocked true.
     */
    private int permission;

    /**
     * Raw speed used only on the compound path with fanSpeedMode 3, where it steps by 2.
     */
    private int fanSpeedValue;
    private int fanLevel;
    /**
     * Refreshed only in applyStatus for compound codes; on other codes it keeps its earlier value.
     */
    private int fanSpeedMode;
    private int swingLrIndex;
    private int swingUdIndex;

    private ControlCallback controlCallback;

    /**
     * For mode code "7" this is true only when the up-down swing raw value is 5; for other codes
     * it is true when fanAutoMode is 0 or 3.
     */
    public boolean isLrSwingAllowed() {
        boolean swingLr = false;
        if (isSwingLrSelected()) {
            if (deviceStatus.getParameters().getAirSwingUD() != 5) {
                swingLr = false;
            } else {
                swingLr = true;
            }
        } else {
            boolean isWin1 = deviceStatus.getParameters().getFanAutoMode() == 0;
            boolean isWin2 = deviceStatus.getParameters().getFanAutoMode() == 3;
            if (isWin1 || isWin2) {
                swingLr = true;
            } else {
                swingLr = false;
            }
        }
        return swingLr;
    }

    /**
     * modeCode must be non-null here, because equals is called on it.
     */
    public boolean isSwingLrSelected() {
        return modeCode.equals("7");
    }

    /**
     * Pairs with isLrSwingAllowed: fanAutoMode 0 counts for both axes, 2 counts only here, and 3
     * counts only for left-right on codes other than "7".
     */
    public boolean isFanAutoAllowed() {
        boolean isWin1 = deviceStatus.getParameters().getFanAutoMode() == 0;
        boolean isWin2 = deviceStatus.getParameters().getFanAutoMode() == 2;
        if (isWin1 || isWin2) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the up-down index from the current status, sends its raw value and the device's
     * fanAutoMode, then returns a vane icon. swingUdValues must already be loaded, or
     * swingUdValueAt has no element to read.
     */
    public int applyUdDirection() {
        if (isCompoundModeCode()) {
            // && binds tighter than ||, so the auto index is chosen when auto is allowed and
            // fanDirectionMode is 5, or whenever the direction is fixed.
            if (isFanAutoAllowed() && deviceStatus.getFanDirectionMode() == 5 || isFanDirectionFixed()) {
                swingUdIndex = indexOfSwingUd(autoValue);
            } else if (deviceStatus.getFanDirectionMode() == 3) {
                if (!isFanAutoAllowed()) {
                    // Raw 2 sits at index 3 of the up-down list, so swingUdIndex becomes 3.
                    swingUdIndex = indexOfSwingUd(2);
                } else {
                    swingUdIndex = indexOfSwingUd(autoValue);
                }
            } else {
                // In the remaining case, the index set by applyStatus or by the last step is kept.
                AppLogger.logDebug(logTag, "cac series normal wind up down direction");
            }
            controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
            controlCallback.sendFanAuto(deviceStatus.getParameters().getFanAutoMode());
            return helper.getVaneUpDownIcon(isLocked(), swingUdIndex);
        } else {
            if (isFanAutoAllowed()) {
                // On non-compound codes an allowed auto mode always moves the index to 0.
                swingUdIndex = indexOfSwingUd(autoValue);
            } else {
                AppLogger.logDebug(logTag, "rac series normal wind direction");
            }
            controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
            controlCallback.sendFanAuto(deviceStatus.getParameters().getFanAutoMode());
            return helper.getVaneBaseIcon(isLocked(), swingUdIndex, deviceStatus.getAutoSwingUD());
        }
    }

    /**
     * Reloads the left-right list and computes only an icon; no direction is sent. isEcoNaviActive
     * may call sendEco as a side effect.
     */
    public int cycleSwingLrDirection() {
        loadSwingLrValues();
        boolean locked = isLocked() || isEcoNaviActive();
        if (isSwingLrSelected()) {
            // Under mode code "7", the vane also shows locked unless the up-down swing raw value
            // is 5.
            locked = locked || deviceStatus.getParameters().getAirSwingUD() != 5;
            swingLrIndex = indexOfSwingLr(-1);
        } else {
            if (deviceStatus.getParameters().getFanAutoMode() == 0 || deviceStatus.getParameters().getFanAutoMode() == 3) {
                swingLrIndex = indexOfSwingLr(-1);
            } else {
                AppLogger.logDebug(logTag, "normal wind left right direction");
            }
            if (isEcoNaviActive()) {
                // An active eco navi forces the auto slot, whichever branch above ran.
                swingLrIndex = 0;
            }
        }
        return helper.getHorizontalVaneIcon(locked, swingLrIndex);
    }

    /**
     * Reloads the up-down list so it matches the current autoSwingUD flag, then computes only an
     * icon without sending a direction.
     */
    public int cycleSwingUdDirection() {
        loadSwingUdValues();
        boolean locked = isLocked();
        if (isCompoundModeCode()) {
            if (isFanAutoAllowed() && deviceStatus.getFanDirectionMode() == 5 || isFanDirectionFixed()) {
                swingUdIndex = indexOfSwingUd(autoValue);
            } else if (deviceStatus.getFanDirectionMode() == 3) {
                if (!isFanAutoAllowed()) {
                    swingUdIndex = indexOfSwingUd(2);
                } else {
                    swingUdIndex = indexOfSwingUd(autoValue);
                }
            } else {
                AppLogger.logDebug(logTag, "cac series normal wind up down direction");
            }
            return helper.getCacVaneIcon(locked, swingUdIndex, deviceStatus.getFanDirectionMode());
        } else {
            if (isFanAutoAllowed()) {
                // -1 equals autoValue, so this selects index 0 like the compound branch.
                swingUdIndex = indexOfSwingUd(-1);
            } else {
                AppLogger.logDebug(logTag, "rac series normal wind direction");
            }
            return helper.getVerticalVaneIcon(locked, swingUdIndex, deviceStatus.getAutoSwingUD());
        }
    }

    public boolean isNormalOperation() {
        return !isEcoNaviEnabled() && !isEcoFunctionActive() && !isFireplaceActive();
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    /**
     * Fields are assigned before applyStatus because the list choice and isCompoundModeCode read
     * them; sendEcoSettings runs last and needs the callback. There is no permission fallback
     * here, so the entity's permission must be non-null when it is unboxed into the int field.
     */
    public void setStatusWithCode(DeviceStatusEntity entity, String modeCode) {
        deviceStatus = entity;
        this.modeCode = modeCode;
        permission = entity.getPermission();
        applyStatus(entity.getFanSpeedMode());
        sendEcoSettings();
    }

    public void setStatus(DeviceStatusEntity entity, int permission) {
        // A null entity is ignored, and the previous state stays.
        if (entity == null) {
            return;
        }
        deviceStatus = entity;
        // The permission argument is used only when the entity carries none.
        if (deviceStatus.getPermission() == null) {
            this.permission = permission;
        } else {
            this.permission = deviceStatus.getPermission();
        }
        applyStatus(entity.getFanSpeedMode());
        sendEcoSettings();
    }

    public boolean isDryMode() {
        return deviceStatus.getParameters().getOperationMode() == 10;
    }

    public boolean isFanSpeedZero() {
        return deviceStatus.getParameters().getFanSpeed() == 0;
    }

    public boolean isAnyDirectionControlled() {
        return isLocked() || isEcoNaviActive();
    }

    /**
     * Side effect: when eco navi is enabled, the value is also sent. The result is true only when
     * the eco-navi value is 2.
     */
    public boolean isEcoNaviActive() {
        if (isEcoNaviEnabled()) {
            controlCallback.sendEco(deviceStatus.getParameters().getEcoNavi(), null, false);
        }
        return deviceStatus.getParameters().getEcoNavi() == 2 && isEcoNaviEnabled();
    }

    public boolean isLocked() {
        // && binds before ||: locked on permission 1, on operate 0, or, for non-compound codes
        // only, on pairing operate 1.
        return 1 == permission || deviceStatus.getParameters().getOperate() == 0 || !isCompoundModeCode() && isPairingOperate();
    }

    public void setControlCallback(ControlCallback callback) {
        controlCallback = callback;
    }

    public boolean isEcoFunctionActive() {
        // Needs device eco support, a non-compound code, and eco function data that is neither 0
        // nor -255.
        return deviceStatus.getEcoFunction() != 0 && !isCompoundModeCode() && deviceStatus.getParameters().getEcoFunctionData() != 0
                && deviceStatus.getParameters().getEcoFunctionData() != -255;
    }

    /**
     * swing 0 steps forward and 1 steps back through indices 1..5, wrapping and skipping the auto
     * slot 0; 2 selects auto and sends a null direction; 3 leaves auto. Example: index 5 with
     * swing 0 becomes 6, wraps to 1 and sends raw 1; index 1 with swing 1 becomes 0, wraps to 5
     * and sends raw 0.
     */
    public int adjustSwingLr(int swing) {
        switch (swing) {
            case 0:
                swingLrIndex += 1;
                if (swingLrIndex > 5) {
                    swingLrIndex = 1;
                }
                controlCallback.sendLrDirection(swingLrValueAt(swingLrIndex));
                break;
            case 1:
                swingLrIndex -= 1;
                if (swingLrIndex < 1) {
                    swingLrIndex = 5;
                }
                controlCallback.sendLrDirection(swingLrValueAt(swingLrIndex));
                break;
            case 2:
                swingLrIndex = 0;

                // fanAutoMode 0 or 2 sends 0, anything else sends 3.
                if (deviceStatus.getParameters().getFanAutoMode() == 0 || 2 == deviceStatus.getParameters().getFanAutoMode()) {
                    controlCallback.sendFanAuto(0);
                } else {
                    controlCallback.sendFanAuto(3);
                }
                controlCallback.sendLrDirection(null);
                break;

            case 3:

                // Under mode code "7", leaving auto only resets the index and sends nothing.
                if (isSwingLrSelected()) {
                    swingLrIndex = 0;
                } else {
                    // Looks up the device's current left-right raw value; a value not in the list
                    // gives index 0.
                    swingLrIndex = indexOfSwingLr(deviceStatus.getParameters().getAirSwingLR());
                    // fanAutoMode 0 or 2 sends 2, anything else sends 1.
                    if (deviceStatus.getParameters().getFanAutoMode() == 0 || 2 == deviceStatus.getParameters().getFanAutoMode()) {
                        controlCallback.sendFanAuto(2);
                    } else {
                        controlCallback.sendFanAuto(1);
                    }
                    controlCallback.sendLrDirection(swingLrValueAt(swingLrIndex));
                }

                break;
        }
        // The icon's lock flag here is operate-off only, not the full isLocked.
        return helper.getHorizontalVaneBaseIcon(isOperateOff(), swingLrIndex);
    }

    public boolean isEcoFunctionOnly() {
        return isEcoFunctionActive() && !isCompoundModeCode();
    }

    public boolean isAutoFanSpeed() {
        return isCompoundModeCode() && deviceStatus.getFanSpeedMode() == 0;
    }

    /**
     * 设置当前风速档位
     *
     * @param fanLevel 风速档位
     */
    public void sendFanLevel(int fanLevel) {
        controlCallback.sendFanLevel(fanLevel);
    }

    public boolean isDirectionLocked() {
        int fanDirectionMode = deviceStatus.getFanDirectionMode();
        // Precedence groups the last term as compound and fanDirectionMode 3.
        return isAirDirectionSpecial() || isFanDirectionFixed() || isFanAutoAllowed() || isCompoundModeCode() && fanDirectionMode == 3;
    }

    public boolean isAirDirectionAllowed() {
        return isSwingLrSelected() || isNoLrSwing() || isLrSwingAllowed();
    }

    public boolean isFanDirectionFixed() {
        return isCompoundModeCode() && deviceStatus.getFanDirectionMode() == 0;
    }

    /**
     * The up-down direction cannot be set by hand: the device has no up-down vane control
     * (airDirection 2 or 3), or a compound model fixes it.
     */
    public boolean isUdDirectionFixed() {
        return isAirDirectionSpecial() || isFanDirectionFixed();
    }

    /**
     * The left-right direction cannot be set by hand, as isNoLrSwing tells.
     */
    public boolean isLrDirectionFixed() {
        return isNoLrSwing();
    }

    public void setEcoFunctionData(int ecoFunctionData) {
        if (isEcoFunctionActive()) {
            controlCallback.sendEco(null, ecoFunctionData, isCompoundModeCode());
        } else {
            controlCallback.sendEco(ecoFunctionData, null, isCompoundModeCode());
        }
    }

    public boolean isEcoNaviEnabled() {
        return deviceStatus.getEcoNavi() && deviceStatus.getParameters().getEcoNavi() != 0;
    }

    private boolean isPairingActiveWhenLoggedIn() {
        return AppState.isLoggedIn() && deviceStatus.getPairingOperate() == 1;
    }

    private boolean isPairingOperate() {
        return deviceStatus.getPairingOperate() == 1;
    }

    public boolean isSpecialModeCode() {
        return isCompoundModeCode();
    }

    public boolean isDirectionAdjustable() {
        return isAirDirectionSpecial() || isFanDirectionFixed();
    }

    /**
     * Compound codes use the cac stepping; all others use the plain 0..5 level stepping.
     */
    public int adjustFanSpeed(int fanDirection) {
        if (isCompoundModeCode()) {
            return adjustFanSpeedCac(fanDirection);
        }
        return adjustFanSpeedRac(fanDirection);
    }

    public boolean isOperateOff() {
        return deviceStatus.getParameters().getOperate() == 0;
    }

    /**
     * Operation modes 5, 6 and 9.
     */
    private boolean isSpecialOperationMode(int operationMode) {
        return 5 == operationMode || 6 == operationMode || 9 == operationMode;
    }

    /**
     * The literal is the receiver, so a null modeCode returns false here instead of throwing.
     */
    private boolean isCompoundModeCode() {
        return "4".equals(modeCode) || "8".equals(modeCode) || "5".equals(modeCode) || "9".equals(modeCode) || "6".equals(modeCode)
                || "10".equals(modeCode);
    }

    public boolean isFireplaceActive() {
        return deviceStatus.getFireplace() && deviceStatus.getParameters().getFireplace() != 0;
    }

    public boolean isAirDirectionSpecial() {
        int airDirection = deviceStatus.getParameters().getAirDirection();
        return airDirection == 2 || airDirection == 3;
    }

    /**
     * Like sendEcoSettings, this may send both eco values. It returns true when either enabled
     * feature has the value 2.
     */
    public boolean isEcoActive() {
        if (isEcoNaviEnabled()) {
            controlCallback.sendEco(deviceStatus.getParameters().getEcoNavi(), null, false);
        }
        if (isEcoFunctionActive()) {
            controlCallback.sendEco(null, deviceStatus.getParameters().getEcoFunctionData(), false);
        }
        return 2 == deviceStatus.getParameters().getEcoNavi() && isEcoNaviEnabled()
                || 2 == deviceStatus.getParameters().getEcoFunctionData() && isEcoFunctionActive();
    }

    public boolean isFireplaceOn() {
        return deviceStatus.getParameters().getFireplace() == 2;
    }

    /**
     * Maps the raw fanSpeedValue to a short-list index: 0 or below gives 0, 1–2 gives 1, 3–4 gives
     * 2, 5 and above gives 3. Example: raw 3 gives index 2, which holds 3 in the short list
     * 0,1,3,5.
     */
    private int fanSpeedLevel() {
        if (fanSpeedValue <= 4) {
            if (fanSpeedValue >= 3) {
                return 2;
            }

            if (fanSpeedValue > 0) {
                return 1;
            }

            return 0;
        }

        return 3;
    }

    /**
     * Restricted for operation modes 4 through 10, on a lock, or on a non-zero eco mode for
     * non-compound codes; mode 10 is covered through isDryMode.
     */
    public boolean isModeRestricted() {
        int operationMode = deviceStatus.getParameters().getOperationMode();
        int ecoMode = deviceStatus.getParameters().getEcoMode();
        return 4 == operationMode || isSpecialOperationMode(operationMode) || 8 == operationMode || 7 == operationMode || !isCompoundModeCode() && ecoMode != 0
                || isLocked() || isDryMode();
    }

    public boolean isEcoAny() {
        return isEcoNaviEnabled() || isEcoFunctionActive();
    }

    /**
     * 获取当前档位的风速图标，带自动风速支持
     *
     * @return 风速图标资源ID
     */
    public int cycleFanAutoMode() {
        boolean locked = isLocked();
        if (isCompoundModeCode()) {
            if (fanSpeedMode == 3) {
                loadShortFanSpeedValues();
                // The short list needs the level derived from the raw value, because fanLevel may
                // have been computed against a different list.
                fanLevel = fanSpeedLevel();
            } else {
                loadFanSpeedValues();
            }
            if (isOperationLocked()) {
                // isOperationLocked already includes isLocked, so locked ends up equal to
                // isOperationLocked.
                locked = isOperationLocked();
            }
            return helper.getFanLevelCantIcon(locked, fanLevel, fanSpeedMode);
        } else {
            loadFanSpeedValues();
            if (7 == deviceStatus.getParameters().getOperationMode()) {
                // Operation mode 7 shows level 0 on non-compound codes; nothing is sent.
                fanLevel = 0;
            }
            if (isOperationLocked()) {
                locked = isOperationLocked();
            }
            return helper.getFanLevelDefaultIcon(locked, fanLevel);
        }
    }

    /**
     * 当前模式是否锁定
     *
     * @return 当前模式是否锁定
     */
    public boolean isOperationLocked() {
        int operationMode = deviceStatus.getParameters().getOperationMode();
        int ecoMode = deviceStatus.getParameters().getEcoMode();
        // Precedence groups the special modes and eco mode under the non-compound test; mode 7,
        // the lock and dry mode apply to every code.
        return !isCompoundModeCode() && (isSpecialOperationMode(operationMode) || ecoMode != 0)
                || 7 == operationMode || isLocked() || isDryMode();
    }

    public boolean isSwingAllowed() {
        // false when the direction is fixed, or on compound codes with fanDirectionMode 3.
        return (!isCompoundModeCode() || deviceStatus.getFanDirectionMode() != 3) && !isFanDirectionFixed();
    }

    /**
     * A maximum of 6 is used only on non-compound devices with auto up-down swing, so that index 6
     * (raw 5) is reachable.
     */
    public int adjustSwing(int swing) {
        if (isCompoundModeCode()) {
            swingMax = 5;
            return adjustSwingUdDirection(swing);
        }
        if (deviceStatus.getAutoSwingUD()) {
            swingMax = 6;
        } else {
            swingMax = 5;
        }
        return adjustSwingUd(swing);
    }

    public int cycleFanSpeed() {
        boolean locked = isOperationLocked();
        if (isCompoundModeCode()) {
            if (fanSpeedMode == 3) {
                loadShortFanSpeedValues();
                fanLevel = fanSpeedLevel();
            } else {
                loadFanSpeedValues();
            }
            // The compound path sends the raw list value at fanLevel, for example 3 for level 2 on
            // the short list.
            controlCallback.sendFanSpeed(fanSpeedValueAt(fanLevel));
            return helper.getFanIcon(locked, fanLevel, fanSpeedMode);
        } else {
            loadFanSpeedValues();
            if (7 == deviceStatus.getParameters().getOperationMode()) {
                fanLevel = 0;
            }
            // On the full list index equals raw value, so sending fanLevel directly sends the raw
            // speed.
            controlCallback.sendFanSpeed(fanLevel);
            return helper.getFanBaseIcon(locked, fanLevel);
        }
    }

    public boolean hasEcoMode() {
        return deviceStatus.getParameters().getEcoMode() != 0;
    }

    public boolean isFanSpeedAdjustable() {
        return isAutoFanSpeed() || isFanSpeedZero();
    }

    public boolean isNoLrSwing() {
        int airDirection = deviceStatus.getParameters().getAirDirection();
        // true without device left-right support, on any compound code, or for airDirection 1 or
        // 3.
        return !deviceStatus.getAirSwingLR() || isCompoundModeCode() || airDirection == 1 || airDirection == 3;
    }

    public boolean isNotDryOrCool() {
        int operationMode = deviceStatus.getParameters().getOperationMode();
        return !isCompoundModeCode() || 4 != operationMode && 8 != operationMode;
    }

    
    /**
     * The non-compound up-down stepper, working like adjustSwingLr but wrapping at swingMax.
     * Example with auto swing (max 6): index 6 plus 1 wraps to 1 and sends raw 1. For auto,
     * fanAutoMode 0 or 3 sends 0, otherwise 2; for leaving auto, 0 or 3 sends 3, otherwise 1.
     */
    private int adjustSwingUd(int downUp) {
        switch (downUp) {
            case 0:
                swingUdIndex += 1;
                if (swingUdIndex > swingMax) {
                    swingUdIndex = 1;
                }
                controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
                break;
            case 1:
                swingUdIndex -= 1;
                if (swingUdIndex < 1) {
                    swingUdIndex = swingMax;
                }
                controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
                break;
            case 2:
                swingUdIndex = 0;
                if (deviceStatus.getParameters().getFanAutoMode() == 0 || 3 == deviceStatus.getParameters().getFanAutoMode()) {
                    controlCallback.sendFanAuto(0);
                } else {
                    controlCallback.sendFanAuto(2);
                }
                controlCallback.sendUdDirection(null);
                break;
            case 3:
                swingUdIndex = indexOfSwingUd(deviceStatus.getParameters().getAirSwingUD());
                if (deviceStatus.getParameters().getFanAutoMode() == 0 || 3 == deviceStatus.getParameters().getFanAutoMode()) {
                    controlCallback.sendFanAuto(3);
                } else {
                    controlCallback.sendFanAuto(1);
                }
                controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
                break;
        }
        return helper.getVaneBaseIcon(isOperateOff(), swingUdIndex, deviceStatus.getAutoSwingUD());
    }

    /**
     * The compound up-down stepper: auto always sends fanAuto 2 and leaving auto always sends
     * fanAuto 1, with no dependence on the current fanAutoMode.
     */
    public int adjustSwingUdDirection(int downUp) {
        switch (downUp) {
            case 0:
                swingUdIndex += 1;
                if (swingUdIndex > swingMax) {
                    swingUdIndex = 1;
                }
                controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
                break;
            case 1:
                swingUdIndex -= 1;
                if (swingUdIndex < 1) {
                    swingUdIndex = swingMax;
                }
                controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
                break;
            case 2:
                swingUdIndex = 0;
                controlCallback.sendUdDirection(null);
                controlCallback.sendFanAuto(2);
                break;
            case 3:
                swingUdIndex = indexOfSwingUd(deviceStatus.getParameters().getAirSwingUD());

                // fanDirectionMode 3 forces raw 2 (index 3), mode 5 keeps the device value, and
                // any other mode falls back to index 0.
                if (deviceStatus.getFanDirectionMode() == 3) {
                    swingUdIndex = indexOfSwingUd(2);
                } else if (deviceStatus.getFanDirectionMode() == 5) {
                    AppLogger.logDebug(logTag, "normal swing");
                } else {
                    swingUdIndex = 0;
                }
                controlCallback.sendUdDirection(swingUdValueAt(swingUdIndex));
                controlCallback.sendFanAuto(1);
                break;
        }
        return helper.getVaneUpDownIcon(isOperateOff(), swingUdIndex);

    }

    public boolean isStandbyHeat() {
        // Requires operate on, no lock, no logged-in pairing, and operation mode 3.
        return !isOperateOff() && !isLocked() && !isPairingActiveWhenLoggedIn() && deviceStatus.getParameters().getOperationMode() == 3
                && !isSpecialOperationMode(deviceStatus.getParameters().getOperationMode());
    }

    /**
     * Reloads the left-right list, moves to the auto slot when left-right auto applies, then sends
     * the direction and the device's fanAutoMode.
     */
    public int applyLrDirection() {
        loadSwingLrValues();
        if (isLrSwingAllowed() || isSwingLrSelected()) {
            swingLrIndex = indexOfSwingLr(-1);
        } else {
            AppLogger.logDebug(logTag, "normal wind left right direction");
        }
        controlCallback.sendLrDirection(swingLrValueAt(swingLrIndex));
        controlCallback.sendFanAuto(deviceStatus.getParameters().getFanAutoMode());
        return helper.getHorizontalVaneBaseIcon(isLocked(), swingLrIndex);
    }


    /**
     * Each enabled eco feature gets its own sendEco call, so up to two calls are made.
     */
    private void sendEcoSettings() {
        if (isEcoNaviEnabled()) {
            controlCallback.sendEco(deviceStatus.getParameters().getEcoNavi(), null, false);
        }
        if (isEcoFunctionActive()) {
            controlCallback.sendEco(null, deviceStatus.getParameters().getEcoFunctionData(), false);
        }
    }

    /**
     * Direction 0 raises the level to at most 5, 1 lowers it to at least 1, 2 sets 0 and 3 sets 1.
     * Any other value leaves the level as it is but still sends it.
     */
    private int adjustFanSpeedRac(int fanDirection) {
        switch (fanDirection) {
            case 0: {
                fanLevel += 1;
                if (fanLevel > 5) {
                    fanLevel = 5;
                }
            }
            break;
            case 1: {
                fanLevel -= 1;
                if (fanLevel < 1) {
                    fanLevel = 1;
                }
            }
            break;
            case 2: {
                fanLevel = 0;
            }
            break;
            case 3: {
                fanLevel = 1;
            }
            break;
        }

        controlCallback.sendFanSpeed(fanSpeedValueAt(fanLevel));
        return helper.getFanBaseIcon(isOperateOff(), fanLevel);
    }

    /**
     * With fanSpeedMode 3 the raw value steps by 2 through 1, 3, 5. Up: 1 gives 3, 3 gives 5
     * (clamped because 5 > 4), and 5 stays 5. Down: 5 gives 3, 3 gives 1, and 1 is clamped to 1.
     * Other modes step the level as in the plain stepper.
     */
    private int adjustFanSpeedCac(int fanDirection) {
        switch (fanDirection) {
            case 0: {
                if (fanSpeedMode == 3) {
                    fanSpeedValue += 2;
                    if (fanSpeedValue > 4) {
                        fanSpeedValue = 5;
                    } else if (fanSpeedValue >= 3) {
                        fanSpeedValue = 3;
                    }
                } else {
                    fanLevel += 1;
                    if (fanLevel > 5) {
                        fanLevel = 5;
                    }
                }
            }
            break;
            case 1: {
                if (fanSpeedMode == 3) {
                    fanSpeedValue -= 2;
                    if (fanSpeedValue < 1) {
                        fanSpeedValue = 1;
                    }
                } else {
                    fanLevel -= 1;
                    if (fanLevel < 1) {
                        fanLevel = 1;
                    }
                }
            }
            break;
            case 2: {
                fanLevel = 0;
                fanSpeedValue = 0;
            }
            break;
            case 3: {
                fanLevel = 1;
                fanSpeedValue = 1;
            }
            break;
        }

        // Mode 3 sends the raw value and recomputes fanLevel as its short-list index so the icon
        // matches; other modes send the list value at fanLevel.
        if (fanSpeedMode == 3) {
            fanLevel = indexOfFanSpeed(fanSpeedValue);
            controlCallback.sendFanSpeed(fanSpeedValue);
        } else {
            controlCallback.sendFanSpeed(fanSpeedValueAt(fanLevel));
        }
        return helper.getFanIcon(isOperateOff(), fanLevel, fanSpeedMode);
    }

    /**
     * The left-right list is rebuilt only for non-compound codes, so compound codes keep whatever
     * it held before.
     */
    private void loadValueLists(int fanSpeedMode) {
        boolean isCompounded = isCompoundModeCode();
        if (isCompounded && fanSpeedMode == 3) {
            loadShortFanSpeedValues();
        } else {
            loadFanSpeedValues();
        }
        if (!isCompounded) {
            loadSwingLrValues();
        }
        loadSwingUdValues();
    }

    private void loadSwingLrValues() {
        swingLrValues.clear();
        swingLrValues.add(autoValue);
        swingLrValues.add(1);
        swingLrValues.add(5);
        swingLrValues.add(2);
        swingLrValues.add(4);
        swingLrValues.add(0);
    }

    private void loadFanSpeedValues() {
        fanSpeedValues.clear();
        fanSpeedValues.add(baseValue);
        fanSpeedValues.add(1);
        fanSpeedValues.add(2);
        fanSpeedValues.add(3);
        fanSpeedValues.add(4);
        fanSpeedValues.add(5);
    }

    private void loadShortFanSpeedValues() {
        fanSpeedValues.clear();
        fanSpeedValues.add(baseValue);
        fanSpeedValues.add(1);
        fanSpeedValues.add(3);
        fanSpeedValues.add(5);
    }

    private void loadSwingUdValues() {
        swingUdValues.clear();
        swingUdValues.add(autoValue);
        swingUdValues.add(1);
        swingUdValues.add(4);
        swingUdValues.add(2);
        swingUdValues.add(3);
        swingUdValues.add(0);
        // With auto up-down swing the list has 7 entries, matching swingMax 6.
        if (deviceStatus.getAutoSwingUD()) {
            swingUdValues.add(5);
        }
    }

    /**
     * Lists are loaded before the lookups, since each index is a search in them. Example: a
     * compound device with mode 3 and raw speed 3 gets fanLevel 2 and fanSpeedValue 3.
     */
    private void applyStatus(int fanSpeedMode) {
        loadValueLists(fanSpeedMode);
        // A raw speed not in the list maps to index 0.
        fanLevel = indexOfFanSpeed(deviceStatus.getParameters().getFanSpeed());

        if (isCompoundModeCode()) {
            this.fanSpeedMode = deviceStatus.getFanSpeedMode();
            if (this.fanSpeedMode == 3) {
                fanSpeedValue = deviceStatus.getParameters().getFanSpeed();
            }
        }
        swingUdIndex = indexOfSwingUd(deviceStatus.getParameters().getAirSwingUD());
        swingLrIndex = indexOfSwingLr(deviceStatus.getParameters().getAirSwingLR());
    }

    /**
     * Linear search returning the first match, or 0 (the auto slot) when the value is absent or
     * the list is empty.
     */
    private int indexOfSwingLr(int lr) {
        int mainIndex = 0;
        for (int i = 0; i < swingLrValues.size(); i++) {
            if (((int) swingLrValues.get(i) == lr)) {
                mainIndex = i;
                break;
            }
        }
        return mainIndex;
    }

    /**
     * index must lie within the loaded list; an empty list has no element to return.
     */
    private int swingLrValueAt(int index) {
        return (int) swingLrValues.get(index);
    }

    private int indexOfSwingUd(int ud) {
        int udIndex = 0;
        for (int j = 0; j < swingUdValues.size(); j++) {
            if (((int) swingUdValues.get(j) == ud)) {
                udIndex = j;
                break;
            }
        }
        return udIndex;
    }

    private int swingUdValueAt(int index) {
        return (int) swingUdValues.get(index);
    }

    private int indexOfFanSpeed(int fs) {
        int fsIndex = 0;
        for (int k = 0; k < fanSpeedValues.size(); k++) {
            if (((int) fanSpeedValues.get(k)) == fs) {
                fsIndex = k;
                break;
            }
        }
        return fsIndex;
    }

    private int fanSpeedValueAt(int index) {
        return (int) fanSpeedValues.get(index);
    }

}
