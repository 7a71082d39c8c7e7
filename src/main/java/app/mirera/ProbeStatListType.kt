package app.mirera

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean

/**
 * Subclass keeps the generic List type at runtime so Gson can deserialize it.
 */
class ProbeStatListType : TypeToken<List<MqttProbeStatBean>>()
