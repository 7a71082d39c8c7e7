/*
 * Posts one low-importance progress notification under a fixed channel and id, so each call
 * replaces the one shown before, and only the first post alerts the user.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorvitec.dorvitec.R

/**
 * The notification that shows an app update's download: [total] bytes as its maximum, [current]
 * as its progress, indeterminate while the download starts or installs.
 */
class DownloadNotifier(private val context: Context) {
    val permission = "android.permission.POST_NOTIFICATIONS"

    @Suppress("MissingPermission")
    fun showProgress(total: Long, current: Long, isInstall: Boolean) {
        val manager = NotificationManagerCompat.from(context)
        // With notifications turned off, nothing is posted and no channel is created.
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating one that already exists keeps the
            // user's settings, so doing it on every update is harmless.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // When isInstall is true the bar is indeterminate, and the byte counts are not shown.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.download_config_message))
            .setOnlyAlertOnce(true)
            .setProgress(total.toInt(), current.toInt(), isInstall)
            .build()
        manager.notify(ID, notification)
    }

    companion object {
        private const val CHANNEL = "download_apk"
        private const val ID = 1
    }
}
