/*
 * Loads a JSON document from iaq_url.json in the app's files directory into a process-wide
 * singleton, then answers manual-URL lookups from it by the user's country code. init must run
 * with a Context before getManualUrl can return a non-empty value. The stored text is parsed again
 * as a map on every lookup. Open or parse failures are only logged and leave the previously stored
 * text in place.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This class is used to Parse Url format and retrieve url values
 */

public class IaqUrlConfig {

    private static final String logTag = "h";

    private static IaqUrlConfig instance;

    /**
     * Raw JSON text of the last successful load, re-serialized by Gson; it stays empty until a
     * load succeeds.
     */
    private String json = "";

    private IaqUrlConfig() {
        // NOP
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one object.
     */
    public static IaqUrlConfig getInstance() {
        synchronized (IaqUrlConfig.class) {
            if (instance == null) {
                instance = new IaqUrlConfig();
            }
            return instance;
        }
    }

    private void loadConfig(Context context) {
        JsonElement jsonElement = null;
        InputStream fis = null;
        try {
            File appFilesDir = context.getFileStreamPath("");
            File configFile = new File(appFilesDir, "iaq_url.json");
            // A missing file lands in the catch below and leaves fis null, so the later branch
            // logs the failure instead of parsing.
            fis = new FileInputStream(configFile);
        } catch (FileNotFoundException e) {
            AppLogger.logInfo(logTag, e.getLocalizedMessage());
        }
        if (fis != null) {
            try {
                try {
                    jsonElement = new JsonParser().parse(new InputStreamReader(fis, StandardCharsets.UTF_8));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (jsonElement != null) {
                json = jsonElement.toString();
            } else {
                AppLogger.logDebug(logTag, "not json object init failure.");
            }
        } else {
            AppLogger.logDebug(logTag, "input stream null init failure.");
        }
    }

    public String getManualUrl() {
        String manualUrl = "";
        String code = AppState.getCountryCode();
        Gson gson = new Gson();
        Map resultMap = gson.fromJson(json, Map.class);
        // No config loaded yet: keep the empty url
        if (resultMap != null && resultMap.containsKey("ManualURL")) {
            Map manualUrlObject = (Map) resultMap.get("ManualURL");
            if (manualUrlObject != null && manualUrlObject.containsKey("def")) {
                // The def entry is the fallback, and a lowercase country entry read next overrides
                // it. For example, with keys def and it, code IT returns the it value, while code
                // FR falls back to def.
                manualUrl = (String) manualUrlObject.get("def");
            }
            if (manualUrlObject != null && manualUrlObject.containsKey(code.toLowerCase())) {
                manualUrl = (String) manualUrlObject.get(code.toLowerCase());
            }
        }
        return manualUrl;
    }

    public void init(Context context) {
        loadConfig(context);
    }

}
