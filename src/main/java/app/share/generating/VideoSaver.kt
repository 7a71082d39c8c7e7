/*
 * Downloads a video from sourceUrl into a "videoShare" folder under the app cache directory and
 * records the saved file in outputFile. execute builds a time-based file name and calls
 * downloadToFile, which opens the file, streams the HTTP response into it through streamResponse
 * and keeps the file only if the download did not fail and left bytes on disk. If outputFile is
 * still null after the first attempt, execute waits three seconds and tries once more with the
 * same name. While streaming, it reports progress through onProgress, shared across calls by the
 * progress field.
 */
package app.share.generating

import app.config.AppGlobals
import app.config.DebugFlags
import app.image2.CommonUtils
import app.text.StringUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoSaver : ProcessStep(null) {
    var sourceUrl: String? = null
    var outputFile: File? = null
    override val weight: Int = 80
    /**
     * Progress from this step starts above weight, at 81, and callbacks stop once it reaches
     * 99.
     */
    private var progress = weight + 1

    /**
     * Returns true with no next step only when outputFile is set, and false when sourceUrl is null
     * or both attempts fail.
     */
    override suspend fun execute(): Pair<Boolean, ProcessStep?> {
        val localUrl = sourceUrl ?: return false to null
        val cacheDirPath = AppGlobals.cacheDir.path
        val cacheDir = File(cacheDirPath)
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }

        val videoDir = StringUtils.join(cacheDirPath, "/videoShare")
        val videoDirFile = File(videoDir)
        if (!videoDirFile.exists()) {
            videoDirFile.mkdir()
        }

        val currentTimeMillis = System.currentTimeMillis()
        // Only hour, minute and second go into the name, so two downloads in the same second get
        // the same file name, e.g. "VID_143005.mp4".
        val time = SimpleDateFormat("HHmmss", Locale.getDefault()).format(Date(currentTimeMillis))
        val fileName = "VID_" + time + ".mp4"
        downloadToFile(localUrl, videoDir, fileName)
        if (outputFile != null) {
            return true to null
        }
        delay(3000)
        //重试一次
        downloadToFile(localUrl, videoDir, fileName)
        return (outputFile != null) to null
    }

    suspend fun downloadToFile(url: String, outputDir: String, outputFileName: String) {
        val client: OkHttpClient = AppGlobals.createUploadClient()
        val request =
            Request.Builder()
                .url(url)
                .build()

        // Separators at the join are trimmed first, so "/cache/videoShare/" and "/VID_143005.mp4"
        // give "/cache/videoShare/VID_143005.mp4".
        val dirPath = outputDir.trimEnd(File.separatorChar) + File.separatorChar
        val sharedFile = File(
            StringUtils.join(
                dirPath, outputFileName.trimStart(
                    File.separatorChar
                )
            )
        )

        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        if (!sharedFile.exists()) {
            sharedFile.createNewFile()
        }

        val fos = FileOutputStream(sharedFile)
        var err: Throwable? = null
        try {
            // streamResponse runs a blocking OkHttp call, so on the main thread it is moved to the
            // IO dispatcher.
            err = if (CommonUtils.isOnMainThread()) {
                withContext(Dispatchers.IO) {
                    streamResponse(client, request, fos)
                }
            } else {
                streamResponse(client, request, fos)
            }
        } catch (e: Throwable) {
            if (DebugFlags.debugEnabled || DebugFlags.traceEnabled) e.printStackTrace()
            if (DebugFlags.debugEnabled || DebugFlags.traceEnabled) e.printStackTrace()
            // A non-200 response arrives here as the exception resumed by streamResponse, so err
            // is set only through this catch.
            err = e
        } finally {
            fos.close()
        }

        // a failed download leaves no file behind
        var resultFile: File? = sharedFile
        if (err != null) {
            sharedFile.delete()
            resultFile = null
        }
        delay(200)
        // A 200 response with an empty body fails this length check, leaving outputFile null,
        // which execute treats as failure.
        if (resultFile != null && resultFile.exists() && resultFile.length() > 0) {
            outputFile = resultFile
        }
    }

    private suspend fun streamResponse(client: OkHttpClient, request: Request, fos: FileOutputStream, size: Int = 1024): Throwable? =
        suspendCancellableCoroutine<Throwable?> { cont ->
            val call = client.newCall(request)
            // Cancelling the coroutine cancels the HTTP call, which makes the blocking read fail.
            cont.invokeOnCancellation { call.cancel() }
            FirebasePerfOkHttpClient.execute(call).use { response ->
            val body = response.body
            if (response.code == 200 && body != null) {
                val fs = body.byteStream()
                val total = body.contentLength()
                val tempBuff = ByteArray(size) // 缓存
                var write: Int // 每次写多少
                var writeTotal = 0L // 总共写多少
                var max: Float
                do {
                    write = fs.read(tempBuff)
                    if (write > 0) {
                        fos.write(tempBuff, 0, write)
                        writeTotal += write
                    } else {
                        break
                    }
                    max = writeTotal * 100f / total
                    // When contentLength is unknown (-1), total is not positive, so no progress is
                    // reported inside the loop.
                    if (total > 0 && progress < 99) {
                        onProgress?.invoke(progress)
                        // weight / 4 is integer division, giving 20, so progress moves 20 points
                        // above 81 in proportion to the percent written; reports stop at 99.
                        progress = (weight / 4 * max / 100 + weight + 1).toInt()
                    }
                } while (true)

                // After the loop, one last report is sent, then progress is raised by 2000, which
                // keeps it above 99 and stops further reports.
                if (progress < 99) {
                    onProgress?.invoke(progress)
                    progress = (weight / 4 * 100f + progress).toInt()
                }
                cont.resume(null)
            } else cont.resumeWithException(Throwable(response.message))
            }
        }
}
