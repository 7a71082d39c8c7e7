/*
 * Routes settings clicks by an integer kind fixed at construction, so each instance performs one
 * action and receives the click payload untyped. Kinds 0 to 12 open links or fragments, copy text,
 * log out, or change region, language or units. Any other kind opens the help-center setting URL
 * for the current region. Kinds 7 and 9 open select dialogs whose choice returns through new
 * handlers of kind 6 and 8, which cast the payload to String.
 */
package app.notification

import com.dorvitec.dorvitec.R
import app.account.AccountSettingsFragment
import app.about.AboutVersionFragment
import app.cooking.CookingLauncher
import app.device4.DictUtils
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.core2.LogLevel
import app.core2.LanguageUtil
import app.core2.LogDispatcher
import app.region.RegionManager
import app.config.DebugFlags
import app.config.AppGlobals
import app.config.DarkModeManager
import app.event.JsonEvent
import app.time.sendAnalyticsEvent
import org.json.JSONObject
import app.log.DebugLogger
import clipboard.ClipboardUtils
import app.deeplink.DeeplinkHandler
import app.debug.LogConfig
import app.toast2.Toast
import app.image2.CommonUtils
import app.dialog.DeviceDialogs
import app.fragment.actions.ActionLambda
import app.net.connection.SwitchLambda
import java.text.Collator
import state.cache.LiveDataUtils
import com.dorvitec.api.bean.ApiUserSettingBean
import com.dorvitec.api.bean.DictHelpCenterBean
import com.dorvitec.ui.module.setting.DarkModeFragment
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment
import com.dorvitec.ui.module.sign.GuideFragment
import com.google.gson.internal.LinkedTreeMap
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SettingsClickHandler(
    private val host: SettingFragment,
    private val kind: Int
): (Any?)-> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                DeeplinkHandler.open(host.requireContext())
            }
            1 -> {
                val requireContext = host.requireContext()
                val curDictList = UserSessionManager.getAppDictList()
                // Reads the url field of the contact_us entry in the cached app dictionary list,
                // passing null as the fallback.
                val url = DictUtils.findDictValue(curDictList, "contact_us", "url", null)
                DeviceDialogs.openUrl(requireContext, url)
            }
            2 -> {
                ClipboardUtils.copy("support@vendor.example")
                Toast.showStringToast(host, R.string.toast_setting2)
            }
            3 -> {
                CookingLauncher.launchFragment(host.requireContext(), AboutVersionFragment::class.java)
            }
            4 -> {
                // The logout is launched in the view model's scope, not the fragment's. Nothing is
                // launched while LiveDataUtils.isPending reports the repository, so repeated taps
                // start no second task.
                val repository = host.viewModel.lazyDelegate.value
                if (!LiveDataUtils.isPending(repository)) {
                    host.viewModel.viewModelScope
                        .launch { LogoutTask(repository, true, host.viewModel).run() }
                }
            }
            5 -> {
                if (UserSessionManager.isLoggedIn()) {
                    CookingLauncher.launchFragment(host.requireContext(), NotificationsSettingsFragment::class.java)
                } else {
                    AppNavigator.startGuide(host.requireContext(), false)
                }
            }
            6 -> {
                // Payload is the String chosen in the kind 7 dialog. ActionLambda(3, host,
                // baseUrl) is the completion handed to changeRegion.
                val baseUrl = it as String
                RegionManager.changeRegion(baseUrl) { ActionLambda(3, host, baseUrl)() }
            }
            7 -> {
                // Offers the sorted region names, or an empty list when none are returned,
                // preselects the current name, and sends the choice to a kind 6 handler.
                CommonUtils.showSelectDialog(host, host.getString(R.string.setting18), RegionManager.getSortedRegionNames() ?: listOf(),
                                           RegionManager.getCurrentRegionName(), true, SettingsClickHandler(host,6))
            }
            8 -> {
                val selectValue = it as String
                // The dialog returns a display name, so the locale key is found by scanning for an
                // equal value. If several keys share that name, each one is applied in turn and
                // the last wins.
                for (entry in RegionManager.localeDisplayNames().entries) {
                    if (entry.value == selectValue) {
                        val language = entry.key
                        val block = SwitchLambda(host, 22)
                        val context = AppGlobals.getApplication()
                        LanguageUtil.savedLanguage = language
                        val sharedPreferences = context?.getSharedPreferences("Language", 0)
                        if (sharedPreferences != null) {
                            val editor = sharedPreferences.edit()
                            editor.putString("curLanguage", language)
                            // commit writes synchronously, so curLanguage is stored before the
                            // locale is reapplied below.
                            editor.commit()
                        }
                        var msg = ""
                        if (DebugFlags.debug || DebugFlags.logEnabled) {
                            msg = "darkModeeObj onLocaleChanged $language"
                            DebugLogger.log(msg + " (${Thread.currentThread()})")
                        }
                        LogDispatcher.handler(LogLevel.DEBUG, msg)
                        LogConfig.isEnabled()
                        // The context rebuilt by applyLanguage goes to DarkModeManager before
                        // SwitchLambda(host, 22) runs.
                        DarkModeManager.appContext = LanguageUtil.applyLanguage(AppGlobals.getApplication())
                        block()
                    }
                }
            }
            9 -> {
                // Names are sorted with the default-locale Collator, so the order follows language
                // rules rather than character codes. The current language's name, or an empty
                // string if it has none, is preselected.
                CommonUtils.showSelectDialog(host, host.getString(R.string.table_reserve53), RegionManager.localeDisplayNames().entries.map { it.value }
                    .sortedWith(Collator.getInstance()), RegionManager.localeDisplayNames()[LanguageUtil.getCurrentLanguage()]?:"",
                                           false, SettingsClickHandler(host,8))
            }
            10 -> {
                // One switch drives all three units: true selects Fahrenheit, inches and ounces
                // and reports US; false reports Metric.
                val b = it as Boolean
                UserSettings.isFahrenheit = b
                UserSettings.isInchUnit = b
                UserSettings.isWeightOunce = b
                val apiUserSettingBean = ApiUserSettingBean()
                apiUserSettingBean.temperatureUnit = UserSettings.getTemperatureUnitText()
                apiUserSettingBean.lengthUnit = UserSettings.getLengthUnitText()
                apiUserSettingBean.weightUnit = UserSettings.getWeightUnitText()
                // The flags change for every user, but saveUserSetting runs only when logged in.
                // It runs in the fragment's lifecycle scope, so it is cancelled with the fragment.
                if (UserSessionManager.isLoggedIn()) {
                    host.lifecycleScope.launch { saveUserSetting(apiUserSettingBean) }
                }
                host.context?.let { sendAnalyticsEvent(JsonEvent(JSONObject().put("units_set", if (b) "US" else "Metric"), "settings_units_click")) }
            }
            11 -> {
                CookingLauncher.launchFragment(host.requireContext(), DarkModeFragment::class.java)
            }
            12 -> {
                CookingLauncher.launchFragment(host.requireContext(), AccountSettingsFragment::class.java)
            }
            else -> {
                // Walks help, then helpCenter, then each entry's regions, setting, feedback and
                // devices. A missing or mistyped level ends the chain without effect.
                UserSessionManager.getAppDictList()?.let {
                    val curRegion = RegionManager.loadCurrentRegionTag()
                    DictUtils.findDictBean("help", it)?.dictValue?.let { dictValue: Any? ->
                        val level2Map = dictValue as? LinkedTreeMap<*, *>
                        level2Map?.let {
                            val regions = level2Map["helpCenter"] as? List<LinkedTreeMap<*, *>>
                            regions?.let {
                                val helpCenterList = ArrayList<DictHelpCenterBean>()
                                regions.forEach {
                                    val levelList = it["regions"] as? List<*>
                                    // Each entry becomes a DictHelpCenterBean with its regions
                                    // stringified and its absent fields left null. For example,
                                    // regions [r1, r2] with setting s gives
                                    // DictHelpCenterBean([r1, r2], s, null, null).
                                    val levels = levelList?.map {
                                        return@map it.toString()
                                    } ?: listOf()
                                    val setting = it["setting"]?.toString()
                                    val feedback = it["feedback"]?.toString()
                                    val devices = it["devices"]?.toString()
                                    helpCenterList.add(DictHelpCenterBean(levels, setting, feedback, devices))
                                }
                                // The first entry listing the current region tag wins. If none
                                // matches, or its setting is null, nothing opens.
                                val curHelpCenter = helpCenterList.find {
                                    it.regions.contains(curRegion)
                                }
                                if (curHelpCenter != null) {
                                    curHelpCenter.setting?.let {
                                        val requireContext = host.requireContext()
                                        DeviceDialogs.openUrl(requireContext, it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
