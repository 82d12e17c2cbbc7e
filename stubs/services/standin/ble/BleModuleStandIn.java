/*
 * Stand-in for the Wi-Fi module's Bluetooth LE side (a device), on Robolectric's Bluetooth
 * shadows. start(context) switches the phone's Bluetooth on and lets the module advertise the
 * onboarding service (0xFD49); when the app connects it offers the service with its control point
 * (write) and status (indicate, with a CCCD), settles the MTU and answers what is written to the
 * control point by indications on the status characteristic, from what it was sent:
 *   - requests and responses are cut into fragments [request id, page, command|status, length hi,
 *     length lo, payload...] and [request id, page, payload...] of at most MTU-3 bytes;
 *   - "Auth" requests (plain): getCertificate (its certificate, signed by the CA in
 *     src/main/assets/certificates), getSignature (a one-time key wv and its signature over
 *     wv||nonce), sendParameter (the app's key and the sealed common key; see AuthProtocol);
 *   - after that, "MapHttp" requests and their answers travel AES-GCM sealed (IV 12 + tag 16):
 *     GetProfile, GetMacAddr, GetSsidList, GetStatus, GetSecurityType, SsidPskSetup, STAConnect,
 *     StartRegMode, Regist; each answer is {"status_code":"...","body":"KEY=VALUE\r\n..."}.
 * The module sees the networks around (setting ble.networks, else device.networks); joining one
 * needs its key. Its label (qrCode(): setting ble.qr, else the device stand-in's V2 module code
 * device.v2.qr, so that one V2 module offers both BLE and the soft AP) carries the seed that the
 * app reads the BLE pass key from. Settings come from standin.StandInServer.setting("ble.<key>").
 */
package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import standin.cloud.CloudStandIn;

public final class BleModuleStandIn {

    static final UUID SERVICE = UUID.fromString("0000fd49-0000-1000-8000-00805f9b34fb");
    static final UUID CONTROL_POINT = reversed(UUID.fromString("f6a4c0ba-0a86-4a28-b7a2-5f9acb766a91"));
    static final UUID STATUS = reversed(UUID.fromString("4c3f8d88-cf0f-45fe-a10d-223406ea6463"));
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int MAX_MTU = 247;
    private static final int STATUS_OK = 0x01;
    private static final int STATUS_ILLEGAL_FORMAT = 0x85;
    private static final int STATUS_UNAUTHENTICATED = 0x87;
    /** How long the module takes to reach the cloud once it is on the router. */
    private static final long CLOUD_CONNECT_MILLIS = 1000L;

    /** A network the module can see. */
    private static final class Network {
        final String ssid;
        final String key;
        final String security;
        final int rssi;
        final String radio;
        final String band;
        final String bssid;

        Network(String[] fields, int index) {
            ssid = fields[0];
            key = fields[1];
            security = fields[2];
            rssi = Integer.parseInt(fields[3].trim());
            radio = fields[4];
            band = fields[5];
            // The BSSID is made up from the network's place in the list (the first network gets
            // 02:00:00:00:00:01) rather than read from any radio, unlike a real access point,
            // whose BSSID is its own hardware address.
            bssid = String.format(Locale.ROOT, "02:00:00:00:00:%02X", index + 1);
        }
    }

    private final String address = StandInServer.setting("ble.address", "C0:FF:EE:00:42:01");
    private final String name = StandInServer.setting("ble.name", "WM-0042");
    /** The label: the V2 module's QR code (the same module offers the soft AP of the device stand-in). */
    private final String label = StandInServer.setting("ble.qr", StandInServer.setting("device.v2.qr",
            "https://service.device-maker.example/r?V=3&h=WM-T100A&s=0042&W=k3JtWq0vS8-_xYz1AbCdEw"));
    private final String seed = labelValue("w");
    private final String productNo = labelValue("h");
    private final String serialNo = labelValue("s");
    private final String macAddress = StandInServer.setting("ble.macAddress", "02C0FFEE0042");
    private final String partId = StandInServer.setting("ble.partId", StandInServer.setting("device.v2.partId", productNo));
    private final String commId = StandInServer.setting("ble.commId", "C00000042");
    private final String adapterVersion = StandInServer.setting("ble.adapterVersion", "3.0.1");
    private final String prohibitedSecurity = StandInServer.setting("ble.prohibitedSecurity", "WEP");
    private final List<Network> networks = new ArrayList<>();
    private final String hashedGuid;
    private final String certificatePem;
    private final PrivateKey certificateKey;

