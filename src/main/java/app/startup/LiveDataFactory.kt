/*
 * A function object that builds a new, empty MutableLiveData on every call, so it can serve as a
 * lazy initializer.
 */
package app.startup

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(private val kind: Int) : () -> Any {
    companion object {
        val defaultInstance = LiveDataFactory(0)
        val alternateInstance = LiveDataFactory(1)
    }

    override fun invoke(): Any = when (kind) {
        0 -> MutableLiveData<Any?>()
        else -> MutableLiveData<Any?>()
    }
}
