package app.mirera

import androidx.lifecycle.MutableLiveData
import app.bluetooth.cmd.BtCommandUtils
import app.mqtt.AppLogger
import com.dorvitec.api.bean.mqtt.IntMessageTimeBean
import com.dorvitec.api.bean.mqtt.MessageTimeBean
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.api.bean.mqtt.StringMessageTimeBean
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment

/** Caches the latest MQTT messages and forwards them to the registered H5 pages. */
object MqttMessageDispatcher {

    @Volatile
    @JvmField
    var enabled: Boolean = false

    private const val CACHE_KEY = "cache_connect_state_key"

    @JvmField
    val cacheMap = HashMap<String, MessageTimeBean>()

    /** The MQTT connection state (AppLogger.mqttStatus). */
    @JvmStatic
    val connectionState: MutableLiveData<Int> get() = AppLogger.mqttStatus

    /** Listeners of the MQTT client's events (AppLogger.listeners). */
    @JvmStatic
    val eventCallbacks get() = AppLogger.listeners.value

    /** Probe notification handling of each device message. */
    @JvmField
    val commandListener = ProbeMessageDispatcher()

    /** Listeners of every MQTT device message (TopicMessageHandler hands them on). */
    @JvmField
    val messageCallbacks = java.util.concurrent.CopyOnWriteArrayList<app.mqtt.MqttMessageListener>()

    @JvmField
    val observer = ProbeMessageListener()

    /** Registered H5 pages, mapped to whether they must be skipped when dispatching. */
    @JvmField
    val observerMap = HashMap<DorvitecWebViewExFragment, Boolean>()

    @JvmField
    val firstAction = ProbeStateObserver(0)

    @JvmField
    val secondAction = ProbeStateObserver(1)

    /**
     * Starts the forwarding once (MainFragment's first setup, on the main thread): device messages
     * go to [firstAction], the MQTT connection state to [secondAction], and every MQTT message to
     * [observer].
     */
    @JvmStatic
    fun initialize() {
        BtCommandUtils.cmdLiveData.observeForever(firstAction)
        connectionState.observeForever(secondAction)
        if (!messageCallbacks.contains(observer)) messageCallbacks.add(observer)
    }

    @JvmStatic
    fun dispatch(message: ReduceBean) {
        if (message is ReduceBean.CmdTypeDataBean) {
            // A message without JSON is neither cached nor forwarded.
            val result = message.json ?: return
            synchronized(cacheMap) {
                // The key is "cmdType-deviceId", so only the latest payload per command type and
                // device is kept. For example, cmdType 5 and device "a1" give "5-a1".
                cacheMap["${message.cmdType}-${message.deviceId}"] =
                    StringMessageTimeBean(result, System.currentTimeMillis(), "mqttTopic")
            }

            synchronized(observerMap) {
                // Each registered page is cast to DorvitecWebViewExFragment. A sync call must not add
                // or remove pages during this loop, or the HashMap throws
                // ConcurrentModificationException.
                observerMap.forEach { (observer, processed) ->
                    if (!processed) {
                        (observer as DorvitecWebViewExFragment).syncMqttTopic(result, false)
                    }
                }
            }
        } else if (message is ReduceBean.MqttConnectStateBean) {
            synchronized(cacheMap) {
                // One fixed key holds the connection state, so each change replaces the previous
                // one.
                cacheMap[CACHE_KEY] =
                    IntMessageTimeBean(message.state, System.currentTimeMillis(), "connectStat")
            }

            synchronized(observerMap) {
                observerMap.forEach { (observer, processed) ->
                    if (!processed) {
                        (observer as DorvitecWebViewExFragment).syncMqttConnected(message.state, false)
                    }
                }
            }
        }
    }
}
