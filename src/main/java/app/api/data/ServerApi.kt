package app.api.data

import api.DorvitecApiBeanType
import app.debug.DebugConfig
import com.dorvitec.api.bean.ApiBindDeviceBean
import com.dorvitec.api.bean.ApiDeviceInfoBean
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.api.bean.ApiUserSettingBean
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.module.android.utils.NoNetworkException
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's backend API. Every call POSTs a JSON body to "<base URL><path>" with the session
 * token in the "token" header, and reads the {"code","msg","data"} envelope: a code other than "0"
 * throws DorvitecApiError, HTTP 401 throws DorvitecTokenExpiredException and an unknown host
 * NoNetworkException. The base URL is the current environment's (DebugConfig.API_ENV_BEANS).
 * Passwords go out as their MD5 hex, as the password screens send them.
 */
open class ServerApi protected constructor() {
    private val gson = Gson()
    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** The session token: set by every login, dropped by logout and account deletion. */
    @Volatile
    var token: String? = null

    /** The device models the last model list call returned. */
    var deviceModels: List<ApiDeviceModel> = emptyList()
        private set

    fun buildUrl(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val base = DebugConfig.API_ENV_BEANS.first().baseUrl
        if (base.isNullOrEmpty()) throw NoNetworkException("No server address set")
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }

    /**
     * Sends body (JSON) to path and gives the raw answer. accessToken replaces the session token;
     * a positive connectTimeoutMs replaces the connect timeout.
     */
    suspend fun exchange(path: String?, body: String?, accessToken: String? = null, connectTimeoutMs: Int = 0): String =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(buildUrl(path ?: ""))
                .post((body ?: "{}").toRequestBody(JSON))
                .apply { (accessToken ?: token)?.let { header("token", it) } }
                .build()
            val client = if (connectTimeoutMs > 0) {
                http.newBuilder().connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS).build()
            } else http
            try {
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string() ?: ""
                    if (response.code == 401) {
                        throw DorvitecTokenExpiredException(envelope(text)?.msg ?: "token expired")
                    }
                    text
                }
            } catch (e: UnknownHostException) {
                throw NoNetworkException()
            }
        }

    private fun envelope(text: String): DorvitecApiBean? =
        runCatching { gson.fromJson(text, DorvitecApiBean::class.java) }.getOrNull()

    /** Posts params as JSON and gives the answer read as type; a failed answer throws. */
    suspend fun <T : DorvitecApiBean> call(path: String, params: Any?, type: Type, accessToken: String? = null): T {
        val text = exchange(path, gson.toJson(params ?: emptyMap<String, Any>()), accessToken)
        verify(text)
        return gson.fromJson(text, type)
    }

    /** Throws DorvitecApiError unless text is a successful envelope. */
    fun verify(text: String) {
        val bean = envelope(text) ?: throw DorvitecApiError("-1", "Bad response", text)
        if (!bean.isSuccess) throw DorvitecApiError(bean.code ?: "-1", bean.msg, text)
    }

    private suspend inline fun <reified D> result(path: String, params: Any? = null, accessToken: String? = null): D =
        call<DorvitecApiBean.Result<D>>(path, params, object : TypeToken<DorvitecApiBean.Result<D>>() {}.type, accessToken).data

    private suspend inline fun <reified D> resultList(path: String, params: Any? = null): List<D>? =
        call<DorvitecApiBean.ResultList<D>>(path, params, object : TypeToken<DorvitecApiBean.ResultList<D>>() {}.type).data

    suspend fun request(path: String, params: Any? = null): DorvitecApiBean =
        call(path, params, DorvitecApiBeanType().type)

    suspend fun requestNoData(path: String, params: Any? = null) {
        request(path, params)
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    // Accounts

    suspend fun signUpEmail(userName: String?, email: String, password: String): DorvitecApiBean =
        request("app/user/register/email", hashMapOf("userName" to userName, "userEmail" to email, "password" to md5(password)))

    suspend fun loginEmail(email: String, password: String): ApiLoginInfoBean =
        result<ApiLoginInfoBean>("app/account/login/email", hashMapOf("userEmail" to email, "password" to md5(password)))
            .also { token = it.token }

    /** A new session for the holder of token, after its password changed to newPassword. */
    suspend fun refreshLogin(token: String?, newPassword: String): ApiLoginInfoBean =
        result<ApiLoginInfoBean>("app/account/login/refresh", hashMapOf("password" to md5(newPassword)), token)
            .also { this.token = it.token }

    /** The current session's login info; null when there is no session. */
    suspend fun fetchLoginInfo(): ApiLoginInfoBean? =
        if (token.isNullOrEmpty()) null else result("app/account/login/info")

    suspend fun fetchUserInfo(): ApiUserInfoBean = result("app/user/info")

    suspend fun refreshUserInfo(): ApiUserInfoBean = fetchUserInfo()

    /** Changes the avatar and/or the name (a null one stays) and gives the user info after it. */
    suspend fun getUserInfo(avatarUrl: String?, userName: String?): ApiUserInfoBean =
        result("app/user/info/modify", hashMapOf("avatarUrl" to avatarUrl, "userName" to userName))

    suspend fun fetchUserSetting(): ApiUserSettingBean = result("app/user/setting")

    suspend fun logout(): DorvitecApiBean = request("app/account/logout").also { token = null }

    // Devices

    suspend fun getDeviceInfo(deviceCode: String): ApiDeviceInfoBean =
        result("app/device/info", hashMapOf("deviceCode" to deviceCode))

    suspend fun bindDevice(bindCode: String): ApiBindDeviceBean =
        result("app/device/bind", hashMapOf("bindCode" to bindCode))

    suspend fun queryDeviceInfo(deviceId: String): MqttDeviceInfoBean? =
        result("app/device/detail", hashMapOf("deviceId" to deviceId))

    suspend fun fetchDeviceList(): List<MqttDeviceInfoBean>? = resultList("app/device/list")

    suspend fun syncTrustInfo(deviceToken: String, serverInfo: Any?): DorvitecApiBean =
        request("app/device/trust/sync", hashMapOf("deviceToken" to deviceToken, "serverInfo" to serverInfo))

    suspend fun fetchDeviceModels(cacheFirst: Boolean): List<ApiDeviceModel>? =
        resultList<ApiDeviceModel>("app/device/model/list")?.also { deviceModels = it }

    suspend fun getDeviceModels(cacheFirst: Boolean = false): List<ApiDeviceModel>? = fetchDeviceModels(cacheFirst)

    suspend fun queryDeviceModels(cacheFirst: Boolean): List<ApiDeviceModel>? = fetchDeviceModels(cacheFirst)

    suspend fun fetchAppDeviceModels(): List<ApiDeviceModel>? = fetchDeviceModels(false)

    companion object : ServerApi() {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        val instance: ServerApi
            get() = this

        @JvmField
        val service: ServerApi = this

        @JvmField
        val client: ServerApi = this
    }
}
