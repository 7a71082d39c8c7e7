package app.iconfont

/**
 * One segment of an applyIconFontText text: plain text or an icon glyph.
 */
interface IconFontPart
