package app.core2

/** Level of a line handed to [LogDispatcher]. */
enum class LogLevel {
    DEBUG,
    INFO,
    ERROR,
    EXCEPTION
}
