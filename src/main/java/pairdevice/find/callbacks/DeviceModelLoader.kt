package pairdevice.find.callbacks

import app.api.data.ServerApi
import app.config.DebugFlags

class DeviceModelLoader(
    private val modelName: String,
    private val filter: DeviceModelFilter
) {
    /**
     * The two fetches run in order. A failure becomes null, which filterDevices ignores, so a
     * failed or empty second fetch keeps the first result.
     */
    suspend fun load() {
        val is0304 = modelName == "AF03_AF04"
        val appModels = try {
            ServerApi.fetchAppDeviceModels()
        } catch (err: Throwable) {
            // Without either debug flag, the error is dropped silently.
            if (DebugFlags.debugEnabled || DebugFlags.traceEnabled) {
                err.printStackTrace()
            }
            null
        }
        filter.filterDevices(modelName, is0304, appModels)
        val deviceModels = try {
            ServerApi.fetchDeviceModels(false)
        } catch (err: Throwable) {
            if (DebugFlags.debugEnabled || DebugFlags.traceEnabled) {
                err.printStackTrace()
            }
            null
        }
        filter.filterDevices(modelName, is0304, deviceModels)
    }
}
