// Stand-in backend (see StandInServer): a finished cook as a device's cloud link reports it, with
// the settings the device ran (cookParam: its stages' mode, temperature and time) and what it was
// cooked from (cookingData: manual, recipe, guide or custom, with its id and name), in the fields
// the app reads from the cooking history (ApiHistoryBean).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Cooks {
    private Cooks() { }

    /** One stage of a cook: the mode, temperature and time (seconds) the device was set to. */
    public static Map<String, Object> stage(int cookingMode, int setTemperature, long setTime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cookingMode", cookingMode);
        m.put("setTemperature", setTemperature);
        m.put("setTime", setTime);
        return m;
    }

    /** What a cook was made from: dataType manual, recipe, guide or custom, with its id and name. */
    public static Map<String, Object> data(String dataType, String dataId, String dataName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dataType", dataType);
        m.put("dataId", dataId);
        m.put("dataName", dataName);
        return m;
    }

    /** Adds the finished cook (as Content.addCook) with its stages and cooking data; gives its cookUuid. */
    public static String report(StandInServer server, String userId, String deviceId, String deviceModel, long startTime,
                                long stopTime, List<Map<String, Object>> stages, Map<String, Object> cookingData) {
        String uuid = server.content.addCook(userId, deviceId, deviceModel, startTime, stopTime);
        synchronized (server) {
            Map<String, Object> cook = server.content.cook(userId, uuid);
            Map<String, Object> cookParam = new LinkedHashMap<>();
            cookParam.put("cookingStageNum", stages.size());
            cookParam.put("setParams", new ArrayList<>(stages));
            cook.put("cookParam", cookParam);
            cook.put("cookingData", cookingData);
        }
        return uuid;
    }
}
