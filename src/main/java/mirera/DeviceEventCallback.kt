package mirera

import app.time.logDebug

/** Listens to the MQTT client's events (MqttMessageDispatcher.eventCallbacks) and logs each. */
class DeviceEventCallback : (String) -> Unit {
    override fun invoke(event: String) {
        logDebug("mqtt event $event", logTag = "DorvitecWebViewFragment")
    }
}
