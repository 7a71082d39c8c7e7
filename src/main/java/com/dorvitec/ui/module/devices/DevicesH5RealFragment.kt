/*
 * Hosts the device section's web pages and answers their bridge calls. Instances that are not root
 * pages join MainH5Fragment.observers in onCreate and leave it in onDestroy. That list forms the
 * page stack, which clearStackTo unwinds from the top when a deeplink action gives a clearTo path.
 * handleJsAction sends webHttp requests and device commands through the fragment's
 * H5CommandSender. A command goes over Bluetooth when the device allows it and over HTTP
 * otherwise, or when the Bluetooth write fails, except probe commands, which answer with an error
 * instead. Page setup runs in onPageSaveState, and onPageReady then calls loadPage.
 */
package com.dorvitec.ui.module.devices

import app.time.logDebug
import android.net.Uri
import android.os.Bundle
import app.zalrato.SelsariaDeviceManager
import app.bluetooth.cmd.BtCmdFactory
import app.bluetooth.cmd.isLocalCmdType
import web.bridge.JsCall
import app.camera.image.FileUtils
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.ui.module.pair_device.connect.DeviceNameChangeFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import utils.AndroidUtils
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.deeplink.DeeplinkHandler
import app.mirera.CommandCallbackLambda
import app.mirera.CommandResultLambda
import app.mirera.DeviceApiClient
import app.mirera.H5CommandSender
import app.mirera.H5LifecycleObserver
import app.mirera.H5Manager
import app.mirera.HomePageLoadTask
import app.mirera.MainH5Fragment
import app.directory.DirectoryTask
import scheduler.DelayedTasks
import app.mqtt.LiveDataObserver
import app.log.DebugLogger
import devicefilter.SubFragment
import state.cache.WindowUtils
import java.net.URLDecoder
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.json.JSONObject
import app.device4.UiActionHandler
import app.ui.ColorResolver

/**
 * DevicesH5RealFragment is target ui layer for other specialized instance
 */
open class DevicesH5RealFragment(val isRootPage: Boolean = false): DorvitecWebViewExFragment() {

    companion object {

        /**
         * Sends pages back from the top of the stack until it reaches one whose path contains the
         * target, in raw or URL-decoded form; the entry at index 0 is never visited.
         */
        fun clearStackTo(clearTo: String) {
            // Decoding lets an encoded target such as a%2Fb also match a path that holds a/b.
            val path = URLDecoder.decode(clearTo, "UTF-8")
            val size = MainH5Fragment.observers.size
            logDebug("clear To $clearTo , all current size $size", logTag = "acme_h5")
            // With four registered pages this visits indexes 3, 2 and 1, in that order.
            for (idx in size - 1 downTo 1) {
                (MainH5Fragment.observers[idx] as DevicesH5RealFragment).apply {
                    val currentPath = currentPath()
                    // A page with no path counts as no match, so it is sent back.
                    currentPath?.let {
                        if (it.contains(clearTo)) {
                            // This return leaves clearStackTo itself, so the matching page and
                            // every page below it stay open.
                            return
                        } else if (it.contains(path)) {
                            return
                        }
                    }
                    goBackOrFinish()
                }
            }
        }
    }

    val apiClient = DeviceApiClient()

    /**
     * Bound to this fragment, it carries webHttp requests, command replies and the HTTP fallback,
     * and it is the receiver inside both deeplink handlers.
     */
    private val commandSender = H5CommandSender(this)

    /**
     * The default is H5Manager's index path; clearStackTo and the stack logs match against this
     * value.
     */
    open fun currentPath(): String? {
        return H5Manager.indexPath
    }

    /** Loads the device list's home page at the index path H5Manager holds. */
    suspend fun loadHomePage() = HomePageLoadTask(this)()

    /** The instance embedded in a recipe's details page (built with isRootPage), not the home page. */
    val isEmbedded: Boolean get() = isRootPage

