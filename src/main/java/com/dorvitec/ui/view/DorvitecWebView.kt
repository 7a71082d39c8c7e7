package com.dorvitec.ui.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.webview.FullscreenChromeClient
import app.webview.WebViewListener
import web.bridge.BridgeWebView
import web.bridge.JsBridge

/**
 * The app's web view: pages post events to [handlers] by name through the bridge, the pages
 * listening to it ([listeners]) handle them, and [sendMessage] passes a message to the page.
 * [fullLayout] hosts a page's full-screen video, in [activity].
 */
class DorvitecWebView(context: Context, attrs: AttributeSet) : BridgeWebView(context, attrs) {
    /** Set by BridgeWebView while this view is built. */
    lateinit var chromeClient: FullscreenChromeClient

    var fullLayout: ViewGroup? = null
    var activity: Activity? = null

    val listeners = ArrayList<WebViewListener>()
    val webViewListeners: List<WebViewListener> get() = listeners

    val handlers = HashMap<String, JsBridge>()

    /** Hands [message] to the page's message function; call it on the main thread. */
    fun sendMessage(message: String?) {
        evaluateJavascript(JsBridge.script(JsBridge.PAGE_MESSAGE, message), null)
    }

    /** Set for a page shown in a bottom sheet: its touches scroll the page, not the sheet around it. */
    private var shouldInterruptParent = false

    fun setShouldInterruptParent(interrupt: Boolean) {
        shouldInterruptParent = interrupt
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (shouldInterruptParent && event.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    /** Hands the page's file chooser requests to [action]; a true result means it shows a picker. */
    fun setSelectPictureAction(action: (ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Any?) {
        chromeClient.fileChooserHandler = { callback, params -> action(callback, params) == true }
    }
}
