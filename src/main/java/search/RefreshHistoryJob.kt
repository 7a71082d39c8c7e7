/*
 * Reloads search history into data. It marks data as loading, then posts the result of
 * loadHistory(false), or the error message if anything throws.
 */
package search

import androidx.lifecycle.MutableLiveData
import app.config.DebugFlags
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import state.cache.LiveDataUtils

suspend fun SearchHistoryViewModel.refreshHistory(data: MutableLiveData<Any>, toast: Boolean) {
    LiveDataUtils.setLoading(data)
    try {
        val newData = loadHistory(false)
        LiveDataUtils.postResult(data, newData)
    } catch (e: Throwable) {
        if (DebugFlags.enabled || DebugFlags.verbose) {
            e.printStackTrace()
        }
        val message = e.message
        // A toast is shown only when toast is true, the message lacks "Job was cancelled" and the
        // exception is not DorvitecTokenExpiredException; the error is posted regardless.
        if (message == null || !message.contains("Job was cancelled")) {
            if (e !is DorvitecTokenExpiredException && toast) {
                Toast.showTextToast(e.message)
            }
        }
        LiveDataUtils.postError(data, e.message)
    }
}
