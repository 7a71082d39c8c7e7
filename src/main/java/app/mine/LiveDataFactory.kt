/*
 * Lazy-value provider: kind 0 returns Unit, and any other kind returns a new empty MutableLiveData
 * on each call. The two companion instances cover both kinds.
 */
package app.mine

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                kotlin.Unit
            }

            else -> {
                MutableLiveData<Any>()
            }
        }
    }

    companion object {
        val UNIT_PROVIDER: LiveDataFactory = LiveDataFactory(0)
        val LIVE_DATA_PROVIDER: LiveDataFactory = LiveDataFactory(1)
    }
}
