/*
 * Flips this view's favorite state optimistically. It then asks the server to create or delete the
 * favorite for recipeId, depending on the previous state. On success it notifies
 * onFavoriteListener and posts the (recipeId, liked) pair to H5ConfigProviders.notifier. On an
 * unsuccessful response or any non-cancellation error, it restores the previous state and shows a
 * toast.
 */
package app.webview

import app.time.logDebug
import api.ApiClient
import app.api.data.ServerApi
import app.config.DebugFlags
import appdata.H5ConfigProviders
import app.toast2.Toast
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.ui.view.FavoritesImageView

internal suspend fun FavoritesImageView.toggleFavoriteCoroutine(recipeId: String) {
    kotlin.run {
        // 乐观更新UI
        val previousState = liked
        val newState = !previousState
        updateFavoriteState(recipeId, newState)

        var success = false
        try {
            // A response that isn't a DorvitecApiBean throws in the cast and is handled as a
            // failure.
            val bean = (if (previousState) ApiClient.request(
                ServerApi, "app/favorite/delete", hashMapOf("recipeId" to recipeId)
            ) else ApiClient.request(
                ServerApi, "app/favorite/create", hashMapOf("recipeId" to recipeId)
            )) as DorvitecApiBean
            success = bean.isSuccess()

            // Listener and event bus receive liked only when the server reports success.
            if (success) onFavoriteListener?.invoke(liked)

            logDebug("favourite: pair $recipeId ${liked}")
            if (success) H5ConfigProviders.notifier.postOrDispatch(Pair(recipeId, liked))
        } catch (th: Throwable) {
            // Cancellation is rethrown, so the coroutine stops without the rollback or the toast
            // running.
            if (th is kotlin.coroutines.cancellation.CancellationException) throw th
            // Other errors are swallowed and printed only under the debug flags; the rollback below
            // restores the UI.
            if (DebugFlags.debug || DebugFlags.logErrors) th.printStackTrace()
        }

        if (!success) {
            // 失败回滚UI
            updateFavoriteState(recipeId, previousState)
            Toast.showResIdToast(2131886559)
        }
    }
}
