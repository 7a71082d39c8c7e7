/*
 * Runs on a worker thread to publish an MQTT connection state and, when that state is anything
 * other than 1, prune the shared message cache. It first dispatches the state as a bean. It then
 * walks MqttMessageDispatcher.cacheMap while holding a lock on the map, parsing each cached
 * mqttTopic string message as JSON. Entries whose cmdType is user:device:list are dropped, and so
 * are entries that report a wifi connectStatus and whose key ends with their own deviceId.
 */
package app.mirera

import app.time.logDebug
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.api.bean.mqtt.StringMessageTimeBean
import org.json.JSONObject

/**
 * 分发 mqtt 连接状态，并按状态清理消息缓存
 */
class CacheClearTask(val i: Int) : Runnable {

    /**
     * 状态不为 1 时，清理缓存中的 user:device:list 消息以及 wifi 连接设备的消息
     */
    override fun run() {
        // The state is dispatched before any pruning, so listeners see it even when the cache is
        // left untouched.
        MqttMessageDispatcher.dispatch(ReduceBean.MqttConnectStateBean(i))
        if (i != 1) {
            val cacheMap = MqttMessageDispatcher.cacheMap
            // The map object itself is the lock, so iteration and removal happen as one step with
            // respect to any other code that also synchronizes on this map.
            synchronized(cacheMap) {
                val iterator = cacheMap.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val value = entry.value
                    if (value is StringMessageTimeBean && value.tag == "mqttTopic") {
                        val json = value.msg
                        val root = JSONObject(json)
                        val cmdType = if (root.has("cmdType")) {
                            root.getString("cmdType")
                        } else null
                        if (cmdType == "user:device:list") {
                            logDebug("clear user:device:list の cache", logTag = "DorvitecWebViewFragment")
                            iterator.remove()
                            // A device-list entry has already been removed, so the wifi check is
                            // skipped for it.
                            continue
                        }
                        if (root.has("deviceId") && root.has("cmdData")) {
                            val deviceId = root.getString("deviceId")
                            val cmdData = root.optJSONObject("cmdData")
                            if (cmdData != null) {
                                // 清理 wifi 设备的缓存
                                val connectStatus =
                                    if (cmdData.has("connectStatus")) {
                                        cmdData.get("connectStatus")
                                    } else null
                                if ("wifi" == connectStatus) {
                                    // The key must end with the message's own deviceId. For
                                    // example, with deviceId A1 a key ending in A1 is removed,
                                    // while a key for another device is kept.
                                    if (entry.key.endsWith(deviceId)) {
                                        logDebug("clear only wifi $deviceId の cache", logTag = "DorvitecWebViewFragment")
                                        iterator.remove()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
