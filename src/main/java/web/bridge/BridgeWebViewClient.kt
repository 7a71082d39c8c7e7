package web.bridge

import android.webkit.WebViewClient

/** The bridge web view's client: pages load inside the web view. */
open class BridgeWebViewClient(val webView: BridgeWebView) : WebViewClient()
