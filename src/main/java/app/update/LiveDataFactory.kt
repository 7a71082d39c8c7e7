/*
 * Provides new, empty MutableLiveData instances through two shared factory objects; each
 * invocation returns a separate instance.
 */
package app.update

import androidx.lifecycle.MutableLiveData

class LiveDataFactory private constructor(private val kind: Int) : () -> MutableLiveData<Any?> {
    override fun invoke(): MutableLiveData<Any?> {
        return when (this.kind) {
            0 -> MutableLiveData<Any?>()
            else -> MutableLiveData<Any?>()
        }
    }

    companion object {
        val firstFactory = LiveDataFactory(0)

        val secondFactory = LiveDataFactory(1)
    }
}
