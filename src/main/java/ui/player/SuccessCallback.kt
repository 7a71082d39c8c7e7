package ui.player

/**
 * Marks a list holder that plays media in place (PlayerViewHolder): its player exists only while
 * the item is attached, and a scroll may pause it.
 */
interface SuccessCallback
