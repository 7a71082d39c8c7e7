/*
 * Streams an HTTP response body into a caller-owned output stream from a suspend function. The
 * call runs synchronously through Firebase Performance's OkHttp wrapper, blocking the current
 * thread, while a cancellation handler cancels the HTTP call. Success resumes with null; a non-200
 * or bodiless response resumes with an exception.
 */
package app.mqtt

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun downloadToFile(call: OkHttpClient, req: Request, chunk: Int, out: FileOutputStream) : Unit? {
    return suspendCancellableCoroutine<Unit?> { continuation ->
        val realCall = call.newCall(req)
        continuation.invokeOnCancellation(CancelOnError(realCall))
        val resp = FirebasePerfOkHttpClient.execute(realCall)
        // use closes the response, and with it the body stream, after either outcome.
        resp.use {
            val body = resp.body
            // Data is written only when resp.code equals 200 and body is non-null; otherwise the
            // coroutine resumes with a Throwable built from resp.message.
            if (resp.code == 200 && body != null) {
                val source = body.byteStream()
                body.contentLength()
                // A chunk of 0 makes read return 0, so nothing is written and success is still
                // reported.
                val buf = ByteArray(chunk)
                while (true) {
                    val n = source.read(buf)
                    if (n <= 0) break
                    out.write(buf, 0, n)
                }
                continuation.resume(null)
            } else {
                continuation.resumeWithException(Throwable(resp.message))
            }
        }
    }
}
