/*
 * Gson TypeToken capturing a mutable list of MqttDeviceInfoBean subtypes for deserialization.
 */
package app.device2

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean

class MqttDeviceInfoWildcardListToken : TypeToken<MutableList<out MqttDeviceInfoBean>>(){

}
