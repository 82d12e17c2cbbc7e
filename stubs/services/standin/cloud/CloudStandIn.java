/*
 * Stand-in for the cloud service the app controls its air conditioners and ventilators through.
 * It answers each path and method the app's request classes send (comm/request, app/network) on
 * the hosts they name, with the JSON fields the app's entity classes read, from the state it
 * keeps in memory (CloudState): sign-in of the account known to the sign-in stand-in, devices and
 * their status (a control request changes what the next status request returns), groups, paired
 * devices, weekly timers, messages, users and permissions, agreement and consent status,
 * statistics computed from the devices' operation, the zones of a zone-control unit, the rooms and
 * numbers of the nanoe simulation, share links and resource downloads. Requests
 * for the ventilator (service "iaq") and the hot-water adapter come wrapped in /device/send and
 * /remote/v1/app/.../transfer and are unwrapped here. A request without a valid access token
 * from standin.auth.SignInStandIn gets 401 with code 4100, as the service answers an expired one.
 * With the setting "maintenance" (-Dstandin.maintenance=<message>) every request gets 503 with
 * code 5300 and that message, as the service answers during maintenance.
 * Started by standin.StandInServer.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Http;
import standin.StandInServer;
import standin.auth.SignInStandIn;

public final class CloudStandIn {

    /** The cloud hosts the app's requests name. */
    public static final List<String> HOSTS = List.of("cloud.example", "service.example", "api.aircon.example",
            "cloud.aircon.example", "api.example", "aircon-cloud.example");

    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static CloudStandIn instance;

    private volatile CloudState state;
    private final List<String> received = new CopyOnWriteArrayList<>();

    private CloudStandIn() {
        state = new CloudState();
    }

    /** A view on one state, so a request runs against the state it started with. */
    private CloudStandIn(CloudState state) {
        this.state = state;
    }

    public static synchronized CloudStandIn get() {
        if (instance == null) {
            instance = new CloudStandIn();
        }
        return instance;
    }

    /** Parsed request of the service, direct or unwrapped from a transfer request. */
    private static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        /** True when the request came wrapped for the ventilator service ("iaq"). */
        final boolean iaq;

        Call(String method, String path, Map<String, String> query, JsonObject body, boolean iaq) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.path = path;
            this.query = query;
            this.body = body == null ? new JsonObject() : body;
            this.iaq = iaq;
        }

        String segment(String prefix) {
            return Http.decode(path.substring(prefix.length()).replace("+", "%2B"));
        }
    }

    public Http.Reply handle(Http.Request request) throws Exception {
        Call call = new Call(request.method, request.path, request.query, request.json(), false);
        received.add(call.method + " " + call.path);
        // setting "maintenance" (-Dstandin.maintenance=<message>), read on each request: the
        // service is under maintenance and answers every request so, with that message
        String maintenance = StandInServer.setting("maintenance", "");
        if (!maintenance.isEmpty()) {
            return error(503, 5300, maintenance);
        }
        try {
            if ("GET".equals(call.method) && call.path.startsWith("/files/")) {
                Http.Reply file = ResourceFiles.file(call.path.substring("/files/".length()), state);
                return file != null ? file : error(404, 4400, "No such file: " + call.path);
            }
            JsonObject open = openRoute(call);
            if (open != null) {
                return Http.json(200, open);
            }
            if (!signedIn(request)) {
                return error(401, 4100, "The access token is missing or has expired");
            }
            CloudState current = state;
            synchronized (current) {
                return Http.json(200, new CloudStandIn(current).route(call));
            }
        } catch (CloudState.CloudError e) {
            return error(e.status, e.code, e.getMessage());
        }
    }

    /**
     * What the service answers the signed-in account for one request (for tests that read or set
     * the state as another phone of the account would): e.g. ("GET", "/device/group", null).
     */
    public JsonObject answer(String method, String path, JsonObject body) {
        CloudState current = state;
        synchronized (current) {
            return new CloudStandIn(current).route(new Call(method, path, Map.of(), body, false));
        }
    }

    /** Starts again from the home laid down at start (for tests that need a known state). */
    public synchronized void reset() {
        state = new CloudState();
        received.clear();
    }

    /** The requests the service got since the last reset, as "METHOD /path", oldest first. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** The push tokens the app has registered (POST /auth/token/deviceToken), oldest first. */
    public List<String> pushTokens() {
        CloudState current = state;
        synchronized (current) {
            return new ArrayList<>(current.pushTokens);
        }
    }

    /**
     * Records that a device's adapter has reached the service, as after its Wi-Fi setup: the
     * device can then be registered (with this password, when one is given). For the stand-ins of
     * the device adapter and for tests.
     */
    public void connectDevice(String guid, String deviceType, String model, String password) {
        connectDevice(guid, deviceType, model, password, null, 1);
    }

    /**
     * As connectDevice, with what the adapter reports of itself: its hashed GUID (the one its SSDP
     * answer or profile carries, which the device lists give as deviceHashGuid) and its model
     * version (1 a V1 module or adapter, 2 a V2 module).
     */
    public void connectDevice(String guid, String deviceType, String model, String password, String hashGuid,
            int modelVersion) {
        CloudState current = state;
        synchronized (current) {
            Device d = current.connect(guid, deviceType, model, password);
            if (hashGuid != null) {
                d.hashGuid = hashGuid;
            }
            d.modelVersion = modelVersion;
            if (d.caps.has("modelVersion")) {
                d.caps.addProperty("modelVersion", modelVersion);
            }
        }
    }

    /** Requests the service answers without an account: resources, documents, country lists. */
    private JsonObject openRoute(Call call) {
        if ("GET".equals(call.method) && call.path.equals("/resource/resourcePath")) {
            return ResourceFiles.resourceList();
        }
        if ("GET".equals(call.method) && call.path.equals("/auth/v2/agreement/documents")) {
            synchronized (state) {
                return agreementDocuments(call.query);
            }
        }
        if ("GET".equals(call.method) && call.path.startsWith("/countryList/")) {
            return countryList(call.path.substring("/countryList/".length()));
        }
        return null;
    }

    /** True when any header carries an access token the sign-in stand-in issued for the account. */
    private boolean signedIn(Http.Request request) {
        SignInStandIn signIn = SignInStandIn.get();
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            for (String value : header.getValue()) {
                String token = value.replaceFirst("(?i)^Bearer\\s+", "").trim();
                if (state.account.subject.equals(signIn.subjectOf(token))) {
                    return true;
                }
            }
        }
        return false;
    }

    // routing -------------------------------------------------------------------------------

    private JsonObject route(Call c) {
        String m = c.method;
        String p = c.path;
        if (p.equals("/device/send") && m.equals("POST")) {
            return route(unwrap(c));
        }
        if ((p.equals("/remote/v1/app/common/transfer") || p.equals("/remote/v1/app/svc/transfer")) && m.equals("POST")) {
            return hotWater(unwrap(c));
        }
        switch (m + " " + p) {
            case "POST /auth/v2/login":
                return login(c.body);
            case "POST /auth/v2/logout":
                return result(0);
            case "POST /auth/token/deviceToken":
                String token = CloudState.string(c.body, "deviceToken");
                if (token == null) {
                    token = CloudState.string(c.body, "idpToken");
                }
                if (token == null || token.isEmpty()) {
                    throw new CloudState.CloudError(400, 4000, "deviceToken is required");
                }
                state.pushTokens.add(token);
                System.out.println("[cloud] push token registered: " + token);
                return result(0);
            case "GET /auth/agreement":
                return notice(Integer.parseInt(required(c.query, "type")));
            case "PUT /auth/agreement":
                int noticeType = requiredInt(c.body, "type");
                notice(noticeType);
                state.agreed.put(noticeType, state.documentVersions.get(noticeType));
                return result(0);
            case "GET /auth/v2/agreement/status":
                return agreementStatus(c.query.get("type"));
            case "PUT /auth/v2/agreement/status":
                return saveAgreementStatus(c.body);
            case "GET /auth/v2/consentPreference/status":
                return consentStatus();
            case "PUT /auth/v2/consentPreference/status":
            case "POST /auth/v2/consentPreference/status":
                return saveConsent(c.body);
            case "GET /auth/permissionList":
                return permissionList(c.query.get("deviceGuid"));
            case "POST /auth/permission":
                state.requestPermission(required(c.body, "deviceGuid"), CloudState.integer(c.body, "groupId"),
                        CloudState.string(c.body, "message"), CloudState.string(c.body, "note"));
                return result(0);
            case "PUT /auth/permission":
                state.updatePermissions(required(c.body, "deviceGuid"), array(c.body, "usrMangerList"));
                return result(0);
            case "POST /auth/qrcode/register":
                state.registerSharedDevice(required(c.body, "deviceGuid"), CloudState.integer(c.body, "groupId"),
                        CloudState.integer(c.body, "permission") == null ? 2 : CloudState.integer(c.body, "permission"),
                        CloudState.string(c.body, "note"), CloudState.string(c.body, "randomValue"));
                return result(0);
            case "POST /auth/sharingLink/register":
                return state.registerShareLink(required(c.body, "shareToken"));
            case "GET /device/group":
                return groupList(null);
            case "POST /device/group":
                state.addGroup(required(c.body, "groupName"));
                return result(0);
            case "PUT /device/group":
                state.renameGroup(requiredInt(c.body, "groupId"), required(c.body, "groupName"));
                return result(0);
            case "DELETE /device/group":
                state.deleteGroup(requiredInt(c.body, "groupId"));
                return result(0);
            case "GET /device/deviceList":
                return deviceList(c.query.get("deviceType"));
            case "POST /device":
                // the adapter registration: owner (0) or user (1); the owner screen then registers
                // the device with POST /device/deviceInfo
                return result(state.adapterRegister(required(c.body, "deviceGuid"), CloudState.string(c.body, "deviceType"),
                        CloudState.string(c.body, "deviceModelNumber"), CloudState.string(c.body, "password")));
            case "PUT /device":
                state.changeDevicePassword(required(c.body, "deviceGuid"), CloudState.string(c.body, "oldPassword"),
                        CloudState.string(c.body, "newPassword"));
                return result(0);
            case "DELETE /device":
                state.unregister(required(c.body, "deviceGuid"));
                return result(0);
            case "POST /device/deviceInfo":
                return registerWithInfo(c.body);
            case "PUT /device/deviceInfo":
                updateDeviceInfo(c.body);
                return result(0);
            case "GET /device/deviceInfo":
                return deviceInfo(state.homeDevice(required(c.query, "deviceGuid")));
            case "POST /device/exchange": {
                // the answer names the device now in the old one's place (CommonResultEntity.deviceId)
                Device fresh = state.exchange(required(c.body, "oldDeviceGuid"), required(c.body, "newDeviceGuid"),
                        CloudState.string(c.body, "password"), CloudState.string(c.body, "deviceType"),
                        CloudState.string(c.body, "deviceModelNumber"), CloudState.string(c.body, "adaptorModelNumber"));
                JsonObject exchanged = result(0);
                exchanged.addProperty("deviceId", fresh.guid);
                return exchanged;
            }
            case "POST /device/modelNumberCheck":
                String model = CloudState.string(c.body, "moduleNumber");
                return result(model != null && model.matches("[A-Z]{2}-[A-Z0-9]{4,}[A-Z0-9-]*") ? 0 : 1);
            case "GET /hphw/deviceRegisterInfo":
                return hotWaterRegisterInfo(required(c.query, "deviceGuid"));
            case "GET /deviceStatus":
                return ventilatorStatus(state.homeDevice(required(c.query, "deviceGuid")));
            case "POST /deviceStatus/control":
                state.control(required(c.body, "deviceGuid"), object(c.body, "parameters"));
                return controlResult(state.homeDevice(required(c.body, "deviceGuid")));
            case "GET /norriRia":
                return weeklyTimers(c.query.get("deviceGuid"), c.query.get("groupId"), c.iaq);
            case "POST /norriRia":
                saveWeeklyTimer(c.body);
                return result(0);
            case "GET /message":
                return messageList();
            case "DELETE /message":
                state.deleteMessage(requiredInt(c.body, "messageId"));
                return result(0);
            case "POST /deviceHistoryData":
                return history(c.body);
            case "POST /language":
                state.language = requiredInt(c.body, "language");
                return result(0);
            case "POST /skillEnablement/enableAndLink":
                // the Alexa app's code and the sign-in service's code of the same linking
                required(c.body, "amazonCode");
                required(c.body, "authCode");
                state.voiceAssistantLinked = true;
                return linkStatus();
            case "DELETE /skillEnablement/disableAndUnlink":
            case "POST /skillEnablement/disableAndUnlink":
                state.voiceAssistantLinked = false;
                return linkStatus();
            case "POST /v1/device/pairing/":
                CloudState.Pairing created = state.createPairing(requiredInt(c.body, "groupId"),
                        required(c.body, "racDeviceGuid"), required(c.body, "iaqDeviceGuid"),
                        CloudState.string(c.body, "pairingName"));
                JsonObject out = result(0);
                out.addProperty("pairingId", created.id);
                return out;
            case "PUT /v1/device/pairing/":
                state.pairing(required(c.body, "pairingId")).name = required(c.body, "pairingName");
                return result(0);
            case "DELETE /v1/device/pairing/":
                state.deletePairing(required(c.body, "pairingId"));
                return result(0);
            case "POST /v1/deviceStatus/pairingStatus/control":
                state.controlPairing(required(c.body, "pairingId"), object(c.body, "pairingParameters"));
                return result(0);
            case "POST /v1/deviceHistoryData/pairingData":
                return pairingHistory(c.body);
            case "PUT /v1/message/survey":
                return survey(c.body);
            default:
                break;
        }
        if (m.equals("GET") && p.startsWith("/device/group/")) {
            return groupList(Integer.valueOf(c.segment("/device/group/")));
        }
        if (m.equals("GET") && p.startsWith("/device/deviceList/")) {
            return deviceList(c.segment("/device/deviceList/"));
        }
        if (m.equals("GET") && p.startsWith("/device/deviceInfo/")) {
            return deviceInfo(state.homeDevice(c.segment("/device/deviceInfo/")));
        }
        if (m.equals("GET") && p.startsWith("/device/a2wInfo/")) {
            return deleteCheck(state.homeDevice(c.segment("/device/a2wInfo/")));
        }
        if (m.equals("GET") && p.startsWith("/device/a2wRegisterInfo/")) {
            return hotWaterJob(c.segment("/device/a2wRegisterInfo/"));
        }
        if (m.equals("GET") && p.startsWith("/device/simulationInfo/")) {
            return CloudState.simulationChoices(state.homeDevice(c.segment("/device/simulationInfo/")));
        }
        if (m.equals("GET") && p.startsWith("/deviceStatus/now/")) {
            return acStatus(state.homeDevice(c.segment("/deviceStatus/now/")));
        }
        if (m.equals("GET") && p.startsWith("/deviceStatus/")) {
            return acStatus(state.homeDevice(c.segment("/deviceStatus/")));
        }
        if (m.equals("GET") && p.startsWith("/norriRia/-1/")) {
            return weeklyTimers(null, c.segment("/norriRia/-1/"), false);
        }
        if (m.equals("GET") && p.startsWith("/norriRia/")) {
            return weeklyTimers(c.segment("/norriRia/"), null, false);
        }
        if (m.equals("GET") && p.startsWith("/auth/permissionList/")) {
            return permissionList(c.segment("/auth/permissionList/"));
        }
        if (m.equals("GET") && p.startsWith("/v1/deviceStatus/pairingStatus/")) {
            return pairingStatus(state.pairing(c.segment("/v1/deviceStatus/pairingStatus/")));
        }
        throw new CloudState.CloudError(404, 4400, "No such API: " + m + " " + p);
    }

    /** The request inside a transfer request: apiName (path and query), requestMethod, bodyParam. */
    private static Call unwrap(Call outer) {
        String api = required(outer.body, "apiName");
        String method = required(outer.body, "requestMethod");
        int q = api.indexOf('?');
        JsonElement inner = outer.body.get("bodyParam");
        return new Call(method, q < 0 ? api : api.substring(0, q), Http.parseQuery(q < 0 ? "" : api.substring(q + 1)),
                inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : new JsonObject(),
                "iaq".equals(CloudState.string(outer.body, "serviceId")));
    }

    // account, agreements, consent --------------------------------------------------------

    private JsonObject login(JsonObject body) {
        Integer language = CloudState.integer(body, "language");
        if (state.language == null) {
            state.language = language == null ? 0 : language;
        }
        JsonObject out = new JsonObject();
        out.addProperty("extUsrId", "E" + state.account.userId);
        out.addProperty("language", state.language);
        out.addProperty("clientId", state.account.userId);
        return out;
    }

    private JsonObject agreementDocuments(Map<String, String> query) {
        String type = query.get("type");
        boolean content = "1".equals(query.get("includeContent"));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : state.documentVersions.entrySet()) {
            if (type != null && !type.equals(String.valueOf(e.getKey()))) {
                continue;
            }
            JsonObject doc = new JsonObject();
            doc.addProperty("type", String.valueOf(e.getKey()));
            doc.addProperty("version", e.getValue());
            if (content) {
                // plain text: the terms screen shows it in a TextView as it comes
                doc.addProperty("content", "Agreement " + e.getKey() + "\n\nVersion "
                        + e.getValue() + " of agreement " + e.getKey() + " for the stand-in service.");
            }
            list.add(doc);
        }
        JsonObject out = new JsonObject();
        out.add("agreementList", list);
        return out;
    }

    /** One notice of the older agreement API (privacy notice 2, Turkey notice 3) in plain text. */
    private JsonObject notice(int type) {
        String version = state.documentVersions.get(type);
        if (version == null) {
            throw new CloudState.CloudError(400, 4000, "Unknown agreement type: " + type);
        }
        JsonObject out = new JsonObject();
        out.addProperty("content", "Notice " + type + "\n\nVersion " + version + " of notice " + type
                + " for the stand-in service.");
        out.addProperty("contentType", "text");
        out.addProperty("buttonFlg", type == 2);
        out.addProperty("country", state.account.country);
        out.addProperty("updateDate", "20240101");
        return out;
    }

    private JsonObject agreementStatus(String type) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : state.agreed.entrySet()) {
            if (type == null || type.equals(String.valueOf(e.getKey()))) {
                JsonObject item = new JsonObject();
                item.addProperty("type", e.getKey());
                item.addProperty("version", e.getValue());
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("agreementList", list);
        return out;
    }

    private JsonObject saveAgreementStatus(JsonObject body) {
        for (JsonElement e : array(body, "agreementList")) {
            JsonObject item = e.getAsJsonObject();
            Integer type = CloudState.integer(item, "type");
            String version = CloudState.string(item, "version");
            if (type == null || version == null || !state.documentVersions.containsKey(type)) {
                throw new CloudState.CloudError(400, 4000, "Unknown agreement: " + item);
            }
            state.agreed.put(type, version);
        }
        return result(0);
    }

    private JsonObject consentStatus() {
        JsonArray list = new JsonArray();
        state.consents.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("consentPreferenceList", list);
        out.addProperty("timestamp", state.consentTimestamp);
        return out;
    }

    private JsonObject saveConsent(JsonObject body) {
        for (JsonElement e : array(body, "consentPreferenceList")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            Integer type = CloudState.integer(item, "type");
            state.consents.removeIf(existing -> type != null && type.equals(CloudState.integer(existing, "type")));
            state.consents.add(item);
        }
        state.consentTimestamp = System.currentTimeMillis();
        return result(0);
    }

    /** The target countries, named in the language asked for (TargetCountryEntity). */
    private static JsonObject countryList(String rest) {
        String[] parts = rest.split("/");
        Locale display = Locale.forLanguageTag(parts.length > 1 ? parts[1].replace('_', '-') : "en");
        JsonArray list = new JsonArray();
        for (String code : ResourceFiles.countryCodes()) {
            JsonObject item = new JsonObject();
            item.addProperty("countryCode", code);
            item.addProperty("country", new Locale("", code).getDisplayCountry(display));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("countryId", parts[0]);
        out.add("countryList", list);
        return out;
    }

    private JsonObject linkStatus() {
        JsonObject out = new JsonObject();
        out.addProperty("result", 0);
        out.addProperty("linked", state.voiceAssistantLinked);
        // the skill's state and its account link's, as the skill service reports them
        out.addProperty("status", state.voiceAssistantLinked ? "ENABLED" : "DISABLED");
        JsonObject accountLink = new JsonObject();
        accountLink.addProperty("status", state.voiceAssistantLinked ? "LINKED" : "NOT_LINKED");
        out.add("accountLink", accountLink);
        return out;
    }

    // groups and devices ------------------------------------------------------------------

    private JsonObject groupList(Integer only) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (CloudState.Group g : state.groups.values()) {
            if (only != null && only != g.id) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", g.id);
            group.addProperty("groupName", g.name);
            JsonArray devices = new JsonArray();
            for (Device d : state.devicesInGroup(g.id)) {
                d.advanceTo(now);
                devices.add(deviceId(d));
            }
            group.add("deviceList", devices);
            JsonArray pairings = new JsonArray();
            for (CloudState.Pairing p : state.pairings.values()) {
                if (p.groupId == g.id) {
                    pairings.add(pairingEntity(p, now));
                }
            }
            group.add("pairingList", pairings);
            list.add(group);
        }
        if (only != null && list.size() == 0) {
            throw new CloudState.CloudError(400, 4005, "No such group: " + only);
        }
        JsonObject out = new JsonObject();
        out.addProperty("groupCount", list.size());
        out.add("groupList", list);
        out.addProperty("uiFlg", true);
        out.add("a2wStatus", serviceStatus());
        out.add("iaqStatus", iaqStatus());
        return out;
    }

    /** The ventilator service's status: its error code is a number (IaqStatusEntity.code). */
    private static JsonObject iaqStatus() {
        JsonObject status = serviceStatus();
        status.addProperty("code", 0);
        return status;
    }

    private static JsonObject serviceStatus() {
        JsonObject status = new JsonObject();
        status.addProperty("code", "");
        status.addProperty("statusCode", 200);
        return status;
    }

    /** One device as the group list carries it (DeviceIdEntity). */
    private JsonObject deviceId(Device d) {
        JsonObject o = new JsonObject();
        CloudState.Pairing pairing = state.pairingOf(d.guid);
        o.addProperty("deviceGuid", d.guid);
        o.addProperty("deviceType", d.type);
        o.addProperty("deviceName", d.name);
        o.addProperty("permission", state.permissionOf(d));
        o.addProperty("deviceModuleNumber", d.model);
        if (d.adaptorModel != null) {
            o.addProperty("adaptorModelNumber", d.adaptorModel);
        }
        o.addProperty("deviceHashGuid", hashGuid(d));
        o.addProperty("pairedFlg", pairing != null);
        o.addProperty("coordinableFlg", d.isVentilator() || "1".equals(d.type) || "3".equals(d.type));
        o.addProperty("pairingOperate", pairing == null ? 0 : Device.intParam(d.params(), "operate", 0));
        o.addProperty("devicePositionId", 0);
        o.addProperty("temperatureUnit", Device.intParam(d.info, "temperatureUnit", 0));
        o.addProperty("connectionStatus", 1);
        o.addProperty("operationMode", Device.intParam(d.params(), "operationMode", 0));
        if (d.info.has("powerConsumptionFlg")) {
            o.add("powerConsumptionFlg", d.info.get("powerConsumptionFlg"));
        }
        JsonObject modes = new JsonObject();
        if (d.isVentilator()) {
            o.add("iaqManualMode", d.caps.get("manualMode"));
            o.add("iaqAutoMode", d.caps.get("autoMode"));
            o.add("iaqSilentMode", d.caps.get("silentMode"));
            o.add("iaqParameters", ventilatorParameters(d));
            JsonObject params = new JsonObject();
            for (String key : new String[] {"operate", "operationMode", "fanSpeed"}) {
                params.add(key, d.params().get(key));
            }
            o.add("parameters", params);
            modes.addProperty("autoMode", 1);
            modes.addProperty("fanMode", 1);
        } else {
            d.caps.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            JsonObject params = new JsonObject();
            for (String key : new String[] {"operate", "operationMode", "temperatureSet", "fanSpeed", "fanAutoMode",
                    "airSwingLR", "airSwingUD", "ecoMode", "ecoNavi", "nanoe", "iAuto", "airDirection",
                    "ecoFunctionData", "lastSettingMode"}) {
                if (d.params().has(key)) {
                    params.add(key, d.params().get(key));
                }
            }
            params.addProperty("actualNanoe", Device.intParam(d.params(), "operate", 0) == 1
                    ? Device.intParam(d.params(), "nanoe", 0) : 0);
            o.add("parameters", params);
            modes.addProperty("autoMode", d.caps.get("autoMode").getAsBoolean() ? 1 : 0);
            modes.addProperty("fanMode", d.caps.get("fanMode").getAsBoolean() ? 1 : 0);
        }
        o.add("modeAvlList", modes);
        return o;
    }

    /** The devices of a type the account can see or register (DeviceListEntity). */
    private JsonObject deviceList(String type) {
        JsonArray list = new JsonArray();
        for (Device d : state.devices.values()) {
            if (type != null && !type.isEmpty() && !type.equals(d.type)) {
                continue;
            }
            int permission = state.permissionOf(d);
            if (d.ownerId != null && permission < 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("deviceGuid", d.guid);
            o.addProperty("deviceType", d.type);
            o.addProperty("deviceName", d.name);
            o.addProperty("permission", d.ownerId == null ? 3 : permission);
            o.addProperty("deviceModuleNumber", d.model);
            o.addProperty("deviceHashGuid", hashGuid(d));
            o.addProperty("modelVersion", d.modelVersion);
            if (d.groupId != null && state.groups.containsKey(d.groupId)) {
                o.addProperty("location", state.groups.get(d.groupId).name);
            }
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("deviceList", list);
        return out;
    }

    private JsonObject registerWithInfo(JsonObject body) {
        Device d = state.register(required(body, "deviceGuid"), CloudState.string(body, "deviceType"),
                CloudState.string(body, "password"), CloudState.string(body, "deviceName"),
                CloudState.integer(body, "groupId"), CloudState.string(body, "deviceModelNumber"),
                CloudState.string(body, "adaptorModelNumber"));
        applyInfo(d, body);
        if ("2".equals(d.type)) {
            // an air-to-water unit: its adapter's system is then known to the hot-water service
            state.hotWaterSystems.computeIfAbsent(d.guid, k -> newHotWaterSystem());
        }
        return result(0);
    }

    private void updateDeviceInfo(JsonObject body) {
        Device d = state.homeDevice(required(body, "deviceGuid"));
        if (body.has("password") || body.has("password2")) {
            String current = CloudState.string(body, "password2");
            if (d.password != null && !d.password.isEmpty() && current != null && !d.password.equals(current)) {
                throw new CloudState.CloudError(403, 4304, "The device password is not correct");
            }
            if (CloudState.string(body, "password") != null) {
                d.password = CloudState.string(body, "password");
            }
        }
        String name = CloudState.string(body, "deviceName");
        if (name != null && !name.isEmpty()) {
            d.name = name;
        }
        Integer groupId = CloudState.integer(body, "groupId");
        if (groupId != null) {
            d.groupId = state.group(groupId).id;
        }
        if (body.has("simulationSettings") && body.get("simulationSettings").isJsonObject()) {
            state.setSimulationRoom(d, body.getAsJsonObject("simulationSettings"));
        }
        if (body.has("zoneNameList") && body.get("zoneNameList").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("zoneNameList")) {
                String zoneName = required(e.getAsJsonObject(), "zoneName");
                CloudState.zone(d, CloudState.integer(e.getAsJsonObject(), "zoneId")).addProperty("zoneName", zoneName);
            }
        }
        applyInfo(d, body);
    }

    /** Keeps the settings of a device information request: capability switches and settings. */
    private static void applyInfo(Device d, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            switch (e.getKey()) {
                case "deviceGuid":
                case "deviceType":
                case "deviceName":
                case "groupId":
                case "password":
                case "password2":
                case "deviceModelNumber":
                case "adaptorModelNumber":
                case "countryCode":
                case "simulationSettings":
                case "zoneNameList":
                    break;
                default:
                    if (e.getValue().isJsonNull()) {
                        break;
                    }
                    if (d.caps.has(e.getKey())) {
                        d.caps.add(e.getKey(), e.getValue().deepCopy());
                    } else {
                        d.info.add(e.getKey(), e.getValue().deepCopy());
                    }
            }
        }
    }

    /** The settings of one device (DeviceInfoEntity, or VentilatorDeviceInfoEntity for a ventilator). */
    private JsonObject deviceInfo(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceGuid", d.guid);
        o.addProperty("deviceName", d.name);
        o.addProperty("groupId", d.groupId);
        JsonObject modes = new JsonObject();
        if (d.isVentilator()) {
            d.caps.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            d.info.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            for (String key : new String[] {"silentMode", "autoMode", "manualMode", "circulationMode"}) {
                modes.addProperty(key, d.caps.get(key).getAsBoolean() ? 1 : 0);
            }
            for (String key : new String[] {"pm25RemoteSensorShow", "pm25BodySensorShow", "co2RemoteSensorShow",
                    "co2BodySensorShow", "temperatureUnit"}) {
                modes.addProperty(key, 1);
            }
            o.add("modeAvlList", modes);
            return o;
        }
        d.caps.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        d.info.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("firmwareVersion", "1.2.0");
        o.addProperty("temperature", Math.round(d.insideTemperature()));
        o.addProperty("simulationShowFlg", simulationShown(d));
        o.addProperty("visualizationAvlFlg", visualizationOffered(d));
        JsonArray zoneNames = new JsonArray();
        for (JsonElement e : d.zones) {
            JsonObject zone = new JsonObject();
            zone.add("zoneId", e.getAsJsonObject().get("zoneId"));
            zone.add("zoneName", e.getAsJsonObject().get("zoneName"));
            zoneNames.add(zone);
        }
        o.add("zoneNameList", zoneNames);
        for (Map.Entry<String, JsonElement> e : d.caps.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) {
                modes.addProperty(e.getKey(), e.getValue().getAsBoolean() ? 1 : 0);
            }
        }
        modes.addProperty("autoInsideCleaning", 1);
        modes.addProperty("summerHouse", Device.intParam(d.caps, "summerHouse", 0));
        modes.addProperty("temperatureUnit", 1);
        o.add("modeAvlList", modes);
        JsonObject nanoe = new JsonObject();
        nanoe.addProperty("simulationShowFlg", 0);
        nanoe.addProperty("visualizationAvlFlg", 0);
        o.add("nanoeList", nanoe);
        return o;
    }

    /** Before a delete: result 1 when the device is paired (the pairing goes with it), else 0. */
    private JsonObject deleteCheck(Device d) {
        return result(state.pairingOf(d.guid) != null ? 1 : 0);
    }

    // status and control ------------------------------------------------------------------

    /** The status of an air conditioner (DeviceStatusEntity). */
    private JsonObject acStatus(Device d) {
        if (d.isVentilator()) {
            throw new CloudState.CloudError(400, 4000, "This is a ventilator: use the iaq service");
        }
        long now = System.currentTimeMillis();
        d.advanceTo(now);
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", String.valueOf(now));
        o.addProperty("permission", state.permissionOf(d));
        d.caps.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("temperatureUnit", Device.intParam(d.info, "temperatureUnit", 0));
        o.add("powerConsumptionFlg", d.info.get("powerConsumptionFlg"));
        simulation(d, now, o);
        o.addProperty("insideCleaning", Device.intParam(d.params(), "insideCleaning", 0) == 1);
        CloudState.Pairing pairing = state.pairingOf(d.guid);
        o.addProperty("pairedFlg", pairing != null);
        o.addProperty("usrPairedFlg", pairing != null && state.permissionOf(d) == 3);
        o.addProperty("pairingOperate", pairing == null ? 0 : Device.intParam(d.params(), "operate", 0));
        o.addProperty("pairingId", pairing == null ? "" : pairing.id);
        JsonObject params = d.params().deepCopy();
        params.addProperty("insideTemperature", Math.round(d.insideTemperature()));
        params.addProperty("outTemperature", Math.round(Device.Climate.outside(now, state.zone)));
        params.addProperty("actualNanoe", Device.intParam(params, "operate", 0) == 1 ? Device.intParam(params, "nanoe", 0) : 0);
        params.addProperty("airQuality", 0);
        params.addProperty("zoneType", d.zones.size() == 0 ? 0 : 1);
        params.addProperty("zoneStastus", 0);
        if (d.zones.size() > 0) {
            JsonArray zones = new JsonArray();
            for (JsonElement e : d.zones) {
                JsonObject zone = e.getAsJsonObject().deepCopy();
                zone.addProperty("zoneTemperature", Math.round(d.zoneTemperature(zone, now)));
                zones.add(zone);
            }
            params.add("zoneParameters", zones);
        }
        o.add("parameters", params);
        JsonObject modes = new JsonObject();
        modes.addProperty("autoMode", d.caps.get("autoMode").getAsBoolean() ? 1 : 0);
        modes.addProperty("fanMode", d.caps.get("fanMode").getAsBoolean() ? 1 : 0);
        o.add("modeAvlList", modes);
        JsonObject nanoe = new JsonObject();
        nanoe.addProperty("visualizationShow", 0);
        o.add("nanoeList", nanoe);
        return o;
    }

    /** The reply to a control request (CommonResultEntity and NanoEControlResultEntity fields). */
    private JsonObject controlResult(Device d) {
        JsonObject out = result(0);
        if (!d.isVentilator()) {
            out.addProperty("deviceNanoe", Device.intParam(d.caps, "deviceNanoe", 0));
            JsonObject nanoe = new JsonObject();
            nanoe.addProperty("visualizationShow", 0);
            out.add("nanoeList", nanoe);
            simulation(d, System.currentTimeMillis(), out);
        }
        return out;
    }

    /** A unit with nanoe X offers the nanoe simulation of its room. */
    private static boolean visualizationOffered(Device d) {
        return !d.isVentilator() && Device.intParam(d.caps, "deviceNanoe", 0) != 0;
    }

    /** Whether the simulation shows after nanoe is switched on (the user may turn that off). */
    private static boolean simulationShown(Device d) {
        return !d.info.has("simulationShowFlg") || d.info.get("simulationShowFlg").getAsBoolean();
    }

    /** The nanoe simulation fields of a status or control reply. */
    private static void simulation(Device d, long now, JsonObject o) {
        JsonObject settings = CloudState.simulationSettings(d, now);
        o.addProperty("visualizationAvlFlg", visualizationOffered(d));
        o.addProperty("simulationShowFlg", simulationShown(d));
        o.addProperty("simulationSettingFlg", settings != null);
        if (settings != null) {
            o.add("simulationSettings", settings);
        }
    }

    /** The status of a ventilator (VentilatorDeviceStatusEntity). */
    private JsonObject ventilatorStatus(Device d) {
        if (!d.isVentilator()) {
            throw new CloudState.CloudError(400, 4000, "This is not a ventilator");
        }
        long now = System.currentTimeMillis();
        d.advanceTo(now);
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", String.valueOf(now));
        o.addProperty("permission", state.permissionOf(d));
        o.addProperty("temperatureUnit", Device.intParam(d.info, "temperatureUnit", 0));
        o.add("temperatureDisplayFlg", d.caps.get("temperatureDisplayFlg"));
        o.add("autoMode", d.caps.get("autoMode"));
        o.add("manualMode", d.caps.get("manualMode"));
        o.add("silentMode", d.caps.get("silentMode"));
        o.addProperty("temperature1", true);
        o.addProperty("humidity1", true);
        o.addProperty("pm25Info1", true);
        o.addProperty("co2Info1", true);
        CloudState.Pairing pairing = state.pairingOf(d.guid);
        o.addProperty("pairedFlg", pairing != null);
        o.addProperty("usrPairedFlg", pairing != null && state.permissionOf(d) == 3);
        o.addProperty("pairingOperate", pairing == null ? 0 : Device.intParam(d.params(), "operate", 0));
        o.addProperty("pairingId", pairing == null ? "" : pairing.id);
        o.add("parameters", ventilatorParameters(d));
        return o;
    }

    /** Operation and sensor readings of a ventilator; sensors 2-4 are absent (127, -1, level 15). */
    private JsonObject ventilatorParameters(Device d) {
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        for (String key : new String[] {"operate", "operationMode", "fanSpeed"}) {
            p.add(key, d.params().get(key));
        }
        CloudState.Pairing pairing = state.pairingOf(d.guid);
        double temperature = pairing != null ? state.devices.get(pairing.racGuid).insideTemperature()
                : 21 + 0.45 * (Device.Climate.outside(now, state.zone) - 21);
        long pm25 = Math.round(d.pm25());
        long co2 = Math.round(d.co2());
        p.addProperty("pm25RemoteSensor", pm25);
        p.addProperty("pm25BodySensor", pm25);
        p.addProperty("co2RemoteSensor", co2);
        p.addProperty("co2BodySensor", co2);
        p.addProperty("temperature1", Math.round(temperature));
        p.addProperty("humidity1", Math.round(d.humidity(now)));
        p.addProperty("pm25Level1", pm25 <= 12 ? 1 : pm25 <= 35 ? 2 : pm25 <= 55 ? 3 : 4);
        p.addProperty("co2Level1", co2 <= 800 ? 1 : co2 <= 1000 ? 2 : co2 <= 1400 ? 3 : 4);
        for (int i = 2; i <= 4; i++) {
            p.addProperty("temperature" + i, 0x7F);
            p.addProperty("humidity" + i, -1);
            p.addProperty("pm25Level" + i, 15);
            p.addProperty("co2Level" + i, 15);
        }
        return p;
    }

    // weekly timers -----------------------------------------------------------------------

    /** The weekly timers of one device, or of a group's ventilators (iaq) or air conditioners. */
    private JsonObject weeklyTimers(String guid, String groupId, boolean ventilators) {
        List<Device> selected = new ArrayList<>();
        if (guid != null) {
            selected.add(state.homeDevice(guid));
        } else {
            int id = state.group(CloudState.integer(groupQuery(groupId), "groupId")).id;
            for (Device d : state.devices.values()) {
                if (d.groupId != null && d.groupId == id && d.isVentilator() == ventilators) {
                    selected.add(d);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Device d : selected) {
            JsonObject o = d.weekly.deepCopy();
            o.addProperty("deviceGuid", d.guid);
            o.addProperty("deviceType", d.type);
            o.addProperty("permission", state.permissionOf(d));
            if (!d.isVentilator()) {
                o.addProperty("temperatureUnit", Device.intParam(d.info, "temperatureUnit", 0));
                JsonObject modes = new JsonObject();
                modes.addProperty("autoMode", d.caps.get("autoMode").getAsBoolean() ? 1 : 0);
                modes.addProperty("fanMode", d.caps.get("fanMode").getAsBoolean() ? 1 : 0);
                o.add("modeAvlList", modes);
            }
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("devNorriRiaList", list);
        return out;
    }

    private static JsonObject groupQuery(String groupId) {
        JsonObject q = new JsonObject();
        q.addProperty("groupId", groupId);
        return q;
    }

    /** Stores a weekly timer; from then on it switches the device at the pattern times. */
    private void saveWeeklyTimer(JsonObject body) {
        Device d = state.controllableDevice(required(body, "deviceGuid"));
        JsonArray days = array(body, "norriRiaList");
        if (days.size() != 7) {
            throw new CloudState.CloudError(400, 4000, "A weekly timer has seven days");
        }
        for (JsonElement day : days) {
            JsonElement patterns = day.isJsonObject() ? day.getAsJsonObject().get("patternList") : null;
            if (patterns != null && patterns.isJsonArray()) {
                for (JsonElement pattern : patterns.getAsJsonArray()) {
                    String start = pattern.isJsonObject() ? CloudState.string(pattern.getAsJsonObject(), "startTime") : null;
                    if (start != null && !start.matches("([01][0-9]|2[0-3]):[0-5][0-9]")) {
                        throw new CloudState.CloudError(400, 4000, "startTime must be HH:mm: " + start);
                    }
                }
            }
        }
        d.advanceTo(System.currentTimeMillis());
        JsonObject weekly = new JsonObject();
        weekly.addProperty("avlFlg", body.has("avlFlg") && body.get("avlFlg").getAsBoolean());
        weekly.add("norriRiaList", days.deepCopy());
        d.weekly = weekly;
    }

    // messages ----------------------------------------------------------------------------

    private JsonObject messageList() {
        JsonArray list = new JsonArray();
        List<CloudState.Message> sorted = new ArrayList<>(state.messages);
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        for (CloudState.Message m : sorted) {
            JsonObject o = m.fields.deepCopy();
            o.addProperty("messageId", m.id);
            o.addProperty("messageType", m.messageType);
            o.addProperty("serviceType", m.serviceType);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("messageList", list);
        out.add("a2wStatus", serviceStatus());
        out.add("iaqStatus", iaqStatus());
        return out;
    }

    private JsonObject survey(JsonObject body) {
        Integer id = CloudState.integer(body, "messageId");
        CloudState.Message found = null;
        for (CloudState.Message m : state.messages) {
            if (id != null && m.id == id) {
                found = m;
            }
        }
        if (found == null) {
            throw new CloudState.CloudError(404, 4400, "No such message: " + id);
        }
        found.fields.add("assessment", body.get("assessment"));
        if (body.has("showFlg") && !body.get("showFlg").getAsBoolean()) {
            state.messages.remove(found);
        }
        return result(0);
    }

    // permissions -------------------------------------------------------------------------

    private JsonObject permissionList(String guid) {
        Device d = state.ownedDevice(guid);
        JsonArray list = new JsonArray();
        for (Device.UserPermission u : d.users.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("usrId", u.usrId);
            o.addProperty("permission", u.permission);
            o.addProperty("message", u.message == null ? "" : u.message);
            o.addProperty("note", u.note == null || u.note.isEmpty() ? state.otherUsers.getOrDefault(u.usrId, "") : u.note);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("deviceGuid", d.guid);
        out.add("usrMangerList", list);
        return out;
    }

    // pairings ----------------------------------------------------------------------------

    private JsonObject pairingEntity(CloudState.Pairing p, long now) {
        Device rac = state.devices.get(p.racGuid);
        Device iaq = state.devices.get(p.iaqGuid);
        rac.advanceTo(now);
        iaq.advanceTo(now);
        JsonObject o = new JsonObject();
        o.addProperty("pairingId", p.id);
        o.addProperty("pairingName", p.name == null ? "" : p.name);
        o.addProperty("ownerFlg", state.permissionOf(rac) == 3);
        o.addProperty("operate", Device.intParam(rac.params(), "operate", 0));
        int[] score = comfort(rac, iaq, now);
        o.addProperty("score", score[0]);
        o.addProperty("level", score[1]);
        o.add("racDeviceInfo", deviceId(rac));
        o.add("iaqDeviceInfo", deviceId(iaq));
        return o;
    }

    /** A comfort score (0-100) and level (1-4) from temperature, humidity, PM2.5 and CO2. */
    private static int[] comfort(Device rac, Device iaq, long now) {
        double t = rac.insideTemperature();
        double h = iaq.humidity(now);
        double score = 100 - 6 * Math.max(0, Math.abs(t - 22.5) - 1.5) - 0.8 * Math.max(0, Math.abs(h - 50) - 10)
                - 0.6 * Math.max(0, iaq.pm25() - 12) - 0.03 * Math.max(0, iaq.co2() - 800);
        int s = (int) Math.max(0, Math.min(100, Math.round(score)));
        return new int[] {s, s >= 80 ? 1 : s >= 60 ? 2 : s >= 40 ? 3 : 4};
    }

    private JsonObject pairingStatus(CloudState.Pairing p) {
        long now = System.currentTimeMillis();
        Device rac = state.devices.get(p.racGuid);
        Device iaq = state.devices.get(p.iaqGuid);
        rac.advanceTo(now);
        iaq.advanceTo(now);
        int[] score = comfort(rac, iaq, now);
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", now);
        o.addProperty("permission", state.permissionOf(rac) == 3 ? 2 : state.permissionOf(rac));
        o.addProperty("score", score[0]);
        o.addProperty("level", score[1]);
        o.addProperty("pairingName", p.name == null ? "" : p.name);
        o.addProperty("nanoe", Device.intParam(rac.params(), "nanoe", 0) == 1);
        JsonObject pairing = new JsonObject();
        pairing.add("operate", rac.params().get("operate"));
        pairing.add("operationMode", rac.params().get("operationMode"));
        pairing.add("temperatureSet", rac.params().get("temperatureSet"));
        o.add("pairingParameters", pairing);
        JsonObject device = new JsonObject();
        long t = Math.round(rac.insideTemperature());
        long h = Math.round(iaq.humidity(now));
        long pm = Math.round(iaq.pm25());
        long co2 = Math.round(iaq.co2());
        device.addProperty("nanoe", Device.intParam(rac.params(), "nanoe", 0));
        device.addProperty("insideTemperature", t);
        device.addProperty("insideTemperatureLevel", Math.abs(t - 22.5) <= 1.5 ? 1 : Math.abs(t - 22.5) <= 3.5 ? 2 : 3);
        device.addProperty("humidity", h);
        device.addProperty("humidityLevel", Math.abs(h - 50) <= 10 ? 1 : Math.abs(h - 50) <= 20 ? 2 : 3);
        device.addProperty("pm25Concentration", pm);
        device.addProperty("pm25ConcentrationLevel", pm <= 12 ? 1 : pm <= 35 ? 2 : 3);
        device.addProperty("co2Concentration", co2);
        device.addProperty("co2ConcentrationLevel", co2 <= 800 ? 1 : co2 <= 1000 ? 2 : 3);
        o.add("deviceParameters", device);
        return o;
    }

    // statistics --------------------------------------------------------------------------

    /** Operation history of one device (StatisticsEntity, DeviceHistoryDataEntity for a ventilator). */
    private JsonObject history(JsonObject body) {
        Device d = state.homeDevice(required(body, "deviceGuid"));
        Integer mode = CloudState.integer(body, "dataMode");
        if (mode == null) {
            mode = CloudState.integer(body, "dateMode");
        }
        if (mode == null || mode < 0 || mode > 3) {
            throw new CloudState.CloudError(400, 4000, "dataMode must be 0 (day) to 3 (year)");
        }
        long now = System.currentTimeMillis();
        d.advanceTo(now);
        ZoneOffset offset = offset(CloudState.string(body, "osTimezone"));
        long[][] buckets = buckets(mode, date(required(body, "date")), offset);
        JsonArray list = new JsonArray();
        double total = 0;
        for (int i = 0; i < buckets.length; i++) {
            Device.Hour sum = new Device.Hour();
            for (Device.Hour h : d.hours.subMap(buckets[i][0], buckets[i][1]).values()) {
                sum.energyKwh += h.energyKwh;
                sum.minutes += h.minutes;
                sum.insideSum += h.insideSum;
                sum.outsideSum += h.outsideSum;
                sum.setSum += h.setSum;
                sum.setMinutes += h.setMinutes;
                sum.humiditySum += h.humiditySum;
                sum.pm25Sum += h.pm25Sum;
                sum.co2Sum += h.co2Sum;
            }
            boolean none = sum.minutes == 0;
            JsonObject item = new JsonObject();
            item.addProperty("dataNumber", i);
            if (d.isVentilator()) {
                item.addProperty("avgTemperature", none ? -255 : round1(sum.insideSum / sum.minutes));
                item.addProperty("avgHumidity", none ? -255 : round1(sum.humiditySum / sum.minutes));
                item.addProperty("avgPM25Concentration", none ? -255 : round1(sum.pm25Sum / sum.minutes));
                item.addProperty("avgCO2Concentration", none ? -255 : round1(sum.co2Sum / sum.minutes));
            } else {
                item.addProperty("consumption", none ? -255 : round2(sum.energyKwh));
                item.addProperty("averageInsideTemp", none ? -255 : round1(sum.insideSum / sum.minutes));
                item.addProperty("averageOutsideTemp", none ? -255 : round1(sum.outsideSum / sum.minutes));
                item.addProperty("averageSettingTemp", sum.setMinutes == 0 ? -255 : round1(sum.setSum / sum.setMinutes));
                total += none ? 0 : sum.energyKwh;
            }
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("deviceRegisterTime",
                LocalDateTime.ofInstant(Instant.ofEpochMilli(d.registeredAt), offset).format(COMPACT));
        out.addProperty("temperatureUnit", Device.intParam(d.info, "temperatureUnit", 0));
        if (!d.isVentilator()) {
            out.addProperty("energyConsumption", round2(total));
        }
        out.add("historyDataList", list);
        return out;
    }

    /** The air-quality history of a pairing for one day, by hour, with its on/off changes. */
    private JsonObject pairingHistory(JsonObject body) {
        CloudState.Pairing p = state.pairing(required(body, "pairingId"));
        Device rac = state.devices.get(p.racGuid);
        Device iaq = state.devices.get(p.iaqGuid);
        long now = System.currentTimeMillis();
        rac.advanceTo(now);
        iaq.advanceTo(now);
        ZoneOffset offset = offset(CloudState.string(body, "osTimezone"));
        long[][] hours = buckets(0, date(required(body, "date")), offset);
        JsonArray list = new JsonArray();
        for (int i = 0; i < hours.length; i++) {
            Device.Hour a = rac.hours.get(hours[i][0]);
            Device.Hour b = iaq.hours.get(hours[i][0]);
            if (a == null || b == null || a.minutes == 0 || b.minutes == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("hour", i);
            item.addProperty("avgInsideTemperature", round1(a.insideSum / a.minutes));
            item.addProperty("avgHumidity", round1(b.humiditySum / b.minutes));
            item.addProperty("avgPM25Concentration", round1(b.pm25Sum / b.minutes));
            item.addProperty("avgCO2Concentration", round1(b.co2Sum / b.minutes));
            list.add(item);
        }
        JsonArray statuses = new JsonArray();
        int last = -1;
        for (Device.Segment s : rac.log) {
            if (s.start < hours[0][0] || s.start >= hours[hours.length - 1][1] || s.start < p.createdAt) {
                continue;
            }
            int operate = Device.intParam(s.params, "operate", 0);
            if (operate != last) {
                JsonObject status = new JsonObject();
                status.addProperty("time", LocalDateTime.ofInstant(Instant.ofEpochMilli(s.start), offset)
                        .format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                status.addProperty("operate", operate);
                statuses.add(status);
                last = operate;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("pairingName", p.name == null ? "" : p.name);
        out.addProperty("deviceRegisterTime",
                LocalDateTime.ofInstant(Instant.ofEpochMilli(p.createdAt), offset).format(COMPACT));
        out.addProperty("temperatureUnit", Device.intParam(rac.info, "temperatureUnit", 0));
        out.add("temperatureSet", rac.params().get("temperatureSet"));
        out.add("statusList", statuses);
        out.add("historyDataList", list);
        return out;
    }

    /** Hour-aligned [start, end) ranges: 24 hours, 7 days from Monday, the month's days, or 12 months. */
    private static long[][] buckets(int mode, LocalDate date, ZoneOffset offset) {
        List<long[]> out = new ArrayList<>();
        if (mode == 0) {
            for (int h = 0; h < 24; h++) {
                long start = date.atStartOfDay().plusHours(h).toInstant(offset).toEpochMilli();
                out.add(new long[] {start, start + Device.HOUR});
            }
        } else if (mode == 1) {
            LocalDate monday = date.minusDays(date.getDayOfWeek().getValue() - 1);
            for (int i = 0; i < 7; i++) {
                out.add(dayRange(monday.plusDays(i), offset));
            }
        } else if (mode == 2) {
            for (int i = 1; i <= date.lengthOfMonth(); i++) {
                out.add(dayRange(date.withDayOfMonth(i), offset));
            }
        } else {
            for (int month = 1; month <= 12; month++) {
                LocalDate first = LocalDate.of(date.getYear(), month, 1);
                out.add(new long[] {first.atStartOfDay().toInstant(offset).toEpochMilli(),
                        first.plusMonths(1).atStartOfDay().toInstant(offset).toEpochMilli()});
            }
        }
        return out.toArray(new long[0][]);
    }

    private static long[] dayRange(LocalDate day, ZoneOffset offset) {
        return new long[] {day.atStartOfDay().toInstant(offset).toEpochMilli(),
                day.plusDays(1).atStartOfDay().toInstant(offset).toEpochMilli()};
    }

    private static LocalDate date(String compact) {
        try {
            return LocalDate.parse(compact.length() > 8 ? compact.substring(0, 8) : compact, COMPACT);
        } catch (RuntimeException e) {
            throw new CloudState.CloudError(400, 4000, "date must be yyyyMMdd: " + compact);
        }
    }

    /** "+09:00", "+0900", "-03:30" or "+9"; UTC when missing. */
    private static ZoneOffset offset(String text) {
        if (text == null || text.isEmpty()) {
            return ZoneOffset.UTC;
        }
        String t = text.trim().replace(":", "");
        int sign = t.startsWith("-") ? -1 : 1;
        t = t.replaceFirst("^[+-]", "");
        int hours = Integer.parseInt(t.length() > 2 ? t.substring(0, t.length() - 2) : t);
        int minutes = t.length() > 2 ? Integer.parseInt(t.substring(t.length() - 2)) : 0;
        return ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes);
    }

    // hot-water adapter (A2W) -------------------------------------------------------------

    private JsonObject hotWater(Call c) {
        switch (c.method + " " + c.path) {
            case "GET /remote/v1/api/setup/system":
                JsonObject system = state.hotWaterSystems.get(required(c.query, "gwid"));
                if (system == null) {
                    throw new CloudState.CloudError(400, 4008, "No hot-water adapter " + c.query.get("gwid"));
                }
                return system.deepCopy();
            case "POST /remote/v1/api/setup/device":
                String gwid = required(c.body, "gwid");
                JsonObject settings = state.hotWaterSystems.computeIfAbsent(gwid, k -> newHotWaterSystem());
                for (String key : new String[] {"a2wName", "zone1Name", "zone2Name"}) {
                    if (CloudState.string(c.body, key) != null) {
                        settings.addProperty(key, CloudState.string(c.body, key));
                    }
                }
                settings.addProperty("zone2Flg", CloudState.string(c.body, "zone2Name") != null);
                return result(0);
            case "POST /remote/v1/api/auth/owner":
                JsonObject owner = state.hotWaterSystems.get(required(c.body, "gwid"));
                if (owner == null) {
                    throw new CloudState.CloudError(400, 4008, "No hot-water adapter " + c.body.get("gwid"));
                }
                if (owner.has("ownerPassword") && !owner.get("ownerPassword").getAsString()
                        .equals(CloudState.string(c.body, "userAppPassword"))) {
                    throw new CloudState.CloudError(403, 4301, "The password is not valid");
                }
                JsonObject ok = result(0);
                ok.addProperty("a2wErrorCode", "");
                return ok;
            case "DELETE /remote/v1/api/information":
                state.deleteMessage(requiredInt(c.body, "messageId"));
                return result(0);
            case "POST /remote/v1/api/unapproved/enduser/relation":
                required(c.body, "unapprovedEnduserDeviceId");
                return result(0);
            case "GET /remote/v1/api/request/create/step2/sso":
                JsonObject sso = new JsonObject();
                String keyCode = Integer.toHexString(state.account.userId.hashCode() & 0xffffff);
                sso.addProperty("keyCode", keyCode.toUpperCase(Locale.ROOT));
                sso.addProperty("deviceCount", state.hotWaterSystems.size());
                sso.addProperty("registeredDeviceCount", state.hotWaterSystems.size());
                sso.add("failedList", new JsonArray());
                return sso;
            default:
                throw new CloudState.CloudError(404, 4400, "No such API: " + c.method + " " + c.path);
        }
    }

    private static JsonObject newHotWaterSystem() {
        JsonObject s = new JsonObject();
        s.addProperty("a2wName", "Heat pump");
        for (String key : new String[] {"comfortCool", "comfortCoolZ2", "comfortHeat", "comfortHeatZ2", "ecoCool",
                "ecoCoolZ2", "ecoHeat", "ecoHeatZ2", "coolMode", "coolModeZ2", "zoneSensor", "zoneSensorZ2",
                "summerTimeId", "timezoneId"}) {
            s.addProperty(key, 0);
        }
        s.addProperty("dhwFlg", true);
        s.addProperty("zone1Flg", true);
        s.addProperty("zone2Flg", false);
        s.addProperty("zone1Name", "Zone 1");
        s.addProperty("zone2Name", "Zone 2");
        for (String key : new String[] {"zone1ExtFlg", "zone2ExtFlg", "zone1PoolFlg", "zone2PoolFlg", "newTimezoneTaw2Flg"}) {
            s.addProperty(key, false);
        }
        return s;
    }

    /** The registration job of a hot-water adapter: the account's permission on it (0 when free). */
    private JsonObject hotWaterJob(String jobGuid) {
        JsonObject out = new JsonObject();
        out.addProperty("permission", state.hotWaterSystems.containsKey(jobGuid) ? 1 : 0);
        return out;
    }

    private JsonObject hotWaterRegisterInfo(String guid) {
        JsonObject out = new JsonObject();
        JsonArray tanks = new JsonArray();
        for (int litres : new int[] {150, 200, 300}) {
            tanks.add(litres);
        }
        out.add("tankVolumeList", tanks);
        Device d = state.devices.get(guid);
        out.addProperty("timezoneId", d == null ? 0 : Device.intParam(d.info, "timezone", 0));
        out.addProperty("summerTimeId", d == null ? 0 : Device.intParam(d.info, "summerTime", 0));
        return out;
    }

    // helpers -----------------------------------------------------------------------------

    private static JsonObject result(int result) {
        JsonObject out = new JsonObject();
        out.addProperty("result", result);
        return out;
    }

    private static Http.Reply error(int status, int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return Http.json(status, out);
    }

    private static String required(JsonObject body, String key) {
        String value = CloudState.string(body, key);
        if (value == null || value.isEmpty()) {
            throw new CloudState.CloudError(400, 4000, key + " is required");
        }
        return value;
    }

    private static String required(Map<String, String> query, String key) {
        String value = query.get(key);
        if (value == null || value.isEmpty()) {
            throw new CloudState.CloudError(400, 4000, key + " is required");
        }
        return value;
    }

    private static int requiredInt(JsonObject body, String key) {
        Integer value = CloudState.integer(body, key);
        if (value == null) {
            throw new CloudState.CloudError(400, 4000, key + " is required");
        }
        return value;
    }

    private static JsonArray array(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonArray()) {
            throw new CloudState.CloudError(400, 4000, key + " must be a list");
        }
        return e.getAsJsonArray();
    }

    private static JsonObject object(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonObject()) {
            throw new CloudState.CloudError(400, 4000, key + " must be an object");
        }
        return e.getAsJsonObject();
    }

    /**
     * The hashed GUID the device lists give: once the unit is registered, the one its adapter
     * reported (the app finds the unit by it after a router change); else one made from its ID, so
     * that a unit nobody has registered yet is not taken for a registered one.
     */
    private static String hashGuid(Device d) {
        return d.hashGuid != null && d.ownerId != null ? d.hashGuid : hash(d.guid);
    }

    private static String hash(String guid) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(guid.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