    /** Whether this page takes device commands and MQTT messages: every page but the device name page. */
    fun isCmdH5Enabled(): Boolean = isNotDeviceNameChange()

    /**
     * Loads the page once it is set up: here the home page, each time H5Manager's package is
     * ready; sub pages load their own address.
     */
    open fun loadPage() {
        // Uses viewLifecycleOwner, so it must run after the view exists, which is why onPageReady
        // calls it; observation ends with the view.
        H5Manager.configData.observe(viewLifecycleOwner, LiveDataObserver(UiActionHandler(this, 13)))
    }

    /** The address tracked as this page's screen; only sub pages have one. */
    open fun trackUrl(): String? = null

    /** Closes this page: a full page finishes its activity; the home page and sheets stay. */
    open fun close() {
        // isPageStyle is false in this class, so close does nothing here unless a subclass
        // overrides that check.
        if (isPageStyle()) ColorResolver.finish(this)
    }

    override fun onPageReady() {
        super.onPageReady()
        // Loading waits until the base class reports the page ready.
        loadPage()
    }

    open fun finishAllPages(){
        // Closes in two passes: first activities of DevicesH5SubFragment's class, then any whose
        // class is assignable to SubFragment.
        AndroidUtils.finishActivitiesOfClasses(DevicesH5SubFragment::class.java)
        AndroidUtils.finishActivitiesAssignableTo(SubFragment::class.java)
    }

    /**
     * 是否不是设备名称修改页
     */
    open fun isNotDeviceNameChange():Boolean{
        // The is check also matches subclasses of DeviceNameChangeFragment.
        return !(this is DeviceNameChangeFragment)
    }

