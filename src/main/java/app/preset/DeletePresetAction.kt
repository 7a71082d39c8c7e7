/*
 * Deletes a preset on the server, then posts its list position to the view model's lazyValue live
 * data.
 */
package app.preset

import app.api.data.ServerApi
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import state.cache.LiveDataUtils

suspend fun deletePreset(presetId: String, viewModel: RangeLoader, position: Int) {

    try {
        ApiClient.request(ServerApi, "app/preset/delete", hashMapOf("presetId" to presetId))
    } catch (e: Exception) {
        // Any other failure returns before the live data update, so the position is never posted.
        when {
            // this error code still removes the item locally
            e is DorvitecApiError && e.apiCode == "220201" -> {
            }
            else -> return
        }
    }

    try {
        LiveDataUtils.updateValue(viewModel.lazyValue.value as MutableLiveData<Int>, position)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
