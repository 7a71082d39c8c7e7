package app.notify

import androidx.core.app.NotificationManagerCompat
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.config.AppGlobals

/**
 * Posts a notification on [channelId] with [title] and [text] (either may be null) at
 * NotificationCompat [priority], removed on tap when [autoCancel]. A tap opens [activityClass]
 * when one is given; [config] may set more on the builder (it runs last); [id] tells the app's
 * notifications apart (one per channel unless given).
 */
fun NotificationManagerCompat.showNotification(
    channelId: String,
    text: String?,
    title: String?,
    priority: Int,
    autoCancel: Boolean,
    activityClass: Class<*>?,
    config: ((NotificationCompat.Builder) -> Any?)? = null,
    id: Int = channelId.hashCode(),
) {
    val context = AppGlobals.getApplication()
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(context.applicationInfo.icon)
        .setContentTitle(title)
        .setContentText(text)
        .setPriority(priority)
        .setAutoCancel(autoCancel)
    if (activityClass != null) {
        val intent = Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        builder.setContentIntent(
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
    }
    config?.invoke(builder)
    notify(id, builder.build())
}
