/*
 * Shows help and article web content and routes page deeplinks to native navigation. It also loads
 * URLs with a JSON device/session header and applies a light or dark theme from the "theme"
 * argument. The loadFailed flag ties loading together: loadUrlWithHeaders clears it,
 * onReceivedError sets it and swaps in an error view with a retry action, and onPageFinished
 * restores the content only if it is still clear. File chooser requests go through the image
 * picker helper, and a cancelled choice is answered with an empty result.
 */
package com.dorvitec.ui.module.help

import app.config.AppGlobals
import app.time.sendAnalyticsEvent
import app.time.trackScreen
import utils.AndroidUtils
import app.ui.callbacks.SwitchingLambda
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.callbacks.UiCallback
import com.dorvitec.module.android.usertracker.IScreenInterrupt
import com.dorvitec.module.base.R
import com.dorvitec.dorvitec.databinding.FragmentDorvitecWebViewBinding
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.core2.NetworkMonitor
import app.core2.StatusBarTextStyle
import app.config.DebugFlags
import app.deeplink.DeeplinkHandler
import app.viewmodel.lazyUnsafe
import app.event.ScreenEvent
import app.debug.FileLog
import app.debug.LogConfig
import app.text.StringFormatter
import devicefilter.SubFragment
import app.device4.UiActionHandler
import web.bridge.JsCall
import app.log.DebugLogger
import app.ui.ColorResolver
import ui.picker.ErrorBindingNoOp
import ui.picker.ImagePickerHelper
import ui.picker.ImagePickerHost
import app.device2.UserSessionManager
import app.text.StringUtils
import tracking.ScreenTracker
import views.ViewUtils
import java.util.HashMap
import java.util.Locale

open class H5EventFragment : DorvitecWebViewExFragment(), IScreenInterrupt, ImagePickerHost {
    /**
     * Each of these arguments is read once, on first use; with no arguments they fall back to
     * false, false, 0 and null.
     */
    private val isArticle by lazyUnsafe { arguments?.getBoolean("isArticle") ?: false }
    private val skipTracking by lazyUnsafe { arguments?.getBoolean("skipTracking") ?: false }
    private val articleId by lazyUnsafe { arguments?.getInt("articleId") ?: 0 }
    private val themeMode by lazyUnsafe { arguments?.getString("theme") }
    /**
     * Guards the first-start work in onPageStarted. Nothing shown resets it, so that work runs
     * only once per instance.
     */
    private var pageLoaded: Boolean = false

    /**
     * Stays true from a reported error until the next loadUrlWithHeaders call.
     */
    var loadFailed: Boolean = false
    /**
     * Holds the pending file chooser callback; it is answered and cleared on cancel so it is never
     * answered twice.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * showPicker and dismissPicker delegate to this helper.
     */
    internal val lifecycleDelegate = ImagePickerHelper(this, 5).also {
        it.onFilesAccepted = UiActionHandler(this, 17)
    }

    final override fun handleDeeplink(deeplink: Uri, type: String?, callBack: JsCall): Boolean {
        // "-1" goes back and "-2" closes the web screens. "4" opens recipe details; every other
        // type falls through to DeeplinkHandler.
        when (type) {
            "-1" -> {
                ColorResolver.navigateBack(this)
                return true
            }
            "-2" -> {
                AndroidUtils.finishActivitiesOfClasses(DevicesH5SubFragment::class.java, H5EventFragment::class.java)
                // Also finishes every activity assignable to SubFragment, not just exact classes.
                AndroidUtils.finishActivitiesAssignableTo(SubFragment::class.java)
                return true
            }
            "4" -> {
                // Uri.getQueryParameter returns null when "id" is absent, and that null is passed
                // on unchanged.
                val recipeId = deeplink.getQueryParameter("id")
                RecipeDetailsFragment.navigator.launch(requireContext(), recipeId, "push")
                return true
            }
        }

        if (DeeplinkHandler.handle(this, type, deeplink, callBack)) {
            return true
        }

        // False means neither the local cases nor DeeplinkHandler handled the link.
        return false
    }

    final override fun onReceivedError(view: WebView?, url: String?, error: WebResourceError?) {
        val message: String
        // Outside debug or logging builds the message stays empty, but it is still sent to
        // LogDispatcher at DEBUG level.
        if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
            message = ""
        } else {
            message = "onWebViewPageError() errorCode = ${error?.errorCode} ;description = ${error?.description}; url = $url"
            DebugLogger.log(StringFormatter.concat(message, " (", Thread.currentThread(), ")"))
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        // The file log builds its own message, so it gets full details even when the dispatched
        // message is empty.
        if (LogConfig.isFileLogEnabled()) {
            val fileMessage = "onWebViewPageError() errorCode = ${error?.errorCode} ;description = ${error?.description}; url = $url"
            FileLog.write(StringFormatter.format(fileMessage, " (", Thread.currentThread(), ")"))
        }
        // Set before the views are hidden so that a later onPageFinished for the same load leaves
        // the content hidden.
        loadFailed = true
        ViewUtils.gone((bindingImpl.binding as FragmentDorvitecWebViewBinding).root)
        binding.nodataView?.let { ViewUtils.gone(it) }
        // Replaces the hidden content with a generic error view that has a retry action.
        showError(
            getString(com.dorvitec.dorvitec.R.string.common_error_msg),
            R.drawable.empty_device,
            Pair(getString(com.dorvitec.dorvitec.R.string.common_retry), SwitchingLambda(17, this, view)),
            ErrorBindingNoOp.NO_OP
        )
    }

