/*
 * Supplies a new, empty MutableLiveData on each call; both kinds, and so both companion instances,
 * build the same type.
 */
package app.account

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> MutableLiveData<Any?>()
            else -> MutableLiveData<Any?>()
        }
    }

    companion object {
        val firstFactory: LiveDataFactory = LiveDataFactory(0)
        val secondFactory: LiveDataFactory = LiveDataFactory(1)
    }
}
