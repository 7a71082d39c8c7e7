package app.media

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.config.AppGlobals
import java.io.File

/** Size, type and JPEG conversion of picked media given by uri. */
object MediaUtils {

    /** The size in bytes of a file or content uri, or [default] (-1 when null) when it is unknown. */
    fun getFileSize(uri: Uri, resolver: ContentResolver, default: Long?): Long {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path ?: "").length()
        resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return default ?: -1L
    }

    /** The resolver's type for the uri, else the one its extension names, else a generic binary type. */
    fun getMimeType(resolver: ContentResolver?, uri: Uri): String {
        resolver?.getType(uri)?.let { return it }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
    }

    /**
     * Writes the image as a JPEG file in the cache and returns its uri, storing the new size in
     * newSize[0]. A JPEG, or an image that cannot be decoded, comes back unchanged.
     */
    fun convertUri(uri: Uri, resolver: ContentResolver, mode: String, newSize: LongArray): Uri {
        if (getMimeType(resolver, uri) == "image/jpeg") return uri
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return uri
        val dir = File(AppGlobals.getApplication().cacheDir, mode).apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/')}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        bitmap.recycle()
        newSize[0] = file.length()
        return Uri.fromFile(file)
    }
}
