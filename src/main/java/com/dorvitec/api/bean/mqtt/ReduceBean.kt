/*
 * Sealed event types: an MQTT connection state code, or command JSON tagged with a device id and a
 * command type.
 */
package com.dorvitec.api.bean.mqtt

import androidx.annotation.Keep

@Keep
sealed class ReduceBean {
    //连接状态码
    data class MqttConnectStateBean(val state: Int) : ReduceBean()

    //区分Mqtt 事件类型，和设备id
    @Keep
    data class CmdTypeDataBean(val json: String?, val deviceId: String, val cmdType: String) : ReduceBean()


}
