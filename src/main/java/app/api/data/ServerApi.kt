package app.api.data

import api.request
import app.core2.createStatusException
import app.core2.toJsonRequestBody
import app.debug.DebugConfig
import com.dorvitec.api.CalmeLorCreateType
import com.dorvitec.api.CollectionRecipeListType
import com.dorvitec.api.PresetListType
import com.dorvitec.api.SearchRecipeType
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.api.bean.ApiBindDeviceBean
import com.dorvitec.api.bean.ApiCheckUpdateBean
import com.dorvitec.api.bean.ApiCollectionBean
import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiNotificationHasNewBean
import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.api.bean.ApiPresetResultBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.api.bean.ApiVideoShareCreatedBean
import com.dorvitec.api.bean.ApiVideoShareInfoBean
import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import com.dorvitec.module.mqtt.MqttModel
import java.util.Locale
import org.litepal.LitePal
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
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiUpFileBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.OkHttpClient
import app.device2.UserSettings
import com.dorvitec.ui.common.fragment.SetProxyFragment
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Request

/**
 * The app's backend API. Every call POSTs a JSON body to "<base URL><path>" with the token of the
 * stored login (kept in the cache table across runs) in the "token" header, and reads the
 * {"code","msg","data"} envelope: a code other than "0"
 * throws DorvitecApiError, HTTP 401 throws DorvitecTokenExpiredException, any other status but 200
 * HttpStatusException, and an unknown host NoNetworkException. The base URL is the current
 * environment's (UserSettings.currentEnv, which the region setting changes), else the first of
 * DebugConfig.API_ENV_BEANS. The client goes through the proxy the debug page saved.
 * Passwords go out as their MD5 hex, as the password screens send them.
 */
