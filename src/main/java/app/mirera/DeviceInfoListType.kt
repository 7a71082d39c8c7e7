/*
 * Captures the generic type List of MqttDeviceInfoBean so Gson can deserialize device lists.
 */
package app.mirera

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean

class DeviceInfoListType : TypeToken<List<MqttDeviceInfoBean>>()
