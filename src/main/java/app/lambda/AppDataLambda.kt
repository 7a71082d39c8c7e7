package app.lambda

import app.time.logDebug
import app.time.sendAnalyticsEvent
import androidx.core.os.bundleOf
import app.api.data.ApiEnvResolver
import app.config.AppGlobals
import app.core2.BindResponse
import app.core2.LanguageUtil
import app.device2.NotificationHelper
import app.device2.PushTokenReporter
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.event.BundleEvent
import app.iconfont.DeviceSnHolder
import app.net.RestClient
import app.net.RestImpl
import app.net.addDebugOnlyHeaders
import app.net.interceptors
import app.net.requestHeadersSetter
import app.region.RegionManager
import utils.AndroidUtils
import com.dorvitec.App
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

/**
 * AppDataLambda: single-argument lambdas from App that capture the application.
 *
 * Mode 0: reports the user params.
 * Mode 1: adds the Chucker network interceptor and the request headers setter to a REST builder.
 * Mode 2: adds the Chucker network interceptor and builds the REST client.
 * Any other mode: handles a language/region change — pushes the token again, reports analytics,
 *   updates the environment and the local unit defaults.
 */
class AppDataLambda (private val app: App, private val mode: Int) : (Any?) -> Any {
    /**
     * Modes 1 and 2 require param to be a RestImpl, or a ClassCastException is thrown. Mode 2
     * returns the RestClient; every other mode returns Unit.
     */
    override fun invoke(param: Any?): Any {
        return when (mode) {
            0 -> {
                App.reportUserParams()
                Unit
            }
            1 -> {
                val builder = param as RestImpl
                // This local app shadows the constructor property and holds only the interceptor.
                val app = App.buildChuckerInterceptor()
                builder.interceptors.add(app)
                // Assigning the setter replaces any setter already on the builder.
                builder.requestHeadersSetter = { addDebugOnlyHeaders(it) }
                Unit
            }
            2 -> {
                val builder = param as RestImpl
                builder.interceptors.add(App.buildChuckerInterceptor())
                RestClient(builder)
            }
            else -> {
                // Push the token again for the new language/region
                val pushData = (NotificationHelper.liveDataSource.tokenLiveDataLazy.value.value as BindResponse?)?.data
                // The token is reported again only when a push token has arrived.
                if (pushData != null) {
                    logDebug(msg = "handelLanguage OrRegionChange:: pushTokenData")
                    // Empty context and DEFAULT start match a plain launch with the reporter as
                    // the block.
                    AndroidUtils.getAppScope().launch(
                        EmptyCoroutineContext,
                        CoroutineStart.DEFAULT
                    ) { PushTokenReporter.report(pushData as Pair<*, *>) }
                }

                App.reportUserParams()

                // Send analytics
                sendAnalyticsEvent(
                    BundleEvent(
                        bundleOf(
                            "device_sn" to DeviceSnHolder.deviceSnLazy.value,
                            "version_code" to (AppGlobals.versionCodeLazy.value as Long).toString(),
                            "language" to LanguageUtil.getCurrentLanguage(),
                            "region" to RegionManager.loadCurrentRegionTag()
                        )
                    )
                )

                // Update environment config
                ApiEnvResolver.resolveEnvCode()
                // This is called after resolveEnvCode(), with killProcess set to true.
                App.initEnvironment(UserSettings.getCurrentEnv2().code, true)

                // If not logged in, apply the region's unit defaults
                if (UserSessionManager.getToken().isNullOrEmpty()) {
                    // When no region is found, the unit settings are left as they were.
                    val region = RegionManager.findCurrentRegion()
                    if (region != null) {
                        // A null isUSSystem counts as false, so all three units are set to
                        // false.
                        val isUSSystem = region.isUSSystem == true
                        logDebug(msg = "updateLocalUnit WhenAppDictChanged $isUSSystem")
                        UserSettings.isFahrenheit = isUSSystem
                        UserSettings.isInchUnit = isUSSystem
                        UserSettings.isWeightOunce = isUSSystem
                    }
                }
                Unit
            }
        }
    }
}
