package mirera

import app.mirera.ProbeMessageListener
import app.mirera.ProbeStateObserver

/**
 * The observers and the MQTT listener that MainFragment registers once: device reports (type 0),
 * the MQTT connection state (type 1), and probe messages.
 */
object DeviceMessageCenter {

    @JvmField
    var registered = false

    @JvmField
    val stateObserver = ProbeStateObserver(0)

    @JvmField
    val connectionObserver = ProbeStateObserver(1)

    @JvmField
    val messageCallback = ProbeMessageListener()
}