    open fun observePageLiveData() {
        // Owned by the fragment rather than its view, so it keeps observing while the fragment
        // lives; it is called from onPageSaveState.
        H5Manager.pageLiveData.observe(this, LiveDataObserver { page ->
            // The package's directory and the page-ready flag come through it too; only a page
            // event (a JSONObject) finishes the pages.
            if ((page as? JSONObject)?.optString("type") == "finishPage") {
                finishAllPages()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Embedded root instances stay out of the stack, so clearStackTo never sends them back.
        if (!isRootPage) {
            MainH5Fragment.observers.add(this)
            logDebug("add a new fragment: ${currentPath()} size:${MainH5Fragment.observers.size}", logTag = "acme_h5")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isRootPage) {
            // Uses the same condition as onCreate, so a page leaves the stack only if it joined
            // it.
            MainH5Fragment.observers.remove(this)
            logDebug("remove a new fragment: ${currentPath()} size:${MainH5Fragment.observers.size}", logTag = "acme_h5")
        }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        // DOM storage is switched on for the web content before the page-level observers are
        // attached.
        binding.webView.settings.domStorageEnabled = true
        observePageLiveData()
        val h5LifecycleObserver = H5LifecycleObserver(this)
        // The observer is added only while its handled flag is false, and the flag is set before
        // adding.
        if(!h5LifecycleObserver.handled){
            h5LifecycleObserver.handled = true
            lifecycle.addObserver(h5LifecycleObserver)
        }
    }

    override fun isPageStyle(): Boolean {
        return false
    }

    override fun showToolbar(): Boolean {
        return false
    }

    /**
     * Returns true for webHttp and commandSend once they are routed; any other action goes to the
     * base class, whose result is returned.
     */
    override fun handleJsAction(action: String, params: JSONObject, call: JsCall): Boolean {
        when (action) {
            "webHttp" -> {
                // path is required for a request, and reqParams defaults to an empty string.
                val path = params.run { if (has("path")) getString("path") else null }
                val req = params.run { if (has("reqParams")) getString("reqParams") else "" }
                var h5Ctrl: String? = null
                // header arrives as a JSON string and only its x-h5Ctrl value is kept; a header
                // that fails to parse leaves h5Ctrl null and is printed only in debug or
                // log-enabled builds.
                try {
                    params.run {
                        if (has("header")) {
                            JSONObject(getString("header")).run {
                                if (has("x-h5Ctrl")) {
                                    h5Ctrl = getString("x-h5Ctrl")
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                        throwable.printStackTrace()
                    }
                }
                if (path != null) {
                    logDebug("webHttp path= $path", logTag = "acme_h5")
                    // The request runs in H5Manager's coroutine scope and answers through call.
                    H5Manager.scope.launch {
                        commandSender.requestWebHttp(path, req, h5Ctrl, call)
                    }
                }
            }
            "commandSend" -> {
                val cmdId = params.run { if (has("cmdId")) getString("cmdId") else null }
                val cmdType = params.run { if (has("cmdType")) getString("cmdType") else null }
                val deviceId = params.run { if (has("deviceId")) getString("deviceId") else null }
                val deviceType = params.run { if (has("deviceType")) getString("deviceType") else null }
                val cmdDataJson = params.run { if (has("cmdData")) getString("cmdData") else null }
                logDebug("sendCommand cmdDataJson = $cmdDataJson start--", logTag = "acme_h5")
                // All four ids are required; cmdData may be absent and is passed on as null.
                if (cmdId != null && cmdType != null && deviceId != null && deviceType != null) {
                    val json = BtCmdFactory.buildCmd(deviceId, deviceType, cmdId, cmdType, cmdDataJson).json
                    val device = SelsariaDeviceManager.getDeviceByDeviceId(deviceId)
                    // A device that is unknown, or not ready to send with makeSureBle set, goes
                    // straight to HTTP below.
                    if (device?.isEnableSend(makeSureBle = true) == true) {
                        // probe commands only go over Bluetooth, the others fall back to HTTP when sending fails
                        val shouldPostBle = cmdType == "BT:Probe:Request" || cmdType == "BT:Probe:Pair" || cmdType == "BT:Probe:Unpair"
                        if (shouldPostBle) {
                            val isLocalCmdType = isLocalCmdType(cmdType)
                            val bytes = FileUtils.toBytes(json)
                            bytes?.let {
                                // A false return from postCommand sends the page error code 1 with
                                // the cmdId.
                                if (!device.postCommand(BtCmdWrap(cmdId, json, it, isLocalCmdType), false, CommandResultLambda(call, cmdId, commandSender))) {
                                    var logMsg = ""
                                    // The message text is filled only in debug or log-enabled
                                    // builds; otherwise an empty message is logged at ERROR level.
                                    if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                                        DebugLogger.xLogTV("蓝牙发送失败,正常情况可忽略，不会执行 (${Thread.currentThread()})")
                                        logMsg = "蓝牙发送失败,正常情况可忽略，不会执行"
                                    }
                                    LogDispatcher.logger(LogLevel.ERROR, logMsg)
                                    if (LogConfig.isFileLogEnabled()) {
                                        FileLog.write("蓝牙发送失败,正常情况可忽略，不会执行 (${Thread.currentThread()})")
                                    }
                                    call.respond(AppGlobals.gson.toJson(DevicesH5FragmentDelegateH5.Result.buildErrorResult(DevicesH5FragmentDelegateH5.Result.ERROR_CODE_SEND_FAIL, cmdId)))
                                }
                            }
                        } else {
                            val bytes = FileUtils.toBytes(json)
                            bytes?.let {
                                // Unlike the probe branch, this callback also receives params,
                                // cmdType and deviceId.
                                if (!device.postCommand(BtCmdWrap(cmdId, json, it, isLocalCmdType(cmdType)), false, CommandCallbackLambda(call, cmdId, commandSender, params, cmdType, deviceId))) {
                                    var logMsg = ""
                                    if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                                        DebugLogger.xLogTV("sendCommandBtAndHttp: 蓝牙发送失败, 正常情况可忽略，不会执行 (${Thread.currentThread()})")
                                        logMsg = "sendCommandBtAndHttp: 蓝牙发送失败, 正常情况可忽略，不会执行"
                                    }
                                    LogDispatcher.logger(LogLevel.ERROR, logMsg)
                                    if (LogConfig.isFileLogEnabled()) {
                                        FileLog.write("sendCommandBtAndHttp: 蓝牙发送失败, 正常情况可忽略，不会执行 (${Thread.currentThread()})")
                                    }
                                    // After a failed Bluetooth write, the same params are sent
                                    // over HTTP and answered on the same call.
                                    H5CommandSender.sendOverHttp(commandSender, params, cmdId, cmdType, deviceId, call)
                                }
                            }
                        }
                    } else {
                        H5CommandSender.sendOverHttp(commandSender, params, cmdId, cmdType, deviceId, call)
                    }
                } else {
                    // Replies with error code 2; a missing cmdId is echoed as an empty string.
                    call.respond(
                        AppGlobals.gson.toJson(DevicesH5FragmentDelegateH5.Result.buildErrorResult(DevicesH5FragmentDelegateH5.Result.ERROR_CODE_INVALID_PARAMS, cmdId ?: ""))
                    )
                }
            }
            else -> return super.handleJsAction(action, params, call)
        }
        return true
    }

    override fun handleDeeplink(
        deeplink: Uri,
        deeplinkType: String?,
        call: JsCall
    ): Boolean {
        // Inside this block a plain this refers to commandSender, which is why fragment references
        // are qualified.
        with(commandSender){
            when (deeplinkType) {
                "-2" -> {
                    // Type -2 closes every sub page.
                    this@DevicesH5RealFragment.finishAllPages()
                }
                "4" -> {
                    // The id query parameter may be null and is passed on unchanged; the recipe
                    // page opens with the tag cookpage, and then any dialog hosting this fragment
                    // is dismissed.
                    val recipeId = deeplink.getQueryParameter("id")
                    RecipeDetailsFragment.navigator.launch(requireContext(), recipeId, "cookpage")
                    (WindowUtils.findDialogFragment(this@DevicesH5RealFragment))?.dismiss()
                }
                else -> {
                    // For any other type, DeeplinkHandler's result becomes the return value.
                    return DeeplinkHandler.handle(this@DevicesH5RealFragment, deeplinkType, deeplink, call)
                }
            }
        }
        return true
    }

    override fun handleDeeplinkAction(deeplink: Uri, action: String?, goDirectory: String?, call: JsCall) {
        // Only action 1 is handled; any other action does nothing.
        if (action == "1") {
            val model = deeplink.getQueryParameter("model")
            // height is parsed as a decimal and rounded, so 56.6 becomes 57.
            val navHeight = deeplink.getQueryParameter("height")?.toDouble()?.roundToInt()
            val dismiss = deeplink.getQueryParameter("dismiss")
            val clearTo = deeplink.getQueryParameter("clearTo")
            // toBoolean gives true only for true in any letter case; other text gives false, and a
            // missing value stays null.
            val isNavBarTranslate = deeplink.getQueryParameter("isNavBarTranslate")?.toBoolean()
            logDebug("clearTo $clearTo", logTag = "acme_h5")
            // clearTo takes precedence over dismiss: when both are given, only the stack is
            // cleared.
            if (!clearTo.isNullOrEmpty()) {
                clearStackTo(clearTo)
            } else {
                if (!dismiss.isNullOrEmpty()) {
                    onDismiss(dismiss)
                }
            }
            with(commandSender) {
                // Without goDirectory nothing is scheduled; otherwise a DirectoryTask holding the
                // parsed values is passed to DelayedTasks with a delay of 500.
                goDirectory?.let {
                    DelayedTasks.runDelayed(it, 500L, DirectoryTask(model, this@DevicesH5RealFragment, it, isNavBarTranslate, navHeight))
                }
            }
        }
    }
}
