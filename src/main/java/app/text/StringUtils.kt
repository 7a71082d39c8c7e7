package app.text

/**
 * String building as the callers use it: the parts are joined in order, each as its toString()
 * ("null" for null), as a Kotlin string template would.
 */
object StringUtils {
    @JvmStatic fun concat(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun join(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun joinQuiet(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun joinPath(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun appendSuffix(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun buildMessage(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun format(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun formatLine(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun compose(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun build(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun print(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun concatLog(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun withThread(vararg parts: Any?) = concat(*parts)
    @JvmStatic fun logWithThread(vararg parts: Any?) = concat(*parts)

    /** [prefix] followed by [value]. */
    @JvmStatic fun prefixed(prefix: String, value: Any?) = concat(prefix, value)
}

/** The same helper under the name some callers use. */
typealias StringFormatter = StringUtils
