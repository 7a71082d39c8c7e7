/*
 * Runs one OkHttp request as a suspending call through the Firebase Performance execute wrapper,
 * returning the Response or resuming with the failure.
 */
package api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dorvitec.module.android.utils.NoNetworkException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class NetworkRequestLambda(
    private val client: OkHttpClient,
    private val request: Request,
) {

    suspend fun invoke() = suspendCancellableCoroutine<Response> { cont ->
        val call = client.newCall(request)
        // Registered before execute, so cancelling the coroutine cancels the in-flight call.
        cont.invokeOnCancellation {
            call.cancel()
        }
        try {
            cont.resume(FirebasePerfOkHttpClient.execute(call))
        } catch (e: Throwable) {
            // An UnknownHostException, as when DNS lookup fails offline, reaches the caller as
            // NoNetworkException; any other Throwable passes through unchanged.
            val finalException = when (e) {
                is UnknownHostException -> NoNetworkException()
                else -> e
            }
            cont.resumeWithException(finalException)
        }
    }
}
