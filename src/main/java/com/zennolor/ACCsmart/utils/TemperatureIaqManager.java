package com.zennolor.ACCsmart.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TemperatureIaqManager {
    private static final String TAG = "g";

    /**
     * Raw map from a table name such as "gracC2F" to a HashMap of key to Float. The getters cast
     * at both levels, so any other value types make them throw ClassCastException.
     */
    private final HashMap cache = new HashMap();

    private static TemperatureIaqManager instance;

    private TemperatureIaqManager() {
    }

    /**
     * Creates the single instance on first use, under a lock on the class.
     */
    public static TemperatureIaqManager getInstance() {
        synchronized (TemperatureIaqManager.class) {
            if (instance == null) {
                instance = new TemperatureIaqManager();
            }
            return instance;
        }
    }

    /**
     * Empties the directory and keeps the directory itself. It walks subdirectories depth-first
     * and stops with false at the first file that cannot be deleted.
     */
    private boolean deleteRecursively(File directory) {
        if (!directory.isDirectory()) {
            return false;
        }
        LinkedList<File> directories = new LinkedList<>();
        LinkedList<File> files = new LinkedList<>();
        for (File f : directory.listFiles()) {
            if (f.isFile()) {
                if (!f.delete()) {
                    return false;
                }
            }
            if (f.isDirectory()) {
                directories.push(f);
            }
        }
        while (!directories.isEmpty()) {
            File f = directories.pop();
            for (File file : f.listFiles()) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                }
                if (file.isDirectory()) {
                    directories.push(file);
                }
            }
            files.push(f);
        }

        // deepest directories come off the stack first
        while (!files.isEmpty()) {
            File f = files.pop();
            if (!f.delete()) {
                AppLogger.logDebug(TAG, "delete file failure " + f.toString());
            }
        }
        return true;
    }

    /**
     * Empties destDir without creating it, then renames each top-level entry of sourceDir into it.
     * Failed renames are only logged.
     */
    private void moveFiles(File sourceDir, File destDir) {
        if (!sourceDir.isDirectory()) {
            return;
        }
        deleteRecursively(destDir);
        File[] listFile = sourceDir.listFiles();
        if (listFile == null) {
            return;
        }
        for (File file : listFile) {
            File newFile = new File(destDir, file.getName());
            if (!file.renameTo(newFile)) {
                AppLogger.logDebug(TAG, "rename failure " + file.toString() + " -> " + newFile.toString());
            }
        }
    }

    /**
     * The trailing separator stops a sibling with a longer name, or the base folder itself, from
     * counting as inside.
     */
    private boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * There is no name check here: every input goes through ZipInputStream. The source file is
     * deleted in the finally block whether or not extraction succeeded.
     */
    public void installPackage(Context context, File readFile) throws IOException {
        File filesDir = context.getFilesDir();
        File oldCopyrightFile = new File(filesDir, "temperature_iaq_backup");
        File parentFile = new File(filesDir, "temperatureIAQ");
        if (!parentFile.exists() && !parentFile.mkdir()) {
            AppLogger.logDebug(TAG, "make lang dir failure");
        }
        if (oldCopyrightFile.exists()) {
            deleteRecursively(oldCopyrightFile);
        } else if (!oldCopyrightFile.mkdir()) {
            AppLogger.logDebug(TAG, "make backup dir failure");
        }
        moveFiles(parentFile, oldCopyrightFile);

        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fis = new FileInputStream(readFile);
            zipInputStream = new ZipInputStream(fis);

            //get the zipped file list entry
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            byte[] buffer = new byte[1024 * 1024];

            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                AppLogger.logDebug(TAG, "entry name:"+entryName);
                if (zipEntry.isDirectory()) {
                    File dir = new File(parentFile, entryName);
                    if (!isInsideDirectory(parentFile, dir)) {
                        AppLogger.logDebug(TAG, "skip zip entry outside target dir");
                    } else if (!dir.exists() && !dir.mkdirs()) {
                        AppLogger.logDebug(TAG, "make zip entry dir failure");
                    }
                } else {
                    File newFile;
                    // Flattens the entry to its last path segment, so directories created from
                    // directory entries stay empty.
                    if (entryName.contains(File.separator)) {
                        int index = entryName.lastIndexOf(File.separator);
                        newFile = new File(parentFile, entryName.substring(index + 1));
                    } else {
                        newFile = new File(parentFile, entryName);
                    }
                    if (!isInsideDirectory(parentFile, newFile)) {
                        AppLogger.logDebug(TAG, "skip zip entry outside target dir");
                    } else if (!newFile.exists()) {
                        // The folder was emptied first, so an existing file can only come from an
                        // earlier entry with the same final name, and that entry is kept.
                        if (!newFile.createNewFile()) {
                            AppLogger.logDebug(TAG, "create new file(uncompress file) failure");
                        }
                        FileOutputStream fos = new FileOutputStream(newFile);
                        int len;
                        // Stops at -1, the end of the current entry, so each file receives exactly
                        // its own bytes.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (Exception e) {
            // moveFiles empties the target before moving the backup back, so partially extracted
            // files are dropped.
            e.printStackTrace();
            // restore the previous files from the backup
            moveFiles(oldCopyrightFile, parentFile);
        } finally {
            if (zipInputStream != null) {
                zipInputStream.close();
            }
            if (!readFile.delete()) {
                AppLogger.logDebug(TAG, "delete zip file failure");
            }
            // Clears the backup after success or after the restore; the empty backup folder
            // remains.
            deleteRecursively(oldCopyrightFile);
        }
    }

    /**
     * Builds the table name from a series prefix and a unit suffix. For example, series "8" with
     * unit 1 reads "cacAverageC2F", and series "3" with unit 0 reads "gracAverageF2C". Returns 0
     * if the table is absent or empty, lacks the key, or maps it to null.
     */
    public Float getAverageConversion(String series, String key, int triggerTempUnit) {
        StringBuilder builder = new StringBuilder();
        if ("4".equals(series) || "8".equals(series)) {
            builder.append("cac");
        } else if ("101".equals(series)) {
            builder.append("Ventilator");
        } else {
            builder.append("grac");
        }

        // Comparing the int with the Integer constant unboxes it, so only unit 1 picks the C2F
        // tables.
        if (triggerTempUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            builder.append("AverageC2F");
        } else {
            builder.append("AverageF2C");
        }

        Float value = (float) 0;

        if (cache.containsKey(builder.toString())) {
            HashMap covertData = (HashMap) cache.get(builder.toString());
            if (covertData != null && !covertData.isEmpty() && covertData.containsKey(key)) {
                value = (Float) covertData.get(key);
            }
        }

        return value != null ? value : 0;
    }

    /**
     * Uses the tables without the "Average" infix, such as "VentilatorF2C" for series "101" and
     * unit 0. Unlike getAverageConversion, a key mapped to null throws NullPointerException from
     * requireNonNull instead of giving 0.
     */
    public Integer getConversionValue(String series, String key, int triggerTempUnit) {
        StringBuilder builder = new StringBuilder();
        if ("4".equals(series) || "8".equals(series)) {
            builder.append("cac");
        } else if ("101".equals(series)) {
            builder.append("Ventilator");
        } else {
            builder.append("grac");
        }

        if (triggerTempUnit == DeviceSettings.fahrenheitToCelsiusMode) {
            builder.append("C2F");
        } else {
            builder.append("F2C");
        }

        Integer value = 0;
        if (cache.containsKey(builder.toString())) {
            HashMap covertData = (HashMap) cache.get(builder.toString());
            if (covertData != null && !covertData.isEmpty() && covertData.containsKey(key)) {
                Float converted = (Float) covertData.get(key);
                Objects.requireNonNull(converted);
                value = Integer.parseInt(converted.toString());
            }
        }

        return value;
    }
}
