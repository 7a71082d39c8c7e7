/*
 * Adapts an OkHttp callback to a ResolvableFuture and holds shared helpers for the startup work
 * queue. The two callbacks complete the future held in target, one with the response and the other
 * with the exception. createChannel registers each notification channel only once per id, with a
 * name, importance-based vibration and lights, and a bundled sound for four ids. runWorks executes
 * a list of works in turn inside a coroutine, delaying each one as its predecessor's result
 * allows. It then drops one-shot works from the shared pendingWorks set.
 */
package app.main

import app.time.logDebug
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.fragment.app.Fragment
import app.config.AppGlobals
import app.device2.NotificationHelper
import androidx.concurrent.futures.ResolvableFuture
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.dorvitec.dorvitec.R
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.delay

/**
 * For the HTTP callbacks, target must be a ResolvableFuture. The Fragment constructor serves the
 * other uses.
 */
class ImagePlane(val target: Any) : Callback {

    constructor(frg: Fragment) : this(frg as Any)

    override fun onFailure(call: Call, exception: IOException) {
        val request = target as ResolvableFuture<Response?>
        // Only the first outcome completes the request. A later callback is dropped.
        request.setException(Objects.requireNonNull(exception))
    }

    override fun onResponse(call: Call, response: Response) {
        val request = target as ResolvableFuture<Response?>
        request.set(response)
    }

    companion object {
        /**
         * Shared set that runWorks removes coldOnce works from; while it is null, nothing is
         * removed.
         */
        @JvmField
        var pendingWorks: CopyOnWriteArraySet<Work>? = null

        @JvmStatic
        fun createChannel(t: ImagePlane, jobId: String) {
            val context = AppGlobals.getApplication()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An existing channel is left as it is, so the name, sound and importance set on first
            // creation are kept.
            if (notificationManager.getNotificationChannel(jobId) != null) {
                logDebug("create notifi channel $jobId exist.")
                return
            }
            // Unknown ids get an empty name and, below, no custom sound.
            val name = when (jobId) {
                "channel_general" -> AppGlobals.getApplication().getString(R.string.noti_channel_general_name)
                "channel_remove" -> AppGlobals.getApplication().getString(R.string.noti_channel_remove_name)
                "firebase_notification_channel_id" -> AppGlobals.getApplication().getString(R.string.noti_channel_default_name)
                "channel_warning" -> AppGlobals.getApplication().getString(R.string.noti_channel_warning_name)
                "channel_ready" -> AppGlobals.getApplication().getString(R.string.noti_channel_ready_name)
                else -> ""
            }
            // The Firebase channel has no bundled sound, so its soundRes of 0 skips setSound.
            val soundRes = when (jobId) {
                "channel_general" -> R.raw.general
                "channel_remove" -> R.raw.remove
                "channel_warning" -> R.raw.warning
                "channel_ready" -> R.raw.ready
                else -> 0
            }
            val priority = NotificationHelper.getChannelPriority(jobId)
            val channel = NotificationChannel(jobId, name, priority)
            channel.setShowBadge(false)
            // Vibration and lights are turned on only above importance 3, that is, for
            // IMPORTANCE_HIGH (4) or IMPORTANCE_MAX (5).
            channel.enableVibration(priority > 3)
            channel.enableLights(priority > 3)
            if (soundRes > 0) {
                // Builds an android.resource URI from the package name and the raw resource id, so
                // the system can play the bundled sound.
                val uri =
                    Uri.parse("android.resource://" + context.packageName + "/" + soundRes)
                val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                channel.setSound(uri, audioAttributes)
            }
            notificationManager.createNotificationChannel(channel)
            logDebug("create new notifi channel $jobId!")
        }

        @JvmStatic
        suspend fun runWorks(t: ImagePlane, works: ArrayList<Work>) {
            // A work is delayed only for the first one or when the previous work returned true
            var result: Boolean? = null
            // Example: if A has a delay of 100 and returns false, B with a delay of 50 runs at
            // once; had A returned true or null, B would wait 50 ms.
            for (work in works) {
                if (result == null || result == true) {
                    delay(work.delayTs)
                }
                // The block must return a Boolean or null; any other value makes this cast throw
                // and stops the remaining works.
                result = work.block() as Boolean?
                if (work.coldOnce) {
                    // Removal happens only after the block has returned, so a work whose block
                    // throws stays in pendingWorks.
                    pendingWorks?.remove(work)
                }
            }
        }
    }
}
