/*
 * A Runnable that connects the device when its mode is MODE_CONNECT. For any other mode value, it
 * passes the device to SelsariaDevice.applyTrust.
 */
package app.zalrato

import app.time.logDebug


internal class DeviceTask(private val mMode: Int, private val mDevice: SelsariaDevice) :
    Runnable {

    companion object {
        const val MODE_CONNECT = 0
    }

    override fun run() {
        when (mMode) {
            MODE_CONNECT -> {
                logDebug("connect:: connect Runnable", mDevice.logTag)
                mDevice.connect()
            }

            else -> SelsariaDevice.applyTrust(mDevice)
        }
    }

}
