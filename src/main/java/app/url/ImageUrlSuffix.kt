package app.url

import links.buildImageUrl

/** The image at this URL asked for at [size] ("WIDTHx0"), as links.buildImageUrl gives it. */
fun String?.addSuffix(size: String): String? = buildImageUrl(size)
