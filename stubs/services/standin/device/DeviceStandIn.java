/*
 * Stand-in for the Wi-Fi adapters the app sets up: the external adapter, the built-in module (and
 * its older V1 address), the CAC and IAQ adapters, the A2W adapter and the V2 module. A real
 * adapter answers plain HTTP on its soft access point and, once it is on the home network, on the
 * LAN; here each adapter answers on the host names the app's settings give it
 * (src/main/assets/settings/secure_settings.properties: out_host, builtin_host, builtin_v1_host,
 * cac_host, iaq_host, a2w_host; the V2 module on softap.module.example), all of which resolve to
 * this machine (stubs/services/hosts). It answers the paths the app's clients call:
 *   /aplistget, /wirelesssetup, /ethernetsetup, /Regist, /GetStatus, /GetProfile, /StartRegMode,
 *   /StopRegMode (app.network: WirelessSetupClient, DeviceSetupClient, DeviceApiClient,
 *   DeviceHttpClient) and GetMacAddr, GetProfile, GetStatus, GetSsidList, GetSecurityType,
 *   StartRegMode, StopRegMode, STAConnect, Regist, SsidPskSetup, PermitRequestRecv, SetIpAddr
 *   (the V2 module's SoftAccessPointService),
 * from what it holds and was sent: the network list it serves is the one it sees (the home
 * network and its neighbours, settings device.networks), a Wi-Fi setting is decrypted with the
 * app's AES key and IV (PSecurity, or AES-GCM for the CZ_TAW2 form), kept, and reported back by
 * the status answers; the adapter is on the home network only when the setting names a network it
 * sees with the right key, and only then answers the SSDP search (SsdpResponder) and, once
 * registered (/Regist), reaches the cloud stand-in (CloudStandIn.connectDevice); the external
 * adapter reaches it as soon as it joins, under the device ID of its label (the A2W adapter: the
 * serial number of its QR label). refit(kind, label) puts a new adapter of a kind in the old one's
 * place, as when a unit's adapter is replaced. Started by standin.StandInServer; the phone's Wi-Fi
 * side is SoftApRadio.
 */
package standin.device;

import com.zennolor.cn.securitylib.PSecurity;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.Http;
import standin.StandInServer;
import standin.cloud.CloudStandIn;

public final class DeviceStandIn {

    /** The V2 module's soft-AP address (app.wifi.onboarding.SoftApClient.MODULE_HOST). */
    static final String MODULE_HOST = "softap.module.example";

    /** The device type each adapter reports to the cloud service (the V2 module: a built-in one, model version 2). */
    private static final Map<String, String> CLOUD_TYPES = Map.of("out", "1", "builtin", "3", "cac", "4",
            "iaq", "101", "a2w", "2", "v2", "3");

    private static DeviceStandIn instance;

    private final Properties secure = new Properties();
    private final Map<String, SimDevice> byHost = new LinkedHashMap<>();
    private final List<SimDevice> devices = new ArrayList<>();
    private final List<SimDevice.Network> visible = new ArrayList<>();
    private long registrations;

