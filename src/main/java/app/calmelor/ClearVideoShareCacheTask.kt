/*
 * Deletes every entry whose name contains "VID_" from the "videoShare" folder under the app cache
 * directory, and catches any failure so that it never reaches the caller.
 */
package app.calmelor

import app.config.AppGlobals
import app.config.DebugFlags
import java.io.File

class ClearVideoShareCacheTask {
    operator fun invoke() {
        try {
            File(AppGlobals.cacheDir.path + "/" + "videoShare").apply {
                if (exists()) {
                    // listFiles gives null when the path cannot be listed, and the safe call then
                    // skips the loop.
                    File(path).listFiles()?.forEach { file ->
                        if (file.name.contains("VID_")) {
                            file.delete()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                t.printStackTrace()
            }
        }
    }
}
