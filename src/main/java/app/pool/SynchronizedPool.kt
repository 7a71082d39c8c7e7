package app.pool

import N.e_2

class SynchronizedPool(maxPoolSize: Int) : e_2(maxPoolSize) {
    /**
     * Both overrides take this one lock, so the two calls never run at the same time on different
     * threads.
     */
    val lock = Any()

    override fun a(instance: Any): Boolean =
        synchronized(lock) {
            super.a(instance)
        }

    override fun e(): Any? =
        synchronized(lock) {
            super.e()
        }
}
