/*
 * Builds mode lists with icons, localized names and colors for devices with auto, heat, cool, dry
 * and fan modes and for ventilators, rewrites operation-mode numbers in place, and copies default
 * settings into both a status object and its control request. Each mode list puts an entry at the
 * position of its mode number, and the build methods, color getters and conversions all rely on
 * that. convertModeForDevice, convertGroupModes and convertNorriRiaModes map modes one way, and
 * convertControlModes and convertPatternMode map them back, e.g. 8 to 5 and 10 to 6. The
 * review-popup helpers share a stored yyyyMMdd show date and an operation count. The remaining
 * methods are standalone text, hex, date, view and platform helpers, with aliases at the end.
 */
package com.zennolor.ACCsmart.utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaZoneParameter;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.ZoneStatusEntity;
import com.zennolor.ACCsmart.datebase.dbentity.DefaultModeEntity;
import com.zennolor.ACCsmart.datebase.dbentity.VentilatorDefaultModeEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dao.DefaultModeDao;
import app.dao.VentilatorDefaultModeDao;
import app.network.ResultCode;

/**
 * Every member is static and the class is abstract, so it is used through the class name and never
 * instantiated.
 */
public abstract class CommonUtils {
    /**
     * Log tag used by the credential callbacks in createPasswordCredential.
     */
    public static final String TAG = "d";

    /**
     * Includes the extra index-10 entry when both dry mode and clothes drying are set, and
     * modelType picks the icon set passed to getModeEntities. The status's parameters object must
     * be non-null, because nanoe and iAuto are read from it.
     */
    public static ArrayList getDeviceModeList(DeviceStatusEntity deviceStatus, int modelType) {
        return buildDeviceModesWithDrying(deviceStatus.getAutoMode(), deviceStatus.getHeatMode(),
                deviceStatus.getCoolMode(), deviceStatus.getDryMode(),
                deviceStatus.getNanoeStandAlone(), deviceStatus.getParameters().getNanoe(),
                deviceStatus.getFanMode(), deviceStatus.getSummerHouse(),
                deviceStatus.getiAutoX(), deviceStatus.getParameters().getIAuto(), deviceStatus.getClothesDrying(), modelType);
    }

    /**
     * Picks entries from icon set 2 by mode number. The output order is auto, heat, cool, dry, 8,
     * fan, then 5, 9 or 6 by summerHouse, then 7, so callers get this display order and not
     * numeric order. Each flag adds at most one entry.
     */
    private static ArrayList buildDeviceModes(boolean autoMode, boolean heatMode,
                                              boolean coolMode, boolean dryMode, boolean nanoeStandAlone, int nanoe, boolean fanMode, int summerHouse,
                                              boolean iAutoX, int iAuto) {
        ArrayList resultModeList = new ArrayList();
        ArrayList<ModeEntity> modeLists = new ArrayList<>();
        // Icon set 2 has 11 entries, so every index used below exists.
        modeLists.addAll(CommonUtils.getModeEntities(2));
        if (autoMode) {
            resultModeList.add(modeLists.get(0));
        }

        if (heatMode) {
            resultModeList.add(modeLists.get(3));
        }

        if (coolMode) {
            resultModeList.add(modeLists.get(2));
        }

        if (dryMode) {
            resultModeList.add(modeLists.get(1));
        }

        // Index 8 needs both the standalone flag and a non-zero nanoe value, e.g. nanoeStandAlone
        // true with nanoe 0 adds nothing.
        if (nanoeStandAlone && 0 != nanoe) {
            resultModeList.add(modeLists.get(8));
        }

        if (fanMode) {
            resultModeList.add(modeLists.get(4));
        }

        // summerHouse selects at most one of three entries: 1 gives index 5, 3 gives index 9, 2
        // gives index 6, and any other value adds none.
        if (1 == summerHouse) {
            resultModeList.add(modeLists.get(5));
        }
        if (3 == summerHouse) {
            resultModeList.add(modeLists.get(9));
        }

        if (2 == summerHouse) {
            resultModeList.add(modeLists.get(6));
        }

        // Index 7 likewise needs both the iAutoX flag and a non-zero iAuto.
        if (iAutoX && 0 != iAuto) {
            resultModeList.add(modeLists.get(7));
        }

        return resultModeList;
    }

    /**
     * Same selection and order as buildDeviceModes, but with a caller-chosen icon set and an extra
     * index-10 entry placed right after dry. getModeEntities returns 10 entries for types 0 and 1,
     * 11 for types 2 to 8 and none otherwise. Index 10 therefore exists only for types 2 to 8, and
     * for an unknown type any set flag makes get throw IndexOutOfBoundsException.
     */
    private static ArrayList buildDeviceModesWithDrying(boolean autoMode, boolean heatMode,
                                              boolean coolMode, boolean dryMode, boolean nanoeStandAlone,
                                              int nanoe, boolean fanMode, int summerHouse,
                                              boolean iAutoX, int iAuto,
                                              boolean clothesDrying, int modelType) {
        ArrayList resultModeList = new ArrayList();
        ArrayList<ModeEntity> modeLists = new ArrayList<>(getModeEntities(modelType));
        if (autoMode) {
            resultModeList.add(modeLists.get(0));
        }

        if (heatMode) {
            resultModeList.add(modeLists.get(3));
        }

        if (coolMode) {
            resultModeList.add(modeLists.get(2));
        }

        if (dryMode) {
            resultModeList.add(modeLists.get(1));
            // Clothes drying is nested inside the dry check, so clothesDrying without dryMode adds
            // nothing.
            if (clothesDrying) {
                resultModeList.add(modeLists.get(10));
            }
        }

        if (nanoeStandAlone && 0 != nanoe) {
            resultModeList.add(modeLists.get(8));
        }

        if (fanMode) {
            resultModeList.add(modeLists.get(4));
        }

        if (1 == summerHouse) {
            resultModeList.add(modeLists.get(5));
        }
        if (3 == summerHouse) {
            resultModeList.add(modeLists.get(9));
        }

        if (2 == summerHouse) {
            resultModeList.add(modeLists.get(6));
        }

        if (iAutoX && 0 != iAuto) {
            resultModeList.add(modeLists.get(7));
        }

        return resultModeList;
    }

    /**
     * Always uses icon set 2 and never adds index 10. Otherwise it returns the same entries as
     * getDeviceModeList with modelType 2.
     */
    public static List getDeviceModes(DeviceStatusEntity deviceStatus) {
        return buildDeviceModes(deviceStatus.getAutoMode(), deviceStatus.getHeatMode(),
                deviceStatus.getCoolMode(), deviceStatus.getDryMode(),
                deviceStatus.getNanoeStandAlone(), deviceStatus.getParameters().getNanoe(),
                deviceStatus.getFanMode(), deviceStatus.getSummerHouse(),
                deviceStatus.getiAutoX(), deviceStatus.getParameters().getIAuto());
    }

