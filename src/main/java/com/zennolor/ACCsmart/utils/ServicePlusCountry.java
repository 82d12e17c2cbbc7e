/*
 * Reads service_plus_country.json from the app's internal files directory when init is called, and
 * keeps it as compact JSON text in one shared instance. Before the first successful load, getJson
 * returns the empty string. A missing file, a syntax error or a top-level value that is not an
 * object only logs, and leaves any earlier text in place.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;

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

// Holds the contents of service_plus_country.json from the app's files directory
public class ServicePlusCountry {
    private static final String TAG = "r";
    private String json = "";

    private static ServicePlusCountry instance;

    private ServicePlusCountry(){}

    /**
     * Creation happens under the class lock, so concurrent first calls share one instance.
     */
    public static ServicePlusCountry getInstance() {
        synchronized (ServicePlusCountry.class) {
            if (instance == null) {
                instance = new ServicePlusCountry();
            }
            return instance;
        }
    }

    private void loadCountryJson(Context context) {
        InputStream inputStream = null;
        try {
            // An empty name makes getFileStreamPath return the files directory itself, so the JSON
            // file is looked for directly inside it.
            File newPathFolder = context.getFileStreamPath("");
            File newFile = new File(newPathFolder, "service_plus_country.json");
            inputStream = new FileInputStream(newFile);

        } catch (FileNotFoundException e) {
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }

        JsonElement jsonTree = null;
        if (inputStream != null) {
            //parse json

            try {
                // Only JsonSyntaxException is caught here, and the stream is closed in finally
                // whether or not parsing succeeds.
                jsonTree = new JsonParser().parse(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //keep the json object as text
            if (jsonTree != null && jsonTree.isJsonObject()) {
                // toString writes the tree back out as compact JSON, so the file's own layout is
                // not kept.
                json = jsonTree.toString();

            } else {
                AppLogger.logDebug(TAG, "not json object init failure.");
            }
        } else {
            AppLogger.logDebug(TAG, "input stream null init failure.");
        }
    }

    public String getJson(){
        return json;
    }
    /**
     * Each call rereads the file, and each successful read replaces the held text.
     */
    public void init(Context context){
        loadCountryJson(context);
    }
}
