/*
 * Listeners override only the callbacks they need, and every callback gets the reporting player as
 * its first argument.
 */
package app.player.cache

import kotlinx.coroutines.CoroutineScope

/** What a player reports. Every callback does nothing unless a listener overrides it. */
interface PlayerListener<M> {

    fun onModelsChange(player: Player, lastModels: List<M>) {}

    fun onModelChange(player: Player, model: M?) {}

    fun onStartPrepareMedia(player: Player) {}

    fun onSuccessPrepareMedia(player: Player) {}

    fun onStopMedia(player: Player) {}

    fun onPlaybackStateChanged(player: Player, state: PlaybackState) {}

    fun onPlayWhenReadyChanged(player: Player, playWhenReady: Boolean, reason: PlayWhenReadyReason) {}

    fun onVideoSizeChange(
        player: Player, width: Int, height: Int, unAppliedRotationDegrees: Int, pixelWidthHeightRatio: Float
    ) {}

    fun onRenderedFirstFrame(player: Player) {}

    fun onAudioFocusChange(player: Player, focusChange: Int) {}

    /**
     * Failures arrive here, such as a PlayerException when a model gives no media.
     */
    fun onError(player: Player, exception: Throwable) {}

    /**
     * This is the only suspending callback: the player calls it every startTicking interval and
     * passes a scope the listener may launch work in.
     */
    suspend fun onTick(scope: CoroutineScope, player: Player) {}
}
