/*
 * Shows in-window toast popups by inflating a layout straight into a parent ViewGroup, usually an
 * activity's decor view, and removes them by tag or in bulk with a slide-up animation.
 * showToastView normalizes the title and description, drops repeats of the same content within
 * 1200 ms, tags each root with a new id from idCounter and schedules the shared dismissRunnable.
 * The resource, string, fragment and activity helpers all pass through showToastView, with 2200 ms
 * as their duration. activeToasts is guarded by synchronizing on the list itself, and both dismiss
 * functions null out matched slots during the scan and compact the list afterwards with
 * ViewNullCheckLambda.
 */
package app.toast2

import android.app.Activity
import views.setOnClick
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.anim.ViewRemoveRunnable
import app.config.AppGlobals
import app.core2.ActivityTracker
import app.image2.CommonUtils
import tasks.DelayedStateTask
import app.ui4.ViewRunnable
import views.ViewUtils
import app.view.effects.BlurBackgroundHelper
import com.dorvitec.module.base.R
import com.dorvitec.module.base.databinding.DialogDorvitecToastPopup1Binding
import com.dorvitec.module.base.databinding.DialogDorvitecToastPopup2Binding
import com.dorvitec.module.base.databinding.DialogDorvitecToastPopupDark1Binding
import com.dorvitec.module.base.databinding.DialogDorvitecToastPopupDark2Binding
import ui.dialog.BaseFragment
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min

object Toast {

    /**
     * Starts at 1 and each toast takes incrementAndGet, so the first tag is 2; the current value
     * is always the newest toast's tag, which dismissAll uses to spare that toast.
     */
    private val idCounter = AtomicLong(1)
    /**
     * Together with lastShownTime, this holds the content key and elapsed-realtime stamp of the
     * last toast actually shown; it is read and written without a lock.
     */
    private var lastMessage: String? = null
    private var lastShownTime: Long = 0
    /**
     * One shared instance, so removeCallbacks for a new toast cancels the pending run left by the
     * previous toast on the same parent.
     */
    private val dismissRunnable = DelayedStateTask()
    val activeToasts = ArrayList<View?>()

    /**
     * Scans from the end, so the newest view with an equal tag is dismissed; the break means at
     * most one view is removed per call, and a null tag does nothing.
     */
    fun dismissByTag(tag: Any?) {
        if (tag === null) {
            return
        }
        synchronized(activeToasts) {
            var i = activeToasts.size
            while (i-- > 0) {
                var view = activeToasts[i]
                if (view !== null && view.tag == tag) {
                    dismissView(view, immediate = false)
                    // Nulling the slot instead of removing it keeps the remaining indices valid
                    // while the loop is running.
                    activeToasts[i] = null
                    break
                }
            }
            activeToasts.removeAll(ViewNullCheckLambda)
        }
    }

    /**
     * With dismissAll true every entry goes; otherwise every entry except the one tagged with
     * idCounter's current value goes. Example: tags 2, 3 and 4 with the counter at 4 dismisses 2
     * and 3 and keeps 4.
     */
    fun dismissAll(immediate: Boolean, dismissAll: Boolean) {
        synchronized(activeToasts) {
            var i = activeToasts.size
            while (i-- > 0) {
                val view = activeToasts[i]
                if (dismissAll) {
                    dismissView(view, immediate)
                    activeToasts[i] = null
                } else if (view === null || view.tag != idCounter.get()) {
                    dismissView(view, immediate)
                    activeToasts[i] = null
                }
            }
            activeToasts.removeAll(ViewNullCheckLambda)
        }
    }

    /**
     * Immediate mode detaches the view synchronously; otherwise it slides up and
     * ViewRemoveRunnable removes it when the animation ends. A view without a ViewGroup parent is
     * left in place.
     */
    private fun dismissView(view: View?, immediate: Boolean) {
        if (view === null) return
        if (immediate) {
            val parent = view.parent
            if (parent !== null) {
                (parent as? ViewGroup)?.removeView(view)
            }
            return
        }
        val parent = view.parent
        if (parent !== null) {
            (parent as? ViewGroup)?.also { group ->
                val anim = view.animate()
                // Moving by minus its own height puts the view fully above its resting place, for
                // example -120 for a 120 px tall view.
                anim.translationY(-view.height.toFloat())
                anim.setDuration(200)
                anim.withEndAction(ViewRemoveRunnable(group, view))
                anim.start()
            }
        }
    }

