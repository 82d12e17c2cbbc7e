/*
 * Opens the Alexa app, or a fallback web link when no suitable Alexa app is present, using URLs
 * taken from AppState's resource info. It also opens the PDP authorization URL and turns a URL's
 * query string into a map. openAlexaApp reads both URLs and hands them to launchAlexaOrFallback,
 * which asks isAlexaInstalled which intent to start.
 */
package com.zennolor.ACCsmart.ui.wwa;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zennolor.ACCsmart.utils.AppState;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Alexa App Launcher
 *
 * Help Open Alexa App. if phone don't install alexa app , help open browser jump link.
 */

public abstract class AlexaAppLauncher {

    // true only when the Alexa app is installed in a version newer than 866607211
    public static boolean isAlexaInstalled(Context context){
        boolean installed = true;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.amazon.dee.app", 0);
            if(packageInfo.getLongVersionCode() <= 866607211){
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void openAlexaApp(Context context){
        String alexa = AppState.getResourceInfo().getAlexaAppUrl().url;
        String fallback = AppState.getResourceInfo().getLawFallbackUrl().url;

        launchAlexaOrFallback(context, alexa ,fallback);
    }

    private static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
    public static void openPdpAuth(Context context) {
        context.startActivity(createViewIntent(AppState.getResourceInfo().getPdpAuthUrl().url));
    }

    /**
     * Splits everything after the first '?' on '&', skips pairs with no '=', and splits each pair
     * at its first '='. Both halves are URL-decoded as UTF-8, and newlines are dropped from the
     * value; for "x?code=a%20b&flag&n=1=2" the result is {code: "a b", n: "1=2"}. A later
     * duplicate key overwrites an earlier one, and any exception returns the pairs parsed so far.
     */
    public static Map parseQueryParams(String url) {
        Map map = new HashMap();

        try {

            int queryFlagIndex = url.indexOf('?');

            if (queryFlagIndex == -1) {
                return map;
            }

            String query = url.substring(queryFlagIndex + 1);

            String[] params = query.split("&");

            for (String param : params) {
                int idx = param.indexOf('=');
                if (idx == -1) {
                    continue;
                }
                String key = param.substring(0, idx);
                String value = param.substring(idx + 1);

                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8").replace("\n", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private static void launchAlexaOrFallback(Context context, String alexa, String fallback) {
        if (isAlexaInstalled(context)) {
            String alexaPackage = "com.amazon.dee.app";
            // Naming the Alexa package's main activity sends the view intent straight to that app.
            // The fallback intent has no component, so the system picks any app that handles the
            // URL.
            ComponentName componentName = new ComponentName(alexaPackage, "com.amazon.dee.app.ui.main.MainActivity");
            Intent intent = createViewIntent(alexa);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } else {
            context.startActivity(createViewIntent(fallback));
        }

    }
}
