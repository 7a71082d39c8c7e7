package app.mqtt

import app.device2.MqttCommandMgr

/**
 * Runs on the device work thread when the overheat page asks for a new check of [deviceId]: the
 * device's stored probe stats are cleared, and the overheat pages rebuild from its next report.
 * Kind 1 drops the device's entry; any other kind keeps it with no probes.
 */
class DelayedTextTask(private val deviceId: String, private val kind: Int) : Runnable {
    override fun run() {
        MqttCommandMgr.removeProbeStats(listOf(deviceId), kind == 1)
    }
}
