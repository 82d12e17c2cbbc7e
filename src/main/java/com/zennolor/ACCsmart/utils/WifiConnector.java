package com.zennolor.ACCsmart.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.zennolor.ACCsmart.ui.MainApplication;

import java.util.Locale;

/**
 * Joins the phone to a Wi-Fi network (a device's soft access point or the home router) through the
 * system's connectivity service, and reports how the join went to the listener of the current
 * screen. The home router's SSID is saved in AppState before the phone leaves it, so the guidance
 * screens can search for it and send it to the device.
 */
public class WifiConnector {

    private static final String TAG = "WifiConnector";

    /** Request code the screens use to ask for the location permission. */
    public static final int LOCATION_REQUEST_CODE = 98;

    /**
     * What the current screen hears about a join. The calls come on the main thread.
     */
    public interface WifiStatusListener {
        /** The joined network went away. */
        void onWifiStateChanged();

        /** The requested network is available; the process is bound to it. */
        void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback);

        /** The requested network could not be joined. */
        void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback);

        /** True when the SSID of the current network cannot be read. */
        void onResult(Boolean noSsid);

        /** The location permission is missing; true when only the app settings can grant it. */
        void onPermissionResult(Boolean openSettings);

        /** The location service is off. */
        void onLocationRequired();
    }

    /** Told once whether a join started by connectWifiWithListener succeeded. */
    public interface ConnectResultListener {
        void onConnectResult(boolean isSuccess);
    }

    private static WifiConnector instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WifiStatusListener statusListener;
    private ConnectivityManager.NetworkCallback networkCallback;
    private String savedSsid;
    private String defaultGateway;
    private boolean permissionRequested;

    private WifiConnector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WifiConnector getInstance(Context context) {
        if (instance == null) {
            instance = new WifiConnector(context);
        }
        return instance;
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setWifiStatusListener(WifiStatusListener listener) {
        this.statusListener = listener;
    }

    /** The SSID the current join is for. */
    public void setSavedSsid(String ssid) {
        this.savedSsid = ssid;
    }

    /** Keeps a value (the router password) until the device's access point is joined. */
    public void setDefaultGateway(String value) {
        this.defaultGateway = value;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    /** The SSID of the network the phone is on, without quotes; "" when there is none. */
    public String getConnectedSsid() {
        WifiManager wm = wifiManager();
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The phone's address on the current Wi-Fi, dotted. */
    public String getIpAddress() {
        WifiManager wm = wifiManager();
        int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
        if (ip == 0 && wm != null && wm.getDhcpInfo() != null) {
            ip = wm.getDhcpInfo().ipAddress;
        }
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF);
    }

    /** Whether ip lies in range "first-last" (both ends included). */
    public static boolean isIpInRange(String range, String ip) {
        String[] ends = range.split("-");
        if (ends.length != 2 || TextUtils.isEmpty(ip)) {
            return false;
        }
        long value = toNumber(ip);
        return value >= 0 && value >= toNumber(ends[0].trim()) && value <= toNumber(ends[1].trim());
    }

    private static long toNumber(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        try {
            for (String part : parts) {
                value = value * 256 + Integer.parseInt(part);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return value;
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks what reading the current SSID needs (location permission and service) and saves the
     * SSID of the network the phone is on as the home router's (AppState.getUserName()). On a
     * failure the listener is told why and false is returned.
     */
    public boolean saveCurrentWifiInfo() {
        if (!hasLocationPermission()) {
            boolean openSettings = permissionRequested;
            Activity activity = MainApplication.getInstance() == null ? null
                    : MainApplication.getInstance().getTopActivity();
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                openSettings = false;
            }
            permissionRequested = true;
            if (statusListener != null) {
                statusListener.onPermissionResult(openSettings);
            }
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && !LocationManagerCompat.isLocationEnabled(lm)) {
            if (statusListener != null) {
                statusListener.onLocationRequired();
            }
            return false;
        }
        String ssid = getConnectedSsid();
        if (TextUtils.isEmpty(ssid)) {
            if (statusListener != null) {
                statusListener.onResult(true);
            }
            return false;
        }
        AppState.setUserName(ssid);
        AppLogger.logInfo(TAG, "home ssid saved: " + ssid);
        return true;
    }

    /**
     * Asks the system to join ssid with password. With bindProcess the app's traffic goes through
     * that network (a device's access point has no internet). The listener hears the outcome.
     * Returns false when no join could be asked for.
     */
    public boolean connectWifi(String ssid, String password, boolean bindProcess) {
        return connect(ssid, password, bindProcess, null);
    }

    public void connectWifiWithListener(String ssid, String password, ConnectResultListener listener,
            boolean bindProcess) {
        if (!connect(ssid, password, bindProcess, listener) && listener != null) {
            listener.onConnectResult(false);
        }
    }

    private boolean connect(String ssid, String password, boolean bindProcess,
            final ConnectResultListener resultListener) {
        WifiManager wm = wifiManager();
        ConnectivityManager cm = connectivityManager();
        if (TextUtils.isEmpty(ssid) || wm == null || cm == null || !wm.isWifiEnabled()) {
            return false;
        }
        releaseCallback(cm);
        savedSsid = ssid;
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        NetworkRequest.Builder request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier.build());
        if (bindProcess) {
            request.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                if (bindProcess) {
                    cm.bindProcessToNetwork(network);
                }
                mainHandler.post(() -> {
                    if (resultListener != null) {
                        resultListener.onConnectResult(true);
                    }
                    if (statusListener != null) {
                        statusListener.onBind(cm, this);
                    }
                });
            }

            @Override
            public void onUnavailable() {
                mainHandler.post(() -> {
                    if (networkCallback == this) {
                        networkCallback = null;
                    }
                    if (resultListener != null) {
                        resultListener.onConnectResult(false);
                    }
                    if (statusListener != null) {
                        statusListener.onUnbind(cm, this);
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> {
                    if (statusListener != null) {
                        statusListener.onWifiStateChanged();
                    }
                });
            }
        };
        networkCallback = callback;
        AppLogger.logInfo(TAG, "join requested: " + ssid);
        cm.requestNetwork(request.build(), callback);
        return true;
    }

    private void releaseCallback(ConnectivityManager cm) {
        if (networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                // already unregistered by a screen
            }
            networkCallback = null;
        }
    }

    /** Leaves the joined network: the request is dropped and the process is unbound. */
    public void disconnect() {
        ConnectivityManager cm = connectivityManager();
        if (cm == null) {
            return;
        }
        releaseCallback(cm);
        cm.bindProcessToNetwork(null);
    }

    /** Like disconnect, and the saved SSID and password are forgotten. */
    public void releaseNetwork(Context context) {
        disconnect();
        savedSsid = null;
        defaultGateway = null;
    }
}
