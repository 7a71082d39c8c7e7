/*
 * Streams an OkHttp response body into a caller-owned FileOutputStream as a suspending call. The
 * response is closed here by use, but the caller must close the output stream.
 */
package app.mirera

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

class StreamWriteLambda(
    private val client: OkHttpClient,
    private val request: Request,
    private val bufferSize: Int,
    private val output: FileOutputStream
) {

    suspend fun invoke() = suspendCancellableCoroutine<Unit> { cont ->
        val call = client.newCall(request)
        // Cancelling the coroutine cancels the underlying call.
        cont.invokeOnCancellation {
            call.cancel()
        }
        FirebasePerfOkHttpClient.execute(call).use { response ->
            val body = response.body
            // Only status 200 with a body counts as success. Anything else fails with a Throwable
            // carrying response.message.
            if (response.code == 200 && body != null) {
                val stream = body.byteStream()
                body.contentLength()
                val bs = ByteArray(bufferSize)
                var read: Int
                // Writes only the count actually read in each chunk of at most bufferSize bytes,
                // stopping when read returns -1 at end of stream.
                while (stream.read(bs).also { read = it } > 0) {
                    output.write(bs, 0, read)
                }
                cont.resume(Unit)
            } else {
                // Any non-200 status, or a missing body, fails the coroutine with a Throwable
                // carrying the response message.
                cont.resumeWithException(Throwable(response.message))
            }
        }
    }
}
