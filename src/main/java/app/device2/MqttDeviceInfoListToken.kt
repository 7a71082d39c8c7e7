/*
 * Gson TypeToken capturing a nullable list of nullable MqttDeviceInfoBean for deserialization.
 */
package app.device2

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean

class MqttDeviceInfoListToken : TypeToken<List<MqttDeviceInfoBean?>?>() {
}
