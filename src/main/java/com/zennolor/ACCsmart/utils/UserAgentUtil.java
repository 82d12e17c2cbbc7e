package com.zennolor.ACCsmart.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The part that the app's web views add to the browser's user agent, so the app's web pages can
 * tell they run inside the app: a space, the package name, "/" and the app version.
 */
public abstract class UserAgentUtil {

    public static String getUserAgentSuffix(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return " " + context.getPackageName() + "/" + version;
    }
}
