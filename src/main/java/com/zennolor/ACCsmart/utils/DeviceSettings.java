/*
 * Process-wide static settings: per-mode temperature limit tables, mode number constants, a
 * language-id-to-code table, and display labels resolved through LanguageManager. The limit tables
 * are indexed by mode number and are either filled from a DeviceStatusEntity or reset to fixed
 * defaults. initLanguageMap and initKeys fill the static map and the label fields. The lookups and
 * label-array getters read those at call time, so they give "en" and null labels until the init
 * methods run.
 */
package com.zennolor.ACCsmart.utils;

import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;

import java.util.HashMap;

public abstract class DeviceSettings {
    /**
     * Both arrays are indexed by mode number from 0 to 10. The reset methods index without a range
     * check, so a mode outside that range throws ArrayIndexOutOfBoundsException there.
     */
    private static final float[] minTemps = new float[]{16f, 16f, 16f, 16f, 27f, 8f, 8f, 16f, 27f, 8f, 0f};
    private static final float[] maxTemps = new float[]{30f, 30f, 30f, 30f, 27f, 10f, 15f, 30f, 27f, 10f, 0f};

    /**
     * For modes 0 to 3, copies the device's upper limit into the table and returns it; for
     * example, mode 2 with getCoolTempMax() of 28 stores and returns 28. Mode 4 always becomes 24.
     * Any other mode returns 0 without touching the table.
     */
    public static float updateMaxTemp(int mode, DeviceStatusEntity status) {
        if (mode == 0) {
            maxTemps[mode] = status.getAutoTempMax();
        } else if (mode == 1) {
            maxTemps[mode] = status.getDryTempMax();
        } else if (mode == 2) {
            maxTemps[mode] = status.getCoolTempMax();
        } else if (mode == 3) {
            maxTemps[mode] = status.getHeatTempMax();
        } else if (mode == 4) {
            maxTemps[mode] = 24f;
        } else {
            return 0f;
        }

        return maxTemps[mode];
    }

    // stores the minimum values in the maximum table as well
    public static float updateMinTemp(int mode, DeviceStatusEntity status) {
        if (mode == 0) {
            maxTemps[mode] = status.getAutoTempMin();
        } else if (mode == 1) {
            maxTemps[mode] = status.getDryTempMin();
        } else if (mode == 2) {
            maxTemps[mode] = status.getCoolTempMin();
        } else if (mode == 3) {
            maxTemps[mode] = status.getHeatTempMin();
        } else if (mode == 4) {
            maxTemps[mode] = 24f;
        } else {
            return 0f;
        }

        return maxTemps[mode];
    }

    /**
     * Restores the defaults for modes 0 to 4 and for mode 10. Modes 5 to 9 are left as they are
     * and their current value is returned; mode 6, for example, gives 15 unless something changed
     * it.
     */
    public static float resetMaxTemp(int mode) {
        if (mode == 0) {
            maxTemps[mode] = 30f;
        } else if (mode == 1) {
            maxTemps[mode] = 30f;
        } else if (mode == 2) {
            maxTemps[mode] = 30f;
        } else if (mode == 3) {
            maxTemps[mode] = 30f;
        } else if (mode == 4) {
            maxTemps[mode] = 27f;
        } else if (mode == 10) {
            maxTemps[mode] = 0f;
        }
        return maxTemps[mode];
    }
    /**
     * Same rule for the minimum table, which only these resets write. Mode 5, for example, returns
     * its initial 8.
     */
    public static float resetMinTemp(int mode) {
        if (mode == 0) {
            minTemps[mode] = 16f;
        } else if (mode == 1) {
            minTemps[mode] = 16f;
        } else if (mode == 2) {
            minTemps[mode] = 16f;
        } else if (mode == 3) {
            minTemps[mode] = 16f;
        } else if (mode == 4) {
            minTemps[mode] = 27f;
        } else if (mode == 10) {
            minTemps[mode] = 0f;
        }
        return minTemps[mode];
    }

    public static final Integer modeOneAlias = 1;
    public static final Integer modeTwoAlias = 2;
    public static final Integer modeThree = 3;

    /**
     * Static fields initialize in textual order, so these aliases must stay below the fields they
     * copy, or they would read null.
     */
    public static final Integer modeOne = modeOneAlias;
    public static final Integer modeTwo = modeTwoAlias;

    public static final Integer modeFour = 4;
    public static final Integer modeFive = 5;
    public static final Integer modeSix = 6;
    public static final Integer modeSeven = 7;


