package app.device2

import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the app dictionary (online, else the stored list, else the cache endpoint) and hands it
 * to [block], on the dispatcher it is launched on.
 */
class AfterOnMainTask(private val block: (List<Any?>?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(UserSessionManager.updateAppDictAsync())
    }
}
