/*
 * Wraps the AWS IoT Android MQTT manager behind the app's BaseMqtt contract. The caller connects
 * with a PKCS12 client certificate taken from the model, and the SDK then reports its state
 * through onStatusChanged. On every Connected status the model's topics are subscribed again, and
 * incoming messages on those topics go through handleMessage to the base class. Failures in
 * callbacks are caught and logged, and each kind is reported once through the file-level
 * fireBaseReportOnce mask.
 */
package com.dorvitec.module.mqtt.impl.amazon

import app.config.AppGlobals
import app.config.DebugFlags
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import com.dorvitec.module.mqtt.IMqtt
import com.dorvitec.module.mqtt.MqttModel
import com.dorvitec.module.mqtt.MqttParamsBean
import com.dorvitec.module.mqtt.impl.BaseMqtt
import java.io.ByteArrayInputStream
import java.security.KeyStore

class AmazonMqttImpl(
    private val model: MqttModel,
    private val params: MqttParamsBean
) : BaseMqtt(), AWSIotMqttClientStatusCallback {

    /**
     * The manager is built once per instance from the model's client id and the params' endpoint,
     * with auto-reconnect on, and when its queue is full it keeps the newest messages.
     */
    private val mqttManager = AWSIotMqttManager(model.getClientId(), params.getEndpoint()).apply {
        isAutoReconnect = true
        setFullQueueToKeepNewestMessages()
        // Sets the reconnect backoff bounds that the SDK uses between attempts, at 4 and 16
        // seconds.
        setReconnectRetryLimits(4, 16)
        // Doubles the library's default attempt count, and the guard throws during construction if
        // the result is zero or a negative other than -1.
        val times = 2 * AWSIotMqttManager.DEFAULT_AUTO_RECONNECT_ATTEMPTS
        if (!(times > 0 || times == -1)) {
            throw IllegalArgumentException("Max reconnection attempts must be postive or -1")
        } else {
            maxAutoReconnectAttempts = times
        }
    }



    /**
     * 自动订阅用户主题
     */
    private fun autoSubUserTop() {
        // Runs on each Connected status, so after a reconnect the subscription record is rebuilt
        // from the model's topic list; a null list subscribes nothing.
        clearAllSubscriptionTopical()
        model.getSubTopics()?.forEach {
            subscriptionTopical(it)
        }
    }



    override fun connectMqtt(host:String?, port:Int?): Boolean {
        val keyStore = KeyStore.getInstance("PKCS12")
        try {
            // A null certificate byte array makes the stream fail inside this try, so connect
            // returns false instead of throwing.
            keyStore.load(
                ByteArrayInputStream(model.getP12InputStream()?.copyOf()),
                model.getP12Password().toCharArray()
            )
            if (host.isNullOrBlank() || port == null) {
                mqttManager.connect(keyStore, this)
            } else {
                // aws-android-sdk-iot 2.15.2 takes no proxy host and port, so it connects
                // directly (no MqttHelper in the app gives a proxy).
                mqttManager.connect(keyStore, this)
            }
            printLn(msg = "MQTT: AmazonMqttImpl: connect")
            // True only means the connect request was issued; the real outcome arrives
            // asynchronously through onStatusChanged.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            printLn(msg = "MQTT: AmazonMqttImpl: connect err")
            // Once this bit is set in the shared mask, later connect failures from any instance
            // are logged but not reported.
            if ((fireBaseReportOnce and FLAG_CONNECT_REPORT) == 0) {
                fireBaseReportOnce = fireBaseReportOnce or FLAG_CONNECT_REPORT
                AppGlobals.userSession?.reportFailure(e)
            }
            return false
        }
    }

    override fun disconnectMqtt() {
        try {
            mqttManager.disconnect()
            printLn(msg = "MQTT: AmazonMqttImpl: disconnect")
        }catch (e:Throwable){
            printLn(msg = "MQTT: AmazonMqttImpl: disconnect err")
            e.printStackTrace()
        }
    }

    /**
     * Subscribes at QoS 0 and returns true at once; the block learns the real result later from
     * the SDK callback.
     */
    override fun startSubscriptionTopical(
        topic: String,
        block: (Boolean) -> Unit
    ): Boolean {
        mqttManager.subscribeToTopic(
            topic,
            AWSIotMqttQos.QOS0,
            object : AWSIotMqttSubscriptionStatusCallback {
                override fun onSuccess() {
                    try {
                        // A throwing block is caught here, so the exception never reaches the
                        // SDK's callback thread.
                        block(true)
                        printLn(msg = "MQTT: AmazonMqttImpl: startSubscriptionTopical")
                    } catch (e: Exception) {
                        printLn(msg = "MQTT: AmazonMqttImpl: startSubscriptionTopical err")
                        if ((fireBaseReportOnce and FLAG_SUBSCRIBE1_REPORT) == 0) {
                            fireBaseReportOnce = fireBaseReportOnce or FLAG_SUBSCRIBE1_REPORT
                            AppGlobals.userSession?.reportFailure(e)
                        }
                        e.printStackTrace()
                    }

                }

                override fun onFailure(exception: Throwable?) {
                    try {
                        block(false)
                        printLn(msg = "MQTT: AmazonMqttImpl: startSubscriptionTopical onFailure")
                    } catch (e: Exception) {
                        printLn(msg = "MQTT: AmazonMqttImpl: startSubscriptionTopical onFailure")
                        if ((fireBaseReportOnce and FLAG_SUBSCRIBE2_REPORT) == 0) {
                            fireBaseReportOnce = fireBaseReportOnce or FLAG_SUBSCRIBE2_REPORT
                            AppGlobals.userSession?.reportFailure(e)
                        }
                        e.printStackTrace()
                    }
                }
            }, { topicName, data ->
                handleMessage(this, topicName, data)
            })
        return true
    }

    override fun unSubscriptionTopical(topic: String?): Boolean {
        // Base bookkeeping runs first, so it happens even if the manager call below throws.
        super.unSubscriptionTopical(topic)
        return try {
            mqttManager.unsubscribeTopic(topic)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun pushMessage() {
        // 暂不实现
    }

    override fun isBaseTopic(topic: String): Boolean {
        return model.getSubTopics().contains(topic)
    }

    override fun onStatusChanged(
        status: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus?,
        throwable: Throwable?
    ) {
        // Maps SDK states onto IMqtt states; Connected first re-subscribes user topics, and a null
        // status yields null, so ?.run skips the update.
        when (status) {
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected -> {
                autoSubUserTop()
                IMqtt.MqttStatus.Connected
            }
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting -> IMqtt.MqttStatus.Connecting
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost -> IMqtt.MqttStatus.ConnectionLost
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting -> IMqtt.MqttStatus.Reconnecting
            null -> null
        }?.run {
            try {
                updateMqttStatus(this)
                printLn(msg = "MQTT: AmazonMqttImpl: updateMqttStatus suc")
            }catch (e: Exception){
                e.printStackTrace()
                if ((fireBaseReportOnce and FLAG_OTHER_REPORT) == 0) {
                    fireBaseReportOnce = fireBaseReportOnce or FLAG_OTHER_REPORT
                    AppGlobals.userSession?.reportFailure(e)
                }
            }
        }
    }

    companion object {
        /**
         * Takes the instance explicitly because the companion has no receiver, and catches
         * consumer exceptions so they stay out of the SDK message callback.
         */
        private fun handleMessage(impl: AmazonMqttImpl, it: String, data: ByteArray) {
            try {
                impl.updateReceiveMessage(it, data)
                printLn(msg = "MQTT: AmazonMqttImpl: updateReceiveMessage")
            } catch (e: Exception) {
                e.printStackTrace()
                printLn(msg = "MQTT: AmazonMqttImpl: updateReceiveMessage err")
                if ((fireBaseReportOnce and FLAG_OTHER_REPORT) == 0) {
                    fireBaseReportOnce = fireBaseReportOnce or FLAG_OTHER_REPORT
                    AppGlobals.userSession?.reportFailure(e)
                }
            }
        }
    }

}

/**
 * 调试模式下输出到调试日志，文件日志开启时写入文件日志
 */
private inline fun printLn(msg: String) {
    // The file log gets the same message text whether or not debug logging ran, with the current
    // thread appended.
    var logged = ""
    if (DebugFlags.isDebug) {
        DebugLogger.log("$msg (${Thread.currentThread()})")
        logged = msg
    }
    if (LogConfig.isEnabled()) {
        FileLog.write("${if (logged.isNotBlank()) logged else msg} (${Thread.currentThread()})")
    }
}
