package app.core2

import android.media.AudioAttributes
import android.media.SoundPool

/** Builds the notification sound pools NotifySoundPlayer creates on first use. */
object SetupLambda {
    private fun notificationPool(): SoundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    /** The pool for short, one-shot sounds. */
    @JvmField
    val shortSoundPool: () -> SoundPool = { notificationPool() }

    /** The pool for the notification sounds that may loop; a new sound pauses the playing one. */
    @JvmField
    val longSoundPool: () -> SoundPool = { notificationPool() }
}
