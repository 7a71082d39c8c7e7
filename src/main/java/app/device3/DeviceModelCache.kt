/*
 * Keeps an in-memory lookup of device models keyed by each item's deviceModel string, filled from
 * server calls through updateModels. Lookups return null until the first non-empty update arrives.
 */
package app.device3

import android.content.res.ColorStateList
import app.api.data.ServerApi
import androidx.core.content.ContextCompat
import app.config.AppGlobals
import com.dorvitec.api.bean.ApiDeviceModel

object DeviceModelCache {
    private var modelsByName: Map<String, ApiDeviceModel> = mapOf()

    /**
     * Only indexes 2 and 3 are accepted, and each maps to a different color constant resolved
     * against the application context. Any other index throws IllegalArgumentException.
     */
    fun tabColor(index: Int): ColorStateList = when (index) {
        2 -> ColorStateList.valueOf(ContextCompat.getColor(AppGlobals.getApplication(), 2131099757))
        3 -> ColorStateList.valueOf(ContextCompat.getColor(AppGlobals.getApplication(), 2131099756))
        else -> throw IllegalArgumentException("no way")
    }

    fun findByModel(model: String?): ApiDeviceModel? {
        return if (model != null && modelsByName.containsKey(model)) {
            modelsByName[model]
        } else null
    }

    /**
     * Returns the cached entry for the first name, in list order, that is present. For example,
     * ["A","B"] with only B cached returns B's model. A null list or no match gives null.
     */
    fun findFirstModel(models: List<String>?): ApiDeviceModel? {
        if (models != null) {
            for (model in models) {
                if (modelsByName.containsKey(model)) {
                    return modelsByName[model]
                }
            }
        }
        return null
    }

    /**
     * A null or empty result keeps the previous map, so an empty fetch never clears the cache.
     * When two items share a deviceModel, the later one wins.
     */
    fun updateModels(result: List<ApiDeviceModel>?) {
        if (result != null && result.isNotEmpty()) {
             val map = hashMapOf<String, ApiDeviceModel>()
            for (item in result) {
                map[item.deviceModel] = item
            }
            modelsByName = map
        }
    }

    suspend fun fetchModels() {
        updateModels(ServerApi.instance.getDeviceModels())
    }

    suspend fun refreshModels(flag: Boolean) {
        updateModels(ServerApi.instance.queryDeviceModels(flag))
    }
}
