package app.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.config.AppGlobals
import app.core2.StatusBarTextStyle
import app.device2.UserSessionManager
import app.device4.DictUtils
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import utils.AndroidUtils
import web.bridge.JsCall

/**
 * Deeplinks that no page handled itself, and the window helpers (bar styles, insets, display size)
 * that the pages opening them share.
 */
object DeeplinkHandler {

    /**
     * Type "4" opens the recipe named by the "id" parameter, from [fragment]. Any other type is
     * left unhandled and gives false.
     */
    fun handle(fragment: Fragment?, type: String?, deeplink: Uri, call: JsCall?): Boolean =
        openScreen(fragment?.requireContext() ?: AppGlobals.getApplication(), type, deeplink)

    /** The same for a tapped push, from [host]: the activity that received the tap. */
    fun handle(host: Activity?, type: String?, deeplink: Uri, call: JsCall?): Boolean =
        openScreen(host ?: AppGlobals.getApplication(), type, deeplink)

    private fun openScreen(context: Context, type: String?, deeplink: Uri): Boolean = when (type) {
        "4" -> {
            RecipeDetailsFragment.navigator.launch(context, deeplink.getQueryParameter("id"), "push")
            true
        }
        else -> false
    }

    /** Opens the feedback link of the app dictionary, when it has one. */
    fun open(context: Context) {
        val url = DictUtils.findDictValue(UserSessionManager.getAppDictList(), "feedback", "url", null)
        if (!url.isNullOrEmpty()) AndroidUtils.openUrl(context, url)
    }

    /**
     * Hands the system-bar insets of [fragment]'s view (or its dialog's window) to [block] as
     * (insets, top, bottom); an insets value that [block] returns is passed on, anything else
     * passes the insets on unchanged.
     */
    fun applyInsets(fragment: Fragment, block: (WindowInsetsCompat, Int, Int) -> Any?) {
        val view = fragment.view ?: (fragment as? DialogFragment)?.dialog?.window?.decorView ?: return
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            block(insets, bars.top, bars.bottom) as? WindowInsetsCompat ?: insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun launch(fragment: Fragment, block: (WindowInsetsCompat, Int, Int) -> Any?) = applyInsets(fragment, block)

    /**
     * Dark text on light bars for TEXT_DARK, light text for TEXT_WHITE; a null style leaves that
     * bar as it is. With [block] the content is laid out under the bars and gets their insets.
     */
    fun applyTextStyle(
        activity: Activity,
        statusBar: StatusBarTextStyle?,
        navigationBar: StatusBarTextStyle?,
        block: ((WindowInsetsCompat, Int, Int) -> Any?)?
    ) {
        val window = activity.window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (statusBar != null) controller.isAppearanceLightStatusBars = statusBar == StatusBarTextStyle.TEXT_DARK
        if (navigationBar != null) controller.isAppearanceLightNavigationBars = navigationBar == StatusBarTextStyle.TEXT_DARK
        if (block != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val content = window.decorView.findViewById<android.view.View>(android.R.id.content)
            ViewCompat.setOnApplyWindowInsetsListener(content) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                block(insets, bars.top, bars.bottom) as? WindowInsetsCompat ?: insets
            }
            ViewCompat.requestApplyInsets(content)
        }
    }

    /** Width and height of the whole display, bars included. */
    fun getDisplaySize(activity: Activity): Pair<Int, Int> {
        if (Build.VERSION.SDK_INT >= 30) {
            val bounds = activity.windowManager.currentWindowMetrics.bounds
            return Pair(bounds.width(), bounds.height())
        }
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    /** Top (status bar) and bottom (navigation bar) insets, or null before the window has insets. */
    fun getSystemInsets(activity: Activity): Pair<Int, Int>? {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return null
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        return Pair(bars.top, bars.bottom)
    }

    fun screenSize(activity: Activity): Pair<Int, Int> = getDisplaySize(activity)

    fun barSize(activity: Activity): Pair<Int, Int>? = getSystemInsets(activity)

    /**
     * The image at [url] asked for at [size] ("WIDTHx0": the width in pixels, 0 keeps the aspect
     * ratio), as a "size" query parameter; a null or blank url, or one that already names a size,
     * is given back as it is. Example: withImageSize("https://cdn/x.png", "566x0") gives
     * "https://cdn/x.png?size=566x0".
     */
    fun withImageSize(url: String?, size: String): String? {
        if (url.isNullOrBlank() || size.isBlank()) return url
        val uri = Uri.parse(url)
        if (uri.isOpaque || uri.getQueryParameter("size") != null) return url
        return uri.buildUpon().appendQueryParameter("size", size).build().toString()
    }
}
