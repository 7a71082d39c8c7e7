/*
 * Hosts a web page in a fragment and acts as the native side of its JavaScript bridge. Page
 * requests reach handleJsAction as an action name, JSON params and a JsCall; each branch either
 * answers through the call or hands it to a picker, dialog or permission flow. registerEvent and
 * unregisterEvent add and remove LiveData observers, each guarded by its own flag.
 * syncMqttConnected and syncMqttTopic push MQTT state to the page only while attached and only
 * after the matching event was registered. Lifecycle hooks tell the page when it appears or
 * disappears, inject app info once the web view is ready, and later undo the listeners that
 * onPageSaveState installs.
 */
package com.dorvitec.ui.common.fragment

import app.time.logDebug
import app.time.sendAnalyticsEvent
import app.event.JsonEvent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.config.AppGlobals
import app.zalrato.SelsariaDeviceManager
import ble.BlePermissions
import ble.BleScanner
import app.mqtt.AppLogger
import dialog.BottomSheetHostDialog
import app.fragment.actions.ActionLambda
import clipboard.ClipboardUtils
import app.ui.ColorResolver
import com.dorvitec.api.bean.ApiNotifySettingDeviceH5Bean
import com.dorvitec.dorvitec.databinding.FragmentDorvitecWebViewBinding
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.view.DorvitecWebViewFragment
import androidx.core.app.ActivityCompat
import app.dialog.base.BaseDialog
import app.device4.DictUtils
import views.ViewUtils
import views.attachLifecycleObserver
import app.mirera.MessageJsonBuilder
import app.mirera.H5Manager
import app.webview.WebViewListener
import app.deeplink.DeeplinkHandler
import web.bridge.JsCall
import web.bridge.PickerListener
import kotlinx.coroutines.launch
import app.viewmodel.lazyUnsafe
import app.dialog.FragmentLauncher
import app.dialog.BaseDialogFragment
import app.notification.AppNavigator
import org.json.JSONObject
import app.holder.CallbackLambda
import app.net.connection.BranchingLambda
import app.core2.ActivityResultHandler
import androidx.activity.result.contract.ActivityResultContracts
import app.bluetooth.DeviceModelResolver
import app.region.RegionManager
import app.api.data.ServerApi
import scheduler.DelayedTasks
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device2.WebViewArgLambda
import app.device2.WebViewFragmentCallback
import app.ui2.TaskRunnable
import app.toast2.ToastBuilder
import state.cache.LiveDataUtils
import state.cache.WindowUtils
import util.CacheEntry
import app.core2.FormatUtils
import util.GlobalLayoutListener
import app.core2.LanguageUtil
import app.core2.StateNotifier
import app.core2.StatusBarTextStyle
import app.ui.callbacks2.PermissionResultCallback
import app.ui.callbacks2.ShowTemperaturePickerAction
import app.ui.callbacks2.ShowTimePickerAction
import webcallbacks.ScriptResultCallback

/**
 * Subclasses supply the page; this class owns the bridge protocol, the subscription state and the
 * web view's styling. presentationStyle drives several decisions: "alert" and "floatAlert" count
 * as dialog-like, and "full" disables back navigation.
 */
abstract class DorvitecWebViewExFragment : DorvitecWebViewFragment(), WebViewListener {

    /**
     * Set by registering "mqttConnected" and cleared by unregistering it. syncMqttConnected sends
     * nothing while this is false.
     */
    private var mqttConnected = false
    /**
     * Set by registering "mqtt" and cleared by unregistering it. syncMqttTopic forwards topic
     * messages only while this is true.
     */
    private var mqttEnabled = false
    /**
     * True once the trusted-device list observer is attached. It keeps registerEvent from adding
     * the same observer twice and tells unregisterEvent there is one to remove.
     */
    var bleConnectionObserved = false
    /**
     * Guards the single BleScanner.scanState subscription in the same way as the other observed
     * flags.
     */
    private var bleSwitchObserved = false
    /**
     * One flag covers all three unit LiveData subscriptions (weight, length, temperature), which
     * are added and removed together.
     */
    private var userSettingObserved = false
    /**
     * Set before the no-sticky event bus observer is attached, so a repeated "receiveEventBus"
     * registration is ignored.
     */
    private var eventBusObserved = false
    /**
     * unregisterEvent only removes the user info observer when this is true, so an unregister
     * without a prior register is a no-op.
     */
    var userInfoObserved = false
    /**
     * Filled by onPageSaveState with the content view and, for match/wrap-height content, the
     * layout listener. onDestroy reads it to detach that listener.
     */
    private var globalLayoutHolder: CacheEntry? = null

