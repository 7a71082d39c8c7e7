package app.iconfont

/**
 * Plain text segment that adds its full length to the span offsets in applyIconFontText.
 */
data class IconFontNormalPart(val normalText: String) : IconFontPart
