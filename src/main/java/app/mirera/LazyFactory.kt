/*
 * Supplies the initial value for lazily created objects, choosing what to build from the integer
 * given at construction. Each companion instance is a shared factory for one case, and any value
 * other than 0 to 3 falls through to a new NoStickyLiveData.
 */
package app.mirera

import app.config.AppGlobals
import app.device2.NotifyIdAllocator
import livedata.NoStickyLiveData
import app.time.logWarning
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 按编号创建各个 lazy 的初始值
 */
class LazyFactory(val which: Int) : () -> Any {

    override fun invoke(): Any {
        return when (which) {
            0 -> NotifyIdAllocator()
            1 -> LinkedHashMap<String, ProbeShownInfo>()
            2 -> {
                val fileNames =
                    AppGlobals.getApplication().applicationContext.assets.list("")
                var item: String? = null
                if (fileNames != null) {
                    for (file in fileNames) {
                        // The first asset whose name starts with this prefix wins; if several
                        // match, the order returned by AssetManager.list decides which one.
                        if (file.startsWith("typhur-web-device")) {
                            item = file
                            break
                        }
                    }
                }
                // A missing asset is fatal: the exception propagates to whoever first reads the
                // lazy value instead of yielding null.
                if (item == null) {
                    logWarning("Don't have local asset zip???")
                    throw RuntimeException("Do not integrate local asset h5 zip.")
                }
                item
            }
            // Each call creates a fresh scope on the IO dispatcher, so two lazies built from this
            // case do not share one.
            3 -> CoroutineScope(Dispatchers.IO)
            else -> NoStickyLiveData()
        }
    }

    companion object {

        val apiFactory = LazyFactory(0)

        val mapFactory = LazyFactory(1)

        val assetFactory = LazyFactory(2)

        val scopeFactory = LazyFactory(3)

        val defaultFactory = LazyFactory(4)

    }

}
