package app.lambda

import app.time.logDebug
import app.time.logDebugWithThread
import app.coroutine.CoroutineLauncher
import app.device2.EarlyInitTask
import app.device2.UserSessionManager
import utils.AndroidUtils

/**
 * LoginInfoLambda: receives the DictList and triggers post-dict initialization.
 *   Captures isFirstLaunch boolean.
 */
class LoginInfoLambda(private val isFirstLaunch: Boolean) : (List<Any?>?) -> Unit {
    /**
     * dictList is passed on unchanged, even when null or empty. The log reports true for both
     * cases.
     */
    override fun invoke(dictList: List<Any?>?) {
        logDebugWithThread(msg = "cachedNetWork DictList is null: ${dictList == null || dictList.isEmpty()}")

        // Touch UserSessionManager so that it is initialised
        UserSessionManager.also {
            // The task is launched on the app scope, not the caller's.
            logDebug(msg = "init LastLoginUserInfo")
        }

        // EarlyInitTask kicked off on app scope
        CoroutineLauncher.launch(AndroidUtils.getAppScope(), EarlyInitTask(true, dictList, isFirstLaunch))
    }
}
