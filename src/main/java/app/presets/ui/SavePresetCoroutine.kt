/*
 * Saves a preset on the server and reports progress through LiveData. It posts loading first, then
 * sends the preset to the modify endpoint when it has a non-blank id and creates it otherwise. On
 * success it posts the id. On failure it posts the error message and may show a toast.
 */
package app.presets.ui

import app.api.data.ServerApi
import api.ApiClient
import state.cache.LiveDataUtils
import app.config.DebugFlags
import app.toast2.Toast
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import androidx.lifecycle.MutableLiveData

/**
 * Creates the preset, or modifies it when it already has an id, and posts the resulting id
 * or the error to [statusData].
 */
suspend fun savePresetCoroutine(statusData: MutableLiveData<Any>, showErrors: Boolean, preset: ApiPresetsBean, repository: AddPresetsViewModel) {
    LiveDataUtils.postLoading(statusData)
    try {
        // For a modify, the id already on the preset is reported, because the modify call's result
        // is not read.
        val presetId = if (!preset.presetId.isNullOrBlank()) {
            ApiClient.post(ServerApi, "app/preset/modify", preset)
            preset.presetId
        } else {
            val response = ServerApi.createPreset(preset)
            response.presetId
        }
        // A null id from the create response is posted as an empty string.
        LiveDataUtils.postSuccess(statusData, presetId ?: "")
    } catch (error: Throwable) {
        if (DebugFlags.isDebug || DebugFlags.traceEnabled) {
            error.printStackTrace()
        }
        val message = error.message
        // No toast appears for cancellation messages, for expired-token errors, or when the caller
        // passes showErrors false. The error is posted either way.
        if ((message == null || !message.contains("Job was cancelled")) && error !is DorvitecTokenExpiredException && showErrors) {
            Toast.showTextToast(error.message)
        }
        LiveDataUtils.postError(statusData, error.message, null)
    }
}
