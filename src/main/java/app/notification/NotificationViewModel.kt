package app.notification

import androidx.lifecycle.viewModelScope
import app.user.BaseViewModel
import kotlinx.coroutines.launch

/** The notification list's deletes, shared by the list pages of one activity. */
class NotificationViewModel : BaseViewModel() {
    /** Deletes one notification, or all of them when [notificationId] is null; [callback] gets whether it worked. */
    fun launch(notificationId: Long?, callback: (Boolean) -> Unit) {
        viewModelScope.launch { DeleteNotificationAction(callback, notificationId).delete() }
    }
}
