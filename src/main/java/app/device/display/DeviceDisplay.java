/*
 * Adapts one device entity, stored by setDevice, into display strings, icon and color resource
 * ids, and flags for a device list entry, so setDevice must be called before most getters.
 * Temperature text comes from formatTemperature, which yields a set point, "--" or an empty
 * string. The public getters then split that value at the "." separator into an integer part and a
 * decimal part with a unit. Checks on the device kind decide which parameters, names and tank or
 * zone data are read: IAQ for type "101", standard for type "2", and a2w by GUID prefix.
 */
package app.device.display;

import app.icons.IconSelector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.utils.IconManager;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

public class DeviceDisplay {

    /**
     * Used to split every temperature string and returned by getSeparator, so changing it changes
     * all the splits below.
     */
    private final String decimalSeparator = ".";
    private DeviceIdEntity device;
    private int position;

    /**
     * Empty for IAQ devices, which the public temperature getters turn into null. Otherwise it is
     * the set value, converted when the unit equals fahrenheitToCelsiusMode and the raw text is
     * not "--". Operation modes 4, 8 and 10 replace any value with "--". Each call reads the
     * device again, so the getters below that call it several times recompute it each time.
     */
    private String formatTemperature() {
        if (isIaqDevice()) {
            return "";
        }
        String rawTemp = String.valueOf(device.getParameters().getTemperatureSet());
        String displayTemp = rawTemp;
        if (device.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode && !rawTemp.equals("--")) {
            displayTemp = Float.toString(TemperatureConverter.getInstance().getConvertedValue(device.getDeviceType(), rawTemp, DeviceSettings.fahrenheitToCelsiusMode));
        }
        int mode = device.getParameters().getOperationMode();
        return (mode == 4 || mode == 8 || mode == 10) ? "--" : displayTemp;
    }

    /**
     * True only for the six listed type codes; isPairedDevice excludes these types.
     */
    private boolean isSpecialDeviceType(String deviceType) {
        return "4".equals(deviceType) || "8".equals(deviceType) || "5".equals(deviceType) || "9".equals(deviceType) || "6".equals(deviceType) || "10".equals(deviceType);
    }

    private boolean isAdminPermission() {
        return device.getPermission() == 1;
    }


    /**
     * Values below -9 or above 99 become "-" and others pass unchanged: "100.5" gives "-", while
     * "23.5" stays "23.5". Non-numeric input such as "--" makes Float.parseFloat throw
     * NumberFormatException.
     */
    private String sanitizeTemperature(String tempStr) {
        float temp = Float.parseFloat(tempStr);
        return (temp < -9.0f || temp > 99.0f) ? "-" : tempStr;
    }


    public int getLinkButtonIcon(PairingEntity pairing) {
        return (pairing.getOperate() == 1) ? R.drawable.link_btn_on : R.drawable.link_btn_off;
    }

    public String getSeparator() {
        return decimalSeparator;
    }


    /**
     * Text before the first separator of the range-checked value: "23.5" gives "23" and "23" stays
     * "23". An out-of-range value gives "-", and empty input gives "".
     */
    public String getIntegerPart(String tempStr) {
        if (TextUtils.isEmpty(tempStr)) {
            return "";
        }

        String sanitized = sanitizeTemperature(tempStr);

        // Early return for error case
        if (sanitized.equals("-")) {
            return sanitized;
        }

        // Extract integer portion if decimal exists
        return sanitized.contains(decimalSeparator)
                ? sanitized.substring(0, sanitized.indexOf(decimalSeparator))
                : sanitized;
    }

    /**
     * Digits after the first separator plus ℃, or "0℃" when there are none: "23.5" gives "5℃",
     * while "23." and "23" give "0℃". An out-of-range value becomes "-" and also gives "0℃". The
     * unit here is ℃ whatever the device's unit setting.
     */
    public String getDecimalPartWithUnit(String tempStr) {
        if (TextUtils.isEmpty(tempStr)) {
            return "";
        }

        String sanitized = sanitizeTemperature(tempStr);
        String decimalPart = "0"; // Default value

        // Extract decimal portion if exists
        if (sanitized.contains(decimalSeparator)) {
            int separatorIndex = sanitized.indexOf(decimalSeparator);
            // Ensure there's actually something after the separator
            if (separatorIndex + 1 < sanitized.length()) {
                decimalPart = sanitized.substring(separatorIndex + 1);
            }
        }

        return String.format("%s%s", decimalPart, "℃");
    }


