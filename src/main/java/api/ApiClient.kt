package api

import app.api.data.ServerApi
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Calls on a ServerApi by path: request/post give the answer's envelope (a failed answer throws),
 * request<T> the envelope itself when T is a DorvitecApiBean, otherwise its data read as T; send
 * gives the raw answer.
 */
object ApiClient {
    val gson = Gson()

    fun buildUrl(path: String): String = ServerApi.instance.buildUrl(path)

    suspend fun request(appProxy: ServerApi, path: String, params: Any? = null): DorvitecApiBean = appProxy.request(path, params)

    @JvmName("requestAs")
    suspend inline fun <reified T> request(appProxy: ServerApi, path: String, params: Any? = null): T {
        val api = appProxy
        val type = object : TypeToken<T>() {}.type
        if (DorvitecApiBean::class.java.isAssignableFrom(TypeToken.get(type).rawType)) {
            return api.call<DorvitecApiBean>(path, params, type) as T
        }
        val bean = api.call<DorvitecApiBean.Result<Any?>>(path, params, object : TypeToken<DorvitecApiBean.Result<Any?>>() {}.type)
        return gson.fromJson(gson.toJsonTree(bean.data), type)
    }

    suspend fun post(api: ServerApi, path: String, params: Any? = null): DorvitecApiBean = api.request(path, params)

    /**
     * The answer cached for [url] with [params] in [region] and [lang] (its row's content), or null.
     * [emptyUrlId] names the row of a call without params, which is the cache's own
     * (KotleOkHttpCacheTable.EMPTY_URL_ID). With [useCache] false nothing is read.
     */
    suspend fun lookupUrlId(url: String, params: Any?, emptyUrlId: String, region: String, lang: String, useCache: Boolean): String? =
        if (useCache) ServerApi.loadCache(params, url, region, lang)?.content else null

    /**
     * Sends body to url as it is. With needVerify a failed envelope throws as in request; without,
     * the answer comes back whatever its code. needLoading is the caller's (no dialog is shown here).
     */
    suspend fun send(
        api: ServerApi, url: String?, body: String?, needLoading: Boolean = false, needVerify: Boolean = true,
        accessToken: String? = null, connectTimeoutMs: Int = 0,
    ): String {
        val text = api.exchange(url, body, accessToken, connectTimeoutMs)
        if (needVerify) api.verify(text)
        return text
    }
}

/** Posts params to path and gives the answer's envelope; a failed answer throws. */
suspend fun ServerApi.request(path: String, params: Any? = null): DorvitecApiBean =
    call(path, params, DorvitecApiBeanType().type)

suspend fun ServerApi.requestNoData(path: String, params: Any? = null) {
    request(path, params)
}
