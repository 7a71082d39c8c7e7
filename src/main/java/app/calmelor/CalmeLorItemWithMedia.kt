package app.calmelor

import com.dorvitec.module.imageprocessor.module.UriWrap

/**
 * Media entries always pass false as the first base flag.
 */
class CalmeLorItemWithMedia(
    val media: UriWrap,
    val flagged: Boolean,
    val timestamp: Long,
    isSelected: Boolean
) : CalmeLorItem(false, isSelected) {
    // No upload runs on the share page: each picked item is settled there (ready) and is still
    // to be uploaded by the generating page.
    val isReady: Boolean get() = true
    val isUploaded: Boolean get() = false
}
