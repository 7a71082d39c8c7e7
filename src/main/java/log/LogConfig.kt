package log

import format.LogFormatter

/**
 * Settings of one log appender: on or off, the range of levels it takes (android.util.Log
 * priorities), the prefix of its lines and their formatter.
 */
class LogConfig {
    var enabled = true
    var minLevel = 0
    var maxLevel = 7
    var prefix = ""
    var formatter: LogFormatter? = null
}
