/*
 * Forwards each audio focus change code, unchanged, to a Kotlin lambda.
 */
package app.player

import android.media.AudioManager

class AudioFocusCallback(val onFocusChange: (focusChange: Int) -> Unit) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        onFocusChange(focusChange)
    }
}
