/*
 * Gson TypeToken capturing a mutable list of MqttProbeStatBean for deserialization.
 */
package app.device2

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean

class MqttProbeStatListToken : TypeToken<MutableList<MqttProbeStatBean>>(){

}
