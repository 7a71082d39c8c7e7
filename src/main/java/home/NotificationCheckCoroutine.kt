/*
 * Asks the server whether new notifications exist and posts the answer to homeNotice; any
 * throwable is caught and only printed in debug or verbose mode.
 */
package home

import app.api.data.ServerApi
import app.config.DebugFlags
import state.cache.LiveDataUtils

class NotificationCheckCoroutine(val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        try {
            val result = ServerApi.fetchHasNew()
            LiveDataUtils.setLiveValue(viewModel.homeNotice, result)
        } catch (e: Throwable) {
            if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) {
                e.printStackTrace()
            }
        }
    }
}
