/*
 * A caller sets onLocaleChanged and registers the receiver for the locale-change broadcast.
 */
package locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Runs onLocaleChanged when the system language changes (Intent.ACTION_LOCALE_CHANGED).
 */
class LocaleChangeReceiver : BroadcastReceiver() {
    var onLocaleChanged: (() -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action, and a null callback, do nothing.
        if (intent?.action == Intent.ACTION_LOCALE_CHANGED) onLocaleChanged?.invoke()
    }
}
