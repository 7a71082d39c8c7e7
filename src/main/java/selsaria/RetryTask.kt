package selsaria

import app.zalrato.SelsariaDevice

/**
 * A delayed step of a Selsaria device's link: kind 0 reconnects after a disconnect (the device's
 * retryTask), kind 1 asks for trust once the security handshake succeeded in direct mode.
 */
class RetryTask(private val device: SelsariaDevice, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> if (!device.connected && device.closeCount <= 0) device.connect()
            else -> if (!device.trusted) SelsariaDevice.applyTrust(device)
        }
    }
}