    private final ScheduledThreadPoolExecutor radio = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "ble-module");
        thread.setDaemon(true);
        return thread;
    });
    /** The module started last (the one near the phone). */
    private static volatile BleModuleStandIn current;
    private final SecureRandom random = new SecureRandom();

    // The link and the authenticated session
    private Link link;
    private KeyPair oneTimeKey;
    private byte[] commonKey;

    // What the module has been told and where it is
    private Network router;
    private String routerKey = "";
    private boolean routerSet;
    private boolean onRouter;
    private long onRouterSince;
    private boolean registrationMode;
    private boolean registered;

    private BleModuleStandIn() throws Exception {
        // The networks around: ble.networks ("ssid|key|security|rssi|radio|band;..."), else the
        // ones the phone and the adapters see (device.networks, "ssid:key:rssi,...", WPA2 on 2.4 GHz).
        String list = StandInServer.setting("ble.networks", null);
        if (list == null) {
            StringBuilder around = new StringBuilder();
            for (String entry : StandInServer.setting("device.networks", "StandIn-Home:home-pass-2024:-42").split(",")) {
                String[] fields = entry.split(":", -1);
                around.append(fields[0]).append('|').append(fields[1]).append("|WPA2(AES)|").append(fields[2])
                        .append("|n|2.4;");
            }
            list = around.toString();
        }
        for (String entry : list.split(";")) {
            if (!entry.isEmpty()) {
                networks.add(new Network(entry.split("\\|", -1), networks.size()));
            }
        }
        hashedGuid = hex(MessageDigest.getInstance("SHA-256").digest(
                (productNo + "/" + serialNo + "/" + macAddress).getBytes(StandardCharsets.UTF_8)));
        KeyStore store = KeyStore.getInstance("PKCS12");
        char[] password = "standin".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(
                StandInServer.setting("ble.keystore", "stubs/services/standin/ble/module.p12")))) {
            store.load(in, password);
        }
        certificateKey = (PrivateKey) store.getKey("module", password);
        Certificate certificate = store.getCertificate("module");
        certificatePem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.encodeToString(certificate.getEncoded(), Base64.DEFAULT)
                + "-----END CERTIFICATE-----\n";
    }

    /**
     * Switches the phone's Bluetooth on and powers the module up: it advertises until the app
     * connects. Call once per application (Robolectric resets Bluetooth between tests).
     */
    public static BleModuleStandIn start(Context context) {
        try {
            BleModuleStandIn module = new BleModuleStandIn();
            module.advertise(context);
            current = module;
            return module;
        } catch (Exception e) {
            throw new IllegalStateException("BLE module stand-in could not start: " + e, e);
        }
    }

    /**
     * Whether the module is about to answer or answering (a request it took, a link it accepts):
     * the host lets real time pass for it before the phone's time goes on, as the radio is quick.
     */
    public static boolean busy() {
        BleModuleStandIn module = current;
        return module != null && (!module.radio.getQueue().isEmpty() || module.radio.getActiveCount() > 0);
    }

    /** The text of the QR code on the module's label. */
    public String qrCode() {
        return label;
    }

    /** A query value of the label (key in either case), "" when absent. */
    private String labelValue(String key) {
        String query = label.substring(label.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase(key)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /** The hashed GUID the module reports in its profile and expects in Regist. */
    public String hashedGuid() {
        return hashedGuid;
    }

    private void advertise(Context context) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer advertising = ByteBuffer.allocate(3 + 4 + 2 + nameBytes.length);
        advertising.put(new byte[] {2, 0x01, 0x06});
        advertising.put(new byte[] {3, 0x03, (byte) 0x49, (byte) 0xFD});
        advertising.put((byte) (1 + nameBytes.length)).put((byte) 0x09).put(nameBytes);
        ScanRecord record = ScanRecord.parseFromBytes(advertising.array());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -55, SystemClock.elapsedRealtimeNanos()));
    }

    /** A phone connects: the module offers its service and takes the link a moment later. */
    private void accept(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(STATUS,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(control);
        service.addCharacteristic(status);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(status);
        Link accepted = new Link(gatt, shadow.getGattCallback(), status);
        shadow.setGattCallback(accepted);
        radio.schedule(() -> {
            synchronized (this) {
                link = accepted;
                oneTimeKey = null;
                commonKey = null;
            }
            gatt.connect();
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** Sits between the phone's Bluetooth stack and the app's callback, as the radio does. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic status;
        final ByteArrayOutputStream request = new ByteArrayOutputStream();
        volatile int mtu = 23;
        volatile boolean indicating;
        int requestId;
        int command;
        int length;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic status) {
            this.gatt = gatt;
            this.app = app;
            this.status = status;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BleModuleStandIn.this) {
                    if (link == this) {
                        link = null;
                        commonKey = null;
                    }
                }
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            this.mtu = Math.min(mtu, MAX_MTU);
            app.onMtuChanged(gatt, this.mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                indicating = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (CONTROL_POINT.equals(characteristic.getUuid())) {
                receive(characteristic.getValue().clone());
            }
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        /** Collects the fragments of one request; a complete one is answered on the module's thread. */
        private synchronized void receive(byte[] fragment) {
            if (fragment.length < 2) {
                return;
            }
            if (fragment[1] == 0) {
                if (fragment.length < 5) {
                    return;
                }
                request.reset();
                requestId = fragment[0] & 0xFF;
                command = fragment[2] & 0xFF;
                length = ((fragment[3] & 0xFF) << 8) | (fragment[4] & 0xFF);
                request.write(fragment, 5, fragment.length - 5);
            } else if ((fragment[0] & 0xFF) == requestId) {
                request.write(fragment, 2, fragment.length - 2);
            }
            if (request.size() >= length) {
                byte[] payload = Arrays.copyOf(request.toByteArray(), length);
                int id = requestId;
                int kind = command;
                request.reset();
                radio.schedule(() -> answer(this, id, kind, payload), 20, TimeUnit.MILLISECONDS);
            }
        }

        /** Sends one answer as indications of the status characteristic. */
        void indicate(int id, int resultStatus, byte[] payload) {
            if (!indicating) {
                return;
            }
            int room = mtu - 3;
            int first = Math.min(payload.length, room - 5);
            ByteBuffer head = ByteBuffer.allocate(5 + first);
            head.put((byte) id).put((byte) 0).put((byte) resultStatus)
                    .put((byte) (payload.length >> 8)).put((byte) payload.length).put(payload, 0, first);
            send(head.array());
            int page = 1;
            for (int offset = first; offset < payload.length; offset += room - 2, page++) {
                int size = Math.min(room - 2, payload.length - offset);
                ByteBuffer next = ByteBuffer.allocate(2 + size);
                next.put((byte) id).put((byte) page).put(payload, offset, size);
                send(next.array());
            }
        }

        private void send(byte[] fragment) {
            status.setValue(fragment);
            // Each fragment goes straight to the app's callback. The link has no confirmation
            // step, which a real GATT indication waits for before the next one is sent.
            app.onCharacteristicChanged(gatt, status, fragment);
        }
    }

    private void answer(Link from, int id, int command, byte[] payload) {
        try {
            synchronized (this) {
                if (link != from) {
                    return;
                }
            }
            if (command == 0x02) {
                byte[] key = commonKey;
                if (key == null || payload.length < AuthProtocol.IV_LENGTH + AuthProtocol.TAG_LENGTH) {
                    from.indicate(id, STATUS_UNAUTHENTICATED, new byte[0]);
                    return;
                }
                byte[] iv = Arrays.copyOfRange(payload, 0, AuthProtocol.IV_LENGTH);
                byte[] tag = Arrays.copyOfRange(payload, AuthProtocol.IV_LENGTH, AuthProtocol.IV_LENGTH + AuthProtocol.TAG_LENGTH);
                byte[] cipher = Arrays.copyOfRange(payload, AuthProtocol.IV_LENGTH + AuthProtocol.TAG_LENGTH, payload.length);
                JsonObject request = JsonParser.parseString(new String(
                        AuthProtocol.open(key, iv, AuthProtocol.concat(cipher, tag)), StandardCharsets.UTF_8)).getAsJsonObject();
                byte[] plain = mapHttp(request).toString().getBytes(StandardCharsets.UTF_8);
                byte[] answerIv = new byte[AuthProtocol.IV_LENGTH];
                random.nextBytes(answerIv);
                byte[] sealed = AuthProtocol.seal(key, answerIv, plain);
                int cipherLength = sealed.length - AuthProtocol.TAG_LENGTH;
                ByteBuffer out = ByteBuffer.allocate(sealed.length + AuthProtocol.IV_LENGTH);
                out.put(answerIv).put(sealed, cipherLength, AuthProtocol.TAG_LENGTH).put(sealed, 0, cipherLength);
                from.indicate(id, STATUS_OK, out.array());
                return;
            }
            JsonObject request = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!"Auth".equals(string(request, "type"))) {
                from.indicate(id, STATUS_UNAUTHENTICATED, new byte[0]);
                return;
            }
            from.indicate(id, STATUS_OK, auth(request).toString().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | RuntimeException e) {
            from.indicate(id, STATUS_ILLEGAL_FORMAT, new byte[0]);
        }
    }

    // region Authentication
    private synchronized JsonObject auth(JsonObject request) throws GeneralSecurityException {
        JsonObject param = request.has("param") && request.get("param").isJsonObject()
                ? request.getAsJsonObject("param") : new JsonObject();
        JsonObject answer = new JsonObject();
        JsonObject out = new JsonObject();
        switch (string(request, "cmd")) {
            case "getCertificate":
                out.addProperty("cert", certificatePem);
                break;
            case "getSignature":
                byte[] nonce = Base64.decode(string(param, "nonce"), Base64.DEFAULT);
                oneTimeKey = AuthProtocol.newKeyPair();
                byte[] wv = AuthProtocol.rawPublicKey(oneTimeKey.getPublic());
                out.addProperty("wv", Base64.encodeToString(wv, Base64.NO_WRAP));
                out.addProperty("sign", Base64.encodeToString(AuthProtocol.sign(certificateKey, wv, nonce), Base64.NO_WRAP));
                break;
            case "sendParameter":
                if (oneTimeKey == null) {
                    return failure("NO_SIGNATURE");
                }
                byte[] ks = AuthProtocol.sessionKey(oneTimeKey.getPrivate(),
                        Base64.decode(string(param, "av"), Base64.DEFAULT), passKey());
                try {
                    commonKey = AuthProtocol.open(ks, new byte[AuthProtocol.IV_LENGTH],
                            Base64.decode(string(param, "kc"), Base64.DEFAULT));
                } catch (GeneralSecurityException e) {
                    return failure("KEY_MISMATCH");
                }
                oneTimeKey = null;
                answer.addProperty("result", true);
                return answer;
            default:
                return failure("UNKNOWN_COMMAND");
        }
        answer.addProperty("result", true);
        answer.add("param", out);
        return answer;
    }

    private static JsonObject failure(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.addProperty("error_code", code);
        return answer;
    }

    /** The eight digits printed (as a seed) on the label: the first four seed bytes, mod 10^8. */
    private byte[] passKey() {
        byte[] bytes = Base64.decode(seed, Base64.URL_SAFE);
        long value = ((bytes[0] & 0xFFL) << 24) | ((bytes[1] & 0xFFL) << 16) | ((bytes[2] & 0xFFL) << 8) | (bytes[3] & 0xFFL);
        return String.format(Locale.ROOT, "%08d", value % 100000000L).getBytes(StandardCharsets.US_ASCII);
    }
    // endregion

    // region Requests over the authenticated link
    private synchronized JsonObject mapHttp(JsonObject request) {
        String body = string(request, "body");
        switch (string(request, "cmd")) {
            case "GetProfile":
                return reply(200, "HASHGUID=" + hashedGuid + "\r\nCOMMID=" + commId + "\r\nPARTID=" + partId
                        + "\r\nADPVER=" + adapterVersion + "\r\nSUPPORTFUNC=V3\r\nPROHIBITEDSECURITY=" + prohibitedSecurity + "\r\n");
            case "GetMacAddr":
                return reply(200, "MACADDR=" + macAddress + "\r\n");
            case "GetSsidList":
                StringBuilder list = new StringBuilder();
                for (int i = 0; i < networks.size(); i++) {
                    Network network = networks.get(i);
                    list.append("SSID").append(i + 1).append('=').append(network.ssid).append(',').append(network.rssi)
                            .append(',').append(network.security).append(',').append(network.radio).append(',')
                            .append(network.band).append("\r\n");
                }
                return reply(200, list.toString());
            case "GetStatus":
                return reply(200, status());
            case "GetSecurityType":
                Network seen = find(fields(body, "SSID"));
                return seen == null ? reply(404, "\r\n") : reply(200, "SECURITYTYPE=" + seen.security + "\r\n");
            case "SsidPskSetup":
                Map<String, String> credential = fields(body.replaceFirst("^CREDENTIAL=", ""));
                Network chosen = find(credential);
                String security = credential.getOrDefault("CERT", "");
                if (chosen == null || security.isEmpty() || !chosen.security.contains(security) || prohibited(chosen)) {
                    return reply(403, "\r\n");
                }
                router = chosen;
                routerKey = credential.getOrDefault("PSK", "");
                routerSet = true;
                registrationMode = false;
                registered = false;
                join();
                return reply(200, "\r\n");
            case "STAConnect":
                if (!routerSet) {
                    return reply(403, "\r\n");
                }
                join();
                return reply(200, "\r\n");
            case "StartRegMode":
                if (!routerSet) {
                    return reply(403, "\r\n");
                }
                registrationMode = true;
                return reply(200, "\r\n");
            case "Regist":
                if (!registrationMode || !onCloud() || !hashedGuid.equals(fields(body, "HASHGUID"))) {
                    return reply(500, "\r\n");
                }
                registered = true;
                // registered from the router, the module reaches the service, which then knows it
                CloudStandIn.get().connectDevice(hashedGuid, "3", partId, null, hashedGuid, 2); // a V2 built-in module
                return reply(200, "\r\n");
            default:
                return reply(404, "\r\n");
        }
    }

    private void join() {
        onRouter = router != null && ("OPEN".equals(router.security) || router.key.equals(routerKey));
        onRouterSince = System.currentTimeMillis();
        if (router != null) {
            // as the device stand-in reports its adapters: the network the module is on now
            System.out.println("[BLE module] V2 module " + hashedGuid + (onRouter ? " is on " : " cannot join ")
                    + router.ssid);
        }
    }

    private boolean onCloud() {
        // Reaching the cloud is only a fixed wait of CLOUD_CONNECT_MILLIS on the wall clock after
        // join(), with no network traffic. A real module takes as long as its connection needs.
        return onRouter && System.currentTimeMillis() - onRouterSince >= CLOUD_CONNECT_MILLIS;
    }

    /** CONSETSTAT router set, STASTAT on the router, STACONSTAT 0 off / 1 connecting / 2 on / 3 registered. */
    private String status() {
        String cloud = !onRouter ? "0" : registered ? "3" : onCloud() ? "2" : "1";
        StringBuilder status = new StringBuilder()
                .append("CONSETSTAT:").append(routerSet ? 1 : 0).append("\r\n")
                .append("STASTAT:").append(onRouter ? 1 : 0).append("\r\n")
                .append("STACONSTAT:").append(cloud).append("\r\n")
                .append("EQREGSTAT:").append(registered ? 1 : 0).append("\r\n");
        if (onRouter) {
            status.append("CURSSID:").append(router.ssid.replace("\\", "\\\\")).append("\r\n")
                    .append("BSSID:").append(router.bssid).append("\r\n")
                    .append("BAND:").append(router.band).append("\r\n");
        }
        return status.toString();
    }

    private boolean prohibited(Network network) {
        for (String security : prohibitedSecurity.split(",")) {
            if (!security.trim().isEmpty() && network.security.startsWith(security.trim())) {
                return true;
            }
        }
        return false;
    }

    private Network find(Map<String, String> fields) {
        return find(fields.get("SSID"));
    }

    private Network find(String ssid) {
        for (Network network : networks) {
            if (network.ssid.equals(ssid)) {
                return network;
            }
        }
        return null;
    }
    // endregion

    private static JsonObject reply(int code, String body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", String.valueOf(code));
        reply.addProperty("body", body);
        return reply;
    }

    /** KEY=VALUE pairs split at unescaped '&' (the app escapes \ = & , with a backslash). */
    static Map<String, String> fields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        StringBuilder key = new StringBuilder();
        StringBuilder value = new StringBuilder();
        StringBuilder current = key;
        String line = text.replace("\r\n", "");
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                current.append(line.charAt(++i));
            } else if (c == '=' && current == key) {
                current = value;
            } else if (c == '&') {
                fields.put(key.toString(), value.toString());
                key.setLength(0);
                value.setLength(0);
                current = key;
            } else {
                current.append(c);
            }
        }
        if (key.length() > 0) {
            fields.put(key.toString(), value.toString());
        }
        return fields;
    }

    private static String fields(String text, String name) {
        return fields(text == null ? "" : text).get(name);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        return text.toString();
    }

    private static UUID reversed(UUID uuid) {
        ByteBuffer bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        byte[] array = bytes.array();
        for (int i = 0; i < 8; i++) {
            byte b = array[i];
            array[i] = array[15 - i];
            array[15 - i] = b;
        }
        ByteBuffer reversed = ByteBuffer.wrap(array);
        return new UUID(reversed.getLong(), reversed.getLong());
    }
}
