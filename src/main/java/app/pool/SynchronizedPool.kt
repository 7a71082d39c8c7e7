/*
 * Guards SimplePool's acquire and release with one shared lock, so the pool can be used from
 * several threads.
 */
package app.pool

import androidx.core.util.Pools

class SynchronizedPool(maxPoolSize: Int) : Pools.SimplePool<Any>(maxPoolSize) {
    val lock = Any()

    override fun release(instance: Any): Boolean =
        synchronized(lock) {
            super.release(instance)
        }

    override fun acquire(): Any? =
        synchronized(lock) {
            super.acquire()
        }
}
