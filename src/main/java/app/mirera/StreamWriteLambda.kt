package app.mirera

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import x9.D_2
import x9.G_2

class StreamWriteLambda(
    private val client: D_2,
    private val request: G_2,
    private val bufferSize: Int,
    private val output: FileOutputStream
) {

    /**
     * Blocks on execute and copies the body into output. The caller owns output and must close it.
     */
    suspend fun invoke() = suspendCancellableCoroutine<Unit> { cont ->
        val call = client.b(request)
        cont.invokeOnCancellation {
            call.cancel()
        }
        val response = FirebasePerfOkHttpClient.execute(call)
        val body = response.r
        // Only status 200 with a body counts as success. Anything else fails with a Throwable
        // carrying response.n.
        if (response.o == 200 && body != null) {
            val stream = body.a()
            body.d()
            val bs = ByteArray(bufferSize)
            var read: Int
            // Copies until read stops returning a positive count.
            while (stream.read(bs).also { read = it } > 0) {
                output.write(bs, 0, read)
            }
            cont.resume(Unit)
        } else {
            cont.resumeWithException(Throwable(response.n))
        }
    }
}
