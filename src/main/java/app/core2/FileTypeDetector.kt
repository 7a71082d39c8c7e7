package app.core2

import android.webkit.MimeTypeMap
import java.io.File

/** Finds a file's type from the extension of its path. */
object FileTypeDetector {
    /** The type named by the path's extension, or null when it has none or the platform knows no MIME type for it. */
    @JvmStatic
    fun findByExtension(path: String?): FileTypeInfo? {
        val extension = File(path ?: return null).extension.lowercase()
        if (extension.isEmpty()) return null
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: return null
        return FileTypeInfo(extension, mimeType, null)
    }
}
