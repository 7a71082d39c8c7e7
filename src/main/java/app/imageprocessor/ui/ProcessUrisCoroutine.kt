/*
 * Turns picked media URIs into UriWrap entries and hands them to the picker's callbacks. For each
 * URI, run reads the type and size and flags files over the limit. Otherwise it converts images or
 * only HEIC files to JPEG, as the request type says, and names each entry through createFileName.
 * Pending images are compressed first and updated with the result; the rest are delivered on the
 * fragment's lifecycle scope.
 */
package app.imageprocessor.ui

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import app.coroutine.CoroutineLauncher
import app.image.ImageCompressRequest
import app.core.uriToFile
import app.media.MediaUtils
import app.ui.UriInfo
import com.dorvitec.module.imageprocessor.module.UriWrap
import java.io.File

class ProcessUrisCoroutine(
    private val importer: MediaPicker,
    private val uris: List<Uri>
) {

    suspend fun run() {
        val contentResolver = importer.fragment.requireContext().contentResolver

        val length = uris.size
        // A non-null batch callback switches delivery to collecting every wrap and sending them
        // together; otherwise the one-by-one callback gets each wrap.
        val multi = (importer.batchCallback != null)
        val listOfUriWrap = ArrayList<UriWrap>()

        for (uri in uris) {
            val uriInfo = UriInfo(contentResolver, uri)
            val fileSize = MediaUtils.getFileSize(uri, contentResolver, null)
            val isImage = uriInfo.mimeType.startsWith("image/")
            // Images are checked against maxImageBytes and every other type against maxVideoBytes.
            val maxAllowedSize = if (isImage) importer.maxImageBytes.toLong() else importer.maxVideoBytes
            // file: URIs keep the name of the file on disk; other schemes get a name generated by
            // createFileName.
            val pair = if (uri.scheme == "file") {
                Pair(uriInfo.mimeType, uriToFile(uri).name)
            } else {
                createFileName(uriInfo)
            }

            // Files above the limit are wrapped unchanged and skip the conversion chosen by
            // requestType.
            val uriWrap = if (fileSize > maxAllowedSize) {
                UriWrap(uri, length, fileSize, isImage, true, mime = pair.first, fileName = pair.second)
            } else {
                when (importer.requestType) {
                    RequestType.COPY_NOTHING -> UriWrap(uri, length, fileSize, isImage, mime = pair.first, fileName = pair.second)
                    RequestType.COPY_CVT_IMAGE_TO_JPG -> {
                        if (isImage) {
                            // convertUri may write the converted size into longs[0]; if the -1
                            // marker is still there, the original fileSize is kept.
                            val longs = longArrayOf(-1L)
                            val newUri = MediaUtils.convertUri(uri, contentResolver, "any_convert_to_jpg", longs)
                            val resolvePair = createFileName(UriInfo(contentResolver, newUri))
                            // beCopied is true only when conversion returned a different URI, and
                            // the MIME type and name are taken again from the new URI.
                            UriWrap(newUri, length, if (longs[0] != -1L) longs[0] else fileSize, true, beCopied = newUri != uri, mime = resolvePair.first, fileName = resolvePair.second)
                        } else {
                            UriWrap(uri, length, fileSize, false, mime = pair.first, fileName = pair.second)
                        }
                    }
                    RequestType.COPY_NOTHING_BUT_CVT_HEIC -> {
                        // Only HEIC is converted here, found by mapping the MIME type to its
                        // extension; other types pass through unchanged.
                        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(uriInfo.mimeType)?.lowercase()
                        if (ext == "heic") {
                            val longs = longArrayOf(-1L)
                            val newUri = MediaUtils.convertUri(uri, contentResolver, "only_heic_convert_to_jpg", longs)
                            val resolvePair = createFileName(UriInfo(contentResolver, newUri))
                            UriWrap(newUri, length, if (longs[0] != -1L) longs[0] else fileSize, isImage, beCopied = newUri != uri, mime = resolvePair.first, fileName = resolvePair.second)
                        } else {
                            UriWrap(uri, length, fileSize, isImage, mime = pair.first, fileName = pair.second)
                        }
                    }
                }
            }

            if (importer.pending && uriWrap.isImage) {
                // Compress the image first; the wrap is updated with the compressed file when one is produced
                with(ImageCompressRequest(8, false)) {
                    callback = { path, compressedPath, useCompressed ->
                        var filePath = path
                        if (useCompressed && compressedPath != null) {
                            filePath = compressedPath
                        }
                        if (filePath != null) {
                            val file = File(filePath)
                            with(uriWrap) {
                                this.uri = Uri.fromFile(file)
                                this.fileSize = file.length()
                                // After compression the limit is checked against maxFileBytes
                                // using the compressed file's size, not the image limit used
                                // earlier.
                                beLimitedSize = this.fileSize > importer.maxFileBytes
                                beCopied = true
                                val pair = createFileName(UriInfo(contentResolver, this.uri))
                                mime = pair.first
                                fileName = pair.second
                            }
                        }

                        if (!multi) {
                            importer.oneByOneCallback?.invoke(uriWrap)
                        } else {
                            listOfUriWrap.add(uriWrap)
                            // The batch is sent once, when the list holds one entry for each input
                            // uri.
                            if (listOfUriWrap.size == length) {
                                importer.batchCallback?.invoke(listOfUriWrap.toTypedArray())
                            }
                        }
                    }
                    compress(importer.fragment.requireContext(), uriWrap.uri, importer.compressQuality)
                }
            } else {
                // Wraps that need no compression are delivered from a coroutine started on the
                // fragment's lifecycle scope.
                CoroutineLauncher.launch(importer.fragment.lifecycleScope) {
                    if (!multi) {
                        importer.oneByOneCallback?.invoke(uriWrap)
                    } else {
                        listOfUriWrap.add(uriWrap)
                        if (listOfUriWrap.size == length) {
                            importer.batchCallback?.invoke(listOfUriWrap.toTypedArray())
                        }
                    }
                }
            }
        }
    }

    fun createFileName(uriInfo: UriInfo): Pair<String, String> {
        val uri = uriInfo.toString()
        val startPos = uri.lastIndexOf('/') + 1
        var baseName: String? = if (startPos > 0) uri.substring(startPos) else null
        // With no slash, startPos is 0 and the base name is null. A null name, or one over 40
        // characters, is replaced by the current millis plus a random number from 0 to 99.
        if (baseName == null || baseName.length > 40) {
            baseName = "${System.currentTimeMillis()}_${(100*Math.random()).toInt()}"
        }

        val mimeType = uriInfo.mimeType
        val extName = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.lowercase()

        var fileName = "media_$baseName"
        if (extName != null) {
            val v = "video_$baseName.$extName"
            val i = "pic_$baseName.$extName"
            if (mimeType.startsWith("video")) {
                fileName = v
            } else if (mimeType.startsWith("image")) {
                fileName = i
            }
        }

        return Pair(mimeType, fileName)
    }
}
