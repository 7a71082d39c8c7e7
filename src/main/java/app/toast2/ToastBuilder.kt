/*
 * Collects toast settings in mutable properties and passes them to Toast.showToastView, either
 * right away or after a delay on the main handler. The container must be set directly or by one of
 * the bind functions, each of which takes the window decor view.
 */
package app.toast2

import android.view.ViewGroup
import app.config.AppGlobals
import app.core2.ActivityTracker
import com.dorvitec.module.base.library.BaseBindingFragment

class ToastBuilder {
    var type: String? = null              // "success","tips","fail"
    var displayMode: Int = 0              // 0 = 立即显示，1 = 延迟 1000ms，其余大于 0 的值 = 延迟 1500ms
    var text: String? = null
    var subText: String? = null
    var durationMs: Long = 2200L
    var container: ViewGroup? = null

    fun bindToFragment(fragment: BaseBindingFragment<*>) {
        container = fragment.activity?.window?.decorView as? ViewGroup
    }

    fun bindToTopActivity() {
        // 这里可通过 ActivityTracker 获取最近一屏 Activity，并设置 container
        container = ActivityTracker.activeActivities.lastOrNull()?.window?.decorView as? ViewGroup
    }

    fun show() {
        val mode = displayMode
        // The delayed lambda reads the builder's properties when it runs, so changes made in the
        // meantime apply, and a null container then makes showToastView return null.
        if (mode > 0) {
            AppGlobals.mainHandler.postDelayed(
                { Toast.showToastView(container, durationMs, text, subText, type, false, false) },
                if (mode == 1) 1000L else 1500L
            )
            return
        }
        // The immediate path silently does nothing when no container is set.
        val target = container ?: return
        Toast.showToastView(
            parentLayout3 = target,
            showTime3 = durationMs,
            tips3 = text,
            desc3 = subText,
            type3 = type,
            borderTipMode = false,
            darkMode3 = false,
        )?.root
    }
}
