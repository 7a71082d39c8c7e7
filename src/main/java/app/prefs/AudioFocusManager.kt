package app.prefs

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioFocusRequestCompat

/**
 * A player's audio focus handle: the system audio service, the listener that focus changes go to,
 * and the request that requestAudioFocus stored so abandonAudioFocus can release the same one.
 */
class AudioFocusManager(
    val onFocusChangeListener: AudioManager.OnAudioFocusChangeListener?,
    context: Context
) {
    val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    var focusRequest: AudioFocusRequestCompat? = null
}