    final override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val message: String
        if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
            message = ""
        } else {
            // Falls back to the text "null" when the join yields null.
            message = StringUtils.join("onWebViewPageFinished() url= ", url) ?: "null"
            DebugLogger.log(StringFormatter.concat(message, " (", Thread.currentThread(), ")"))
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isFileLogEnabled()) {
            val fileMessage = StringUtils.join("onWebViewPageFinished() url= ", url) ?: "null"
            FileLog.write(StringFormatter.format(fileMessage, " (", Thread.currentThread(), ")"))
        }
        // Restores the web content only if no error was reported since the last
        // loadUrlWithHeaders.
        if (!loadFailed) {
            binding.nodataView?.let { ViewUtils.visible(it) }
            ViewUtils.visible((bindingImpl.binding as FragmentDorvitecWebViewBinding).root)
            clearStatusViews()
        }
    }

    /**
     * A themed page (any "theme" argument) shows no back button; this matches canGoBack below.
     */
    final override fun shouldShowBackButton(): Boolean {
        return themeMode == null
    }

    final override fun canGoBack(): Boolean {
        return themeMode == null
    }

    final override fun hasLoadingView(): Boolean = true

    fun loadUrlWithHeaders(url: String?) {
        // A null or blank URL loads nothing. The request carries one "T-UA" header holding JSON of
        // app, device, language, network and session fields.
        if (!url.isNullOrBlank()) {
            ((bindingImpl.binding as FragmentDorvitecWebViewBinding).webView).loadUrl(
                url?.toString() ?: "",
                mapOf("T-UA" to AppGlobals.gson.toJson(mapOf(
                    "BundleID" to "com.example.app.us",  // 包名
                    "BuildVersion" to "2.8.15", // 版本名 x.x.x
                    "DeviceModel" to Build.BRAND,  // 品牌
                    "Language" to Locale.getDefault().language,
                    "VersionCode" to "2815",  // 版本号
                    "NetType" to when (NetworkMonitor.getNetworkType()) {
                        // Network type 2, 3 and 4 map to a name; every other value, for example 0,
                        // becomes "none".
                        2 -> "wifi"
                        3 -> "cellular"
                        4 -> "other"
                        else -> "none"
                    },
                    "SID" to (UserSessionManager.getToken() ?: "none")
                )))
            )
        }
        // Cleared even when nothing was loaded, but the loading view appears only for a real URL.
        loadFailed = false
        if (!url.isNullOrBlank()) {
            showLoading(null)
        }
    }

    final override val backgroundColor: Int?
        get() {
            // This getter has side effects: every read also sets the root background and status
            // bar text style. "light" gives white with dark text, any other theme gives black with
            // white text, and no theme defers to super.
            return if(themeMode != null) {
                when(themeMode == "light") {
                    true -> {
                        (bindingImpl.binding as FragmentDorvitecWebViewBinding).root.setBackgroundColor(Color.WHITE)
                        DeeplinkHandler.applyTextStyle(requireActivity(), StatusBarTextStyle.TEXT_DARK, StatusBarTextStyle.TEXT_DARK, null)
                        return Color.WHITE
                    }
                    false -> {
                        (bindingImpl.binding as FragmentDorvitecWebViewBinding).root.setBackgroundColor(Color.BLACK)
                        DeeplinkHandler.applyTextStyle(requireActivity(), StatusBarTextStyle.TEXT_WHITE, StatusBarTextStyle.TEXT_WHITE, null)
                        return Color.BLACK
                    }
                }
            }else {
                super.backgroundColor
            }
        }

    final override fun onResume() {
        super.onResume()
        // The skipTracking argument turns off all screen tracking here.
        if(!skipTracking) {
            if (isArticle) {
                // Article screens send a ScreenEvent named "article_ep" with the article id, which
                // is 0 when missing, in place of URL-based tracking.
                val extras = arrayOf("article_id" to articleId)
                ScreenTracker.appName = "article_ep"
                val detail = HashMap<String, Any>()
                detail["screen_name"] = "article_ep"
                for ((key, value) in extras) {
                    detail[key] = value
                }
                sendAnalyticsEvent(ScreenEvent(detail))
            } else {
                // Other pages are tracked by their cached URL as "online_url".
                trackScreen(this::class.java, true, "online_url" to cachedValueLazy.value as String?)
            }
        }
    }

    final override fun showPicker() {
        lifecycleDelegate.showPicker()
    }

    final override fun isFullPage(): Boolean {
        return false
    }

    final override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Only the first page start registers the user info observer. The observer is tied to
        // viewLifecycleOwner and guarded by userInfoObserved so it is added once; any status view
        // is then cleared.
        if (!pageLoaded) {
            pageLoaded = true
            if (!userInfoObserved) {
                userInfoObserved = true
                UserSessionManager.getUserInfoLiveData().observe(
                    viewLifecycleOwner,
                    userInfoObserver.value as Observer<Any?>
                )
            }
            clearStatusViews()
        }
    }

    final override fun dismissPicker() {
        lifecycleDelegate.dismissPicker()
    }

    final override fun onFileChooserCancelled() {
        // An empty array reports the cancel to the web view's file chooser before the callback is
        // dropped.
        filePathCallback?.onReceiveValue(emptyArray())
        filePathCallback = null
    }

    /**
     * After the base step, this sets the web view's picture-selection action and reloads the
     * cached URL with headers, which also resets loadFailed.
     */
    final override fun onPageSaveState(outState: Bundle?) {
        super.onPageSaveState(outState)
        (bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.setSelectPictureAction(UiCallback(this, 6))
        loadUrlWithHeaders(cachedValueLazy.value as String?)
    }

}

/**
 * The page's web content below the error view: hidden when a load fails (so the browser's own
 * error page never shows through) and shown again after a load that reported no error.
 */
private val FragmentDorvitecWebViewBinding.nodataView: android.view.View?
    get() = webView