    /**
     * "22.5" gives "5", a value with no digits after the separator gives "0", and "--" gives a
     * single space. The unit is ºF when the device unit equals fahrenheitToCelsiusMode, else ℃. It
     * returns null when formatTemperature is empty.
     */
    public String getDecimalTextWithUnit() {
        if (TextUtils.isEmpty(formatTemperature())) {
            return null;
        }
        String decimalText = formatTemperature().contains(decimalSeparator) && formatTemperature().indexOf(decimalSeparator) + 1 < formatTemperature().length()
                ? formatTemperature().substring(formatTemperature().indexOf(decimalSeparator) + 1)
                : formatTemperature().equals("--") ? " " : "0";
        String unit = device.getTemperatureUnit() == DeviceSettings.fahrenheitToCelsiusMode ? "\u00baF" : "℃";
        return String.format("%s%s", decimalText, unit);
    }

    /**
     * Pressed and default states share one image, so the icon does not change when pressed. The
     * pressed set is added first because a StateListDrawable uses the first matching set, and the
     * empty set matches every state.
     */
    public Drawable createDeviceIcon(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable d;
        if (isIaqDevice()) {
            d = IconManager.getInstance().getImage("101", "1", context);
        } else {
            String moduleNo = IconManager.getInstance().getModuleNumber(device);
            String deviceType = device.getDeviceType();
            d = IconManager.getInstance().getImage(deviceType, moduleNo, context);
        }
        drawable.addState(new int[]{android.R.attr.state_pressed}, d);
        drawable.addState(new int[]{}, d);
        return drawable;
    }


    public void setDevice(DeviceIdEntity device) {
        this.device = device;
    }

    /**
     * A null name counts as empty. Names over 15 characters are cut to 15 and get "...", so a
     * 20-character name becomes 18 characters. A plain device with no name shows "--", and an a2w
     * device always shows "".
     */
    public String getDisplayName() {
        String deviceName = device.getDeviceName() == null ? "" : device.getDeviceName();
        if (deviceName.length() > 15) {
            deviceName = deviceName.substring(0, 15) + "...";
        }
        if (isPlainDevice() && TextUtils.isEmpty(deviceName)) {
            deviceName = "--";
        }
        return isA2wDevice() ? "" : deviceName;
    }

