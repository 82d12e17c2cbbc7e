/*
 * Picks a drawable for a device from icon-name maps read out of JSON files in the app's private
 * storage, and installs new icon sets from zip archives. reloadDefaultResIfNeed parses
 * icon/iconmap.json and then iconIAQ/iaq_iconmap.json into one shared two-level map (category,
 * then key, then image name). getImage reads that map to choose a name, then loads a PNG of that
 * name from disk, or a compiled drawable found by reflection. uncompress and uncompressIAQ move
 * the current icons into a backup folder, extract the archive, move the backup back if extraction
 * throws, and then empty the backup. Until the map is loaded, getImage can only return the
 * built-in default images.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IconManager {

    private static final String TAG = IconManager.class.getSimpleName();
    /**
     * Final fallback name for device types that no category branch handles; it is also the
     * drawable that DEFAULT_IMAGE_ID refers to.
     */
    private static final String DEFAULT_IMAGE_NAME = "icon_aircon";
    /**
     * Used when the "cac" or "ventilator" category has no matching key, and by the final fallback
     * for types 4, 5, 6, 8, 9 and 10.
     */
    private static final String CAC_DEFAULT_IMAGE_NAME = "no_image";
    /**
     * Returned by getResource when R.drawable has no field with the requested name.
     */
    private static final int DEFAULT_IMAGE_ID = R.drawable.icon_aircon;

    /**
     * Only reached for type "101" when the map has no "ventilator" category, because otherwise the
     * ventilator branch has already set "no_image".
     */
    private static final String IAQ_DEFAULT_IMAGE_NAME = "icn_remote_control";

    private static IconManager mInstance;

    /**
     * Maps each top-level JSON key (for example "external" or "cac") to its inner
     * key-to-image-name map. Both loaders write into it and nothing is ever removed, so a reload
     * adds or replaces categories, and a category found in both files keeps the IAQ file's
     * version.
     */
    private final HashMap<String, HashMap<String, String>> mTextMap = new HashMap<>();
    private IconManager() {
    }

    public static IconManager getInstance() {

        // Creating and returning under the class lock means concurrent first calls all get the
        // same instance.
        synchronized (IconManager.class) {
            if (mInstance == null) {
                mInstance = new IconManager();
            }
            return mInstance;
        }

    }

    /**
     * Expects a JSON object whose values are objects of string values and stores each inner object
     * as one category. It always goes on to initIAQIconRes, even when this file is missing or
     * cannot be parsed.
     */
    private void initIconRes(Context context) {
        FileInputStream is = null;
        JsonElement parse;

        try {
            // getFileStreamPath resolves inside the app's private files directory, which is the
            // same "icon" folder that uncompress extracts into.
            File baseFolder = context.getFileStreamPath("icon");
            File jsonFilePath = new File(baseFolder, "iconmap.json");

            is = new FileInputStream(jsonFilePath);
        } catch (FileNotFoundException e) {
            // A missing file is only logged and leaves is null, which leads to the "init failure."
            // branch below instead of an exception.
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }

        if (is != null) {
            try {
                String inputEncode = "utf-8";
                // A JSON syntax error is caught below and turned into a null parse, so a corrupt
                // map file just leaves the map unchanged.
                parse = new JsonParser().parse(new InputStreamReader(is, inputEncode));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                e.printStackTrace();
                parse = null;
            } finally {
                try {
                    // Runs in finally, so the stream is released whether or not parsing succeeded.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (parse != null && parse.isJsonObject()) {
                JsonObject obj = parse.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();

                for (Map.Entry<String, JsonElement> elementEntry : entrySet) {
                    HashMap<String, String> model = new HashMap<>();

                    // Top-level values that are not objects are skipped, so {"A2W":"x"} adds
                    // nothing.
                    if (elementEntry.getValue().isJsonObject()) {
                        JsonObject subObj = elementEntry.getValue().getAsJsonObject();
                        Set<String> strings = subObj.keySet();
                        for (String ele : strings) {
                            // Each inner value is read as a string, so a number such as 5 is
                            // stored as "5".
                            model.put(ele, subObj.get(ele).getAsString());
                        }
                        // The category's map is replaced as a whole, not merged with entries
                        // loaded earlier.
                        mTextMap.put(elementEntry.getKey(), model);
                    }
                }

            } else {
                AppLogger.logDebug(TAG, "init failure.");
            }
        } else {
            AppLogger.logDebug(TAG, "init failure.");
        }

        initIAQIconRes(context);
    }


    /**
     * Parses iaq_iconmap.json in the same way into the same mTextMap; it runs after the main map,
     * so its categories overwrite same-named ones.
     */
    private void initIAQIconRes(Context context) {
        FileInputStream is = null;
        JsonElement parse;

        try {
            File baseFolder = context.getFileStreamPath("iconIAQ");
            File jsonFilePath = new File(baseFolder, "iaq_iconmap.json");

            is = new FileInputStream(jsonFilePath);
        } catch (FileNotFoundException e) {
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }

        if (is != null) {
            try {
                String inputEncode = "utf-8";
                parse = new JsonParser().parse(new InputStreamReader(is, inputEncode));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                e.printStackTrace();
                parse = null;
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (parse != null && parse.isJsonObject()) {
                JsonObject obj = parse.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();

                for (Map.Entry<String, JsonElement> elementEntry : entrySet) {
                    HashMap<String, String> model = new HashMap<>();

                    if (elementEntry.getValue().isJsonObject()) {
                        JsonObject subObj = elementEntry.getValue().getAsJsonObject();
                        Set<String> strings = subObj.keySet();
                        for (String ele : strings) {
                            model.put(ele, subObj.get(ele).getAsString());
                        }
                        mTextMap.put(elementEntry.getKey(), model);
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
     * Empties a directory but keeps the directory itself. It returns false if the argument is not
     * a directory, or stops and returns false at the first file that cannot be deleted; a
     * subdirectory that cannot be removed is only logged. Top-level files go first, then
     * subdirectories are walked with a stack and their files deleted.
     */
    private boolean clearDirIcon(File file) {
        if (!file.isDirectory()) {
            return false;
        }

        LinkedList<File> subDirList = new LinkedList<>();
        File[] subFiles = file.listFiles();
        LinkedList<File> delList = new LinkedList<>();

        for (File item : subFiles) {
            if (item.isFile() && !item.delete()) {
                return false;
            }

            if (item.isDirectory()) {
                // push inserts at the front and pop takes from the front, so the list works as a
                // stack and the walk is depth-first.
                subDirList.push(item);
            }
        }

        while (!subDirList.isEmpty()) {
            File subDir = subDirList.pop();

            File[] files = subDir.listFiles();
            for (File item : files) {
                if (item.isFile() && !item.delete()) {
                    return false;
                }

                if (item.isDirectory()) {
                    subDirList.push(item);
                }
            }

            // Each directory is pushed after its parent, so popping delList gives children before
            // parents. Example: for a and a/b, b is deleted first, which leaves a empty when its
            // own delete runs.
            delList.push(subDir);
        }

        while (!delList.isEmpty()) {
            File item = delList.pop();

            if (!item.delete()) {
                AppLogger.logDebug(TAG, "delete file failure " + item.toString());
            }
        }

        return true;
    }

    /**
     * Renames each direct child of srcDir into dstDir after emptying dstDir, so whole
     * subdirectories move as one unit. It does nothing if srcDir is not a directory; a rename that
     * fails is logged and that item stays in srcDir.
     */
    private void move(File srcDir, File dstDir) {
        if (!srcDir.isDirectory()) {
            return;
        }

        // Emptying first means no renamed child lands on a name that already exists in dstDir.
        clearDirIcon(dstDir);

        File[] files = srcDir.listFiles();
        if (files == null) {
            return;
        }
        for (File subFile : files) {
            File dstFile = new File(dstDir, subFile.getName());
            if (!subFile.renameTo(dstFile)) {
                AppLogger.logDebug(TAG, "rename failure " + subFile.toString() + " -> " + dstFile.toString());
            }
        }
    }

    /**
     * Chooses an image name by deviceType. Types 1, 2, 3 and 7 read key "0" of "external", "A2W",
     * "builtin" and "WAC"; types 4 to 6 and 8 to 10 look up "cac" by the letter that
     * getDeviceClass extracts; type 101 looks up "ventilator" by the whole deviceId. Example: type
     * "5", deviceId "AB12CD", and a "cac" category without key "C" gives "no_image".
     */
    public Drawable getImage(String deviceType, String deviceId, Context context) {
        String imgId = null;

        if ("1".equals(deviceType) && mTextMap.containsKey("external") && mTextMap.get("external").containsKey("0")) {
            imgId = mTextMap.get("external").get("0");
        }

        if ("2".equals(deviceType) && mTextMap.containsKey("A2W") && mTextMap.get("A2W").containsKey("0")) {
            imgId = mTextMap.get("A2W").get("0");
        }

        if ("3".equals(deviceType) && mTextMap.containsKey("builtin") && mTextMap.get("builtin").containsKey("0")) {
            imgId = mTextMap.get("builtin").get("0");
        }

        if ("7".equals(deviceType) && mTextMap.containsKey("WAC") && mTextMap.get("WAC").containsKey("0")) {
            imgId = mTextMap.get("WAC").get("0");
        }

        if (("4".equals(deviceType) || "5".equals(deviceType) || "6".equals(deviceType)
                || "10".equals(deviceType)) && mTextMap.containsKey("cac")) {
            // deviceId must be non-null here, because getDeviceClass calls replaceAll on it.
            String deviceClass = getDeviceClass(deviceId);
            if (mTextMap.get("cac").containsKey(deviceClass)) {
                imgId = mTextMap.get("cac").get(deviceClass);
            } else {
                imgId = CAC_DEFAULT_IMAGE_NAME;
            }
        }

        // Same lookup as the branch above. If "cac" is missing, imgId stays null and the fallback
        // below also gives "no_image".
        if (("8".equals(deviceType) || "9".equals(deviceType)) && mTextMap.containsKey("cac")) {

            String deviceClass = getDeviceClass(deviceId);
            if (mTextMap.get("cac").containsKey(deviceClass)) {
                imgId = mTextMap.get("cac").get(deviceClass);
            } else {
                imgId = CAC_DEFAULT_IMAGE_NAME;
            }
        }

        // Unlike the cac branches, the key here is the full deviceId, not one extracted letter.
        if ("101".equals(deviceType) && mTextMap.containsKey("ventilator")) {
            if (mTextMap.get("ventilator").containsKey(deviceId)) {
                imgId = mTextMap.get("ventilator").get(deviceId);
            } else {
                imgId = CAC_DEFAULT_IMAGE_NAME;
            }
        }

        // Covers both an unmatched type and a mapped name that is an empty string, since
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(imgId)) {
            if ("4".equals(deviceType) || "8".equals(deviceType) || "5".equals(deviceType) || "9".equals(deviceType)
                    || "10".equals(deviceType) || "6".equals(deviceType)) {
                imgId = CAC_DEFAULT_IMAGE_NAME;
            } else if ("101".equals(deviceType)) {
                imgId = IAQ_DEFAULT_IMAGE_NAME;
            } else {
                imgId = DEFAULT_IMAGE_NAME;
            }
        }

        //  Load image from folder
        File baseFolder = context.getFileStreamPath("icon");
        // The image is looked for as <name>.png in the "icon" folder that uncompress fills.
        File jsonFilePath = new File(baseFolder, imgId + ".png");

        // Type 101 reads from iconIAQ only when a "ventilator" category is loaded; otherwise it
        // looks for icn_remote_control.png in "icon".
        if ("101".equals(deviceType) && mTextMap.containsKey("ventilator")) {
             baseFolder = context.getFileStreamPath("iconIAQ");
             jsonFilePath = new File(baseFolder, imgId + ".png");
        }

        Drawable drawable;
        // A PNG on disk takes priority over a compiled resource of the same name.
        if (jsonFilePath.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(jsonFilePath.getPath());
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            // getResource turns the name into an R.drawable id, and any unknown name gives the
            // aircon icon.
            drawable = ContextCompat.getDrawable(context, getResource(imgId));
        }

        return drawable;
    }

    public String getModuleNumber(DeviceIdEntity deviceId) {

        return deviceId.getDeviceModuleNumber();
    }

    /**
     * The character class keeps letters and the characters "(" and ")", and strips everything
     * else. Four or more remaining characters return the third one, fewer return the last, and
     * none returns "". Examples: "12AB3" becomes "AB" and returns "B"; "XYZW99" becomes "XYZW" and
     * returns "Z".
     */
    private String getDeviceClass(String deviceId) {
        deviceId = deviceId.replaceAll("[^(A-Za-z)]", "");

        if (deviceId.length() == 0) {
            return deviceId;
        } else {
            if (deviceId.length() >= 4) {
                return deviceId.substring(2, 3);
            } else {
                return deviceId.substring(deviceId.length() - 1);
            }

        }
    }

    private int getResource(String imageFileName) {
        int resourceId;
        try {
            // The name must exactly match a public static field of R.drawable.
            Field field = R.drawable.class.getField(imageFileName);
            // The field is static, so the object passed to getInt is ignored.
            resourceId = field.getInt(imageFileName);
        } catch (NoSuchFieldException e) {
            resourceId = DEFAULT_IMAGE_ID;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            resourceId = 0;
        }
        return resourceId;
    }

    /**
     * Re-reads both JSON files, so newly extracted maps take effect only after this runs.
     */
    public void reloadDefaultResIfNeed(Context context) {
        initIconRes(context);

    }

    /**
     * Replaces the contents of files/icon with the zip's contents. It makes sure icon and
     * icon_backup exist, empties the backup, moves the current icons into it, and extracts. On any
     * exception the backup is moved back into icon. In every case the zip is deleted and the
     * backup emptied.
     */
    public void uncompress(Context context, File source) throws IOException {
        File baseFolder = context.getFilesDir();
        File backupFolder = new File(baseFolder, "icon_backup");
        File root = new File(baseFolder, "icon");

        if (!root.exists()) {
            if (!root.mkdir()) {
                AppLogger.logDebug(TAG, "make lang dir failure");
            }
        }

        if (backupFolder.exists()) {
            clearDirIcon(backupFolder);
        } else {
            if (!backupFolder.mkdir()) {
                AppLogger.logDebug(TAG, "make backup dir failure");
            }
        }

        // After this, root is empty and the backup holds the only copy of the old icon set until
        // extraction finishes.
        move(root, backupFolder);

        ZipInputStream zis = null;

        try {
            zis = new ZipInputStream(new FileInputStream(source));

            ZipEntry ze = zis.getNextEntry();
            // One 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1024 * 1024];
            while (ze != null) {
                String fileName = ze.getName();

                AppLogger.logDebug(TAG, "entry name:" + fileName);

                if (ze.isDirectory()) {
                    File subDir = new File(root, fileName);
                    if (!subDir.exists()) {
                        if (!subDir.mkdirs()) {
                            AppLogger.logDebug(TAG, "make zip entry dir failure");
                        }
                    }
                } else {
                    File newFile;
                    // File entries are flattened, so "a/b/c.png" is written as root/c.png, the
                    // flat path that getImage reads; directory entries still create their folders
                    // under root.
                    if (fileName.contains(File.separator)) {
                        int lastSeparatorIdx = fileName.lastIndexOf(File.separator);
                        newFile = new File(root, fileName.substring(lastSeparatorIdx + 1));
                    } else {
                        newFile = new File(root, fileName);
                    }

                    // If two entries flatten to the same name, the later one is skipped and the
                    // first one wins.
                    if (!newFile.exists()) {
                        if (!newFile.createNewFile()) {
                            AppLogger.logDebug(TAG, "create new file(uncompress file) failure");
                        }

                        FileOutputStream fos = new FileOutputStream(newFile);

                        int len;
                        // read returns -1 at the end of the current entry, which ends the copy for
                        // this file only.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    }
                }
                ze = zis.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // move empties root before renaming, so any partly extracted files are removed and the
            // old set is restored.
            move(backupFolder, root);
        } finally {
            if (zis != null) {
                zis.close();
            }

            if (!source.delete()) {
                AppLogger.logDebug(TAG, "delete zip file failure");
            }

            // After a successful extraction this deletes the old set; after a restore the renames
            // have already left the backup nearly empty.
            clearDirIcon(backupFolder);
        }
    }

    /**
     * Same sequence as uncompress, but for iconIAQ and iconIAQ_backup, which is the folder
     * getImage reads for type 101 when a "ventilator" category is loaded.
     */
    public void uncompressIAQ(Context context, File source) throws IOException {
        File baseFolder = context.getFilesDir();
        File backupFolder = new File(baseFolder, "iconIAQ_backup");
        File root = new File(baseFolder, "iconIAQ");

        if (!root.exists()) {
            if (!root.mkdir()) {
                AppLogger.logDebug(TAG, "make lang dir failure");
            }
        }

        if (backupFolder.exists()) {
            clearDirIcon(backupFolder);
        } else {
            if (!backupFolder.mkdir()) {
                AppLogger.logDebug(TAG, "make backup dir failure");
            }
        }

        move(root, backupFolder);

        ZipInputStream zis = null;

        try {
            zis = new ZipInputStream(new FileInputStream(source));

            ZipEntry ze = zis.getNextEntry();
            byte[] buffer = new byte[1024 * 1024];
            while (ze != null) {
                String fileName = ze.getName();

                AppLogger.logDebug(TAG, "entry name:" + fileName);

                if (ze.isDirectory()) {
                    File subDir = new File(root, fileName);
                    if (!subDir.exists()) {
                        if (!subDir.mkdirs()) {
                            AppLogger.logDebug(TAG, "make zip entry dir failure");
                        }
                    }
                } else {
                    File newFile;
                    if (fileName.contains(File.separator)) {
                        int lastSeparatorIdx = fileName.lastIndexOf(File.separator);
                        newFile = new File(root, fileName.substring(lastSeparatorIdx + 1));
                    } else {
                        newFile = new File(root, fileName);
                    }

                    if (!newFile.exists()) {
                        if (!newFile.createNewFile()) {
                            AppLogger.logDebug(TAG, "create new file(uncompress file) failure");
                        }

                        FileOutputStream fos = new FileOutputStream(newFile);

                        int len;
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    }
                }
                ze = zis.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            move(backupFolder, root);
        } finally {
            if (zis != null) {
                zis.close();
            }

            if (!source.delete()) {
                AppLogger.logDebug(TAG, "delete zip file failure");
            }

            clearDirIcon(backupFolder);
        }
    }
}
