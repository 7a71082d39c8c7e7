// Stand-in backend (see StandInServer): the wireless probe devices' own side, simulated. Each bound
// device of a probe model (WT..) keeps its probes' state: temperatures in tenths of a degree Fahrenheit
// (five internal areas and the ambient sensor, with hundredths in temperaturePercentile), the cook, its
// target and food name, and the cooking state the device derives from them: "cooking" under the target,
// "ready" at it, "overheat" past the model's limits (internal 221 °F, ambient 662 °F, 842 °F for WT04,
// WT05 and WT10), with the overheated sensors flagged in errorCode (bit n-1 for NTC n). Every change is
// published as a status report ("<model>:status:report") on the device's topic, and an overheat also as
// the cloud's alert to the user ("user:notify" on the user's topic, and the notification list).
// app/device/command/send hands a command to the device: "<model>:cooking:action" starts, changes or
// stops a probe's cook, and its effect comes back in the next report.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveDevices {
    /** One probe as its device sees it. */
    public static final class Probe {
        public final String probeColor, deviceSn;
        public int curTemperature = 720, curAmbientTemperature = 720;
        /** NTC1, NTC2, NTC3, NTC4 and NTC6, as areaTemperature lists them. */
        public final int[] areaTemperature = {720, 720, 720, 720, 720};
        public int batteryValue = 90;
        public String cookingState = "standby", cookUuid, probeNotes;
        public Integer targetTemperature;
        int errorCode;

        Probe(String probeColor, String deviceSn) {
            this.probeColor = probeColor;
            this.deviceSn = deviceSn;
        }

        Map<String, Object> report() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceSn", deviceSn);
            m.put("probeColor", probeColor);
            m.put("cookingState", cookingState);
            m.put("curTemperature", curTemperature);
            m.put("curAmbientTemperature", curAmbientTemperature);
            List<Integer> areas = new ArrayList<>();
            for (int t : areaTemperature) areas.add(t);
            m.put("areaTemperature", areas);
            m.put("temperaturePercentile", Arrays.asList(0, 0, 0, 0, 0, 0, 0));
            m.put("batteryValue", batteryValue);
            m.put("errorCode", errorCode);
            m.put("cookUuid", cookUuid);
            m.put("targetTemperature", targetTemperature);
            m.put("probeNotes", probeNotes);
            return m;
        }
    }

    private static final class Device {
        final String deviceId, deviceModel, ownerId;
        final Map<String, Probe> probes = new LinkedHashMap<>();
        Map<String, Object> lastReport;

        Device(String deviceId, String deviceModel, String ownerId) {
            this.deviceId = deviceId;
            this.deviceModel = deviceModel;
            this.ownerId = ownerId;
        }
    }

    private final StandInServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();

    LiveDevices(StandInServer server) {
        this.server = server;
    }

    /** The internal and ambient limits of a model, in tenths of °F. */
    static int[] limits(String deviceModel) {
        boolean high = deviceModel.startsWith("WT04") || deviceModel.startsWith("WT05") || deviceModel.startsWith("WT10");
        return new int[]{2210, high ? 8420 : 6620};
    }

    private Device device(String deviceId) {
        Device d = devices.get(deviceId);
        // a base bound again (to another user, or after an unbind) starts afresh
        if (d == null || !d.ownerId.equals(server.devices.ownerOf(deviceId))) {
            Map<String, Object> info = server.devices.info(deviceId);
            if (info == null || !"bind".equals(info.get("bindStatus"))) throw new StandInServer.Fail("200002", "device not found");
            d = new Device(deviceId, String.valueOf(info.get("deviceModel")), server.devices.ownerOf(deviceId));
            devices.put(deviceId, d);
        }
        return d;
    }

    /** The probe of this colour on a bound device ("probe1" … "probe4"), paired on first use. */
    public Probe probe(String deviceId, String probeColor) {
        synchronized (server) {
            Device d = device(deviceId);
            return d.probes.computeIfAbsent(probeColor, c -> new Probe(c, d.deviceModel + "P" + deviceId + c.replace("probe", "")));
        }
    }

    /** The probe's sensors read these temperatures (tenths of °F): the device updates its state and reports. */
    public void sense(String deviceId, String probeColor, int internal, int ambient) {
        synchronized (server) {
            Probe p = probe(deviceId, probeColor);
            p.curTemperature = internal;
            Arrays.fill(p.areaTemperature, internal);
            p.curAmbientTemperature = ambient;
            update(devices.get(deviceId), p);
        }
    }

    /** The last status report a device published, or null. */
    public Map<String, Object> lastReport(String deviceId) {
        synchronized (server) {
            Device d = devices.get(deviceId);
            return d == null ? null : d.lastReport;
        }
    }

    private void update(Device d, Probe p) {
        int[] limit = limits(d.deviceModel);
        int error = 0;
        // areaTemperature holds NTC1 to NTC4, then NTC6; the ambient sensor is NTC5.
        int[] ntc = {1, 2, 3, 4, 6};
        for (int i = 0; i < ntc.length; i++) if (p.areaTemperature[i] > limit[0]) error |= 1 << (ntc[i] - 1);
        if (p.curAmbientTemperature > limit[1]) error |= 1 << 4;
        boolean wasOverheat = "overheat".equals(p.cookingState);
        p.errorCode = error;
        if (error != 0) p.cookingState = "overheat";
        else if (p.cookUuid == null) p.cookingState = "standby";
        else if (p.targetTemperature != null && p.curTemperature >= p.targetTemperature) p.cookingState = "ready";
        else p.cookingState = "cooking";
        report(d);
        if (error != 0 && !wasOverheat) alert(d, p);
    }

    /** Publishes the device's state as its status report. */
    public void report(String deviceId) {
        synchronized (server) {
            report(device(deviceId));
        }
    }

    private void report(Device d) {
        List<Map<String, Object>> probes = new ArrayList<>();
        for (Probe p : d.probes.values()) probes.add(p.report());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("globalStatus", "online");
        data.put("batteryValue", 80);
        data.put("errorCode", 0);
        data.put("probes", probes);
        d.lastReport = Broker.message(d.deviceModel + ":status:report", d.deviceId, data);
        server.broker.publish(Broker.deviceTopic(d.deviceId), d.lastReport);
    }

    /** The cloud's overheat alert: a notification for the user, sent live on the user's topic. */
    private void alert(Device d, Probe p) {
        boolean ambient = (p.errorCode & (1 << 4)) != 0;
        String name = String.valueOf(server.devices.info(d.deviceId).get("deviceName"));
        String food = p.probeNotes == null ? "" : " (" + p.probeNotes + ")";
        String message = "Probe " + p.probeColor.replace("probe", "") + food + " is overheating: "
                + (ambient ? "ambient " + p.curAmbientTemperature / 10 : "internal " + p.curTemperature / 10) + " °F";
        server.content.notify(d.ownerId, d.deviceId, d.deviceModel, name, message);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("deviceId", d.deviceId);
        extra.put("cookUuid", p.cookUuid == null ? "" : p.cookUuid);
        extra.put("probeSn", p.deviceSn);
        extra.put("sound", "warning");
        Map<String, Object> notify = new LinkedHashMap<>();
        notify.put("title", name);
        notify.put("message", message);
        notify.put("messageType", d.deviceModel + (ambient ? "-alert-ambient-temperature-rises" : "-alert-internal-temperature-rises"));
        notify.put("data", extra);
        server.broker.publish(Broker.userTopic(d.ownerId), Broker.message("user:notify", d.deviceId, notify));
    }

    /** A command for a device, as the app sends it: cmdId, cmdType, deviceId, deviceType, cmdData (object or JSON text). */
    private Object command(StandInServer.Call c) {
        String deviceId = c.need("deviceId");
        String cmdType = c.need("cmdType");
        Device d = device(deviceId);
        if (!d.ownerId.equals(c.user().userId)) throw new StandInServer.Fail("200002", "device not found");
        JsonElement raw = c.body.get("cmdData");
        JsonObject data = raw == null || raw.isJsonNull() ? new JsonObject()
                : raw.isJsonObject() ? raw.getAsJsonObject() : JsonParser.parseString(raw.getAsString()).getAsJsonObject();
        if (!cmdType.equals(d.deviceModel + ":cooking:action")) throw new StandInServer.Fail("230002", "unsupported command: " + cmdType);
        Probe p = probe(deviceId, data.has("probeColor") ? data.get("probeColor").getAsString() : "probe1");
        String action = data.has("action") ? data.get("action").getAsString() : "start";
        if (action.equals("stop")) {
            p.cookUuid = null;
            p.targetTemperature = null;
        } else {
            if (p.cookUuid == null) {
                long now = System.currentTimeMillis();
                p.cookUuid = server.content.addCook(d.ownerId, deviceId, d.deviceModel, now, now);
            }
            if (data.has("targetTemperature")) p.targetTemperature = data.get("targetTemperature").getAsInt();
            if (data.has("probeNotes")) p.probeNotes = data.get("probeNotes").getAsString();
        }
        update(d, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cmdId", c.str("cmdId"));
        return m;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("app/device/command/send", this::command);
    }
}
