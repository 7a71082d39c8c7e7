package app.iconfont

import app.config.AppGlobals
import app.camera.image.FileUtils

/**
 * The return value reflects only the external cache deletion. The internal cache result is
 * ignored.
 */
suspend fun clearCacheAction(): Boolean {
    clearDiskCache()
    FileUtils.delete(AppGlobals.getApplication().getCacheDir())
    return FileUtils.delete(AppGlobals.getApplication().getExternalCacheDir())
}
