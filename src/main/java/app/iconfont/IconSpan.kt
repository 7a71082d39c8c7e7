package app.iconfont

/**
 * An icon-font glyph in an applyIconFontText text, optionally tinted (a colour string such as
 * "#FF8800") and scaled relative to the view's text size.
 */
data class IconSpan(val text: Char, val color: String? = null, val size: Float? = null) : IconFontPart
