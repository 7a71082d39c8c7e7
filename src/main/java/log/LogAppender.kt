package log

import android.util.Log
import format.LogFormatter

/**
 * Writes log lines to Logcat while its config is enabled and the level is in its range.
 */
class LogAppender(private val config: LogConfig) {
    fun append(level: Int, tag: String?, message: String) {
        if (!config.enabled || level < config.minLevel || level > config.maxLevel) return
        val line = (config.formatter ?: LogFormatter()).format(level, tag, message)
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag ?: "dorvitec_app", config.prefix + line)
    }
}
