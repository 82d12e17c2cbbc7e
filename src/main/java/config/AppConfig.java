package config;

/**
 * Build switches of the app. The release build writes no log file, asks for no storage
 * permission and runs with the debug behaviour off.
 */
public class AppConfig {
    /** Debug behaviour (for example, closing the start screen after the Play services dialog). */
    public static final boolean DEBUG = false;
    /** Write log messages to the log file (AppLogger.writeLog). */
    public static final boolean logEnabled = false;
    /** Ask for the storage permission that the log file needs. */
    public static final boolean needStoragePermission = logEnabled;

    private AppConfig() {
    }
}