    /**
     * Types 0 to 7 each select one triple of icons and yield three entries, modes 0, 1 and 2. Any
     * other type leaves the icon array null and returns an empty list.
     */
    public static List getVentilatorModes(int ventilatorModelType) {
        List ventilatorModelTypeList = new ArrayList<>();
        int[] ventilatorSettingImageList = null;
        switch (ventilatorModelType) {
            case 0:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_105_105_disable, R.drawable.icn_manual_105_105_disable, R.drawable.icn_silent_105_105_disable};
                break;
            case 1:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_105_105, R.drawable.icn_manual_105_105, R.drawable.icn_silent_105_105};
                break;
            case 2:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_70_70, R.drawable.icn_manual_70_70, R.drawable.icn_silent_70_70};
                break;
            case 3:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_48_48, R.drawable.icn_manual_48_48, R.drawable.icn_silent_48_48};
                break;
            case 4:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_160_160, R.drawable.icn_manual_160_160, R.drawable.icn_silent_160_160};
                break;
            case 5:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_35_35, R.drawable.icn_manual_35_35, R.drawable.icn_silent_35_35};
                break;
            case 6:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_160_160_disable, R.drawable.icn_manual_160_160_disable, R.drawable.icn_silent_160_160_disable};
                break;
            case 7:
                ventilatorSettingImageList = new int[]{R.drawable.icn_auto_48_48_disable, R.drawable.icn_manual_48_48_disable, R.drawable.icn_silent_48_48_disable};
                break;
        }
        // Name keys are in the same order as the icons, so entry i gets key i, passed to
        // LanguageManager as it stands.
        final String[] ventilatorModeList = new String[]{"P0914", "P0915", "P0916"};
        if (null != ventilatorSettingImageList) {
            for (int i = 0; i < ventilatorSettingImageList.length; i++) {
                ModeEntity mode = new ModeEntity();
                // The mode number equals the position, which buildVentilatorModes and the
                // ventilator color getters rely on.
                mode.setMode(i);
                mode.setModeDrawable(ventilatorSettingImageList[i]);
                mode.setModeName(LanguageManager.getInstance().formatString(ventilatorModeList[i]));
                ventilatorModelTypeList.add(mode);
            }
        }
        return ventilatorModelTypeList;
    }

    /**
     * Keeps entries 0, 1 and 2 in that order for each flag that is set. An unknown modelType gives
     * an empty source list, so any set flag makes get throw.
     */
    private static List buildVentilatorModes(boolean autoMode, boolean manualMode, boolean silentMode, int modelType) {
        List resultModeList = new ArrayList();
        List<ModeEntity> modeLists = new ArrayList<>(getVentilatorModes(modelType));
        if (autoMode) {
            resultModeList.add(modeLists.get(0));
        }
        if (manualMode) {
            resultModeList.add(modeLists.get(1));
        }
        if (silentMode) {
            resultModeList.add(modeLists.get(2));
        }
        return resultModeList;
    }

    public static List getVentilatorModeList(VentilatorDeviceStatusEntity deviceStatus, int modelType) {
        return buildVentilatorModes(deviceStatus.getAutoMode(), deviceStatus.getManualMode(), deviceStatus.getSilentMode(), modelType);
    }

    /**
     * Splits a localized comma-separated string into labels and returns null when that string is
     * null or empty. The date formatters below need exactly 12 labels and return an empty string
     * otherwise.
     */
    public static String[] getMonthLabels() {
        String listString = LanguageManager.getInstance().formatString("C0902");
        return !TextUtils.isEmpty(listString) ? listString.split(",") : null;
    }

    /**
     * Same split as getMonthLabels from another language key, used by formatDateWithMonthsC.
     */
    public static String[] getMonthLabelsC() {
        String listString = LanguageManager.getInstance().formatString("C0901");
        return !TextUtils.isEmpty(listString) ? listString.split(",") : null;
    }

    /**
     * Same split again, used by formatDateWithMonthsP.
     */
    public static String[] getMonthLabelsP() {
        String listString = LanguageManager.getInstance().formatString("P22701");
        return !TextUtils.isEmpty(listString) ? listString.split(",") : null;
    }

    /**
     * The index is the ventilator mode number 0 to 2, and anything else throws
     * ArrayIndexOutOfBoundsException. Returns a color resource id, not a resolved color.
     */
    public static int getVentilatorModeColor(int index) {
        final int[] ventilatorModeColor = new int[]{R.color.ventilator_weekly_timer_mode_auto_color, R.color.weekly_timer_mode_manual_color,
                R.color.weekly_timer_mode_silent_color};
        return ventilatorModeColor[index];
    }

    /**
     * Line-color counterpart of getVentilatorModeColor, with the same three positions.
     */
    public static int getVentilatorLineColor(int index) {
        final int[] ventilatorLineColor = new int[]{R.color.ventilator_weekly_timer_auto_line_color, R.color.ventilator_weekly_timer_manual_line_color,
                R.color.ventilator_weekly_timer_silent_line_color};
        return ventilatorLineColor[index];
    }

    /**
     * Indexed by mode number 0 to 10, in the order of getModeEntities. Several modes share a
     * color, e.g. 3, 5, 6 and 9 all map to the heat color resource. Returns a resource id.
     */
    public static int getModeColor(int index) {
        final int[] modeColor = new int[]{R.color.weekly_timer_mode_auto_color, R.color.weekly_timer_mode_dry_color,
                R.color.weekly_timer_mode_cool_color, R.color.weekly_timer_mode_heat_color,
                R.color.weekly_timer_mode_fan_color, R.color.weekly_timer_mode_heat_color,R.color.weekly_timer_mode_heat_color,
                R.color.weekly_timer_mode_auto_color,
                R.color.weekly_timer_mode_fan_color, R.color.weekly_timer_mode_heat_color,R.color.weekly_timer_mode_clothes_drying_color};
        return modeColor[index];
    }

    /**
     * Line-color counterpart of getModeColor, with the same 11 positions.
     */
    public static int getModeLineColor(int index) {
        final int[] modeColor = new int[]{R.color.weekly_timer_auto_line_color, R.color.weekly_timer_dry_line_color,
                R.color.weekly_timer_cool_line_color, R.color.weekly_timer_heat_line_color,
                R.color.weekly_timer_fan_line_color, R.color.weekly_timer_heat_line_color,R.color.weekly_timer_heat_line_color,
                R.color.weekly_timer_auto_line_color,
                R.color.weekly_timer_fan_line_color, R.color.weekly_timer_heat_line_color,R.color.weekly_timer_clothes_drying_line_color};
        return modeColor[index];
    }

    /**
     * Parses two characters per byte, e.g. "0AFF" gives {10, -1}. An odd length throws
     * IllegalArgumentException before any parsing, a non-hex pair throws NumberFormatException
     * from parseInt, and an empty string returns an empty array.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }

        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[hexString.length() / 2];
        int i = 0;
        for (int pos = 0, length = hexString.length(); pos < length; pos += 2) {
            String h = "" + hexChars[pos] + hexChars[pos + 1];
            // parseInt yields 0 to 255 for two hex digits, and byteValue keeps the low 8 bits, so
            // values above 127 become negative bytes.
            bytes[i] = Integer.valueOf(Integer.parseInt(h, 16) & 0xFF).byteValue();
            i++;
        }
        return bytes;
    }

    /**
     * Colors every occurrence of each word, scanning left to right without overlap within a word:
     * "aa" in "aaaa" gives spans 0–2 and 2–4, while in "aaa" it gives only 0–2. color is a color
     * int, not a resource id. The builder wraps the same text, so indexes found in message are
     * valid in it.
     */
    public static SpannableStringBuilder applyColorSpans(String message, Map<String, Integer> colorWords) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(message);

        // 各単語に色を適用
        for (Map.Entry<String, Integer> entry : colorWords.entrySet()) {
            String word = entry.getKey();
            int color = entry.getValue();

            int startIndex = 0;

            // メッセージ内の単語の開始位置を検索
            while ((startIndex = message.indexOf(word, startIndex)) != -1) {
                int endIndex = startIndex + word.length();

                // 単語の色を設定
                spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 次の開始位置を更新
                startIndex = endIndex;
            }
        }

        return spannableString;
    }

    /**
     * Colors only the first occurrence. If the word is absent, the text comes back with no span.
     */
    public static SpannableStringBuilder applyColorSpan(String message, String colorWord, int color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(message);

        // 単語に色を適用
        int startIndex = message.indexOf(colorWord);

        if (startIndex != -1) {
            int endIndex = startIndex + colorWord.length();

            // 単語の色を設定
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Sets the date from which the review popup may appear and resets to 0 the operation count
     * that getReviewPopupStatus compares with 5. A first install waits 15 days and also records
     * the current app version. Any other call waits 123 days.
     */
    public static void initReviewPopupStorage(Context context, boolean isInitialInstall) {
        SimpleDateFormat sdf;
        // getReviewPopupStatus parses this text back with the same yyyyMMdd pattern, so the two
        // patterns must match.
        sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        
        if (isInitialInstall) {
            // Calendar.add rolls over months and years, e.g. the 20th of a 30-day month plus 15
            // days lands on the 5th of the next month.
            calendar.add(Calendar.DATE, 15);
            PreferencesUtil.setAppCurrentVersion(context);
        } else {
            final int DATE_VALUE = 123;
            calendar.add(Calendar.DATE, DATE_VALUE);
        }
        PreferencesUtil.setReviewPopShowDate(context, sdf.format(calendar.getTime()));
        PreferencesUtil.setReviewOperateOnCount(context, 0);
        AppLogger.logDebug("ReviewPopup", "initLocalStorageForReviewPop is called!");
    }

    /**
     * True when every character belongs to the pattern's class, which includes whitespace and the
     * ideographic space U+3000. An empty string gives false, because the pattern needs at least
     * one character, and null throws from matcher.
     */
    public static boolean isBlankString(String input) {
        Pattern p = Pattern.compile("^[\\s|\\u3000]+$");
        Matcher m = p.matcher(input);
        return m.matches();
    }

    public static boolean isAppInstallOnly(Context context) {
        // True while no notification app version is stored.
        boolean res = TextUtils.isEmpty(PreferencesUtil.getAppVersionForNotification(context));
        AppLogger.logDebug("NotificationOnOffPopup", "isAppInstallOnly's result: " + res);
        return res;
    }

    /**
     * True when no version is stored or the stored one sorts before "4.3.0" by String.compareTo,
     * which compares character by character: "4.2.1" gives true, while "4.3.0" and "4.3.1" give
     * false.
     */
    public static boolean isAppInstallOrUpdate(Context context) {
        String lastVersion = PreferencesUtil.getAppCurrentVersion(context);
        boolean res = TextUtils.isEmpty(PreferencesUtil.getAppCurrentVersion(context)) || "4.3.0".compareTo(lastVersion) > 0;
        AppLogger.logDebug("ReviewPopup", "isAppInstallOrUpdate's result: " + res);
        return res;
    }

    /**
     * Walks a JSON object or array depth-first and returns true at the first null. A String
     * argument is parsed as a JSONObject first, so a JSON array string or malformed text ends in
     * true, and any other argument type gives false. An object value counts as null when it is
     * Java null or its text equals "null" in any case, which covers JSONObject.NULL. Array
     * elements are checked only against Java null.
     */
    public static boolean containsNullJson(Object json) {
        boolean res = false;
        try {
            if (json instanceof String) {
                res = CommonUtils.containsNullJson(new JSONObject(json.toString()));
            } else if (json instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) json;
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    Object value = jsonObj.get(keys.next());

                    if ((value instanceof JSONObject) || (value instanceof JSONArray)) {
                        // res holds the nested result, and the walk stops as soon as it is true.
                        res = containsNullJson(value);
                        if (res) {
                            return true;
                        }
                    } else {
                        if (null == value || "NULL".equals(value.toString().toUpperCase())) {
                            return true;
                        }
                    }
                }
            } else if (json instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) json;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if ((value instanceof JSONObject) || (value instanceof JSONArray)) {
                        res = containsNullJson(value);
                        if (res) {
                            return true;
                        }
                    } else {
                        if (null == value) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or access error gives the same answer as finding a null.
            return true;
        }
        return res;
    }

    /**
     * Accepts exactly one uppercase ASCII letter followed by nine digits, e.g. "A123456789".
     * "a123456789" and "A12345678" fail, and the length test rejects wrong lengths before the
     * regex runs.
     */
    public static boolean isValidLetterDigitId(String input) {
        if (input.length() != 10) {
            return false;
        }
        Pattern pLetterDigit = Pattern.compile("^([A-Z])[0-9]{9}");
        Matcher mLetterDigit = pLetterDigit.matcher(input);
        return mLetterDigit.matches();
    }

    /**
     * True when any character falls outside ASCII letters, digits, the listed punctuation and
     * whitespace, e.g. "abc!" gives false and "abcé" gives true. An empty string also gives true,
     * because the pattern needs at least one character.
     */
    public static boolean containsInvalidAsciiChars(String input) {
        Pattern asciiCharacterPattern = Pattern.compile("^[a-zA-Z0-9!#$%&'()*+,-./:;<=>?@\\[\\\\\\]\\^_`{|}~\"\\s]+$");
        Matcher asciiCharacterMatcher = asciiCharacterPattern.matcher(input);
        return !asciiCharacterMatcher.matches();
    }

    /**
     * True for exactly 64 hex digits in either case. matches() requires the whole string, so 63 or
     * 65 characters fail.
     */
    public static boolean isSha256Hex(String input) {
        Pattern patternMail = Pattern.compile("[0-9A-Fa-f]{64}");
        Matcher matcherMail = patternMail.matcher(input);
        return matcherMail.matches();
    }

    /**
     * Lets Gson parse the text into a generic Object and treats only JsonSyntaxException as
     * invalid. Other exceptions propagate to the caller.
     */
    public static boolean isValidJson(String jsonInString) {
        Gson gson = new Gson();
        try {
            gson.fromJson(jsonInString, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            return false;
        }
    }

    public static boolean isLetterAndDigitMix(String input) {
        // The two lookaheads reject text that is all digits or all letters, and the main class
        // allows only ASCII letters and digits: "abc123" passes, while "abc", "123" and "abc-1"
        // fail.
        Pattern patternMail = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$");
        Matcher matcherMail = patternMail.matcher(input);
        return matcherMail.matches();
    }

    public static boolean isNanoeActive(int nanoe) {
        // Only the values 2, 3 and 4 count as active. 0, 1 and every other value do not.
        if (2 == nanoe || 3 == nanoe || 4 == nanoe) {
            return true;
        }
        return false;
    }

    public static void incrementReviewOperateCount(Context context) {
        // Adds one to the count that getReviewPopupStatus compares with 5. The log reads the
        // stored value back after writing it.
        PreferencesUtil.setReviewOperateOnCount(context, PreferencesUtil.getReviewOperateOnCount(context) + 1);
        AppLogger.logDebug("ReviewPopup", "addReviewOperateOnCount is called, count: " + PreferencesUtil.getReviewOperateOnCount(context));
    }

    public static boolean hasNonAlphanumeric(String BaseText) {
        // Negates an all-letters-or-digits match, so the empty string counts as containing a
        // non-alphanumeric character.
        Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
        Matcher m = p.matcher(BaseText);
        return !m.matches();
    }

    /**
     * Inverse of hexStringToBytes: each byte becomes two uppercase hex digits, e.g. {10, -1} gives
     * "0AFF". A null array throws IllegalArgumentException, and an empty array gives "".
     */
    public static String bytesToHex(byte[] bArray) {
        if (bArray == null) {
            throw new IllegalArgumentException("Argument bArray ( byte array ) is null! ");
        }

        String sReturn = "";
        String sTmp;
        for (byte aBArray : bArray) {
            // Masking with 0xFF turns a negative byte into 128 to 255 before formatting, so -1
            // prints "ff" and not "ffffffff".
            sTmp = Integer.toHexString(0xFF & aBArray);
            // toHexString drops leading zeros, so a single digit gets a 0 prefix to keep two
            // characters per byte.
            if (sTmp.length() == 1) {
                sReturn += "0" + sTmp;
            } else {
                sReturn += sTmp;
            }
        }
        return sReturn.toUpperCase(Locale.getDefault());
    }

    /**
     * Returns 1 when the show date has passed and the count, including the current operation,
     * reaches 5. Returns 2 when only the date has passed, and 3 otherwise. Example: a stored count
     * of 4 with today after the show date gives 4 + 1 = 5, so 1.
     */
    public static int getReviewPopupStatus(Context context) {
        // Adding one counts the operation being performed now, so the fifth action itself can
        // trigger the popup.
        int reviewOperateCount = PreferencesUtil.getReviewOperateOnCount(context) + 1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date endDt = sdf.parse(PreferencesUtil.getReviewPopShowDate(context));
            Calendar calendar = Calendar.getInstance();
            // Formatting and reparsing today drops the time of day, and after() is strict, so on
            // the show date itself the result is still 3.
            Date nowDate = sdf.parse(sdf.format(new Date()));
            final int REVIEW_OPERATE_COUNT = 5;
            if(nowDate.after(endDt) && reviewOperateCount >= REVIEW_OPERATE_COUNT) {
                AppLogger.logDebug("ReviewPopup", "isShowReviewPop's retuen: show Review Pop(1)");
                return 1;
            } else if (nowDate.after(endDt)) {
                AppLogger.logDebug("ReviewPopup", "isShowReviewPop's retuen: show date is expire(2)");
                return 2;
            } else {
                AppLogger.logDebug("ReviewPopup", "isShowReviewPop's retuen: is nothing(3)");
                return 3;
            }
        } catch (Exception e) {
            // A missing or malformed stored date throws during parsing and gives 3, the same as a
            // date that has not passed.
            e.printStackTrace();
            AppLogger.logDebug("ReviewPopup", "isShowReviewPop's retuen: is nothing(3)");
            return 3;
        }
    }

    public static void hideKeyboardFromActivity(Context context) {
        // Use the decor view's window token to hide the soft keyboard
        View view = ((Activity) context).getWindow().peekDecorView();
        if (null != view) {
            hideSoftInput(context, view.getWindowToken());
        }
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen bounds, both edges
     * inclusive. Example: a 50×40 view at (100, 200) accepts raw x from 100 to 150 and raw y from
     * 200 to 240, so x 151 is outside.
     */
    public static boolean isTouchInsideView(View view, final MotionEvent ev) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        return !((ev.getRawX() < viewX)
                || (ev.getRawX() > (viewX + view.getWidth()))
                || (ev.getRawY() < viewY)
                || (ev.getRawY() > (viewY + view.getHeight())));
    }

    public static void hideSoftInput(Context context, IBinder mToken) {
        // A null token or a missing service does nothing. HIDE_NOT_ALWAYS leaves the keyboard up
        // if it was shown with SHOW_FORCED.
        if (null != mToken) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                int flag = InputMethodManager.HIDE_NOT_ALWAYS;
                imm.hideSoftInputFromWindow(mToken, flag);
            }
        }
    }

    /**
     * Formats the timestamp in the default zone and locale as day, month and time, then replaces
     * the month number with a localized label: "5,03,14:07" becomes "5." plus label 3 plus "
     * 14:07". Returns "" unless getMonthLabelsP gives exactly 12 labels.
     */
    public static String formatDateWithMonthsP(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("d,MM,H:mm", Locale.getDefault());
        String formattedDate = sdf.format(new Date(timestamp));
        String[] parts = formattedDate.split(",");
        // The pattern contains two commas, so the split gives three parts. Any other count returns
        // "".
        if (3 == parts.length) {
            final int THREE_ITEMS = 12;
            final String[] monthNames = CommonUtils.getMonthLabelsP();
            if (null == monthNames || THREE_ITEMS != monthNames.length) {
                return "";
            }

            // MM is 01 to 12, so month - 1 is a valid index into the 12 labels.
            int month = Integer.valueOf(parts[1]);
            String formattedMonthName = monthNames[month - 1];
            return parts[0] + "." + formattedMonthName + " " + parts[2];
        } else {
            return "";
        }
    }

    /**
     * Rewrites the mode and zones of every timer pattern in place, using the device type and the
     * current status, and returns the same entity. For each pattern the steps run in order, and a
     * later step overwrites an earlier one: 5 becomes 8, then the temperature and summerHouse
     * rules for types other than 4, 5, 6, 8, 9 and 10, then the mode-0 rule, then zone rebuilding
     * for types 6 and 10. convertPatternMode reverses this, turning 8 into 5, 10 into 6 and 7 into
     * 0.
     */
    public static DevNorriRiaGetRefEntity convertNorriRiaModes(DevNorriRiaGetRefEntity devNorriRiaGetRefEntity, DeviceStatusEntity deviceStatusEntity) {
        DevNorriRia devNorriRia = devNorriRiaGetRefEntity.getNorriRia();
        for (NorriRia norriRiaList : devNorriRia.getNorriRiaList()) {
            for (NorriRiaPattern norriRiaPattern : norriRiaList.getPatternList()) {
                // Mode is a nullable Integer, so each test checks for null first. This 5-to-8
                // mapping applies to every device type.
                if (norriRiaPattern.getMode() != null && 5 == norriRiaPattern.getMode()) {
                    norriRiaPattern.setMode(8);
                }
                if (!("4".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType()) || "8".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType())
                  || "5".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType()) || "9".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType())
                  || "6".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType()) || "10".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType()))) {
                    // For these types 6 becomes 10, the reverse of convertPatternMode's 10-to-6.
                    if (norriRiaPattern.getMode() != null && 6 == norriRiaPattern.getMode()) {
                        norriRiaPattern.setMode(10);
                    }
                    // These are exact float comparisons: only 8.0 or 10.0 switch the mode,
                    // overwriting what the earlier steps set. Example: mode 3 at 10.0 becomes 5
                    // with summerHouse 1, or 9 with summerHouse 3.
                    if (norriRiaPattern.getTemperature() != null && (norriRiaPattern.getTemperature() - 8.0f == 0 || norriRiaPattern.getTemperature() - 10.0f == 0) && 1 == deviceStatusEntity.getSummerHouse()){
                        norriRiaPattern.setMode(5);
                    }
                    if (norriRiaPattern.getTemperature() != null && (norriRiaPattern.getTemperature() - 8.0f == 0 || norriRiaPattern.getTemperature() - 10.0f == 0) && 3 == deviceStatusEntity.getSummerHouse()){
                        norriRiaPattern.setMode(9);
                    }
                    // summerHouse 2 accepts the whole range 8.0 to 15.0 inclusive, e.g. 12.5 gives
                    // mode 6.
                    if (norriRiaPattern.getTemperature() != null && norriRiaPattern.getTemperature() - 8.0f >= 0 && norriRiaPattern.getTemperature() - 15.0f <= 0 && 2 == deviceStatusEntity.getSummerHouse()) {
                        norriRiaPattern.setMode(6);
                    }
                    // When summerHouse is not 1, 2 or 3, temperatures below 16 are raised to 16.0,
                    // e.g. 10.0 becomes 16.0 while the mode stays.
                    if (1 != deviceStatusEntity.getSummerHouse() && 2 != deviceStatusEntity.getSummerHouse() && 3 != deviceStatusEntity.getSummerHouse()) {
                        if (norriRiaPattern.getTemperature() != null && norriRiaPattern.getTemperature() < 16) {
                            norriRiaPattern.setTemperature(16.0f);
                        }
                    }
                }

                if (norriRiaPattern.getMode() != null && norriRiaPattern.getMode() == 0) {
                    // A null iAuto or the value -255 is treated as 0, so only an explicit 2
                    // counts.
                    int iAutoMode = norriRiaPattern.getIAuto() != null && norriRiaPattern.getIAuto() != -255 ? norriRiaPattern.getIAuto() : 0;
                    // Mode 0 becomes 7 in three cases: auto availability is 1 and the device lacks
                    // auto mode; availability is 1, the device has auto mode and iAuto is 2; or
                    // availability is 0 and iAuto is 2. Example: availability 1, autoMode true and
                    // iAuto 1 leave mode 0.
                    if (devNorriRia.getModeAvlList().getAutoMode() == 1) {
                        if (deviceStatusEntity.getAutoMode()) {
                            if (deviceStatusEntity.getAutoMode() && iAutoMode == 2) {
                                norriRiaPattern.setMode(7);
                            }
                        } else {
                            norriRiaPattern.setMode(7);
                        }
                    } else if (devNorriRia.getModeAvlList().getAutoMode() == 0 && iAutoMode == 2) {
                        norriRiaPattern.setMode(7);
                    }
                }

                // Only device types 6 and 10 get zone rebuilding. Every other type moves on to the
                // next pattern here.
                if (!"6".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType())) {
                    if (!"10".equals(devNorriRiaGetRefEntity.getDevice().getDeviceType())) {
                        continue;
                    }
                }
                List<NorriRiaZoneParameter> weeklyZoneParameters = norriRiaPattern.getZoneParameters();
                if (null == weeklyZoneParameters) {
                    continue;
                }
                // Rebuilds the zone list in the device's zone order. Each device zone takes every
                // pattern entry with the same id, or, when none matches, a new entry built from
                // the zone's id and on/off state. Entries for zones the device does not report are
                // dropped, and a device without zone data yields an empty list.
                List<NorriRiaZoneParameter> list = new ArrayList<>();
                List<ZoneStatusEntity> zoneStatusEntityList = null != deviceStatusEntity.getParameters().getZoneParameters() ? deviceStatusEntity.getParameters().getZoneParameters() : new ArrayList<>();
                for (ZoneStatusEntity zoneInfo : zoneStatusEntityList) {
                    boolean zoneToAdd = false;
                    for (NorriRiaZoneParameter parameter : weeklyZoneParameters) {
                        if (zoneInfo.getZoneId() == parameter.getZoneId()) {
                            list.add(parameter);
                            zoneToAdd = true;
                        }
                    }
                    if (!zoneToAdd) {
                        list.add(new NorriRiaZoneParameter(zoneInfo.getZoneId(), zoneInfo.getZoneOnOff()));
                    }
                }
                norriRiaPattern.setZoneParameters(list);
            }
        }
        return devNorriRiaGetRefEntity;
    }

    /**
     * Asks CredentialManager to save a password under an id from buildCredentialId. Below API 34
     * it calls onResult(null) at once and saves nothing. Otherwise the save runs asynchronously,
     * and its error or response is forwarded to the caller's callback.
     */
    public static void createPasswordCredential(String pRacId, String pMail, String pAnacondaPass, Context context, CredentialManagerCallback pResultCallback) {

        int API_LEVEL = Build.VERSION.SDK_INT;
        final int API_LEVEL_13 = 34;
        if (API_LEVEL < API_LEVEL_13) {
            pResultCallback.onResult(null);
            return;
        }

        String id = buildCredentialId(pRacId, pMail);

        CreatePasswordRequest passwordRequest = new CreatePasswordRequest(id, pAnacondaPass);

        CredentialManager credentialManager = CredentialManager.create(context);
        credentialManager.createCredentialAsync(context,
                passwordRequest,
                new CancellationSignal(),
                new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        AppLogger.logDebug(TAG, "createCredentialAsync\u3000execute");
                        pResultCallback.onResult(runnable);
                    }
                },
                new CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>() {
                    @Override
                    public void onError(CreateCredentialException e) {
                        AppLogger.logDebug(TAG, "createCredentialAsync\u3000onError");
                        pResultCallback.onError(e);
                    }

                    @Override
                    public void onResult(CreateCredentialResponse result) {
                        AppLogger.logDebug(TAG, "createCredentialAsync\u3000onResult");
                        pResultCallback.onResult(result);
                    }
                });
    }

    /**
     * Keeps at most the last four characters of the mail, e.g. ("R1", "abcdefg") gives "R1_defg".
     * A mail of four characters or fewer is used whole, and a null mail throws.
     */
    private static String buildCredentialId(String pRacId, String pMail) {
        String randomValue;

        final int MAX_LENGTH = 4;

        if (pMail.length() > MAX_LENGTH) {
            randomValue = pMail.substring(pMail.length() - MAX_LENGTH);
        } else {
            randomValue = pMail;
        }
        String id = pRacId + "_" + randomValue;

        return id;
    }

    /**
     * Maps a control request's operation mode back from the extended numbers, in place, and
     * returns the same object. A null mode leaves it untouched. 5, 9 and 6 become 3 with fan speed
     * 5 only when summerHouse is 1, 3 or 2 respectively. 7 becomes 0 with fan 0 and iAuto 2 when
     * iAutoX is set, 8 becomes 5 with the standalone flag, and 10 always becomes 6.
     */
    public static DeviceStatusControl convertControlModes(DeviceStatusControl deviceStatusControl) {
        if (null == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            return deviceStatusControl;
        }
        if (1 == deviceStatusControl.getSummerHouse() && 5 == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(3);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(5);
        }

        if (3 == deviceStatusControl.getSummerHouse() && 9 == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(3);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(5);
        }

        if (2 == deviceStatusControl.getSummerHouse() && 6 == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(3);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(5);
        }
        if (deviceStatusControl.getiAutoX() && 7 == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(0);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(0);
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(2);
        }


        // This test runs after the 5-to-3 test, so an 8 turned into 5 here stays 5 even when
        // summerHouse is 1.
        if (deviceStatusControl.isNanoEStandAlone() && 8 == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(5);
        }

        // 10 is mapped last and without condition, after the 6-to-3 test, so it ends as 6 whatever
        // summerHouse is.
        if (10 == deviceStatusControl.getDeviceStatusControlBody().getParameters().getOperationMode()) {
            deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(6);
        }
        return deviceStatusControl;
    }

    /**
     * Walks the view tree depth-first. Every TextView, including subclasses such as Button and
     * EditText, gets the typeface. Other ViewGroups are descended into, and plain views are left
     * alone.
     */
    public static void applyTypefaceRecursively(ViewGroup viewGroup, Typeface typeface) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setTypeface(typeface);
            } else if (childView instanceof ViewGroup) {
                applyTypefaceRecursively((ViewGroup) childView, typeface);
            }
        }
    }

    /**
     * Only step 0 acts. It looks up the stored default for this device id and the current
     * operation mode, and when the stored mode is 1 with a fan speed, copies that speed into both
     * the status and the control body so display and request agree. A missing default, or any
     * other step, changes nothing.
     */
    public static void applyVentilatorDefaultMode(int applyStep, Context context, String id, VentilatorDeviceStatusEntity deviceStatus, VentilatorDeviceStatusControl deviceStatusControl) {
        switch (applyStep) {
            case 0:
                int operationMode = deviceStatus.getParameters().getOperationMode();
                VentilatorDefaultModeDao defaultModeDao = new VentilatorDefaultModeDao(context);
                VentilatorDefaultModeEntity defaultModeEntity = defaultModeDao.getDefaultMode(id, operationMode);
                if (null == defaultModeEntity) {
                    break;
                }
                if (defaultModeEntity.getMODE() == 1) {
                    if (null != defaultModeEntity.getFAN_SPEED()) {
                        deviceStatus.getParameters().setFanSpeed(defaultModeEntity.getFAN_SPEED());
                        deviceStatusControl.getVentilatorDeviceStatusControlBody().getParameters().setFanSpeed(defaultModeEntity.getFAN_SPEED());
                    }
                }
                break;
        }
    }

    public static int spToPx(float sp) {
        // Uses the system resources' display metrics, so no Context is needed. The cast truncates,
        // e.g. 10.9 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Fills in settings selected by applyStep, writing each value to both the status and the
     * control body so the screen and the request match. Step 0 applies the stored default for the
     * current operation mode, then per-mode fixes. Steps 1 to 4 adjust econavi, fan-auto, eco-mode
     * and iAuto from values already in the status. Step 0 reads the device type from the control
     * object, while the deviceType argument is used only by step 2.
     */
    public static void applyDefaultModes(int applyStep, Context context, String id, String deviceType, DeviceStatusEntity deviceStatus, DeviceStatusControl deviceStatusControl) {
        switch (applyStep) {
            case 0:
                int operationMode = deviceStatus.getParameters().getOperationMode();
                DefaultModeDao defaultModeDao = new DefaultModeDao(context);
                // Device types 4, 5, 6, 8, 9 and 10 set the DAO's setUseTypeOneDefaults flag. The
                // flag must be set before getDefaultMode, and the same type set later picks 24
                // rather than 27 degrees.
                if ("4".equals(deviceStatusControl.getDeviceType()) || "8".equals(deviceStatusControl.getDeviceType())
                 || "5".equals(deviceStatusControl.getDeviceType()) || "9".equals(deviceStatusControl.getDeviceType())
                 || "6".equals(deviceStatusControl.getDeviceType()) || "10".equals(deviceStatusControl.getDeviceType())) {
                    defaultModeDao.setUseTypeOneDefaults(true);
                } else {
                    defaultModeDao.setUseTypeOneDefaults(false);
                }
                DefaultModeEntity defaultModeEntity = defaultModeDao.getDefaultMode(id, operationMode);

                if (null != defaultModeEntity) {
                    deviceStatus.getParameters().setTemperatureSet(defaultModeEntity.getTEMP());
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setOperationMode(operationMode);
                    // A stored -1.0 goes to the request as a null temperature, while the status
                    // above keeps -1.0.
                    if (defaultModeEntity.getTEMP() != -1.0f) {
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(defaultModeEntity.getTEMP());
                    } else {
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(null);
                    }

                    // Fan speed is copied only when the stored value is non-null. Otherwise both
                    // objects keep their current speeds.
                    if (null != defaultModeEntity.getWIND()) {
                        deviceStatus.getParameters().setFanSpeed(defaultModeEntity.getWIND());
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(defaultModeEntity.getWIND());
                    }
                }

                // The per-mode fixes run whether or not a stored default was found, and several of
                // them overwrite values just copied from it.
                switch (operationMode) {
                    case 0:
                    case 3:
                        // A non-zero iAuto in the status makes the request send iAuto 1. The
                        // status value itself is left as it is.
                        if (deviceStatus.getParameters().getIAuto() != 0) {
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                        }
                        break;
                    case 1:
                        if (deviceStatus.getParameters().getIAuto() != 0) {
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                        }
                        break;
                    case 2:
                        if (deviceStatus.getParameters().getIAuto() != 0) {
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                        }
                        break;
                    // Mode 4 ignores the stored temperature. It uses 24.0 for device types 4, 5,
                    // 6, 8, 9 and 10 and 27.0 for others, and only the latter also send iAuto 1.
                    case 4:
                        if ("4".equals(deviceStatusControl.getDeviceType()) || "8".equals(deviceStatusControl.getDeviceType())
                         || "5".equals(deviceStatusControl.getDeviceType()) || "9".equals(deviceStatusControl.getDeviceType())
                         || "6".equals(deviceStatusControl.getDeviceType()) || "10".equals(deviceStatusControl.getDeviceType())) {
                            deviceStatus.getParameters().setTemperatureSet(24.0f);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(24.0f); //fix default value of temperature
                        } else {
                            deviceStatus.getParameters().setTemperatureSet(27.0f);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(27.0f); //fix default value of temperature
                            if (deviceStatus.getParameters().getIAuto() != 0) {
                                deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                            }
                        }
                        // Exactly one eco field is set to 1: eco function data when it is
                        // non-zero, otherwise econavi.
                        if (deviceStatus.getParameters().getEcoFunctionData() != 0) {
                            deviceStatus.getParameters().setEcoFunctionData(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                        } else {
                            deviceStatus.getParameters().setEcoNavi(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                        }

                        // Only the status records lastSettingMode 1. convertModeForDevice later
                        // needs this value to be 2 before it turns mode 4 into 8.
                        deviceStatus.getParameters().setLastSettingMode(1);
                        break;
                    // Eco function data takes priority. Econavi is set to 1 only if it is already
                    // non-zero, so when both are 0 neither changes. Eco mode is always cleared to
                    // 0.
                    case 5:
                    case 6:
                    case 9:
                        if (deviceStatus.getParameters().getEcoFunctionData() != 0) {
                            deviceStatus.getParameters().setEcoFunctionData(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                        } else if (deviceStatus.getParameters().getEcoNavi() != 0) {
                            deviceStatus.getParameters().setEcoNavi(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                        }

                        if (deviceStatus.getParameters().getIAuto() != 0) {
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                        }
                        deviceStatus.getParameters().setEcoMode(0);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                        break;
                    // The status gets iAuto 2, and both sides get fan speed 0. The request's iAuto
                    // is not written here.
                    case 7:
                        deviceStatus.getParameters().setIAuto(2);
                        deviceStatus.getParameters().setFanSpeed(0);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(0);
                        if (deviceStatus.getParameters().getEcoFunctionData() != 0) {
                            deviceStatus.getParameters().setEcoFunctionData(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                        } else {
                            deviceStatus.getParameters().setEcoNavi(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                        }
                        deviceStatus.getParameters().setEcoMode(0);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                        break;
                    // Uses the same temperature choice as mode 4, plus nanoe 4 on both sides. For
                    // types outside 4, 5, 6, 8, 9 and 10, eco mode is cleared unless it is 2, and
                    // a non-zero iAuto makes the request send 1.
                    case 8:
                        if ("4".equals(deviceStatusControl.getDeviceType()) || "8".equals(deviceStatusControl.getDeviceType())
                         || "5".equals(deviceStatusControl.getDeviceType()) || "9".equals(deviceStatusControl.getDeviceType())
                         || "6".equals(deviceStatusControl.getDeviceType()) || "10".equals(deviceStatusControl.getDeviceType())) {
                            deviceStatus.getParameters().setTemperatureSet(24.0f); //fix default value of temperature
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(24.0f); //fix default value of temperature
                        } else {
                            deviceStatus.getParameters().setTemperatureSet(27.0f); //fix default value of temperature
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(27.0f); //fix default value of temperature
                        }
                        if (deviceStatus.getParameters().getEcoFunctionData() != 0) {
                            deviceStatus.getParameters().setEcoFunctionData(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                        } else {
                            deviceStatus.getParameters().setEcoNavi(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                        }

                        if (!("4".equals(deviceStatusControl.getDeviceType()) || "8".equals(deviceStatusControl.getDeviceType())
                                || "5".equals(deviceStatusControl.getDeviceType()) || "9".equals(deviceStatusControl.getDeviceType())
                                || "6".equals(deviceStatusControl.getDeviceType()) || "10".equals(deviceStatusControl.getDeviceType()))) {
                            if (deviceStatus.getParameters().getEcoMode().intValue() != 2) {
                                deviceStatus.getParameters().setEcoMode(0);
                                deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                            }
                            if (deviceStatus.getParameters().getIAuto() != 0) {
                                deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                            }
                        }
                        deviceStatus.getParameters().setNanoe(4);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                        break;
                    // Temperature and fan speed both become 0 and nanoe becomes 4. Econavi, eco
                    // function data and iAuto are each set to 1 only if already non-zero, and eco
                    // mode 0 goes to the request only.
                    case 10:
                        deviceStatus.getParameters().setTemperatureSet(0.0f);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setTemperatureSet(0.0f);
                        deviceStatus.getParameters().setFanSpeed(0);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanSpeed(0);
                        deviceStatus.getParameters().setNanoe(4);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setNanoe(4);
                        if (deviceStatus.getParameters().getEcoNavi() != 0) {
                            deviceStatus.getParameters().setEcoNavi(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                        }
                        if (deviceStatus.getParameters().getEcoFunctionData() != 0) {
                            deviceStatus.getParameters().setEcoFunctionData(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                        }
                        if (deviceStatus.getParameters().getIAuto() != 0) {
                            deviceStatus.getParameters().setIAuto(1);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                        }
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                        break;
                    default:
                    {
                        break;
                    }
                }
                break;
            case 1:
                // Fan-auto mode 1 or 2 sets econavi to 1 on both sides. Other values leave it
                // unchanged.
                if (1 == deviceStatus.getParameters().getFanAutoMode() || 2 == deviceStatus.getParameters().getFanAutoMode()) {
                    deviceStatus.getParameters().setEcoNavi(1);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                }
                break;
            case 2:
                // Applies only when econavi is 2. Device type "7" gets airSwingUD 5. Other types
                // map fan-auto 0 or 2 to 0 and 1 or 3 to 3, and since the first test runs first, a
                // 2 becomes 0 and then fails the second. Eco mode is then cleared, and a non-zero
                // iAuto becomes 1.
                if (2 == deviceStatus.getParameters().getEcoNavi()) {
                    if (deviceType.equals("7")) {
                        deviceStatus.getParameters().setAirSwingUD(5);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setAirSwingUD(5);
                    } else {
                        if (deviceStatus.getParameters().getFanAutoMode() == 0 || 2 == deviceStatus.getParameters().getFanAutoMode()) {
                            deviceStatus.getParameters().setFanAutoMode(0);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(0);
                        }
                        
                        if (1 == deviceStatus.getParameters().getFanAutoMode() || 3 == deviceStatus.getParameters().getFanAutoMode()) {
                            deviceStatus.getParameters().setFanAutoMode(3);
                            deviceStatusControl.getDeviceStatusControlBody().getParameters().setFanAutoMode(3);
                        }
                    }

                    deviceStatus.getParameters().setEcoMode(0);
                    deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                    if (deviceStatus.getParameters().getIAuto() != 0) {
                        deviceStatus.getParameters().setIAuto(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                    }
                }
                break;
            case 3:
                // Applies only when eco mode is non-zero. Eco mode 1 with non-zero eco function
                // data sets eco function data to 1, and every other non-zero case sets econavi to
                // 1, e.g. eco mode 2 always sets econavi.
                if (deviceStatus.getParameters().getEcoMode().intValue() != 0) {
                    if (deviceStatus.getParameters().getEcoFunctionData() != 0 && 1 == deviceStatus.getParameters().getEcoMode().intValue()) {
                        deviceStatus.getParameters().setEcoFunctionData(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoFunctionData(1);
                    } else {
                        deviceStatus.getParameters().setEcoNavi(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoNavi(1);
                    }
                    if (deviceStatus.getParameters().getIAuto() != 0) {
                        deviceStatus.getParameters().setIAuto(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                    }
                }
                break;
            case 4:
                // Applies only when eco function data is 2. Eco mode 1 is cleared to 0 while other
                // values stay, and a non-zero iAuto becomes 1.
                if(2 == deviceStatus.getParameters().getEcoFunctionData()) {
                    if (deviceStatus.getParameters().getEcoMode().intValue() == 1) {
                        deviceStatus.getParameters().setEcoMode(0);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setEcoMode(0);
                    }
                    if (deviceStatus.getParameters().getIAuto() != 0) {
                        deviceStatus.getParameters().setIAuto(1);
                        deviceStatusControl.getDeviceStatusControlBody().getParameters().setIAuto(1);
                    }
                }
                break;
        }
    }

    /**
     * Applies the style, and the color when one is given, from the first index of prefix up to the
     * end of the first index of suffix. Example: "Tap [here] now" with "[" and "]" spans 4 to 10,
     * covering "[here]". Both markers must be present, with prefix first, for the range to be
     * valid.
     */
    public static SpannableString createStyledSpan(String should, String prefix, String suffix, StyleSpan styleSpan, ForegroundColorSpan colorSpan) {
        SpannableString spannable = new SpannableString(should);
        int flag = 0;
        spannable.setSpan(null, 0, should.length(), flag);
        int end = should.indexOf(suffix) + suffix.length();
        spannable.setSpan(styleSpan, should.indexOf(prefix), end, flag);
        if(colorSpan != null) {
            spannable.setSpan(colorSpan, should.indexOf(prefix), end, flag);
        }
        return spannable;
    }

    /**
     * Rewrites the status's operation mode in place and returns the same object. Device types
     * other than 4, 5, 6, 8, 9, 10 and 101 go through the temperature, summerHouse, mode-4 and
     * mode-0 rules in order, and each rule can overwrite the previous one. Every type except 101
     * can then still turn mode 4 into 8.
     */
    public static DeviceStatusEntity convertModeForDevice(DeviceStatusEntity deviceStatusEntity, String deviceType) {
        // The temperature is read once, before any change, so every rule below sees the original
        // value.
        float temperatureSet = deviceStatusEntity.getParameters().getTemperatureSet();
        if (!"4".equals(deviceType) && !"8".equals(deviceType) && !"101".equals(deviceType)
         && !"5".equals(deviceType) && !"9".equals(deviceType)
         && !"6".equals(deviceType) && !"10".equals(deviceType)) {
            // Example for type "1" with summerHouse 2, mode 3 and 12.0 degrees: neither the
            // 6-to-10 rule nor the 8-or-10-degree rules apply, but the 8 to 15 range does, so the
            // mode becomes 6.
            if(6 == deviceStatusEntity.getParameters().getOperationMode()) {
                deviceStatusEntity.getParameters().setOperationMode(10);
            }
            if (temperatureSet - 8.0f == 0 || temperatureSet - 10.0f == 0) {
                if (1 == deviceStatusEntity.getSummerHouse()) {
                    deviceStatusEntity.getParameters().setOperationMode(5);
                }
            }
            if (temperatureSet - 8.0f == 0 || temperatureSet - 10.0f == 0) {
                if (3 == deviceStatusEntity.getSummerHouse()) {
                    deviceStatusEntity.getParameters().setOperationMode(9);
                }
            }
            if ((temperatureSet - 8.0f >= 0 && (temperatureSet - 15.0f <= 0))) {
                if (2 == deviceStatusEntity.getSummerHouse()) {
                    deviceStatusEntity.getParameters().setOperationMode(6);
                }
            }
            // Mode 4 becomes 8 when nanoe runs standalone, the last setting mode is 2 and nanoe is
            // active. Otherwise lastSettingMode is reset to 1, which also stops the later non-101
            // test from converting it.
            if (4 == (deviceStatusEntity.getParameters().getOperationMode())) {
                if (deviceStatusEntity.getNanoeStandAlone() && 2 == deviceStatusEntity.getParameters().getLastSettingMode()
                        && CommonUtils.isNanoeActive(deviceStatusEntity.getParameters().getNanoe())) {
                    deviceStatusEntity.getParameters().setOperationMode(8);
                } else {
                    deviceStatusEntity.getParameters().setLastSettingMode(1);
                }
            }
            // Same mode-0 rule as in convertNorriRiaModes, but iAuto is read directly, without
            // treating -255 as 0.
            if (0 == deviceStatusEntity.getParameters().getOperationMode()) {
                if (deviceStatusEntity.getModeAvlList().getAutoMode() == 1) {
                    if (deviceStatusEntity.getAutoMode()) {
                        if (deviceStatusEntity.getAutoMode() && deviceStatusEntity.getParameters().getIAuto() == 2) {
                            deviceStatusEntity.getParameters().setOperationMode(7);
                        }
                    } else {
                        deviceStatusEntity.getParameters().setOperationMode(7);
                    }
                } else if (deviceStatusEntity.getModeAvlList().getAutoMode() == 0) {
                    if (deviceStatusEntity.getParameters().getIAuto() == 2) {
                        deviceStatusEntity.getParameters().setOperationMode(7);
                    }
                }
            }
        }
        // For types 4, 5, 6, 8, 9 and 10 this is the only rule applied. For the other types it
        // repeats the test above.
        if (!"101".equals(deviceType)) {
            if (4 == (deviceStatusEntity.getParameters().getOperationMode())) {
                if (deviceStatusEntity.getNanoeStandAlone() && 2 == deviceStatusEntity.getParameters().getLastSettingMode()) {
                    if (CommonUtils.isNanoeActive(deviceStatusEntity.getParameters().getNanoe())) {
                        deviceStatusEntity.getParameters().setOperationMode(8);
                    }
                }
            }
        }
        return deviceStatusEntity;
    }

    /**
     * Prefixes each backslash, "=" and "&" with a backslash. Backslashes are doubled first, so the
     * ones added for "=" and "&" are not doubled again. Example: a=b\c becomes a\=b\\c. A null
     * argument returns null.
     */
    public static String escapeParam(String param) {
        if (param == null) {
            return null;
        }
        if (param.contains("\\")) {
            param = param.replace("\\", "\\\\");
        }
        if (param.contains("=")) {
            param = param.replace("=", "\\=");
        }
        if (param.contains("&")) {
            param = param.replace("&", "\\&");
        }
        return param;
    }


    /**
     * Applies the status mode rewrite to every device in every group, in place, and returns the
     * same list. Type "2" devices are skipped, and types 4, 5, 6, 8, 9, 10, 11 and 101 skip the
     * main rules. The remaining devices follow convertModeForDevice's rules plus one that turns
     * mode 1 into 10, and every type except 101 then gets the mode-4-to-8 test.
     */
    public static GroupListEntity convertGroupModes(GroupListEntity groupList) {
        for (GroupEntity group : groupList.getGroupList()) {
            // Each pairing contributes two entries, ahead of the group's own device list.
            ArrayList<DeviceIdEntity> pairingDevices = getDevicesInGroup(group);
            for (DeviceIdEntity device : pairingDevices) {
                if ("2".equals(device.getDeviceType())) {
                    continue;
                }
                if (!"4".equals(device.getDeviceType()) && !"8".equals(device.getDeviceType())
                 && !"101".equals(device.getDeviceType()) && !"5".equals(device.getDeviceType())
                 && !"9".equals(device.getDeviceType()) && !"11".equals(device.getDeviceType())
                 && !"6".equals(device.getDeviceType()) && !"10".equals(device.getDeviceType())) {
                    if (6 == device.getParameters().getOperationMode()) {
                        device.getParameters().setOperationMode(10);
                    }
                    // Read once and reused, so later mode changes do not affect which temperature
                    // rules apply.
                    float temperatureSet = device.getParameters().getTemperatureSet();
                    if (temperatureSet - 8.0f == 0 || temperatureSet - 10.0f == 0) {
                        if (1 == device.getSummerHouse()) {
                            device.getParameters().setOperationMode(5);
                        }
                    }
                    if (temperatureSet - 8.0f == 0 || temperatureSet - 10.0f == 0) {
                        if (3 == device.getSummerHouse()) {
                            device.getParameters().setOperationMode(9);
                        }
                    }
                    if ((temperatureSet - 8.0f >= 0 && (temperatureSet - 15.0f <= 0))) {
                        if (2 == device.getSummerHouse()) {
                            device.getParameters().setOperationMode(6);
                        }
                    }
                    // Here a mode 4 that fails the conditions is left as it is, whereas
                    // convertModeForDevice resets lastSettingMode to 1.
                    if (4 == (device.getParameters().getOperationMode())) {
                        if (device.getNanoeStandAlone() && 2 == device.getParameters().getLastSettingMode().intValue()) {
                            if (CommonUtils.isNanoeActive(device.getParameters().getNanoe())) {
                                device.getParameters().setOperationMode(8);
                            }
                        }
                    }
                    if (0 == device.getParameters().getOperationMode()) {
                        if (device.getModeAvlList().getAutoMode() == 1) {
                            if (device.getAutoMode()) {
                                if (device.getAutoMode() && device.getParameters().getiAuto() == 2) {
                                    device.getParameters().setOperationMode(7);
                                }
                            } else {
                                device.getParameters().setOperationMode(7);
                            }
                        } else if (device.getModeAvlList().getAutoMode() == 0) {
                            if (device.getParameters().getiAuto() == 2) {
                                device.getParameters().setOperationMode(7);
                            }
                        }
                    }
                    // Mode 1 with temperature 0, fan speed 0 and active nanoe becomes 10, e.g.
                    // mode 1 at 0 degrees with fan 0 and nanoe 3.
                    if (1 == device.getParameters().getOperationMode() && !device.getDeviceType().equals("4") && !device.getDeviceType().equals("8") && !device.getDeviceType().equals("5") && !device.getDeviceType().equals("9") && !device.getDeviceType().equals("6") && !device.getDeviceType().equals("10")) {
                        if (0 == device.getParameters().getTemperatureSet() && 0 == device.getParameters().getFanSpeed()) {
                            if (CommonUtils.isNanoeActive(device.getParameters().getNanoe())) {
                                device.getParameters().setOperationMode(10);
                            }
                        }
                    }
                }
                if (!"101".equals(device.getDeviceType())) {
                    if (4 == (device.getParameters().getOperationMode())) {
                        if (device.getNanoeStandAlone() && 2 == device.getParameters().getLastSettingMode().intValue()) {
                            if (CommonUtils.isNanoeActive(device.getParameters().getNanoe())) {
                                device.getParameters().setOperationMode(8);
                            }
                        }
                    }
                }
            }
        }
        return groupList;
    }


    /**
     * Reverses escapeParam for ordinary input: a\=b\\c gives a=b\c. Escaped "=" and "&" are
     * restored before doubled backslashes are collapsed.
     */
    public static String unescapeParam(String param) {
        if (param == null) {
            return null;
        }
        if (param.contains("\\=")) {
            param = param.replace("\\=", "=");
        }
        if (param.contains("\\&")) {
            param = param.replace("\\&", "&");
        }
        if (param.contains("\\\\")) {
            param = param.replace("\\\\", "\\");
        }
        return param;
    }

    public static VentilatorNorriRiaPattern clearFanSpeedIfNotManual(VentilatorNorriRiaPattern pattern, VentilatorDeviceStatusEntity ventilatorDevSts) {
        // Any operation mode other than 1 gets a null fan speed, while mode 1 keeps its value. A
        // null operation mode throws on intValue.
        if (1 != pattern.getOperationMode().intValue()) {
            pattern.setFanSpeed(null);
        }
        return pattern;
    }

    public static void requestStoragePermission(Activity activity) {

        // Only the write permission is checked, but read and write are both requested with request
        // code 1. The result arrives in the activity's onRequestPermissionsResult, and nothing is
        // requested when write is already granted.
        int storagePermissionWrite = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermissionWrite != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    /**
     * Initialized when the class loads, so it is ready before requestStoragePermission runs even
     * though it is declared after it.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Maps a timer pattern from the extended mode numbers back, in place, and returns it. This
     * reverses convertNorriRiaModes. The tests run in order on the current mode, so each test sees
     * the rewrites made by the ones before it.
     */
    public static NorriRiaPattern convertPatternMode(NorriRiaPattern pattern, DeviceStatusEntity deviceStatusEntity) {
        // Unlike convertControlModes, 5, 9 and 6 become 3 with fan 5 whatever summerHouse is.
        if (5 == pattern.getMode() ) {
            pattern.setMode(3);
            pattern.setFanSpeed(5);
        }
        if (9 == (pattern.getMode()) ) {
            pattern.setMode(3);
            pattern.setFanSpeed(5);
        }
        if (6 == (pattern.getMode()) ) {
            pattern.setMode(3);
            pattern.setFanSpeed(5);
        }
        // Every mode other than 7 gets iAuto 1, including a 3 just produced above. Mode 7 becomes
        // 0 with fan 0 and iAuto 2.
        if (7 == (pattern.getMode()) ) {
            pattern.setMode(0);
            pattern.setFanSpeed(0);
            pattern.setIAuto(2);
        }else {
            pattern.setIAuto(1);
        }
        // Runs after the test for 5, so 8 ends as 5, with nanoe 4 and no fan speed.
        if (8 == (pattern.getMode()) ) {
            pattern.setMode(5);
            pattern.setNanoe(4);
            pattern.setFanSpeed(null);
        }
        // Runs after the test for 6, so 10 ends as 6, with temperature 0, nanoe 4 and fan 0.
        // Econavi 1 is written when the device's econavi is non-zero, and eco mode is cleared when
        // powerful or quiet mode is on.
        if (10 == (pattern.getMode()) ) {
            pattern.setMode(6);
            pattern.setTemperature(0.0f);
            pattern.setNanoe(4);
            pattern.setFanSpeed(0);
            if (0 != deviceStatusEntity.getParameters().getEcoNavi()) {
                pattern.setEcoNavi(1);
            }

            if (deviceStatusEntity.getPowerfulMode() || deviceStatusEntity.getQuietMode()) {
                pattern.setEcoMode(0);
            }
        }
        return pattern;
    }

    public static void applyVentilatorPatternDefault(Context context, String id, int applyStep, VentilatorNorriRiaPattern pattern, String deviceId) {
        // applyStep serves as the operation mode for the lookup. When a stored default exists, the
        // pattern takes that mode, and mode 1 takes the stored fan speed while any other mode gets
        // 0. Without a default the pattern is unchanged.
        VentilatorDefaultModeDao defaultModeDao = new VentilatorDefaultModeDao(context);
        VentilatorDefaultModeEntity defaultModeEntity = defaultModeDao.getDefaultMode(id, applyStep);
        if (null != defaultModeEntity) {
            pattern.setOperationMode(applyStep);
            if (applyStep == 1) {
                pattern.setFanSpeed(defaultModeEntity.getFAN_SPEED());
            } else {
                pattern.setFanSpeed(0);
            }
        }
    }


    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver,
                                                IntentFilter intentFilter) {
        // From API 33 the receiver is registered with flag 4, the value of
        // Context.RECEIVER_NOT_EXPORTED, so other apps cannot send to it. Older versions use the
        // two-argument call. Returns what registerReceiver returns: the first matching sticky
        // intent, or null.
        int TIRAMISU = 33;
        if (Build.VERSION.SDK_INT >= TIRAMISU) {
            final int RECEIVER_NOT_EXPORTED = 4;
            return context.registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            return context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void applyPatternDefault(Context context, String id, int applyStep, NorriRiaPattern pattern, boolean isPatternIdPresent, String deviceType) {
        // A stored default, looked up with the same device-type flag as applyDefaultModes,
        // supplies the mode and the temperature, where -1.0 means none. The switch then sets
        // iAuto, eco, nanoe and fan fields for each mode, and overwrites the temperature for modes
        // 4 and 8. iAuto 1 is written only when isPatternIdPresent is true, while mode 7 always
        // gets 2.
        DefaultModeDao defaultModeDao = new DefaultModeDao(context);

        if ("4".equals(deviceType) || "8".equals(deviceType)
         || "5".equals(deviceType) || "9".equals(deviceType)
         || "6".equals(deviceType) || "10".equals(deviceType)) {
            defaultModeDao.setUseTypeOneDefaults(true);
        } else {
            defaultModeDao.setUseTypeOneDefaults(false);
        }

        DefaultModeEntity defaultModeEntity = defaultModeDao.getDefaultMode(id, applyStep);

        if (null != defaultModeEntity) {
            pattern.setMode(applyStep);
            if (defaultModeEntity.getTEMP() != -1.0f) {
                pattern.setTemperature(defaultModeEntity.getTEMP());
            } else {
                pattern.setTemperature(null);
            }
        }

        switch (applyStep) {
            case 0:
            case 1:
            case 2:
            case 3:

                // Modes 0 to 3 clear eco mode, econavi, nanoe and fan speed, so none of them is
                // sent for these modes.
                if (isPatternIdPresent) {
                    pattern.setIAuto(1);
                }
                pattern.setEcoMode(null);
                pattern.setEcoNavi(null);
                pattern.setNanoe(null);
                pattern.setFanSpeed(null);

                break;
            case 4:
                // Mode 4 fixes the temperature at 24.0 or 27.0 by device type, as
                // applyDefaultModes does, sets econavi 1 and clears the other fields.
                if ("4".equals(deviceType) || "8".equals(deviceType)
                 || "5".equals(deviceType) || "9".equals(deviceType)
                 || "6".equals(deviceType) || "10".equals(deviceType)) {
                    pattern.setTemperature(24.0f); //fix default value of temperature
                } else {
                    pattern.setTemperature(27.0f); //fix default value of temperature
                }
                if (isPatternIdPresent) {
                    pattern.setIAuto(1);
                }

                pattern.setEcoNavi(1);
                pattern.setEcoMode(null);
                pattern.setNanoe(null);
                pattern.setFanSpeed(null);
                break;
            case 5:
            case 6:
            case 9:

                // Modes 5, 6 and 9 keep the existing fan speed. Only econavi, eco mode and nanoe
                // are set.
                pattern.setEcoNavi(1);
                if (isPatternIdPresent) {
                    pattern.setIAuto(1);
                }
                pattern.setEcoMode(0);
                pattern.setNanoe(null);

                break;
            case 7: {
                pattern.setIAuto(2);
                pattern.setFanSpeed(0);
                pattern.setEcoNavi(1);
                pattern.setEcoMode(0);
                pattern.setNanoe(null);
            }
            break;
            case 8:
                // Mode 8 uses the same temperature choice as mode 4, and sets nanoe 4 with no fan
                // speed.
                if ("4".equals(deviceType) || "8".equals(deviceType)
                 || "5".equals(deviceType) || "9".equals(deviceType)
                 || "6".equals(deviceType) || "10".equals(deviceType)) {
                    pattern.setTemperature(24.0f); //fix default value of temperature
                } else {
                    pattern.setTemperature(27.0f); //fix default value of temperature
                }
                pattern.setEcoNavi(1);
                if (isPatternIdPresent) {
                    pattern.setIAuto(1);
                }
                pattern.setEcoMode(0);
                pattern.setNanoe(4);
                pattern.setFanSpeed(null);
                break;
            default: {
                break;
            }
        }
    }

    public static int dpToPx(float dp) {
        // Same conversion as spToPx for density-independent pixels, e.g. 10 dp at density 2.75
        // gives 27.5, truncated to 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static String formatDateWithMonthsC(long timestamp) {

        // Same steps as formatDateWithMonthsP, with labels from getMonthLabelsC.
        SimpleDateFormat sdf = new SimpleDateFormat("d,MM,H:mm", Locale.getDefault());
        String formattedDate = sdf.format(new Date(timestamp));
        String[] parts = formattedDate.split(",");

        if (3 == parts.length) {
            final int THREE_ITEMS = 12;
            final String[] monthNames = CommonUtils.getMonthLabelsC();
            if (null == monthNames || THREE_ITEMS != monthNames.length) {
                return "";
            }

            int month = Integer.valueOf(parts[1]);
            String formattedMonthName = monthNames[month - 1];
            return parts[0] + "." + formattedMonthName + " " + parts[2];
        } else {
            return "";
        }
    }

    public static String getCurrentDateTime() {
        // Returns the current time in the default time zone as yyyy-MM-dd HH:mm:ss. Locale.US
        // keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        calendar.setTime(currentDate);
        return format.format(calendar.getTime());
    }

    public static String formatDateWithMonthsAlt(long timestamp) {

        // Same steps as formatDateWithMonthsP, with labels from getMonthLabels.
        SimpleDateFormat sdf = new SimpleDateFormat("d,MM,H:mm", Locale.getDefault());
        String formattedDate = sdf.format(new Date(timestamp));
        String[] parts = formattedDate.split(",");
        if (3 == parts.length) {
            final int THREE_ITEMS = 12;
            final String[] monthNames = CommonUtils.getMonthLabels();
            if (null == monthNames || THREE_ITEMS != monthNames.length) {
                return "";
            }

            int month = Integer.valueOf(parts[1]);
            String formattedMonthName = monthNames[month - 1];
            return parts[0] + "." + formattedMonthName + " " + parts[2];
        } else {
            return "";
        }
    }

    private static ArrayList getDevicesInGroup(GroupEntity group) {
        // Builds a new list: first two entries per pairing, rac info then iaq info, then the
        // group's device list in its order.
        ArrayList deviceList = new ArrayList();
        if (null != group.getPairingList() && !group.getPairingList().isEmpty()) {
            for (PairingEntity pairing : group.getPairingList()) {
                deviceList.add(pairing.getRacDeviceInfo());
                deviceList.add(pairing.getIaqDeviceInfo());
            }
        }
        deviceList.addAll(group.getDeviceList());
        return deviceList;
    }

    /**
     * Starts from FAILURE_SERVER_INTERNAL and narrows only for known status and code pairs: (400,
     * 4000/4002/4005) is internal, (401, 4100) is token expired, (500, 5002) is timeout, (500,
     * 5003/5007) is connection error, and (500, 5006) is the adapter result. Every other pair
     * keeps the default, including every 404 and, for example, (400, 4001).
     */
    public static ResultCode toFailureType(int httpStatus, int code) {
        ResultCode resultStatus = ResultCode.FAILURE_SERVER_INTERNAL;
        switch (httpStatus) {
            case 400:
                if (code == 4000 || code == 4002 || code == 4005) {
                    resultStatus = ResultCode.FAILURE_INTERNAL;
                }
                break;

            case 401:
                if (code == 4100) {
                    resultStatus = ResultCode.FAILURE_TOKEN_EXPIRES;
                }
                break;
            case 404:
                break;
            case 500:
                if (code == 5000 || code == 5001 || code == 5004) {
                    resultStatus = ResultCode.FAILURE_SERVER_INTERNAL;
                } else if (code == 5002) {
                    resultStatus = ResultCode.FAILURE_PCPF_TIMEOUT;
                } else if (code == 5003 || code == 5007) {
                    resultStatus = ResultCode.FAILURE_PCPF_CONN_ERR;
                } else if (code == 5006) {
                    resultStatus = ResultCode.FAILURE_ADAPTER_CONN_INTERNAL;
                }
                break;
            default:
                break;
        }
        return resultStatus;
    }

    /**
     * Builds one entry per icon, with a mode number equal to its position and a localized name
     * from the key at the same position. Types 0 and 1 give 10 entries with no index 10, types 2
     * to 8 give 11, and any other type gives an empty list. getModeColor and getModeLineColor use
     * the same positions.
     */
    public static List getModeEntities(int modeType) {
        List modeTypeList = new ArrayList<>();
        int[] modeSettingImageList = null;
        switch (modeType) {
            case 0: {
                modeSettingImageList = new int[]{R.drawable.icon_mode_no_auth_auto, R.drawable.icon_mode_no_auth_dry, R.drawable.icon_mode_no_auth_cool, R.drawable.icon_mode_no_auth_heat,
                        R.drawable.icon_mode_no_auth_fan,R.drawable.icon_mode_no_auth_heat, R.drawable.icon_mode_no_auth_heat, R.drawable.icon_mode_no_auth_iauto,R.drawable.icon_mode_no_auth_nanoe, R.drawable.icon_mode_no_auth_heat};
            }
            break;
            case 1: {
                modeSettingImageList = new int[]{R.drawable.icon_mode_auto, R.drawable.icon_mode_dry, R.drawable.icon_mode_cool, R.drawable.icon_mode_heat,
                        R.drawable.icon_mode_fan,R.drawable.icon_mode_heat, R.drawable.icon_mode_heat, R.drawable.icon_mode_iauto,R.drawable.icon_mode_nano, R.drawable.icon_mode_heat};
            }
            break;
            case 2: {
                modeSettingImageList = new int[]{R.drawable.mode_auto_on_selected, R.drawable.mode_dry_on_selected, R.drawable.mode_cool_on_selected, R.drawable.mode_heat_on_selected,
                        R.drawable.mode_fan_on_selected, R.drawable.mode_8_10_on_selected, R.drawable.mode_8_15_on_selected, R.drawable.mode_iauto_on_selected,
                        R.drawable.mode_nanoe_on_selected, R.drawable.mode_rfp_on_selected, R.drawable.mode_clothes_drying_on_selected};
            }
            break;
            case 3: {
                modeSettingImageList = new int[]{R.drawable.icon_mode_auto_s, R.drawable.icon_mode_dry_s, R.drawable.icon_mode_cool_s, R.drawable.icon_mode_heat_s,
                        R.drawable.icon_mode_fan_s,R.drawable.icon_mode_heat_s, R.drawable.icon_mode_heat_s, R.drawable.icon_mode_iauto_s,R.drawable.icon_mode_nano_s, R.drawable.icon_mode_heat_s,R.drawable.icon_mode_clothes_drying_s};
            }
            break;
            case 4: {
                modeSettingImageList = new int[]{R.drawable.icon_mode_l_auto, R.drawable.icon_mode_l_dry, R.drawable.icon_mode_l_cool, R.drawable.icon_mode_l_heat,
                        R.drawable.icon_mode_l_fan,R.drawable.icon_mode_l_heat, R.drawable.icon_mode_l_heat, R.drawable.icon_mode_l_iauto,R.drawable.icon_mode_l_nanoe, R.drawable.icon_mode_l_heat,R.drawable.icon_mode_l_clothes_drying};
            }
            break;
            case 5: {
                modeSettingImageList = new int[]{R.drawable.icon_mode_auto_m2, R.drawable.icon_mode_dry_m2, R.drawable.icon_mode_cool_m2, R.drawable.icon_mode_heat_m2,
                        R.drawable.icon_mode_fan_m2,R.drawable.icon_mode_heat_m2, R.drawable.icon_mode_heat_m2, R.drawable.icon_mode_iauto_m2,R.drawable.icon_mode_nano_s, R.drawable.icon_mode_heat_m2,R.drawable.icon_mode_clothes_drying_m2};
            }
            break;
            case 6: {
                modeSettingImageList = new int[]{R.drawable.mode_auto_on_default, R.drawable.mode_dry_on_default, R.drawable.mode_cool_on_default, R.drawable.mode_heat_on_default,
                        R.drawable.mode_fan_on_default, R.drawable.mode_8_10_on_default, R.drawable.mode_8_15_on_default, R.drawable.mode_iauto_on_default,
                        R.drawable.mode_nanoe_on_default, R.drawable.mode_rfp_on_default, R.drawable.mode_clothes_drying_on_default};
            }
            break;
            case 7: {
                modeSettingImageList = new int[]{R.drawable.mode_auto_off_selected, R.drawable.mode_dry_off_selected, R.drawable.mode_cool_off_selected, R.drawable.mode_heat_off_selected,
                        R.drawable.mode_fan_off_selected, R.drawable.mode_8_10_off_selected, R.drawable.mode_8_15_off_selected, R.drawable.mode_iauto_off_selected,
                        R.drawable.mode_nanoe_off_selected, R.drawable.mode_rfp_off_selected, R.drawable.mode_clothes_drying_off_selected};
            }
            break;
            case 8: {
                modeSettingImageList = new int[]{R.drawable.mode_auto_off_default, R.drawable.mode_dry_off_default, R.drawable.mode_cool_off_default, R.drawable.mode_heat_off_default,
                        R.drawable.mode_fan_off_default, R.drawable.mode_8_10_off_default, R.drawable.mode_8_15_off_default, R.drawable.mode_iauto_off_default,
                        R.drawable.mode_nanoe_off_default, R.drawable.mode_rfp_off_default, R.drawable.mode_clothes_drying_off_default};
            }
            break;
        }
        // Eleven name keys. Only as many are read as there are icons, so types 0 and 1 never use
        // the last one.
        final String[] modeList = new String[]{"P0902", "P0905", "P0904", "P0903", "P0906", "P0910", "P0907", "P0908", "P0909", "P0913", "P0918"};
        if (null != modeSettingImageList) {
            for (int i = 0; i < modeSettingImageList.length; i++) {
                ModeEntity mode = new ModeEntity();
                mode.setMode(i);
                mode.setModeDrawable(modeSettingImageList[i]);
                mode.setModeName(LanguageManager.getInstance().formatString(modeList[i]));
                modeTypeList.add(mode);
            }
        }
        return modeTypeList;
    }

    public static int getDisplayWidth(String StringData) {
        // Counts each UTF-16 char up to 255 as width 1 and any higher char as 2, e.g. "ab" plus
        // one CJK character gives 4. A character outside the BMP is two chars and so counts 4.
        // Null or empty text gives 0.
        if (null == StringData || 0 == StringData.length()) {
            return 0;
        }
        final int ASCII_MAX = 255;
        int displayLen = 0;
        for (int i = 0; i < StringData.length(); i++) {
            if (StringData.charAt(i) <= ASCII_MAX) {
                displayLen += 1;
            } else {
                displayLen += 2;
            }
        }
        return displayLen;
    }

    public static String getTimeZoneOffsetString() {
        // Formats the current offset of the default time zone, daylight saving included, as sign,
        // two-digit hours, colon and minutes: UTC+9 gives "+09:00", UTC+5:30 gives "+05:30" and
        // UTC-5 gives "-05:00".
        long milliSeconds = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();
        long offsetFromUtcMillis = timeZone.getOffset(milliSeconds);
        final int MILLI_SECONDS_PER_HOUR = 3600000;
        // Integer division truncates toward zero, so the remainder below keeps the minutes with
        // the same sign as the offset.
        long hours = offsetFromUtcMillis / MILLI_SECONDS_PER_HOUR;
        final int MILLI_SECONDS_PER_MINUTE = 60000;
        final int MAX_TIME_ZONE_OFFSET_MINUTES = 60;
        long minutes = (offsetFromUtcMillis % MILLI_SECONDS_PER_HOUR) / MILLI_SECONDS_PER_MINUTE;
        final long MAX_TIME_ZONE_OFFSET_HOURS = 10L;
        String offset = String.valueOf(hours);
        if (hours < 0 && hours > -MAX_TIME_ZONE_OFFSET_HOURS) {
            offset = "-0" + Math.abs(hours);
        }
        if (hours >= 0) {
            if (hours < MAX_TIME_ZONE_OFFSET_HOURS) {
                offset = "+0" + hours;
            } else {
                offset = "+" + hours;
            }
        }
        String minute = String.valueOf(Math.abs(minutes));
        // MAX_TIME_ZONE_OFFSET_MINUTES / 6 is 10, so minutes below 10 get a leading zero, e.g. 0
        // becomes "00".
        if (Math.abs(minutes) < MAX_TIME_ZONE_OFFSET_MINUTES / 6) {
            minute = "0" + minutes;
        }
        offset = offset + ":" + minute;
        return offset;
    }

    public static int parseTimeToMinutes(String time) {
        // Converts "HH:mm" to minutes after midnight: "07:45" gives 7 × 60 + 45 = 465. Null text,
        // any length other than 5, or non-numeric digits give 0, the same result as "00:00".
        final int invalidTimeLength = 5;
        if (null == time || invalidTimeLength != time.length()) {
            return 0;
        }
        int minutes = 0;
        final int HOUR_MIN_SEPARATOR = 3;
        final int MIN_CHARACTERS = 2;
        final int MIN_LENGTH = 5;

        final int minuteBeginIndex = 60;
        try {
            // Hours are characters 0 and 1 and minutes are characters 3 and 4. The character at
            // index 2 is not checked.
            minutes = minuteBeginIndex * Integer.parseInt(time.substring(0, MIN_CHARACTERS)) + Integer.parseInt(time.substring(HOUR_MIN_SEPARATOR, MIN_LENGTH));
        } catch (NumberFormatException e) {
            return 0;
        }
        return minutes;
    }

    // ---- other names callers use for the helpers above ----

    public static void applyTypeface(ViewGroup viewGroup, Typeface typeface) {
        // This method and the next four all forward unchanged to applyTypefaceRecursively.
        applyTypefaceRecursively(viewGroup, typeface);
    }

    public static void applyFont(ViewGroup viewGroup, Typeface typeface) {
        applyTypefaceRecursively(viewGroup, typeface);
    }

    public static void applyTheme(ViewGroup viewGroup, Typeface typeface) {
        applyTypefaceRecursively(viewGroup, typeface);
    }

    public static void applyStyle(ViewGroup viewGroup, Typeface typeface) {
        applyTypefaceRecursively(viewGroup, typeface);
    }

    public static void setTypeface(ViewGroup viewGroup, Typeface typeface) {
        applyTypefaceRecursively(viewGroup, typeface);
    }

    public static boolean isNanoeOn(int nanoe) {
        // Gives the same result as isNanoeActive: true only for 2, 3 or 4.
        return isNanoeActive(nanoe);
    }

    /** True when the text holds a character outside the accepted ASCII set (see containsInvalidAsciiChars). */
    public static boolean isIllegalText(String input) {
        return containsInvalidAsciiChars(input);
    }

    public static boolean containsInvalidChars(String input) {
        // Same result as containsInvalidAsciiChars, including true for an empty string.
        return containsInvalidAsciiChars(input);
    }

    public static boolean containsInvalidChar(String input) {
        return containsInvalidAsciiChars(input);
    }

    public static boolean isValidCharacters(String input) {
        // Negates containsInvalidAsciiChars, so an empty string is reported as not valid.
        return !containsInvalidAsciiChars(input);
    }

    public static boolean isValidFormat(String input) {
        return !containsInvalidAsciiChars(input);
    }

    /** True when the password holds a character other than an ASCII letter or digit. */
    public static boolean hasInvalidPasswordChar(String input) {
        return hasNonAlphanumeric(input);
    }

    public static boolean failsLengthCheck(String input) {
        // Checks characters, not length: true for an empty string or for any character that is not
        // an ASCII letter or digit, whatever the length.
        return hasNonAlphanumeric(input);
    }

    public static boolean hasSpecialChar(String input) {
        // Same test as hasNonAlphanumeric, so empty text also returns true.
        return hasNonAlphanumeric(input);
    }

    /** True when the text holds a character that displays double width (see getDisplayWidth). */
    public static boolean hasInvalidWidthChar(String input) {
        // Display width and char count differ exactly when some char is above 255. Null gives 0
        // against 0, so false.
        return getDisplayWidth(input) != (input == null ? 0 : input.length());
    }

    public static int getTextLength(String input) {
        // Returns display width, not char count, e.g. one CJK character gives 2.
        return getDisplayWidth(input);
    }

    public static int getLength(String input) {
        return getDisplayWidth(input);
    }

    /** A 64-character Wi-Fi key must be hex digits. */
    public static boolean isHex(String input) {
        // Needs exactly 64 hex digits, checked by isSha256Hex.
        return isSha256Hex(input);
    }

    public static boolean isHexString(String input) {
        return isSha256Hex(input);
    }

    public static boolean isEmpty(String input) {
        // Null or empty text gives true.
        return TextUtils.isEmpty(input);
    }

    /** SSIDs in the adapter's access point list are URL-encoded; text that does not decode is kept. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // URLDecoder turns %XX sequences into UTF-8 characters and "+" into a space, e.g.
            // "My%20Net" gives "My Net" and "a+b" gives "a b". A trailing "%" is malformed and
            // throws IllegalArgumentException.
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static String normalize(String text) {
        // Same as decode.
        return decode(text);
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is the fixed text "text". When no clipboard service is available, the
            // clipboard is left unchanged.
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static int getReviewStatus(Context context) {
        // Gives the same values 1, 2 and 3 as getReviewPopupStatus.
        return getReviewPopupStatus(context);
    }

    /**
     * True while the push notification popup was not shown for this app version (4.3.0);
     * showing it records the version through PreferencesUtil.setAppVersionForNotification.
     */
    public static boolean shouldPromptPushNotification(Context context) {
        // A null or empty stored version also differs from "4.3.0", so the result is true on a
        // first run.
        return !"4.3.0".equals(PreferencesUtil.getAppVersionForNotification(context));
    }
}
