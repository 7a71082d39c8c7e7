/*
 * Suspends for 200 ms, then reloads notification settings through ViewModelHolder.FACTORY.
 */
package app.device2

import app.notification.ViewModelHolder

class DelayedRefreshTask {
    suspend fun run() {
        kotlinx.coroutines.delay(200)
        ViewModelHolder.FACTORY.loadNotificationSettings()
    }
}
