package app.net

import app.device2.UserSettings
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** The REST builder is OkHttp's client builder; App's debug hooks (DebugFlags) receive it. */
typealias RestImpl = OkHttpClient.Builder

/** Builds the REST client (an OkHttpClient) from [builder]. */
fun RestClient(builder: RestImpl): OkHttpClient = builder.build()

/** The builder's application interceptors, in the order they run. */
val RestImpl.interceptors: MutableList<Interceptor> get() = interceptors()

/** Lets [setter] put headers on every request before it goes out. */
class RequestHeadersInterceptor(val setter: (Request.Builder) -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().also(setter).build())
}

/** The setter of the builder's request headers; assigning one replaces the one before, null drops it. */
var RestImpl.requestHeadersSetter: ((Request.Builder) -> Unit)?
    get() = interceptors().filterIsInstance<RequestHeadersInterceptor>().firstOrNull()?.setter
    set(value) {
        interceptors().removeAll { it is RequestHeadersInterceptor }
        if (value != null) addInterceptor(RequestHeadersInterceptor(value))
    }

/** Headers that only the debug hooks add: the code of the environment the app talks to ("env", as the debug screen names it). */
fun addDebugOnlyHeaders(request: Request.Builder) {
    UserSettings.getCurrentEnv2().code?.let { request.header("env", it) }
}
