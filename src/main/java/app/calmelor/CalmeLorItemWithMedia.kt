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
) : CalmeLorItem(false, isSelected)
