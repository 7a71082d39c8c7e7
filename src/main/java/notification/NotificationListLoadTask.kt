package notification

import com.dorvitec.ui.module.setting.NotificationListFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the notification list from its first page and brings the menu and the empty view in
 * line with what is shown. [continuation] is the slot of a coroutine body's continuation; callers
 * pass null.
 */
class NotificationListLoadTask(
    private val fragment: NotificationListFragment,
    @Suppress("unused") private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pageMgr.refresher.autoRefresh(true)
        fragment.refreshState()
    }
}
