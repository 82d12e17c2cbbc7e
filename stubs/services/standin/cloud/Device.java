/*
 * Stand-in data for the cloud stand-in (CloudStandIn): one device the cloud knows, with its
 * settings, its current operation, its operation log, its weekly timer and a running simulation
 * of the room it serves. Status, statistics and timer replies are computed from what it holds:
 * the simulation advances in steps of at most ten minutes from the log (and from the weekly
 * timer, which switches the device like the real service does) and keeps one record per hour.
 * A zone-control air conditioner also holds its zones (each zone's temperature follows the room
 * simulation through its damper), and an air conditioner with nanoe the room chosen for the nanoe
 * simulation, from which the simulation numbers are worked out.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Device {

    static final String VENTILATOR = "101";
    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    private static final long STEP = 10 * MINUTE;

    /** One permission that a user other than the owner holds (0 pending, 1 denied, 2 allowed). */
    static final class UserPermission {
        final String usrId;
        int permission;
        String message;
        String note;

        UserPermission(String usrId, int permission, String message, String note) {
            this.usrId = usrId;
            this.permission = permission;
            this.message = message;
            this.note = note;
        }
    }

    /** From {@code start} on, the device ran with {@code params}. */
    static final class Segment {
        final long start;
        final JsonObject params;

        Segment(long start, JsonObject params) {
            this.start = start;
            this.params = params;
        }
    }

    /** Sums over one hour of simulation; averages are taken when replies are built. */
    static final class Hour {
        double energyKwh;
        double minutes;
        double insideSum;
        double outsideSum;
        double setSum;
        double setMinutes;
        double operateMinutes;
        double humiditySum;
        double pm25Sum;
        double co2Sum;
        double nanoeMinutes;
    }

    final String guid;
    String type;
    String name;
    String model;
    String adaptorModel;
    /** What the unit's adapter reported when it reached the service: its hashed GUID (null: none
     * reported) and its model version (1 a V1 module or adapter, 2 a V2 module). */
    String hashGuid;
    int modelVersion = 1;
    String password;
    /** The user id of the owner, or null while nobody has registered the device. */
    String ownerId;
    /** The account's group holding the device, or null when it is not in the account's home. */
    Integer groupId;
    long registeredAt;
    /** Capability flags and ranges, as the status and group replies carry them. */
    final JsonObject caps = new JsonObject();
    /** Settings kept by the device information screens (unit, time zone, prices, ...). */
    final JsonObject info = new JsonObject();
    final List<Segment> log = new ArrayList<>();
    /** The weekly timer: avlFlg plus seven days of patterns, stored as the app sent it. */
    JsonObject weekly;
    final Map<String, UserPermission> users = new LinkedHashMap<>();
    /** Zones of a zone-control unit: zoneId, zoneName, zoneOnOff, zoneLevel (10-100), zoneSpill. */
    final JsonArray zones = new JsonArray();
    /** The room chosen for the nanoe simulation (devPositionTypeId, shapeId, positionId, widthId), or null. */
    JsonObject simulationRoom;

    // simulation
    private final ZoneId zone;
    private long simTime;
    private int cursor;
    private double inside;
    private double co2 = 600;
    private double pm25 = 10;
    final TreeMap<Long, Hour> hours = new TreeMap<>();

    Device(String guid, String type, String name, String model, String password, ZoneId zone) {
        this.guid = guid;
        this.type = type;
        this.name = name;
        this.model = model;
        this.password = password;
        this.zone = zone;
    }

    boolean isVentilator() {
        return VENTILATOR.equals(type);
    }

    /** The parameters in force now (the last log entry). */
    JsonObject params() {
        return log.get(log.size() - 1).params;
    }

    /** Starts the log and the simulation at {@code time} with the given parameters. */
    void begin(long time, JsonObject params) {
        registeredAt = time;
        log.clear();
        hours.clear();
        log.add(new Segment(time, params));
        cursor = 0;
        simTime = time;
        inside = passiveTemperature(time);
    }

    /** Adds a past log entry while the history is being laid down (before the first advance). */
    void seed(long time, JsonObject params) {
        log.add(new Segment(time, params));
    }

    /** Runs the simulation to {@code time}, then records that the given changes hold from then on. */
    void change(long time, JsonObject changes) {
        advanceTo(time);
        JsonObject next = params().deepCopy();
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                next.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (next.equals(params())) {
            return;
        }
        if (log.get(log.size() - 1).start == time) {
            log.set(log.size() - 1, new Segment(time, next));
        } else {
            log.add(new Segment(time, next));
        }
    }

    /** Advances the room simulation, applying the weekly timer on the way. */
    void advanceTo(long time) {
        while (simTime < time) {
            long next = Math.min(time, Math.min(simTime + STEP, (simTime / HOUR + 1) * HOUR));
            long timerAt = nextTimerEvent(simTime, next);
            if (timerAt >= 0 && timerAt > simTime) {
                next = timerAt;
            }
            step(simTime, next);
            simTime = next;
            if (timerAt == simTime) {
                applyTimer(simTime);
            }
        }
    }

    double insideTemperature() {
        return inside;
    }

    double co2() {
        return co2;
    }

    double pm25() {
        return pm25;
    }

    double humidity(long time) {
        return humidityAt(time, intParam(params(), "operate", 0) == 1);
    }

    /** Hours operated with the current filter (the whole log), for the ventilator's notice. */
    double operatingHours() {
        double total = 0;
        for (Hour h : hours.values()) {
            total += h.operateMinutes / 60.0;
        }
        return total;
    }

    private void step(long from, long to) {
        double minutes = (to - from) / (double) MINUTE;
        while (cursor + 1 < log.size() && log.get(cursor + 1).start <= from) {
            cursor++;
        }
        JsonObject p = log.get(cursor).params;
        boolean on = intParam(p, "operate", 0) == 1;
        double out = Climate.outside(from, zone);
        Hour hour = hours.computeIfAbsent(from / HOUR * HOUR, k -> new Hour());
        hour.minutes += minutes;
        hour.outsideSum += out * minutes;
        if (on) {
            hour.operateMinutes += minutes;
            int nanoe = intParam(p, "nanoe", 0);
            if (!isVentilator() && nanoe >= 2 && nanoe <= 4) { // 2-4: nanoe running (CommonUtils.isNanoeActive)
                hour.nanoeMinutes += minutes;
            }
        }
        if (isVentilator()) {
            stepAir(from, minutes, on, p, hour);
            return;
        }
        double set = floatParam(p, "temperatureSet", 22f);
        int mode = intParam(p, "operationMode", 0);
        double passive = passiveTemperature(from);
        double target = passive;
        double tau = 3.0;
        boolean active = false;
        if (on && mode != 4) {
            boolean cool = mode == 2 || mode == 1 || (mode == 0 && inside > set);
            boolean heat = mode == 3 || (mode == 0 && inside < set);
            if ((cool && passive > set) || (heat && passive < set) || mode == 0) {
                target = set;
                tau = 0.5;
                active = true;
            }
        }
        double before = inside;
        inside = target + (inside - target) * Math.exp(-minutes / 60.0 / tau);
        double kw = !on ? 0.0 : active ? power(p, mode, before, set, out) : power(p, 4, before, set, out);
        hour.energyKwh += kw * minutes / 60.0;
        hour.insideSum += (before + inside) / 2 * minutes;
        if (on) {
            hour.setSum += set * minutes;
            hour.setMinutes += minutes;
        }
    }

    private void stepAir(long from, double minutes, boolean on, JsonObject p, Hour hour) {
        double hours = minutes / 60.0;
        int localHour = LocalDateTime.ofInstant(Instant.ofEpochMilli(from), zone).getHour();
        int people = localHour >= 18 || localHour < 8 ? 2 : 0;
        double exchange = 0.3;
        if (on) {
            int mode = intParam(p, "operationMode", 0);
            int fan = intParam(p, "fanSpeed", 2);
            double[] bySpeed = {1.5, 0.8, 1.5, 2.5, 3.5};
            exchange = mode == 0 ? (co2 > 1000 ? 3.5 : 1.5) : mode == 2 ? 0.8 : bySpeed[Math.max(0, Math.min(4, fan))];
        }
        double outdoorPm = 12 + 6 * Math.sin(2 * Math.PI * (localHour - 8) / 24.0);
        double source = localHour == 19 ? 40 : 0;
        co2 = co2 + hours * (people * 350 - exchange * (co2 - 420));
        co2 = Math.max(420, co2);
        double filter = on ? 0.8 * exchange : 0;
        pm25 = Math.max(1, pm25 + hours * (0.3 * (outdoorPm - pm25) - filter * pm25 + source));
        double temp = passiveTemperature(from);
        hour.insideSum += temp * minutes;
        hour.humiditySum += humidityAt(from, on) * minutes;
        hour.pm25Sum += pm25 * minutes;
        hour.co2Sum += co2 * minutes;
        hour.energyKwh += on ? 0.008 + 0.006 * exchange * hours : 0;
    }

    private double humidityAt(long time, boolean on) {
        int doy = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), zone).getDayOfYear();
        return 48 + 12 * Math.sin(2 * Math.PI * (doy - 100) / 365.0) - (on ? 4 : 0);
    }

    /**
     * A zone's temperature: an open damper lets the unit's air in as far as it is open, a closed
     * zone or a stopped unit leaves the zone at the temperature of the house.
     */
    double zoneTemperature(JsonObject zone, long time) {
        double passive = passiveTemperature(time);
        if (intParam(params(), "operate", 0) != 1 || intParam(zone, "zoneOnOff", 0) != 1) {
            return passive;
        }
        return passive + (inside - passive) * intParam(zone, "zoneLevel", 100) / 100.0;
    }

    /** Minutes the unit ran with nanoe in the day before {@code time}. */
    double nanoeMinutes(long time) {
        double total = 0;
        for (Hour h : hours.subMap(time - 24 * HOUR, time).values()) {
            total += h.nanoeMinutes;
        }
        return total;
    }

    /** The room temperature without heating or cooling: between outside and 21 degrees. */
    private double passiveTemperature(long time) {
        double out = Climate.outside(time, zone);
        return 21 + 0.45 * (out - 21);
    }

    private static double power(JsonObject p, int mode, double inside, double set, double out) {
        double[] fanFactor = {1.0, 0.75, 0.85, 1.0, 1.1, 1.25};
        double factor = fanFactor[Math.max(0, Math.min(5, intParam(p, "fanSpeed", 0)))];
        if (intParam(p, "ecoMode", 0) == 1) {
            factor *= 1.3;
        } else if (intParam(p, "ecoMode", 0) == 2) {
            factor *= 0.8;
        }
        if (mode == 4) {
            return 0.035 * factor;
        }
        double pullDown = Math.min(1.0, Math.abs(inside - set) / 5.0) * 0.6;
        return (0.12 + 0.045 * Math.abs(set - out) + pullDown) * factor;
    }

    // weekly timer --------------------------------------------------------------------------

    /** The first pattern start in (from, to], or -1. Days run Monday (index 0) to Sunday. */
    private long nextTimerEvent(long from, long to) {
        if (weekly == null || !weekly.has("avlFlg") || !weekly.get("avlFlg").getAsBoolean()) {
            return -1;
        }
        long minuteStart = (from / MINUTE + 1) * MINUTE;
        for (long t = minuteStart; t <= to; t += MINUTE) {
            if (timeOfTimerEventAt(t)) {
                return t;
            }
        }
        return -1;
    }

    private boolean timeOfTimerEventAt(long time) {
        return time % MINUTE == 0 && patternAt(time) != null;
    }

    private JsonObject patternAt(long time) {
        if (weekly == null || !weekly.has("avlFlg") || !weekly.get("avlFlg").getAsBoolean()
                || !weekly.has("norriRiaList")) {
            return null;
        }
        LocalDateTime local = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), zone);
        int day = local.getDayOfWeek().getValue() - 1;
        String hhmm = String.format("%02d:%02d", local.getHour(), local.getMinute());
        JsonArray days = weekly.getAsJsonArray("norriRiaList");
        if (day >= days.size() || !days.get(day).isJsonObject()) {
            return null;
        }
        JsonElement patterns = days.get(day).getAsJsonObject().get("patternList");
        if (patterns == null || !patterns.isJsonArray()) {
            return null;
        }
        for (JsonElement e : patterns.getAsJsonArray()) {
            if (e.isJsonObject() && e.getAsJsonObject().has("startTime")
                    && hhmm.equals(e.getAsJsonObject().get("startTime").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Switches the device as the pattern starting at {@code time} says. */
    private void applyTimer(long time) {
        JsonObject pattern = patternAt(time);
        if (pattern == null) {
            return;
        }
        JsonObject changes = new JsonObject();
        if (isVentilator()) {
            copy(pattern, "operate", changes, "operate");
            copy(pattern, "operationMode", changes, "operationMode");
            copy(pattern, "fanSpeed", changes, "fanSpeed");
        } else {
            copy(pattern, "onOff", changes, "operate");
            copy(pattern, "mode", changes, "operationMode");
            copy(pattern, "mode", changes, "lastSettingMode");
            copy(pattern, "temperature", changes, "temperatureSet");
            for (String key : new String[] {"fanSpeed", "fanAutoMode", "airSwingLR", "airSwingUD", "ecoMode",
                    "ecoNavi", "nanoe", "iAuto"}) {
                copy(pattern, key, changes, key);
            }
        }
        JsonObject next = params().deepCopy();
        changes.entrySet().forEach(e -> next.add(e.getKey(), e.getValue()));
        if (!next.equals(params())) {
            if (log.get(log.size() - 1).start == time) {
                log.set(log.size() - 1, new Segment(time, next));
            } else {
                log.add(new Segment(time, next));
            }
        }
    }

    private static void copy(JsonObject from, String key, JsonObject to, String as) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(as, from.get(key).deepCopy());
        }
    }

    static int intParam(JsonObject p, String key, int fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static float floatParam(JsonObject p, String key, float fallback) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsFloat();
    }

    /** Outside air temperature: a yearly and a daily swing around a temperate climate. */
    static final class Climate {
        private Climate() {
        }

        static double outside(long time, ZoneId zone) {
            LocalDateTime local = LocalDateTime.ofInstant(Instant.ofEpochMilli(time), zone);
            double doy = local.getDayOfYear();
            double hour = local.getHour() + local.getMinute() / 60.0;
            double seasonal = 12 - 9 * Math.cos(2 * Math.PI * (doy - 15) / 365.0);
            double daily = -4 * Math.cos(2 * Math.PI * (hour - 3) / 24.0);
            return seasonal + daily;
        }
    }
}
