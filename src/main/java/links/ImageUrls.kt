package links

import app.deeplink.DeeplinkHandler

/** This image URL asked for at [size] (see DeeplinkHandler.withImageSize). */
fun String?.buildImageUrl(size: String): String? = DeeplinkHandler.withImageSize(this, size)
