/*
 * Shows or hides a floating probe panel over an activity as the observed list changes. An empty
 * list fades out or removes the panel container and its fragment and pauses sound. A non-empty
 * list adds the container to the window's decor view and commits the floating fragment, once. The
 * owner's wasEmpty flag carries the previous state between calls, so the alert sound and the full
 * probe screen fire only when the list goes from empty to non-empty.
 */
package app.device2

import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.appcompat.app.AppCompatActivity
import app.config.AppGlobals
import app.cooking.CookingLauncher
import app.core2.ActivityTracker
import app.dialog.OverHeatActivity
import app.lifecycle.WirelessLifecycleCallbacks
import app.task.CallbackRunnable
import views.dp
import com.dorvitec.R
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import com.dorvitec.ui.module.mqtt.WirelessProbeFloatingFragment

class ProbeFloatingViewAction(
    private val owner: WirelessLifecycleOwner,
    private val activity: AppCompatActivity
) : (ArrayList<*>) -> Unit {

    /**
     * Only whether the list is empty is read, never its contents.
     */
    override fun invoke(list: ArrayList<*>) {
        val isEmpty = list.isEmpty()
        if (isEmpty) {
            // The fragment goes with its container, so none stays added without a view to show in.
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.floating_container)
            // Deferred so that the fragment removal and the sound pause run after the fade ends,
            // or at once when the activity is not resumed.
            val resetAction = {
                if (fragment != null) activity.supportFragmentManager.commit(allowStateLoss = true) { remove(fragment) }
                StateProvider.soundPauseAction()
            }
            val container = WirelessLifecycleCallbacks.findContainerView(activity)
            if (container != null) {
                val decor = activity.window.decorView as FrameLayout
                // Only a resumed activity gets the 300 ms fade; otherwise the view is removed and
                // the reset runs straight away.
                if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    container.animate().alpha(0f).setDuration(300)
                        .withEndAction(CallbackRunnable(decor, container, resetAction, 11)).start()
                } else {
                    decor.removeView(container)
                    resetAction()
                }
                val overHeat = activity as? OverHeatActivity
                if (overHeat != null) {
                    overHeat.floatingShown = false
                }
                if (overHeat != null) {
                    overHeat.floatingView = null
                }
            }
        } else {
            // Does nothing when a container already exists, so repeated non-empty lists add no
            // second panel or fragment.
            if (WirelessLifecycleCallbacks.findContainerView(activity) == null) {
                val root = activity.window.decorView as FrameLayout
                val container = FragmentContainerView(activity).apply {
                    id = R.id.floating_container
                }
                val overHeat = activity as? OverHeatActivity
                if (overHeat != null) {
                    overHeat.floatingShown = true
                }
                if (overHeat != null) {
                    overHeat.floatingView = container
                }
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.START or Gravity.TOP
                    setMargins(
                        dp(16), dp(90),
                        dp(0), dp(0)
                    )
                }
                root.addView(container, layoutParams)
                val fm = activity.supportFragmentManager
                // commitNow attaches the fragment at once into the container just added, and
                // allowStateLoss lets it commit even after state has been saved.
                fm.commitNow(allowStateLoss = true) {
                    add(R.id.floating_container, WirelessProbeFloatingFragment())
                }
            }
        }
        // On the empty-to-non-empty transition only, this plays sound 3 and records it as the
        // current tag. It then opens the probe activity fragment from the first active activity,
        // or from the application when none is tracked.
        if (owner.wasEmpty && !isEmpty) {
            NotifySoundPlayer.soundPlayer.playSound(0, "3")
            NotifySoundPlayer.soundTag = "3"
            AppGlobals.cacheDirLazy
            val context = ActivityTracker.activeActivities.firstOrNull()
                ?: AppGlobals.getApplication()
            CookingLauncher.launchFragment(
                context, WirelessProbeActivityFragment::class.java
            )
        }
        owner.wasEmpty = isEmpty
    }
}
