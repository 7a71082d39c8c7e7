/*
 * Turns a probe's live cooking data into an ongoing, low-importance notification, or replays a
 * live-activity notification tap as an ordinary deep link. The caller packs the arguments into
 * first and second, and their types must match kind; a mismatch fails with a cast exception when
 * the task runs.
 */
package app.callbacks

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.config.AppGlobals
import app.device2.NotificationHelper
import app.device2.NotifyIdAllocator
import com.dorvitec.api.bean.LiveNotifyBean

/**
 * A task posted to the main handler; [kind] selects the job:
 * 21 posts, updates or (on event "end") cancels a probe's live notification under the id that
 * [NotifyIdAllocator] keeps for it; 22 handles a live-activity notification tap once the screen
 * is up, as a plain notification tap.
 */
class DispatchRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            21 -> showLiveNotification(first as LiveNotifyBean, second as NotifyIdAllocator)
            22 -> {
                // A missing bundle ends the task; the copy leaves the caller's bundle untouched
                // while the marker key is removed.
                val bundle = Bundle(second as Bundle? ?: return)
                bundle.remove("live-activity")
                NotificationHelper.handleDeeplink(first as? Activity, bundle)
            }
        }
    }

    private fun showLiveNotification(bean: LiveNotifyBean, allocator: NotifyIdAllocator) {
        val context = AppGlobals.getApplication()
        // Without an id from the allocator, nothing is posted or cancelled.
        val notifyId = allocator.allocateNotifyId(bean) ?: return
        val manager = NotificationManagerCompat.from(context)
        // The cancel comes before the permission check, so an ended cook's notification is removed
        // even when posting is no longer allowed.
        if (bean.event == "end") {
            manager.cancel(notifyId)
            return
        }
        // From API 33 posting needs the runtime permission; without it, the update is dropped
        // silently.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Example: 185, unit "F", state "cooking", 125 s gives "185°F · cooking · 2:05". Null
        // parts are left out together with their separator.
        val text = listOfNotNull(
            bean.curTemperature?.let { "$it°${bean.temperatureUnit ?: ""}" },
            bean.cookingState,
            bean.curRemainedSec?.let { "${it / 60}:${"%02d".format(it % 60)}" },
        ).joinToString(" · ")
        // Only the first post alerts, so later updates change the text quietly, and being ongoing
        // keeps it from being swiped away.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(bean.deviceModel)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build()
        manager.notify(notifyId, notification)
    }

    companion object {
        private const val CHANNEL = "channel_general"
    }
}
