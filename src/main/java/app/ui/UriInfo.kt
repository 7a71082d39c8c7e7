package app.ui

import android.content.ContentResolver
import android.net.Uri
import app.media.MediaUtils

/** A picked uri with the media type its resolver gives; it prints as the uri. */
class UriInfo(contentResolver: ContentResolver, val uri: Uri) {
    val mimeType: String = MediaUtils.getMimeType(contentResolver, uri)

    override fun toString(): String = uri.toString()
}
