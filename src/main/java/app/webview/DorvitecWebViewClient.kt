/*
 * Each page event first runs the bridge client's own handling and then goes to the fragment given
 * at construction, which the client keeps for its whole life.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dorvitec.ui.view.DorvitecWebView
import com.dorvitec.ui.view.DorvitecWebViewFragment
import web.bridge.BridgeWebViewClient

/** Reports a page's loading to its fragment: start, finish (the page is then ready) and errors of the main frame. */
class DorvitecWebViewClient(
    private val fragment: DorvitecWebViewFragment,
    webView: DorvitecWebView
) : BridgeWebViewClient(webView) {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The fragment is told the page is ready before it is told the page finished.
        fragment.onWebViewReady()
        fragment.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only an explicit false is filtered out, so an error whose request is null still counts
        // as a main-frame error.
        if (request?.isForMainFrame != false) fragment.onReceivedError(view, request?.url?.toString(), error)
    }
}
