package app.webview

/** A page that listens to a DorvitecWebView's events (a DorvitecWebViewFragment). */
interface WebViewListener
