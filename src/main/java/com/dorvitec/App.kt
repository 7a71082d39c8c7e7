/*
 * Sets up process-wide state for the application. attachBaseContext sets global flags and swaps in
 * a language-adjusted context. onConfigurationChanged rebuilds that context and stores it in
 * DarkModeManager, and getResources reads from there. onCreate applies the dark mode, registers
 * long-lived observers and lifecycle callbacks, and builds the shared HTTP client. It then opens a
 * LitePal database named after the current environment and starts environment-specific startup
 * work. The companion object holds analytics reporting, a network-inspection interceptor builder
 * and the environment start routine.
 */
package com.dorvitec

import app.time.logDebug
import app.time.sendAnalyticsEvent
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import app.api.data.ApiEnvResolver
import app.config.AppGlobals
import app.config.DarkModeManager
import app.config.DebugFlags
import app.core.createHttpClient
import app.core2.DatabaseManager
import app.core2.LanguageUtil
import app.core2.SqliteConfig
import app.core2.StateNotifier
import app.coroutine.CoroutineLauncher
import app.debug.LogConfig
import app.device2.AfterOnMainTask
import app.device2.DeviceListManager
import app.device2.EarlyInitTask
import app.device2.NotificationHelper
import app.device2.SoundPoolPauseAction
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device2.WirelessLifecycleOwner
import app.event.AnalyticsParams
import app.event.UserIdEvent
import app.gate.OpenGate
import app.image2.CommonUtils
import app.json.JsonUtils
import app.lambda.AppDataLambda
import okhttp3.OkHttpClient
import app.lambda.LoginInfoLambda
import app.lambda.LoopScanSuspendLambda
import app.lambda.NotifyLambda
import app.lambda.ScopeOrSoundLambda
import app.lifecycle.ActivityCallbacks
import app.mqtt.ActionDispatcher
import app.mqtt.LiveDataObserver
import app.player.cache.CacheFactoryHolder
import app.region.RegionManager
import app.text.StringUtils
import app.toast.GlobalToast
import utils.AndroidUtils
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.dorvitec.api.bean.table.SearchHistoryTable
import com.dorvitec.module.android.DarkMode
import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.litepal.LitePal
import org.litepal.LitePalDB
import java.util.HashMap
import java.util.Locale