    /**
     * Resolves the page's presentation style once; presentationStyle exposes it as a nullable
     * String.
     */
    private val presentationStyleLazy = lazyUnsafe(WebViewArgLambda(this, 6))
    val cachedValueLazy = lazyUnsafe(WebViewArgLambda(this, 8))
    private val statusBarLazy = lazyUnsafe(WebViewArgLambda(this, 7))
    /** The page's relative URL argument (WebViewArgLambda 7), as the device pages track it. */
    val trackUrlLazy get() = statusBarLazy
    /**
     * Holds a Boolean; isNavBarVisible negates it and casts it without a null check, so the
     * argument must resolve to a non-null Boolean.
     */
    private val navBarHiddenLazy = lazyUnsafe(WebViewArgLambda(this, 4))

    /**
     * Registered as a lifecycle observer at construction time. requestBluetoothAuth uses it to
     * launch the multi-permission prompt.
     */
    private val permissionRequester = ActivityResultHandler(ActivityResultContracts.RequestMultiplePermissions()).also { lifecycle.addObserver(it) }

    init {
        // Runs during construction, before any lifecycle callback, together with the handler
        // registrations around it.
        ViewUtils.attachLifecycleObserver(this)
    }

    /**
     * Like permissionRequester, this is added to the lifecycle as soon as the fragment is
     * constructed.
     */
    val resultLauncher = ActivityResultHandler(ActivityResultContracts.StartActivityForResult()).also { lifecycle.addObserver(it) }
    /**
     * Created lazily. The lifecycle and MQTT senders read h5Helper first, so the builder exists
     * before sendEventToH5 is called.
     */
    private val h5HelperLazy = lazyUnsafe { MessageJsonBuilder }
    var attached: Boolean = true
    /**
     * Kept in a field so that the exact instance given to StateNotifier.addListener in
     * onPageSaveState can be removed in onDestroyView; a fresh lambda would not match.
     */
    private val configListener: (Boolean) -> Unit = { WebViewFragmentCallback(this, 1)(it) }

    /**
     * The task that scheduleRefresh posts; because it is a single instance, removeCallbacks can
     * cancel a pending run.
     */
    private val delayedRefreshTask = TaskRunnable(this, 8)
    /**
     * Each observer below is created lazily and only once. registerEvent and unregisterEvent
     * therefore pass the same Observer instance to observe and removeObserver, which removal
     * requires.
     */
    val userInfoObserver = lazyUnsafe(WebViewArgLambda(this, 10))
    private val userSettingModeObserver = lazyUnsafe(WebViewArgLambda(this, 11))
    private val userSettingRegionObserver = lazyUnsafe(WebViewArgLambda(this, 5))
    private val userSettingLiveObserver = lazyUnsafe(WebViewArgLambda(this, 9))
    private val bleSwitchObserver = lazyUnsafe(WebViewArgLambda(this, 2))
    val bleConnectionObserver = lazyUnsafe(WebViewArgLambda(this, 1))
    private val eventBusObserver = lazyUnsafe(WebViewArgLambda(this, 3))

    /**
     * Debounces refreshes: any pending run is removed before a new one is posted 300 ms out. Calls
     * at 0 ms and 200 ms therefore produce one run, at 500 ms.
     */
    fun scheduleRefresh() {
        AppGlobals.mainHandler.removeCallbacks(this.delayedRefreshTask)
        AppGlobals.mainHandler.postDelayed(this.delayedRefreshTask, 300L)
    }

    /**
     * Appends app tokens to the parent's user agent: BuildVersion (a fixed timestamp formatted as
     * yyyyMMdd.HH), VersionCode, BundleID, DeviceModel from Build.MODEL, Language and Region. The
     * version code and bundle ID match those that onWebViewReady injects into
     * window.TyphurAppInfo. Language and region are read on every call.
     */
    final override fun appendEmbedUserAgent(originalUA: String): String {
        val buildDate =
            FormatUtils.formatDate(
                "yyyyMMdd.HH",
                1740128303990L
            )
        return StringBuilder(super.appendEmbedUserAgent(originalUA))
            .append(" ")
            .append("BuildVersion/$buildDate")
            .append(" VersionCode/2815 BundleID/com.example.app.us ")
            .append("DeviceModel/" + Build.MODEL)
            .append(" ")
            .append("Language/" + LanguageUtil.getCurrentLanguage())
            .append(" ")
            .append("Region/" + RegionManager.loadCurrentRegionTag())
            .toString()
    }