    private DeviceStandIn() {
        Path file = Paths.get(StandInServer.setting("device.secureSettings",
                "src/main/assets/settings/secure_settings.properties"));
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                secure.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        // The networks the adapters (and the phone) can see: "ssid:password:rssi", comma separated.
        for (String entry : StandInServer.setting("device.networks",
                "StandIn-Home:home-pass-2024:-42,StandIn-Neighbour:neighbour-pass:-77").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length >= 2) {
                visible.add(new SimDevice.Network(parts[0], parts[1],
                        parts.length > 2 ? Integer.parseInt(parts[2]) : -50));
            }
        }
        add("out", "CZ-TACG1", "0130", new String[]{secure.getProperty("out_host", "adapter.device.example")},
                pair("out_ssid", "out_pwd"));
        add("builtin", "CS-AWF01", "0133", new String[]{secure.getProperty("builtin_host", "builtin.device.example"),
                secure.getProperty("builtin_v1_host", "builtinv1.device.example")}, pair("builtin_ssid", "builtin_pwd"));
        // a spare built-in V1 module, as a replacement module comes: no part ID (the app then asks
        // for the model number); same soft AP and addresses, fitted once the first is registered
        SimDevice builtin = devices.get(devices.size() - 1);
        SimDevice spare = new SimDevice("builtin", "", builtin.adpVer, builtin.searchTarget);
        spare.hosts.addAll(builtin.hosts);
        spare.softAps.addAll(builtin.softAps);
        devices.add(spare);
        // The CAC screens take only adapters whose part id starts with "S-".
        add("cac", "S-CAPWFC1", "0133", new String[]{secure.getProperty("cac_host", "cac.device.example")},
                pair("cac_ssid", "cac_pwd"), pair("cac_ssid_rc", "cac_pwd_rc"), pair("cac_v2_ssid", "cac_v2_pwd"));
        add("iaq", "FV-RVS1", "0130", new String[]{secure.getProperty("iaq_host", "iaq.device.example")},
                pair("iaq_ssid", "iaq_pwd"));
        add("a2w", "CZ-TAW1", "0133", new String[]{secure.getProperty("a2w_host", "a2w.device.example")},
                pair("a2w_ssid", "a2w_pwd"), V2QrCode.softAp(StandInServer.setting("device.a2w.qr", V2QrCode.A2W_DEFAULT)));
        add("v2", StandInServer.setting("device.v2.partId", "CS-XV2A1"), "0133", new String[]{MODULE_HOST},
                V2QrCode.softAp(StandInServer.setting("device.v2.qr", V2QrCode.DEFAULT)),
                pair("builtin_v2_ssid", "builtin_v2_pwd"), pair("hphw_ssid", "hphw_pwd"));
        devices.stream().filter(d -> d.kind.equals("a2w")).findFirst().get().label = StandInServer.setting("device.a2w.qr", V2QrCode.A2W_DEFAULT);
    }

    public static synchronized DeviceStandIn get() {
        if (instance == null) {
            instance = new DeviceStandIn();
        }
        return instance;
    }

    private String[] pair(String ssidKey, String passwordKey) {
        String ssid = secure.getProperty(ssidKey);
        return ssid == null ? null : new String[]{ssid, secure.getProperty(passwordKey, "")};
    }

    private void add(String kind, String defaultPartId, String searchTarget, String[] hosts, String[]... softAps) {
        SimDevice device = new SimDevice(kind, StandInServer.setting("device." + kind + ".partId", defaultPartId),
                StandInServer.setting("device." + kind + ".adpVer", "2.1"), searchTarget);
        for (String host : hosts) {
            device.hosts.add(host.toLowerCase(Locale.ROOT));
            byHost.put(host.toLowerCase(Locale.ROOT), device);
        }
        for (String[] softAp : softAps) {
            if (softAp != null) {
                device.softAps.add(softAp);
            }
        }
        devices.add(device);
    }

    /**
     * The person fits a new adapter (or module) of that kind in place of the old one, as when a unit
     * or its adapter is replaced: it answers on the same hosts and offers the same soft APs, but is
     * another adapter (its own MAC address and hashed GUID). label: the QR code on the new one's
     * label (the A2W adapter's soft AP and device ID come from it), or null to keep the old label.
     * Returns the new adapter's hashed GUID (null when there is no adapter of that kind).
     */
    public synchronized String refit(String kind, String label) {
        for (int i = 0; i < devices.size(); i++) {
            SimDevice old = devices.get(i);
            if (!old.kind.equals(kind)) {
                continue;
            }
            refits++;
            SimDevice fresh = new SimDevice(kind, old.partId, old.adpVer, old.searchTarget,
                    kind + "/" + old.partId + "/" + refits);
            fresh.label = label != null ? label : old.label;
            fresh.hosts.addAll(old.hosts);
            for (String[] softAp : old.softAps) {
                // the soft AP of the old label goes with the old adapter
                if (old.label == null || !java.util.Arrays.equals(softAp, V2QrCode.softAp(old.label))) {
                    fresh.softAps.add(softAp);
                }
            }
            if (fresh.label != null && V2QrCode.softAp(fresh.label) != null) {
                fresh.softAps.add(V2QrCode.softAp(fresh.label));
            }
            for (String host : fresh.hosts) {
                byHost.put(host, fresh);
            }
            devices.set(i, fresh);
            System.out.println("[device stand-in] a new " + kind + " adapter " + fresh.hashGuid + " in place of "
                    + old.hashGuid);
            return fresh.hashGuid;
        }
        return null;
    }

    private int refits;

    /**
     * The phone joins ssid, a network of device.networks, as its person does in the phone's Wi-Fi
     * settings (call on the main looper); false when the stand-in has no such network.
     */
    public boolean phoneJoins(String ssid) {
        return SoftApRadio.joinRouter(this, ssid);
    }

    /** The host names the adapters answer on. */
    public List<String> hosts() {
        return new ArrayList<>(byHost.keySet());
    }

    /** Starts the SSDP answer and the phone's Wi-Fi side (under Robolectric only). */
    public void start() {
        SsdpResponder.start(this, Integer.parseInt(secure.getProperty("search_port_host", "1900").trim()));
        SoftApRadio.start(this);
    }

    /** Stops the SSDP answer and the phone's Wi-Fi side (StandInServer.stop). */
    public void stop() {
        SsdpResponder.stop();
        SoftApRadio.stop();
    }

    synchronized List<SimDevice> devices() {
        return new ArrayList<>(devices);
    }

    List<SimDevice.Network> visibleNetworks() {
        return visible;
    }

    /**
     * The module that answers on an address: of the built-in V1 modules, the first not yet
     * registered (the new one, then the spare), and once both are, the one registered last.
     */
    private SimDevice fitted(SimDevice first) {
        if (first == null || !first.kind.equals("builtin")) {
            return first;
        }
        SimDevice last = null;
        for (SimDevice device : devices) {
            if (device.kind.equals("builtin")) {
                if (device.registeredHashGuid == null) {
                    return device;
                }
                if (last == null || device.registeredOrder > last.registeredOrder) {
                    last = device;
                }
            }
        }
        return last;
    }

    public synchronized Http.Reply handle(Http.Request request) throws Exception {
        SimDevice device = fitted(byHost.get(request.host.toLowerCase(Locale.ROOT)));
        if (device == null) {
            return Http.text(404, "text/plain", "no adapter at " + request.host);
        }
        String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        String body = request.text();
        switch (path.toLowerCase(Locale.ROOT)) {
            case "aplistget":
                return text(apList(device));
            case "getssidlist":
                return text(ssidList());
            case "getmacaddr":
                return text("MACADDR=" + device.mac + "\r\n");
            case "getprofile":
                return text("HASHGUID=" + device.hashGuid + "\r\nCOMMID=" + device.commId + "\r\nPARTID="
                        + device.partId + "\r\nADPVER=" + device.adpVer + "\r\nSUPPORTFUNC=REG,WIFI\r\n");
            case "getstatus":
                return text(status(device));
            case "getsecuritytype":
                return text("SECURITYTYPE=" + securityType(field(stripLine(body), "SSID")) + "\r\n");
            case "startregmode":
                device.regMode = true;
                return text("");
            case "stopregmode":
                device.regMode = false;
                return text("");
            case "staconnect":
                device.applySetup(device.setupSsid, device.setupPsk, device.setupCert, visible);
                return text("");
            case "permitrequestrecv":
                device.permitted = true;
                return text("");
            case "setipaddr":
                return text("");
            case "wirelesssetup": {
                String plain = decrypt(body);
                if (plain == null) {
                    return Http.text(400, "text/plain", "bad credential");
                }
                setup(device, plain);
                return text("RESULT=0\r\n");
            }
            case "ssidpsksetup": {
                String credential = stripLine(body);
                if (!credential.startsWith("CREDENTIAL=")) {
                    return Http.text(400, "text/plain", "bad credential");
                }
                setup(device, credential.substring("CREDENTIAL=".length()));
                return text("RESULT=0\r\n");
            }
            case "ethernetsetup": {
                String plain = decrypt(body);
                if (plain == null) {
                    return Http.text(400, "text/plain", "bad setting");
                }
                // A wired adapter is on the LAN as soon as it has its address setting.
                device.ethernetSetup = plain;
                device.joined = true;
                return text("RESULT=0\r\n");
            }
            case "regist": {
                String hashGuid = field(stripLine(body), "HASHGUID");
                if (!device.hashGuid.equals(hashGuid)) {
                    return Http.text(400, "text/plain", "unknown HASHGUID");
                }
                device.registeredHashGuid = hashGuid;
                device.registeredOrder = ++registrations;
                if (device.joined) {
                    // on the home network the adapter reaches the service, which then knows it
                    CloudStandIn.get().connectDevice(hashGuid, CLOUD_TYPES.get(device.kind), device.partId, null,
                            hashGuid, device.kind.equals("v2") ? 2 : 1);
                }
                return text("RESULT=0\r\n");
            }
            default:
                return Http.text(404, "text/plain", "no such path on the adapter: " + request.path);
        }
    }

    private static Http.Reply text(String body) {
        return Http.text(200, "text/html;charset=UTF-8", body);
    }

    private String apList(SimDevice device) {
        // The A2W adapter names both of its interfaces (TAW2 screens read WIRELESS_MAC or
        // ETHERNET_MAC); the other adapters give one MAC line.
        StringBuilder out = new StringBuilder();
        if (device.kind.equals("a2w")) {
            out.append("WIRELESS_MAC:").append(device.mac).append("\r\n")
                    .append("ETHERNET_MAC:").append(device.ethernetMac()).append("\r\n");
        } else {
            out.append("MAC:").append(device.mac).append("\r\n");
        }
        for (SimDevice.Network network : visible) {
            out.append("SSID=").append(escape(network.ssid)).append("&RSSI=").append(network.rssi)
                    .append("&CERT=WPA\r\n");
        }
        return out.toString();
    }

    private String ssidList() {
        StringBuilder out = new StringBuilder();
        int i = 1;
        for (SimDevice.Network network : visible) {
            out.append("SSID").append(i++).append('=').append(network.ssid).append(',').append(network.rssi)
                    .append(',').append(securityType(network.ssid)).append("\r\n");
        }
        return out.toString();
    }

    private String securityType(String ssid) {
        return StandInServer.setting("device.securityType", "WPA2");
    }

    /** Status lines in the "KEY:value" form the app reads. */
    private static String status(SimDevice device) {
        // STACONSTAT: 0 not on the home network, 2 on it (registration mode not started), 3 ready
        // for registration.
        String staConStat = !device.joined ? "0" : device.regMode ? "3" : "2";
        return "CONSETSTAT:" + (device.setupSsid == null && device.ethernetSetup == null ? "0" : "1") + "\r\n"
                + "STASTAT:" + (device.joined ? "1" : "0") + "\r\n"
                + "EQREGSTAT:" + (device.registeredHashGuid == null ? "0" : "1") + "\r\n"
                + "STACONSTAT:" + staConStat + "\r\n"
                + (device.joined ? "CURSSID:" + device.currentSsid() + "\r\nBSSID:" + device.mac + "\r\nBAND:2.4\r\n" : "");
    }

    private void setup(SimDevice device, String plain) {
        String line = stripLine(plain);
        device.applySetup(unescape(field(line, "SSID")), unescape(field(line, "PSK")), field(line, "CERT"), visible);
        if (device.kind.equals("out") && device.joined) {
            // on the home network the external adapter reaches the service by itself, under the
            // device ID printed on its label (setting device.out.deviceId)
            CloudStandIn.get().connectDevice(StandInServer.setting("device.out.deviceId", "A123456789"),
                    CLOUD_TYPES.get("out"), null, null, device.hashGuid, 1);
        }
        if (device.kind.equals("a2w") && device.joined && device.label != null) {
            // on the home network the A2W adapter reaches the service under the device ID (serial
            // number) of its label
            CloudStandIn.get().connectDevice(V2QrCode.serial(device.label), CLOUD_TYPES.get("a2w"), null, null,
                    device.hashGuid, 1);
        }
    }

    /** The body the app sent, decrypted: "CREDENTIAL:" + PSecurity output, or the AES-GCM form. */
    private String decrypt(String body) {
        String text = stripLine(body);
        String key = secure.getProperty("aes_key", "");
        String iv = secure.getProperty("aes_iv", "");
        if (text.startsWith("CREDENTIAL:")) {
            String cipherText = text.substring("CREDENTIAL:".length());
            PSecurity security = PSecurity.INSTANCE;
            synchronized (security) {
                if (security.decrypt(cipherText, key, iv, true, true, true) == PSecurity.OK) {
                    return security.getDecryptOutput();
                }
                if (security.decrypt(cipherText, key, iv, true, false, true) == PSecurity.OK) {
                    return security.getDecryptOutput();
                }
            }
            return null;
        }
        try {
            byte[] all = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String stripLine(String text) {
        return text == null ? "" : text.replace("\r", "").replace("\n", "").trim();
    }

    /** The value of key in "K1=v1&K2=v2" where values escape '&', '=' and '\' with a backslash. */
    static String field(String line, String key) {
        int i = 0;
        while (i < line.length()) {
            int end = i;
            while (end < line.length() && !(line.charAt(end) == '&' && !escaped(line, end))) {
                end++;
            }
            String part = line.substring(i, end);
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(key)) {
                return part.substring(eq + 1);
            }
            i = end + 1;
        }
        return "";
    }

    private static boolean escaped(String text, int index) {
        int backslashes = 0;
        for (int j = index - 1; j >= 0 && text.charAt(j) == '\\'; j--) {
            backslashes++;
        }
        return backslashes % 2 == 1;
    }

    static String escape(String value) {
        return value.replace("\\", "\\\\").replace("=", "\\=").replace("&", "\\&");
    }

    static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                out.append(value.charAt(++i));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
