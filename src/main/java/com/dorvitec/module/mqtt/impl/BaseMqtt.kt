/*
 * Gives MQTT implementations shared bookkeeping: the listener list, the subscribed topic names and
 * the last reported status, which starts as ConnectionLost. Subclasses report events through
 * updateMqttStatus and updateReceiveMessage, which fan out to a snapshot of the listeners.
 * Subclasses also implement startSubscriptionTopical for the actual subscribe.
 */
package com.dorvitec.module.mqtt.impl

import com.dorvitec.module.mqtt.IMqtt
import org.json.JSONException

abstract class BaseMqtt : IMqtt {

    private val listeners = arrayListOf<IMqtt.Listener>()

    val topics: MutableList<String> = arrayListOf()

    private var _currentStatus: IMqtt.MqttStatus = IMqtt.MqttStatus.ConnectionLost

    override val currentStatus: IMqtt.MqttStatus get() = _currentStatus

    /**
     * This is a copy, so a listener may add or remove listeners during a callback without
     * disturbing the iteration.
     */
    val tempListener get() = listeners.toList()

    fun doListener(block: (IMqtt.Listener) -> Unit) {
        tempListener.forEach {
            block.invoke(it)
        }
    }

    fun updateMqttStatus(status: IMqtt.MqttStatus) {
        _currentStatus = status
        tempListener.forEach {
            it.onMqttStatus(status)
        }
    }

    @Throws(JSONException::class)
    fun updateReceiveMessage(topic: String, data: ByteArray) {
        tempListener.forEach {
            it.onTopicMessage(topic, data)
        }
    }

    abstract fun startSubscriptionTopical(
        topical: String,
        subscription: (isOk: Boolean) -> Unit
    ): Boolean

    open fun isBaseTopic(topic: String): Boolean = false

    final override fun subscriptionTopical(topical: String?): Boolean {
        topical ?: return false
        // The topic is recorded before subscribing, so a repeat call while the first is still
        // pending returns true without subscribing twice.
        if (!topics.contains(topical)) {
            topics.add(topical)
            // Drop the topic again if the subscription failed
            return startSubscriptionTopical(topical) { success ->
                if (!success) {
                    topics.remove(topical)
                }
            }
        } else {
            return true
        }
    }

    override fun unSubscriptionTopical(topical: String?): Boolean {
        topical?.let {
            topics.remove(it)
        }
        return true
    }

    fun clearAllSubscriptionTopical() {
        // Iterates a copy because overrides of unSubscriptionTopical remove entries from topics
        // while the loop runs.
        topics.toList().forEach {
            unSubscriptionTopical(it)
        }
        topics.clear()
    }

    override fun destroy() {
        clearAllSubscriptionTopical()
        // Listeners are cleared before disconnecting, so any status update issued by
        // disconnectMqtt reaches none of them.
        listeners.clear()
        topics.clear()
        disconnectMqtt()
    }

    override fun addListener(listener: IMqtt.Listener?) {
        if (listener == null) return
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: IMqtt.Listener?) {
        listeners.remove(listener ?: return)
    }
}
