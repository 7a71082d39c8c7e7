/*
 * Produces a new MutableLiveData with no value set on every call, rather than sharing one
 * instance.
 */
package app.notification

import androidx.lifecycle.MutableLiveData

internal object LiveDataFactory : () -> MutableLiveData<Any?> {
    
    private val INSTANCE: () -> MutableLiveData<Any?> = { MutableLiveData<Any?>() }
    
    override fun invoke(): MutableLiveData<Any?> {
        return INSTANCE()
    }
}
