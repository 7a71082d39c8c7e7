/*
 * Removes one history entry. It first posts the position as a success to the view model's cache
 * state, and only then, if the cook UUID is present and not blank, sends the delete request to the
 * server.
 */
package app.selterex

import api.ApiClient
import app.api.data.ServerApi
import state.cache.LiveDataUtils
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import livedata.CacheState
import kotlin.coroutines.cancellation.CancellationException

suspend fun deleteHistoryCoroutine(viewModel: TaskDispatcher, position: Int, cookUuid: String?) {
    try {
        // This runs before the UUID checks, so the local state is updated even when no request is
        // sent; if the value is not a CacheState, the failed cast is caught below and only logged.
        LiveDataUtils.postSuccess(viewModel.lazyDelegate.value as CacheState, position)
        val uuid = cookUuid ?: return
        if (uuid.isBlank()) {
            return
        }
        ApiClient.request(ServerApi, "app/history/delete", hashMapOf("cookUuid" to uuid))
    } catch (e: Exception) {
        // Cancellation is rethrown so the launching scope can still stop. Other failures are
        // printed, and only token-expiry and API errors reach the user as a toast.
        if (e is CancellationException) throw e
        e.printStackTrace()
        if (e is DorvitecTokenExpiredException || e is DorvitecApiError) {
            Toast.showTextToast(e.message)
        }
    }
}
