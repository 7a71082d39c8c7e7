package app.player.cache

/** The state a player reports to its listeners (ExoPlayer's four states, and paused). */
enum class PlaybackState {
    IDLE,
    BUFFERING,
    READY,
    ENDED,
    PAUSED,
    UNKNOWN,
}
