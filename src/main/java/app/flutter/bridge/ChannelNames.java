/*
 * Names the message channels shared with Flutter, each one a fixed prefix, a slash and a suffix.
 */
package app.flutter.bridge;

/**
 * Flutterとのメッセージチャンネル名。
 */
public abstract class ChannelNames {

    /**
     * The names below are concatenated once when the class initializes, so reassigning this prefix
     * later leaves them unchanged; commonChannel becomes
     * "com.hybrid.basic.message.channel/common".
     */
    public static String channelPrefix = "com.hybrid.basic.message.channel";

    public static String setInitRouteChannel = channelPrefix + "/setInitRoute";
    public static String commonChannel = channelPrefix + "/common";
    public static String energyMonitorChannel = channelPrefix + "/energyMonitor";
    public static String a2wChannel = channelPrefix + "/a2w";
    public static String deviceSharingChannel = channelPrefix + "/deviceSharing";
    public static String userApprovalChannel = channelPrefix + "/userApproval";
    public static String maintenanceServiceStep2Channel = channelPrefix + "/maintenanceServiceStep2";
    public static String reloadHomeChannel = channelPrefix + "/reloadHome";
}
