/*
 * Deletes leftover working files from several cache locations in one pass. It removes files whose
 * names contain "cutVideo_" under video_processor and files containing "echartVID_" directly in
 * AppGlobals.cacheDir. It also removes every entry of the luban_disk_cache and crop folders under
 * both the internal and external cache directories. Each location has its own try block, so a
 * failure in one does not stop the others. Only direct children are removed, and the result of
 * each File.delete is ignored.
 */
package app.calmelor

import app.config.AppGlobals
import app.config.DebugFlags
import java.io.File

/**
 * 缓存清理任务。
 * 清理视频处理缓存、临时压缩文件、裁剪文件等各类缓存目录。
 */
internal class `CacheCleanupTask` {
    fun cleanup() {
        try {
            // When externalCacheDir is null, the internal cache is used, so video_processor is
            // looked for in whichever directory is available.
            val filesDir = AppGlobals.getApplication().externalCacheDir ?: AppGlobals.getApplication().cacheDir
            val processDir = filesDir.absolutePath + "/video_processor"
            val file = File(processDir)
            // listFiles returns null when the folder is missing or is not a directory, and the
            // safe call then skips deletion.
            val listFiles = file.listFiles()
            listFiles?.filter {
                it.name.contains("cutVideo_")
            }?.forEach { file -> file.delete() }
        } catch (e: Throwable) {
            // Errors in the first two blocks are printed only when a debug flag is set, while the
            // later blocks always print them.
            if (DebugFlags.debug || DebugFlags.verbose) {
                e.printStackTrace()
            }
        }
        try {
            val filesDir = AppGlobals.cacheDir
            val dir = File(filesDir.path)
            if (dir.exists()) {
                val listFiles = dir.listFiles()
                listFiles?.filter {
                    it.name.contains("echartVID_")
                }?.forEach { file -> file.delete() }

            }
        } catch (e: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                e.printStackTrace()
            }
        }

        // 清理临时压缩文件工作目录.
        try {
            val TMPLUBAN_WorksPath = "${AppGlobals.getApplication().cacheDir.absolutePath}/luban_disk_cache"
            val file = File(TMPLUBAN_WorksPath)
            val listFiles = file.listFiles()
            listFiles?.forEach { file -> file.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Repeats the clearing for the copy of the folder in the external cache.
            val TMPLUBAN_WorksPath = "${AppGlobals.getApplication().externalCacheDir?.absolutePath}/luban_disk_cache"
            val file = File(TMPLUBAN_WorksPath)
            val listFiles = file.listFiles()
            listFiles?.forEach { file -> file.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //图片裁剪工作目录
        try {
            val file = File("${AppGlobals.getApplication().cacheDir.absolutePath}/crop")
            val listFiles = file.listFiles()
            listFiles?.forEach { file -> file.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val file = File("${AppGlobals.getApplication().externalCacheDir?.absolutePath}/crop")
            val listFiles = file.listFiles()
            listFiles?.forEach { file -> file.delete() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
