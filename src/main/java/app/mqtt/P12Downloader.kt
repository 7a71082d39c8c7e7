/*
 * Downloads an MQTT certificate from a URL into a local file and records that URL as a stored
 * value on success. When called on the main thread, the HTTP call runs on the IO dispatcher.
 * Otherwise it runs inline inside a cancellable suspension whose cancellation cancels the call.
 * Both paths copy the body into the file in 1024-byte chunks and yield either a Throwable or null,
 * and a non-null result deletes the file.
 */
package app.mqtt

import app.config.AppGlobals
import app.config.DebugFlags
import app.image2.CommonUtils
import okhttp3.Request
import app.text.StringUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ui.util.ViewUtils

/**
 * 从服务器下载MQTT证书工作单元
 */
internal class P12Downloader(
    private val configKey: String,
    private val targetDir: String,
    private val fileName: String,
) {

    /**
     * Downloads the certificate at configKey into targetDir/fileName and deletes the file if the
     * download fails, returning false without storing configKey. Otherwise the result comes from
     * storing configKey under "mqtt_p12url".
     */
    suspend fun run(): Boolean {
        val apiClient = AppGlobals.createApiClient()
        val request = Request.Builder().apply {
            url(configKey)
        }.build()
        // Trailing separators on the directory and leading ones on the file name are stripped and
        // one separator is re-added, so "certs//" and "/a.p12" become "certs/" and "a.p12" before
        // joining.
        val file = File(
            StringUtils.joinPath(
                targetDir.trimEnd(File.separatorChar) + File.separatorChar,
                fileName.trimStart(File.separatorChar)
            )
        )
        // The directory and an empty file are created up front so FileOutputStream can open the
        // path.
        val dir = File(targetDir.trimEnd(File.separatorChar) + File.separatorChar)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        val outputStream = FileOutputStream(file)
        val ok = outputStream.use {
            // Outcome of the download: null means the body was copied, and any Throwable means
            // failure.
            val throwable: Throwable? = try {
                if (CommonUtils.isOnMainThread()) {
                    withContext(Dispatchers.IO) {
                        FirebasePerfOkHttpClient.execute(apiClient.newCall(request)).use { response -> response.run {
                            val body = this.body
                            // A non-200 status or a missing body is returned as a Throwable
                            // carrying the response message rather than thrown, which still marks
                            // the download as failed.
                            if (code == 200 && body != null) {
                                body.byteStream().run {
                                    // Read or write errors are captured here and returned as the
                                    // result instead of propagating out of withContext.
                                    this@P12Downloader.runCatching {
                                        body.contentLength()
                                        // 读数据
                                        val buffer = ByteArray(1024)
                                        var len = read(buffer)
                                        // read returns -1 at the end of the stream, which ends the
                                        // copy loop.
                                        while (len > 0) {
                                            // 写数据
                                            outputStream.write(buffer, 0, len)
                                            // 读数据
                                            len = read(buffer)
                                        }
                                    }.onFailure {
                                        if (DebugFlags.debug || DebugFlags.trace) {
                                            it.printStackTrace()
                                        }
                                    }.exceptionOrNull()
                                }
                            } else {
                                Throwable(message)
                            }
                        } }
                    }
                } else {
                    suspendCancellableCoroutine<Throwable?> { continuation ->
                        val call = apiClient.newCall(request)
                        // Cancelling the waiting coroutine cancels the OkHttp call so a blocked
                        // request can stop.
                        continuation.invokeOnCancellation { call.cancel() }
                        FirebasePerfOkHttpClient.execute(call).use { response -> response.run {
                            val body = this.body
                            if (code == 200 && body != null) {
                                body.byteStream().run {
                                    body.contentLength()
                                    // 读数据
                                    val buffer = ByteArray(1024)
                                    var len = read(buffer)
                                    while (len > 0) {
                                        // 写数据
                                        outputStream.write(buffer, 0, len)
                                        // 读数据
                                        len = read(buffer)
                                    }
                                }
                                continuation.resume(null)
                            } else {
                                // Resuming with an exception makes the suspension throw, so the
                                // catch below turns a bad status into the failure result.
                                continuation.resumeWithException(Throwable(message))
                            }
                        } }
                    }
                }
            } catch (e: Throwable) {
                // Exceptions from either branch, including cancellation, become the failure value
                // instead of propagating.
                if (DebugFlags.debug || DebugFlags.trace) {
                    e.printStackTrace()
                }
                if (DebugFlags.debug || DebugFlags.trace) {
                    e.printStackTrace()
                }
                e
            }
            throwable == null
        }
        // On failure the partially written or empty file is deleted, so no incomplete certificate
        // file remains.
        if (!ok) {
            file.delete()
            return false
        }
        return ViewUtils.putStoredValue(configKey, "mqtt_p12url")
    }

}
