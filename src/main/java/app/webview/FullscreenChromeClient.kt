/*
 * Shows a page's fullscreen video by moving the page's custom view into the web view's fullLayout
 * container and back again. onShowCustomView stores the view and its callback, hides the web view,
 * locks the screen to landscape and hides the system bars. onHideCustomView reads that same stored
 * state to undo each step and then locks the screen to portrait. File chooser requests go to
 * fileChooserHandler when one is set, and to the platform default otherwise.
 */
package app.webview

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dorvitec.ui.view.DorvitecWebView
import insets.LegacyInsetsController
import insets.ModernInsetsController
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowCompat
import insets.InsetsControllerBase

/**
 * [WebChromeClient] for [DorvitecWebView] that handles fullscreen video,
 * custom view lifecycle, file chooser, and video poster.
 */
class FullscreenChromeClient(val webView: DorvitecWebView) : WebChromeClient() {

    var customView: View? = null
    var customViewCallback: CustomViewCallback? = null
    var fileChooserHandler: ((ValueCallback<Array<Uri>>?, FileChooserParams?) -> Boolean)? = null

    override fun onHideCustomView() {
        // Without a container or a shown custom view there is nothing to undo, so only the default
        // handling runs.
        val fullLayout = webView.fullLayout ?: run { super.onHideCustomView(); return }
        val v = customView ?: run { super.onHideCustomView(); return }
        webView.setVisibility(View.VISIBLE)
        v.visibility = View.GONE
        fullLayout.removeView(v)
        customViewCallback?.onCustomViewHidden()
        // Clearing customView lets a later show request be accepted again.
        customView = null
        webView.activity?.let { activity ->
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            val window = activity.window
            val keyboardController = SoftwareKeyboardControllerCompat(activity.window.decorView)
            // window.insetsController exists only from API 30, so older versions use the legacy
            // controller; the show path makes the same choice.
            val controller: InsetsControllerBase = if (Build.VERSION.SDK_INT >= 30) {
                ModernInsetsController(window.insetsController, keyboardController).also { it.window = window }
            } else {
                LegacyInsetsController(window, keyboardController)
            }
            controller.show(7)
        }
        webView.activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onHideCustomView()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        val fullLayout = webView.fullLayout ?: return
        // Only one custom view is shown at a time: a second request is refused at once by telling
        // its own callback it is hidden, and the first view stays.
        if (customView != null) { callback?.onCustomViewHidden(); return }
        customView = view
        fullLayout.addView(view)
        customViewCallback = callback
        webView.setVisibility(View.GONE)
        webView.activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        // Turning off decor fitting before hiding the bars lets the video draw where the bars
        // were.
        webView.activity?.let { activity ->
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            val window = activity.window
            val keyboardController = SoftwareKeyboardControllerCompat(activity.window.decorView)
            val controller: InsetsControllerBase = if (Build.VERSION.SDK_INT >= 30) {
                ModernInsetsController(window.insetsController, keyboardController).also { it.window = window }
            } else {
                LegacyInsetsController(window, keyboardController)
            }
            controller.hide(7)
            controller.applyTransientBarsBehavior()
        }
    }

    /**
     * A 1x1 bitmap is returned as the poster shown before a video plays.
     */
    override fun getDefaultVideoPoster(): Bitmap =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val handler = fileChooserHandler
        // The handler's result is returned unchanged; under the WebChromeClient contract, true
        // means filePathCallback will be called later.
        return if (handler != null) {
            handler(filePathCallback, fileChooserParams)
        } else {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
