/*
 * Supplies the log folder path with a trailing separator, for use as a lazy initializer.
 */
package app.debug

import java.io.File

object LogDirProvider : () -> String {
    override fun invoke(): String {
        return LogConfig.logPath + File.separatorChar
    }
}