    // @formatter:off
    public final static Integer modeOneRef = modeOne;
    public final static Integer modeTwoRef = modeTwo;
    public final static Integer modeThreeRef = modeThree;

    /**
     * Resolves to 1 through modeOneRef, modeOne and modeOneAlias. TemperatureIaqManager compares
     * an int unit against it, which unboxes the Integer, so unit 1 selects its C2F tables and any
     * other value selects the F2C ones.
     */
    public static final Integer fahrenheitToCelsiusMode = modeOneRef;

    public final static Integer defaultMode = 0;
    // @formatter:on

    public static String lastText = "";
    public static int lastCount = 0;
    public static String lastKey = "";

    /**
     * Keys are numeric ids written as strings, and values are language codes. The map is empty
     * until initLanguageMap runs.
     */
    public static HashMap<String, String> languageMap = new HashMap<>();

    /**
     * Puts fixed pairs, so repeated calls overwrite the same 33 keys and never grow the map.
     */
    public static void initLanguageMap() {
        languageMap.put("0", "en");
        languageMap.put("1", "ms");
        languageMap.put("2", "bg");
        languageMap.put("3", "hr");
        languageMap.put("4", "cs");
        languageMap.put("5", "da");
        languageMap.put("6", "de");
        languageMap.put("7", "et");
        languageMap.put("8", "fi");
        languageMap.put("9", "fr");
        languageMap.put("10", "el");
        languageMap.put("11", "hu");
        languageMap.put("12", "it");
        languageMap.put("13", "nl");
        languageMap.put("14", "nb");
        languageMap.put("15", "pl");
        languageMap.put("16", "tr");
        languageMap.put("17", "sl");
        languageMap.put("18", "es");
        languageMap.put("19", "sv");
        languageMap.put("20", "zh_HK");
        languageMap.put("21", "zh");
        languageMap.put("22", "id");
        languageMap.put("23", "pt");
        languageMap.put("24", "th");
        languageMap.put("25", "vi");
        languageMap.put("26", "km");
        languageMap.put("27", "uk");
        languageMap.put("28", "ru");
        languageMap.put("29", "lt");
        languageMap.put("30", "ro");
        languageMap.put("31", "sk");
        languageMap.put("32", "my");
    }

    /**
     * Falls back to "en" for any id not in the map, including null and every id asked before
     * initLanguageMap. For example, "20" gives "zh_HK" and "99" gives "en".
     */
    public static String getLanguageCode(String lokiLangId) {
        String country = "en";
        if (languageMap.containsKey(lokiLangId)) {
            country = languageMap.get(lokiLangId);
        }
        return country;
    }

    /**
     * Every label field below stays null until initKeys assigns it.
     */
    public static String keyA;
    public static String keyB;
    public static String keyC;
    public static String keyD;
    public static String keyE;
    public static String keyE1;
    public static String keyF;
    public static String keyF1;
    public static String keyG;
    public static String keyH;
    public static String keyI;
    public static String keyJ;
    public static String keyK;
    public static String keyM;
    public static String keyN;

    public static String keyO;
    public static String keyQ;

    public static String keyR;
    public static String keyS;
    public static String keyT;
    public static String keyU;
    public static String keyV;
    public static String keyW;
    public static String keyX;

    public static String keyY;
    public static String keyZ;
    public static String linkLabel; // Link
    public static String unlinkLabel; // Unlink
    public static String amazonAlexaName;
    public static String tacgModel;
    public static String capwfcModel;

