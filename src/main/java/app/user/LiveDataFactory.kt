/*
 * Returns a new, empty MutableLiveData on each call, so every view model that uses it as a lazy
 * initializer gets its own holder.
 */
package app.user

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : () -> MutableLiveData<Any> {
    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData()
    }
}
