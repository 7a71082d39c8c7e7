package web.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.dorvitec.ui.view.DorvitecWebView
import org.json.JSONObject

/**
 * The object pages reach as `Android`: `Android.postMessage(event, data, callbackId)` hands the
 * event to the web view's handler of that name (or its default handler), on the main thread, with
 * a [JsCall] that answers the page's callback. A handler subclasses this and overrides [onMessage].
 */
open class JsBridge(private val webView: BridgeWebView) {

    @JavascriptInterface
    fun postMessage(event: String?, data: String?, callbackId: String?) {
        Handler(Looper.getMainLooper()).post {
            val call = JsCall(webView, callbackId)
            val handler = (webView as DorvitecWebView).handlers[event]
            if (handler != null) handler.onMessage(data, call) else webView.defaultHandler.handle(data, call)
        }
    }

    open fun onMessage(data: String?, call: JsCall?) {}

    companion object {
        /** The page's function that receives [DorvitecWebView.sendMessage]'s messages. */
        const val PAGE_MESSAGE = "onNativeMessage"

        /** The page's function that receives a [JsCall]'s answer: (callbackId, data). */
        const val PAGE_CALLBACK = "onNativeCallback"

        /** A script calling the page's [function] with [args] as JSON strings, if the page has it. */
        fun script(function: String, vararg args: String?): String =
            "window.$function && window.$function(" +
                args.joinToString(",") { if (it == null) "null" else JSONObject.quote(it) } + ")"
    }
}
