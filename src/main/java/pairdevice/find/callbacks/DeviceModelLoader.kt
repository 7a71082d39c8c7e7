package pairdevice.find.callbacks

import app.api.data.ServerApi
import androidx.lifecycle.MutableLiveData
import app.bluetooth.DeviceModelResolver
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiDeviceModel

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

    companion object {
        /** The models the last load kept (DeviceModelFilter stores them in DeviceModelResolver). */
        val models: List<ApiDeviceModel>? get() = DeviceModelResolver.deviceList

        /** Takes each list of models a load keeps, as DeviceModelFilter stores it. */
        val modelsChanged = MutableLiveData<List<ApiDeviceModel>?>()

        /** The model a scanned device's name tells, or [defModel]. */
        fun modelOf(name: String?, defModel: String): String = DeviceModelResolver.resolveModel(name, defModel)
    }
}
