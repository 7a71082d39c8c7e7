/*
 * Deletes the disk cache and the app's internal and external cache directories, then drops the
 * stored newCurrentBaseUrl key. From the main thread the deletion runs on the IO dispatcher; from
 * any other thread it runs in place. Afterwards, on Main, every clearCacheTag row in the host
 * adapter gets the recomputed size.
 */
package app.notification

import app.iconfont.clearDiskCache
import app.iconfont.getCacheSize
import app.image2.CommonUtils
import app.config.AppGlobals
import app.camera.image.FileUtils
import ui.util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheTask(private val host: SettingFragment) {
    suspend fun run() {
        // On the main thread the same work is moved to IO.
        if (CommonUtils.isOnMainThread()) {
            withContext(Dispatchers.IO) {
                clearDiskCache()
                FileUtils.deleteDir(AppGlobals.getApplication().cacheDir)
                FileUtils.deleteDir(AppGlobals.getApplication().externalCacheDir)
            }
        } else {
            clearDiskCache()
            FileUtils.deleteDir(AppGlobals.getApplication().cacheDir)
            FileUtils.deleteDir(
                AppGlobals.getApplication().externalCacheDir
            )
        }
        ViewUtils.removeStoredKey("newCurrentBaseUrl")

        withContext(Dispatchers.Main) {
            host.adapter.items.forEachIndexed { index, baseBean ->
                if (baseBean is SettingItem && baseBean.extra == "clearCacheTag") {
                    // The size is read after deletion, so it shows whatever remains;
                    // forEachIndexed supplies the index that notifyItemChanged needs.
                    baseBean.hint = getCacheSize()
                    host.adapter.notifyItemChanged(index)
                }
            }
        }
    }
}
