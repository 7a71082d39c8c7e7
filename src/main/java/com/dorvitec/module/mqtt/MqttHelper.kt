/*
 * Owns one MQTT client and acts as its listener. A subclass supplies the client parameters
 * asynchronously through createMqttWithCallback, and createMqtt then replaces any previous client
 * with an AmazonMqttImpl, registers this helper on it and connects. connectMqtt only dials while
 * the client reports ConnectionLost, passing the optional proxy host and port, and destroy tears
 * the client down.
 */
package com.dorvitec.module.mqtt

import android.util.Log
import com.dorvitec.module.mqtt.impl.amazon.AmazonMqttImpl
import org.json.JSONException

abstract class MqttHelper : IMqtt.Listener {

    private var _mqtt: IMqtt? = null

    val dorvitecMqtt get() = _mqtt

    open fun getProxyHostAndPort(): Pair<String, Int?>? = null

    fun connectMqtt() {
        Log.d("dorvitec_app", "MQTT: base: connectMqtt ${dorvitecMqtt?.currentStatus}")
        // Other states mean a connection is up or an attempt is under way, so repeated calls do
        // not start parallel connects.
        if (dorvitecMqtt?.currentStatus == IMqtt.MqttStatus.ConnectionLost) {
            getProxyHostAndPort().let {
                dorvitecMqtt?.connectMqtt(it?.first, it?.second)
            }
        }
    }

    /**
     * Blocks a second creation request while a callback is pending; it is cleared on both the
     * success and the error path.
     */
    @Volatile
    private var isCreatingMqtt = false

    fun createMqtt() {
        if (isCreatingMqtt) {
            return
        }
        isCreatingMqtt = true
        createMqttWithCallback(object : MqttModelListener {

            override fun onCreateIMqtt(model: MqttModel, bean: MqttParamsBean) {

                // Destroys any previous client before the reference is overwritten.
                _mqtt?.destroy()
                _mqtt = AmazonMqttImpl(model, bean)
                _mqtt?.addListener(this@MqttHelper)

                Log.d("dorvitec_app", "MQTT: base: created AmazonMqttImpl")

                connectMqtt()

                isCreatingMqtt = false
            }

            override fun onCreateIMqttError(error: Throwable) {
                super.onCreateIMqttError(error)
                isCreatingMqtt = false
            }
        })
    }

    abstract fun createMqttWithCallback(callback: MqttModelListener)

    @Throws(JSONException::class)
    override fun onTopicMessage(topic: String, data: String) {
        super.onTopicMessage(topic, data)
    }

    @Throws(JSONException::class)
    override fun onTopicMessage(topic: String, data: ByteArray) {
        super.onTopicMessage(topic, data)
    }

    override fun onMqttStatus(status: IMqtt.MqttStatus) {
        super.onMqttStatus(status)
    }

    open fun destroy() {
        Log.d("dorvitec_app", "MQTT: base: destroy")
        _mqtt?.destroy()
    }

    interface MqttModelListener {
        fun onCreateIMqtt(model: MqttModel, bean: MqttParamsBean)
        fun onCreateIMqttError(error: Throwable) {}
    }
}
