package util.pool

import androidx.annotation.IntRange
import app.pool.Pool

/**
 * Simple Pool
 */
open class SimplePool<T : Any> @JvmOverloads constructor(
    @IntRange(from = 1.toLong()) maxPoolSize: Int = 256,
) : Pool<T> {

    /**
     * Array of held instances.
     */
    private val pool: Array<Any?>

    /**
     * Number of held instances.
     */
    private var poolSize: Int = 0

    init {
        // Capacity is fixed here. A pool can never hold more than maxPoolSize instances.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }

        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Hands out the most recently released instance (LIFO), or null when empty. The slot is
     * cleared so the pool keeps no reference to it.
     */
    override fun acquire(): T? {
        @Suppress("UNCHECKED_CAST")
        return if (poolSize > 0) {
            val lastPooledIndex = poolSize - 1
            val instance = pool[lastPooledIndex] as T
            pool[lastPooledIndex] = null
            poolSize--
            instance
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        // Identity scan over the held instances. Releasing the same instance twice throws.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full the instance is not kept and false is returned.
        return if (poolSize < pool.size) {
            pool[poolSize] = instance
            poolSize++
            true
        } else {
            false
        }
    }

    /**
     * Adds the instance if there is room, without checking whether it is already in the pool.
     */
    open fun b(instance: T?) {
        // Accepts null and skips the duplicate check. When the pool is full, the instance is
        // dropped silently.
        if (poolSize < pool.size) {
            pool[poolSize] = instance
            poolSize++
        }
    }

    /**
     * Checks whether the instance is already in the pool.
     */
    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until poolSize) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}
