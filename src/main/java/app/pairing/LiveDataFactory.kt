/*
 * Function object that returns a new, empty MutableLiveData<Any?> each time it is invoked.
 */
package app.pairing

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : () -> MutableLiveData<Any?> {
    override fun invoke() = MutableLiveData<Any?>()
}
