package com.zennolor.ACCsmart.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

// Holds the contents of the A2W URL file (FeaturedURLAndFixedURL.json) from the app's files directory
public class A2wJsonManager {
    private static final String TAG = "A2wJsonManager";
    /** The name the resource download saves the A2W URL file under. */
    private static final String FILE_NAME = "FeaturedURLAndFixedURL.json";
    private String jsonText = "";

    private static A2wJsonManager instance;

    private A2wJsonManager() {
    }

    public static A2wJsonManager getInstance() {
        synchronized (A2wJsonManager.class) {
            if (instance == null) {
                instance = new A2wJsonManager();
            }
            return instance;
        }
    }

    /**
     * Reads the saved A2W URL file. A missing or unreadable file keeps the earlier text, "" until a
     * read succeeds.
     */
    public void init(Context context) {
        try {
            importJsonPackage(context, context.getFileStreamPath(FILE_NAME));
        } catch (IOException e) {
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Takes in a downloaded A2W URL file. The file must hold a JSON object; anything else throws
     * IOException and keeps the earlier text.
     */
    public void importJsonPackage(Context context, File file) throws IOException {
        JsonElement jsonTree;
        try (InputStream inputStream = new FileInputStream(file)) {
            jsonTree = JsonParser.parseReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            throw new IOException("A2W URL file is not JSON: " + file.getName(), e);
        }
        if (jsonTree == null || !jsonTree.isJsonObject()) {
            throw new IOException("A2W URL file holds no JSON object: " + file.getName());
        }
        jsonText = jsonTree.toString();
    }

    /** The A2W URL file as JSON text, "" before one was read. */
    public String getJsonText() {
        return jsonText;
    }
}
