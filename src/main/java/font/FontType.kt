package font

import app.image2.CommonUtils

/**
 * Font faces the custom-drawn views paint with, by asset path.
 */
object FontType {
    /** The regular face App sets at start. */
    val DEFAULT: String get() = CommonUtils.emptyText
}
