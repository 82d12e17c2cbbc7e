/*
 * Keeps one shared dictionary of UI strings, read from language JSON files, and maps between
 * language codes and the numeric ids in DeviceSettings.languageMap. A code is chosen from the
 * stored login language or the device locale. loadLangWithFallback merges the files-dir lang and
 * IAQLang files, or falls back to bundled assets. The result is merged into langMap, which
 * formatString reads to fill "#n" placeholders. restoreBackup and restoreIaqBackup replace those
 * on-disk files from a zip for later loads, and currentLangCode records the last successfully
 * loaded code so updateLanguageIfChanged can skip reloads.
 */
package com.zennolor.ACCsmart.utils;

import static com.zennolor.ACCsmart.utils.AppLogger.logDebug;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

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
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LanguageManager {
    private static final String TAG = "j";

    private static LanguageManager instance;
    /**
     * Set only by loadLanguage and loadLanguageFromAssets: the code whose map was non-empty, or
     * null when the load produced nothing.
     */
    private String currentLangCode;

    // Dictionary for displaying string on GUI
    private final HashMap langMap = new HashMap();

    private LanguageManager() {
    }

    /**
     * Lazily creates the single instance while holding the class lock, so concurrent first calls
     * share one object; the instance methods below mostly reach the map through this same
     * instance.
     */
    public static LanguageManager getInstance() {
        synchronized (LanguageManager.class) {
            if (instance == null) {
                instance = new LanguageManager();
            }
            return instance;
        }
    }

    // Get language string from string identifier
    public String formatString(String key, String... formatValues) {
        // Until initLanguage or loadLanguage has filled langMap, every lookup misses and callers
        // get an empty string rather than null.
        String value = (String) langMap.get(key);
        if (value == null) {
            return "";
        }
        // Placeholders are 1-based: formatValues[0] replaces "#1", formatValues[1] replaces "#2",
        // and so on. For example "Saved #1 of #2" with ("3", "10") becomes "Saved 3 of 10"; values
        // with no matching placeholder are ignored.
        for (int i = 0; i < formatValues.length; i++) {
            int pos = i + 1;
            String v = "#" + pos;
            if (value.contains(v)) {
                value = value.replace("#" + pos, formatValues[i]);
            }
        }
        return value;
    }

    /**
     * Returns the live map, not a copy, so callers that putAll into it (as the load methods do)
     * change what formatString sees.
     */
    public HashMap getLangMap() {
        return langMap;
    }

    /**
     * Only the resource configuration of the given context is updated; the string dictionary is
     * not touched, so this is paired with a load call when the language really changes.
     */
    public void setAppLocale(Context context, String langCode) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(new Locale(langCode));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(configuration, dm);
    }

    /**
     * resource => memory
     */
    public void initLanguage(Context context) {
        // The map is loaded before the locale is switched. Both use the same code: the stored
        // login language if present, otherwise the device language.
        String langCode = getLangResCode(context);
        // 1) loadLanguage
        loadLanguage(context, langCode);
        // 2) setAppLocale
        setAppLocale(context, langCode);
    }

    public void loadLanguage(Context context, String langCode) {
        // loadEn is true here, so an empty result from the files dir triggers the assets and
        // English fallback inside loadLangWithFallback.
        HashMap langMap = LanguageManager.getInstance().loadLangWithFallback(context, langCode, true);
        if (langMap != null && (!langMap.isEmpty())) {
            // putAll merges rather than replaces: keys missing from the new language keep the text
            // of whatever language was loaded before.
            LanguageManager.getInstance().getLangMap().putAll(langMap);
            currentLangCode = langCode;
        } else {
            // A null code makes getCurrentLanguage fall back to the device language, and makes the
            // next updateLanguageIfChanged call reload, since equals(null) is false.
            currentLangCode = null;
        }
    }

    /**
     * if lang code not found, read English
     */
    public void loadLanguageFromAssets(Context context, String langCode) {
        // Reads only the assets path chain (asset file, then files-dir en.json, then asset
        // en.json) and skips the downloaded lang and IAQLang files that loadLanguage prefers.
        HashMap langMap = LanguageManager.getInstance().loadLangFromAssets(context, langCode);
        if (langMap != null && (!langMap.isEmpty())) {
            currentLangCode = langCode;
            LanguageManager.getInstance().getLangMap().putAll(langMap);
        } else {
            currentLangCode = null;
        }
    }

    public boolean isLanguageLoaded() {
        // True once any load has put at least one key into the shared map; it does not say which
        // language that was.
        return LanguageManager.getInstance().getLangMap().size() > 0;
    }

    public void updateLanguageIfChanged(Context context) {
        // Compares the device language, not the stored login language, with the last loaded code,
        // so a device locale change triggers a reload and locale switch while an unchanged one
        // does nothing.
        String langCode = LanguageManager.getInstance().getDefaultLangResCode();
        if (!langCode.equals(currentLangCode)) {
            // 3) loadLang
            loadLanguage(context, langCode);
            // 4) setLanguage
            setAppLocale(context, langCode);
        }
    }

    /**
     * restoreBackup() 1) move all lang files to a temporary folder (/backup)
     *           2) decompress zip file to /lang
     *           3) delete zip file when decompressing done
     *           4) failure - move the backed up files back to /lang
     */
    public void restoreBackup(Context context, File zipFile) throws IOException {
        // Works in three directories under the app files dir: lang holds the live files, backup
        // holds the previous set during the unzip, and the zip itself is deleted in every outcome.
        File filesDir = context.getFilesDir();
        File dir = new File(filesDir, "backup");
        File langDir = new File(filesDir, "lang");

        if (!langDir.exists()) {
            if (!langDir.mkdir()) {
                logDebug(TAG, "make lang dir failure");
            }
        }

        // An existing backup dir is emptied rather than recreated; moveFiles then clears it again
        // and renames every current lang file into it, leaving lang empty before extraction
        // starts.
        if (dir.exists()) {
            deleteDirectory(dir);
        } else {
            if (!dir.mkdir()) {
                logDebug(TAG, "make backup dir failure");
            }
        }

        // operate 1)
        moveFiles(langDir, dir);
        // operate 2)
        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fin = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(fin);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            // One 1 MiB buffer is reused for every entry; reads stop when ZipInputStream returns
            // -1 at the end of the current entry.
            int bufferSize = 1024 * 1024;
            byte[] buffer = new byte[bufferSize];
            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                logDebug(TAG, "entry name:" + entryName);
                if (zipEntry.isDirectory()) {
                    File uncompressDir = new File(langDir, entryName);
                    // Directory entries are created under lang with their full relative path, but
                    // only when their canonical path stays inside lang.
                    if (isInsideDir(langDir, uncompressDir) && !uncompressDir.exists()) {
                        if (!uncompressDir.mkdirs()) {
                            logDebug(TAG, "make zip entry dir failure");
                        }
                    }
                } else {
                    File uncompressFile = null;
                    String separator = File.separator;
                    // File entries are flattened: only the name after the last separator is kept,
                    // so "a/b/en.json" is written as lang/en.json.
                    if (entryName.contains(separator)) {
                        int index = entryName.lastIndexOf(separator);
                        String fileName = entryName.substring(index + 1);
                        uncompressFile = new File(langDir, fileName);
                    } else {
                        uncompressFile = new File(langDir, entryName);
                    }

                    // Because lang was emptied above, a file already existing here can only come
                    // from an earlier entry of the same zip; later entries with the same flattened
                    // name are skipped and the first one wins.
                    if (isInsideDir(langDir, uncompressFile) && !uncompressFile.exists()) {
                        if (!uncompressFile.createNewFile()) {
                            logDebug(TAG, "create new file(uncompress file) failure");
                        }
                        FileOutputStream fout = new FileOutputStream(uncompressFile);
                        int read;
                        while ((read = zipInputStream.read(buffer)) > 0) {
                            fout.write(buffer, 0, read);
                        }
                        fout.close();
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (Exception e) {
            // Any failure while reading the zip, including an IOException, clears lang and renames
            // the backed-up files back into it, so the previous set replaces a partial extraction.
            e.printStackTrace();
            // operate 4)
            moveFiles(dir, langDir);
        } finally {
            // Runs on success and failure alike: the stream is closed, the zip file is removed,
            // and the backup dir is emptied. After a rollback that dir is already empty because
            // its files were moved back.
            if (zipInputStream != null) {
                zipInputStream.close();
            }
            // operate 3)
            if (!zipFile.delete()) {
                logDebug(TAG, "delete zip file failure");
            }
            // delete backup
            deleteDirectory(dir);
        }
    }

    /**
     * Same backup, extract and rollback sequence as restoreBackup, but for the IAQLang directory
     * with iaq_backup as the backup. loadIaqLangFile reads these files and they override entries
     * from lang.
     */
    public void restoreIaqBackup(Context context, File zipFile) throws IOException {
        File filesDir = context.getFilesDir();
        File dir = new File(filesDir, "iaq_backup");
        File langDir = new File(filesDir, "IAQLang");

        if (!langDir.exists()) {
            if (!langDir.mkdir()) {
                logDebug(TAG, "make lang dir failure");
            }
        }

        if (dir.exists()) {
            deleteDirectory(dir);
        } else {
            if (!dir.mkdir()) {
                logDebug(TAG, "make backup dir failure");
            }
        }

        // operate 1)
        moveFiles(langDir, dir);
        // operate 2)
        ZipInputStream zipInputStream = null;
        try {
            FileInputStream fin = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(fin);
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            int bufferSize = 1024 * 1024;
            byte[] buffer = new byte[bufferSize];
            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                logDebug(TAG, "entry name:" + entryName);
                if (zipEntry.isDirectory()) {
                    File uncompressDir = new File(langDir, entryName);
                    if (isInsideDir(langDir, uncompressDir) && !uncompressDir.exists()) {
                        if (!uncompressDir.mkdirs()) {
                            logDebug(TAG, "make zip entry dir failure");
                        }
                    }
                } else {
                    File uncompressFile = null;
                    String separator = File.separator;
                    if (entryName.contains(separator)) {
                        int index = entryName.lastIndexOf(separator);
                        String fileName = entryName.substring(index + 1);
                        uncompressFile = new File(langDir, fileName);
                    } else {
                        uncompressFile = new File(langDir, entryName);
                    }

                    if (isInsideDir(langDir, uncompressFile) && !uncompressFile.exists()) {
                        if (!uncompressFile.createNewFile()) {
                            logDebug(TAG, "create new file(uncompress file) failure");
                        }
                        FileOutputStream fout = new FileOutputStream(uncompressFile);
                        int read;
                        while ((read = zipInputStream.read(buffer)) > 0) {
                            fout.write(buffer, 0, read);
                        }
                        fout.close();
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // operate 4)
            moveFiles(dir, langDir);
        } finally {
            if (zipInputStream != null) {
                zipInputStream.close();
            }
            // operate 3)
            if (!zipFile.delete()) {
                logDebug(TAG, "delete zip file failure");
            }
            // delete backup
            deleteDirectory(dir);
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * check. The appended separator means a sibling such as "lang2" does not match "lang", and the
     * base dir itself is rejected too.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            logDebug(TAG, "zip entry outside target dir " + target.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns without clearing toDir when fromDir is not a directory. Otherwise toDir's contents
     * are deleted first, so the move never mixes old and new files.
     */
    private void moveFiles(File fromDir, File toDir) {
        if (!fromDir.isDirectory()) {
            return;
        }
        // clear toDir
        deleteDirectory(toDir);
        // move all files inside fromDir to toDir
        File[] files = fromDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File targetFile = new File(toDir, f.getName());
            // renameTo moves each top-level entry, subdirectories included, in one step. A failed
            // rename is only logged and the loop goes on with the remaining files.
            if (!f.renameTo(targetFile)) {
                logDebug(TAG, "rename failure " + f.toString() + " -> " + targetFile.toString());
            }
        }
    }

    /**
     * delete the contents of a directory
     *
     * @param dir directory
     * @return false if dir is not a directory or a file could not be deleted, true otherwise
     */
    public boolean deleteDirectory(File dir) {
        // Empties dir but never deletes dir itself, which lets restoreBackup keep reusing its
        // backup and lang folders.
        if (!dir.isDirectory())
            return false;

        // dirList is a stack used for depth-first traversal; deleteList records directories so
        // they are removed only after all their files are gone.
        LinkedList<File> deleteList = new LinkedList<>();
        LinkedList<File> dirList = new LinkedList<>();

        // Find all inner child files or directories
        for (File subDir : dir.listFiles()) {
            // Stops at the first file that cannot be deleted and returns false, leaving everything
            // not yet visited in place.
            if (subDir.isFile() && !subDir.delete()) {
                return false;
            }
            if (subDir.isDirectory()) {
                dirList.push(subDir);
            }
        }

        while (!dirList.isEmpty()) {
            File currentDir = dirList.pop();
            for (File subDir : currentDir.listFiles()) {
                if (subDir.isFile() && !subDir.delete()) {
                    return false;
                }
                if (subDir.isDirectory()) {
                    dirList.push(subDir);
                }
            }
            // Pushing after the parent means children sit nearer the head of deleteList. For a/b/c
            // the pops delete c, then b, then a, so every directory is empty when its turn comes.
            deleteList.push(currentDir);
        }

        // Delete all inner directories
        while (!deleteList.isEmpty()) {
            File currentDir = deleteList.pop();
            // A directory that cannot be removed is only logged and does not change the result,
            // which is true once every file was deleted.
            if (!currentDir.delete()) {
                logDebug(TAG, "delete file failure " + currentDir.toString());
            }
        }
        return true;
    }

    /**
     * Get selected lang code. If it's not provided by user, return default.
     *
     * @return lang code
     */
    public String getLangResCode(Context context) {
        // A non-empty stored preference wins; otherwise the device language from
        // getDefaultLangResCode is used.
        String langCodeWhenLogin = PreferencesUtil.getLanguageName(context);
        String langCodeOfSmartPhone = getDefaultLangResCode();

        String langResCode;
        if (langCodeWhenLogin != null && !langCodeWhenLogin.isEmpty()) {
            langResCode = langCodeWhenLogin;
        } else {
            langResCode = langCodeOfSmartPhone;
        }

        {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            sb.append("langCodeWhenLogin:").append(langCodeWhenLogin).append(" ");
            sb.append("langCodeOfSmartPhone:").append(langCodeOfSmartPhone);
            sb.append(")");

            StringBuilder langCodeLog = new StringBuilder();
            langCodeLog.append("initLanguageResourcesWhenNotLogin() langCode:").append(langResCode);
        }
        return langResCode;
    }


    /**
     * Get lang code of default language (from normal language file)
     *
     * @return default lang code
     */
    public String getDefaultLangResCode() {
        // Builds the code from the default Locale's language in lower case. Chinese in Hong Kong,
        // Taiwan or Macau, or any Traditional-script tag, becomes "zh_HK", while other Chinese
        // locales stay "zh".
        Locale locale = Locale.getDefault();
        String langCode = locale.getLanguage().toLowerCase(Locale.getDefault());

        if ("zh".equals(langCode)) {
            String country = locale.getCountry().toUpperCase(Locale.getDefault());
            if ("HK".equals(country) || "TW".equals(country) || "MO".equals(country) || locale.toLanguageTag().contains("zh-Hant")) {
                langCode = langCode + "_HK";
            }
        }

        // When the smartphone language is Language=Indonesian, Country=Indonesia,
        // it will return in(In-donesia) by calling Locale.getDefault().getLanguage()
        // So, the code below will cheange in to id(Indonesian)
        if ("in".equals(langCode)) {
            String country = locale.getCountry().toUpperCase(Locale.getDefault());
            // When the locale has no country, the whole language tag in upper case is checked
            // instead, so a tag starting with "ID" still maps "in" to "id".
            if (TextUtils.isEmpty(country)) {
                country = locale.toLanguageTag().toUpperCase(Locale.getDefault());
            }
            if ("ID".equals(country) || country.startsWith("ID")) {
                langCode = "id";
            }
        }

        return "zh_hk".equals(langCode) ? langCode.replace("hk", "HK") : langCode;
    }

    /**
     * lang code <--> lang id
     */
    public String convertLangIdToCode(int langId) {
        // Keys of DeviceSettings.languageMap are ids as strings and values are codes, so the id is
        // turned into a string for the match. For example id 3 matches key "3"; an id with no
        // entry yields "en".
        String langIdStr = String.valueOf(langId);
        String langResCode = "en";
        for (Map.Entry<String, String> entry : DeviceSettings.languageMap.entrySet()) {
            String key = entry.getKey();
            if (key.equals(langIdStr)) {
                langResCode = entry.getValue();
                break;
            }
        }
        logDebug(TAG, "convertLangIdToLangResCode langId " + langId + " ->  langResCode " + langResCode);
        return langResCode;
    }

    public int convertCodeToLangId(String langResCode) {
        // The reverse lookup returns 0 when the code is null or not present as a value; if several
        // ids share a code, the first one in the map's iteration order wins.
        int langId = 0;
        for (Map.Entry<String, String> entry : DeviceSettings.languageMap.entrySet()) {
            if (langResCode != null && langResCode.equals(entry.getValue())) {
                langId = Integer.parseInt(entry.getKey());
                break;
            }
        }
        logDebug(TAG, "convertLangResCodeToLangId langResCode " + langResCode + " -> " + langId);
        return langId;
    }

    /**
     * [entry point] Get lang id of the login language, or of the smartphone language when none is stored
     */
    public int getLangIdAfterLoginCheck(Context context) {
        // Chains getLangResCode and convertCodeToLangId, so an unmapped stored or device code
        // gives id 0.
        String langResCode = getLangResCode(context);
        int langId = convertCodeToLangId(langResCode);
        logDebug(TAG, "getLangIdWhenBothNotLoginAndLogin langResCode: " + langResCode + " -> langId: " + langId);
        return langId;
    }

    /**
     * [entry point] getDefaultLangId : get lang id of default language (from normal language file)
     */
    public int getDefaultLangId() {
        String defLangResCode = getDefaultLangResCode(); // default lang code
        int langId = convertCodeToLangId(defLangResCode);

        logDebug(TAG, "getDefaultLangId defLangResCode: " + defLangResCode + " -> langId: " + langId);

        return langId;
    }

    /**
     * Id to code uses the "en" default for unknown ids, then the normal load path with the
     * caller's loadEn flag.
     */
    public HashMap loadLangById(Context context, int langId, boolean loadEn) {
        String langCode = LanguageManager.getInstance().convertLangIdToCode(langId);
        return LanguageManager.getInstance().loadLangWithFallback(context, langCode, loadEn);
    }

    /**
     * Prioritize access to IAQLang first.
     */
    public HashMap loadLangWithFallback(Context context, String langCode, boolean loadEn) {
        // Both loaders return an empty map rather than null when their file is missing or
        // unreadable, so the merge below works with either one absent.
        HashMap langMap = loadLangFile(context, langCode);
        HashMap langMapByIAQ = loadIaqLangFile(context, langCode);
        // IAQLang entries are put last and overwrite same-named keys from lang, which gives IAQ
        // files priority.
        langMap.putAll(langMapByIAQ);

        // The assets fallback is used only when both on-disk maps are empty and loadEn is true;
        // with loadEn false an empty map is returned.
        if ((langMap.isEmpty()) && loadEn) {
            return loadLangFromAssets(context, langCode);
        } else {
            return langMap;
        }
    }

    public HashMap loadLangFromAssets(Context context, String langCode) {
        HashMap langMap = new HashMap();
        InputStream is = null;

        // Lookup order: assets lang/<code>.json, then files-dir lang/en.json, then assets
        // lang/en.json. If all three fail, is stays null and an empty map is returned.
        try {
            String filePath = "lang" + File.separator + langCode + ".json";
            is = context.getAssets().open(filePath);
        } catch (IOException e) {
            // Any IOException from the asset open, not only a missing file, moves on to English.
            InputStream isAll = null;
            try {
                File langFilePath = context.getFileStreamPath("lang");
                File langFile = new File(langFilePath, "en.json");
                isAll = new FileInputStream(langFile);
            } catch (FileNotFoundException exception) {
                try {
                    String filePath = "lang" + File.separator + "en.json";
                    isAll = context.getAssets().open(filePath);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            is = isAll;
        }

        if (is != null) {
            JsonElement langJson = null;
            try {
                // Parse errors leave langJson null, so the map stays empty. The stream is closed
                // in finally whether or not parsing succeeded.
                langJson = new JsonParser().parse(new InputStreamReader(is, "utf-8"));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Only a top-level JSON object is used; any other JSON value gives an empty map just
            // like a missing file.
            if (langJson != null && langJson.isJsonObject()) {
                JsonObject obj = langJson.getAsJsonObject();
                Iterator it = obj.keySet().iterator();
                String key;
                while (it.hasNext()) {
                    key = (String) it.next();
                    // Each value is read as a string, so the map holds String keys and values,
                    // which formatString casts back to String.
                    langMap.put(key, obj.get(key).getAsString());
                }
            } else {
                logDebug(TAG, "init failure.");
            }
        } else {
            logDebug(TAG, "init failure.");
        }

        return langMap;
    }

    public HashMap loadLangFile(Context context, String langCode) {
        HashMap langMap = new HashMap();
        InputStream is = null;
        try {
            // getFileStreamPath("lang") resolves to the same files-dir folder that restoreBackup
            // extracts into, so this reads the files most recently unzipped there.
            File langFilePath = context.getFileStreamPath("lang");
            File langFile = new File(langFilePath, langCode + ".json");
            is = new FileInputStream(langFile);
        } catch (FileNotFoundException e) {
            // continue here
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }

        // A missing file is not an error here: is stays null and an empty map comes back, which
        // lets loadLangWithFallback try the next source.
        if (is != null) {
            JsonElement langJson = null;
            try {
                langJson = new JsonParser().parse(new InputStreamReader(is, "utf-8"));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (langJson != null && langJson.isJsonObject()) {
                JsonObject obj = langJson.getAsJsonObject();
                Iterator it = obj.keySet().iterator();
                String key;
                while (it.hasNext()) {
                    key = (String) it.next();
                    langMap.put(key, obj.get(key).getAsString());
                }
            } else {
                logDebug(TAG, "init failure.");
            }
        } else {
            logDebug(TAG, "init failure.");
        }
        return langMap;
    }

    /**
     * Read IAQ lang files to a dictionary. If file doesn't exist or failure, return empty
     * dictionary
     */
    public HashMap loadIaqLangFile(Context context, String langCode) {
        HashMap langMap = new HashMap();
        InputStream is = null;
        try {
            // Reads the IAQLang folder filled by restoreIaqBackup; otherwise the same parsing as
            // loadLangFile.
            File langFilePath = context.getFileStreamPath("IAQLang");
            File langFile = new File(langFilePath, langCode + ".json");
            is = new FileInputStream(langFile);
        } catch (FileNotFoundException e) {
            // continue here
            AppLogger.logInfo(TAG, e.getLocalizedMessage());
        }

        if (is != null) {
            JsonElement langJson = null;
            try {
                langJson = new JsonParser().parse(new InputStreamReader(is, "utf-8"));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (langJson != null && langJson.isJsonObject()) {
                JsonObject obj = langJson.getAsJsonObject();
                Iterator it = obj.keySet().iterator();
                String key;
                while (it.hasNext()) {
                    key = (String) it.next();
                    langMap.put(key, obj.get(key).getAsString());
                }
            } else {
                logDebug(TAG, "init failure.");
            }
        } else {
            logDebug(TAG, "init failure.");
        }
        return langMap;
    }

    // ---- other names callers use for the methods above ----

    public String getMessage(String key, String... formatValues) {
        // This and the four methods that follow delegate unchanged to formatString, so a missing
        // key gives "" and placeholders are filled the same way.
        return formatString(key, formatValues);
    }

    public String getString(String key, String... formatValues) {
        return formatString(key, formatValues);
    }

    public String getText(String key, String... formatValues) {
        return formatString(key, formatValues);
    }

    public String formatMessage(String key, String... formatValues) {
        return formatString(key, formatValues);
    }

    public String getFormattedString(String key, String... formatValues) {
        return formatString(key, formatValues);
    }

    /** The code of the loaded language, or the device language while none is loaded. */
    public String getCurrentLanguage() {
        // Before any load succeeds, or after one produced an empty map, this reports the device
        // language even though nothing for it is loaded.
        return currentLangCode != null ? currentLangCode : getDefaultLangResCode();
    }

    public String getLanguage() {
        return getCurrentLanguage();
    }

    public String getLanguageTag() {
        return getCurrentLanguage();
    }

    /** The language id of the loaded language. */
    public int getLanguageId() {
        // Returns 0 when the current code has no entry in DeviceSettings.languageMap.
        return convertCodeToLangId(getCurrentLanguage());
    }

    public String getLanguageCodeById(int langId) {
        return convertLangIdToCode(langId);
    }

    public void init(Context context) {
        initLanguage(context);
    }

    public boolean hasLanguageInfo() {
        return isLanguageLoaded();
    }

    /**
     * Loads and returns a map without merging it into the shared dictionary or changing
     * currentLangCode.
     */
    public HashMap loadStringMap(Context context, String langCode, boolean loadEn) {
        return loadLangWithFallback(context, langCode, loadEn);
    }

    /** Switches the context's locale to langCode. */
    public void applyLanguage(Context context, String langCode) {
        setAppLocale(context, langCode);
    }

    public void loadLanguageResources(Context context, String langCode) {
        // Only the locale is switched; the string map and currentLangCode are left unchanged.
        setAppLocale(context, langCode);
    }

    public void updateLangAfterSetting(Context context) {
        // Uses the device-language comparison of updateLanguageIfChanged, so a stored login
        // language is not considered here.
        updateLanguageIfChanged(context);
    }
}
