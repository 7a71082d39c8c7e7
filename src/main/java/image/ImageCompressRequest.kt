package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

/**
 * Compresses one picked image into a JPEG file in the cache. An image of more than [maxMegaPixels]
 * million pixels is scaled down by halves until it fits; with [keepSmall] an image that already
 * fits is not re-encoded. The work runs on the calling thread, and [callback] then gets the path
 * of the source (a file uri's path, else null), the path of the compressed file (null when none
 * was written) and whether the compressed file is the one to use.
 */
class ImageCompressRequest(val maxMegaPixels: Int, val keepSmall: Boolean) {
    var callback: ((String?, String?, Boolean) -> Any?)? = null

    fun start(context: Context, uri: Uri, quality: Int) {
        val sourcePath = if (uri.scheme == "file") uri.path else null
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) } }
        val pixels = bounds.outWidth.toLong() * bounds.outHeight
        if (pixels <= 0 || (keepSmall && pixels <= maxMegaPixels * 1_000_000L)) {
            callback?.invoke(sourcePath, null, false)
            return
        }
        var sampleSize = 1
        while (pixels / (sampleSize.toLong() * sampleSize) > maxMegaPixels * 1_000_000L) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = runCatching { resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }.getOrNull()
        if (bitmap == null) {
            callback?.invoke(sourcePath, null, false)
            return
        }
        val dir = File(context.cacheDir, "compress").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}_${sampleSize}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        callback?.invoke(sourcePath, file.absolutePath, true)
    }

    fun compress(context: Context, uri: Uri, quality: Int) = start(context, uri, quality)

    fun process(context: Context, uri: Uri, quality: Int) = start(context, uri, quality)
}
