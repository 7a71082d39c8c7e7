/*
 * Zero-argument factory whose index picks the result. Indexes 0, 3 and 4 reload the current region
 * tag and return Unit, index 1 and any index above 4 return a new MutableLiveData, and index 2
 * returns a new NoStickyLiveData.
 */
package app.loader

import androidx.lifecycle.MutableLiveData
import livedata.NoStickyLiveData
import app.region.RegionManager

internal class GuideLazyFactory(private val mode: Int, private val index: Int) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                RegionManager.loadCurrentRegionTag()
                Unit
            }
            1 -> MutableLiveData<Any>()
            2 -> NoStickyLiveData()
            3 -> {
                RegionManager.loadCurrentRegionTag()
                Unit
            }
            4 -> {
                RegionManager.loadCurrentRegionTag()
                Unit
            }
            else -> MutableLiveData<Any>()
        }
    }

    /**
     * Shared instances: clearCacheAction, resetAction and syncAction all reload the region tag.
     * Each call of liveDataFactory, trackerFactory or logoutAction returns a new object, so two
     * calls of liveDataFactory give two separate MutableLiveData.
     */
    internal companion object {
        val clearCacheAction = GuideLazyFactory(0, 0)
        val liveDataFactory = GuideLazyFactory(0, 1)
        val trackerFactory = GuideLazyFactory(0, 2)
        val resetAction = GuideLazyFactory(0, 3)
        val syncAction = GuideLazyFactory(0, 4)
        val logoutAction = GuideLazyFactory(0, 5)
    }
}