    /**
     * Returns -1 for null or unknown types, and callers hide the icon unless the result is
     * positive; "tips" and "info" have no light icon.
     */
    private fun lightIconRes(type: String?): Int {
        return when (type) {
            "success" -> R.drawable.toast_success
            "warn", "alert" -> R.drawable.toast_warn
            "fail", "error" -> R.drawable.toast_error
            else -> -1
        }
    }

    /**
     * Same contract as lightIconRes, but "tips" and "info" also map to the tips icon.
     */
    private fun darkIconRes(type: String?): Int {
        return when (type) {
            "success" -> R.drawable.dark_toast_success
            "tips", "info", "warn", "alert" -> R.drawable.dark_toast_tips
            "fail", "error" -> R.drawable.dark_toast_failed
            else -> -1
        }
    }

    /**
     * 在 parentLayout3 中显示 toast，相同内容 1200ms 内不重复显示
     */
    fun showToastView(
        parentLayout3: ViewGroup?,
        showTime3: Long,
        tips3: String?, desc3: String?,
        type3: String?,
        borderTipMode: Boolean,
        darkMode3: Boolean, // 是否显示关闭按钮
    ): ViewBinding? {
        if (parentLayout3 === null) {
            return null
        }
        // Nothing is inflated into a parent that is detached or not attached to a window.
        if (parentLayout3.parent === null || !parentLayout3.isAttachedToWindow) {
            return null
        }
        val tips: String
        var desc = desc3
        // If both texts are present they stay as given; otherwise the non-empty one becomes tips
        // and desc becomes null. Example: tips3 null and desc3 "Saved" gives tips "Saved" and a
        // single-line layout.
        if (!tips3.isNullOrEmpty() && !desc3.isNullOrEmpty()) {
            tips = tips3
        } else {
            if (!tips3.isNullOrEmpty()) {
                tips = tips3
            } else if (!desc3.isNullOrEmpty()) {
                tips = desc3
            } else tips = ""
            desc = null
        }
        // This is reached only when both inputs were empty, which leaves tips as "" and desc as
        // null.
        if (tips.isNullOrEmpty() && desc.isNullOrEmpty()) {
            return null
        }
        // The length of the longer text drives the automatic duration below.
        val dup = max(tips.length, desc?.length ?: 0)
        // The key includes the duration, type and mode, so the same text with a different type is
        // not treated as a repeat; a null desc is concatenated as "null".
        val sameKey = tips + desc + showTime3 + type3 + borderTipMode
        val now = SystemClock.elapsedRealtime()
        // A suppressed call does not refresh lastShownTime, so the 1200 ms window always counts
        // from the last toast actually shown.
        if (lastMessage == sameKey && (now - lastShownTime) <= 1200) {
            return null
        }
        lastShownTime = now
        lastMessage = sameKey
        val style = if (desc !== null) 2 else 1
        val binding = synchronized(Toast::class.java) {
            val binding = AppGlobals.cacheDirLazy.let { value ->
                if (style == 1) {
                    // Inflating with attachToRoot true adds the root to parentLayout3 immediately.
                    DialogDorvitecToastPopup1Binding.inflate(LayoutInflater.from(parentLayout3.context), parentLayout3, true)
                } else {
                    DialogDorvitecToastPopup2Binding.inflate(LayoutInflater.from(parentLayout3.context), parentLayout3, true)
                }
            }
            val root = binding.root
            root.tag = idCounter.incrementAndGet()
            // The root starts invisible, and ViewRunnable is posted so that it runs on a later
            // loop pass, after the view has been added.
            ViewUtils.setInvisible(root)
            root.post(ViewRunnable(root, borderTipMode))
            // Border-tip toasts get no timed dismissal.
            if (!borderTipMode) {
                parentLayout3.removeCallbacks(dismissRunnable)
                var dLength = showTime3
                // Only durations from 1800 to 2500 inclusive are recomputed, as 55 ms per
                // character of the longer text plus 500, clamped to 1800 to 3800. Examples: 20
                // chars gives 1600 and then 1800, 40 chars gives 2700, and 70 chars gives 4350 and
                // then 3800.
                if (showTime3 <= 2500 && showTime3 >= 1800) {
                    dLength = min(max((dup * 55L) + 500, 1800L), 3800L)
                }
                parentLayout3.postDelayed(dismissRunnable, dLength)
            }
            binding
        }
        // The tag is captured here so that close-button clicks dismiss exactly this toast.
        val tag = binding.root.tag
        // 单行 popup
        if (binding is DialogDorvitecToastPopup1Binding) {
            binding.text.text = tips
            val iconRes = lightIconRes(type3)
            if (iconRes > 0) {
                binding.icon.setImageResource(iconRes)
                ViewUtils.show(binding.icon)
            } else {
                ViewUtils.hide(binding.icon)
            }
        }
        // 暗色单行 popup
        else if (binding is DialogDorvitecToastPopupDark1Binding) {
            binding.text.text = tips
            val iconRes = darkIconRes(type3)
            if (iconRes > 0) {
                binding.icon.setImageResource(iconRes)
                ViewUtils.show(binding.icon)
            } else {
                ViewUtils.hide(binding.icon)
            }
            // darkMode3 controls the close button here; the click listener is set only when the
            // button is shown.
            if (darkMode3) {
                ViewUtils.show(binding.closeButton)
                binding.closeButton.setOnClick(null) {
                    dismissByTag(tag)
                }
            } else {
                ViewUtils.hide(binding.closeButton)
            }
            BlurBackgroundHelper.applyStatusBlur(binding.root, parentLayout3, type3)
        }
        // 带描述的 popup
        else if (binding is DialogDorvitecToastPopup2Binding) {
            binding.text.text = tips
            binding.description.text = desc
            val iconRes = lightIconRes(type3)
            if (iconRes > 0) {
                binding.icon.setImageResource(iconRes)
                ViewUtils.show(binding.icon)
            } else {
                ViewUtils.hide(binding.icon)
            }
        }
        // 暗色带描述的 popup
        else if (binding is DialogDorvitecToastPopupDark2Binding) {
            binding.text.text = tips
            binding.desc.text = desc
            val iconRes = darkIconRes(type3)
            if (iconRes > 0) {
                binding.icon.setImageResource(iconRes)
                ViewUtils.show(binding.icon)
            } else {
                ViewUtils.hide(binding.icon)
            }
            if (darkMode3) {
                ViewUtils.show(binding.closeBtn)
            } else {
                ViewUtils.hide(binding.closeBtn)
            }
            // Unlike the single-line dark branch, the listener is set even when the button is
            // hidden.
            binding.closeBtn.setOnClick(null) { dismissByTag(tag) }
            BlurBackgroundHelper.applyStatusBlur(binding.root, parentLayout3, type3)
        }
        return binding
    }

    /**
     * Uses the most recently tracked activity and does nothing when none is tracked.
     */
    fun showResIdToast(resId: Int) {
        ActivityTracker.activeActivities.lastOrNull()?.also { activity ->
            showToast(activity, activity.getString(resId), 2200, null)
        }
    }

    fun showStringToast(baseFragment: BaseFragment, resId: Int) {
        // getString requires the fragment to be attached to a context.
        showToastFromFragment(baseFragment, baseFragment.getString(resId), 2200)
    }

    fun showTextToast(message: String?) {
        ActivityTracker.activeActivities.lastOrNull()?.also { activity ->
            showToast(activity, message, 2200, null)
        }
    }

    fun showToastFromFragment(
        fragment: Fragment,
        message: String?,
        duration: Long = 2200,
    ): ViewBinding? {
        val decorView = CommonUtils.getHostActivity(fragment).window.decorView
        return showToastView(decorView as? ViewGroup, duration, message, null, null, false, false)
    }

    fun showToast(
        activity: Activity,
        message: String?,
        duration: Long,
        desc: String?,
    ): ViewBinding? {
        val decorView = activity.window.decorView
        // With a null type, no icon is shown.
        return showToastView(decorView as? ViewGroup, duration, message, desc, null, false, false)
    }
}
