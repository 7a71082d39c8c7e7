/*
 * Supplies a new, empty MutableLiveData each time it is invoked, through a shared instance.
 */
package app.presets.ui

import androidx.lifecycle.MutableLiveData

/**
 * Creates a new empty [MutableLiveData].
 */
class LiveDataFactory : () -> Any? {
    override fun invoke(): Any? {
        return MutableLiveData<Any?>()
    }

    companion object {
        val FACTORY = LiveDataFactory()
    }

}
