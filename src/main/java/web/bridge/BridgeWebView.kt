/*
 * Base WebView for JavaScript bridging. Construction turns off scroll bars, enables JavaScript,
 * installs a fullscreen chrome client and a bridge web view client, and exposes a JsBridge to page
 * scripts under the name Android. Remote content debugging is enabled only in debuggable builds.
 * defaultHandler starts as a DefaultBridgeHandler and can be replaced through setDefaultHandler.
 */
package web.bridge

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.FullscreenChromeClient
import com.dorvitec.ui.view.DorvitecWebView

abstract class BridgeWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    val callbackMap = HashMap<Any, Any>()

    @JvmField
    var defaultHandler: BridgeHandler = DefaultBridgeHandler()

    val bridge = JsBridge(this)

    init {
        setVerticalScrollBarEnabled(false)
        setHorizontalScrollBarEnabled(false)
        settings.javaScriptEnabled = true
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Every subclass must also be a DorvitecWebView, or this cast throws during construction.
        val view = this as DorvitecWebView
        val chromeClient = FullscreenChromeClient(view)
        // The same client is stored on the view and installed as its chrome client, so both
        // references point to one object.
        view.chromeClient = chromeClient
        view.webChromeClient = chromeClient
        val webViewClient: WebViewClient = BridgeWebViewClient(view)
        this.webViewClient = webViewClient
        addJavascriptInterface(bridge, "Android")
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    fun setDefaultHandler(handler: BridgeHandler) {
        this.defaultHandler = handler
    }
}
