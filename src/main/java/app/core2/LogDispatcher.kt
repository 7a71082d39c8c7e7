package app.core2

import android.util.Log

/**
 * Where the app's tagged log lines go. Callers build an empty message when both debug flags are
 * off; an empty line is dropped. [handler] may be replaced; the other names read the same one.
 */
object LogDispatcher {
    @JvmField
    var handler: (LogLevel, String) -> Unit = { level, message ->
        if (message.isNotEmpty()) Log.println(level.priority, "dorvitec_app", message)
    }

    val sink get() = handler
    val logger get() = handler
    val listener get() = handler
    val dispatcher get() = handler
    val logHandler get() = handler
    val dispatch get() = handler

    fun onLog(level: LogLevel, message: String) = handler(level, message)
}
