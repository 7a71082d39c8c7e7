/*
 * Plays a notification sound chosen from a sound tag and records the chosen code in the shared
 * static soundTag. The player is created lazily by StateProvider.
 */
package app.device2

import app.time.logError
import app.core2.NotifySoundPlayer as SoundPlayer

abstract class NotifySoundPlayer {
    companion object {
        var soundTag: String? = null

        val soundPlayer: SoundPlayer
            get() = soundPlayerLazy
        private val soundPlayerLazy: SoundPlayer by lazy(StateProvider.soundManagerFactory)

        /** Play the notification sound that matches the message type. */
        fun playByMessageType(soundTag: String?) {
            // A tag matches by keyword or by its code, checked in this order. Only "remove" passes
            // 36 instead of 0. Example: "sound_warning" plays "3" and stores "3". An unmatched tag
            // is only logged and leaves soundTag unchanged.
            if (soundTag?.contains("general") == true || soundTag == "1") {
                soundPlayer.playSound(0, "1")
                this.soundTag = "1"
            } else if (soundTag?.contains("warning") == true || soundTag == "3") {
                soundPlayer.playSound(0, "3")
                this.soundTag = "3"
            } else if (soundTag?.contains("remove") == true || soundTag == "2") {
                soundPlayer.playSound(36, "2")
                this.soundTag = "2"
            } else if (soundTag?.contains("ready") == true || soundTag == "4") {
                soundPlayer.playSound(0, "4")
                this.soundTag = "4"
            } else {
                logError("playByMessageType:: soundTag = $soundTag", "NotifyConst")
            }
        }
    }
}