open class ServerApi protected constructor() {
    private val gson = Gson()
    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            // the proxy the debug page saved (SetProxyFragment), read as the client is built
            .apply {
                if (SetProxyFragment.proxyEnabled && SetProxyFragment.proxyPort in 1..65535) {
                    proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(SetProxyFragment.proxyAddress, SetProxyFragment.proxyPort)))
                }
            }
            .build()
    }

    private var login: ApiLoginInfoBean? = null
    private var loginRead = false

    /** The token of the stored login, sent with every call. */
    private val token: String?
        get() = storedLogin()?.token

    /** The login kept in the cache table across runs, read once. */
    @Synchronized
    private fun storedLogin(): ApiLoginInfoBean? {
        if (!loginRead) {
            login = LitePal.where("url=? and urlId=?", LOGIN_CACHE, KotleOkHttpCacheTable.EMPTY_URL_ID)
                .find(KotleOkHttpCacheTable::class.java).firstOrNull()?.content
                ?.let { gson.fromJson<ApiLoginInfoBean>(it, LoginInfoTypeToken().type) }
            loginRead = true
        }
        return login
    }

    private suspend fun storeLogin(info: ApiLoginInfoBean?) {
        synchronized(this) {
            login = info
            loginRead = true
        }
        if (info != null) {
            saveCache(null, LOGIN_CACHE, info, "", "")
        } else withContext(Dispatchers.IO) {
            LitePal.deleteAll(KotleOkHttpCacheTable::class.java, "url=?", LOGIN_CACHE)
        }
    }

    /** The device models the last model list call returned. */
    var deviceModels: List<ApiDeviceModel> = emptyList()
        private set

    fun buildUrl(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val base = UserSettings.currentEnv.baseUrl.takeUnless { it.isNullOrEmpty() } ?: DebugConfig.API_ENV_BEANS.first().baseUrl
        if (base.isNullOrEmpty()) throw NoNetworkException("No server address set")
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }

    /**
     * Sends body (JSON) to path and gives the raw answer. accessToken replaces the stored token;
     * a positive connectTimeoutMs replaces the connect timeout.
     */
    suspend fun exchange(path: String?, body: String?, accessToken: String? = null, connectTimeoutMs: Int = 0): String =
        exchange(path, (body ?: "{}").toJsonRequestBody(), accessToken, connectTimeoutMs)

    internal suspend fun exchange(path: String?, body: RequestBody, accessToken: String?, connectTimeoutMs: Int): String =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(buildUrl(path ?: ""))
                .post(body)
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
                    createStatusException(response.code)?.let { throw it }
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

    private suspend inline fun <reified D> result(path: String, params: Any? = null): D =
        call<DorvitecApiBean.Result<D>>(path, params, object : TypeToken<DorvitecApiBean.Result<D>>() {}.type).data

    suspend fun post(path: String, params: Any? = null): DorvitecApiBean = request(path, params)

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    // Accounts

    suspend fun signUpEmail(userName: String?, email: String, password: String): DorvitecApiBean =
        request("app/user/register/email", hashMapOf("userName" to userName, "userEmail" to email, "password" to md5(password)))

    suspend fun loginEmail(email: String, password: String): ApiLoginInfoBean =
        call<DorvitecApiBean.Result<ApiLoginInfoBean>>(
            "app/account/login/email", hashMapOf("userEmail" to email, "password" to md5(password)), LoginInfoResultType().type,
        ).data.also { storeLogin(it) }

    /** A new session for the user of this e-mail, after the password changed to newPassword (ModifyPasswordAction). */
    suspend fun refreshLogin(email: String, newPassword: String): ApiLoginInfoBean = loginEmail(email, newPassword)

    /**
     * Signs in with the token a Google or Facebook sign-in gave (thirdType names the service); the
     * login is stored as an e-mail login's is, so later calls carry its token.
     */
    suspend fun fetchData(thirdType: String, token: String): ApiLoginInfoBean =
        call<DorvitecApiBean.Result<ApiLoginInfoBean>>(
            "app/account/login/third", hashMapOf("thirdType" to thirdType, "token" to token), LoginInfoResultType().type,
        ).data.also { storeLogin(it) }

    /** The stored login of the last run, or null. */
    suspend fun fetchLoginInfo(): ApiLoginInfoBean? = withContext(Dispatchers.IO) { storedLogin() }

    suspend fun fetchUserInfo(): ApiUserInfoBean =
        call<DorvitecApiBean.Result<ApiUserInfoBean>>("app/user/info", null, UserInfoResultType().type).data

    suspend fun refreshUserInfo(): ApiUserInfoBean = fetchUserInfo()

    /** Changes the avatar and/or the name (a null one stays) and gives the user info after it. */
    suspend fun getUserInfo(avatarUrl: String?, userName: String?): ApiUserInfoBean =
        result("app/user/info/modify", hashMapOf("avatarUrl" to avatarUrl, "userName" to userName))

    suspend fun fetchUserSetting(): ApiUserSettingBean =
        call<DorvitecApiBean.Result<ApiUserSettingBean>>("app/user/setting", null, UserSettingResultType().type).data

    /** Forgets the stored login here; the server's session is ended by "app/account/logout". */
    suspend fun logout() {
        storeLogin(null)
    }

    // Devices

    suspend fun getDeviceInfo(deviceCode: String): ApiDeviceInfoBean =
        result("app/device/info", hashMapOf("deviceCode" to deviceCode))

    suspend fun bindDevice(bindCode: String): ApiBindDeviceBean =
        call<DorvitecApiBean.Result<ApiBindDeviceBean>>("app/device/bind", hashMapOf("bindCode" to bindCode), BindDeviceResultType().type).data

    suspend fun queryDeviceInfo(deviceId: String): MqttDeviceInfoBean? =
        result("app/device/detail", hashMapOf("deviceId" to deviceId))

    suspend fun syncTrustInfo(deviceToken: String, serverInfo: Any?): DorvitecApiBean =
        request("app/device/trust/sync", hashMapOf("deviceToken" to deviceToken, "serverInfo" to serverInfo))

    /** The device models; with cacheFirst the cached list when there is one. Fetched lists are cached. */
    suspend fun fetchDeviceModels(cacheFirst: Boolean): List<ApiDeviceModel>? {
        val cached = if (cacheFirst) loadCache(null, "app/device/model/list")?.content else null
        val list: List<ApiDeviceModel>? = if (cached != null) {
            gson.fromJson(cached, DeviceModelListCacheType().type)
        } else {
            call<DorvitecApiBean.ResultList<ApiDeviceModel>>("app/device/model/list", null, DeviceModelListResultType().type)
                .data.also { saveCache(null, "app/device/model/list", it) }
        }
        return list?.also { deviceModels = it }
    }

    suspend fun getDeviceModels(cacheFirst: Boolean = false): List<ApiDeviceModel>? = fetchDeviceModels(cacheFirst)

    suspend fun queryDeviceModels(cacheFirst: Boolean): List<ApiDeviceModel>? = fetchDeviceModels(cacheFirst)

    suspend fun fetchAppDeviceModels(): List<ApiDeviceModel>? = fetchDeviceModels(false)

    // Presets

    suspend fun fetchPreset(presetId: String): ApiPresetsBean =
        call<DorvitecApiBean.Result<ApiPresetsBean>>("app/preset/get", hashMapOf("presetId" to presetId), PresetsResultType().type).data

    suspend fun createPreset(preset: ApiPresetsBean): ApiPresetResultBean =
        call<DorvitecApiBean.Result<ApiPresetResultBean>>("app/preset/create", preset, PresetResultType().type).data

    /** A page of the user's presets, of one device model when deviceModel is given. */
    suspend fun fetchPage(pageNum: Int, pageSize: Int, deviceModel: String?): DorvitecApiBean.PageBean<ApiPresetsBean>? =
        call<DorvitecApiBean.Page<ApiPresetsBean>>(
            "app/preset/page", hashMapOf("pageNum" to pageNum, "pageSize" to pageSize, "deviceModel" to deviceModel), PresetListType(),
        ).data

    // Cooking history

    /** A page of the user's cooking history, newest first. */
    suspend fun fetchPage(pageNum: Int, pageSize: Int): DorvitecApiBean.PageBean<ApiHistoryBean>? =
        call<DorvitecApiBean.Page<ApiHistoryBean>>(
            "app/history/page", hashMapOf("pageNum" to pageNum, "pageSize" to pageSize), SelteRexPageType().type,
        ).data

    suspend fun getCookingDetail(cookUuid: String): ApiHistoryBean? = result("app/history/detail", hashMapOf("cookUuid" to cookUuid))

    /** Asks for the temperature curve of a cook; true when the server has it. */
    suspend fun requestTempCurve(requestId: String): Boolean =
        call<DorvitecApiBean.Result<Boolean>>("app/temperature/curve/request", hashMapOf("cookUuid" to requestId), SuccessFlagResultType().type)
            .data == true

    // Cook share videos

    /** Asks the server to make a share video from a cook's media (json, an ApiVideoShareBean). */
    suspend fun createCalmeLor(json: String, cookUuid: String): List<ApiVideoShareCreatedBean> {
        val params = gson.fromJson(json, JsonObject::class.java).apply { addProperty("cookUuid", cookUuid) }
        return call<DorvitecApiBean.ResultList<ApiVideoShareCreatedBean>>("app/video/share/create", params, CalmeLorCreateType()).data
            ?: emptyList()
    }

    /** The state of a share video that createCalmeLor asked for. */
    suspend fun getCalmeLor(shareId: String): ApiVideoShareInfoBean? = result("app/video/share/get", hashMapOf("shareId" to shareId))

    // Notifications

    suspend fun loadPage(pageNum: Int, pageSize: Int): DorvitecApiBean.PageBean<ApiNotificationPageBean>? =
        call<DorvitecApiBean.Page<ApiNotificationPageBean>>(
            "app/notification/page", hashMapOf("pageNum" to pageNum, "pageSize" to pageSize), NotificationPageType().type,
        ).data

    suspend fun fetchHasNew(): ApiNotificationHasNewBean =
        call<DorvitecApiBean.Result<ApiNotificationHasNewBean>>("app/notification/hasNew", null, NotificationHasNewResultType().type).data

    suspend fun fetchNotificationSetting(): ApiNotificationSettingBean =
        call<DorvitecApiBean.Result<ApiNotificationSettingBean>>("app/notification/setting", null, NotificationSettingResultType().type).data

    suspend fun fetchDeviceNotificationSettings(): List<ApiNotificationSettingDeviceBean>? =
        call<DorvitecApiBean.ResultList<ApiNotificationSettingDeviceBean>>(
            "app/notification/setting/device/list", null, NotificationSettingDeviceListType().type,
        ).data

    // Recipes, articles, collections

    suspend fun getRecipePage(pageNum: Int, pageSize: Int): DorvitecApiBean.PageBean<ApiRecipesBean>? =
        call<DorvitecApiBean.Page<ApiRecipesBean>>(
            "app/recipe/page", hashMapOf("pageNum" to pageNum, "pageSize" to pageSize), CollectionRecipeListType(),
        ).data

    suspend fun getRecipePageByKeyword(pageNum: Int, pageSize: Int, keyword: String?): DorvitecApiBean.PageBean<ApiRecipesBean>? =
        call<DorvitecApiBean.Page<ApiRecipesBean>>(
            "app/recipe/search", hashMapOf("pageNum" to pageNum, "pageSize" to pageSize, "keyword" to keyword), SearchRecipeType(),
        ).data

    /** The recipes of one home collection, a page at a time. */
    suspend fun getCollectionRecipePage(pageNum: Int, pageSize: Int, collectionId: String?): DorvitecApiBean.PageBean<ApiRecipesBean>? =
        call<DorvitecApiBean.Page<ApiRecipesBean>>(
            "app/recipe/page", hashMapOf("pageNum" to pageNum, "pageSize" to pageSize, "collectionId" to collectionId), CollectionRecipeListType(),
        ).data

    /** The home page's collections; the list is cached for loadCollections. */
    suspend fun fetchHomeGroups(): List<ApiCollectionBean>? =
        call<DorvitecApiBean.ResultList<ApiCollectionBean>>("app/home/collection/list", null, CollectionResultListType().type)
            .data.also { saveCache(null, "app/home/collection/list", it) }

    /** The articles of one collection; the list is cached for loadArticle. */
    suspend fun fetchCollectionArticles(collectionId: Long): List<ApiArticleBean>? {
        val params = hashMapOf("collectionId" to collectionId)
        return call<DorvitecApiBean.ResultList<ApiArticleBean>>("app/home/article/list", params, ArticleResultListType().type)
            .data.also { saveCache(params, "app/home/article/list", it) }
    }

    /** The cached home collections, or null. */
    suspend fun loadCollections(): List<ApiCollectionBean>? =
        loadCache(null, "app/home/collection/list")?.content?.let { gson.fromJson(it, CollectionListTypeToken().type) }

    /** The cached articles of one collection, or null. */
    suspend fun loadArticle(collectionId: Long): List<ApiArticleBean>? =
        loadCache(hashMapOf("collectionId" to collectionId), "app/home/article/list")?.content
            ?.let { gson.fromJson(it, ArticleListTypeToken().type) }

    // App dictionary, MQTT

    /** The app dictionary from the server; the list is cached for getAppDictCache. */
    suspend fun getAppDict(): List<ApiDictBean>? =
        call<DorvitecApiBean.ResultList<ApiDictBean>>("app/dict/list", null, DictListResultType().type)
            .data.also { saveCache(null, "app/dict/list", it) }

    /**
     * The cached app dictionary; with none cached yet (a first start), the server's, which is then
     * cached; null when neither can be had.
     */
    suspend fun getAppDictCache(): List<ApiDictBean>? =
        loadCache(null, "app/dict/list")?.content?.let { gson.fromJson(it, DictListCacheType().type) }
            ?: runCatching { getAppDict() }.getOrNull()

    suspend fun getMqttModel(): MqttModel? =
        call<DorvitecApiBean.Result<MqttModel>>("app/mqtt/connection", null, MqttResultType().type).data

    // Updates

    /** The update tasks waiting for the app (no deviceId) or for one device. */
    suspend fun deviceInfo(deviceId: String? = null): ApiCheckUpdateBean =
        result("app/update/check", hashMapOf("deviceId" to deviceId))

    /** Reports that the task was taken up; gives the tasks still waiting. */
    suspend fun refreshAppUpdateStatus(deviceId: String?, task: ApiCheckUpdateBean.TasksDTO): ApiCheckUpdateBean =
        result("app/update/status", hashMapOf("deviceId" to deviceId, "taskId" to task.taskId))

    // Files

    /** Uploads a file under the bean's key and gives the URL the server keeps it at. */
    suspend fun uploadFile(file: File): String {
        val bean = DorvitecApiUpFileBean(file)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(bean.fileKey, bean.fileName, bean.file.asRequestBody(bean.contentType.toMediaTypeOrNull()))
            .build()
        val text = exchange("app/file/upload", body, null, 0)
        verify(text)
        return gson.fromJson<DorvitecApiBean.Result<String>>(text, object : TypeToken<DorvitecApiBean.Result<String>>() {}.type).data
    }

    // Logs

    /** Sends an error log (the bean as JSON) to the server under a level and a tag. */
    suspend fun uploadLog(bean: ApiLogPrintBean, level: String, tag: String): DorvitecApiBean =
        request("app/log/upload", hashMapOf("level" to level, "tag" to tag, "content" to bean.toLogContent()))

    suspend fun printLog(bean: ApiLogPrintBean, level: String, tag: String): DorvitecApiBean = uploadLog(bean, level, tag)

    suspend fun postApiLog(bean: ApiLogPrintBean, level: String, tag: String): DorvitecApiBean = uploadLog(bean, level, tag)

    // Cache of answers, one row per path, parameters, region and language (KotleOkHttpCacheTable)

    private fun urlId(params: Any?): String =
        if (params == null) KotleOkHttpCacheTable.EMPTY_URL_ID else md5(gson.toJson(params))

    private fun lang(): String = Locale.getDefault().toLanguageTag()

    /** The cached answer to url with params for a region and language, or null. */
    suspend fun loadCache(params: Any?, url: String, region: String = "", lang: String = lang()): KotleOkHttpCacheTable? =
        withContext(Dispatchers.IO) {
            LitePal.where("url=? and urlId=? and region=? and lang=?", url, urlId(params), region, lang)
                .find(KotleOkHttpCacheTable::class.java).firstOrNull()
        }

    suspend fun queryCacheTable(params: Any?, url: String, region: String = "", lang: String = lang()): KotleOkHttpCacheTable? =
        loadCache(params, url, region, lang)

    internal suspend fun saveCache(params: Any?, url: String, data: Any?, region: String = "", lang: String = lang()) {
        if (data == null) return
        val row = loadCache(params, url, region, lang) ?: KotleOkHttpCacheTable().apply {
            this.url = url
            urlId = urlId(params)
            this.params = params?.let { gson.toJson(it) }
            method = "POST"
            this.region = region
            this.lang = lang
            createTime = System.currentTimeMillis()
        }
        row.content = gson.toJson(data)
        row.updateTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) { row.save() }
    }

    companion object : ServerApi() {
        private const val LOGIN_CACHE = "CACHE_URL_LOGIN_INFO"

        @JvmStatic
        val instance: ServerApi
            get() = this

        @JvmField
        val service: ServerApi = this

        @JvmField
        val client: ServerApi = this
    }
}
