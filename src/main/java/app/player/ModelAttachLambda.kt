package app.player

import app.player2.CacheableMediaSource
import app.player2.ExoPlayerModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ModelAttachLambda(private val player: AbstractPlayer, private val resumeAfterAttach: Boolean, private val delayMs: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs before the null check. With no model this is skipped and the exception below
        // reaches the listeners.
        player.currentModel?.onModelAttachedToPlayer(player)
        try {
            val model = player.currentModel ?: throw IllegalArgumentException("需要子类自定义Config，重写此函数")
            (player as ExoPlayerModel).prepareAndPlay(
                scope, model as CacheableMediaSource,
                resumeAfterAttach, delayMs
            )
        }catch (exception: CancellationException){
            throw exception
        }catch (exception: Throwable){
            // Uses a snapshot, so listeners can unregister inside onError. Cancellation is
            // rethrown above and not reported as an error.
            player.listeners.toList().forEach {
                it.onError(player, exception)
            }
        }
        // Cleared on both success and failure, if this is still the current job.
        if (player.pendingJob === scope.coroutineContext[Job]) player.pendingJob = null
    }
}
