package app.media

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.config.AppGlobals

/**
 * Posts the app's own progress notifications (the APK download's, see app.update.DownloadApkAction)
 * on a channel it creates first.
 */
class MediaDataSourceFactory {
    /**
     * Posts notification [id] on [channelId] (created with [importance] and handed to
     * [channelConfig] first); [builderConfig] fills in the rest, such as its title and progress.
     */
    fun showNotification(
        id: Int,
        channelId: String,
        smallIcon: Int,
        title: String?,
        importance: Int,
        autoCancel: Boolean,
        activityClass: Class<*>?,
        channelConfig: ((NotificationChannel) -> Unit)?,
        builderConfig: ((NotificationCompat.Builder) -> Unit)?,
    ) {
        val context = AppGlobals.getApplication()
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId, importance)
            channelConfig?.invoke(channel)
            manager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setAutoCancel(autoCancel)
            .setOnlyAlertOnce(true)
        if (activityClass != null) {
            val intent = Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
        }
        builderConfig?.invoke(builder)
        manager.notify(id, builder.build())
    }
}
