/*
 * Watches MQTT messages while BtConnectingFragment waits for its device to be listed. On a
 * device-list message whose devices array holds the fragment's sn, it copies that entry's fields
 * into the fragment's caches. It then shows the success state and unregisters the fragment's
 * callback from AppLogger. found holds one of "true", "false" or "null", and only "true" leads to
 * any action.
 */
package rentavan

import app.time.logDebug
import androidx.lifecycle.lifecycleScope
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import app.coroutine.CoroutineLauncher
import app.mqtt.AppLogger
import app.mqtt.MqttMessageListener
import org.json.JSONObject

/**
 * MQTT device-list listener; finishes the pairing once the device being paired is listed.
 */
class DeviceListMqttListener(val fragment: BtConnectingFragment) : MqttMessageListener {

    override fun onMessage(topic: String, data: ReduceBean.CmdTypeDataBean) {
        // Once the fragment reports isOver, messages are ignored.
        if (fragment.isOver) return
        var found = "false"
        fragment.run {
            val json = data.json
            val sn = this.sn
            // The raw text is checked for the marker before any parsing, so other message types
            // are never parsed.
            if (json == null || !json.contains("user:device:list")) {
                found = "null"
            } else {
                // A missing cmdData or devices key leaves match as "false", the same as finding no
                // match.
                val cmdData = JSONObject(json).optJSONObject("cmdData")
                val devices = cmdData?.optJSONArray("devices")
                var match = "false"
                if (devices != null) {
                    var i = 0
                    while (true) {
                        if (i >= devices.length()) break
                        val item = devices.getJSONObject(i)
                        // An entry without deviceSn gives null, which never equals a non-null sn.
                        val parsedSn = if (item.has("deviceSn")) item.getString("deviceSn") else null
                        logDebug("parse mqtt sn $parsedSn findSn $sn")
                        // Only the first entry whose deviceSn equals sn is used; a missing field
                        // sets its cache to null.
                        if (sn == parsedSn) {
                            wifiNameCache = if (item.has("deviceId")) item.getString("deviceId") else null
                            deviceNameCache = if (item.has("deviceName")) item.getString("deviceName") else null
                            warrantyExtended = if (item.has("haveWarrantyReg")) item.getBoolean("haveWarrantyReg") else null
                            match = "true"
                            break
                        }
                        i++
                    }
                }
                found = match
            }
        }

        if (found == "true") {
            // Showing success and removing the callback run in the fragment's lifecycleScope.
            // Setting callback to null means a later run does not try to remove it again.
            CoroutineLauncher.launch(fragment.lifecycleScope) {
                fragment.showOverState(true, null, null)
                // Stop listening once the device has been found
                val callback = fragment.callback
                if (callback != null) {
                    AppLogger.callbacks.value.remove(callback)
                    fragment.callback = null
                }
            }
        }
    }
}
