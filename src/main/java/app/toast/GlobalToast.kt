/*
 * Shows a banner toast inside an activity's decor view, slides it out or drops it at once, and
 * keeps the alert content, type and time on a shared instance. showToast inflates the layout into
 * the decor view and tags it, so dismissToast and removeToast can later find it by that tag
 * without holding a reference. The entrance runs through ToastEnterAction, which records the
 * toast's height in toastHeight, and both removal paths reset that height to 0. reportAutoAlert
 * sends a disappear event only for alert types that start with WT and end with -alert.
 */
package app.toast

import app.time.sendAnalyticsEvent
import views.setOnClick
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.ViewRemoveRunnable
import app.config.AppGlobals
import app.cooking.CookingLauncher
import app.device.h5.StatusReportTask
import app.device4.UiActionHandler
import app.event.MapEvent
import app.image2.CommonUtils
import views.ViewUtils
import com.dorvitec.module.base.databinding.DailogToastPopupGlobalBinding

class GlobalToast {
    init {
        // touches AppGlobals before the helper is created
        AppGlobals.cacheDirLazy
    }

    val iconHelper: CookingLauncher = CookingLauncher()
    var content: Any? = null
    var alertTime: Long? = null
    var alertType: String? = null
    /**
     * Set by ToastEnterAction once the enter slide ends; it is 0 before any toast has been
     * measured and after each dismissal or removal.
     */
    var toastHeight: Int = 0

    fun showToast(
        activity: Activity,
        isAlreadyAdded: Boolean,
        toastContent: Any
    ) {
        // If the decor view is not a ViewGroup, nothing is shown.
        val viewGroup = activity.window.decorView as? ViewGroup ?: return
        val inflater = LayoutInflater.from(activity)
        AppGlobals.cacheDirLazy
        // Passing true attaches the inflated toast to the decor view straight away.
        val binding = DailogToastPopupGlobalBinding.inflate(inflater, viewGroup, true)
        val root: ConstraintLayout = binding.rootView
        root.setOnClickListener(Listener())
        // dismissToast and removeToast look the toast up by this tag and act on the first match.
        root.tag = "tag_global_toast"
        if (!isAlreadyAdded) {
            // Without the posted animation, the toast is placed straight at hiddenOffset, the same
            // offset the enter slide ends on.
            root.translationY = hiddenOffset
        } else {
            // 4 is View.INVISIBLE: the view stays laid out but hidden, so ToastEnterAction can
            // read its height when the posted action runs.
            root.visibility = 4
            root.post(ToastEnterAction(root, this))
        }
        // A toastContent that is not a TwoString throws ClassCastException here, after the view is
        // already attached.
        val content = toastContent as TwoString
        if (!isAlreadyAdded) {
            val icon = binding.icon
            icon.pauseAnimation()
        }
        binding.text.setText(content.first)
        binding.description.setText(content.second)
        binding.closeButton.setOnClick(null, UiActionHandler(this, 10))
    }

    fun dismissToast(
        activity: Activity,
        clearContent: Boolean
    ) {
        synchronized(this) {
            if (!CommonUtils.isOnMainThread()) {
                // View work belongs on the main thread, so from any other thread the call goes to
                // a StatusReportTask posted there with no delay, and nothing is cleared in this
                // branch.
                CommonUtils.postDelayedOnMainThread(0L, StatusReportTask(this, activity, clearContent))
            } else {
                if (clearContent) {
                    this.content = null
                    this.alertType = null
                    this.alertTime = null
                }
                val viewGroup = activity.window.decorView as? ViewGroup
                if (viewGroup != null) {
                    val toastView = viewGroup.findViewWithTag<ViewGroup>("tag_global_toast")
                    if (toastView != null) {
                        toastView.setOnClickListener(null)
                        // The click listener is cleared first so a tap during the 200 ms exit
                        // cannot dismiss again; the view slides to minus its own height (for
                        // example -120 for a 120 px toast) before ViewRemoveRunnable receives the
                        // parent and the toast.
                        toastView.animate()
                            .translationY(-toastView.height.toFloat())
                            .setDuration(200L)
                            .withEndAction(ViewRemoveRunnable(viewGroup, toastView)).start()
                    }
                }
                // Reset even when no tagged toast was found.
                this.toastHeight = 0
            }
        }
    }

    fun removeToast(
        activity: Activity,
        clearContent: Boolean
    ) {
        synchronized(this) {
            if (clearContent) {
                this.alertType = null
                this.alertTime = null
                this.content = null
            }
            // Unlike dismissToast, this removes the view at once, with no animation and no
            // main-thread check.
            val decorView = activity.window.decorView
            val toastView = activity.window.decorView.findViewWithTag<View>("tag_global_toast")
            if (toastView != null) {
                val decorGroup = decorView as? ViewGroup
                if (decorGroup != null) {
                    decorGroup.removeView(toastView)
                }
            }
            this.toastHeight = 0
        }
    }

    fun reportAutoAlert() {
        val globalToast = instance
        // The type comes from the shared instance, and only while that instance holds content; the
        // text and time come from this object.
        val alertType = if (globalToast.content != null) globalToast.alertType else null
        val first = (content as TwoString?)?.first
        // The title is reported unless it is empty, so TwoString("", "Door open") reports "Door
        // open".
        val str = if (first != null && first.length != 0) {
            (content as TwoString?)?.first
        } else {
            (content as TwoString?)?.second
        }
        // Only types such as "WT12-alert" are reported, while "WT12" or a null type sends nothing;
        // a missing alertTime is sent as 0.
        if (alertType != null && str != null && alertType.startsWith("WT") && alertType.endsWith("-alert")) {
            val time = alertTime
            reportDisappear(if (time != null) time else 0L, alertType, str, "auto")
        }
    }

    /**
     * A tap on the toast runs dismissAction (App pauses the alert sound there) and slides the toast
     * out.
     */
    inner class Listener : View.OnClickListener {
        /**
         * Dismisses with clearContent true, so content, type and time are dropped.
         */
        override fun onClick(view: View) {
            dismissAction?.invoke()
            dismissToast(CommonUtils.findActivity(view), true)
        }
    }

    companion object {
        @JvmStatic
        fun reportDisappear(time: Long, alertType: String, alertValue: String, method: String) {
            val hashMap = hashMapOf<String, Any?>(
                "alert_type" to alertType, "alert_value" to alertValue,
                "alert_time" to time, "method" to method
            )
            sendAnalyticsEvent(MapEvent("alertsToast_disappear", hashMap))
        }

        /**
         * 48 dp in pixels, the translationY at which a shown toast rests.
         */
        @JvmField
        val hiddenOffset: Float = ViewUtils.dpToPx(48.0f)

        /**
         * Shared instance whose alertType reportAutoAlert reads.
         */
        @JvmField
        val instance: GlobalToast = GlobalToast()

        /**
         * Runs on a toast tap before dismissal; when it is null, nothing extra runs.
         */
        @JvmField
        var dismissAction: Function0<Unit>? = null
    }

}
