/*
 * Loads lookup tables from temperature/temperature.json in the app's files directory into one
 * shared instance, and answers lookups by device code, conversion direction and index string.
 * unzipTemperatures replaces the files in that folder from a zip. It parks the old files in
 * temperature_backup, moves them back if extraction throws, and clears the backup afterwards. The
 * in-memory tables change only when init runs, so a caller that unzips new files must call init
 * again to see them. Each float lookup returns 0 when the table or the index is missing.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TemperatureConverter {

    private final static String TAG = "u";
    /**
     * Maps each table name to a map from index string to value, and is filled by
     * loadTemperatureJson. It is raw-typed, so readers cast each value to HashMap<String, Float>.
     * Entries are only added or replaced, never removed, so a reload keeps tables that are absent
     * from the new file.
     */
    private final HashMap temperatureTables = new HashMap<String, HashMap<String,Float>>();

    private static TemperatureConverter instance;

    private TemperatureConverter(){}

    /**
     * Empties dir but keeps dir itself, and returns false when dir is not a directory. Plain files
     * are deleted as they are found, and the first one that fails to delete stops the walk with
     * false. Subfolders are walked with a stack and queued for deletion after their parent, so
     * popping the second stack removes children before parents. Failures there are only logged,
     * and the result is still true.
     */
    private boolean deleteRecursively(File dir) {
        if (!dir.isDirectory()) {
            return false;
        }
        LinkedList<File> folders = new LinkedList<>();
        LinkedList<File> files = new LinkedList<>();
        boolean success = true;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                success = file.delete();
                if(!success){
                    return false;
                }
            }
            if (file.isDirectory()) {
                folders.push(file);
            }
        }
        while (!folders.isEmpty()) {
            File folder = folders.pop();
            for (File file : folder.listFiles()) {
                if (file.isFile()) {
                    success = file.delete();
                    if(!success){
                        return false;
                    }
                }
                if (file.isDirectory()) {
                    folders.push(file);
                }
            }
            files.push(folder);
        }
        while (!files.isEmpty()) {
            File file = files.pop();
            success = file.delete();
            if(!success){
                AppLogger.logDebug(TAG, "delete file failure " + file.toString());
            }
        }
        return true;
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // The trailing separator stops a sibling such as temperature2/x from matching temperature.
        // Canonical paths resolve .. segments, so an entry named ../x counts as outside.
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    public static TemperatureConverter getInstance() {
        synchronized (TemperatureConverter.class) {
            if (instance == null) {
                instance = new TemperatureConverter();
            }
            return instance;
        }
    }

    private void loadTemperatureJson(Context context) {
        InputStream inputStream = null;
        try {
            // This is the same temperature folder under the files directory that unzipTemperatures
            // extracts into.
            File newPathFolder = context.getFileStreamPath("temperature");
            File newFile = new File(newPathFolder, "temperature.json");
            inputStream = new FileInputStream(newFile);

        } catch (FileNotFoundException e) {
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }

        JsonElement jsonTree = null;
        if (inputStream != null) {
            //parse json

            try {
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
            //convert json to table
            if (jsonTree != null && jsonTree.isJsonObject()) {
                JsonObject jsonObject = jsonTree.getAsJsonObject();
                // The expected shape is an object of objects. For example, {"cacC2F":{"20":1.5}}
                // becomes table cacC2F mapping "20" to 1.5. Top-level values that are not objects
                // are skipped.
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    HashMap<String, Float> table = new HashMap<>();
                    if (entry.getValue().isJsonObject()) {
                        JsonObject valObj = entry.getValue().getAsJsonObject();
                        for (String key : valObj.keySet()) {
                            table.put(key, valObj.get(key).getAsFloat());
                        }
                        // put replaces any table of the same name that was loaded earlier.
                        temperatureTables.put(entry.getKey(), table);
                    }
                }
            } else {
                AppLogger.logDebug(TAG, "init failure.");
            }
        } else {
            AppLogger.logDebug(TAG, "init failure.");
        }
    }

    /**
     * Empties toPathFolder, then moves each direct child of fromPathFolder into it by rename. A
     * failed rename is only logged, and that file stays where it was. Nothing happens when
     * fromPathFolder is not a directory.
     */
    private void moveFiles(File fromPathFolder, File toPathFolder) {
        if (!fromPathFolder.isDirectory()) {
            return;
        }
        deleteRecursively(toPathFolder);
        boolean success = false;
        File[] files = fromPathFolder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            File target = new File(toPathFolder, file.getName());
            success = file.renameTo(target);
            if (success == false) {
                AppLogger.logDebug(TAG, "rename failure " + file.toString() + " -> " + target.toString());
            }
        }
    }

    /**
     * Reads the averaged table that getTable chooses. For example, suCode "8" with a mode other
     * than fahrenheitToCelsiusMode reads cacAverageF2C. The index must match a key exactly; there
     * is no ".0" retry here.
     */
    public float getTemperature(String suCode, String temperatureIndex, int mode) {
        Float temperature = .0f;
        HashMap<String, Float> temperatureTable = getTable(suCode, mode);
        if (temperatureTable != null && !temperatureTable.isEmpty()) {
            if (temperatureTable.containsKey(temperatureIndex)) {
                temperature = temperatureTable.get(temperatureIndex);
            }
        }
        return temperature != null ? temperature.floatValue() : 0;
    }

    public HashMap getTables(){
        return temperatureTables;
    }

    /**
     * The table name has two parts. Codes 4, 5, 6, 8, 9 and 10 pick cac, and any other code, null
     * included, picks grac. The mode then adds AverageC2F or AverageF2C. Returns the stored map
     * itself, so changes made by the caller alter the table, or a new empty map when the name is
     * absent.
     */
    public HashMap<String, Float> getTable(String suCode, int mode){
        StringBuilder key = new StringBuilder();
        if (!"4".equals(suCode) && !"8".equals(suCode) && !"5".equals(suCode) && !"9".equals(suCode)
                && !"6".equals(suCode) && !"10".equals(suCode)) {
            key.append("grac");
        } else {
            key.append("cac");
        }

        // Only an exact match with DeviceSettings.fahrenheitToCelsiusMode gives C2F; every other
        // mode value gives F2C.
        if (mode == DeviceSettings.fahrenheitToCelsiusMode) {
            key.append("AverageC2F");
        } else {
            key.append("AverageF2C");
        }
        HashMap<String, Float> temperatureTable = new HashMap<>();
        if(temperatureTables.containsKey(key.toString())) {
            temperatureTable =(HashMap<String, Float>) temperatureTables.get(key.toString());
        }
        return temperatureTable;
    }
    /**
     * Uses the non-averaged tables, with the same six codes giving cac and the same mode test. For
     * example, "10" with fahrenheitToCelsiusMode reads cacC2F.
     */
    public float getConvertedValue(String suCode, String temperatureIndex, int mode) {
        StringBuilder key = new StringBuilder();
        if ("4".equals(suCode) || "8".equals(suCode) || "9".equals(suCode) || "5".equals(suCode)) {
            key.append("cac");
        } else if ("6".equals(suCode) || "10".equals(suCode)) {
            key.append("cac");
        } else {
            key.append("grac");
        }

        if (mode == DeviceSettings.fahrenheitToCelsiusMode) {
            key.append("C2F");
        } else {
            key.append("F2C");
        }
        Float temperature = .0f;
        if(temperatureTables.containsKey(key.toString())) {
            HashMap<String, Float> temperatureTable =(HashMap<String, Float>) temperatureTables.get(key.toString());
            if(temperatureTable != null && !temperatureTable.isEmpty()) {
                // fall back to the ".0" form of a whole-number index
                if(("6".equals(suCode) || "10".equals(suCode))
                        && !temperatureTable.containsKey(temperatureIndex)
                        && !temperatureIndex.contains(".")){
                    // For example, a missing index "25" is retried as "25.0", while "25.5" is
                    // never changed. Codes other than 6 and 10 get no retry.
                    temperatureIndex += ".0";
                }

                if(temperatureTable.containsKey(temperatureIndex)) {
                    temperature = temperatureTable.get(temperatureIndex);
                }
            }
        }
        return temperature != null ? temperature.floatValue() : 0;
    }

    /**
     * Always reads cacZoneCSensorC2F whatever the device or mode, and retries a whole-number index
     * with ".0" for every caller.
     */
    public float getZoneSensorValue(String temperatureIndex) {
        StringBuilder key = new StringBuilder();
        key.append("cacZoneCSensorC2F");
        Float temperature = .0f;
        if(temperatureTables.containsKey(key.toString())) {
            HashMap<String, Float> temperatureTable =(HashMap<String, Float>) temperatureTables.get(key.toString());
            if(temperatureTable != null && !temperatureTable.isEmpty()) {
                if(!temperatureTable.containsKey(temperatureIndex)
                                && !temperatureIndex.contains(".")) {
                            temperatureIndex += ".0";
                        }
                if(temperatureTable.containsKey(temperatureIndex)) {
                    temperature = temperatureTable.get(temperatureIndex);
                }
            }
        }
        return temperature != null ? temperature.floatValue() : 0;
    }
    /**
     * Until this runs, lookups return 0. Later calls merge into the existing tables.
     */
    public void init(Context context){
        loadTemperatureJson(context);
    }

    /**
     * The current temperature files are moved into an emptied temperature_backup before
     * extraction, so any exception during extraction moves them back. The zip is deleted in
     * finally whether or not extraction succeeded, and the backup is cleared last. An IOException
     * from closing the zip stream reaches the caller.
     */
    public void unzipTemperatures(Context context, File temperaturesZipFile) throws IOException {
        File newPathFolder = context.getFilesDir();
        File backupPathFolder = new File(newPathFolder, "temperature_backup");
        File langPathFolder = new File(newPathFolder, "temperature");
        boolean success = false;
        if (!langPathFolder.exists()) {
            success = langPathFolder.mkdir();
            if (!success) {
                AppLogger.logDebug(TAG, "make lang dir failure");
            }
        }
        // An existing backup is emptied rather than recreated; moveFiles empties it once more
        // before the move.
        if (backupPathFolder.exists()) {
            success = deleteRecursively(backupPathFolder);
        } else {
            success = backupPathFolder.mkdir();
            if (!success) {
                AppLogger.logDebug(TAG, "make backup dir failure");
            }
        }
        moveFiles(langPathFolder, backupPathFolder);

        FileInputStream fis;
        // One 1 MiB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 1024];
        ZipInputStream zis = null;
        ZipEntry ze;
        int count;

        try {
            fis = new FileInputStream(temperaturesZipFile);
            zis = new ZipInputStream(fis);
            ze = zis.getNextEntry();
            while (ze != null) {

                String filename = ze.getName();
                AppLogger.logDebug(TAG, "entry name:" + filename);
                if (ze.isDirectory()) {
                    // A directory entry is created only when its canonical path stays inside
                    // temperature.
                    File newdir = new File(langPathFolder, filename);
                    if (!isInsideFolder(langPathFolder, newdir)) {
                        AppLogger.logDebug(TAG, "zip entry outside target dir skipped");
                    } else if (!newdir.exists()) {
                        success = newdir.mkdirs();
                        if (!success) {
                            AppLogger.logDebug(TAG, "make zip entry dir failure");
                        }
                    }
                } else {
                    File newFile = null;
                    // File entries are flattened to the name after the last separator, so
                    // a/b/t.json is written as temperature/t.json. Entries with the same name in
                    // different folders therefore collide.
                    if (filename.contains(File.separator)) {
                        int index = filename.lastIndexOf(File.separator);
                        newFile = new File(langPathFolder, filename.substring(index + 1));
                    } else {
                        newFile = new File(langPathFolder, filename);
                    }
                    // Entries that resolve outside temperature are skipped. So are entries whose
                    // target already exists, such as a later entry with the same flattened name or
                    // a file whose move to backup failed. Nothing is overwritten.
                    if (!isInsideFolder(langPathFolder, newFile)) {
                        AppLogger.logDebug(TAG, "zip entry outside target dir skipped");
                    } else if (!newFile.exists()) {
                        success = newFile.createNewFile();
                        if (!success) {
                            AppLogger.logDebug(TAG, "create new file(uncompress file) failure");
                        }
                        FileOutputStream fos = new FileOutputStream(newFile);
                        // read returns -1 at the end of the current entry, so this copies exactly
                        // one entry before getNextEntry moves on.
                        while ((count = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                        fos.close();
                    }
                }

                ze = zis.getNextEntry();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Restores the previous files. moveFiles first empties temperature, which discards any
            // partial output.
            moveFiles(backupPathFolder, langPathFolder);
        } finally {
            if (zis != null) {
                zis.close();
            }
            boolean isDeleted = temperaturesZipFile.delete();
            if (!isDeleted) {
                AppLogger.logDebug(TAG, "delete zip file failure");
            }
            // The empty temperature_backup folder itself remains, since deleteRecursively keeps
            // the folder it is given.
            deleteRecursively(backupPathFolder);
        }
    }

}