    override
    /**
     * Dispatches one bridge action. Branches that answer in place, or through
     * requestBluetoothAuth, return true. The picker branches hand the call to a deferred action or
     * a dialog and return false, and setCache, registerEvent(s), unregisterEvent and unknown
     * actions also return false.
     */
    fun handleJsAction(action: String, params: JSONObject, call: JsCall): Boolean {
        logDebug("on h5 event action: $action", logTag = "dorvitec_h5")
        when (action) {
            "pickerTime" -> {
                val title = params.optString("title")
                val time = params.optInt("time")
                val minSeconds = params.optInt("minSeconds")
                val maxSeconds = params.optInt("maxSeconds")
                // Shows the time picker after a one-second delay under the key "h5PickerTime". The
                // call travels with the action, so the page receives its answer when the picker
                // produces one, not from this branch.
                DelayedTasks.runDelayed(
                    "h5PickerTime",
                    1000L,
                    ShowTimePickerAction(call, this, title, time, minSeconds, maxSeconds)
                )
                return false
            }
            "askForParameters" -> {
                // Collects one entry per requested key into parameters and sends them all in a
                // single response after the loop. Unknown keys are skipped. Any exception is
                // caught and nothing is sent.
                try {
                    params.optJSONArray("key")?.let { jsonArray ->
                        val parameters = HashMap<String, Any>()
                        val max = jsonArray.length()
                        for (i in 0 until max) {
                            val next = jsonArray.get(i)
                            if (next == "environment") {
                                // Falls back to "release" when the current environment has no
                                // code.
                                parameters.put("environment", UserSettings.getCurrentEnv2().code ?: "release")
                            } else {
                                if (next == "safeArea") {
                                    // Converts pixels to dp by dividing by the screen density and
                                    // truncating. For example, a 96 px status bar at density 3.0
                                    // is reported as "32", sent as a string.
                                    val statusBarHeight =
                                        (MainFragment.statusBarHeight / AppGlobals.getApplication().resources.displayMetrics.density).toInt()
                                    val navBarHeight =
                                        (MainFragment.navBarHeight / AppGlobals.getApplication().resources.displayMetrics.density).toInt()

                                    val logStr =
                                        "get status bar height---${statusBarHeight}, ${navBarHeight}"
                                    logDebug(logStr, logTag = "dorvitec_h5")
                                    parameters.put("safeArea", statusBarHeight.toString())
                                    parameters.put("safeAreaNavBar", navBarHeight.toString())
                                } else if (next == "userInfo") {
                                    val userInfo = HashMap<String, Any>()
                                    // isSignIn goes out as the string "true" or "false", not as a
                                    // JSON boolean.
                                    userInfo.put("isSignIn", "" + UserSessionManager.isLoggedIn())
                                    userInfo.put("userName", UserSessionManager.getUserInfo()?.userName ?: "")
                                    userInfo.put("email", UserSessionManager.getUserInfo()?.userEmail ?: "")
                                    userInfo.put("userId", UserSessionManager.getLoginInfo()?.userId ?: "")
                                    // An empty or null token is reported as "none", so the page
                                    // never receives an empty token string.
                                    userInfo.put("token", UserSessionManager.getToken().takeIf { !it.isNullOrEmpty() } ?: "none")
                                    parameters.put("userInfo", userInfo)
                                } else if (next == "deviceModelList") {
                                    parameters.put("deviceModelList", ServerApi.deviceModels.toTypedArray())
                                } else if (next == "sound") {
                                    val audioManager =
                                        AppGlobals.getApplication().getSystemService(
                                            Context.AUDIO_SERVICE
                                        ) as AudioManager?
                                    val streamInfo =
                                        audioManager?.let { manager ->
                                            Pair(
                                                manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION),
                                                manager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION),
                                            )
                                        }
                                    parameters.put(
                                        "sound",
                                        streamInfo?.let {
                                            // A volume of 0 is "mute"; otherwise max/current below
                                            // 5 is "normal" and anything else is "low". For
                                            // example, 3 of 7 gives 2.33, which is "normal"; 1 of
                                            // 7 gives 7.0, which is "low". With no AudioManager
                                            // the answer is "normal".
                                            if (it.first == 0) "mute"
                                            else if (it.second / it.first.toFloat() < 5.0) "normal"
                                            else "low"
                                        }
                                            ?: "normal",
                                    )
                                } else if (next == "notificationSettings") {
                                    val notificationSettings = HashMap<String, Any>()
                                    // Defaults to true when no notification setting is cached.
                                    notificationSettings.put(
                                        "deviceNotification",
                                        AppNavigator.getCachedNotificationSetting()?.deviceNotification ?: true
                                    )
                                    // Each cached per-device setting is reduced to its device id
                                    // and its notification setting for the page.
                                    val result = AppNavigator.getCachedNotifySettingList().map {
                                        ApiNotifySettingDeviceH5Bean(it.deviceId, it.notificationSetting)
                                    }
                                    notificationSettings.put("devices", result)
                                    parameters.put("notificationSettings", notificationSettings)
                                }
                            }
                        }
                        call.respond(AppGlobals.gson.toJson(parameters))
                    }
                } catch (e: Exception) {
                }
                return true
            }
            "webPasteboard" -> {
                // Copies only when content is present, but the page gets an empty response either
                // way.
                if (params.has("content")) {
                    ClipboardUtils.copy(params.getString("content"))
                }
                call.respond("")
                return true
            }
            "pickerInputText" -> {
                val probeName2 = params.optString("probeName")
                val title = params.optString("title")
                val text = params.optString("text")
                val max = params.optInt("maxLength")
                val activity = requireActivity()
                // The callback is stored in a static field on EditTextForH5Fragment rather than
                // passed in the bundle. The dialog's fragment answers through it, so a second
                // request before the first finishes replaces the first one's call.
                EditTextForH5Fragment.callback = call
                val fragmentManager = activity.supportFragmentManager
                val bundle = Bundle()
                bundle.putString("DORVITEC_PARAMS_2", text)
                bundle.putString("DORVITEC_PARAMS_4", title)
                bundle.putString("probeName", probeName2)
                bundle.putInt("maxLength", max)
                // Shows EditTextForH5Fragment inside a cancellable bottom sheet. The inner
                // fragment's class, an int argument and its own bundle (text, title, probe name,
                // max length) are passed under the DORVITEC_PARAMS_* keys.
                val dialog = BottomSheetHostDialog(true)
                val dialogArguments = Bundle()
                dialogArguments.putSerializable("DORVITEC_PARAMS_1", EditTextForH5Fragment::class.java)
                dialogArguments.putInt("DORVITEC_PARAMS_2", 0)
                dialogArguments.putBundle("DORVITEC_PARAMS_3", bundle)
                dialogArguments.putBoolean("canCancel", true)
                dialog.arguments = dialogArguments
                dialog.show(fragmentManager, "FragmentBottomSheetDialogV2")
                return false
            }
            "pickerTemperature" -> {
                val title = params.optString("title")
                val temperature = params.optInt("temperature")
                val minTemperatureF = params.optInt("minTemperatureF")
                val maxTemperatureF = params.optInt("maxTemperatureF")
                val probeLinked =
                    params.optBoolean("probeLinked")
                val cookingModeDisable = params.optBoolean("cookingModeDisable")
                val cookingMode = params.optString("cookingMode")
                val confirmTitle = params.optString("confirmTitle")
                val deviceModel = params.optString("deviceModel")
                // Only the model prefix matters here: a deviceModel starting with "AF" sets the AF
                // flag passed to the picker.
                val afDevice = deviceModel.startsWith("AF")

                // Deferred by one second under the key "h5PickerTemperature"; the picker action
                // receives the call and answers it.
                DelayedTasks.runDelayed(
                    "h5PickerTemperature",
                    1000L,
                    ShowTemperaturePickerAction(
                        call,
                        this,
                        temperature,
                        minTemperatureF,
                        maxTemperatureF,
                        afDevice,
                        title,
                        probeLinked,
                        cookingModeDisable,
                        cookingMode,
                        confirmTitle
                    )
                )
                return false
            }
            "toast" -> {
                val message = if (params.has("message")) {
                    params.getString("message")!!
                } else {
                    ""
                }

                val title = if (params.has("title")) {
                    params.getString("title")
                } else {
                    ""
                }

                val icon = if (params.has("icon")) {
                    params.getString("icon")
                } else {
                    null
                }

                val isAlmostDismiss = if (params.has("isAlmostDismiss")) {
                    params.getBoolean("isAlmostDismiss")
                } else {
                    false
                }
                val builder = ToastBuilder()
                builder.text = message
                builder.type = icon
                // Dialog-like pages attach the toast to the dialog's container unless
                // isAlmostDismiss is set, which binds it to the top activity. Page-style screens
                // do the reverse: isAlmostDismiss selects displayMode 1, and otherwise the toast
                // binds to the top activity.
                if (presentationStyle == "alert" || presentationStyle == "floatAlert") {
                    if (isAlmostDismiss) {
                        builder.bindToTopActivity()
                    } else {
                        var baseDialog: BaseDialog? = null
                        // the dialog root sits three levels below the container used for the toast
                        var container =
                            ((FragmentLauncher.findDialogFragment(this)?.rootLayout?.parent as? ViewGroup)
                                ?.parent as? ViewGroup)?.parent as? ViewGroup
                        // When the three-level walk finds no container, the toast falls back to
                        // the content group of an enclosing BaseDialog. If neither exists, the
                        // container stays null.
                        if (container == null) {
                            baseDialog = WindowUtils.findParentDialog(this) as? BaseDialog
                            container = baseDialog?.contentGroup
                        }
                        builder.container = container
                    }
                } else {
                    if (isAlmostDismiss) {
                        builder.displayMode = 1
                    } else {
                        builder.bindToTopActivity()
                    }
                }
                builder.show()
                call.respond("")
                return true
            }
            "askForDataDictionary" -> {
                if (params.has("key")) {
                    val key = params.getString("key")!!
                    val dictList = UserSessionManager.getAppDictList()
                    // Responds with null both when the dictionary list is missing and when the key
                    // is not in it. A found value is returned as its JSON string.
                    if (dictList != null) {
                        val dict = DictUtils.findDictBean(key, dictList)
                        call.respond(dict?.dictValue?.let { AppGlobals.gson.toJson(it) })
                    } else {
                        call.respond(null)
                    }
                }
                return true
            }
            "checkBluetoothAuth" -> {
                // Answers {"code":"2"} when permissions are missing. Otherwise replyAuthStatus
                // answers 0 for Bluetooth on or 1 for off.
                if (BlePermissions.hasPermissions()) {
                    logDebug("you has permissions!", logTag = "dorvitec_h5")
                    replyAuthStatus(call)
                } else {
                    call.respond(buildCodeResponse(2))
                }
                return true
            }
            "sendEventBus" -> {
                val json = params.toString()
                // Re-broadcasts the whole params object as JSON on the shared event bus. Pages
                // that registered "receiveEventBus" pick it up through eventBusObserver.
                H5Manager.eventBus.dispatchValue(json)
                call.respond("")
                return true
            }
            "pageStyle" -> {
                val statusBarStyle =
                    if (params.has("statusBarStyle")) {
                        params.getString("statusBarStyle")
                    } else {
                        ""
                    }
                logDebug("pageStyle $statusBarStyle", logTag = "dorvitec_h5")
                // "light" switches both bars to white text and "dark" to dark text. Any other
                // value, or a detached fragment, leaves the style unchanged, and the page is
                // answered in every case.
                if (statusBarStyle == "light") {
                    if (activity != null) {
                        DeeplinkHandler.applyTextStyle(
                            requireActivity(),
                            StatusBarTextStyle.TEXT_WHITE,
                            StatusBarTextStyle.TEXT_WHITE,
                            null
                        )
                    }
                } else if (statusBarStyle == "dark") {
                    if (activity != null) {
                        DeeplinkHandler.applyTextStyle(
                            requireActivity(),
                            StatusBarTextStyle.TEXT_DARK,
                            StatusBarTextStyle.TEXT_DARK,
                            null
                        )
                    }
                }
                call.respond("")
                return true
            }
            "askForBluetoothAuth" -> {
                requestBluetoothAuth(call, false)
                return true
            }
            "setCache" -> {
                // Values are stored under the prefix "h5-cache-", so key "foo" becomes
                // "h5-cache-foo". A request with a key but no value deletes that entry instead of
                // storing it.
                val key = if (params.has("key")) params.getString("key") else null
                val value = if (params.has("value")) params.getString("value") else null
                if (key != null) {
                    if (value == null) {
                        ui.util.ViewUtils.removeStoredKey("h5-cache-" + key)
                        return false
                    }
                    ui.util.ViewUtils.putStoredValue(value, "h5-cache-" + key)
                }
                return false
            }
            "bluetoothReconnect" -> {
                // The reconnect signal is a counter: each request dispatches the last value plus
                // one, starting from 1 when nothing was dispatched yet. Observers therefore always
                // see a new value.
                val reconnectEvent = DeviceModelResolver.lock
                val lastCount = reconnectEvent.lastValue as Long?
                reconnectEvent.dispatchValue(((if (lastCount != null) lastCount.toLong() else 0L) + 1L))
                call.respond(buildCodeResponse(0))
                return true
            }
            "getCache" -> {
                // Reads back from the same "h5-cache-" prefix that setCache uses. The reply is
                // code 0 with data holding the key and the stored value or null; a read failure is
                // answered with null.
                val str = if (params.has("key")) params.getString("key") else null
                if (str != null) {
                    try {
                        val cachedValue = ui.util.ViewUtils.getStoredString("h5-cache-" + str, null)
                        call.respond(buildCacheResponse(str, cachedValue))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        call.respond(null)
                    }
                }
                return true
            }
            "logEvent" -> {
                if (params.has("name")) {
                    val key = params.getString("name")!!
                    // The optional parameters arrive as a JSON string and are parsed into their
                    // own object. Without them the event is sent with an empty JSONObject.
                    val parameters = if (params.has("parameters")) params.getString("parameters") else null
                    val eventParams: JSONObject = if (parameters == null) {
                        JSONObject()
                    } else {
                        JSONObject(parameters)
                    }
                    sendAnalyticsEvent(JsonEvent(eventParams, key))
                    call.respond("")
                }
                return true
            }
            "registerEvent" -> {
                val str = params.optString("event")
                registerEvent(str)
                return false
            }
            "registerEvents" -> {
                // Registers each event name in order. A missing or empty array registers nothing.
                val optJSONArray = params.optJSONArray("events")
                if (optJSONArray != null) {
                    val max = optJSONArray.length()
                    if (max > 0) {
                        for (i in 0 until max) {
                            registerEvent(optJSONArray.optString(i))
                        }
                    }
                }
                return false
            }
            "addDevice" -> {
                // The pairing pages: key "bluetooth" finds the params' model over Bluetooth, key
                // "inputCode" pairs a device by its code (BranchingLambda kind 2).
                BranchingLambda(params.optString("key"), params.optString("model"), this, 2)()
                call.respond("")
                return true
            }
            "unregisterEvent" -> {
                // Each known event clears its flag and removes the same lazily created observer
                // that registerEvent attached. Unknown names are ignored.
                val str = if (params.has("event")) params.getString("event") else null
                if (str != null) {
                    when (str) {
                        "mqtt" -> {
                            mqttEnabled = false
                        }
                        "mqttConnected" -> {
                            mqttConnected = false
                        }
                        "bleSwitch" -> {
                            bleSwitchObserved = false
                            BleScanner.scanState.removeObserver(bleSwitchObserver.value as Observer<Any?>)
                        }
                        "bleConnectionState" -> {
                            bleConnectionObserved = false
                            SelsariaDeviceManager.trustedDeviceListLiveData.removeObserver(bleConnectionObserver.value as Observer<Any?>)
                        }
                        "userSetting" -> {
                            userSettingObserved = false
                            UserSettings.weightUnitLiveData.value.removeObserver(userSettingModeObserver.value as Observer<Any?>)
                            UserSettings.lengthUnitLiveData.value.removeObserver(userSettingRegionObserver.value as Observer<Any?>)
                            UserSettings.temperatureLiveData.removeObserver(userSettingLiveObserver.value as Observer<Any?>)
                        }
                        "receiveEventBus" -> {
                            eventBusObserved = false
                            val value = H5Manager.eventBus
                            value.removeObserver(eventBusObserver.value as Observer<Any?>)
                        }
                        "userInfo" -> {
                            if (userInfoObserved) {
                                userInfoObserved = false
                                UserSessionManager.getUserInfoLiveData().removeObserver(userInfoObserver.value as Observer<Any?>)
                            }
                        }
                    }
                }
                return false
            }
            else -> { return false }
        }
    }

    /**
     * Hands every deeplink to DeeplinkHandler and returns its result.
     */
    override fun handleDeeplink(deeplink: Uri, host: String?, call: JsCall): Boolean {
        logDebug("while deeplink....", logTag = "dorvitec_h5")
        return DeeplinkHandler.handle(this, host, deeplink, call)
    }

    /**
     * Publishes app info as the global window.TyphurAppInfo, marks the page ready on
     * H5Manager.pageLiveData, and sets attached back to true. This last step is what re-enables
     * the MQTT senders after onDestroyView has cleared it.
     */
    final override fun onWebViewReady() {
        val map = mutableMapOf<String, Any>().apply {
            put("BundleID", "com.example.app.us")
            put("VersionCode", "2815")
            put("Embed", true)
            put("Language", LanguageUtil.getCurrentLanguage())
            put("Region", RegionManager.loadCurrentRegionTag())
        }
        val script = "window.TyphurAppInfo = " + AppGlobals.gson.toJson(map)
        val binding = this.bindingImpl.binding as FragmentDorvitecWebViewBinding
        binding.webView.evaluateJavascript(script, ScriptResultCallback())
        LiveDataUtils.postValueSafely(H5Manager.pageLiveData, true)
        attached = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        logDebug("on webView page finish $url", logTag = "dorvitec_h5")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        logDebug("on webView page started $url", logTag = "dorvitec_h5")
    }

    /**
     * Only "full" pages refuse back navigation; alert styles and a null style allow it.
     */
    override fun canGoBack(): Boolean = presentationStyle != "full"

    override fun isNavBarVisible(): Boolean = !(navBarHiddenLazy.value as Boolean)

    /**
     * Empty hook for subclasses that need to react when the page is dismissed.
     */
    open fun onDismiss(dismissType: String) {
    }

    val h5Helper: MessageJsonBuilder
        get() = this.h5HelperLazy.value

    /**
     * Null when the argument was not given; in that case isPageStyle is true and canGoBack allows
     * back navigation.
     */
    val presentationStyle: String?
        get() = this.presentationStyleLazy.value as String?

    open fun isPageStyle(): Boolean =
        presentationStyle != "alert" && presentationStyle != "floatAlert"

    /**
     * If permissions are already granted, Bluetooth on/off is reported at once. Otherwise, on the
     * first request (stored flag still true), the flag is cleared and the system prompt is
     * launched. On later requests the prompt is launched only if some permission still warrants a
     * rationale. If none does, a settings request ("fromSetting") logs "goto detail settings" and
     * runs ActionLambda kind 8 after 500 ms, and any other request answers {"code":"2"}.
     */
    fun requestBluetoothAuth(
        call: PickerListener,
        fromSetting: Boolean
    ) {
        if (BlePermissions.hasPermissions()) {
            logDebug("you has permissions!", logTag = "dorvitec_h5")
            replyAuthStatus(call)
            return
        }
        val activity = requireActivity()
        // The stored flag defaults to true and is set to false the first time the prompt is shown.
        if (!(ui.util.ViewUtils.getStoredValue(true, "permission_ble_showui_once") as Boolean)) {
            var hasGranted = false
            val permissions = BlePermissions.permissions
            val length = permissions.size
            var i = 0
            // Stops at the first permission for which Android would show a rationale and sets
            // hasGranted to true.
            while (true) {
                if (i >= length) {
                    break
                }
                val permission = permissions[i]
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    hasGranted = true
                    break
                }
                i++
            }
            if (!hasGranted) {
                if (fromSetting) {
                    logDebug("goto detail settings", logTag = "dorvitec_h5")
                    DelayedTasks.runDelayed("jumpToAppDetail", 500L, ActionLambda(8, this, call))
                    return
                }
                call.onResult(buildCodeResponse(2))
                return
            }
        } else {
            ui.util.ViewUtils.putStoredValue(false, "permission_ble_showui_once")
        }
        logDebug("showRequestDailog", logTag = "dorvitec_h5")
        // The permission result goes to PermissionResultCallback, which holds the call, so the
        // page is answered after the user responds.
        val block = PermissionResultCallback(this, call, 0)
        this.permissionRequester.launch(BlePermissions.permissions, CallbackLambda(5, block))
    }

    /**
     * Attaches each event's observer at most once, using its flag, and binds it to
     * viewLifecycleOwner so LiveData drops it when the view is destroyed. It must therefore run
     * while the fragment has a view. "mqtt" only sets a flag, and "mqttConnected" also pushes the
     * current status once.
     */
    fun registerEvent(str: String) {
        when (str) {
            "mqtt" -> {
                mqttEnabled = true
            }
            "mqttConnected" -> {
                mqttConnected = true
                lifecycleScope.launch {
                    // A status of 2 is logged as off, and the raw status is then forwarded with
                    // force set to true.
                    val isOn = AppLogger.mqttStatus.value != 2
                    val res1 = "deviceService.getState(): ${isOn.toString()}"
                    logDebug(res1, logTag = "dorvitec_h5")
                    syncMqttConnected((AppLogger.mqttStatus.value as Number).toInt(), true)
                }
            }
            "bleSwitch" -> {
                if (!bleSwitchObserved) {
                    BleScanner.scanState.observe(viewLifecycleOwner, bleSwitchObserver.value as Observer<Any?>)
                    bleSwitchObserved = true
                }
                return
            }
            "bleConnectionState" -> {
                if (!bleConnectionObserved) {
                    // The observer is attached, and its flag set, inside a coroutine on
                    // lifecycleScope rather than directly.
                    lifecycleScope.launch {
                        SelsariaDeviceManager.trustedDeviceListLiveData.observe(
                            viewLifecycleOwner,
                            bleConnectionObserver.value as Observer<Any?>
                        )
                        bleConnectionObserved = true
                    }
                    return
                }
            }
            "userSetting" -> {
                if (!userSettingObserved) {
                    UserSettings.weightUnitLiveData.value.observe(viewLifecycleOwner, userSettingModeObserver.value as Observer<Any?>)
                    UserSettings.lengthUnitLiveData.value.observe(viewLifecycleOwner, userSettingRegionObserver.value as Observer<Any?>)
                    UserSettings.temperatureLiveData.observe(viewLifecycleOwner, userSettingLiveObserver.value as Observer<Any?>)
                    userSettingObserved = true
                }
            }
            "receiveEventBus" -> {
                if (!eventBusObserved) {
                    eventBusObserved = true
                    val value2 = H5Manager.eventBus
                    // Uses observeNoSticky, so a value already on the bus is not replayed to a
                    // newly registered page.
                    value2.observeNoSticky(viewLifecycleOwner, eventBusObserver.value as Observer<Any?>)
                }
            }
            "userInfo" -> {
                if (!userInfoObserved) {
                    userInfoObserved = true
                    UserSessionManager.getUserInfoLiveData().observe(viewLifecycleOwner, userInfoObserver.value as Observer<Any?>)
                }
            }
        }
    }

    /**
     * Sends an "mqttConnected" action whose params.connecting is "true" for status -1 or 0 and
     * "false" otherwise. For example, status 1 gives "false". Nothing is sent unless the page is
     * attached and registered "mqttConnected".
     */
    fun syncMqttConnected(
        connectionStatus: Int,
        force: Boolean
    ) {
        if (attached && mqttConnected) {
            // makes sure the helper is created before sending
            h5Helper
            val params = HashMap<String, Any>().apply {
                put("action", "mqttConnected")
                val inParams = HashMap<String, Any>().apply {
                    // -1 and 0 are both reported as connecting
                    put(
                        "connecting",
                        "" + (connectionStatus == -1 || connectionStatus == 0),
                    )
                }
                put("params", inParams)
            }
            val toJson = AppGlobals.gson.toJson(params)
            logDebug("sync  mqttConnected $toJson", logTag = "dorvitec_h5")
            sendEventToH5(toJson, force)
        }
    }

    /**
     * Wraps the raw topic message with h5Helper.mqttMessage before sending. This happens only
     * while the page is attached and has registered "mqtt".
     */
    fun syncMqttTopic(
        mqttTopicMsg: String,
        forceCheckLive: Boolean
    ) {
        if (this.attached && this.mqttEnabled) {
            sendEventToH5(
                h5Helper.mqttMessage(mqttTopicMsg),
                forceCheckLive
            )
        }
    }

    /**
     * "alert" pages use one color resource and every other style, including "floatAlert", uses the
     * other. onPageSaveState applies the color to the web view.
     */
    open val backgroundColor: Int? get() {
        return if (presentationStyle == "alert") {
            ColorResolver.resolveColor(this, 2131100600)
        } else {
            ColorResolver.resolveColor(this, 2131100599)
        }
    }

    /**
     * Undoes the global layout listener that onPageSaveState added. It does this only when a
     * listener was created, that is, when the content height was match- or wrap-based.
     */
    override fun onDestroy() {
        super.onDestroy()
        val cacheEntryLayoutListener = this.globalLayoutHolder
        if (cacheEntryLayoutListener != null) {
            val listener = cacheEntryLayoutListener.listener as GlobalLayoutListener?
            if (listener != null) {
                (cacheEntryLayoutListener.view as View).viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    /**
     * Pairs with onPageSaveState: it removes the config listener added there and clears attached,
     * so no MQTT updates reach the page until onWebViewReady sets attached again.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        StateNotifier.listeners.remove(this.configListener)
        this.attached = false
        logDebug("~~activity onDestroyView: ", logTag = "dorvitec_h5")
    }

    /**
     * Tells the page "viewWillDisappear"; onResume sends the matching "viewWillAppear". Both pass
     * force as false.
     */
    override fun onPause() {
        super.onPause()
        // makes sure the helper is created before sending
        h5Helper
        val map = HashMap<String, Any>()
        map.put("action", "viewWillDisappear")
        sendEventToH5(AppGlobals.gson.toJson(map), false)
    }

    override fun onResume() {
        super.onResume()
        // makes sure the helper is created before sending
        h5Helper
        val action = HashMap<String, Any>()
        action.put("action", "viewWillAppear")
        sendEventToH5(AppGlobals.gson.toJson(action), false)
    }

    /**
     * For page-style screens, records the activity's root content view, its layout params and its
     * height. When the height is MATCH_PARENT (-1) or WRAP_CONTENT (-2), it also adds a global
     * layout listener over that entry, which onDestroy later removes. In every style it then sets
     * the web view's background and adds the config listener.
     */
    override fun onPageSaveState(bundle: Bundle?) {
        super.onPageSaveState(bundle)
        if (this.isPageStyle()) {
            val activity = this.requireActivity()
            val entry = CacheEntry()
            val contentFrameLayout = activity.findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT)
            val content = contentFrameLayout.getChildAt(0)
            entry.view = content
            val params = content.layoutParams as FrameLayout.LayoutParams
            entry.layoutParams = params
            val height = params.height
            entry.height = height
            if (height == -1 || height == -2) {
                val listener = GlobalLayoutListener(entry)
                entry.listener = listener
                content.viewTreeObserver.addOnGlobalLayoutListener(listener)
            } else {
                entry.listener = null
            }
            this.globalLayoutHolder = entry
        }

        // Asserted non-null, so a subclass overriding backgroundColor must not return null here.
        val color = backgroundColor!!
        (this.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.setBackgroundColor(color)
        StateNotifier.addListener(this.configListener)
    }

    companion object {
        @JvmStatic
        fun replyAuthStatus(call: PickerListener) {
            if (BleScanner.isBluetoothEnabled()) {
                call.onResult(buildCodeResponse(0))
            } else {
                call.onResult(buildCodeResponse(1))
            }
        }

        @JvmStatic
        fun buildCacheResponse(key: String, value: String?): String {
            val map = HashMap<String, Any?>()
            map.put("code", 0)
            val data = HashMap<String, Any?>()
            data.put("key", key)
            data.put("value", value)
            map.put("data", data)
            return AppGlobals.gson.toJson(map)
        }

        @JvmStatic
        fun buildCodeResponse(code: Int): String {
            return "{\"code\":\"$code\"}"
        }

        /** A page's result that carries only [code] (see [buildCodeResponse]). */
        @JvmStatic
        fun buildResult(code: Int): String = buildCodeResponse(code)
    }
}

/** The app dialog (BaseDialogFragment) that holds [fragment], if it is shown in one. */
private fun FragmentLauncher.findDialogFragment(fragment: androidx.fragment.app.Fragment): BaseDialogFragment? =
    WindowUtils.findDialogFragment(fragment) as? BaseDialogFragment
