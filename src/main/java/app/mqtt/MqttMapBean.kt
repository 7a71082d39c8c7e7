package app.mqtt

import com.dorvitec.api.bean.mqtt.ReduceBean

/** One MQTT message as MqttHelperImpl hands it on: the parsed command and its topic. */
data class MqttMapBean(val data: ReduceBean.CmdTypeDataBean, val topic: String)
