/*
 * Supplies list and map factories and a teardown action for the MQTT state kept in AppLogger.
 * DESTROY_ACTION drops the client, logs, publishes -1 as the temperature and purges cached
 * messages tagged "mqttTopic". MODEL_MAP_FACTORY rebuilds the model limit table and its two
 * strings on every call.
 */
package app.mqtt

import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.mirera.MqttMessageDispatcher
import app.log.DebugLogger
import app.time.logDebug
import java.util.concurrent.CopyOnWriteArrayList
import state.cache.LiveDataUtils

val EMPTY_LIST_FACTORY: () -> CopyOnWriteArrayList<Function1<String, Unit>> = { CopyOnWriteArrayList() }

val DESTROY_ACTION: () -> Unit = {
        AppLogger.client = null
        var message = ""
        if (DebugFlags.debugEnabled || DebugFlags.logEnabled) {
            // With both flags off, message stays empty and the dispatcher still gets a DEBUG call
            // with that empty string.
            message = "sample_app self dead"
            DebugLogger.log("""sample_app self dead (${Thread.currentThread()})""")
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isDebug()) {
            FileLog.write("""sample_app self dead (${Thread.currentThread()})""")
        }
        LiveDataUtils.updateValue(AppLogger.temperatureLive, -1)

        for (mqttListener in AppLogger.listeners.value) {
            //clear cache
            logDebug("clear cache when mqttDestroy", logTag = "DorvitecWebViewFragment")
            // The purge runs once per listener, so with no listeners nothing is removed and later
            // passes find nothing left. Removing through the iterator inside the lock keeps
            // removal from interleaving with other code synchronized on cacheMap.
            synchronized(MqttMessageDispatcher.cacheMap) {
                val it = MqttMessageDispatcher.cacheMap.entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    if (entry.value.tag == "mqttTopic")
                        it.remove()
                }
            }
        }
    }

val SECOND_EMPTY_LIST_FACTORY: () -> CopyOnWriteArrayList<Function1<Any?, Unit>> = { CopyOnWriteArrayList() }

/**
 * Each model group has two entries with the same model names and opposite flags, so a lookup needs
 * both. For example, WT01 with false gives limits 105 and 350, with OFF in the other two slots.
 */
val MODEL_MAP_FACTORY: () -> HashMap<TemperatureKey, TemperatureValue> = {
        val UNDEFINED = AppGlobals.getFormattedString(app.R.string.mqtt_undefined)
        val OFF = AppGlobals.getFormattedString(2131886736)
        // Same limits per model group: flag true holds the °F values, false the °C ones
        hashMapOf(
            TemperatureKey(arrayOf("WT04", "WT05", "WT10"), true) to TemperatureValue("221", UNDEFINED, "842", UNDEFINED),
            TemperatureKey(arrayOf("WT04", "WT05", "WT10"), false) to TemperatureValue("105", OFF, "450", OFF),
            TemperatureKey(arrayOf("WT01", "WT08", "WT03"), true) to TemperatureValue("221", UNDEFINED, "662", UNDEFINED),
            TemperatureKey(arrayOf("WT01", "WT08", "WT03"), false) to TemperatureValue("105", OFF, "350", OFF),
            TemperatureKey(arrayOf("oldWT03"), true) to TemperatureValue("221", UNDEFINED, "572", UNDEFINED),
            TemperatureKey(arrayOf("oldWT03"), false) to TemperatureValue("105", OFF, "300", OFF)
        )
    }
