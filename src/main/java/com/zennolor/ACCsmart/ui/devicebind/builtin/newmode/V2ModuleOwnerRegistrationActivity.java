/*
 * Lets the owner name a newly bound device and registers it with the server, choosing one of two
 * layouts in onCreate from DeviceState. In the HPHW state it first fetches the device's stored
 * time zone, summer time and tank volumes, builds three spinners from them and from localized
 * lists, and submits the name with those three values. Otherwise it submits the name with the part
 * id. Both paths check the name with validateInput, send through the same DeviceInfoRequest and
 * land in onRegisterResult, which on success logs an analytics event, stores the device as current
 * and opens the end screen. resolveSummerTimeId, validateSummerTime and buildSummerTimeOptions
 * must agree on which summer time id sits at which spinner position for each zone, and both
 * pending requests are cancelled in onPause.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.DeviceRegisterInfoRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.HphwDeviceRegisterInfoEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.ui.view.V2StepProgressView;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.network.BaseApiRequest;
import app.network.ItemList;
import app.network.ResultCode;

/**
 * Owner registration screen with two modes. In the HPHW device state it shows the hphw layout with
 * tank, zone and summer-time spinners. Otherwise it shows the legacy layout with a name field
 * only.
 */
@SuppressLint("NonConstantResourceId")
public class V2ModuleOwnerRegistrationActivity extends V2GuidanceBaseActivity {

    private static final String TAG = V2ModuleOwnerRegistrationActivity.class.getSimpleName();

    private V2StepProgressView stepProgressView;
    private TextView devNameTitleTv;
    private TextView airNameTitleTv;
    private TextView modelTitleTv;
    /**
     * Bound only by initLegacyView, as are the other view fields here; the HPHW layout keeps its
     * submit view local, so this stays null in that state.
     */
    private AutoSizeTextView submitButton;

    private TextView modelTv;
    private TextView contentTv;

    private DeleteIconEditText airNameEditText;

    /**
     * Read from the launching intent extras. deviceGuid addresses both requests, devicePwd goes
     * only to the register call, and deviceId is reported in analytics and, in the HPHW state,
     * stored as the device guid.
     */
    private String deviceGuid;
    private String devicePwd;
    private String deviceId;

    /**
     * Part id from the notify profile, or the login name when that is null or empty; it is shown
     * as the model and sent with registration.
     */
    private String partId;
    /**
     * Name taken from the HPHW field before validation, so sendRegisterEvent can report it after a
     * successful register.
     */
    private String deviceName;
    /**
     * Tank spinner labels: one "<volume>L" per volume from the device info, followed by a
     * localized last entry that stands for no volume.
     */
    private List tankVolumeLabels;
    /**
     * -1 until a volume is picked, and again whenever the last spinner entry is picked; sent
     * unchanged with the HPHW registration.
     */
    private int tankVolume = -1;

    /**
     * Set once the content has been scrolled to the bottom and never cleared; together with
     * contentScrollable it gates the legacy submit button.
     */
    private boolean hasAgreed = false;

    /**
     * Both requests use this activity as context and are cancelled in onPause.
     */
    private DeviceInfoRequest registerRequest;
    private DeviceRegisterInfoRequest deviceInfoRequest;

    /**
     * Forwarded to the next screen by StartPageV2DialogListener; null when the extra is absent.
     */
    private String startPage;

    /**
     * Zone and summer time ids sent with the HPHW registration. Both are 0 until the device info
     * arrives, and summer time 0 is the first spinner entry in every zone.
     */
    private int timezoneId = 0;
    private int summerTimeId = 0;

    /**
     * Parallel to timeZoneList: it holds the display values in item order, so a zone spinner
     * position indexes both lists.
     */
    private final List timeZoneIds = new ArrayList();
    private final ItemList timeZoneList = new ItemList();
    /**
     * Comma-split summer time labels, indexed by summer time id; set in setupSpinners.
     */
    private List settingOptions;

    // Used by the dialog listeners.
    static String getStartPage(V2ModuleOwnerRegistrationActivity activity) {
        return activity.startPage;
    }

