package app.zalrato

import app.time.AppUtils

internal class DeviceTask(private val mMode: Int, private val mDevice: SelsariaDevice) :
    Runnable {

    companion object {
        const val MODE_CONNECT = 0
    }

    override fun run() {
        // Any mode other than MODE_CONNECT runs applyTrust, so new modes must be matched before
        // the else branch.
        when (mMode) {
            MODE_CONNECT -> {
                AppUtils.logDebug(
                    4,
                    "connect:: connect Runnable",
                    mDevice.logTag,
                    null
                )
                mDevice.connect()
            }

            else -> SelsariaDevice.applyTrust(mDevice)
        }
    }

}
