/*
 * Lets the user pick the app language from a list and send the choice to the server. onCreate
 * binds the views, then loadLanguages parses the localized language list into languageData and
 * languageNames and finds the stored language's place, and setupLanguageSpinner fills the labels
 * and the spinner from those fields, so loadLanguages must run first. A pick in the spinner
 * updates languagePosition. The confirm button sends it through saveSettings, and only a
 * successful response stores it, switches the locale and returns to the home screen.
 */
package com.zennolor.ACCsmart.ui.appsettings;

import callback.ResponseCallback;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.LanguageRequest;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.network.AppConstants;
import app.network.ItemList;
import app.network.ResultCode;

public class AppSettingsActivity extends BaseActivity {
    private static final String TAG = "AppSettingsActivity";

    /**
     * Runs parallel to languageNames: entry i here holds the key and display name that
     * languageNames holds at index i, because both are filled in the same loop.
     */
    private ItemList languageData;
    private ArrayList languageNames;
    /**
     * Starts at 0. loadLanguages sets it from the stored language id, the spinner listener
     * overwrites it with the chosen item's parsed key, and saveSettings sends and stores it.
     */
    private int languagePosition = 0;
    private Context context = null;

    TextView languageTitle;

    SpinnerPopupWindow languageSpinner;

    Button confirmButton;

    /**
     * 初期処理
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_setttings);

        languageTitle = findViewById(R.id.app_setting_language_title);
        languageSpinner = findViewById(R.id.app_settings_language_spinner);
        confirmButton = findViewById(R.id.app_settings_confirm_btn);
        confirmButton.setOnClickListener(this::onClick);

        context = this;

        loadLanguages();
        setupLanguageSpinner();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void saveSettings() {
        // lockAction guards against repeated taps; when it refuses, no request is sent and no
        // progress dialog opens.
        if (!app.lockAction(this, "setting button click @" + TAG)) {
            return;
        }
        progressDialog = showProgressDialog();

        LanguageRequest req = new LanguageRequest(context);
        req.updateLanguage(languagePosition);
        // Registered before execute() below. The callback closes the progress dialog in both
        // branches.
        req.setListener(new ResponseCallback<CommonResultEntity>() {
            @Override
            public void onResult(ResultCode result, CommonResultEntity entity) {
                dismissProgressDialog();
                if (ResultCode.SUCCESS == result) {
                    // Preferences and locale are rewritten only when the value differs from the
                    // stored id, but the home screen opens on every success.
                    if(PreferencesUtil.getLanguageId(AppSettingsActivity.this) != languagePosition) {
                        PreferencesUtil.setLanguage(AppSettingsActivity.this, languagePosition);
                        LanguageManager.getInstance().loadLanguage(AppSettingsActivity.this, DeviceSettings.getLanguageCode(Integer.toString(languagePosition)));
                        LanguageManager.getInstance().setAppLocale(AppSettingsActivity.this, DeviceSettings.getLanguageCode(Integer.toString(languagePosition)));
                    }
                    startActivityClearTopSimple(HomeActivity.class);
                } else {
                    // On failure the message combines error code E03, this screen's tag and the
                    // last recorded error code; it is logged, then shown through
                    // handleServerErrorMessage.
                    ErrorMessageBuilder messageBuilder = new ErrorMessageBuilder();
                    String msg = messageBuilder.buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);

                    logSystemError(msg);
                    handleServerErrorMessage(result, msg);
                }
            }
        });
        req.execute();
    }

    /**
     * Scans languageData in order and returns the index of the first item whose key, parsed as an
     * integer, equals languageId. With keys 1, 2, 3 and id 2 the result is 1. When nothing
     * matches, the loop finishes and the result equals the item count. A non-numeric key makes
     * parseInt throw NumberFormatException.
     */
    private int findLanguagePosition(int languageId) {
        int pos = 0;
        for (ItemList.KeyValue it : languageData.getItems()) {
            if (Integer.parseInt(it.getKey()) == languageId) {
                AppLogger.logDebug(TAG, "languagePosition = " + pos);
                AppLogger.logDebug(TAG, "languageId = " + languageId);
                break;
            }
            pos++;
        }
        return pos;
    }

    private void loadLanguages() {
        JsonParser parser = new JsonParser();
        // The localized string C0701 must be a JSON array of objects; anything else throws before
        // either list is touched.
        JsonArray array = parser.parse(LanguageManager.getInstance().formatString("C0701")).getAsJsonArray();

        // Reuses the existing name list when present, so a second call replaces its contents
        // instead of appending to them.
        if (languageNames == null) {
            languageNames = new ArrayList<>();
        } else {
            languageNames.clear();
        }
        languageData = new ItemList();

        ArrayList<ItemList.KeyValue> items = new ArrayList<>();

        if (array != null) {
            for (JsonElement obj : array) {
                // Each property of each object becomes one item, so an object with two properties
                // adds two languages, in iteration order.
                Set<Map.Entry<String, JsonElement>> entries = obj.getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    ItemList.KeyValue kv = new ItemList.KeyValue();
                    kv.setKey(entry.getKey());
                    // toString() of a JSON string keeps its surrounding quotes; removing every
                    // double quote leaves the bare text the spinner shows and the listener later
                    // compares against.
                    kv.setValue(entry.getValue().toString().replace("\"", ""));
                    items.add(kv);
                    languageNames.add(entry.getValue().toString().replace("\"", ""));
                }
            }
        }
        languageData.setItems(items);

        // Runs after setItems so the search sees the freshly parsed list.
        languagePosition = findLanguagePosition(PreferencesUtil.getLanguageId(this));
    }

    private void setupLanguageSpinner() {
        hideMenuButton();

        setHeaderTitle(getLocalizedString("P3301"));
        languageTitle.setText(getLocalizedString("P3302"));
        confirmButton.setText(getLocalizedString("P3304"));

        loadDeviceGuid();

        languageSpinner.setData(languageNames, languagePosition, new SpinnerPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text, int pos) {
                // Maps the picked name back to an item by comparing display text, so the first
                // item with an equal name wins. It stores that item's parsed key, not the list
                // index.
                for (ItemList.KeyValue it : languageData.getItems()) {
                    if (languageNames.get(pos).equals(it.getValue())) {
                        AppLogger.logDebug(TAG, "Integer.parseInt(entry.getKey()) = " + Integer.parseInt(it.getKey()));
                        languagePosition = Integer.parseInt(it.getKey());
                        languageSpinner.dismissPopup();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Bound to the confirm button in onCreate; other view ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_settings_confirm_btn:
                saveSettings();
                break;
            default:
                break;
        }
    }
}
