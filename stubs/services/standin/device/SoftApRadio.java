/*
 * Stand-in helper, part of the device stand-in (DeviceStandIn): the radio side of the networks the
 * phone can join while the app runs under Robolectric. Robolectric hosts the Wi-Fi and
 * connectivity services but leaves a ConnectivityManager.requestNetwork pending for ever; here
 * each request that names a Wi-Fi network (WifiNetworkSpecifier) is answered as the air would:
 * when the network is one the stand-in holds (an adapter's soft AP of DeviceStandIn, or a network
 * of setting device.networks such as the home router) and the passphrase fits, the phone joins it
 * (WifiInfo SSID and address, DhcpInfo, a CONNECTIVITY_ACTION broadcast) and the request gets
 * onAvailable; otherwise it gets onUnavailable. At start the phone is on the first network of
 * device.networks (the home network), with Wi-Fi and location on and the location and camera
 * permissions granted, as on a phone prepared for the set-up. The networks of device.networks reach
 * the internet, a soft AP does not; on a soft AP the phone has an address of 192.168.1.0/24, as
 * the adapters' DHCP gives it (on the others, the stand-ins' loopback address); when the app releases the request of a soft AP it joined, the
 * phone goes back to the router it was on, as Android does. joinRouter puts the phone on another
 * network of device.networks, as its person does in the phone's Wi-Fi settings (the host's wifi
 * step). Outside Robolectric it does nothing.
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class SoftApRadio {

    /**
     * The phone's address on a network of device.networks: the loopback address the stand-ins
     * listen on (127.0.0.x), so that the SSDP search goes to them.
     */
    private static String loopback() {
        return System.getProperty("standin.bind", "127.0.0.1");
    }

    /**
     * The address an adapter's DHCP gives the phone on its soft AP (the built-in module's screens
     * take 192.168.1.6-254), and the adapter's own; the adapter is still reached by its host name.
     */
    private static final String SOFT_AP_PHONE = "192.168.1.10";
    private static final String SOFT_AP_ADAPTER = "192.168.1.1";

    /** A dotted address as DhcpInfo holds it (little-endian). */
    private static int dhcpAddress(String dotted) {
        String[] parts = dotted.split("\\.");
        int address = 0;
        for (int i = 3; i >= 0; i--) {
            address = (address << 8) | Integer.parseInt(parts[i]);
        }
        return address;
    }

    private static Thread thread;
    private static int nextNetId = 100;
    /** The network of device.networks the phone was last on (a released soft AP goes back to it). */
    private static volatile String router;

    private SoftApRadio() {
    }

    static synchronized void start(DeviceStandIn devices) {
        if (thread != null) {
            return;
        }
        final Application app;
        try {
            app = RuntimeEnvironment.getApplication();
        } catch (Throwable notRobolectric) {
            return;
        }
        if (app == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Runnable prepare = () -> preparePhone(app, devices);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prepare.run();
        } else {
            main.post(prepare);
        }
        final Set<ConnectivityManager.NetworkCallback> handled =
                Collections.newSetFromMap(new IdentityHashMap<>());
        final Set<ConnectivityManager.NetworkCallback> onSoftAp = onSoftAp();
        thread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    Map<ConnectivityManager.NetworkCallback, NetworkRequest> requests = pendingRequests();
                    for (Map.Entry<ConnectivityManager.NetworkCallback, NetworkRequest> pending
                            : requests.entrySet()) {
                        if (handled.add(pending.getKey())) {
                            main.post(() -> join(app, devices, pending.getKey(), pending.getValue()));
                        }
                    }
                    // a soft AP the app no longer asks for is left for the home network
                    if (onSoftAp.removeIf(callback -> !requests.containsKey(callback)) && router != null) {
                        main.post(() -> connect(app, router, true, true));
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    // the app changed its callbacks while they were read; read them again
                }
            }
        }, "stand-in-wifi");
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends the radio thread (a later start() begins again, e.g. in another Robolectric sandbox). */
    static synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private static void preparePhone(Application app, DeviceStandIn devices) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (!devices.visibleNetworks().isEmpty()) {
            router = devices.visibleNetworks().get(0).ssid;
            connect(app, router, false, true);
        }
    }

    /** Whether ssid is the router the phone is on (always, outside Robolectric). */
    static boolean onPhoneNetwork(String ssid) {
        return router == null || router.equals(ssid);
    }

    /**
     * The phone's person joins a network of device.networks in the phone's Wi-Fi settings (on the
     * main looper); false when there is no such network.
     */
    static boolean joinRouter(DeviceStandIn devices, String ssid) {
        if (!isRouter(devices, ssid)) {
            return false;
        }
        router = ssid;
        connect(RuntimeEnvironment.getApplication(), ssid, true, true);
        return true;
    }

    /** Wi-Fi network requests still waiting for an answer, read from Robolectric's registry. */
    @SuppressWarnings("unchecked")
    private static Map<ConnectivityManager.NetworkCallback, NetworkRequest> pendingRequests() {
        Map<ConnectivityManager.NetworkCallback, NetworkRequest> out = new LinkedHashMap<>();
        try {
            Field field = ShadowConnectivityManager.class.getDeclaredField("networkCallbacks");
            field.setAccessible(true);
            Map<ConnectivityManager.NetworkCallback, Object> callbacks =
                    new LinkedHashMap<>((Map<ConnectivityManager.NetworkCallback, Object>) field.get(null));
            for (Map.Entry<ConnectivityManager.NetworkCallback, Object> entry : callbacks.entrySet()) {
                Field requestField = entry.getValue().getClass().getDeclaredField("request");
                requestField.setAccessible(true);
                NetworkRequest request = (NetworkRequest) requestField.get(entry.getValue());
                if (request != null && request.getNetworkSpecifier() instanceof WifiNetworkSpecifier) {
                    out.put(entry.getKey(), request);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Robolectric's connectivity registry changed", e);
        }
        return out;
    }

    private static void join(Application app, DeviceStandIn devices, ConnectivityManager.NetworkCallback callback,
                             NetworkRequest request) {
        WifiNetworkSpecifier specifier = (WifiNetworkSpecifier) request.getNetworkSpecifier();
        String ssid = specifier.ssidPatternMatcher == null ? "" : specifier.ssidPatternMatcher.getPath();
        String key = specifier.wifiConfiguration == null ? null : specifier.wifiConfiguration.preSharedKey;
        if (key != null && key.length() > 1 && key.startsWith("\"") && key.endsWith("\"")) {
            key = key.substring(1, key.length() - 1);
        }
        String expected = passwordOf(devices, ssid);
        if (expected == null || !(expected.isEmpty() ? key == null || key.isEmpty() : expected.equals(key))) {
            callback.onUnavailable();
            return;
        }
        boolean isRouter = isRouter(devices, ssid);
        Network network = connect(app, ssid, true, isRouter);
        if (isRouter) {
            router = ssid;
        } else {
            onSoftAp().add(callback);
        }
        callback.onAvailable(network);
    }

    private static Set<ConnectivityManager.NetworkCallback> onSoftAp;

    /** The requests of soft APs the phone joined, until the app releases them. */
    private static synchronized Set<ConnectivityManager.NetworkCallback> onSoftAp() {
        if (onSoftAp == null) {
            onSoftAp = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        return onSoftAp;
    }

    /** Whether ssid is one of the networks around (device.networks) rather than an adapter's soft AP. */
    private static boolean isRouter(DeviceStandIn devices, String ssid) {
        for (SimDevice.Network network : devices.visibleNetworks()) {
            if (network.ssid.equals(ssid)) {
                return true;
            }
        }
        return false;
    }

    /** The passphrase of a network the stand-in holds, or null when there is no such network. */
    private static String passwordOf(DeviceStandIn devices, String ssid) {
        for (SimDevice.Network network : devices.visibleNetworks()) {
            if (network.ssid.equals(ssid)) {
                return network.password;
            }
        }
        for (SimDevice device : devices.devices()) {
            for (String[] softAp : device.softAps) {
                if (softAp[0].equals(ssid)) {
                    return softAp[1];
                }
            }
        }
        return null;
    }

    /** Puts the phone on ssid: Wi-Fi information, DHCP answer and the connectivity state. */
    private static Network connect(Application app, String ssid, boolean broadcast, boolean internet) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (broadcast) {
            NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        String phone = internet ? loopback() : SOFT_AP_PHONE;
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName(phone));
        } catch (IOException | RuntimeException ignored) {
            // older shadows keep the address in DhcpInfo only
        }
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = dhcpAddress(phone);
        dhcp.gateway = dhcpAddress(internet ? loopback() : SOFT_AP_ADAPTER);
        dhcp.netmask = internet ? 0xFFFFFFFF : dhcpAddress("255.255.255.0");
        shadowOf(wifi).setDhcpInfo(dhcp);
        Network network = ShadowNetwork.newInstance(nextNetId++);
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).addNetwork(network, up);
        // a joined Wi-Fi network, checked by the system (its SSID is the one in WifiInfo)
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, up);
        shadowOf(connectivity).setActiveNetworkInfo(up);
        // Robolectric's active network is the one of the active type: it takes the joined network's state
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        if (broadcast) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return network;
    }
}