@Suppress("unused")
class App : Application() {
    override fun attachBaseContext(base: Context) {
        JsonUtils.clickEventPrefix = "typhur_click";
        CommonUtils.emptyText = "fonts/HelveticaNowDisplay-Regular.otf";
        CommonUtils.emptyLabel = "fonts/HelveticaNowDisplay-Md.otf";
        CommonUtils.emptyValue = "fonts/HelveticaNowDisplay-Bd.otf";
        DebugFlags.languageOverride = true
        DebugFlags.designWidth = 375
        DebugFlags.largeFontScale = 1.2f
        DebugFlags.smallFontScale = 0.833f
        DebugFlags.logStackTrace = false
        DebugFlags.useDefaultFonts = false
        var baseContext = base
        if (DebugFlags.languageOverride) {
            try {
                baseContext = LanguageUtil.applyLanguage(baseContext) ?: baseContext
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.attachBaseContext(baseContext)
    }

    /**
     * Resources come from the language-adjusted context once onConfigurationChanged has stored
     * one. Until then, the default resources are used.
     */
    override fun getResources(): Resources {
        return DarkModeManager.appContext?.resources ?: super.getResources()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logDebug("application onConfigurationChanged uiMode: ${newConfig.uiMode}")
        if (DebugFlags.languageOverride) {
            try {
                // If applyLanguage throws, the previously stored context stays in place, so
                // resources keep the old language.
                DarkModeManager.appContext = LanguageUtil.applyLanguage(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun onCreate() {
        super.onCreate()

        // Only the first Application instance is kept, so a later assignment never overwrites it.
        if (AppGlobals.application == null) {
            AppGlobals.application = this
        }

        try {
            // Before DarkModeManager is initialized, FOLLOW_SYSTEM is used without reading
            // preferences. Afterwards a cached darkMode wins. When none is cached, the stored int
            // maps 0 to follow system, 1 to light and any other value, such as 2, to dark. Only
            // that preference result is written back to the cache.
            val darkMode =
                if (!DarkModeManager.initialized) DarkMode.FOLLOW_SYSTEM else DarkModeManager.darkMode ?: when (getSharedPreferences(
                    "sp_config", Context.MODE_PRIVATE
                )
                    .getInt(
                        "app_dark_mode", 0
                    )) {
                    0 -> DarkMode.FOLLOW_SYSTEM
                    1 -> DarkMode.LIGHT
                    else -> DarkMode.DARK
                }.also {
                    DarkModeManager.darkMode = it
                }
            DarkModeManager.applyDarkMode(darkMode, false)
            // Because this is set after applyDarkMode, a throw there leaves the flag false.
            DarkModeManager.initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        logDebug("application init start")

        DebugFlags.primaryAppData = AppDataLambda(this, 1)
        DebugFlags.secondaryAppData = AppDataLambda(this, 2)
        // Observers registered with observeForever here are never removed, so they live as long as
        // the process.
        RegionManager.regionChanged.observeForever(LiveDataObserver(7, AppDataLambda(this, 3)))
        val httpClient = createHttpClient()
        val apibuilder = httpClient.build()
        // Every provider call creates a new ActionDispatcher, but all of them share the one client
        // built on the line above.
        CacheFactoryHolder.factoryProvider = { ActionDispatcher(apibuilder, 13)(it) as OkHttpClient? }
        val wirelessLifecycleOwner = WirelessLifecycleOwner()
        wirelessLifecycleOwner.isEnabled = true
        StateNotifier.addObserver(SoundPoolPauseAction)
        // The owner only receives activity events after it is registered here as lifecycle
        // callbacks.
        registerActivityLifecycleCallbacks(wirelessLifecycleOwner)
        registerActivityLifecycleCallbacks(ActivityCallbacks(2))
        if (!"envGooglePlay".lowercase(Locale.ROOT)
                .contains("google")
        ) LogConfig.forceDebug = true

        reportUserParams()
        UserSessionManager.getLoginInfoStore().observeForever(LiveDataObserver(7, AppDataLambda(this, 0)))
        AppGlobals.userSession = OpenGate(2)
        val userEnv = ApiEnvResolver.resolveEnvCode()

        // Local database: one LitePal database per environment
        val dbName = StringUtils.prefixed("Typhur_", UserSettings.getCurrentEnv2().name)
        // Classes listed here are registered both with SqliteConfig and with LitePal. The HTTP
        // cache table is added to LitePal only.
        val tables = listOf<Class<*>>(SearchHistoryTable::class.java)
        SqliteConfig(dbName, tables.map { it.name })
        // The second argument is the LitePal schema version, so a change to the mapped table
        // classes goes with a change to this number.
        val litePalDB = LitePalDB(dbName, 4)
        for (table in tables) {
            litePalDB.addClassName(table.name)
        }
        litePalDB.addClassName(KotleOkHttpCacheTable::class.java.name)
        DatabaseManager.checkInitialized()
        // use switches LitePal to this database, and getDatabase opens it now instead of on the
        // first query.
        LitePal.use(litePalDB)
        DatabaseManager.checkInitialized()
        LitePal.getDatabase()

        Log.d("dorvitec_app", "current env code $userEnv");
        // Startup passes false, so environment initialization does not ask for the process to be
        // killed.
        initEnvironment(userEnv, false)

        NotificationHelper.init()
        GlobalToast.dismissAction = { ScopeOrSoundLambda.SOUND_PAUSE() }
        DeviceListManager.statusLiveData.observeForever(LiveDataObserver(7, NotifyLambda.SHOW_NOTIFICATION))
        DeviceListManager.statusLiveDataLazy.value.observeForever(LiveDataObserver(7, NotifyLambda.SHOW_POPUP))
        CoroutineLauncher.launch(AppGlobals.mainScope, LoopScanSuspendLambda())
        logDebug("application init end!")
    }

    companion object {
        @JvmField
        val appScope = lazy(ScopeOrSoundLambda.MAIN_SCOPE_FACTORY)

        @JvmStatic
        fun reportUserParams() {
            val params: HashMap<String, String> = HashMap()
            val userEmail = UserSessionManager.getLoginInfo()?.user?.userEmail
            if (userEmail != null) {
                params["typhur_app_email"] = userEmail
            }
            params["typhur_app_language"] = LanguageUtil.getCurrentLanguage()
            params["typhur_app_region"] = RegionManager.instance.loadCurrentRegionTag()
            sendAnalyticsEvent(AnalyticsParams(params))

            val userId = UserSessionManager.getLoginInfo()?.userId
            if (userId != null) {
                val idHashMap = HashMap<String, String>()
                idHashMap["user_id"] = userId
                sendAnalyticsEvent(UserIdEvent(idHashMap))
            }
        }

        @JvmStatic
        fun buildChuckerInterceptor(): ChuckerInterceptor {
            // Recorded traffic is kept for one hour, and bodies beyond 250,000 are truncated.
            // Values of the Auth-Token and Bearer headers are redacted, and response bodies are
            // read even when the caller does not consume them.
            return ChuckerInterceptor.Builder(AppGlobals.getApplication())
                .collector(ChuckerCollector(AppGlobals.getApplication(), true, RetentionManager.Period.ONE_HOUR))
                .maxContentLength(250_000L)
                .redactHeaders("Auth-Token", "Bearer")
                .alwaysReadResponseBody(true)
                .build()
        }

        @JvmStatic
        fun initEnvironment(envCode: String?, killProcess: Boolean) {
            // Only the exact code "release" runs EarlyInitTask on the app scope. Any other value,
            // including null, runs LoginInfoLambda through AfterOnMainTask on the main dispatcher.
            if (envCode == "release") {
                logDebug("init LastLoginUserInfo")
                CoroutineLauncher.launch(AndroidUtils.getAppScope(), EarlyInitTask(false, null, killProcess))
            } else {
                val afterOnMainBlock = LoginInfoLambda(killProcess)
                AndroidUtils.getAppScope().launch(Dispatchers.Main, block = AfterOnMainTask(afterOnMainBlock))
            }
        }
    }

}
