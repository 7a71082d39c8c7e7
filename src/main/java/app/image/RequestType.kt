package app.image

import app.device2.UserSessionManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor ClientHolder's client adds: a request that carries no "token" header gets the
 * signed-in user's token, as ServerApi sends it; signed out, requests go unchanged.
 */
class RequestType : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = UserSessionManager.getToken()
        if (token == null || request.header("token") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
