package app.mqtt

import androidx.lifecycle.Observer

/** An Observer that hands each value to [block]; [kind] only tells the callers' observers apart. */
class LiveDataObserver(@JvmField val kind: Int, private val block: (Any?) -> Any?) : Observer<Any?> {
    constructor(block: (Any?) -> Any?) : this(0, block)

    override fun onChanged(value: Any?) {
        block(value)
    }
}
