package app.notification

import app.iconfont.CacheUtils
import app.image2.CommonUtils
import app.config.AppGlobals
import app.camera.image.FileUtils
import ui.util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheTask(private val host: SettingFragment) {
    suspend fun run() {
        // On the main thread only CacheUtils.clear runs, moved to IO. The cache directories are
        // deleted only when this is already called off the main thread.
        if (CommonUtils.isMainThread()) {
            withContext(Dispatchers.IO) {
                CacheUtils.clear()
            }
        } else {
            CacheUtils.clear()
            FileUtils.deleteDir(AppGlobals.getApplication().cacheDir)
            FileUtils.deleteDir(
                AppGlobals.getApplication().externalCacheDir
            )
        }
        ViewUtils.removeStoredKey("newCurrentBaseUrl")

        // Refreshes the row tagged "clearCacheTag" so it shows the size after clearing.
        host.adapter.items.forEachIndexed { index, baseBean ->
            if (baseBean is SettingItem && baseBean.tag == "clearCacheTag") {
                baseBean.value = CacheUtils.getCacheSize()
                host.adapter.notifyItemChanged(index)
            }
        }
    }
}
