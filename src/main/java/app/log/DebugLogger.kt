package app.log

import android.util.Log
import log.LogAppender
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's console logger: debug lines (callers build them only while a debug flag is on), and
 * lines at a given android.util.Log priority.
 */
object DebugLogger {
    private const val TAG = "sample_app"

    @JvmStatic
    val instance get() = this

    @JvmStatic
    val logger get() = this

    /** Appenders that also get each line (BaseLibraryInit registers one). */
    @JvmField
    val appenders = CopyOnWriteArrayList<LogAppender>()

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
        appenders.forEach { it.append(Log.DEBUG, TAG, message) }
    }

    @JvmStatic
    fun log(priority: Int, message: String) {
        Log.println(priority, TAG, message)
        appenders.forEach { it.append(priority, TAG, message) }
    }

    /** A line with the caller's tag, as "tag: message". */
    @JvmStatic
    fun printLog(message: String, tag: String?) = log(if (tag == null) message else "$tag: $message")

    @JvmStatic
    fun print(message: String) = log(message)

    @JvmStatic
    fun debug(message: String) = log(message)

    @JvmStatic
    fun xLogTV(message: String) = log(message)
}
