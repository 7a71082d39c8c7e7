/*
 * Keeps one MQTT connection alive for the app and routes its messages. Construction creates the
 * client and watches the login store, so each login change re-checks the connection with a fresh
 * retry budget. Status changes reach the status callback as 1 or 0, and a lost connection
 * schedules a `ReconnectTask`. Incoming topic messages are parsed by `cmdType`: probe reports,
 * cook reports, user sync, notifications and device lists. Processed messages go on to the topic
 * callback. `destroy` removes the observer, clears the device cache, cancels `scope` and then
 * calls the self-dead callback, in that order.
 */
package app.mqtt

import app.time.logDebug
import android.util.Log
import app.callbacks.ReconnectTask
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LanguageUtil
import app.core2.NetworkMonitor
import app.coroutine.CoroutineLauncher
import app.device2.CookingToast
import app.device2.DelayedRefreshTask
import app.device2.DeviceListManager
import app.device2.DeviceTypes
import app.device2.MqttDeviceInfoListToken
import app.device2.MqttProbeStatListToken
import app.device2.MqttSyncInfoToken
import app.device2.UserSettingToken
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.image2.CommonUtils
import app.text.StringUtils
import com.dorvitec.api.bean.ApiUserSettingBean
import com.dorvitec.api.bean.MqttSyncInfoBean
import com.dorvitec.api.bean.Quintuple
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.const_.UserNotifyInfo
import com.dorvitec.module.mqtt.IMqtt
import com.dorvitec.module.mqtt.MqttHelper
import com.dorvitec.module.mqtt.impl.BaseMqtt
import state.cache.setValueOnMain
import ui.util.ViewUtils
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.Observer
import org.json.JSONException
import org.json.JSONObject

// Parses json with the app's Gson, handing strings back unchanged
private inline fun <reified T> String.fromJsonNullable(type: Type): T? =
    if (T::class.java == String::class.java) this as T else AppGlobals.gson.fromJson<T>(this, type)

/**
 * The three constructor callbacks are only stored here and are invoked later from status changes,
 * message dispatch and `destroy`.
 */
