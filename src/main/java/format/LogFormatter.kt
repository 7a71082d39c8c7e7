package format

/**
 * Formats one log line as "[level] tag: message".
 */
class LogFormatter {
    fun format(level: Int, tag: String?, message: String): String =
        if (tag.isNullOrEmpty()) "[$level] $message" else "[$level] $tag: $message"
}