    /**
     * Routes every register response, from either layout, to onRegisterResult.
     */
    private void initRegisterRequest() {
        registerRequest = new DeviceInfoRequest(this);
        registerRequest.setListener((resultCode, response) -> onRegisterResult(resultCode, response));
    }

    // Maps a time zone and a position in its summer time list to the summer time id.
    private int resolveSummerTimeId(int timezone, int position) {
        // Position 0 yields 0 in every zone, as do positions past the end of the zone's list and
        // any zone not listed. Position 1 gives the zone's first id and position 2 its second,
        // when the zone has one. For example, zone 4 with position 2 returns 26, and zone 12 with
        // position 2 returns 7. The pairs mirror validateSummerTime and buildSummerTimeOptions, so
        // an id change must be made in all three.
        int result;
        switch (timezone) {
            case 3:
                if (position != 1) {
                    return 0;
                }
                return 1;
            case 4:
                if (position == 1) {
                    result = 2;
                } else if (position != 2) {
                    return 0;
                } else {
                    result = 26;
                }
                return result;
            case 5:
                if (position == 1) {
                    result = 3;
                } else if (position != 2) {
                    return 0;
                } else {
                    result = 25;
                }
                return result;
            case 6:
                if (position == 1) {
                    result = 4;
                } else if (position != 2) {
                    return 0;
                } else {
                    result = 24;
                }
                return result;
            default:
                if (timezone == 10) {
                    if (position == 1) {
                        result = 5;
                        return result;
                    }
                    return 0;
                } else if (timezone == 12) {
                    if (position == 1) {
                        result = 6;
                    } else if (position != 2) {
                        return 0;
                    } else {
                        result = 7;
                    }
                } else if (timezone == 13) {
                    if (position == 1) {
                        return 8;
                    }
                    return 0;
                } else if (timezone == 16) {
                    if (position == 1) {
                        return 9;
                    }
                    return 0;
                } else if (timezone == 18) {
                    if (position == 1) {
                        return 10;
                    }
                    return 0;
                } else if (timezone == 20) {
                    if (position == 1) {
                        return 11;
                    }
                    if (position != 2) {
                        return 0;
                    } else {
                        return 12;
                    }
                } else if (timezone == 24) {
                    if (position == 1) {
                        result = 13;
                    } else if (position != 2) {
                        return 0;
                    } else {
                        result = 14;
                    }
                } else if (timezone == 25) {
                    if (position == 1) {
                        return 15;
                    }
                    return 0;
                } else if (timezone == 26) {
                    if (position == 1) {
                        return 16;
                    }
                    return 0;
                } else if (timezone == 28) {
                    if (position == 1) {
                        return 17;
                    }
                    return 0;
                } else if (timezone == 30) {
                    if (position == 1) {
                        return 19;
                    }
                    return 0;
                } else if (timezone == 57) {
                    if (position == 1) {
                        return 20;
                    }
                    return 0;
                } else if (timezone == 58) {
                    if (position == 1) {
                        return 21;
                    }
                    return 0;
                } else if (timezone == 61) {
                    if (position == 1) {
                        return 22;
                    }
                    return 0;
                } else if (timezone != 64) {
                    return 0;
                } else {
                    if (position == 1) {
                        return 23;
                    }
                    return 0;
                }
                // Reached only from zones 12 and 24, after result was set for position 1 or 2.
                return result;
        }
    }

