/*
 * Each invocation returns a new, empty MutableLiveData<Any>; FIRST and SECOND are prebuilt
 * factories for places that expect a () -> Any?.
 */
package app.auth

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(private val kind: Int) : () -> Any? {
    companion object {
        val FIRST = LiveDataFactory(0)
        val SECOND = LiveDataFactory(1)
    }

    override fun invoke(): Any? = when (kind) {
        0 -> MutableLiveData<Any>()
        else -> MutableLiveData<Any>()
    }
}
