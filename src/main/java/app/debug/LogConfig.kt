/*
 * Holds the debug switch and the log folder path. Debug, general and file logging all turn on
 * together when DebugFlags.enabled or forceDebug is true.
 */
package app.debug

import app.config.AppGlobals
import app.config.DebugFlags
import java.io.File

object LogConfig {
    @JvmField
    var forceDebug = false

    @JvmField
    val logPath: String = (AppGlobals.filesDirLazy.value as File).absolutePath + File.separator + "Log"

    fun isDebug(): Boolean {
        return if (DebugFlags.enabled) true else forceDebug
    }

    fun isEnabled() = isDebug()

    fun isFileLogEnabled() = isDebug()

}
