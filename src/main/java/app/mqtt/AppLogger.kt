package app.mqtt

import androidx.lifecycle.MutableLiveData
import app.config.AppGlobals
import app.core2.StateNotifier
import app.image2.CommonUtils
import app.mirera.MqttMessageDispatcher
import app.time.logDebug

/**
 * Holds the app's MQTT client (MqttHelperImpl) and its connection state: 1 connected, 0 not
 * connected, -1 once the client is gone. The client is built on first use while the app is in
 * the foreground, and dropped 115 s after the app went to the background (FOREGROUND).
 */
object AppLogger {

    @JvmField
    var client: MqttHelperImpl? = null

    /**
     * The MQTT connection state, 0 until the client reports (readers such as StatusReportTask take
     * it as a number); also read as temperatureLive, savedValue and networkState.
     */
    @JvmField
    val mqttStatus = MutableLiveData(0)

    val temperatureLive get() = mqttStatus
    val savedValue get() = mqttStatus
    val networkState get() = mqttStatus

    /** Listeners of the client's events (MqttMessageDispatcher.eventCallbacks). */
    @JvmField
    val listeners = lazy(EMPTY_LIST_FACTORY)

    /** The listeners of every MQTT message (MqttMessageDispatcher.messageCallbacks). */
    @JvmField
    val callbacks: Lazy<MutableList<MqttMessageListener>> = lazyOf(MqttMessageDispatcher.messageCallbacks)

    /** Posted when the app goes to the background: drops the client. */
    @JvmField
    val timeoutCallback = Runnable {
        logDebug("mqtt destroy after app stayed in background", logTag = "MQTT")
        client?.destroy()
    }
    val hideRunnable get() = timeoutCallback

    /** NetworkMonitor reaches the client check through logger.info(reason). */
    val logger get() = this

    init {
        StateNotifier.addObserver(FOREGROUND)
        // The client observes the login info, which LiveData allows on the main thread only; the
        // holder may first be read elsewhere (StatusReportTask runs on mqtt-work-thread).
        if (!StateNotifier.notifying) {
            if (CommonUtils.isOnMainThread()) connect("when mqtt holder init", false)
            else AppGlobals.mainHandler.post { connect("when mqtt holder init", false) }
        }
    }

    fun info(reason: String) = connect(reason, false)

    /** Builds the client when there is none, else checks its connection (force restores the retry budget). */
    fun connect(reason: String, force: Boolean) {
        report("mqtt connect $reason")
        val current = client
        if (current == null) {
            val holder = this
            client = MqttHelperImpl(TopicMessageHandler(), { status ->
                SET_VALUE(status)
                ActionDispatcher(holder, 15).invoke(status)
            }, DESTROY_ACTION)
        } else {
            current.checkMqttConnection(force)
        }
    }

    /** Drops the client and builds a new one. */
    fun reconnect(reason: String) {
        client?.destroy()
        client = null
        connect(reason, true)
    }

    fun report(message: String) = logDebug(message, logTag = "MQTT")
}
