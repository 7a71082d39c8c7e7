package app.player.cache

/** Why playWhenReady changed (ExoPlayer's reasons 1 to 5). */
enum class PlayWhenReadyReason {
    USER_REQUEST,
    AUDIO_FOCUS_LOSS,
    AUDIO_BECOMING_NOISY,
    REMOTE,
    END_OF_MEDIA_ITEM,
    UNKNOWN,
}
