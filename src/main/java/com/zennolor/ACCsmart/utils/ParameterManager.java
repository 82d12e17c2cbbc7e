/*
 * Installs and reads a JSON parameter file kept in a "parameter" folder under the app's files
 * directory. importParameterFile moves the folder's current contents into "parameter_backup", then
 * fills the folder either by unpacking a zip archive or by copying in a single file, and moves the
 * backup back on failure. init reads parameter/AndroidParameter.json from that same folder, hands
 * the parsed object to AppState.setParametersFromServer and keeps one string from it in
 * parameterValue. A lazily created singleton holds that string.
 */
package com.zennolor.ACCsmart.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.ParametersFromServerEntity;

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

public class ParameterManager {

    private static final String logTag = "p";
    /**
     * Starts as ""; after init it holds the string value of the last top-level entry that was
     * read.
     */
    private String parameterValue;
    private static ParameterManager instance = null;

    // singleton
    private ParameterManager() {
        parameterValue = "";
    }

    /**
     * Synchronizing on the class means that concurrent first calls still create only one instance.
     */
    public static ParameterManager getInstance() {
        synchronized (ParameterManager.class) {
            if (null == instance) {
                instance = new ParameterManager();
            }
            return instance;
        }
    }

    /**
     * Empties targetDir but never deletes targetDir itself. It returns false for a non-directory,
     * or at the first regular file that fails to delete, leaving everything after it in place. A
     * directory that fails to delete is only logged, and the method still returns true.
     */
    private boolean deleteRecursively(final File targetDir) {
        if (!targetDir.isDirectory()) {
            return false;
        }
        final LinkedList<File> dirList = new LinkedList<>();
        final LinkedList<File> deleteList = new LinkedList<>();

        for (File file : targetDir.listFiles()) {
            if (file.isFile()) {
                if (!file.delete()) {
                    return false;
                }
            }
            if (file.isDirectory()) {
                dirList.push(file);
            }
        }

        // Walks the tree depth-first, using dirList as a stack. Each directory is pushed onto
        // deleteList after its parent, so popping deletes children before parents, once they are
        // empty. Example: for a/b, a is pushed before b, then b is deleted before a.
        while (!dirList.isEmpty()) {
            File dir = dirList.pop();
            for (File disFile : dir.listFiles()) {
                if (disFile.isFile()) {
                    if (!disFile.delete()) {
                        return false;
                    }
                }
                if (disFile.isDirectory()) {
                    dirList.push(disFile);
                }
            }
            deleteList.push(dir);
        }

        while (!deleteList.isEmpty()) {
            File deleteFile = deleteList.pop();
            if (!deleteFile.delete()) {
                AppLogger.logDebug(logTag, "delete file failure " + deleteFile );
            }
        }
        return true;

    }

