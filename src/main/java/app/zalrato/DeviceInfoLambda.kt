/*
 * Runs one device-related action chosen by a mode fixed at construction and returns the result as
 * Any?, so callers must cast it. The modes give an identity hash for log tagging, a Boolean check
 * of the phone's manufacturer and model, a hex-suffixed name, or removal of the device from the
 * manager's address map.
 */
package app.zalrato

import app.time.logDebug
import android.os.Build
import app.config.DebugFlags

internal class DeviceInfoLambda(private val mMode: Int, private val mDevice: SelsariaDevice) :
    () -> Any? {

    companion object {
        const val MODE_LOG_TAG = 0
        const val MODE_NOT_SUPPORT_CATCH_ERROR = 1
        const val MODE_INIT = 2
        const val MODE_REMOVE_DEVICE = 3
    }

    override fun invoke(): Any? {
        val device = mDevice
        when (mMode) {
            // Uses the identity hash, so the result does not depend on any hashCode override.
            MODE_LOG_TAG -> return System.identityHashCode(device)
            MODE_NOT_SUPPORT_CATCH_ERROR -> {
                val manufacturer = Build.MANUFACTURER.lowercase()
                val model = Build.MODEL.lowercase()
                logDebug("isNotSupportCatchError " + manufacturer + " " + model, mDevice.logTag)
                val isSamsung =
                    manufacturer == "samsung" || model.contains("samsung") || model.contains(
                        "galaxy"
                    )
                var isHuawei =
                    manufacturer == "huawei" || manufacturer == "honor" || model.contains("huawei") || model.contains(
                        "honor"
                    ) || model.contains("oce")
                // The reflective lookup runs only if name matching failed. If the class or field
                // is missing, or its value is not "HUAWEI", the result is false.
                if (!isHuawei) {
                    isHuawei = try {
                        Class.forName("com.huawei.android.os.BuildEx").getField("MANUFACTURER")
                            .get(null)?.equals("HUAWEI")
                    } catch (e: Throwable) {
                        if (DebugFlags.DEBUG || DebugFlags.isPrintStackTrace) e.printStackTrace()
                        null
                    } ?: false
                }

                return isSamsung || isHuawei
            }

            // lazyInit.value must be a Number or the cast throws; for example 255 gives
            // "SelsariaDevice_ff".
            MODE_INIT -> return "SelsariaDevice_${Integer.toHexString((device.lazyInit.value as Number).toInt())}"
            else -> {
                // Every mode other than 0 to 2 takes this branch and returns Unit, not only
                // MODE_REMOVE_DEVICE.
                SelsariaDeviceManager.devicesByAddress.remove(device.address)
                return Unit
            }
        }
    }

}
