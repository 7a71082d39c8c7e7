/*
 * Runnable whose constructor picks one of two jobs: kind 1 dismisses a toast for an activity, and
 * kind 2 pushes cached MQTT messages into a web view fragment. The kind-2 job copies the
 * dispatcher cache while holding the cache map's lock. It parses each string message into its
 * cmdType and JSON. It attaches the matching status report to each bound device in device-list
 * messages and writes the changed list back into the cache. After leaving the lock, it sends
 * either every cached message or only the status reports plus the current connection state.
 */
package app.device.h5

import android.app.Activity
import app.device4.UiActionHandler
import app.mirera.MqttMessageDispatcher
import app.holder.WifiSortComparator
import logging.Logger
import app.mqtt.AppLogger
import app.toast.GlobalToast
import com.dorvitec.api.bean.mqtt.IntMessageTimeBean
import com.dorvitec.api.bean.mqtt.MessageTimeBean
import com.dorvitec.api.bean.mqtt.StringMessageTimeBean
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Runnable that performs one of two actions (kind 0, a WorkManager copy, is in
 * StatusReportTaskCopies); the constructor used sets kind, and run() casts
 * target and payload back to that constructor's types.
 */
class StatusReportTask : Runnable {
    /**
     * For kind 1, this is passed on to dismissToast. For kind 2, true means every cached message
     * is replayed, not just the status reports.
     */
    val force: Boolean
    val kind: Int
    val payload: Any
    val target: Any

    /**
     * Kind 2. The payload's element is ORed with force to choose a full replay.
     */
    constructor(target: DevicesH5RealFragment, force: Boolean, payload: Ref.BooleanRef) {
        this.kind = 2
        this.target = target
        this.force = force
        this.payload = payload
    }

    /**
     * Kind 1. The activity travels in payload and is cast back to Activity in run.
     */
    constructor(target: GlobalToast, payload: Activity, force: Boolean) {
        this.kind = 1
        this.target = target
        this.payload = payload
        this.force = force
    }

