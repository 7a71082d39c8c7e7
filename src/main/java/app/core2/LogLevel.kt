package app.core2

import android.util.Log

/** Level of a line handed to [LogDispatcher], with the android.util.Log priority it maps to. */
enum class LogLevel(val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR),
    EXCEPTION(Log.ERROR)
}
