/*
 * Creates a new holder on each invoke. Kind 0 gives limitedList(16), kind 1 gives limitedList(7),
 * and any other kind gives an empty MutableLiveData.
 */
package search

import androidx.lifecycle.MutableLiveData
import views.ViewUtils

class LiveDataFactory(private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> ViewUtils.limitedList(16)
        1 -> ViewUtils.limitedList(7)
        else -> MutableLiveData<Any>()
    }

    companion object {
        val LIMIT_16 = LiveDataFactory(0)
        val LIMIT_7 = LiveDataFactory(1)
        val EMPTY_LIVE_DATA = LiveDataFactory(2)
    }
}
