/*
 * Gives Gson the MqttParamsBean type through a TypeToken subclass.
 */
package app.device4

import com.google.gson.reflect.TypeToken
import com.dorvitec.module.mqtt.MqttParamsBean

class MqttParamsToken : TypeToken<MqttParamsBean>()
