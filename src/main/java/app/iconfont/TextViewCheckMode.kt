/*
 * Holds a font size mode and a number flag; only the mode is mutable.
 */
package app.iconfont

data class TextViewCheckMode(var fontSizeMode: String, val isNumber: Boolean)
