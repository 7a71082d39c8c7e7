/*
 * Measures and clears app caches: getCacheSize sums the bytes under the internal and external
 * cache directories by walking them recursively, then formats the total, while clearDiskCache
 * empties Glide's disk cache. getCacheSize moves the walk to the IO dispatcher only when it is
 * called on the main thread; otherwise it runs on the caller's thread.
 */
package app.iconfont

import app.config.AppGlobals
import app.core2.FormatUtils
import app.image2.CommonUtils
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Glide requires this to run off the main thread
fun clearDiskCache() {
    val glideInstance = Glide.get(AppGlobals.getApplication())
    glideInstance.clearDiskCache()
}

// 获取缓存大小
suspend fun getCacheSize(): String {
    var totalCacheSize: Long
    if (CommonUtils.isOnMainThread()) {
        totalCacheSize  = withContext(Dispatchers.IO){
            var cacheSize = calculateSize(AppGlobals.getApplication().cacheDir)
            cacheSize += calculateSize(AppGlobals.getApplication().externalCacheDir)
            cacheSize
        }
    } else {
        totalCacheSize = calculateSize(AppGlobals.getApplication().cacheDir)
        totalCacheSize += calculateSize(AppGlobals.getApplication().externalCacheDir)
    }
    return FormatUtils.formatFileSize(totalCacheSize )

}

/**
 * Recursive byte count where null, missing or unlistable paths add 0. Example: a folder holding
 * 100- and 250-byte files plus a subfolder with a 50-byte file gives 400.
 */
fun calculateSize(fileOrDirectory: File?): Long {
    var size: Long = 0
    if (fileOrDirectory == null) return 0
    if (fileOrDirectory.isFile) {
        size += fileOrDirectory.length()
    } else if (fileOrDirectory.isDirectory) {
        val files: Array<File>? = fileOrDirectory.listFiles()
        if (files != null) {
            for (file in files) {
                size += calculateSize(file)
            }
        }
    }
    return size
}