    /**
     * Parses the localized "C0302" string as a JSON array of objects and flattens every key/value
     * pair, in order, into timeZoneList and timeZoneIds. If the parsed value is not an array,
     * getAsJsonArray throws IllegalStateException and both lists stay unchanged. Keys must be
     * integer strings, because findZonePosition and onTimeZoneSelected parse them with
     * Integer.parseInt.
     */
    private void loadTimeZones() {
        JsonArray jsonArray;
        JsonParser jsonParser = new JsonParser();
        try {
            jsonArray = jsonParser.parse(LanguageManager.getInstance().formatString("C0302")).getAsJsonArray();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        if (jsonArray != null) {
            ArrayList arrayList = new ArrayList();
            Iterator<JsonElement> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                Iterator<Map.Entry<String, JsonElement>> entries = iterator.next().getAsJsonObject().entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, JsonElement> next = entries.next();
                    ItemList.KeyValue keyValue = new ItemList.KeyValue();
                    keyValue.setKey(next.getKey());
                    // toString on a JSON string value keeps its surrounding quotes, so they are
                    // stripped and the quoted text "abc" is stored as abc.
                    keyValue.setValue(next.getValue().toString().replace("\"", ""));
                    arrayList.add(keyValue);
                    timeZoneIds.add(next.getValue().toString().replace("\"", ""));
                }
            }
            timeZoneList.setItems(arrayList);
        }
    }

    /**
     * Linear search for the item whose integer key equals zoneId. It returns that item's index, or
     * the item count (one past the last index) when none matches; for example, a three-item list
     * with no match returns 3.
     */
    private int findZonePosition(int zoneId) {
        Iterator it = ((ArrayList<ItemList.KeyValue>) timeZoneList.getItems()).iterator();
        int position = 0;
        while (it.hasNext()) {
            if (Integer.parseInt(((ItemList.KeyValue) it.next()).getKey()) == zoneId) {
                AppLogger.logDebug(TAG, "zonePosition = " + position);
                AppLogger.logDebug(TAG, "timeZoneId = " + zoneId);
                return position;
            }
            position++;
        }
        return position;
    }

    // Returns the position of the summer time id in the zone's summer time list.
    private int validateSummerTime(int zoneId, int summerTime) {
        // Inverse of resolveSummerTimeId: an id found in the zone's list gives 1 or 2. Anything
        // else gives 0, including id 0, an unlisted zone or an id that belongs to another zone.
        // For example, zone 4 with id 26 gives 2, while zone 5 with id 26 gives 0. Callers use the
        // result as the summer time spinner's selected index.
        int position;
        switch (zoneId) {
            case 3:
                if (summerTime != 1) {
                    return 0;
                }
                position = 1;
                break;
            case 4:
                if (summerTime == 2) {
                    position = 1;
                    break;
                } else if (summerTime == 26) {
                    return 2;
                } else {
                    return 0;
                }
            case 5:
                if (summerTime == 3) {
                    position = 1;
                    break;
                } else if (summerTime == 25) {
                    return 2;
                } else {
                    return 0;
                }
            case 6:
                if (summerTime == 4) {
                    position = 1;
                    break;
                } else if (summerTime == 24) {
                    return 2;
                } else {
                    return 0;
                }
            default:
                if (zoneId == 10) {
                    if (summerTime == 5) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 12) {
                    if (summerTime == 6) {
                        position = 1;
                        break;
                    } else if (summerTime == 7) {
                        return 2;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 13) {
                    if (summerTime == 8) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 16) {
                    if (summerTime == 9) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 18) {
                    if (summerTime == 10) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 20) {
                    if (summerTime == 11) {
                        position = 1;
                        break;
                    } else if (summerTime == 12) {
                        return 2;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 24) {
                    if (summerTime == 13) {
                        position = 1;
                        break;
                    } else if (summerTime == 14) {
                        return 2;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 25) {
                    if (summerTime == 15) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 26) {
                    if (summerTime == 16) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 28) {
                    if (summerTime == 17) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 30) {
                    if (summerTime == 19) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 57) {
                    if (summerTime == 20) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 58) {
                    if (summerTime == 21) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 61) {
                    if (summerTime == 22) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else if (zoneId == 64) {
                    if (summerTime == 23) {
                        position = 1;
                        break;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
        }
        return position;
    }

    /**
     * Builds the summer time spinner items. Entry 0 of settingOptions always comes first, followed
     * by the entries whose index equals each id resolveSummerTimeId returns for the zone, in
     * position order, so list position and id stay in step. Zone 4 yields entries 0, 2 and 26, and
     * an unlisted zone yields only entry 0. settingOptions must already be set and must hold every
     * index used, up to 26.
     */
    private List buildSummerTimeOptions(int zoneId) {
        ArrayList arrayList = new ArrayList();
        arrayList.add((String) settingOptions.get(0));
        switch (zoneId) {
            case 3:
                arrayList.add((String) settingOptions.get(1));
                break;
            case 4:
                arrayList.add((String) settingOptions.get(2));
                arrayList.add((String) settingOptions.get(26));
                break;
            case 5:
                arrayList.add((String) settingOptions.get(3));
                arrayList.add((String) settingOptions.get(25));
                break;
            case 6:
                arrayList.add((String) settingOptions.get(4));
                arrayList.add((String) settingOptions.get(24));
                break;
            default:
                if (zoneId == 10) {
                    arrayList.add((String) settingOptions.get(5));
                    break;
                } else if (zoneId == 12) {
                    arrayList.add((String) settingOptions.get(6));
                    arrayList.add((String) settingOptions.get(7));
                    break;
                } else if (zoneId == 13) {
                    arrayList.add((String) settingOptions.get(8));
                    break;
                } else if (zoneId == 16) {
                    arrayList.add((String) settingOptions.get(9));
                    break;
                } else if (zoneId == 18) {
                    arrayList.add((String) settingOptions.get(10));
                    break;
                } else if (zoneId == 20) {
                    arrayList.add((String) settingOptions.get(11));
                    arrayList.add((String) settingOptions.get(12));
                    break;
                } else if (zoneId == 24) {
                    arrayList.add((String) settingOptions.get(13));
                    arrayList.add((String) settingOptions.get(14));
                    break;
                } else if (zoneId == 25) {
                    arrayList.add((String) settingOptions.get(15));
                    break;
                } else if (zoneId == 26) {
                    arrayList.add((String) settingOptions.get(16));
                    break;
                } else if (zoneId == 28) {
                    arrayList.add((String) settingOptions.get(17));
                    break;
                } else if (zoneId == 30) {
                    arrayList.add((String) settingOptions.get(19));
                    break;
                } else if (zoneId == 57) {
                    arrayList.add((String) settingOptions.get(20));
                    break;
                } else if (zoneId == 58) {
                    arrayList.add((String) settingOptions.get(21));
                    break;
                } else if (zoneId == 61) {
                    arrayList.add((String) settingOptions.get(22));
                    break;
                } else if (zoneId == 64) {
                    arrayList.add((String) settingOptions.get(23));
                    break;
                }
                break;
        }
        return arrayList;
    }

    /**
     * Logs one analytics event after a successful registration. When getDeviceType returns "11",
     * the event carries deviceId as the guid plus the name, zone, summer time and tank volume;
     * otherwise it carries only the device id.
     */
    private void sendRegisterEvent() {
        Bundle bundle = new Bundle();
        if (getDeviceType().equals("11")) {
            bundle.putString("eventName", "hphw_regist_setting");
            bundle.putString("deviceGuid", deviceId);
            bundle.putString("deviceName", deviceName);
            bundle.putInt("timezoneId", timezoneId);
            bundle.putInt("summerTimeId", summerTimeId);
            bundle.putInt("tankVolume", tankVolume);
        } else {
            bundle.putString("eventName", "Register");
            bundle.putString("deviceId", deviceId);
        }
        logAnalyticsEvent(bundle);
    }

    /**
     * Fetches the device's stored settings for deviceGuid behind a progress dialog.
     * onDeviceInfoResult dismisses the dialog and builds the spinners only on success, so the
     * spinners stay empty until then.
     */
    private void loadHphwDeviceInfo() {
        progressDialog = showProgressDialog();
        deviceInfoRequest = new DeviceRegisterInfoRequest(this);
        deviceInfoRequest.setListener((resultCode, response) -> onDeviceInfoResult(resultCode, (HphwDeviceRegisterInfoEntity) response));
        deviceInfoRequest.enqueueDeviceRegisterInfo(deviceGuid);
        deviceInfoRequest.execute();
    }

    /**
     * Binds the legacy layout and keeps its views in fields for onClick and the scroll callbacks.
     * It marks steps 0 to 2 on the progress view, applies localized labels and shows the part id
     * as the model.
     */
    private void initLegacyView() {
        setContentView(R.layout.activity_v2_device_register_owner);
        stepProgressView = findViewById(R.id.v2_device_register_owner_step_progress_view);
        devNameTitleTv = findViewById(R.id.v2_device_register_owner_dev_name_title_tv);
        airNameTitleTv = findViewById(R.id.v2_device_register_owner_air_name_title_tv);
        modelTitleTv = findViewById(R.id.v2_device_register_owner_model_title_tv);
        submitButton = findViewById(R.id.v2_device_register_owner_btn);
        submitButton.setOnClickListener(this::onClick);
        modelTv = findViewById(R.id.v2_device_register_owner_model_tv);
        contentTv = findViewById(R.id.v2_device_register_owner_content_tv);
        airNameEditText = findViewById(R.id.v2_device_register_owner_air_name_edit_text);
        HashSet hashSet = new HashSet();
        hashSet.add(0);
        hashSet.add(1);
        hashSet.add(2);
        stepProgressView.setSteps(hashSet);
        setTitleText(getLocalizedString("P31001"));
        modelTitleTv.setText(getLocalizedString("P31003"));
        devNameTitleTv.setText(getLocalizedString("P31002"));
        airNameTitleTv.setText(getLocalizedString("P31005"));
        contentTv.setText(getLocalizedString("P31004"));
        submitButton.setText(getLocalizedString("P31006"));
        devNameTitleTv.setTypeface(getMediumTypeface());
        submitButton.setTypeface(getMediumTypeface());
        airNameEditText.setHint(getLocalizedString("P31005"));
        airNameEditText.setEmojiEdit(false);
        // A part id from the profile wins when present; a null or empty result falls back to the
        // login name.
        if (!(AppState.getNotifyProfile() == null || AppState.getNotifyProfile().getPartId() == null)) {
            partId = AppState.getNotifyProfile().getPartId();
        }
        if (TextUtils.isEmpty(partId)) {
            partId = AppState.getLoginName();
        }
        modelTv.setText(partId);
    }

    /**
     * Binds the HPHW layout using local views only, and its submit click hands the name field to
     * onHphwSubmit. It reads the intent extras again and resolves partId the same way
     * initLegacyView does.
     */
    private void initHphwView() {
        setContentView(R.layout.activity_v2_hphw_register_owner);
        HashSet hashSet = new HashSet();
        hashSet.add(0);
        hashSet.add(1);
        hashSet.add(2);
        ((V2StepProgressView) findViewById(R.id.v2_hphw_register_owner_step_progress_view)).setSteps(hashSet);
        setTitleText(getLocalizedString("P31007"));
        AutoSizeTextView devNameTitleView = findViewById(R.id.v2_hphw_register_owner_dev_name_title_tv);
        devNameTitleView.setText(getLocalizedString("P31008"));
        ((AutoSizeTextView) findViewById(R.id.v2_hphw_register_owner_model_title_tv)).setText(getLocalizedString("P31009"));
        AutoSizeTextView modelView = findViewById(R.id.v2_hphw_register_owner_model_tv);
        ((AutoSizeTextView) findViewById(R.id.v2_hphw_register_owner_air_name_title_tv)).setText(getLocalizedString("P31010"));
        DeleteIconEditText deleteIconEditText = findViewById(R.id.v2_hphw_register_owner_air_name_edit_text);
        deleteIconEditText.setHint(getLocalizedString("P31018"));
        deleteIconEditText.setEmojiEdit(false);
        ((AutoSizeTextView) findViewById(R.id.v2_hphw_register_owner_air_name_content)).setText(getLocalizedString("P31011"));
        ((AutoSizeTextView) findViewById(R.id.v2_hphw_register_owner_tank_title)).setText(getLocalizedString("P31012"));
        ((AutoSizeTextView) findViewById(R.id.v2_hphw_register_owner_tank_zone_title)).setText(getLocalizedString("P31013"));
        ((AutoSizeTextView) findViewById(R.id.v2_hphw_register_owner_summer_time_title)).setText(getLocalizedString("P31014"));
        AutoSizeTextView submitView = findViewById(R.id.v2_hphw_register_owner_btn);
        submitView.setText(getLocalizedString("P31015"));
        devNameTitleView.setTypeface(getMediumTypeface());
        submitView.setTypeface(getMediumTypeface());
        submitView.setOnClickListener(view -> onHphwSubmit(deleteIconEditText, view));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceGuid = extras.getString("DEVICE_GUID", null);
            devicePwd = extras.getString("DEVICE_PWD", null);
            deviceId = extras.getString("DEVICE_ID", null);
            startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
        if (!(AppState.getNotifyProfile() == null || AppState.getNotifyProfile().getPartId() == null)) {
            partId = AppState.getNotifyProfile().getPartId();
        }
        if (TextUtils.isEmpty(partId)) {
            partId = AppState.getLoginName();
        }
        modelView.setText(partId);
    }

    /**
     * Checks run in order (empty, blank, display width over 20, then in the HPHW state a tank
     * choice), and only the first failure is shown. The HPHW state swaps the message keys and the
     * field label.
     */
    private boolean validateInput(String name) {
        // One error string built from ErrorCodes.E01 goes with whichever message is shown.
        String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E01, getClass()
                .getSimpleName(), "ERROR_KEY_DEVICE_NAME");
        String localizedString = getLocalizedString("P5606");
        String emptyKey = "T0001";
        String blankKey = "T0008";
        String lengthKey = "T0005";
        if (DeviceState.getInstance().isStateHphw()) {
            blankKey = "T23051";
            lengthKey = "T23050";
            localizedString = getLocalizedString("P31010");
            emptyKey = "T23052";
        }
        if (TextUtils.isEmpty(name)) {
            showSsidErrorDialog(errorMessage, LanguageManager.getInstance().formatString(emptyKey, localizedString));
            return false;
        } else if (CommonUtils.isBlankString(name)) {
            showSsidErrorDialog(errorMessage, LanguageManager.getInstance().formatString(blankKey, localizedString));
            return false;
        } else if (CommonUtils.getDisplayWidth(name) > 20) {
            showSsidErrorDialog(errorMessage, LanguageManager.getInstance().formatString(lengthKey, localizedString, String.valueOf(20)));
            return false;
        } else if (!DeviceState.getInstance().isStateHphw() || !TextUtils.isEmpty(((SpinnerPopupWindow) findViewById(R.id.v2_hphw_register_owner_tank_list)).getText())) {
            return true;
        } else {
            showSsidErrorDialog(errorMessage, LanguageManager.getInstance()
                    .formatString(emptyKey, getLocalizedString("P31012")));
            return false;
        }
    }

    /**
     * Dismisses the progress dialog for every outcome. Success logs the event and then calls
     * goToLoginEnd. FAILURE_NOT_ALLOW_REGISTER shows a state-dependent message with
     * StartPageDialogListener, and every other code goes to handleRequestError.
     */
    private void onRegisterResult(ResultCode resultCode, Object response) {
        ResultCode code = resultCode;
        dismissProgressDialog();
        if (ResultCode.SUCCESS == code) {
            sendRegisterEvent();
            goToLoginEnd();
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == code) {
            String localizedString = getLocalizedString("E0022");
            if (DeviceState.getInstance().isStateHphw()) {
                localizedString = getLocalizedString("E00302");
            }
            showRegisterError(localizedString, new StartPageDialogListener(this));
        } else {
            handleRequestError(code);
        }
    }

    /**
     * On success it copies the stored zone and summer time ids, which then preselect the spinners,
     * and builds the tank labels: for example, volumes 150 and 200 give "150L", "200L" and the
     * localized last entry. A refused registration offers StartPageV2DialogListener; any other
     * failure shows FinishDialogListener, whose left button closes this screen.
     */
    private void onDeviceInfoResult(ResultCode resultCode, HphwDeviceRegisterInfoEntity hphwDeviceRegisterInfoEntity) {
        ResultCode code = resultCode;
        dismissProgressDialog();
        if (ResultCode.SUCCESS == code) {
            summerTimeId = hphwDeviceRegisterInfoEntity.getSummerTimeId();
            timezoneId = hphwDeviceRegisterInfoEntity.getTimezoneId();
            tankVolumeLabels = new ArrayList();
            for (int volume : hphwDeviceRegisterInfoEntity.getTankVolumeList()) {
                tankVolumeLabels.add(volume + "L");
            }
            tankVolumeLabels.add(getLocalizedString("P31017"));
            setupSpinners();
        } else if (ResultCode.FAILURE_NOT_ALLOW_REGISTER == code) {
            String localizedString = getLocalizedString("E0022");
            if (DeviceState.getInstance().isStateHphw()) {
                localizedString = getLocalizedString("E00302");
            }
            showRegisterError(localizedString, new StartPageV2DialogListener(this));
        } else {
            showRequestErrorDialog(code, new FinishDialogListener(this));
        }
    }

    /**
     * Proceeds only when app.lockAction returns true, and a null field text counts as empty.
     * deviceName is stored before validation. On success the name is sent with the current group
     * id and with the zone, summer time and tank volume fields as they currently stand.
     */
    private void onHphwSubmit(DeleteIconEditText deleteIconEditText, View view) {
        if (app.lockAction(this, "button click @" + TAG)) {
            String name = deleteIconEditText.getText() == null ? "" : deleteIconEditText.getText().toString();
            deviceName = name;
            if (validateInput(name)) {
                progressDialog = showProgressDialog();
                registerRequest.addDeviceWithDetails(deviceGuid, deviceName, AppState.getCurrentGroup().getGroupId(), devicePwd, getDeviceType(), partId, timezoneId, summerTimeId, tankVolume);
                registerRequest.execute();
            }
        }
    }

    /**
     * The last label is the no-volume entry and maps to -1. Any other label loses its L suffix and
     * is parsed, so "200L" becomes 200.
     */
    private void onTankSelected(SpinnerPopupWindow tankSpinner, String label, int position) {
        if (tankVolumeLabels.size() - 1 == position) {
            tankVolume = -1;
        } else {
            tankVolume = Integer.parseInt(label.replace("L", ""));
        }
        tankSpinner.dismissPopup();
    }

    /**
     * The tapped position indexes timeZoneIds, and the item with the same value supplies the new
     * zone id from its key. The current summer time id is then carried over: validateSummerTime
     * finds its position in the new zone (0 if absent), resolveSummerTimeId turns that back into
     * an id, and the summer time spinner is refilled with that position selected. Moving from zone
     * 4 with id 26 to zone 5 gives position 0 and id 0, because 26 is not in zone 5's list.
     */
    private void onTimeZoneSelected(SpinnerPopupWindow timeZoneSpinner, SpinnerPopupWindow summerTimeSpinner, String label, int position) {
        for (ItemList.KeyValue keyValue : (ArrayList<ItemList.KeyValue>) timeZoneList.getItems()) {
            if (((String) timeZoneIds.get(position)).equals(keyValue.getValue())) {
                AppLogger.logDebug(TAG, "Integer.parseInt(entry.getKey()) = " + Integer.parseInt(keyValue.getKey()));
                AppLogger.logDebug(TAG, "position = " + position);
                timezoneId = Integer.parseInt(keyValue.getKey());
                timeZoneSpinner.dismissPopup();
                int summerTimePosition = validateSummerTime(Integer.parseInt(keyValue.getKey()), summerTimeId);
                summerTimeId = resolveSummerTimeId(Integer.parseInt(keyValue.getKey()), summerTimePosition);
                summerTimeSpinner.updateItems(buildSummerTimeOptions(Integer.parseInt(keyValue.getKey())), summerTimePosition);
            }
        }
    }

    /**
     * Turns the picked position back into an id for the current zone; for example, position 2 in
     * zone 6 gives 24.
     */
    private void onSummerTimeSelected(SpinnerPopupWindow summerTimeSpinner, String label, int position) {
        summerTimeId = resolveSummerTimeId(timezoneId, position);
        summerTimeSpinner.dismissPopup();
    }

    /**
     * The device is stored as current before the end screen opens. Only the HPHW state also stores
     * deviceId as the guid.
     */
    private void goToLoginEnd() {
        DeviceIdEntity deviceIdEntity = new DeviceIdEntity();
        deviceIdEntity.setDeviceHashGuid(deviceGuid);
        if (DeviceState.getInstance().isStateHphw()) {
            deviceIdEntity.setDeviceGuid(deviceId);
        }
        PreferencesUtil.setCurrentRac(this, deviceIdEntity);
        openActivity(V2ModuleOwnerLoginEndActivity.class);
    }

    /**
     * Runs after a successful device info fetch, and the order matters. loadTimeZones must fill
     * the lists before the zone spinner reads them and findZonePosition picks the preselected
     * index. settingOptions must be set before buildSummerTimeOptions indexes it. The tank spinner
     * text is cleared so that validateInput requires a pick.
     */
    private void setupSpinners() {
        SpinnerPopupWindow summerTimeSpinner = findViewById(R.id.v2_hphw_register_owner_summer_time_list);
        SpinnerPopupWindow tankSpinner = findViewById(R.id.v2_hphw_register_owner_tank_list);
        tankSpinner.setData(tankVolumeLabels, 0, (label, position) -> onTankSelected(tankSpinner, label, position));
        tankSpinner.setText("");
        loadTimeZones();
        SpinnerPopupWindow timeZoneSpinner = findViewById(R.id.v2_hphw_register_owner_tank_zone_list);
        timeZoneSpinner.setData(timeZoneIds, findZonePosition(timezoneId), (label, position) -> onTimeZoneSelected(timeZoneSpinner, summerTimeSpinner, label, position));
        settingOptions = Arrays.asList(LanguageManager.getInstance().formatString("C0401").split(","));
        summerTimeSpinner.setData(buildSummerTimeOptions(timezoneId), validateSummerTime(timezoneId, summerTimeId), (label, position) -> onSummerTimeSelected(summerTimeSpinner, label, position));
    }

    /**
     * Enables the legacy submit button when the content does not scroll or the user has already
     * reached its bottom.
     */
    @Override
    public void onScrollableChanged() {
        submitButton.setEnabled(!contentScrollable || hasAgreed);
    }

    /**
     * Legacy submit: proceeds only when app.lockAction returns true and the tapped view is the
     * legacy button. It sends the name with the current group id, device type and part id, and the
     * response goes to onRegisterResult.
     */
    public void onClick(View view) {
        if (app.lockAction(this, "button click @" + TAG) && view.getId() == R.id.v2_device_register_owner_btn) {
            String name = airNameEditText.getText() == null ? "" : airNameEditText.getText().toString();
            if (validateInput(name)) {
                progressDialog = showProgressDialog();
                registerRequest.addDeviceWithModelNumber(deviceGuid, name, AppState.getCurrentGroup().getGroupId(), devicePwd, getDeviceType(), partId);
                registerRequest.execute();
            }
        }
    }

    /**
     * Extras are read before the layout is chosen, and the HPHW path starts the info fetch at
     * once. registerRequest is created last, which still comes before any click, since clicks are
     * delivered only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceGuid = extras.getString("DEVICE_GUID", null);
            devicePwd = extras.getString("DEVICE_PWD", null);
            deviceId = extras.getString("DEVICE_ID", null);
            startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", null);
        }
        if (DeviceState.getInstance().isStateHphw()) {
            initHphwView();
            loadHphwDeviceInfo();
        } else {
            initLegacyView();
        }
        initRegisterRequest();
    }

    /**
     * Cancels both requests whenever the screen leaves the foreground; the null checks cover the
     * legacy state, where deviceInfoRequest is never created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BaseApiRequest baseApiRequest = registerRequest;
        if (baseApiRequest != null) {
            baseApiRequest.cancelRequests();
        }
        BaseApiRequest infoRequest = deviceInfoRequest;
        if (infoRequest != null) {
            infoRequest.cancelRequests();
        }
    }

    /**
     * Only true is acted on: it records the agreement and enables the button for good, while false
     * is ignored.
     */
    @Override
    public void onScrolledToBottom(boolean enabled) {
        if (enabled) {
            hasAgreed = true;
            submitButton.setEnabled(true);
        }
    }
}
