/*
 * Builds a new object on each invoke: a PickerCallback for ret 0, otherwise a NoStickyLiveData.
 */
package paging

import livedata.NoStickyLiveData

class DependencyFactory(private val ret: Int) : () -> Any {
    override fun invoke(): Any {
        return when (ret) {
            0 -> PickerCallback()
            else -> NoStickyLiveData()
        }
    }

    companion object {
        val stateFactory = DependencyFactory(0)
        val listFactory = DependencyFactory(1)
    }
}
