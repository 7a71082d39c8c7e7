/*
 * Loads device models from the server into deviceModels. It then stores the first entry whose
 * deviceModel equals modelName in DeviceModelResolver and returns.
 */
package app.devices

import app.api.data.ServerApi
import app.bluetooth.DeviceModelResolver
import app.config.DebugFlags

@Suppress("BlockingMethodInNonBlockingContext")
suspend fun FindDevicesViewModel.loadDeviceModels(modelName: String) {

    runCatching {
        ServerApi.getDeviceModels(false)
    }.run {
        // printStackTrace returns Unit, which let maps to null, so a failed request always leaves
        // deviceModels null.
        deviceModels = getOrNull() ?: (exceptionOrNull()?.takeIf { DebugFlags.isDebug || DebugFlags.showLog }?.printStackTrace()
            ?.let { null })
    }

    deviceModels?.forEach { apiDeviceModel ->
        apiDeviceModel.deviceModel?.let { deviceModel ->
            if (deviceModel == modelName) {
                DeviceModelResolver.deviceModel = apiDeviceModel
                // If nothing matches, DeviceModelResolver.deviceModel is left unchanged.
                return
            }
        }
    }
}
