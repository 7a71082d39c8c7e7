/*
 * When given true, pauses every active stream of the shared sound pool, but only once sound IDs
 * have been loaded; false does nothing.
 */
package app.device2

object SoundPoolPauseAction : (Boolean) -> Unit {
    override fun invoke(isPause: Boolean) {
        if (isPause) {
            val player = NotifySoundPlayer.soundPlayer
            val soundIds = player.soundIds
            if (soundIds != null) {
                val soundPool = player.soundPoolLazy.value
                soundPool.autoPause()
            }
        }
    }
}
