package app.player.cache

import androidx.lifecycle.DefaultLifecycleObserver
import app.player2.CacheableMediaSource

/**
 * A media player that plays a list of models, reports to its listeners and follows a lifecycle:
 * it gives up audio focus on stop and is released on destroy.
 */
interface Player : DefaultLifecycleObserver {

    /** Plays the models from the first one; playback begins at once when autoPlay is set. */
    fun start(models: List<CacheableMediaSource>, autoPlay: Boolean, startMediaPositionMs: Long = -1L)

    /** Calls each listener's onTick every duration ms; resumeOnStart pauses the ticks while stopped. */
    fun startTicking(duration: Long, resumeOnStart: Boolean)

    /** True while a model is being attached and its media prepared. */
    fun isPendingActive(): Boolean

    fun setPlayWhenReady(playWhenReady: Boolean)

    fun requestAudioFocus()

    fun abandonAudioFocus()

    fun reset()

    fun releasePlayer()
}
