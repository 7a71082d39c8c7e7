/*
 * Defines an MQTT client contract of connection control, topic subscription and listener
 * registration, plus the status values pushed to listeners, whose methods all have empty or
 * forwarding defaults.
 */
package com.dorvitec.module.mqtt

import org.json.JSONException

interface IMqtt {

    interface Listener {
        fun onMqttStatus(status: MqttStatus) {}

        @Throws(JSONException::class)
        fun onTopicMessage(topic: String, data: ByteArray) {
            // Decodes the payload bytes as UTF-8 and hands the text to the string overload, so
            // bytes 0x68 0x69 arrive there as "hi".
            onTopicMessage(topic, data.toString(Charsets.UTF_8))
        }

        @Throws(JSONException::class)
        fun onTopicMessage(topic: String, data: String) {}
    }

    sealed class MqttStatus {
        object Connecting : MqttStatus()
        object Connected : MqttStatus()
        object Reconnecting : MqttStatus()
        object ConnectionLost : MqttStatus()
    }

    val currentStatus: MqttStatus

    fun connectMqtt(host: String?, port: Int?): Boolean

    fun disconnectMqtt()

    fun subscriptionTopical(topical: String?): Boolean

    fun unSubscriptionTopical(topical: String?): Boolean

    fun pushMessage()

    fun destroy()

    fun addListener(listener: Listener?)

    fun removeListener(listener: Listener?)
}
