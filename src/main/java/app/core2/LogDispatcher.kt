package app.core2

/**
 * Where the app's tagged log lines go. Nothing is written until a handler is set: the default is
 * CollatorCompare.NOOP_LOG, which drops every line. The other names read the same handler.
 */
object LogDispatcher {
    @JvmField
    var handler: (LogLevel, String) -> Any = CollatorCompare.NOOP_LOG

    val sink get() = handler
    val logger get() = handler
    val listener get() = handler
    val dispatcher get() = handler
    val logHandler get() = handler
    val dispatch get() = handler

    fun onLog(level: LogLevel, message: String) = handler(level, message)
}
