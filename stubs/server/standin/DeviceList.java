// Stand-in backend (see StandInServer): the user's devices as the app's device list page asks for
// them (app/device/list), each in the shape of its detail (app/device/detail).
package standin;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeviceList {
    private DeviceList() { }

    static void register(StandInServer server, Map<String, StandInServer.Route> routes) {
        routes.put("app/device/list", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> owned : server.devices.owned(c.user().userId)) {
                JsonObject body = new JsonObject();
                body.addProperty("deviceId", (String) owned.get("deviceId"));
                out.add(routes.get("app/device/detail").answer(new StandInServer.Call(body, c.account, c.token)));
            }
            return out;
        });
    }
}
