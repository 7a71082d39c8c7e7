/*
 * Receives messages the page posts on the "webCallNative" channel and gives each one to every
 * listener of the web view. For each listener, non-null data is logged (unless the listener is a
 * CalmeLorH5Fragment) and parsed as JSON. It is then routed to handleJsAction when it has an
 * "action" key, or to one of two deeplink handlers when it has a "deeplink" key. Parse and handler
 * failures are caught per listener, so later listeners still get the message.
 */
package app.webview

import android.net.Uri
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import com.dorvitec.ui.module.share.CalmeLorH5Fragment
import com.dorvitec.ui.view.DorvitecWebView
import com.dorvitec.ui.view.DorvitecWebViewFragment
import org.json.JSONObject
import web.bridge.JsBridge
import web.bridge.JsCall

/**
 * [JsBridge] for the "webCallNative" event of [DorvitecWebView].
 * Routes JS messages to the [DorvitecWebViewFragment] listeners of the web view.
 */
class WebCallBridge(val webView: DorvitecWebView) : JsBridge(webView) {

    val eventName: String = "webCallNative"

    override fun onMessage(data: String?, call: JsCall?) {
        // Every listener must be a DorvitecWebViewFragment, and call must be non-null whenever there
        // is a listener; each listener gets the same message.
        webView.webViewListeners.forEach { listener ->
            val jsCall = call!!
            val fragment = listener as DorvitecWebViewFragment
            if (data != null) {
                // CalmeLorH5Fragment listeners skip logging only; their message is still
                // handled below.
                if (fragment !is CalmeLorH5Fragment) {
                    // Outside debug or forced logging, the message is empty but is still passed to
                    // LogDispatcher; the file log checks its own switch.
                    val message = if (!DebugFlags.debug && !DebugFlags.forceLog) {
                        ""
                    } else {
                        "接受到h5消息（$eventName）：$data".also { DebugLogger.instance.log(4, it) }
                    }
                    LogDispatcher.handler.invoke(LogLevel.INFO, message)
                    if (LogConfig.isFileLogEnabled()) {
                        FileLog.write("接受到h5消息（$eventName）：$data", false, null)
                    }
                }
                try {
                    val jsonData = JSONObject(data)
                    // "action" wins when both keys are present, and JSON with neither key is
                    // ignored.
                    if (jsonData.has("action")) {
                        val actionName = jsonData.getString("action")
                        // optJSONObject gives null when "params" is missing or is not an object,
                        // so the handler always gets an object.
                        val params = jsonData.optJSONObject("params") ?: JSONObject()
                        fragment.handleJsAction(actionName, params, jsCall)
                    } else if (jsonData.has("deeplink")) {
                        val uri = Uri.parse(jsonData.getString("deeplink"))
                        val host = uri.authority
                        val id = uri.getQueryParameter("type")
                        val url = uri.getQueryParameter("url")
                        if (host == "mqtt") {
                            fragment.handleDeeplinkAction(uri, id, url, jsCall)
                        } else {
                            fragment.handleDeeplink(uri, id, jsCall)
                        }
                    }
                } catch (it: Throwable) {
                    if (DebugFlags.debug || DebugFlags.forceLog) it.printStackTrace()
                }
            }
        }
    }
}
