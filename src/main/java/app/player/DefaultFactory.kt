/*
 * Wraps a lambda as a Function0. Each invoke calls the lambda again, so the list factories return
 * a fresh empty list every time.
 */
package app.player

import app.player.cache.PlayerListener
import kotlinx.coroutines.MainScope

class DefaultFactory<out T>(private val factory: () -> T) : Function0<T> {
    companion object {
        val mainScopeFactory = DefaultFactory { MainScope() }
        val listFactory = DefaultFactory<MutableList<PlayerListener<*>>> { mutableListOf() }
        val secondListFactory = DefaultFactory<MutableList<PlayerListener<*>>> { mutableListOf() }
    }

    override fun invoke(): T {
        return factory()
    }
}
