/*
 * Connects the push token and push message LiveData to NotifyObserver instances, and connects the
 * two Firebase LiveData sources to the push source once. It maps sound names to channel ids and
 * priorities, which NotifyObserver uses when it shows a notification. handleDeeplink sends a
 * tapped notification's extras to one of three paths: a delayed live-activity dispatch, a
 * firmware-success toast, or deeplink navigation.
 */
package app.device2

import app.time.logDebug
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.callbacks.DispatchRunnable
import app.config.AppGlobals
import app.deeplink.DeeplinkHandler
import app.startup.FirebaseLiveDataHolder
import app.mqtt.CallbackAdapter
import app.mqtt.LiveDataObserver
import app.push.PushMessageSource
import app.toast2.Toast
import utils.AndroidUtils
import com.dorvitec.R

object NotificationHelper {
    var initialized = false
    val liveDataSource = PushMessageSource.instance
    val messageHandler = NotifyIdAllocator()
    val notificationManager by lazy { NotificationManagerCompat.from(AppGlobals.getApplication()) }

    /**
     * init() also runs when the object is first loaded. The initialized flag stops a later
     * explicit call from adding a second set of forever-observers, which are never removed here.
     */
    init {
        init()
    }

    fun init() {
        if (initialized) return
        initialized = true
        // Kind 0 makes the observer treat values as push tokens, and kind 1 makes it treat them as
        // push messages.
        val source = liveDataSource
        // Observe push token and push message LiveData
        ((source.tokenLiveDataLazy as Lazy<*>).value as MutableLiveData<Any?>)
            .observeForever(NotifyObserver(this, 0))
        ((source.messageLiveDataLazy as Lazy<*>).value as MutableLiveData<Any?>)
            .observeForever(NotifyObserver(this, 1))

        // Hook up Firebase LiveData only once
        if (!PushMessageSource.firebaseInitialized) {
            // The flag lives on PushMessageSource and is set before the observers are attached, so
            // the Firebase sources are connected only once.
            PushMessageSource.firebaseInitialized = true
            logDebug("firebase message push init")
            ((FirebaseLiveDataHolder.lazyDefaultFactory.value) as MutableLiveData<Any?>)
                .observeForever(LiveDataObserver(13, CallbackAdapter(source, 2)))
            ((FirebaseLiveDataHolder.lazyAlternateFactory.value) as MutableLiveData<Any?>)
                .observeForever(LiveDataObserver(13, CallbackAdapter(source, 3)))
        }
    }

    /** Map a sound name to its notification channel id. */
    fun getChannelIdFor(sound: String?): String = when {
        // The checks run in order, so a name containing both "warning" and "ready" gets
        // channel_warning. A null name maps to channel_ready, and an unmatched name falls back to
        // the Firebase channel id.
        sound == null -> "channel_ready"
        sound.contains("general") -> "channel_general"
        sound.contains("warning") -> "channel_warning"
        sound.contains("remove") -> "channel_remove"
        sound.contains("ready") || sound.contains("complete") -> "channel_ready"
        else -> "firebase_notification_channel_id"
    }

    /**
     * channel_warning gets the highest value, channel_remove the next, and every other id shares
     * the lowest.
     */
    fun getChannelPriority(id: String): Int = when (id) {
        "channel_warning" -> 5
        "channel_remove" -> 4
        else -> 3
    }

    /**
     * Handle a notification tap: live-activity payloads, the firmware
     * upgrade toast, or deeplink navigation.
     */
    fun handleDeeplink(
        host: Activity?,
        bundle: Bundle?
    ) {
        // Live-activity extras are sent to the main handler after one second, and the other cases
        // are not checked.
        if (bundle != null && bundle.containsKey("live-activity")) {
            AppGlobals.mainHandler.postDelayed(
                DispatchRunnable(22, host, bundle), 1000L
            )
            return
        }
        if ("device-upgrade-suc" == bundle?.getString("messageType")) {
            Toast.showResIdToast(R.string.device_fota_success_tip)
            return
        }
        val deeplinkUrl = bundle?.getString("deeplink")
        if (!deeplinkUrl.isNullOrBlank()) {
            // The device id is added with "&id=", so the deeplink must already carry a query
            // string. A missing deviceId becomes the text "null". After navigation, notification
            // id 2000 with a null tag is cancelled. A blank deeplink does nothing.
            val uri = Uri.parse(deeplinkUrl + "&id=" + bundle!!.getString("deviceId"))
            val type = uri.getQueryParameter("type")
            DeeplinkHandler.handle(host, type, uri, null)
            notificationManager.cancel(null, 2000)
        }
    }
}
