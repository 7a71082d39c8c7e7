/*
 * Logs the user out on the server and, when the reply is a success, locally as well. The request
 * runs under runCatching, so any failure turns into a null response. The second launch always
 * clears the fragment's status views, then stops unless the reply is a successful bean. After a
 * success the session is ended, the click is tracked, the shared pendingCallback receives the
 * argument and the activities are finished.
 */
package app.ui.callbacks2

import app.time.trackClick
import app.api.data.ServerApi
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.toast2.Toast
import api.ApiClient
import com.dorvitec.module.android.utils.NoNetworkException
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import utils.AndroidUtils

class LogoutAction(
    private val fragment: FlowItemListFragment,
    private val argument: String
) : suspend (CoroutineScope) -> Unit {

    /** The form a deferred action builds it in; [continuation] is not used (the launch supplies one). */
    constructor(fragment: FlowItemListFragment, argument: String, continuation: Continuation<*>?) : this(fragment, argument)

    override suspend fun invoke(scope: CoroutineScope) {
        val response = runCatching {
            ApiClient.request(ServerApi, "app/account/logout")
        }.onFailure { error ->
            if (DebugFlags.verbose || DebugFlags.debug) {
                error.printStackTrace()
            }
            // Only these three error types show their message as a toast; any other failure is
            // silent apart from the debug stack trace.
            if (error is DorvitecApiError || error is DorvitecTokenExpiredException || error is NoNetworkException) {
                CoroutineLauncher.launch(scope) {
                    Toast.showTextToast(error.message)
                }
            }
        }.getOrNull()

        CoroutineLauncher.launch(scope) {
            fragment.clearStatusViews()
            // Local logout, tracking and the callback run only when the server answers with a
            // successful DorvitecApiBean.
            if (response !is DorvitecApiBean || !response.isSuccess()) {
                return@launch
            }

            UserSessionManager.logout()
            // Tracking is skipped when the fragment has no context, as when it is no longer
            // attached.
            fragment.getContext()?.let { context ->
                context.trackClick("settings_switchregion", "issignin" to true)
            }
            FlowItemListFragment.pendingCallback?.invoke(argument)
            AndroidUtils.finishActivitiesOfClasses(FlowItemListFragment::class.java)
        }
    }
}