    /**
     * A missing file is logged and leaves AppState untouched. A JSON syntax error leaves parser
     * null, so nothing is stored.
     */
    private void readParameterFile(Context context) {
        File file;
        InputStream inputStream = null;
        try {
            File dir = context.getFileStreamPath("parameter");
            file = new File(dir, "AndroidParameter.json");

            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            AppLogger.logInfo(logTag, e.getLocalizedMessage());
        }

        JsonElement parser = null;
        if (null != inputStream) {

            try {
                //Open the json file using Json parser

                parser = new JsonParser().parse(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Gson gson = new Gson();
            if (null != parser) {
                // Serializes the parsed tree back to text so that Gson can map it onto
                // ParametersFromServerEntity.
                ParametersFromServerEntity paramServer = gson.fromJson(parser.toString(), ParametersFromServerEntity.class);
                AppState.setParametersFromServer(paramServer);
            }

            //Get the JsonObject if and only if the element is an Object
            if (null != parser && parser.isJsonObject()) {

                JsonObject jsonObject = parser.getAsJsonObject();

                //Iterate through the json file and extract the string values using Map.Entry
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    JsonElement key = entry.getValue();
                    parameterValue = key.getAsString();
                }

            } else {
                AppLogger.logDebug(logTag, "not json object init failure.");
            }
        } else {
            AppLogger.logDebug(logTag, "input stream null init failure.");
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Example: with base
     * /f/parameter, an entry "../x" resolves to /f/x and fails. /f/parameter_backup also fails,
     * because the check requires the base path followed by a separator, not just the bare prefix.
     */
    private static boolean isInsideDirectory(final File baseDir, final File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Empties the destination first, then renames each top-level entry into it. A failed rename is
     * only logged and skipped, so the move can be partial.
     */
    private void moveDirectoryContents(final File srcDirectory, final File dstDirectory) {
        if (!srcDirectory.isDirectory()) {
            return;
        }
        deleteRecursively(dstDirectory);
        File[] fileList = srcDirectory.listFiles();
        if (null == fileList) {
            return;
        }
        for (File srcFile : fileList) {
            File dstFile = new File(dstDirectory, srcFile.getName());
            if (!srcFile.renameTo(dstFile)) {
                AppLogger.logDebug(logTag, "rename failure " + srcFile + " -> " + dstFile);
            }
        }

    }

    /**
     * <p>
     *     When application is onCreate, load the string value from parameter file.
     * </p>
     *
     * @param context application package context
     */
    public void init(Context context) {

        readParameterFile(context);

    }

    /**
     * The order of steps matters. First the parameter directory is ensured and the backup
     * directory is emptied. Then the current parameters are moved into the backup, and only then
     * is the new content installed. A zip failure moves the backup back. A plain-file copy failure
     * moves the backup back too and is thrown; the plain-file branch never empties the backup.
     */
    public void importParameterFile(Context context, File srcFile) throws IOException {
        final File filesDirectory = context.getFilesDir();
        File backupDirectory = new File(filesDirectory, "parameter_backup");
        File defaultDirectory = new File(filesDirectory, "parameter");
        // Directory creation failures here are only logged; the import continues either way.
        if (!defaultDirectory.exists()) {
            if (!defaultDirectory.mkdir()) {
                AppLogger.logDebug(logTag, "make lang dir failure" );
            }
        }
        if (backupDirectory.exists()) {
            deleteRecursively(backupDirectory);
        } else {
            if (!backupDirectory.mkdir()) {
                AppLogger.logDebug(logTag, "make backup dir failure");
            }
        }

        // From here on, the previous parameters sit in the backup folder and the parameter folder
        // is expected to be empty.
        moveDirectoryContents(defaultDirectory, backupDirectory);

        if (srcFile.getName().endsWith(".zip")) {
                ZipInputStream zipInputStream = null;
                ZipEntry zipEntry = null;
                FileOutputStream fileOutputStream;
                try {
                    zipInputStream = new ZipInputStream(new FileInputStream(srcFile));
                    zipEntry = zipInputStream.getNextEntry();

                    // One 1 MiB buffer is reused for every entry.
                    byte[] buffer = new byte[1024*1024];

                    String entryName;

                    while (zipEntry != null) {
                        int len;
                        entryName = zipEntry.getName();
                        AppLogger.logDebug(logTag, "entry name:" + entryName);

                        // A directory entry is created only when it resolves inside the parameter
                        // folder.
                        if (zipEntry.isDirectory()) {
                            File file =  new File(defaultDirectory, entryName);
                            if (!isInsideDirectory(defaultDirectory, file)) {
                                AppLogger.logDebug(logTag, "zip entry dir outside target, skipped");
                            } else if (!file.exists() && !file.mkdirs()) {
                                AppLogger.logDebug(logTag, "make zip entry dir failure");
                            }
                        } else {
                            File file;
                            // File entries are flattened to the part after the last separator, so
                            // "a/b/x.json" is written as parameter/x.json. A later entry with the
                            // same final name is skipped because that file already exists.
                            if (entryName.contains(File.separator)) {
                                int indexOf = entryName.lastIndexOf(File.separator);
                                file = new File(defaultDirectory, entryName.substring(indexOf + 1));
                            } else {
                                file = new File(defaultDirectory, entryName);
                            }
                            if (!file.exists()) {

                                if (!file.createNewFile()) {
                                    AppLogger.logDebug(logTag, "create new file(uncompress file) failure");
                                }
                                fileOutputStream = new FileOutputStream(file);

                                // read stops at the end of the current entry, so only that entry's
                                // bytes go into this file.
                                while ((len = zipInputStream.read(buffer)) > 0) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                fileOutputStream.close();
                            }

                        }

                        zipEntry = zipInputStream.getNextEntry();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    moveDirectoryContents(backupDirectory, defaultDirectory);
                } finally {
                    if (zipInputStream != null) {
                        zipInputStream.close();
                    }
                    if (!srcFile.delete()) {
                        AppLogger.logDebug(logTag, "delete zip file failure");
                    }
                    deleteRecursively(backupDirectory);
                }
        } else {    // file
            // The copy keeps the source file's name; opening the output stream truncates any
            // existing file of that name.
            File file = new File(defaultDirectory, srcFile.getName());
            if (!file.exists() && file.createNewFile()) {
                AppLogger.logWarn(logTag, "create success");
            }
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                byte[] buf = new byte[2048];
                int len;
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(file);
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }catch (Exception e) {
                e.printStackTrace();
                moveDirectoryContents(backupDirectory, defaultDirectory);
                throw e;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
