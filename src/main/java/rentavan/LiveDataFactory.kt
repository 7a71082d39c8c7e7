/*
 * Supplies a fresh, empty MutableLiveData of nullable values on each invocation.
 */
package rentavan

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : Function0<MutableLiveData<Any?>> {
    override fun invoke(): MutableLiveData<Any?> = MutableLiveData()
}
