package com.zennolor.ACCsmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A downloaded language package replaces the language folder (or, when it breaks off, leaves the
 * old one), its texts win over the bundled ones, and texts fill their #n placeholders.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LanguageManager languages = LanguageManager.getInstance();

    @Test
    public void aDownloadedPackageReplacesTheLanguageFolderInsideItOnly() throws IOException {
        File lang = new File(app.getFilesDir(), "lang");
        File zip = zip(false, "pack/xx.json", "{\"T_SET\":\"Set #1 to #2\"}",
                "pack/en.json", "{\"T_MARK\":\"downloaded\"}", "../escaped/", null);
        languages.restoreBackup(app, zip);
        assertTrue(new File(lang, "xx.json").isFile());
        assertTrue(new File(lang, "en.json").isFile());
        assertFalse(new File(app.getFilesDir(), "escaped").exists());
        assertFalse(zip.exists());

        // a package that breaks off leaves the folder as it was
        languages.restoreBackup(app, zip(true, "yy.json", "{\"T_OTHER\":\"x\"}"));
        assertEquals(Arrays.asList("en.json", "xx.json"), sorted(lang.list()));

        languages.loadLanguage(app, "xx");
        assertEquals("Set A to B", languages.formatString("T_SET", "A", "B"));
        assertEquals("", languages.formatString("T_NOT_THERE"));

        // a language with no file of its own: the downloaded English, then the bundled one
        assertEquals("downloaded", languages.loadLangWithFallback(app, "zz", true).get("T_MARK"));
        assertTrue(new File(lang, "en.json").delete());
        Map<?, ?> bundled = languages.loadLangWithFallback(app, "zz", true);
        assertFalse(bundled.isEmpty());
        assertNull(bundled.get("T_MARK"));
    }

    private static java.util.List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** Entries as name/content pairs (null content: a folder); cut: only the first half of the bytes. */
    private File zip(boolean cut, String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                if (entries[i + 1] != null) {
                    String text = entries[i + 1];
                    for (int n = 0; cut && n < 200; n++) {
                        text += n * 7919;  // enough not-repeating text to cut inside
                    }
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        byte[] all = bytes.toByteArray();
        File file = new File(app.getFilesDir(), "lang.zip");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(all, 0, cut ? all.length / 2 : all.length);
        }
        return file;
    }
}
