/*
 * Clears Glide's disk cache, then both cache directories, on the IO dispatcher, returning only the
 * last delete's result.
 */
package app.iconfont

import app.config.AppGlobals
import app.camera.image.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearCacheAction(): Boolean = withContext(Dispatchers.IO) {
    clearDiskCache()
    FileUtils.delete(AppGlobals.getApplication().getCacheDir())
    FileUtils.delete(AppGlobals.getApplication().getExternalCacheDir())
}
