/*
 * Holds process-wide static settings that any class can read or overwrite, plus one shared JSON
 * media type that is created once with the class.
 */
package app.network;

import okhttp3.MediaType;

public abstract class AppConstants {
    public static final MediaType jsonMediaType = MediaType.get("application/json;charset=utf-8");
    public static boolean debugMode = false;
    public static String deviceName = "";
    public static String deviceAddress = "";
    public static Integer lastErrorCode = 0;
    /** App-wide foreground state, written by MainApplication. */
    public static boolean isBackground = false;
    /**
     * Value is in milliseconds: 30000 is 30 s, the same as the connect timeout DeviceHttpClient
     * sets.
     */
    public static final Integer timeoutMs = 30000;

    // 初始化配置显示
    public static Boolean initButtonShown = false;
    public static String initButtonShowKey = "v2DeviceInitBtnShow";
}
