// Stand-in backend (see StandInServer): devices. A device that comes online (online(), what its
// own cloud link would do) gets a bind code; the app looks the code up from the device code it read
// over Bluetooth, or the user types it, and binds the device to the account. Models come from
// data/device-models.json beside this folder.
package standin;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Devices {
    static final class Device {
        String deviceId, deviceCode, bindCode, deviceModel, deviceSn, deviceName, ownerId, trustInfo;
        /** The user who last looked the bind code up (app/device/info), to whom the device's claim binds it. */
        String askedBy;
        long updateTime;
    }

    private final StandInServer server;
    private final Map<String, Device> byId = new LinkedHashMap<>();
    private final List<Map<String, Object>> models;
    private final Random random = new Random();
    private long nextId = 880000;

    Devices(StandInServer server) {
        this.server = server;
        Path file = Paths.get(System.getProperty("standin.data", "stubs/server/data"), "device-models.json");
        try {
            models = StandInServer.GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server data missing: " + file.toAbsolutePath(), e);
        }
    }

    /** A device of this model reaches the cloud: it gets an id and a bind code; returns the code. */
    public String online(String deviceCode, String deviceModel, String deviceSn) {
        synchronized (server) {
            Device d = new Device();
            d.deviceId = String.valueOf(nextId++);
            d.deviceCode = deviceCode;
            d.deviceModel = deviceModel;
            d.deviceSn = deviceSn;
            d.bindCode = String.format("%06d", random.nextInt(1_000_000));
            byId.put(d.deviceId, d);
            return d.bindCode;
        }
    }

    /**
     * A device on a network presents the bind code the app gave it over Bluetooth (the first
     * pairing pages): it is bound to the user who looked that code up, who hears of it as of a bind.
     */
    public boolean claim(String deviceCode, String bindCode) {
        synchronized (server) {
            for (Device d : byId.values()) {
                if (deviceCode.equals(d.deviceCode) && bindCode.equals(d.bindCode) && d.ownerId == null && d.askedBy != null) {
                    d.ownerId = d.askedBy;
                    d.bindCode = null;
                    d.deviceName = String.valueOf(model(d.deviceModel).getOrDefault("deviceModelName", d.deviceModel));
                    d.updateTime = System.currentTimeMillis();
                    server.broker.sendDeviceList(d.ownerId);
                    return true;
                }
            }
            return false;
        }
    }

    /** A device's owner and name, by its code (null when unknown). */
    public String[] ownerAndName(String deviceCode) {
        synchronized (server) {
            for (Device d : byId.values()) if (deviceCode.equals(d.deviceCode)) return new String[] {d.ownerId, d.deviceName};
            return null;
        }
    }

    /** The user's devices in the notification settings' shape. */
    List<Map<String, Object>> owned(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Device d : byId.values()) {
            if (!userId.equals(d.ownerId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceModel", d.deviceModel);
            m.put("deviceModelLogo", String.valueOf(model(d.deviceModel).getOrDefault("deviceModelLogo", "")));
            m.put("deviceName", d.deviceName);
            m.put("deviceUserId", Long.parseLong(d.deviceId));
            m.put("deviceId", d.deviceId);
            out.add(m);
        }
        return out;
    }

    void dropOwner(String userId) {
        for (Device d : byId.values()) if (userId.equals(d.ownerId)) d.ownerId = null;
    }

    private Map<String, Object> model(String deviceModel) {
        for (Map<String, Object> m : models) if (deviceModel.equals(m.get("deviceModel"))) return m;
        return new LinkedHashMap<>();
    }

    private Device owned(StandInServer.Call c) {
        Device d = byId.get(c.need("deviceId"));
        if (d == null || !c.user().userId.equals(d.ownerId)) throw new StandInServer.Fail("200002", "device not found");
        return d;
    }

    /** A device's detail (app/device/detail's shape), or null. */
    Map<String, Object> info(String deviceId) {
        Device d = byId.get(deviceId);
        return d == null ? null : info(d);
    }

    String ownerOf(String deviceId) {
        Device d = byId.get(deviceId);
        return d == null ? null : d.ownerId;
    }

    private Map<String, Object> info(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> model = model(d.deviceModel);
        m.put("deviceId", d.deviceId);
        m.put("deviceType", model.get("deviceType"));
        m.put("deviceModel", d.deviceModel);
        m.put("deviceName", d.deviceName);
        m.put("deviceSn", d.deviceSn);
        m.put("bindStatus", d.ownerId == null ? "unbind" : "bind");
        m.put("deviceLogo", model.get("deviceModelLogo"));
        m.put("updateTime", d.updateTime);
        return m;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("app/device/model/list", c -> models);
        routes.put("app/device/info", c -> {
            String code = c.need("deviceCode");
            String asker = c.user().userId;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Device d : byId.values()) {
                if (code.equals(d.deviceCode) && d.ownerId == null) {
                    m.put("bindCode", d.bindCode);
                    d.askedBy = asker;
                }
            }
            if (m.isEmpty()) m.put("error", "device not online");
            return m;
        });
        routes.put("app/device/bind", c -> {
            String code = c.need("bindCode");
            StandInServer.Call call = c;
            for (Device d : byId.values()) {
                if (code.equals(d.bindCode) && d.ownerId == null) {
                    d.ownerId = call.user().userId;
                    d.bindCode = null;
                    d.deviceName = String.valueOf(model(d.deviceModel).getOrDefault("deviceModelName", d.deviceModel));
                    d.updateTime = System.currentTimeMillis();
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("deviceId", d.deviceId);
                    m.put("deviceModelLogo", model(d.deviceModel).get("deviceModelLogo"));
                    m.put("deviceName", d.deviceName);
                    m.put("deviceSn", d.deviceSn);
                    m.put("machineSn", d.deviceSn);
                    m.put("haveWarrantyReg", false);
                    server.broker.sendDeviceList(d.ownerId);
                    return m;
                }
            }
            throw new StandInServer.Fail("200001", "wrong bind code");
        });
        routes.put("app/device/detail", c -> info(owned(c)));
        routes.put("app/device/name/modify", c -> {
            Device d = owned(c);
            d.deviceName = c.need("deviceName");
            d.updateTime = System.currentTimeMillis();
            return null;
        });
        routes.put("app/device/unbind", c -> {
            Device d = owned(c);
            d.ownerId = null;
            d.trustInfo = null;
            server.broker.sendDeviceList(c.user().userId);
            return null;
        });
        routes.put("app/device/trust/sync", c -> {
            String token = c.need("deviceToken");
            c.user();
            for (Device d : byId.values()) {
                if (token.equals(d.deviceCode)) {
                    d.trustInfo = c.str("serverInfo");
                    return null;
                }
            }
            throw new StandInServer.Fail("200002", "device not found");
        });
    }
}
