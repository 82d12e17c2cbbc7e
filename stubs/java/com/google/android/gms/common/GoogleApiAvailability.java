// Stand-in for Play services' GoogleApiAvailability.
// Answers from the device's package manager whether Google Play services (package
// com.google.android.gms) is installed, enabled and at least the asked version; no Play services
// code runs. Codes as in Play services: 0 SUCCESS, 1 SERVICE_MISSING, 2
// SERVICE_VERSION_UPDATE_REQUIRED, 3 SERVICE_DISABLED. getErrorDialog gives a plain dialog naming
// the problem, whose button opens the Play Store page (missing, too old) or the app settings
// (disabled) of Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class GoogleApiAvailability {
    static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    static final int SUCCESS = 0;
    static final int SERVICE_MISSING = 1;
    static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    static final int SERVICE_DISABLED = 3;

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return SERVICE_DISABLED;
        }
        if (info.getLongVersionCode() < minApkVersion) {
            return SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == SERVICE_MISSING || errorCode == SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == SERVICE_DISABLED;
    }

    /** Null for a code the user cannot resolve. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        String message;
        String button;
        Intent intent;
        if (errorCode == SERVICE_DISABLED) {
            message = "This app won't work unless you enable Google Play services.";
            button = "Enable";
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", GOOGLE_PLAY_SERVICES_PACKAGE, null));
        } else {
            message = errorCode == SERVICE_MISSING
                    ? "This app won't run without Google Play services, which are missing from your phone."
                    : "This app won't run unless you update Google Play services.";
            button = errorCode == SERVICE_MISSING ? "Get Google Play services" : "Update";
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE));
        }
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> {
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException e) {
                        // Nothing on this device can open the page; the dialog just closes.
                    }
                })
                .create();
    }
}
