/*
 * Base player that keeps its models, index, listeners and coroutine scope in config, and
 * coordinates model start-up, periodic ticking and audio focus. start cancels any pending attach,
 * swaps in the new models, notifies listeners and launches ModelAttachLambda. TickLoop runs in the
 * same scope, using tickDurationMs as its delay. Lifecycle callbacks drop focus on stop, pause and
 * resume ticking when resumeOnStart is set, and release the player on destroy. Subclasses supply
 * releasePlayer, reset and setPlayWhenReady.
 */
package app.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.player.cache.Player
import app.player.cache.PlayerListener
import app.player2.CacheableMediaSource
import app.prefs.AudioFocusManager
import app.receiver.PlayerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class AbstractPlayer(val context: Context, val config: PlayerConfig) :
    Player {

    /**
     * When true, onStop cancels ticking and onStart restarts it.
     */
    var resumeOnStart: Boolean = false
    /**
     * The attach job, which ModelAttachLambda clears on finishing if it is still the current one.
     */
    var pendingJob: Job? = null
    /**
     * When null, requestAudioFocus plays without requesting focus and abandonAudioFocus only
     * pauses.
     */
    var focusHandle: AudioFocusManager? = null

    /**
     * Stays -1 until startTicking. TickLoop reads it on every round, so a later call changes the
     * running loop's delay.
     */
    var tickDurationMs: Long = -1


    /**
     * Read on every access, so all jobs share the scope held in config.
     */
    val scope: CoroutineScope get() = config.scopeLazy.value

    /**
     * Null when the index is out of range, such as with an empty model list.
     */
    val currentModel get() = config.models(this).let { it.getOrNull(config.modelIndex) }

    val listeners get() = config.getListeners(this)

    var tickJob: Job? = null

    final override fun startTicking(duration: Long, resumeOnStart: Boolean) {
        // A duration of zero or less throws IllegalArgumentException.
        require(duration > 0) { "duration must > 0" }
        this.resumeOnStart = resumeOnStart
        tickDurationMs = duration
        // While a loop is active, a call only updates the duration and the flag; it does not
        // launch a second loop.
        if (tickJob?.isActive != true)
            tickJob = scope.launch(block = TickLoop(this@AbstractPlayer))
    }

    final override fun isPendingActive(): Boolean {
        return pendingJob?.isActive == true
    }

    /**
     * Stores the models and plays them from the first one. Attaching the model and preparing its
     * media runs in the player's scope; a start before the last one finished replaces it.
     */
    final override fun start(models: List<CacheableMediaSource>, autoPlay: Boolean, startMediaPositionMs: Long) {
        // Cancelled before the models change, so an older attach cannot run against the new list.
        pendingJob?.cancel()
        // Detached while currentModel still points into the old list.
        currentModel?.onModelDetachedFromPlayer(this)
        config.models = models
        config.modelIndex = 0
        // Iterates over a copy, so listeners may unregister during these callbacks.
        listeners.toList().forEach {
            (it as PlayerListener<Any?>).onModelsChange(this, models)
            // currentModel now reads index 0 of the new list, or null if it is empty.
            it.onModelChange(this, currentModel)
            it.onStartPrepareMedia(this)
        }
        pendingJob = scope.launch(block = ModelAttachLambda(this, autoPlay, startMediaPositionMs))
    }

    fun resume() = requestAudioFocus()

    fun pause() = abandonAudioFocus()

    abstract override fun releasePlayer()

    abstract override fun reset()

    abstract override fun setPlayWhenReady(playWhenReady: Boolean)


    /**
     * Pauses first, then abandons focus only if requestAudioFocus stored a request. A null
     * audioManager throws IllegalArgumentException.
     */
    final override fun abandonAudioFocus() {
        setPlayWhenReady(false)
        focusHandle?.let {
            if (it.focusRequest != null) {
                AudioManagerCompat.abandonAudioFocusRequest(
                    it.audioManager ?: throw IllegalArgumentException(
                        "AudioManager must not be null"
                    ), it.focusRequest ?: throw IllegalArgumentException(
                        "AudioFocusRequestCompat must not be null"
                    )
                )
            }
        }
    }

    final override fun requestAudioFocus() {
        // A null handle yields true and a granted request yields true. Any other result yields
        // false, and playback is not started.
        with(focusHandle) {
            this?.let { handle ->
                val audioAttributesCompat: AudioAttributesCompat = AudioAttributesCompat.wrap(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )!!
                val handler =
                    Handler(Looper.getMainLooper())!!
                // Requests transient gain, with focus changes delivered on the main thread. A
                // missing listener throws before any request is made.
                val focusRequest: AudioFocusRequestCompat =
                    AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setOnAudioFocusChangeListener(
                            handle.onFocusChangeListener ?: throw IllegalArgumentException(
                                "OnAudioFocusChangeListener must not be null"
                            ), handler
                        )
                        .setAudioAttributes(audioAttributesCompat)
                        .build()
                // Stored so that abandonAudioFocus releases this same request.
                handle.focusRequest = focusRequest
                AudioManagerCompat.requestAudioFocus(
                    handle.audioManager ?: throw IllegalArgumentException(
                        "AudioManager must not be null"
                    ), focusRequest
                )
            }?.let {
                when (it) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> true
                    else -> {
                        false
                    }
                }
            } ?: true
        }.let {
            if (it) {
                setPlayWhenReady(true)
            }
        }
    }


    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the player after the default onDestroy has run.
        releasePlayer()
    }

    final override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Restarts only a loop that was started before, using the last duration.
        if (resumeOnStart && tickJob != null) {
            startTicking(tickDurationMs, resumeOnStart)
        }
    }

    final override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Focus is dropped on every stop, whatever resumeOnStart is.
        abandonAudioFocus()
        // Without resumeOnStart, ticking keeps running while the owner is stopped.
        if (resumeOnStart && tickJob?.isActive == true) {
            tickJob?.cancel()
        }
    }


}
