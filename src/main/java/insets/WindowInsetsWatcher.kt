package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import java.util.WeakHashMap

/**
 * Follows the keyboard of a page while it opens or closes: [callback] gets, on each step, the
 * keyboard's current height, its height when fully shown, its height when the animation started,
 * and the navigation bar's height; the page moves its views by them.
 */
class WindowInsetsWatcher(private val view: View) :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
    var callback: ((Int, Int, Int, Int) -> Unit)? = null

    var insetsListener: ((Int, Int, Int, Int) -> Unit)?
        get() = callback
        set(value) {
            callback = value
        }

    private var startHeight = 0
    private var shownHeight = 0

    init {
        ViewCompat.setWindowInsetsAnimationCallback(view, this)
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat,
    ): WindowInsetsAnimationCompat.BoundsCompat {
        shownHeight = bounds.upperBound.bottom
        return bounds
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        if (shownHeight > 0) {
            callback?.invoke(ime, shownHeight, startHeight, navigationBar)
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        val insets = ViewCompat.getRootWindowInsets(view) ?: return
        startHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    }
}

private val watchers = WeakHashMap<Fragment, WindowInsetsWatcher>()
private val watcherViews = WeakHashMap<Fragment, View>()

/** The page's keyboard watcher, made on first use; null while the page has no view. */
val Fragment.currentWindowInsetsWatcher: WindowInsetsWatcher?
    get() {
        val root = view ?: return null
        if (watcherViews[this] !== root) watchers.remove(this)
        watcherViews[this] = root
        return watchers.getOrPut(this) { WindowInsetsWatcher(root) }
    }
