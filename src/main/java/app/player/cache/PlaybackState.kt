package app.player.cache

/** The state a player reports to its listeners (ExoPlayer's four states). */
enum class PlaybackState {
    IDLE,
    BUFFERING,
    READY,
    ENDED,
    UNKNOWN,
}
