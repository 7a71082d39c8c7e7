/*
 * Gson TypeToken capturing a single MqttSyncInfoBean for deserialization.
 */
package app.device2

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.MqttSyncInfoBean

class MqttSyncInfoToken : TypeToken<MqttSyncInfoBean>(){

}
