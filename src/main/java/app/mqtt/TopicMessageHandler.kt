package app.mqtt

import app.mirera.MqttMessageDispatcher
import com.dorvitec.api.bean.mqtt.ReduceBean

/**
 * Hands every message MqttHelperImpl receives to the listeners registered in
 * MqttMessageDispatcher.messageCallbacks.
 */
class TopicMessageHandler : (MqttMapBean) -> Unit {

    override fun invoke(message: MqttMapBean) {
        for (listener in MqttMessageDispatcher.messageCallbacks) {
            listener.onMessage(message.topic, message.data)
        }
    }

    /** A command bound to its type (CmdTypeHandler); its type is the topic it is handed on with. */
    fun onCommand(cmdType: String, data: ReduceBean.CmdTypeDataBean) {
        invoke(MqttMapBean(data, cmdType))
    }
}
