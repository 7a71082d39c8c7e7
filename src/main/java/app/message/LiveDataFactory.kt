/*
 * Creates a new, empty MutableLiveData on each invocation; both kinds, and so both shared
 * instances, produce the same result.
 */
package app.message

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class LiveDataFactory(
    arity: Int, val kind: Int,
) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? = when (this.kind) {
        0 -> MutableLiveData<Any?>()
        else -> MutableLiveData<Any?>()
    }

    companion object {

        val DEFAULT_INSTANCE = LiveDataFactory(0, 0)
        val ALT_INSTANCE = LiveDataFactory(0, 1)
    }
}
