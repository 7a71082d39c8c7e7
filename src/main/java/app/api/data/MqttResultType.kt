/*
 * Captures DorvitecApiBean.Result<MqttModel> so Gson can deserialize the wrapped MqttModel.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.mqtt.MqttModel

class MqttResultType: TypeToken<DorvitecApiBean.Result<MqttModel>>()
