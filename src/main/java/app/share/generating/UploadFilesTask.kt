/*
 * Uploads each local item in turn and reports progress after each one. It then adds the
 * already-uploaded urls, classified by file extension, and gives the combined list to
 * P3CreateApiProgress. It also records a start time on the SeekableSource, plus an estimated
 * duration in milliseconds based on total file size. Any failed upload stops the chain with false.
 */
package app.share.generating

import androidx.lifecycle.LifecycleCoroutineScope
import app.api.data.ServerApi
import app.api.data.uploadFileUrl
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.core2.MediaType
import app.debug.FileLog
import app.log.DebugLogger
import app.debug.LogConfig
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiUpUriBean
import com.dorvitec.module.imageprocessor.module.UriWrap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import seekable.SeekableSource
import kotlin.math.min

class UploadFilesTask(
    private val processManager: SeekableSource,
    private val scope: LifecycleCoroutineScope,
    private val alreadyUploadUrl: List<String>,
    next: P3CreateApiProgress
) : ProcessStep(next) {

    override val weight = 20
    var files: List<UploadItem>? = null

    override suspend fun execute(): kotlin.Pair<Boolean, ProcessStep?> {
        val now = System.currentTimeMillis()
        processManager.startPosition = now

        var processWeight = weight
        val fileCount = files?.size ?: 0
        // Each finished upload adds an equal integer share of weight, starting from weight itself:
        // with 3 files, 20 / 3 = 6, so the reports are 26, 32 and 38.
        val partialWeight = if (fileCount > 0) weight / fileCount else 0
        var totalFileSize = 1024 * 1024L
        files?.forEach { item ->
            totalFileSize += item.file.fileSize

        }

        // The estimate is whole MiB times 1000 ms, clamped to 5,000..15,000. For example, 7.5 MiB
        // of files plus the 1 MiB base gives 8 MiB and 8,000 ms, while no files gives 1,000, which
        // is raised to 5,000.
        processManager.endPosition = min(15_000L, totalFileSize / 1024 / 1024 * 1000).coerceAtLeast(5_000)

        val result = ArrayList<UploadResult>()

        files?.forEach { file ->
            val deferredUriCall: Deferred<String> = scope.async {
                uploadFile(file.file)
            }
            val path = deferredUriCall.await()
            processWeight += partialWeight

            onProgress?.invoke(processWeight)

            // uploadFile returns the string "error" instead of throwing, so this comparison is the
            // failure check.
            if (path == "error") {
                return Pair(false, null)
            }
            val isImage = file.isImage
            // Only UriVideoSource items carry a duration; every other item gets -1.
            val duration = (file as? UriVideoSource)?.maxSize ?: -1
            result.add(UploadResult(duration, path, isImage))
        }

        val alreadyUploadList = alreadyUploadUrl.map { path ->
            val extension = path.substring(path.lastIndexOf(".") + 1).lowercase()
            val mimeType =
                android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: "*/*"
            val type = when {
                mimeType.contains("video") -> MediaType.Video
                mimeType.contains("image") -> MediaType.Image
                else -> MediaType.Other
            }

            if (type == MediaType.Image)
                UploadResult(-1, path, true)
            else
                UploadResult(-1, path, false)
        }
        result.addAll(alreadyUploadList)

        val next = this.result as P3CreateApiProgress

        next.files = result
        return Pair(true, next)
    }

    suspend fun uploadFile(uri: UriWrap): String {
        // A missing mime or file name makes !! throw, and the catch turns that into the error
        // result as well.
        try {
            val bean = DorvitecApiUpUriBean(
                uri.uri,
                "file",
                uri.mime!!,
                uri.mime!!,
                uri.fileName!!,
                uri.fileSize
            )
            val index = ServerApi.client.uploadFileUrl("app/file/upload/url", bean) as String

            return index
        } catch (e: Exception) {
            if (e is DorvitecApiError) {
                // The api code and message are written out only when debug or logging is on;
                // otherwise an empty message is still dispatched.
                val message = if (!DebugFlags.isDebug && !DebugFlags.isLogging) {
                    ""
                } else {
                    val text = "${e.apiCode} ${e.apiMsg}"
                    FileLog.write("$text (${Thread.currentThread()})")
                    text
                }
                LogDispatcher.listener.invoke(LogLevel.DEBUG, message)
                if (LogConfig.isEnabled()) {
                    val text = "${e.apiCode} ${e.apiMsg}"
                    DebugLogger.log("$text (${Thread.currentThread()})")
                }
            } else {
                e.printStackTrace()
            }
            return "error"
        }
    }

}
