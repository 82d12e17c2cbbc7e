/*
 * Reads the app id and services version from the application's manifest metadata once, under a
 * static lock, and keeps them in static fields. getPlayServicesVersion triggers the load and
 * returns the stored version, which stays 0 when the metadata bundle is missing or the package
 * lookup fails.
 */
package app.playservices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import packagewrapper.PackageManagerAccess;
import packagewrapper.PackageManagerAccessors;

public abstract class PlayServicesVersion {
    private static String appId;
    private static final Object lock = new Object();
    private static int version;
    private static boolean metadataLoaded;

    public static int getPlayServicesVersion(Context context) {
        loadMetadata(context);
        return version;
    }

    private static void loadMetadata(Context context) {
        synchronized (lock) {
            if (metadataLoaded) {
                return;
            }
            // The flag is set before the lookup, so a lookup that finds no bundle or throws is not
            // tried again, and later calls keep the zero version.
            metadataLoaded = true;
            String packageName = context.getPackageName();
            PackageManagerAccess packageManager = PackageManagerAccessors.forContext(context);
            try {
                // 128 = PackageManager.GET_META_DATA
                BaseBundle bundle = packageManager.getApplicationInfo(packageName, 128).metaData;
                if (bundle == null) {
                    return;
                }
                appId = bundle.getString("com.google.app.id");
                version = bundle.getInt("com.google.android.gms.version");
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }
}
