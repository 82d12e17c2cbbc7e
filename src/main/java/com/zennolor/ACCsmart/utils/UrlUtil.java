package com.zennolor.ACCsmart.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;

/**
 * Tells the app's own web pages from outside ones. Own pages are those on the hosts of the A2W and
 * demo addresses that the server's resource information (AppState.getResourceInfo) names; any
 * other address, or one that cannot be read, is outside and is opened in the browser.
 */
public class UrlUtil {

    private static final UrlUtil instance = new UrlUtil();

    private UrlUtil() {
    }

    public static UrlUtil getInstance() {
        return instance;
    }

    public boolean isExternalUrl(String url) {
        String host = hostOf(url);
        if (host == null) {
            return true;
        }
        VersionEntity resourceInfo = AppState.getResourceInfo();
        if (resourceInfo == null) {
            return true;
        }
        if (resourceInfo.getA2w() != null && host.equalsIgnoreCase(hostOf(resourceInfo.getA2w().url))) {
            return false;
        }
        return resourceInfo.getDemo() == null || !host.equalsIgnoreCase(hostOf(resourceInfo.getDemo().url));
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }
}
