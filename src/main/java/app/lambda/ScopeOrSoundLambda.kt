package app.lambda

import app.device2.NotifySoundPlayer
import kotlinx.coroutines.MainScope

/**
 * ScopeOrSoundLambda: lambdas with no captured variables.
 *
 * MAIN_SCOPE_FACTORY: creates a main coroutine scope.
 *
 * SOUND_PAUSE: pauses the notification sound pool.
 */
class ScopeOrSoundLambda private constructor(
    private val type: Int,
) : () -> Any? {
    companion object {
        val MAIN_SCOPE_FACTORY = ScopeOrSoundLambda(type = 0)
        val SOUND_PAUSE = ScopeOrSoundLambda(type = 1)
    }

    override fun invoke(): Any? {
        return when (type) {
            // Each call creates a new MainScope. The caller must cancel it.
            0 -> MainScope()
            else -> {
                val player = NotifySoundPlayer
                // Nothing is paused when soundTag is "3". autoPause is only reached when soundIds
                // is non-null.
                if (player.soundTag != "3") {
                    val soundPlayer = player.soundPlayer
                    if (soundPlayer.soundIds != null) {
                        soundPlayer.soundPoolLazy.value.autoPause()
                    }
                }
                Unit
            }
        }
    }
}
