package app.receiver

import app.player.DefaultFactory
import app.player.cache.Player
import app.player.cache.PlayerListener
import app.player2.CacheableMediaSource
import kotlinx.coroutines.CoroutineScope

/**
 * What a player plays and whom it tells: the scope its jobs run in, its models with the index of
 * the current one, and its listeners.
 */
class PlayerConfig(
    val scopeLazy: Lazy<CoroutineScope> = lazy(DefaultFactory.mainScopeFactory),
    private val listeners: MutableList<PlayerListener<*>> = DefaultFactory.listFactory(),
    private val callbacks: MutableList<PlayerListener<*>> = DefaultFactory.secondListFactory(),
) {
    var models: List<CacheableMediaSource> = emptyList()

    var modelIndex = 0

    fun models(player: Player): List<CacheableMediaSource> = models

    fun getListeners(player: Player): MutableList<PlayerListener<*>> = listeners

    fun getCallbacks(player: Player): MutableList<PlayerListener<*>> = callbacks
}
