/*
 * Forwards each MQTT message first to the shared dispatcher and then to its command listener,
 * ignoring the topic.
 */
package app.mirera

import app.mqtt.MqttMessageListener
import com.dorvitec.api.bean.mqtt.ReduceBean

class ProbeMessageListener : MqttMessageListener {

    override fun onMessage(topic: String, data: ReduceBean.CmdTypeDataBean) {
        MqttMessageDispatcher.dispatch(data)
        MqttMessageDispatcher.commandListener.onCommand(data)
    }

}