    /**
     * The separator is returned only for a real value; null covers both an empty value and "--".
     */
    public String getSeparatorIfValid() {
        if (TextUtils.isEmpty(formatTemperature())) {
            return null;
        }
        if (!formatTemperature().equals("--")) {
            return decimalSeparator;
        }
        return null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Integer half that pairs with getDecimalTextWithUnit: "22.5" gives "22", "--" stays "--", and
     * a value without a separator is returned whole.
     */
    public String getIntegerTemperatureText() {
        if (TextUtils.isEmpty(formatTemperature())) {
            return null;
        }
        return "--".equals(formatTemperature())
                ? "--"
                : formatTemperature().contains(decimalSeparator)
                ? formatTemperature().substring(0, formatTemperature().indexOf(decimalSeparator))
                : formatTemperature();
    }


    public boolean hasNoZoneStatus() {
        return this.device.getZoneStatus() == null;
    }

    /**
     * True only for type "2" devices whose zone status is null, or whose zone status and tank
     * temperature are both reported absent, as they are for a2w devices.
     */
    public boolean isSimpleDisplay() {
        return !isNotStandardDevice() && (hasNoZoneStatus() || !hasZoneStatus() && !hasTankTemperature());
    }


    /**
     * Both tank checks give false for a2w devices before touching the tank status, and require the
     * nested fields to be non-null so the tank getters can dereference them.
     */
    public boolean hasTankOperationStatus() {
        return !isA2wDevice() && device.getTankStatus() != null && device.getTankStatus().getOperationStatus() != null;
    }

    public boolean hasTankTemperature() {
        return !isA2wDevice() && device.getTankStatus() != null && device.getTankStatus().getTemperature() != null;
    }

    public boolean isPlainDevice() {
        return !isNotStandardDevice() && !hasZoneStatus();
    }

    public boolean hasZoneStatus() {
        return !isA2wDevice() && device.getZoneStatus() != null;
    }

    /**
     * The current mode passed to IconSelector comes from the IAQ parameters for type "101", from
     * the device's own mode for type "2" (0 when null), and from the general parameters otherwise.
     */
    public int getIconForMode(int mode) {
        return new IconSelector().getModeIcon(mode,
                isIaqDevice() ?
                        device.getIaqParameters().getOperationMode() :
                        !isNotStandardDevice() ?
                                device.getOperationMode() == null ? 0 : device.getOperationMode() :
                                device.getParameters().getOperationMode(),
                isIaqDevice());
    }

    public String getPlaceholderText() {
        return isA2wDevice() ? "" : "--";
    }

    /**
     * Level 3 with score 85 gives the P23003 text followed by ":85", while an unknown level gives
     * just ":85".
     */
    public String getPairingLevelText(PairingEntity pairing) {
        StringBuilder sb = new StringBuilder();
        String levelString;
        switch (pairing.getLevel()) {
            case 1:
                levelString = LanguageManager.getInstance().formatString("P23005");
                break;
            case 2:
                levelString = LanguageManager.getInstance().formatString("P23004");
                break;
            case 3:
                levelString = LanguageManager.getInstance().formatString("P23003");
                break;
            case 0:
                levelString = LanguageManager.getInstance().formatString("P23006");
                break;
            default:
                levelString = "";
                break;
        }
        sb.append(levelString).append(":").append(pairing.getScore());
        return sb.toString();
    }


    /**
     * Same level mapping as getPairingLevelText; an unknown level returns 0 instead of a resource
     * id.
     */
    public int getPairingLevelColor(PairingEntity pairing) {
        switch (pairing.getLevel()) {
            case 1:
                return R.color.home_paired_level_fair;
            case 2:
                return R.color.home_paired_level_good;
            case 3:
                return R.color.home_paired_level_excellent;
            case 0:
                return R.color.home_paired_level_poor;
            default:
                return 0;
        }
    }

    /**
     * Only an operation status of exactly 0 counts as stopped; a missing status or an a2w device
     * gives false.
     */
    public boolean isTankOperationStopped() {
        return hasTankOperationStatus() && device.getTankStatus().getOperationStatus() == 0;
    }

    public String getTankTemperature() {
        return hasTankTemperature() ? device.getTankStatus().getTemperature() : "";
    }

    public boolean isGuestPermission() {
        return device.getPermission() == 0;
    }

    /**
     * Only a type "2" device can be a2w, and its GUID must then be non-null because startsWith is
     * called on it.
     */
    public boolean isA2wDevice() {
        return !isNotStandardDevice() && device.getDeviceGuid().startsWith("a2w");
    }

    /**
     * True for permission 1 or 0, the values tested by isAdminPermission and isGuestPermission.
     */
    public boolean hasEditPermission() {
        if (isAdminPermission() || device.getPermission() == 0) return true;

        return false;
    }

    public boolean isIaqDevice() {
        return "101".equals(device.getDeviceType());
    }

    /**
     * False only when the mode read, from the IAQ parameters for IAQ devices, equals -255.
     */
    public boolean hasOperationModeSet() {
        if (isIaqDevice()) {
            return device.getIaqParameters().getOperationMode() != -255;
        } else {
            return device.getParameters().getOperationMode() != -255 ? true : false;
        }
    }

    public boolean isNotStandardDevice() {
        return !"2".equals(device.getDeviceType());
    }

    public boolean isOperateOff() {
        if (isIaqDevice()) {
            return device.getIaqParameters().getOperate() == 0;
        } else {
            return device.getParameters().getOperate() == 0;
        }
    }

    public boolean isPairedDevice() {
        return device.isPairedFlg() &&
                !isSpecialDeviceType(device.getDeviceType()) &&
                device.getPermission() != 0;
    }

    public boolean isOwner(PairingEntity pairing) {
        return pairing.isOwnerFlg();
    }

    /**
     * Reads the device passed in, not the stored one, so it works without setDevice.
     */
    public int getPairingTopIcon(DeviceIdEntity device) {
        return (device.getPairingOperate() == 1) ? R.drawable.link_top_on : R.drawable.link_top_off;
    }

}
