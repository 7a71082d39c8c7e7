package app.mqtt

import com.dorvitec.api.bean.mqtt.ReduceBean

/** Receives each device message that arrives over MQTT, with the topic it came on. */
interface MqttMessageListener {
    fun onMessage(topic: String, data: ReduceBean.CmdTypeDataBean)
}