class MqttHelperImpl(
    topMsgCallback: TopicMessageHandler,
    connectStatusCallback: (Int) -> Unit,
    selfDead: () -> Unit
) : MqttHelper() {
    // Receives each processed message as an `MqttMapBean` that pairs the parsed command with the
    // topic it arrived on.
    internal val topicCallback = topMsgCallback
    // Gets 1 only on Connected and 0 on Connecting, ConnectionLost and Reconnecting; other
    // statuses send nothing.
    private val connectStatusCallback = connectStatusCallback
    // Invoked as the very last step of `destroy`, after the scope is cancelled.
    private val selfDeadCallback = selfDead
    // Runs the model-creation coroutine; `destroy` cancels it, so a creation still running is
    // stopped with the helper.
    internal val scope = MainScope()
    // Held in a field so `destroy` can remove this same instance, because `observeForever` is not
    // tied to any lifecycle.
    private val loginInfoObserver = Observer<Any?> { info -> onLoginInfoChanged(info) }

    // The client is created before the observer is registered, so a login callback can find an
    // existing client to check.
    init {
        Log.d("MQTT", "create mqtt Impl Init{} isCreating!!!")
        createMqtt()
        UserSessionManager.getLoginInfoStore().observeForever(loginInfoObserver)
    }

    // The login value itself is ignored; any change simply restarts the connection check with
    // `retryCount` reset.
    private fun onLoginInfoChanged(info: Any?) {
        checkMqttConnection(true)
    }

    override fun createMqttWithCallback(call: MqttHelper.MqttModelListener) {
        Log.d(
            "MQTT",
            "create MqttWith Callback..."
        )
        // MqttModelCreator fetches the connection model and its certificate, then reports to call.
        scope.launch {
            // `this` here is the launched coroutine, so the helper is passed explicitly as
            // `this@MqttHelperImpl`.
            MqttModelCreator(call, this@MqttHelperImpl, false).run()
        }
    }
    // Passing `ck = true` resets `retryCount` and grants a new budget of `MAX_RETRY` attempts. A
    // null client is created again, and only a ConnectionLost status leads to a reconnect. For
    // example, with `retryCount` at 4 a lost connection makes attempt 5; later calls with `false`
    // do nothing until a Connected status or a `true` call resets the count.
    fun checkMqttConnection(ck: Boolean) {
        if (ck) {
            retryCount = 0
        }
        if (dorvitecMqtt == null) {
            Log.d(
                "MQTT",
                "MQTT: check Mqtt null"
            )
            createMqtt()
        } else {
            val currentStatus = dorvitecMqtt?.currentStatus
            Log.d(
                "MQTT",
                "check Mqtt current status: $currentStatus retry: $retryCount"
            )

            if (currentStatus == IMqtt.MqttStatus.ConnectionLost) {
                if (retryCount < MAX_RETRY) {
                    // An attempt is counted only when the network type is 2 or 3, so a check made
                    // while that test fails does not use up the budget.
                    if (NetworkMonitor.getNetworkType() == 3 || NetworkMonitor.getNetworkType() == 2) {
                        retryCount++
                        connectMqtt()
                        Log.d("MQTT", "connect Mqtt----> $retryCount")
                    }
                }

            }
        }
    }
    override fun destroy() {
        super.destroy()
        Log.d(
            "MQTT",
            "on destroy mqttHelper Impl"
        )
        // Without this removal the forever-observer would keep the helper reachable and keep
        // triggering connection checks after destroy.
        UserSessionManager.getLoginInfoStore().removeObserver(loginInfoObserver)
        logDebug("clear:: Mqtt的清除", "MqttConst")
        // Posts an empty list so observers of the device cache see no devices once MQTT is gone.
        DeviceListManager.cacheStore.postValue(ArrayList<Any?>())
        scope.cancel()
        selfDeadCallback.invoke()
    }
    override fun onMqttStatus(status: IMqtt.MqttStatus) {
        super.onMqttStatus(status)
        when (status) {
            IMqtt.MqttStatus.Connected -> {
                // A successful connection clears the retry counter, so a later loss starts again
                // at zero attempts.
                retryCount = 0
                connectStatusCallback.invoke(1)
            }
            IMqtt.MqttStatus.Connecting -> {
                connectStatusCallback.invoke(0)
            }
            IMqtt.MqttStatus.ConnectionLost -> {
                connectStatusCallback.invoke(0)
                // Waits 3000 ms before handing control to `ReconnectTask`; the callback has
                // already reported 0 at this point.
                CommonUtils.postDelayedOnMainThread(
                    3000L,
                    ReconnectTask(this@MqttHelperImpl, 1)
                )
            }
            IMqtt.MqttStatus.Reconnecting -> {
                connectStatusCallback.invoke(0)
            }
            else -> {
            }
        }
    }
    // Takes a snapshot of the current client and hands it on; malformed JSON in `data` throws
    // `JSONException` to the caller.
    @Throws(JSONException::class)
    override fun onTopicMessage(
        topic: String,
        data: String
    ) {
        super.onTopicMessage(topic, data)
        val mqtt = dorvitecMqtt
        onMessage(topic, data, mqtt)
    }
    // A message is dropped with no callback when `cmdData` is blank or the text null, or when
    // `cmdType` or `deviceId` is missing. A status report matching a model's key updates probe
    // state and is skipped if its `cmdId` was seen before. A few other command types get their own
    // handling, and every message not skipped is forwarded to `topicCallback` as raw data.
    private fun onMessage(
        topic: String,
        data: String,
        mqtt: IMqtt?
    ) {
        val taskCallback = object : Function1<ReduceBean.CmdTypeDataBean, Unit> {
            override fun invoke(value: ReduceBean.CmdTypeDataBean) {
                topicCallback.invoke(MqttMapBean(value, topic))
            }
        }
        if (mqtt != null) {
            // Records the client that delivered this message in `DeviceListManager` before any
            // parsing, so this happens even for messages that are then dropped.
            DeviceListManager.mqttClient = mqtt
        }
        val json = JSONObject(data)
        val cmdData = json.optString("cmdData")

        // `optString` yields an empty string when the key is absent, and the text null is rejected
        // in either case.
        if ("null" == cmdData || "NULL" == cmdData || cmdData.isBlank()) {
            return
        }
        var cmdType: String? = null
        if (json.has("cmdType")) {
            cmdType = json.getString("cmdType")
        } else {
            return
        }
        var deviceId: String? = null
        if (json.has("deviceId")) {
            deviceId = json.getString("deviceId")
        } else return
        // set when a status report was already answered for its command id
        var handled = false
        // Only an exact match with the model's `statusReportKey` takes this branch; another key
        // sharing the prefix falls to the `when` below.
        val reportKeys = DeviceTypes.getKeysByPrefix(cmdType)
        if (reportKeys != null && reportKeys.statusReportKey == cmdType) {
            if (deviceId != null) {
                val cmdId: String? = if (json.has("cmdId")) json.getString("cmdId") else null
                // `cmdData` must itself be a JSON object here; `getInt` below throws if
                // `batteryValue` or `errorCode` is not numeric.
                val cmdDataJson = JSONObject(cmdData)
                val probes = if (cmdDataJson.has("probes")) cmdDataJson.getString("probes") else null
                val batteryValue: Int? = if (cmdDataJson.has("batteryValue")) cmdDataJson.getInt("batteryValue") else null
                val errorCode: Int? = if (cmdDataJson.has("errorCode")) cmdDataJson.getInt("errorCode") else null
                val globalStatus = if (cmdDataJson.has("globalStatus")) cmdDataJson.getString("globalStatus") else null
                val connectStatus = if (cmdDataJson.has("connectStatus")) cmdDataJson.getString("connectStatus") else null
                val parsedProbes = probes?.let { it.fromJsonNullable<List<MqttProbeStatBean>>(MqttProbeStatListToken().type) }
                val mqttData = Quintuple(parsedProbes, batteryValue, errorCode, globalStatus, connectStatus)
                // The check result is compared with `true`, so a null result counts as a new
                // command. Messages without `cmdId` always update the probes.
                if (cmdId != null && DeviceListManager.deviceHelper.checkAndRecordCmdId(cmdId) == true) {
                    // Marks the duplicate so it is neither applied again nor forwarded.
                    handled = true
                } else {
                    DeviceListManager.deviceHelper.onProbeStatusUpdate(deviceId, mqttData.first, mqttData.second, mqttData.third, mqttData.fourth, mqttData.fifth)
                }
            }
        } else {
            when(cmdType){
                "AF04:status:report" -> {
                    val reportJson = JSONObject(cmdData)
                    val cookUuid = reportJson.optString("cookUuid")
                    // `optInt` returns 0 when `cookingState` is absent, so a missing state is
                    // treated like any state other than 7.
                    if (reportJson.optInt("cookingState") != 7) {
                        // Safe because a message without `deviceId` already returned above.
                        val reportDeviceId = deviceId!!
                        // dismiss the toast shown for this cook, or for this device when no cook id is given
                        if (cookUuid.isNotEmpty() && CookingToast.toastFields[0] == cookUuid ||
                            reportDeviceId.isNotEmpty() && cookUuid.isEmpty() && CookingToast.toastFields[3] == reportDeviceId) {
                            CookingToast.clearToast()
                        }
                    }
                }
                "user:detail" -> {
                    // Uses the nested `user` value when present, otherwise the whole payload. For
                    // example, `{"user":{..},"setting":{..}}` yields two separate parses of the
                    // inner objects.
                    var detailData = cmdData
                    if (detailData.isNotBlank()) {
                        val obj = JSONObject(cmdData)
                        if (obj.has("user")) {
                            detailData = obj.getString("user")
                        }
                    }
                    val user = detailData.fromJsonNullable<MqttSyncInfoBean>(MqttSyncInfoToken().type)
                    if (user != null) {
                        // Carries `passwordExists` over from the stored user, since the synced
                        // bean is converted using that value.
                        val origin = UserSessionManager.getUserInfo()
                        UserSessionManager.setUserInfo(user.convert(origin?.passwordExists))
                    }
                    var settingData = cmdData
                    if (settingData.isNotBlank()) {
                        val obj = JSONObject(cmdData)
                        if (obj.has("setting")) {
                            settingData = obj.getString("setting")
                        }
                    }
                    val setting = settingData.fromJsonNullable<ApiUserSettingBean>(UserSettingToken().type)
                    // Called even when the parse gives null; `applySettings` receives whatever the
                    // parse produced.
                    UserSettings.applySettings(setting)
                }
                "user:notify" -> {
                    val json = JSONObject(cmdData)

                    val title = json.optString("title")
                    // The text for the current language in `i18nMessage` is preferred; the plain
                    // `message` field is used only when that text is missing or empty.
                    val i18nMessage = json.optJSONObject("i18nMessage")
                    var message = ""
                    if (i18nMessage != null) {
                        val currentLang = LanguageUtil.getCurrentLanguage()
                        if (i18nMessage.has(currentLang)) {
                            message = i18nMessage.getString(currentLang)
                        }
                    }
                    if (message.isEmpty()) {
                        message = json.optString("message")
                    }
                    val messageType = json.optString("messageType")
                    var deviceId = ""
                    var cookUuid = ""
                    var sound: String? = null
                    var probeSn = ""
                    // Without a `data` object, the device, cook and probe ids stay empty and
                    // `sound` stays null.
                    if (json.has("data")) {
                        val dataObj = json.optJSONObject("data")
                        if (dataObj != null) {
                            deviceId = dataObj.optString("deviceId")
                            cookUuid = dataObj.optString("cookUuid")
                            probeSn = dataObj.optString("probeSn")
                            if (dataObj.has("sound")) {
                                sound = dataObj.getString("sound")
                            }
                        }
                    } else {
                        deviceId = ""
                        cookUuid = ""
                        probeSn = ""
                    }

                    // Runs for every notification, whatever its type, before the push type is
                    // worked out.
                    CookingToast.onProbeStatusChanged(probeSn, cookUuid, null)

                    logDebug("userNotify $title $message, sn $probeSn, cookUuid $cookUuid", "WT_stick_toast")

                    // 1 posts to the status live data, 2 shows a sticky cooking toast and 0 does
                    // nothing. The fixed lists are checked first, then the model's alert keys. For
                    // example, a type equal to `model.cookTimeAlertKey` gives 2, and an unknown
                    // prefix gives 0.
                    val pushType = when {
                        messageType == "device-upgrade-suc" -> 1
                        messageType in listOf("AF04-heated", "SV03-cook-ready", "AF03-self-clean-complete", "AF04-self-clean-complete", "AF04-waiting-food-take-out", "AF03-cook-ready", "AF04-cook-ready") -> 1
                        messageType == "AF04-remove-from-heat" -> 2
                        else -> {
                            val model = DeviceTypes.getKeysByPrefix(messageType)
                            when {
                                model == null -> 0
                                messageType == model.outageResumeKey -> 1
                                messageType == model.estimateReadyAlertKey || messageType == model.internalRiseAlertKey ||
                                messageType == model.ambientRiseAlertKey || messageType == model.ambientFallAlertKey ||
                                messageType == model.repeatIntervalAlertKey || messageType == model.remainingTimeAlertKey ||
                                messageType == model.internalFallAlertKey || messageType == model.cookTimeAlertKey -> 2
                                else -> 0
                            }
                        }
                    }

                    if (pushType == 1) {
                        val liveData = DeviceListManager.statusLiveData
                        liveData.setValueOnMain(UserNotifyInfo(title, message, messageType, sound, deviceId = deviceId))
                    }
                    if (pushType == 2) {
                        // The type is rewritten with the cook id appended after the fixed prefix,
                        // while the original `messageType` is passed separately to the toast.
                        val liveData = UserNotifyInfo(title, message, "userNotifyStick-$cookUuid", sound, deviceId = deviceId)
                        CookingToast.showCookingToast(liveData, probeSn, cookUuid, messageType, deviceId)
                    }
                }
                "user:device:list" -> {
                    // Brings the client's subscriptions in line with the devices' `subTopics`. For
                    // example, if current is `[a, b, base]` and new is `[b, c]`, then `a` is
                    // unsubscribed, `base` is kept because `isBaseTopic` is true, and `c` is
                    // subscribed.
                    var list: List<MqttDeviceInfoBean>? = null
                    var data = cmdData
                    if (data.isNotBlank()) {
                        val obj = JSONObject(cmdData)
                        if (obj.has("devices")) {
                            data = obj.getString("devices")
                        }
                    }
                    val type = MqttDeviceInfoListToken().type
                    list = data.fromJsonNullable<List<MqttDeviceInfoBean>>(type)
                    // The subscription sync and the device list update happen only when the client
                    // is a `BaseMqtt`; the delayed refresh below runs either way.
                    val impl = mqtt as? BaseMqtt
                    if (impl != null) {
                        val currentTop = impl.topics
                        val newTops = arrayListOf<String>()
                        list?.forEach {
                            it.subTopics?.forEach { s ->
                                newTops.add(s)
                            }
                        }
                        val needUnCache = arrayListOf<String>()
                        currentTop?.forEach { top ->
                            if (newTops.contains(top).not()) {
                                needUnCache.add(top)
                            }
                        }
                        needUnCache.forEach { top ->
                            if (impl.isBaseTopic(top).not()) {
                                logDebug("unSubscriptionTopical not exist one")
                                impl.unSubscriptionTopical(top)
                            }
                        }
                        // With no current topics, every new topic is subscribed without filtering.
                        val waitAddTop = if (currentTop.isNullOrEmpty()) newTops else {
                            newTops.filter { top -> currentTop.contains(top).not() }.toList()
                        }
                        waitAddTop.forEach { top ->
                            impl.subscriptionTopical(top)
                        }

                        DeviceListManager.updateDeviceList(list, true)
                    }

                    CoroutineLauncher.launch(AppGlobals.mainScope) { DelayedRefreshTask().run() }
                }
                else -> {}
            }
        }

        if (!handled && cmdType != null) {
            // Forwards the untouched message string; the `!!` holds because a missing `deviceId`
            // returned earlier.
            taskCallback.invoke(ReduceBean.CmdTypeDataBean(data, deviceId!!, cmdType))
        }
    }
    companion object {
        /**
         * Maximum reconnect attempts from `checkMqttConnection` between resets of `retryCount`.
         */
        private const val MAX_RETRY = 5
        /**
         * Returns the client certificate bytes. It downloads again only when the stored URL
         * differs from `url` or the file is missing; otherwise it reads the cached file. The
         * download and the read both run on IO, with a 100 ms pause between them.
         */
        internal suspend fun fetchMqttCertificate(url: String): ByteArray {
            val cacheDir = AppGlobals.getApplication().cacheDir.path
            val fileName = "mqtt_cer.p12"
            val certPath = StringUtils.joinPath(cacheDir, "/mqtt_cer.p12")
            val certFile = File(certPath)
            try {
                // A failure to create the cache directory is not fatal here; its stack trace is
                // printed only when debug or verbose flags are on.
                File(cacheDir).mkdirs()
            } catch (e: Throwable) {
                if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) {
                    e.printStackTrace()
                }
            }
            val cachedUrl = ViewUtils.getStoredValue("", "mqtt_p12url")
            if (cachedUrl == url && certFile.exists()) {
                Log.d("MQTT", "use cache p12 ")
            } else {
                Log.d("MQTT", "new down p12 ")
                val downloadTask = P12Downloader(url, cacheDir, fileName)
                withContext(Dispatchers.IO) { downloadTask.run() }
                delay(100)
            }
            val reader = FileBytesReader(certFile)
            return withContext(Dispatchers.IO) { reader.read() }
        }
    }
    internal var pendingRetries: Int = 0
    // Counts reconnect attempts; it is reset by a Connected status and by
    // `checkMqttConnection(true)`.
    internal var retryCount: Int = 0
}
