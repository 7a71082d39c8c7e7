/*
 * Creates a new, empty CacheState on every call. A single shared instance is exposed for use as a
 * factory function.
 */
package app.selterex

import livedata.CacheState

class ToastBuilderFactory : Function0<CacheState> {
    override fun invoke(): CacheState {
        return CacheState()
    }

    companion object {
        @JvmField
        val instance = ToastBuilderFactory()
    }
}
