/*
 * Narrows a model list to the wanted models. It stores the result in
 * DeviceModelResolver.deviceList and posts it to DeviceModelLoader.modelsChanged.
 */
package pairdevice.find.callbacks

import app.bluetooth.DeviceModelResolver
import app.user.BaseViewModel
import com.dorvitec.api.bean.ApiDeviceModel

class DeviceModelFilter : BaseViewModel() {
    fun filterDevices(
        modelName: String,
        is0304: Boolean,
        models: List<ApiDeviceModel>?
    ) {
        // A null or empty list returns early, which keeps the previously stored list and posts
        // nothing.
        if (models == null || !models.isNotEmpty()) {
            return
        }

        val filtered = mutableListOf<ApiDeviceModel>()
        for (model in models) {
            // With is0304 set, modelName is ignored: from AF03, AF05 and AF04, only AF03 and AF04
            // are kept.
            if (is0304) {
                if (model.deviceModel == "AF03" || model.deviceModel == "AF04") {
                    filtered.add(model)
                }
                continue
            }

            if (model.deviceModel == modelName) {
                filtered.add(model)
            }
        }
        DeviceModelResolver.deviceList = filtered
        // postValue delivers on the main thread, and if several posts come before it runs,
        // observers see only the last one.
        DeviceModelLoader.modelsChanged.postValue(filtered)
    }
}
