/*
 * Prepares local directories against a known remote version before falling back to the offline
 * initialisation. init scans the existing directories, skipping names ending in "_tmp". Those
 * comparing above the remote version are deleted and dropped from the list. A matching one that
 * already holds the remote zip is reported through the callback and ends loading. If nothing
 * matched, initOffline runs with the remote info.
 */
package app.directory

import android.util.Log
import app.camera.image.FileUtils
import app.device4.UiActionHandler
import app.mirera.DownloadStartLambda
import java.io.File

class OnlineDirectory(
    basePath: String,
    localInfo: VersionInfo,
    val remoteInfo: VersionInfo,
    val downloadFun: DownloadStartLambda
) : DirectoryManager(basePath, localInfo) {
    public override fun init() {
        val filterList = ArrayList<File>()
        val rawDirs = directories
        // Only the filtered copy is scanned; removals later apply to the real list.
        val filterBakList: List<File> = rawDirs.filter { !it.absolutePath.endsWith("_tmp") }
        Log.d(
            "DirectoryManager",
            "online: startOther: size: ${filterBakList.size} remote ${this.remoteInfo} "
        )
        Log.d("DirectoryManager", "online: startOther: local $localInfo")
        var go = false
        for (f in filterBakList) {
            val diff = compareVersion(f, remoteInfo)
            if (diff > 0) {
                /**
                 * remove backup
                 */
                FileUtils.deleteDir(f)
                filterList.add(f)
            } else if (diff < 0) {
                // The scan stops at the first directory comparing below the remote version, so the
                // list's order decides which directories are checked.
                break
            } else {
                /**
                 * backup already holds the remote version
                 */
                val latestZip = File(FileUtils.joinPath(f.absolutePath, remoteInfo.fileName))
                if (latestZip.exists()) {
                    Log.d("DirectoryManager", "【full matched latest】 online: init detail: $f")
                    super.notifyCallback(f.absolutePath, true)
                    go = true
                }
            }
        }
        if (filterList.size > 0) {
            rawDirs.removeAll(filterList)
        }
        // A match skips initOffline entirely.
        if (go) {
            loading = false
            return
        }
        Log.d("DirectoryManager", "online: init detail: call super...")
        super.initOffline(remoteInfo, false, UiActionHandler(this, 3))
    }

}
