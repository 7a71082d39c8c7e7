package ui.player

/** What a list holder with a video does as the list scrolls (SectionScrollListener calls it). */
interface SuccessCallback {
    /** Pauses the holder's video when the list has scrolled it out of full view. */
    fun pauseIfOffscreen()
}
