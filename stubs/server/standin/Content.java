// Stand-in backend (see StandInServer): what an account keeps and reads besides its devices:
// presets, cooking history and notes, notifications and their settings, favourites, and the shared
// content (recipes, home collections, articles, app dictionary) from data/content.json. Cooks and
// notifications come in through addCook() and notify(), what the devices' cloud link would do.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Content {
    /** One user's own records. */
    static final class Store {
        final Map<String, Map<String, Object>> presets = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> cooks = new LinkedHashMap<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        final Set<String> favorites = new HashSet<>();
        final Set<String> mutedDevices = new HashSet<>();
        boolean deviceNotification = true;
        int read;
    }

    private final StandInServer server;
    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> updates = new HashMap<>();
    /** Where each user's pushes go: "channel:id" by user id. */
    public final Map<String, String> pushTargets = new HashMap<>();
    /** The log lines the app uploaded, as received. */
    public final List<String> logs = new ArrayList<>();
    private final Map<String, Object> data;
    private long nextId = 1;
    private final Map<String, Map<String, Object>> shares = new HashMap<>();

    Content(StandInServer server) {
        this.server = server;
        Path file = Paths.get(System.getProperty("standin.data", "stubs/server/data"), "content.json");
        try {
            data = StandInServer.GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server data missing: " + file.toAbsolutePath(), e);
        }
    }

    private Store store(StandInServer.Call c) {
        return stores.computeIfAbsent(c.user().userId, k -> new Store());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    /** A cook a device of this user finished; gives its cookUuid. */
    public String addCook(String userId, String deviceId, String deviceModel, long startTime, long stopTime) {
        synchronized (server) {
            Map<String, Object> cook = new LinkedHashMap<>();
            String uuid = UUID.randomUUID().toString();
            cook.put("cookUuid", uuid);
            cook.put("deviceId", deviceId);
            cook.put("deviceModel", deviceModel);
            cook.put("startTime", startTime);
            cook.put("stopTime", stopTime);
            cook.put("curve", new ArrayList<Map<String, Object>>());
            stores.computeIfAbsent(userId, k -> new Store()).cooks.put(uuid, cook);
            return uuid;
        }
    }

    /** The stored record of one of this user's cooks (for Cooks.report). */
    Map<String, Object> cook(String userId, String cookUuid) {
        return stores.get(userId).cooks.get(cookUuid);
    }

    /** A temperature reading during a cook (currentTemp, deviceTime, event, flowMode, flowStartTime). */
    public void addCurvePoint(String userId, String cookUuid, Map<String, Object> point) {
        synchronized (server) {
            curve(stores.get(userId).cooks.get(cookUuid)).add(point);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> curve(Map<String, Object> cook) {
        return (List<Map<String, Object>>) cook.computeIfAbsent("curve", k -> new ArrayList<Map<String, Object>>());
    }

    /** A notification for this user, unless they muted it. */
    public void notify(String userId, String deviceId, String deviceModel, String title, String message) {
        synchronized (server) {
            Store s = stores.computeIfAbsent(userId, k -> new Store());
            if (!s.deviceNotification || s.mutedDevices.contains(deviceId)) return;
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("createTime", System.currentTimeMillis());
            n.put("deviceModel", deviceModel);
            n.put("message", message);
            n.put("notificationId", nextId++);
            n.put("title", title);
            s.notifications.add(0, n);
        }
    }

    /** One page (pageNum from 1) of items, in the PageBean shape. */
    static Map<String, Object> page(List<?> items, StandInServer.Call c) {
        int size = c.str("pageSize") == null ? 10 : Math.max(1, (int) Double.parseDouble(c.str("pageSize")));
        int current = c.str("pageNum") == null ? 1 : Math.max(1, (int) Double.parseDouble(c.str("pageNum")));
        int from = Math.min(items.size(), (current - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        m.put("current", current);
        m.put("pages", (items.size() + size - 1) / size);
        m.put("size", size);
        m.put("total", items.size());
        return m;
    }

    private List<Map<String, Object>> recipes(StandInServer.Call c, String keyword) {
        Set<String> favorites = c.account == null ? Set.of() : store(c).favorites;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list("recipes")) {
            if (keyword != null && !String.valueOf(r.get("recipeName")).toLowerCase().contains(keyword.toLowerCase())) continue;
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.put("favorite", favorites.contains(String.valueOf(r.get("recipeId"))));
            copy.replaceAll((k, v) -> v instanceof String ? ((String) v).replace("${baseUrl}", server.baseUrl()) : v);
            out.add(copy);
        }
        return out;
    }

    private static Map<String, Object> fields(JsonObject body, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, body.has(k) && !body.get(k).isJsonNull() ? body.get(k).getAsString() : null);
        return m;
    }

    private static final String[] PRESET_FIELDS = {"brand", "cookingMode", "deviceModel", "deviceType", "labelCode",
            "labelImgUrl", "note", "presetName", "targetCookSec", "targetCookTemp", "taste"};

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("app/preset/create", c -> {
            Map<String, Object> p = fields(c.body, PRESET_FIELDS);
            if (p.get("presetName") == null) throw new StandInServer.Fail("100001", "presetName is required");
            String id = String.valueOf(nextId++);
            p.put("presetId", id);
            store(c).presets.put(id, p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("presetId", id);
            return m;
        });
        routes.put("app/preset/modify", c -> {
            Map<String, Object> p = store(c).presets.get(c.need("presetId"));
            if (p == null) throw new StandInServer.Fail("220201", "preset not found");
            for (String k : PRESET_FIELDS) if (c.body.has(k)) p.put(k, c.str(k));
            return null;
        });
        routes.put("app/preset/delete", c -> {
            if (store(c).presets.remove(c.need("presetId")) == null) throw new StandInServer.Fail("220201", "preset not found");
            return null;
        });
        routes.put("app/preset/get", c -> {
            Map<String, Object> p = store(c).presets.get(c.need("presetId"));
            if (p == null) throw new StandInServer.Fail("220201", "preset not found");
            return p;
        });
        routes.put("app/preset/page", c -> {
            String model = c.str("deviceModel");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : store(c).presets.values()) if (model == null || model.equals(p.get("deviceModel"))) all.add(p);
            return page(all, c);
        });
        routes.put("app/history/page", c -> {
            List<Map<String, Object>> all = new ArrayList<>(store(c).cooks.values());
            all.sort((a, b) -> Long.compare(((Number) b.get("startTime")).longValue(), ((Number) a.get("startTime")).longValue()));
            return page(all, c);
        });
        routes.put("app/history/detail", c -> cook(c));
        routes.put("app/history/modify", c -> {
            cook(c).put("historyNote", c.str("historyNote"));
            return null;
        });
        routes.put("app/history/delete", c -> {
            if (store(c).cooks.remove(c.need("cookUuid")) == null) throw new StandInServer.Fail("230001", "cook not found");
            return null;
        });
        routes.put("app/temperature/curve/request", c -> !curve(cook(c)).isEmpty());
        // Asked by the web pages: the points (ApiTempCurveBean's fields) of one cook.
        routes.put("app/temperature/curve/get", c -> curve(cook(c)));
        routes.put("app/notification/page", c -> {
            Store s = store(c);
            s.read = s.notifications.size();
            return page(s.notifications, c);
        });
        routes.put("app/notification/hasNew", c -> {
            Store s = store(c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("unreadCount", s.notifications.size() - s.read);
            m.put("hasNew", s.notifications.size() > s.read);
            return m;
        });
        routes.put("app/notification/delete", c -> {
            Store s = store(c);
            String id = c.str("notificationId");
            if (id == null) s.notifications.clear();
            else s.notifications.removeIf(n -> String.valueOf(n.get("notificationId")).equals(String.valueOf(Long.parseLong(id))));
            s.read = Math.min(s.read, s.notifications.size());
            return null;
        });
        routes.put("app/notification/setting", c -> setting(store(c), c));
        routes.put("app/notification/setting/modify", c -> {
            Store s = store(c);
            s.deviceNotification = c.body.get("deviceNotification").getAsBoolean();
            return setting(s, c);
        });
        routes.put("app/notification/setting/device/list", c -> {
            Store s = store(c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : server.devices.owned(c.user().userId)) {
                d.put("notificationSetting", !s.mutedDevices.contains(String.valueOf(d.get("deviceUserId"))));
                out.add(d);
            }
            return out;
        });
        routes.put("app/notification/setting/device/modify", c -> {
            Store s = store(c);
            String id = String.valueOf(Long.parseLong(c.need("deviceUserId")));
            if (c.body.get("notificationSetting").getAsBoolean()) s.mutedDevices.remove(id);
            else s.mutedDevices.add(id);
            return null;
        });
        routes.put("app/favorite/create", c -> store(c).favorites.add(c.need("recipeId")));
        routes.put("app/favorite/delete", c -> store(c).favorites.remove(c.need("recipeId")));
        routes.put("app/recipe/detail", c -> {
            String id = c.need("recipeId");
            for (Map<String, Object> r : recipes(c, null)) if (id.equals(String.valueOf(r.get("recipeId")))) return r;
            throw new StandInServer.Fail("100010", "recipe not found");
        });
        // Cook share videos: the stand-in renders nothing; a share's video is the first clip (or
        // picture) of the media it was asked to join.
        routes.put("app/video/share/create", c -> {
            c.user();
            String cook = c.need("cookUuid");
            if (!c.body.has("source") || !c.body.getAsJsonObject("source").has("elements")) throw new StandInServer.Fail("100001", "source is required");
            String video = null;
            for (com.google.gson.JsonElement e : c.body.getAsJsonObject("source").getAsJsonArray("elements")) {
                JsonObject el = e.getAsJsonObject();
                if (video == null && !"audio".equals(el.get("type").getAsString())) video = el.get("source").getAsString();
            }
            if (video == null) throw new StandInServer.Fail("100001", "source.elements has no clip");
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("id", String.valueOf(nextId++));
            share.put("url", server.baseUrl() + "share/" + cook + "/" + share.get("id"));
            share.put("video", video);
            shares.put((String) share.get("id"), share);
            return List.of(Map.of("id", share.get("id"), "url", share.get("url")));
        });
        routes.put("app/video/share/get", c -> {
            c.user();
            Map<String, Object> share = shares.get(c.need("shareId"));
            if (share == null) throw new StandInServer.Fail("100010", "share not found");
            return Map.of("id", share.get("id"), "status", "succeeded", "url", share.get("video"));
        });
        routes.put("app/recipe/page", c -> {
            // With a collectionId, the recipes of that home collection.
            List<Map<String, Object>> all = recipes(c, null);
            if (c.str("collectionId") == null) return page(all, c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> col : list("collections")) {
                if (!c.str("collectionId").equals(String.valueOf(col.get("collectionId")))) continue;
                for (Object id : (List<?>) col.getOrDefault("recipeIds", List.of())) {
                    for (Map<String, Object> r : all) if (String.valueOf(r.get("recipeId")).equals(String.valueOf(id))) out.add(r);
                }
            }
            return page(out, c);
        });
        routes.put("app/favorite/page", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : recipes(c, null)) if (Boolean.TRUE.equals(r.get("favorite"))) out.add(r);
            return page(out, c);
        });
        routes.put("app/recipe/search", c -> page(recipes(c, c.str("keyword") == null ? "" : c.str("keyword")), c));
        routes.put("app/home/collection/list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = recipes(c, null);
            for (Map<String, Object> col : list("collections")) {
                Map<String, Object> copy = new LinkedHashMap<>(col);
                List<Map<String, Object>> rs = new ArrayList<>();
                for (Object id : (List<?>) col.getOrDefault("recipeIds", List.of())) {
                    for (Map<String, Object> r : all) if (String.valueOf(r.get("recipeId")).equals(String.valueOf(id))) rs.add(r);
                }
                copy.remove("recipeIds");
                copy.put("recipes", rs);
                out.add(copy);
            }
            return out;
        });
        routes.put("app/home/article/list", c -> {
            String id = String.valueOf(Long.parseLong(c.need("collectionId")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : list("articles")) if (id.equals(String.valueOf(((Number) a.get("collectionId")).longValue()))) out.add(a);
            return out;
        });
        routes.put("app/article/page", c -> page(list("articles"), c));
        // The region list points every region at this server.
        routes.put("app/dict/list", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : list("dict")) {
                String json = StandInServer.GSON.toJson(d).replace("${baseUrl}", server.baseUrl());
                out.add(StandInServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType()));
            }
            return out;
        });
        routes.put("app/mqtt/connection", c -> server.broker.model(c.user()));
        StandInServer.Route upload = c -> {
            c.user();
            if (c.file == null) throw new StandInServer.Fail("100001", "file is required");
            return server.store(c.fileName, c.file);
        };
        routes.put("app/file/upload", upload);
        routes.put("app/file/upload/url", upload);
        routes.put("app/update/check", c -> updates(c.str("deviceId")));
        routes.put("app/update/status", c -> {
            c.user();
            String taskId = c.need("taskId");
            updates.getOrDefault(String.valueOf(c.str("deviceId")), new ArrayList<>()).removeIf(t -> taskId.equals(t.get("taskId")));
            return updates(c.str("deviceId"));
        });
        routes.put("app/log/upload", c -> {
            logs.add(c.body.toString());
            return null;
        });
        routes.put("app/push/target/report", c -> {
            pushTargets.put(c.user().userId, c.str("pushChannel") + ":" + c.need("pushId"));
            return null;
        });
    }

    /** Publishes an update task (the ApiCheckUpdateBean.TasksDTO fields) for the app (deviceId null) or a device. */
    public void publishUpdate(String deviceId, Map<String, Object> task) {
        synchronized (server) {
            updates.computeIfAbsent(String.valueOf(deviceId), k -> new ArrayList<>()).add(task);
        }
    }

    private Map<String, Object> updates(String deviceId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tasks", updates.getOrDefault(String.valueOf(deviceId), new ArrayList<>()));
        return m;
    }

    private Map<String, Object> cook(StandInServer.Call c) {
        Map<String, Object> cook = store(c).cooks.get(c.need("cookUuid"));
        if (cook == null) throw new StandInServer.Fail("230001", "cook not found");
        return cook;
    }

    private static Map<String, Object> setting(Store s, StandInServer.Call c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("notificationSettingId", Long.parseLong(c.user().userId));
        m.put("deviceNotification", s.deviceNotification);
        return m;
    }
}
