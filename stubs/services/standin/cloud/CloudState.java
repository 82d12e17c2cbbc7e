/*
 * Stand-in data for the cloud stand-in (CloudStandIn): everything the stand-in cloud service
 * holds in memory for its one account (standin.Account): devices and their operation, groups,
 * paired devices, weekly timers, messages, users and permissions, agreement and consent status,
 * share links, hot-water adapter settings and push tokens. It starts from a small home laid down
 * at start (two air conditioners and a ventilator in one group, and a ducted unit with three zones
 * in a second group, with their operation history) and changes only through the requests it is
 * sent. Errors carry the HTTP status and the service's
 * error code, as parseErrorStatus in app/network/BaseApiRequest reads them.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Account;
import standin.StandInServer;

final class CloudState {

    /** A refusal as the service gives it: HTTP status plus its own code. */
    static final class CloudError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        CloudError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Group {
        final int id;
        String name;

        Group(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** Two devices run together (an air conditioner and a ventilator). */
    static final class Pairing {
        final String id;
        String name;
        final int groupId;
        final String racGuid;
        final String iaqGuid;
        final long createdAt;

        Pairing(String id, String name, int groupId, String racGuid, String iaqGuid, long createdAt) {
            this.id = id;
            this.name = name;
            this.groupId = groupId;
            this.racGuid = racGuid;
            this.iaqGuid = iaqGuid;
            this.createdAt = createdAt;
        }
    }

    static final class Message {
        final int id;
        final int messageType;
        final int serviceType;
        final JsonObject fields = new JsonObject();
        final long time;

        Message(int id, int messageType, int serviceType, long time) {
            this.id = id;
            this.messageType = messageType;
            this.serviceType = serviceType;
            this.time = time;
        }
    }

    final ZoneId zone = ZoneId.systemDefault();
    final Account account = Account.get();
    /** Other users of the service, by id, who appear in permission lists and share links. */
    final Map<String, String> otherUsers = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<String, Pairing> pairings = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    /** Agreement type to the version of its current document. */
    final Map<Integer, String> documentVersions = new LinkedHashMap<>();
    /** Agreement type to the version the account agreed to. */
    final Map<Integer, String> agreed = new LinkedHashMap<>();
    final List<JsonObject> consents = new ArrayList<>();
    long consentTimestamp;
    /** Share token to the guids it shares and who shared them. */
    final Map<String, List<String>> shareLinks = new LinkedHashMap<>();
    final Map<String, JsonObject> hotWaterSystems = new LinkedHashMap<>();
    final Set<String> pushTokens = new LinkedHashSet<>();
    Integer language;
    boolean voiceAssistantLinked;
    private int nextGroupId = 1;
    private int nextMessageId = 1;
    private int nextPairingId = 1;

    CloudState() {
        long now = System.currentTimeMillis();
        otherUsers.put("U0000000002", "Hanako");
        otherUsers.put("U0000000003", "Kenji");
        for (String type : StandInServer.setting("agreementTypes", "0,1,2,3,4,5").split(",")) {
            documentVersions.put(Integer.valueOf(type.trim()), StandInServer.setting("agreementVersion", "1.0"));
        }

        Group home = addGroup("My Home");
        Device living = airConditioner("CS-Z25XKEW+1122334401", "1", "Living room", "CS-Z25XKEW");
        Device bedroom = airConditioner("CS-TZ35ZKEW+1122334402", "3", "Bedroom", "CS-TZ35ZKEW");
        Device bathroom = ventilator("FY-15ZDP1+5566778801", "Bathroom", "FY-15ZDP1");
        history(living, now - 400 * 24 * Device.HOUR, now, 0);
        history(bedroom, now - 200 * 24 * Device.HOUR, now, 1);
        history(bathroom, now - 120 * 24 * Device.HOUR, now, 2);
        for (Device d : new Device[] {living, bedroom, bathroom}) {
            d.ownerId = account.userId;
            d.groupId = home.id;
            notice(0, d.isVentilator() ? 1 : 0, d.registeredAt, d, d.name + " was registered to " + home.name + ".");
        }
        living.users.put("U0000000002", new Device.UserPermission("U0000000002", 2, "", "Family"));
        bedroom.users.put("U0000000003",
                new Device.UserPermission("U0000000003", 0, "May I use the bedroom air conditioner?", ""));
        Message request = notice(2, 0, now - 2 * Device.HOUR, bedroom, "May I use the bedroom air conditioner?");
        request.fields.addProperty("usrId", "U0000000003");
        request.fields.addProperty("note", "Kenji");
        if (bathroom.operatingHours() > 100) {
            notice(0, 1, now, bathroom, String.format("%s has run %d hours since its filter was fitted. Please check"
                    + " the filter.", bathroom.name, Math.round(bathroom.operatingHours())));
        }

        // a second site: a ducted unit that serves three zones through dampers
        Group office = addGroup("Office");
        Device ducted = airConditioner("CS-Z71ZKEW+3344556601", "6", "Office", "CS-Z71ZKEW");
        history(ducted, now - 60 * 24 * Device.HOUR, now, 0);
        ducted.ownerId = account.userId;
        ducted.groupId = office.id;
        String[] zoneNames = {"Reception", "Meeting room", "Back office"};
        int[][] zoneStates = {{1, 100}, {1, 60}, {0, 40}};
        for (int i = 0; i < zoneNames.length; i++) {
            JsonObject zone = new JsonObject();
            zone.addProperty("zoneId", i + 1);
            zone.addProperty("zoneName", zoneNames[i]);
            zone.addProperty("zoneOnOff", zoneStates[i][0]);
            zone.addProperty("zoneLevel", zoneStates[i][1]);
            zone.addProperty("zoneSpill", 0);
            ducted.zones.add(zone);
        }

        // devices the service knows that the account has not registered
        Device spare = airConditioner("CS-Z50XKEW+9988776601", "3", "Air conditioner", "CS-Z50XKEW");
        spare.password = "";
        history(spare, now - Device.HOUR, now, 3);
        Device neighbour = airConditioner("CS-Z20XKEW+7766554401", "1", "Kitchen", "CS-Z20XKEW");
        history(neighbour, now - 30 * 24 * Device.HOUR, now, 0);
        neighbour.ownerId = "U0000000002";
        shareLinks.put("SHARE-U0000000002-KITCHEN", List.of(neighbour.guid));
    }

    // account ---------------------------------------------------------------------------------

    Group addGroup(String name) {
        for (Group g : groups.values()) {
            if (g.name.equals(name)) {
                throw new CloudError(400, 4004, "A group with this name already exists");
            }
        }
        Group group = new Group(nextGroupId++, name);
        groups.put(group.id, group);
        return group;
    }

    Group group(Integer id) {
        Group group = id == null ? null : groups.get(id);
        if (group == null) {
            throw new CloudError(400, 4005, "No such group: " + id);
        }
        return group;
    }

    void renameGroup(int id, String name) {
        Group group = group(id);
        for (Group g : groups.values()) {
            if (g.id != id && g.name.equals(name)) {
                throw new CloudError(400, 4004, "A group with this name already exists");
            }
        }
        group.name = name;
    }

    void deleteGroup(int id) {
        group(id);
        if (groups.size() == 1) {
            throw new CloudError(400, 4006, "The last group cannot be deleted");
        }
        if (!devicesInGroup(id).isEmpty() || pairings.values().stream().anyMatch(p -> p.groupId == id)) {
            throw new CloudError(400, 4007, "The group still holds devices");
        }
        groups.remove(id);
    }

    /** The account's devices in a group that are not part of a pairing. */
    List<Device> devicesInGroup(int groupId) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) {
            if (d.groupId != null && d.groupId == groupId && pairingOf(d.guid) == null) {
                out.add(d);
            }
        }
        return out;
    }

    /** The account's permission on a device: 3 owner, else what the owner granted (0, 1, 2). */
    int permissionOf(Device d) {
        if (account.userId.equals(d.ownerId)) {
            return 3;
        }
        Device.UserPermission p = d.users.get(account.userId);
        return p == null ? -1 : p.permission;
    }

    /** A device in the account's home; the other cases are refused as the service does. */
    Device homeDevice(String guid) {
        Device d = devices.get(guid);
        if (d == null || d.groupId == null) {
            throw new CloudError(404, 4400, "No such device: " + guid);
        }
        return d;
    }

    Device controllableDevice(String guid) {
        Device d = homeDevice(guid);
        int permission = permissionOf(d);
        if (permission != 3 && permission != 2) {
            throw new CloudError(403, 4309, "No authority to operate this device");
        }
        return d;
    }

    Device ownedDevice(String guid) {
        Device d = homeDevice(guid);
        if (permissionOf(d) != 3) {
            throw new CloudError(403, 4300, "Only the owner may do this");
        }
        return d;
    }

    // devices ---------------------------------------------------------------------------------

    /** A device whose adapter reached the service; nobody owns it until it is registered. */
    Device connect(String guid, String type, String model, String password) {
        Device d = devices.get(guid);
        if (d == null) {
            d = Device.VENTILATOR.equals(type) ? ventilator(guid, "Ventilator", model)
                    : airConditioner(guid, type, "Air conditioner", model == null ? "CS-Z25XKEW" : model);
            d.begin(System.currentTimeMillis(), d.isVentilator() ? ventilatorParams() : acParams(22f, 3));
        }
        if (d.ownerId == null) {
            d.password = password == null ? "" : password;
        }
        return d;
    }

    /**
     * The adapter registration step: a device nobody owns takes the password as its device
     * password and the caller goes on as its owner (0); for a device another user owns the
     * password must be its device password and the caller goes on as a user (1). Without a type
     * the one its adapter reported stands. A device whose adapter never reached the service (it
     * did not join its network) is refused (4303).
     */
    int adapterRegister(String guid, String type, String model, String password) {
        Device d = devices.get(guid);
        if (d == null) {
            throw new CloudError(403, 4303, "This device cannot be registered");
        }
        if (type == null || type.isEmpty()) {
            type = d.type;
        }
        if (d != null && account.userId.equals(d.ownerId)) {
            throw new CloudError(403, 4305, "This device is already registered");
        }
        if (d != null && d.ownerId != null) {
            if (d.password != null && !d.password.isEmpty() && !d.password.equals(password)) {
                throw new CloudError(403, 4304, "The device password is not correct");
            }
            return 1;
        }
        connect(guid, type, model, password);
        return 0;
    }

    /**
     * Registers a device to the account. A device nobody owns is taken over (its password, when it
     * has one, must match); a device of another user is refused; an unknown one is added as the
     * adapter reported it.
     */
    Device register(String guid, String type, String password, String name, Integer groupId, String model,
            String adaptorModel) {
        Device d = guid == null ? null : devices.get(guid);
        if ((type == null || type.isEmpty()) && d != null) {
            type = d.type; // the type its adapter reported
        }
        if (guid == null || guid.isEmpty() || type == null || type.isEmpty()) {
            throw new CloudError(400, 4000, "deviceGuid and deviceType are required");
        }
        long now = System.currentTimeMillis();
        if (d != null && account.userId.equals(d.ownerId)) {
            throw new CloudError(403, 4305, "This device is already registered");
        }
        if (d != null && d.ownerId != null) {
            throw new CloudError(403, 4307, "This device is registered by another user");
        }
        if (d != null && d.password != null && !d.password.isEmpty() && !d.password.equals(password)) {
            throw new CloudError(403, 4304, "The device password is not correct");
        }
        if (d == null) {
            String defaultName = Device.VENTILATOR.equals(type) ? "Ventilator" : "Air conditioner";
            d = Device.VENTILATOR.equals(type) ? ventilator(guid, defaultName, model)
                    : airConditioner(guid, type, defaultName, model == null ? "CS-Z25XKEW" : model);
            d.password = password;
            d.begin(now, d.isVentilator() ? ventilatorParams() : acParams(22f, 3));
        } else {
            d.type = type;
            if (password != null && !password.isEmpty()) {
                d.password = password;
            }
            d.begin(now, d.params());
        }
        d.ownerId = account.userId;
        d.groupId = groupId != null ? group(groupId).id : groups.keySet().iterator().next();
        if (name != null && !name.isEmpty()) {
            d.name = name;
        }
        if (model != null && !model.isEmpty()) {
            d.model = model;
        }
        if (adaptorModel != null && !adaptorModel.isEmpty()) {
            d.adaptorModel = adaptorModel;
        }
        d.weekly = emptyWeekly(d);
        notice(0, d.isVentilator() ? 1 : 0, now, d, d.name + " was registered to " + groups.get(d.groupId).name + ".");
        return d;
    }

    /** Removes a device from the account's home; the owner's removal frees it for others. */
    void unregister(String guid) {
        Device d = homeDevice(guid);
        Pairing pairing = pairingOf(guid);
        if (pairing != null) {
            pairings.remove(pairing.id);
            messages.removeIf(m -> pairing.id.equals(string(m.fields, "pairingId")));
        }
        if (permissionOf(d) == 3) {
            d.ownerId = null;
            d.users.clear();
        } else {
            d.users.remove(account.userId);
        }
        d.groupId = null;
    }

    void changeDevicePassword(String guid, String oldPassword, String newPassword) {
        Device d = ownedDevice(guid);
        if (d.password != null && !d.password.isEmpty() && !d.password.equals(oldPassword)) {
            throw new CloudError(403, 4302, "The old password does not match");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new CloudError(403, 4301, "The new password is not valid");
        }
        d.password = newPassword;
    }

    /**
     * Puts a new device in the place of an old one: name, group, settings and timer carry over. A
     * new device whose adapter never reached the service is refused (4303), as adapterRegister does.
     */
    Device exchange(String oldGuid, String newGuid, String password, String type, String model, String adaptorModel) {
        Device old = ownedDevice(oldGuid);
        if (devices.get(newGuid) == null) {
            // as adapterRegister: the new adapter never reached the service (it did not join its network)
            throw new CloudError(403, 4303, "This device cannot be registered");
        }
        // without a model number in the request the new unit keeps the one its adapter reported
        Device fresh = register(newGuid, type != null ? type : old.type, password, old.name, old.groupId,
                model != null ? model : devices.get(newGuid).model, adaptorModel);
        fresh.info.entrySet().clear();
        old.info.entrySet().forEach(e -> fresh.info.add(e.getKey(), e.getValue().deepCopy()));
        fresh.weekly = old.weekly;
        fresh.users.putAll(old.users);
        unregister(oldGuid);
        messages.removeIf(m -> fresh.guid.equals(string(m.fields, "deviceGuid")) && m.messageType == 0);
        notice(0, fresh.isVentilator() ? 1 : 0, System.currentTimeMillis(), fresh,
                fresh.name + " was replaced by a new device.");
        return fresh;
    }

    /** Applies a control request: the next status shows the new parameters. */
    void control(String guid, JsonObject parameters) {
        Device d = controllableDevice(guid);
        if (parameters == null || parameters.size() == 0) {
            throw new CloudError(400, 4000, "No parameters to control");
        }
        JsonObject changes = parameters.deepCopy();
        JsonElement zoneParameters = changes.remove("zoneParameters");
        if (zoneParameters != null && zoneParameters.isJsonArray()) {
            controlZones(d, zoneParameters.getAsJsonArray());
        }
        if (changes.has("temperatureSet") && !d.isVentilator()) {
            float t = changes.get("temperatureSet").getAsFloat();
            if (t < 8 || t > 32) {
                throw new CloudError(400, 4002, "temperatureSet out of range");
            }
        }
        if (changes.has("operationMode") && !d.isVentilator()) {
            changes.addProperty("lastSettingMode", changes.get("operationMode").getAsInt());
        }
        d.change(System.currentTimeMillis(), changes);
    }

    // pairings --------------------------------------------------------------------------------

    Pairing pairingOf(String guid) {
        for (Pairing p : pairings.values()) {
            if (p.racGuid.equals(guid) || p.iaqGuid.equals(guid)) {
                return p;
            }
        }
        return null;
    }

    Pairing pairing(String id) {
        Pairing p = pairings.get(id);
        if (p == null) {
            throw new CloudError(404, 4400, "No such pairing: " + id);
        }
        return p;
    }

    Pairing createPairing(int groupId, String racGuid, String iaqGuid, String name) {
        Device rac = ownedDevice(racGuid);
        Device iaq = ownedDevice(iaqGuid);
        if (rac.isVentilator() || !iaq.isVentilator()) {
            throw new CloudError(400, 4019, "A pairing joins an air conditioner and a ventilator");
        }
        if (pairingOf(racGuid) != null || pairingOf(iaqGuid) != null) {
            throw new CloudError(403, 4312, "One of the devices is already paired");
        }
        group(groupId);
        Pairing p = new Pairing("P" + String.format("%06d", nextPairingId++), name, groupId, racGuid, iaqGuid,
                System.currentTimeMillis());
        pairings.put(p.id, p);
        rac.groupId = groupId;
        iaq.groupId = groupId;
        String shown = name == null ? p.id : name;
        Message survey = notice(5, 0, p.createdAt, null, "How comfortable is the air with @" + shown + "@?");
        survey.fields.addProperty("surveyType", 1);
        survey.fields.addProperty("pairingId", p.id);
        survey.fields.addProperty("pairingName", shown);
        survey.fields.addProperty("groupName", groups.get(groupId).name);
        return p;
    }

    void deletePairing(String id) {
        Pairing p = pairing(id);
        if (permissionOf(devices.get(p.racGuid)) != 3) {
            throw new CloudError(403, 4311, "Only the owner may remove the pairing");
        }
        pairings.remove(id);
        messages.removeIf(m -> id.equals(string(m.fields, "pairingId")));
    }

    void controlPairing(String id, JsonObject parameters) {
        Pairing p = pairing(id);
        long now = System.currentTimeMillis();
        JsonObject rac = new JsonObject();
        JsonObject iaq = new JsonObject();
        if (parameters.has("operate")) {
            rac.add("operate", parameters.get("operate"));
            iaq.add("operate", parameters.get("operate"));
            iaq.addProperty("operationMode", 0);
        }
        if (parameters.has("operationMode")) {
            rac.add("operationMode", parameters.get("operationMode"));
            rac.add("lastSettingMode", parameters.get("operationMode"));
        }
        if (parameters.has("temperatureSet")) {
            rac.add("temperatureSet", parameters.get("temperatureSet"));
        }
        controllableDevice(p.racGuid).change(now, rac);
        controllableDevice(p.iaqGuid).change(now, iaq);
    }

    // permissions and sharing -----------------------------------------------------------------

    /** The account asks the owner of a device for permission to use it. */
    void requestPermission(String guid, Integer groupId, String message, String note) {
        Device d = devices.get(guid);
        if (d == null || d.ownerId == null) {
            throw new CloudError(403, 4303, "This device cannot be registered");
        }
        if (account.userId.equals(d.ownerId)) {
            throw new CloudError(403, 4305, "This device is already registered");
        }
        Device.UserPermission existing = d.users.get(account.userId);
        if (existing != null && existing.permission == 2) {
            throw new CloudError(403, 4306, "Already permitted");
        }
        if (existing != null && existing.permission == 0) {
            throw new CloudError(403, 4308, "Waiting for the owner's approval");
        }
        d.users.put(account.userId, new Device.UserPermission(account.userId, 0, message, note));
        d.groupId = groupId != null ? group(groupId).id : groups.keySet().iterator().next();
    }

    /**
     * The owner sets what each user may do with a device: 1 monitor only, 2 monitor and operate;
     * 3 deletes the user, and 0 (the answer "Do not allow" to a request) refuses the request:
     * either way the user's access and request are gone.
     */
    void updatePermissions(String guid, JsonArray list) {
        Device d = ownedDevice(guid);
        for (JsonElement e : list) {
            JsonObject entry = e.getAsJsonObject();
            String usrId = string(entry, "usrId");
            Device.UserPermission p = d.users.get(usrId);
            if (p == null) {
                throw new CloudError(400, 4000, "No such user on this device: " + usrId);
            }
            Integer asked = integer(entry, "permission");
            if (asked != null && (asked == 3 || asked == 0)) {
                d.users.remove(usrId);
                messages.removeIf(m -> m.messageType == 2 && guid.equals(string(m.fields, "deviceGuid"))
                        && usrId.equals(string(m.fields, "usrId")));
                continue;
            }
            if (entry.has("permission") && !entry.get("permission").isJsonNull()) {
                p.permission = entry.get("permission").getAsInt();
            }
            if (entry.has("note") && !entry.get("note").isJsonNull()) {
                p.note = entry.get("note").getAsString();
            }
            if (p.permission != 0) {
                messages.removeIf(m -> m.messageType == 2 && guid.equals(string(m.fields, "deviceGuid"))
                        && usrId.equals(string(m.fields, "usrId")));
            }
        }
    }

    /** Adds a device shared by its owner through a QR code (the owner's random value must match). */
    void registerSharedDevice(String guid, Integer groupId, int permission, String note, String randomValue) {
        Device d = devices.get(guid);
        if (d == null || d.ownerId == null) {
            throw new CloudError(403, 4314, "No shared device for this code");
        }
        if (account.userId.equals(d.ownerId) || d.users.containsKey(account.userId)) {
            throw new CloudError(403, 4305, "This device is already registered");
        }
        if (randomValue == null || !randomValue.equals(shareValue(d))) {
            throw new CloudError(403, 4315, "The code has expired");
        }
        d.users.put(account.userId, new Device.UserPermission(account.userId, permission, "", note));
        d.groupId = groupId != null ? group(groupId).id : groups.keySet().iterator().next();
    }

    /** The value the owner's app puts in the sharing QR code for a device. */
    static String shareValue(Device d) {
        return Integer.toHexString(d.guid.hashCode() & 0x7fffffff);
    }

    /** Adds the devices behind a share link; returns the count, the added count and the failures. */
    JsonObject registerShareLink(String token) {
        List<String> guids = shareLinks.get(token);
        if (guids == null) {
            throw new CloudError(403, 4317, "The sharing link is not valid");
        }
        JsonArray failed = new JsonArray();
        int registered = 0;
        for (String guid : guids) {
            Device d = devices.get(guid);
            if (d.users.containsKey(account.userId) || account.userId.equals(d.ownerId)) {
                JsonObject f = new JsonObject();
                f.addProperty("deviceGuid", d.guid);
                f.addProperty("deviceName", d.name);
                failed.add(f);
                continue;
            }
            d.users.put(account.userId, new Device.UserPermission(account.userId, 2, "", ""));
            d.groupId = groups.keySet().iterator().next();
            registered++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("deviceCount", guids.size());
        out.addProperty("registeredDeviceCount", registered);
        out.add("failedList", failed);
        return out;
    }

    // zones and the nanoe simulation ---------------------------------------------------------

    /**
     * Applies the zone part of a control request: each entry names a zone of the unit and sets its
     * switch, its damper (10 to 100 in steps of 10) or both. A spill zone follows the unit and
     * takes no switch.
     */
    void controlZones(Device d, JsonArray zoneParameters) {
        for (JsonElement e : zoneParameters) {
            JsonObject change = e.getAsJsonObject();
            JsonObject zone = zone(d, integer(change, "zoneId"));
            Integer onOff = integer(change, "zoneOnOff");
            Integer level = integer(change, "zoneLevel");
            if (onOff != null && (onOff < 0 || onOff > 1 || Device.intParam(zone, "zoneSpill", 0) == 1)) {
                throw new CloudError(400, 4002, "zoneOnOff cannot be set for zone " + change.get("zoneId"));
            }
            if (level != null && (level < 10 || level > 100 || level % 10 != 0)) {
                throw new CloudError(400, 4002, "zoneLevel must be 10 to 100 in steps of 10");
            }
            if (onOff != null) {
                zone.addProperty("zoneOnOff", onOff);
            }
            if (level != null) {
                zone.addProperty("zoneLevel", level);
            }
        }
    }

    static JsonObject zone(Device d, Integer zoneId) {
        for (JsonElement e : d.zones) {
            if (zoneId != null && zoneId == e.getAsJsonObject().get("zoneId").getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        throw new CloudError(400, 4000, "No such zone: " + zoneId);
    }

    /**
     * The rooms the nanoe simulation offers for a unit (HouseInfoEntity): by how the unit is
     * fitted, the room's shape, where the unit sits and the floor area. Ceiling units (four-way and
     * zone-control types) are fitted one way, wall units on the wall or as a floor console.
     */
    static JsonObject simulationChoices(Device d) {
        JsonArray types = new JsonArray();
        if (CEILING_TYPES.contains(d.type)) {
            types.add(positionType(10, "Ceiling", new String[] {"Centre of the ceiling", "Near a wall"}));
        } else {
            types.add(positionType(0, "Wall mounted", new String[] {"Centre of a wall", "Near a corner"}));
            types.add(positionType(1, "Floor console", new String[] {"Under a window", "Near a corner"}));
        }
        JsonObject out = new JsonObject();
        out.addProperty("devPositionTypeFlg", types.size() > 1);
        out.add("simulationInfo", types);
        return out;
    }

    private static final List<String> CEILING_TYPES = List.of("4", "5", "6", "8", "9", "10");
    private static final String[] SHAPES = {"Square room", "Long room", "L-shaped room"};
    private static final String[] AREAS = {"Up to 10 m\u00b2", "10 to 16 m\u00b2", "16 to 25 m\u00b2"};

    private static JsonObject positionType(int id, String name, String[] positions) {
        JsonArray shapes = new JsonArray();
        for (int s = 0; s < SHAPES.length; s++) {
            JsonArray positionList = new JsonArray();
            for (int p = 0; p < positions.length; p++) {
                JsonArray widths = new JsonArray();
                for (int w = 0; w < AREAS.length; w++) {
                    JsonObject width = new JsonObject();
                    width.addProperty("widthId", w + 1);
                    width.addProperty("widthName", AREAS[w]);
                    widths.add(width);
                }
                JsonObject position = new JsonObject();
                position.addProperty("positionId", p + 1);
                position.addProperty("positionName", positions[p]);
                position.add("widthList", widths);
                positionList.add(position);
            }
            JsonObject shape = new JsonObject();
            shape.addProperty("shapeId", s + 1);
            shape.addProperty("shapeName", SHAPES[s]);
            shape.add("positionList", positionList);
            shapes.add(shape);
        }
        JsonObject type = new JsonObject();
        type.addProperty("devPositionTypeId", id);
        type.addProperty("devPositionTypeName", name);
        type.add("shapeList", shapes);
        return type;
    }

    /**
     * Keeps the room chosen for the simulation; it must be one of the unit's choices. The number
     * of the simulation (which pictures show it) counts the choices in their order from 1.
     */
    void setSimulationRoom(Device d, JsonObject room) {
        if (simulationNo(d, room) < 0) {
            throw new CloudError(400, 4000, "The unit offers no such room: " + room);
        }
        d.simulationRoom = room.deepCopy();
    }

    private static int simulationNo(Device d, JsonObject room) {
        int no = 0;
        for (JsonElement t : simulationChoices(d).getAsJsonArray("simulationInfo")) {
            JsonObject type = t.getAsJsonObject();
            for (JsonElement s : type.getAsJsonArray("shapeList")) {
                for (JsonElement p : s.getAsJsonObject().getAsJsonArray("positionList")) {
                    for (JsonElement w : p.getAsJsonObject().getAsJsonArray("widthList")) {
                        no++;
                        if (same(room, "devPositionTypeId", type) && same(room, "shapeId", s.getAsJsonObject())
                                && same(room, "positionId", p.getAsJsonObject())
                                && same(room, "widthId", w.getAsJsonObject())) {
                            return no;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private static boolean same(JsonObject room, String key, JsonObject choice) {
        Integer value = integer(room, key);
        return value != null && value == choice.get(key).getAsInt();
    }

    /**
     * The simulation of the chosen room (SimulationSettingsEntity), or null when none is chosen:
     * the minutes of nanoe it takes to reach each of three levels grow with the floor area and
     * are longer from a corner; nanoeOnTime is how long nanoe ran in the last day.
     */
    static JsonObject simulationSettings(Device d, long now) {
        if (d.simulationRoom == null) {
            return null;
        }
        JsonObject out = d.simulationRoom.deepCopy();
        out.addProperty("no", simulationNo(d, d.simulationRoom));
        int base = 60 * Device.intParam(d.simulationRoom, "widthId", 1)
                + (Device.intParam(d.simulationRoom, "positionId", 1) == 2 ? 30 : 0);
        JsonArray levels = new JsonArray();
        levels.add(base);
        levels.add(2 * base);
        levels.add(4 * base);
        out.add("levelGroup", levels);
        out.addProperty("nanoeOnTime", Math.round(d.nanoeMinutes(now)));
        return out;
    }

    // messages --------------------------------------------------------------------------------

    Message notice(int messageType, int serviceType, long time, Device d, String text) {
        Message m = new Message(nextMessageId++, messageType, serviceType, time);
        m.fields.addProperty("message", text);
        if (d != null) {
            m.fields.addProperty("deviceGuid", d.guid);
            m.fields.addProperty("deviceName", d.name);
            if (d.groupId != null && groups.containsKey(d.groupId)) {
                m.fields.addProperty("groupName", groups.get(d.groupId).name);
            }
        }
        messages.add(m);
        return m;
    }

    void deleteMessage(int id) {
        if (!messages.removeIf(m -> m.id == id)) {
            throw new CloudError(404, 4400, "No such message: " + id);
        }
    }

    // seed ------------------------------------------------------------------------------------

    private Device airConditioner(String guid, String type, String name, String model) {
        Device d = new Device(guid, type, name, model, "", zone);
        JsonObject c = d.caps;
        c.addProperty("iAutoX", true);
        c.addProperty("nanoe", true);
        c.addProperty("nanoeStandAlone", true);
        c.addProperty("autoMode", true);
        c.addProperty("heatMode", true);
        c.addProperty("fanMode", true);
        c.addProperty("coolMode", true);
        c.addProperty("dryMode", true);
        c.addProperty("ecoNavi", true);
        c.addProperty("powerfulMode", true);
        c.addProperty("quietMode", true);
        c.addProperty("airSwingLR", true);
        c.addProperty("autoSwingUD", true);
        c.addProperty("clothesDrying", false);
        c.addProperty("fireplace", false);
        c.addProperty("autoTempMax", 30);
        c.addProperty("autoTempMin", 16);
        c.addProperty("dryTempMax", 30);
        c.addProperty("dryTempMin", 16);
        c.addProperty("heatTempMax", 30);
        c.addProperty("heatTempMin", 16);
        c.addProperty("coolTempMax", 30);
        c.addProperty("coolTempMin", 16);
        c.addProperty("fanSpeedMode", 5);
        c.addProperty("fanDirectionMode", 5);
        c.addProperty("ecoFunction", 0);
        c.addProperty("summerHouse", 0);
        c.addProperty("modelVersion", 1);
        c.addProperty("deviceNanoe", 1);
        d.weekly = emptyWeekly(d);
        d.info.addProperty("temperatureUnit", 0);
        d.info.addProperty("timezone", 24); // C0302 id of London (the account is in GB)
        d.info.addProperty("summerTime", 0);
        d.info.addProperty("currency", 0);
        d.info.addProperty("priceUnit", 0.30);
        d.info.addProperty("nightPriceUnit", 0.15);
        d.info.addProperty("nightFlg", false);
        d.info.addProperty("startTime", "23:00");
        d.info.addProperty("endTime", "07:00");
        d.info.addProperty("autoInsideCleaning", false);
        d.info.addProperty("powerConsumptionFlg", true);
        devices.put(guid, d);
        return d;
    }

    private Device ventilator(String guid, String name, String model) {
        Device d = new Device(guid, Device.VENTILATOR, name, model == null ? "FY-15ZDP1" : model, "", zone);
        JsonObject c = d.caps;
        c.addProperty("autoMode", true);
        c.addProperty("manualMode", true);
        c.addProperty("silentMode", true);
        c.addProperty("circulationMode", false);
        c.addProperty("temperatureDisplayFlg", true);
        d.info.addProperty("temperatureUnit", 0);
        d.info.addProperty("timezone", 24); // C0302 id of London (the account is in GB)
        d.info.addProperty("pm25RemoteSensor", 1);
        d.info.addProperty("co2RemoteSensor", 1);
        d.weekly = emptyWeekly(d);
        devices.put(guid, d);
        return d;
    }

    static JsonObject acParams(float set, int mode) {
        JsonObject p = new JsonObject();
        p.addProperty("operate", 0);
        p.addProperty("operationMode", mode);
        p.addProperty("lastSettingMode", mode);
        p.addProperty("temperatureSet", set);
        p.addProperty("fanSpeed", 0);
        p.addProperty("fanAutoMode", 1);
        p.addProperty("airSwingLR", 2);
        p.addProperty("airSwingUD", 0);
        p.addProperty("ecoMode", 0);
        p.addProperty("ecoNavi", 0);
        p.addProperty("nanoe", 1);
        p.addProperty("iAuto", 0);
        p.addProperty("airDirection", 0);
        p.addProperty("ecoFunctionData", 0);
        p.addProperty("insideCleaning", 0);
        p.addProperty("fireplace", 0);
        return p;
    }

    static JsonObject ventilatorParams() {
        JsonObject p = new JsonObject();
        p.addProperty("operate", 1);
        p.addProperty("operationMode", 0);
        p.addProperty("fanSpeed", 2);
        return p;
    }

    /**
     * Lays down a device's operation from {@code start} to {@code now} and runs its simulation:
     * the living room runs mornings and evenings, the bedroom at night, the ventilator all day
     * with a boost after cooking; heating from November to March, cooling from June to
     * September, drying in between.
     */
    private void history(Device d, long start, long now, int pattern) {
        d.begin(start, d.isVentilator() ? ventilatorParams() : acParams(22f, 3));
        LocalDate first = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), zone).toLocalDate().plusDays(1);
        LocalDate last = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), zone).toLocalDate();
        for (LocalDate day = first; day.isBefore(last); day = day.plusDays(1)) {
            int month = day.getMonthValue();
            int mode = month >= 11 || month <= 3 ? 3 : month >= 6 && month <= 9 ? 2 : 1;
            float set = mode == 3 ? 22f : mode == 2 ? 26f : 24f;
            int[][] spans = pattern == 0 ? new int[][] {{390, 480}, {1080, 1380}}
                    : pattern == 1 ? new int[][] {{1320, 1830}}
                    : pattern == 2 ? new int[][] {{1140, 1230}} : new int[0][];
            for (int[] span : spans) {
                long on = day.atStartOfDay(zone).toInstant().toEpochMilli() + span[0] * Device.MINUTE;
                long off = day.atStartOfDay(zone).toInstant().toEpochMilli() + span[1] * Device.MINUTE;
                JsonObject running = d.isVentilator() ? ventilatorParams() : acParams(set, mode);
                if (d.isVentilator()) {
                    running.addProperty("operationMode", 1);
                    running.addProperty("fanSpeed", 4);
                } else {
                    running.addProperty("operate", 1);
                }
                if (on > d.log.get(d.log.size() - 1).start) {
                    d.seed(on, running);
                }
                JsonObject after = d.isVentilator() ? ventilatorParams() : acParams(set, mode);
                if (off > on) {
                    d.seed(off, after);
                }
            }
        }
        d.advanceTo(now);
    }

    /** A weekly timer with nothing set: seven days of six empty patterns, switched off. */
    static JsonObject emptyWeekly(Device d) {
        JsonObject weekly = new JsonObject();
        weekly.addProperty("avlFlg", false);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            JsonArray slots = new JsonArray();
            for (int j = 0; j < 6; j++) {
                slots.add(new JsonObject()); // an empty slot: no startTime
            }
            day.add("patternList", slots);
            days.add(day);
        }
        weekly.add("norriRiaList", days);
        return weekly;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            throw new CloudError(400, 4000, key + " must be a number");
        }
    }
}