    /**
     * Both branches build the same ten labels, so the flag does not change the result. Each call
     * returns a new array holding whatever the fields contain at that moment.
     */
    public static String[] getFullKeys(boolean shouldPeakMode) {
        if (shouldPeakMode) {
            return new String[]{keyE1, keyF1, keyG, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        } else {
            return new String[]{keyE1, keyF1, keyG, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        }
    }

    /**
     * Series "6" and "10" give six labels including keyZ and keyD. "101" drops keyD and keyZ,
     * leaving four. "2" ends with keyE instead of keyD. Any other series, null included, gives the
     * five-label default.
     */
    public static String[] getModelKeys(String series) {
        if ("6".equals(series) || "10".equals(series)) {
            return new String[]{keyY, keyZ, keyA, keyB, keyC, keyD};
        } else if ("101".equals(series)) {
            return new String[]{keyY, keyA, keyB, keyC};
        } else if ("2".equals(series)) {
            return new String[]{keyY, keyA, keyB, keyC, keyE};
        } else {
            return new String[]{keyY, keyA, keyB, keyC, keyD};
        }
    }

    /**
     * Same as getFullKeys but without keyE1 and with keyH after keyG; the flag again changes
     * nothing.
     */
    public static String[] getKeysFromF(boolean shouldPeakMode) {
        if (shouldPeakMode) {
            return new String[]{keyF1, keyG, keyH, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        } else {
            return new String[]{keyF1, keyG, keyH, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        }
    }

    /**
     * Nine labels: getKeysFromF without keyF1. Both branches are identical.
     */
    public static String[] getKeysWithH(boolean shouldPeakMode) {
        if (shouldPeakMode) {
            return new String[]{keyG, keyH, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        } else {
            return new String[]{keyG, keyH, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        }
    }


    /**
     * Eight labels: getKeysWithH without keyH. Both branches are identical.
     */
    public static String[] getKeysWithG(boolean shouldPeakMode) {
        if (shouldPeakMode) {
            return new String[]{keyG, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        } else {
            return new String[]{keyG, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        }
    }

    /**
     * Eleven labels: getFullKeys with keyH inserted after keyG. Both branches are identical.
     */
    public static String[] getAllKeysWithH(boolean shouldPeakMode) {
        if (shouldPeakMode) {
            return new String[]{keyE1, keyF1, keyG, keyH, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        } else {
            return new String[]{keyE1, keyF1, keyG, keyH, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        }
    }


    /**
     * Nine labels: getFullKeys without keyE1. Both branches are identical.
     */
    public static String[] getKeysWithoutE(boolean shouldPeakMode) {
        if (shouldPeakMode) {
            return new String[]{keyF1, keyG, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        } else {
            return new String[]{keyF1, keyG, keyI, keyJ, keyV, keyF, keyW, amazonAlexaName, keyX};
        }
    }

    public static String[] getLinkLabels() {
        return new String[]{linkLabel, unlinkLabel};
    }

    public static String[] getDeviceLabels() {
        return new String[]{tacgModel, capwfcModel, keyM, keyN};
    }

    public static String[] getStaticKeys() {
        return new String[]{keyR};
    }

    public static String[] getTypeKeys() {
        return new String[]{keyK, keyQ, keyO};
    }

    /**
     * Resolves each translated label by its id through LanguageManager's formatString. The two
     * model names and the three remaining labels are fixed literals that are never looked up. The
     * fields keep the strings resolved at this call until initKeys runs again.
     */
    public static void initKeys() {
        keyE1 = LanguageManager.getInstance().formatString("P1802");
        keyF1 = LanguageManager.getInstance().formatString("P1808");
        keyG = LanguageManager.getInstance().formatString("P1809");
        keyH = LanguageManager.getInstance().formatString("P1826");
        keyI = LanguageManager.getInstance().formatString("P1810");
        keyJ = LanguageManager.getInstance().formatString("P1812");
        capwfcModel = "CZ-CAPWFC1";
        keyM = LanguageManager.getInstance().formatString("P1828");
        keyN = LanguageManager.getInstance().formatString("P1829");
        keyR = LanguageManager.getInstance().formatString("P1824");
        tacgModel = "CZ-TACG1";
        keyK = LanguageManager.getInstance().formatString("P1818");
        keyQ = LanguageManager.getInstance().formatString("P1819");
        keyO = LanguageManager.getInstance().formatString("P1823");
        keyS = LanguageManager.getInstance().formatString("P1813");
        keyT = LanguageManager.getInstance().formatString("P1817");
        keyU = LanguageManager.getInstance().formatString("P100101");
        keyV = LanguageManager.getInstance().formatString("P1814");
        keyX = LanguageManager.getInstance().formatString("P1815");
        keyW = LanguageManager.getInstance().formatString("P1811");
        keyY = LanguageManager.getInstance().formatString("P1803");
        keyZ = LanguageManager.getInstance().formatString("P1825");
        keyA = LanguageManager.getInstance().formatString("P1804");
        keyB = LanguageManager.getInstance().formatString("P1806");
        keyC = LanguageManager.getInstance().formatString("P1807");
        keyE = LanguageManager.getInstance().formatString("P51502");
        keyD = LanguageManager.getInstance().formatString("P51501");
        keyF = LanguageManager.getInstance().formatString("P1827");

        amazonAlexaName = "Amazon Alexa";
        linkLabel = "Link";
        unlinkLabel = "Unlink";
    }
}
