package app.notification

import api.ApiClient
import app.api.data.ServerApi
import app.config.DebugFlags
import app.toast2.Toast
import kotlin.coroutines.cancellation.CancellationException

/**
 * Deletes one notification, or the whole set the endpoint covers when no id is given.
 */
class DeleteNotificationAction(
    private val callback: (Boolean) -> Unit, // 删除的回调
    private val notificationId: Long?
) {
    /**
     * callback gets true only if the request returns without throwing; any other Throwable shows a toast
     * and gives false, while cancellation is rethrown.
     */
    suspend fun delete() {
        try {
            if (notificationId != null) {
                ApiClient.request(
                    ServerApi.instance,
                    "app/notification/delete",
                    hashMapOf("notificationId" to notificationId)
                )
            } else {
                // 没有指定通知时不传参数
                ApiClient.request(ServerApi.instance, "app/notification/delete")
            }
            callback(true)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                throwable.printStackTrace()
            }
            Toast.showTextToast(throwable.message)
            callback(false)
        }
    }
}
