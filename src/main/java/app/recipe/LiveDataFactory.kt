/*
 * Supplies a new, empty MutableLiveData on every invoke, whatever the kind. The three companion
 * instances are shared factories for kinds 0, 1 and 2.
 */
package app.recipe

import androidx.lifecycle.MutableLiveData

class LiveDataFactory(
    val kind: Int
) : () -> MutableLiveData<Any?> {

    companion object {
        val factoryFirst = LiveDataFactory(0)
        val factorySecond = LiveDataFactory(1)
        val factoryThird = LiveDataFactory(2)
    }

    override fun invoke(): MutableLiveData<Any?> {
        return when (kind) {
            0 -> MutableLiveData<Any?>()
            1 -> MutableLiveData<Any?>()
            else -> MutableLiveData<Any?>()
        }
    }
}
