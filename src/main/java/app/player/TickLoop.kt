/*
 * Calls onTick on a snapshot of the player's listeners, waits tickDurationMs, and repeats until
 * the scope is no longer active. The listener list is copied again after each wait. Any exception,
 * cancellation included, ends the loop silently.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class TickLoop(private val player: AbstractPlayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        if (!scope.isActive) {
            return
        }
        try {
            var listeners = player.listeners.toList()
            while (true) {
                listeners.forEach {
                    it.onTick(scope, player)
                }
                delay(player.tickDurationMs)
                if (!scope.isActive) {
                    break
                }
                listeners = player.listeners.toList()
            }
        }catch (e: Throwable){
            // any failure, cancellation included, just ends the loop
        }
    }
}
