package logging

import android.util.Log

/**
 * Log lines at an android.util.Log priority, under the caller's tag (the app's when null), marked
 * with the part they come from when one is given.
 */
object Logger {
    private const val TAG = "dorvitec_app"

    @JvmStatic
    fun log(priority: Int, message: String, tag: String?, source: String?) {
        Log.println(priority, tag ?: TAG, if (source.isNullOrEmpty()) message else "$source: $message")
    }

    @JvmStatic
    fun logDebug(priority: Int, message: String, tag: String?, source: String?) = log(priority, message, tag, source)
}