    override fun run() {
        when (this.kind) {
            1 -> {
                (this.target as GlobalToast).dismissToast(this.payload as Activity, this.force)
            }
            else -> {
                // Replays the cached MQTT messages to the H5 page. Before that, each bound device
                // in a device list message gets its latest status report attached.
                val tag = this.target
                val notifyAll = this.force
                val tag2 = this.payload
                // Example: element false and force false gives false, so only status reports and
                // the connection status are sent.
                val isEmpty = (tag2 as Ref.BooleanRef).element || notifyAll
                // The ObjectRef lets the filtered list built inside the synchronized block be read
                // after the block ends.
                val syncTopic = Ref.ObjectRef<List<Triple<String?, JSONObject?, MessageTimeBean>>>()
                val reducer = MqttMessageDispatcher.cacheMap
                val list: MutableList<MessageTimeBean>
                // Copying, parsing and rewriting happen while holding the cache map's monitor, so
                // other code that synchronizes on the same map must wait.
                synchronized(reducer) {
                    list = reducer.values.toMutableList()
                    // Sorting only matters when there are at least two entries, and the sorted
                    // order is also the order of replay.
                    if (list.size > 1) {
                        list.sortWith(WifiSortComparator(13))
                    }
                    val arrayList = ArrayList<Triple<String?, JSONObject?, MessageTimeBean>>(list.size)
                    for (tmp in list) {
                        arrayList.add(
                            when (tmp) {
                                is IntMessageTimeBean -> {
                                    // Int messages carry no JSON. Their cmdType stays null, so
                                    // they never match a status report or a device list.
                                    Triple<String?, JSONObject?, MessageTimeBean>(null, null, tmp)
                                }
                                else -> {
                                    // Every non-Int bean is cast to StringMessageTimeBean. A msg
                                    // that is not valid JSON makes the JSONObject constructor
                                    // throw.
                                    val tmpObj = JSONObject((tmp as StringMessageTimeBean).msg)
                                    Triple(tmpObj.optString("cmdType"), tmpObj, tmp)
                                }
                            }
                        )
                    }
                    // Keeps the triples whose cmdType contains "status:report", for example
                    // "X1:status:report".
                    syncTopic.element = arrayList.mapNotNull { if (it.first?.contains("status:report") == true) it else null }
                    for (triple in arrayList) {
                        if (triple.first == "user:device:list") {
                            val jSONObject = triple.second
                            val optJSONObject = jSONObject?.optJSONObject("cmdData")
                            // If a device-list message has no cmdData.devices, run returns while
                            // still inside the lock. Nothing is sent, and any later device lists
                            // are left unprocessed.
                            val optJSONArray = optJSONObject?.optJSONArray("devices") ?: return
                            val length = optJSONArray.length()
                            var i = 0
                            var i2 = 0
                            while (i < length) {
                                val jSONObject2 = optJSONArray.getJSONObject(i)
                                val optString = jSONObject2.optString("deviceId")
                                val optString2 = jSONObject2.optString("deviceModel")
                                val optString3 = jSONObject2.optString("bindStatus")
                                // Only entries with a non-empty deviceId, a non-empty deviceModel
                                // and bindStatus exactly "bind" are matched.
                                if (optString.isNotEmpty() && optString2.isNotEmpty() && optString3 == "bind") {
                                    val syncTopic2 = syncTopic.element!!.firstOrNull { t2 ->
                                        val optString4 = t2.second?.optString("cmdType")
                                        val optString5 = t2.second?.optString("deviceId")
                                        // Example: model "X1" with id "42" matches cmdType
                                        // "X1:status:report" whose deviceId is "42". The first
                                        // match in sorted order wins.
                                        optString2 + ":status:report" == optString4 && optString == optString5
                                    }
                                    if (syncTopic2 != null) {
                                        val syncTopic3 = syncTopic2.second
                                        val optJSONObject2 = syncTopic3?.optJSONObject("cmdData")
                                        val optJSONArray2 = optJSONObject2?.optJSONArray("probes")
                                        if (optJSONArray2 != null) {
                                            // Each probe object of the matched report is passed to
                                            // the handler built with this device's id.
                                            val block = UiActionHandler(optString, 12)
                                            val lengths = optJSONArray2.length()
                                            for (i3 in 0 until lengths) {
                                                block.invoke(optJSONArray2.getJSONObject(i3))
                                            }
                                        }
                                        Logger.logDebug(4, "Reducer : adjust lastStatusCmd $syncTopic3", "DorvitecWebViewFragment", null)
                                        // The device entry belongs to triple.second, so this put
                                        // changes the parsed device-list JSON in place.
                                        jSONObject2.put("lastStatusCmd", syncTopic3)
                                        // Marks that at least one device entry was changed, so the
                                        // message needs to be written back.
                                        i2 = 1
                                    }
                                }
                                i++
                            }
                            if (i2 != 0) {
                                // Store the adjusted device list back into the cached message
                                val bean = triple.third as StringMessageTimeBean
                                // Writes the changed list back into the cached bean, so this
                                // replay and later ones send the device list with lastStatusCmd
                                // attached.
                                bean.msg = (triple.second as JSONObject).toString()
                            }
                        }
                    }
                }
                // Full replay in sorted order: string messages go through syncMqttTopic and int
                // messages through syncMqttConnected.
                if (isEmpty) {
                    for (cursor in list) {
                        when (cursor) {
                            is StringMessageTimeBean -> {
                                (tag as DorvitecWebViewExFragment).syncMqttTopic(cursor.msg, true)
                            }
                            is IntMessageTimeBean -> {
                                (tag as DorvitecWebViewExFragment).syncMqttConnected(cursor.msg, true)
                            }
                        }
                    }
                    return
                }
                // Partial replay: only status reports are sent, then the current mqttStatus value,
                // which is cast to Number before being sent.
                for (triple2 in syncTopic.element!!) {
                    val messageTimeBean = triple2.third
                    if (messageTimeBean is StringMessageTimeBean) {
                        (tag as DorvitecWebViewExFragment).syncMqttTopic(messageTimeBean.msg, true)
                    }
                }
                (tag as DorvitecWebViewExFragment).syncMqttConnected((AppLogger.mqttStatus.value as Number).toInt(), true)
            }
        }
    }
}
