package web.bridge

import android.os.Handler
import android.os.Looper

/** One page call waiting for its answer: [respond] passes data to the page's callback with this call's id. */
class JsCall(private val webView: BridgeWebView, val callbackId: String?) : BridgeCallback {
    override fun onResult(result: String?) = respond(result)

    fun respond(data: String?) {
        val script = JsBridge.script(JsBridge.PAGE_CALLBACK, callbackId, data)
        if (Looper.myLooper() == Looper.getMainLooper()) webView.evaluateJavascript(script, null)
        else Handler(Looper.getMainLooper()).post { webView.evaluateJavascript(script, null) }
    }
}
