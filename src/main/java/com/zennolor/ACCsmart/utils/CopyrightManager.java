package com.zennolor.ACCsmart.utils;

import android.content.Context;

import com.google.gson.JsonElement;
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
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CopyrightManager {

    private static final String TAG = "f";

    /**
     * Changes only when loadCopyright reads a JSON object with at least one entry; otherwise it
     * keeps its previous value.
     */
    private String copyrightText = "";

    private static CopyrightManager instance;

    private CopyrightManager() {
    }

    /**
     * Creates the single instance on first use; the lock on the class makes concurrent first calls
     * receive the same object.
     */
    public static CopyrightManager getInstance() {
        synchronized (CopyrightManager.class) {
            if (instance == null) {
                instance = new CopyrightManager();
            }
            return instance;
        }
    }

    public void init(Context context) {
        loadCopyright(context);
    }

    /**
     * retrieve text
     */
    public String getCopyrightText() {
        return copyrightText;
    }

    /**
     * load copy right text
     */
    private void loadCopyright(Context mContext) {
        InputStream is = null;
        JsonElement jsonElement = null;
        try {
            File parentFile = mContext.getFileStreamPath("copyright");
            File selectFile = new File(parentFile, "Android.json");
            is = new FileInputStream(selectFile);
        } catch (FileNotFoundException e) {
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }
        if (is != null) {
            try {
                JsonParser jsonParser = new JsonParser();
                jsonElement = jsonParser.parse(new InputStreamReader(is, StandardCharsets.UTF_8));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (jsonElement != null && jsonElement.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                    copyrightText = entry.getValue().getAsString();
                }
            } else {
                AppLogger.logDebug(TAG, "not json object init failure.");
            }
        } else {
            AppLogger.logDebug(TAG, "input stream null init failure.");
        }
    }

    /**
     * Empties the directory but keeps the directory itself. Files are deleted as they are found,
     * and subdirectories go on a stack for a depth-first walk. Each walked subdirectory is queued
     * for removal once its files are gone. Returns false for a non-directory or at the first file
     * that cannot be deleted, leaving the rest in place. A directory that cannot be removed is
     * only logged.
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
     * Moves the top-level entries of sourceDir into destDir by renaming them. destDir is emptied
     * first but never created, so renames into a missing folder fail and are only logged. Nothing
     * happens when sourceDir is not a directory.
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

    private boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * The previous contents must sit in the backup before extraction starts, so that the catch
     * block can move them back.
     */
    public void installPackage(Context mContext, File readFile) throws IOException {
        File filesDir = mContext.getFilesDir();
        File oldCopyrightFile = new File(filesDir, "copyright_backup");
        File parentFile = new File(filesDir, "copyright");
        if (!parentFile.exists() && !parentFile.mkdir()) {
            AppLogger.logDebug(TAG, "make lang dir failure");
        }
        // Either empties an existing backup or creates it, so that moveFiles below renames into an
        // empty folder.
        if (oldCopyrightFile.exists()) {
            deleteRecursively(oldCopyrightFile);
        } else if (!oldCopyrightFile.mkdir()) {
            AppLogger.logDebug(TAG, "make backup dir failure");
        }
        moveFiles(parentFile, oldCopyrightFile);

        // Only the file name decides between unpacking and a plain copy.
        if (readFile.getName().endsWith(".zip")) {
            ZipInputStream zipInputStream = null;
            try {
                FileInputStream fis = new FileInputStream(readFile);
                zipInputStream = new ZipInputStream(fis);

                //get the zipped file list entry
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                // One 1 MiB buffer is reused for every entry.
                byte[] buffer = new byte[1024 * 1024];

                while (zipEntry != null) {
                    String entryName = zipEntry.getName();
                    AppLogger.logDebug(TAG, "entry name:"+entryName);
                    // Directory entries are recreated under the target. File entries are flattened
                    // below, so these folders stay empty.
                    if (zipEntry.isDirectory()) {
                        File dir = new File(parentFile, entryName);
                        if (!isInsideDirectory(parentFile, dir)) {
                            AppLogger.logDebug(TAG, "skip zip entry outside target dir");
                        } else if (!dir.exists() && !dir.mkdirs()) {
                            AppLogger.logDebug(TAG, "make zip entry dir failure");
                        }
                    } else {
                        File newFile;
                        if (entryName.contains(File.separator)) {
                            int index = entryName.lastIndexOf(File.separator);
                            newFile = new File(parentFile, entryName.substring(index + 1));
                        } else {
                            newFile = new File(parentFile, entryName);
                        }
                        if (!isInsideDirectory(parentFile, newFile)) {
                            AppLogger.logDebug(TAG, "skip zip entry outside target dir");
                        } else if (!newFile.exists()) {
                            // The folder was emptied before extraction, so an existing file here
                            // can only come from an earlier entry of the same archive.
                            if (!newFile.createNewFile()) {
                                AppLogger.logDebug(TAG, "create new file(uncompress file) failure");
                            }
                            FileOutputStream fos = new FileOutputStream(newFile);
                            int len;
                            // read returns -1 at the end of the current entry, so this loop copies
                            // exactly one entry before getNextEntry advances.
                            while ((len = zipInputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                            fos.close();
                        }
                    }
                    zipEntry = zipInputStream.getNextEntry();
                }
            } catch (Exception e) {
                // Any exception ends extraction, including one thrown by isInsideDirectory.
                // moveFiles empties the target before restoring, so partially extracted files are
                // discarded.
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
                // On failure this runs after the restore, so it only clears what the backup still
                // holds. The backup folder itself remains, empty. readFile has already been
                // deleted whatever the outcome.
                deleteRecursively(oldCopyrightFile);
            }
        } else {
            File file = new File(parentFile, readFile.getName());
            if (!file.exists()) {
                if (file.createNewFile()) {
                    AppLogger.logWarn(TAG, "create success");
                }
            }
            FileInputStream fileInputStream = null;
            try {

                byte[] buffer = new byte[2048];
                fileInputStream = new FileInputStream(readFile);
                FileOutputStream myOutput = new FileOutputStream(file);
                int length;
                //transfer bytes from the input file to the output file

                while ((length = fileInputStream.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
