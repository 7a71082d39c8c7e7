/*
 * Gson type token that keeps the element type when deserializing a JSON array into
 * List<MqttProbeStatBean>.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean

class ProbeStatListToken : TypeToken<List<MqttProbeStatBean>>()
