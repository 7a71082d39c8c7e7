/*
 * Robolectric tests of the app's base screens: a page opened by class in
 * FragmentContainerActivity, a selection page that answers through a callback, a center dialog, a
 * bottom sheet and the toast. Pages are built from intents: aboutPage captures the intent through
 * launchFragment's callback, and openStarted takes the one the app last passed to startActivity.
 * After each action the main looper is drained, because transactions, dialogs and the toast run as
 * posted tasks. Assertions read the visible texts of a window's views.
 */
package app.dialog

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.about.AboutVersionFragment
import app.cooking.CookingLauncher
import app.image2.CommonUtils
import app.toast2.Toast
import app.core2.ActivityTracker
import com.dorvitec.module.base.dorvitec.dialog.DorvitecBottomTipDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.callbacks2.FlowItemListFragment
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.app_update.CheckAppUpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The base screens: a page in the fragment container, the center and bottom-sheet dialogs, the toast. */
@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    /**
     * A getter, so each access returns the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startHost() {
        // The tracked activities are static: those of an earlier test in this JVM are dropped, as
        // a new process would start without them.
        ActivityTracker.activeActivities.clear()
        AppHost.startProviders()
    }

    /** Starts the container activity for the intent the app handed to startActivity last. */
    private fun openStarted(): FragmentContainerActivity {
        // Robolectric's nextStartedActivity removes the intent it returns, so each started
        // activity is read only once. It is null when nothing was started, and error then fails
        // the test with that message.
        val intent: Intent = shadowOf(app).nextStartedActivity ?: error("nothing was started")
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        // Without this, the page fragment added by the container is not yet created when the
        // caller reads it.
        idle()
        return activity
    }

    /**
     * This runs only the tasks already due; delayed ones wait for idleFor, as in the toast test.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(activity: FragmentActivity) = AppHost.visibleTexts(activity.window.decorView)

    /** The settings screen's "about" row: its context is an activity, here the intent is taken as built. */
    private fun aboutPage(): FragmentContainerActivity {
        var intent: Intent? = null
        CookingLauncher.launchFragment(app, AboutVersionFragment::class.java) { intent = it }
        // The intent is used right away, so the test relies on the callback having run during
        // launchFragment.
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    @Test
    fun theContainerOpensThePageByClassAndTheSelectionPageTakesItsArgumentsAndAnswers() {
        val about = aboutPage()
        val shown = texts(about)
        // Passing the visible texts as the failure message shows what was on screen when the check
        // fails.
        assertTrue(shown.toString(), shown.any { it.startsWith("Version 2.8.15 (") })
        assertTrue(shown.toString(), shown.contains(about.getString(com.dorvitec.dorvitec.R.string.app_privacy_policy)))

        val chosen = ArrayList<String>()
        // The container adds its page under this tag, and that fragment is the host for the
        // dialog.
        val host = about.supportFragmentManager.findFragmentByTag("KEY_FRAGMENT_CLS_NAME")!!
        CommonUtils.showSelectionDialog(host, "Language", listOf("English", "Deutsch"), "Deutsch", false) { chosen.add(it) }
        // The selection list opens as its own container page through startActivity, so openStarted
        // picks up its intent.
        val page = openStarted()
        val list = page.supportFragmentManager.findFragmentByTag("KEY_FRAGMENT_CLS_NAME") as FlowItemListFragment
        assertTrue(texts(page).containsAll(listOf("Language", "English", "Deutsch")))
        // The current item is the tagged row, and only its check icon shows.
        val rows = (0 until list.root.childCount).map { list.root.getChildAt(it) }
        // The current item "Deutsch" is at index 1, so only the second row has the marker tag and
        // the first row's tag is null.
        assertEquals(listOf(null, list.INIT_CURRENT_FLOW_ITEM_KEY), rows.map { it.tag })

        rows[0].performClick()
        idle()
        assertEquals(listOf("English"), chosen)
        // A choice reports "English" once and finishes the selection page only, not the about page
        // under it.
        assertTrue(page.isFinishing)
        assertFalse(about.isFinishing)
    }

    @Test
    fun theCenterDialogClosesOnItsButtonAndTheBottomSheetShowsExpandedAndDismisses() {
        val activity = aboutPage()
        val center = CheckAppUpdateDialog()
        center.show(activity.supportFragmentManager, "CheckAppUpdateDialog")
        idle()
        val centerDialog = center.dialog!!
        assertTrue(centerDialog.isShowing && center.binding.vNegative.isShown)
        // It is not cancelable, so its own button is the way to close it.
        assertFalse(center.isCancelable)
        center.binding.vNegative.performClick()
        idle()
        assertFalse(centerDialog.isShowing)

        // The bottom sheet opens expanded with its layout and closes on dismiss.
        val sheet = DorvitecBottomTipDialog()
        sheet.show(activity.supportFragmentManager, "DorvitecBottomTipDialog")
        idle()
        val shown = sheet.dialog as BottomSheetDialog
        assertTrue(shown.isShowing)
        // The sheet is expanded right after show, without any drag.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, shown.behavior.state)
        assertTrue(AppHost.visibleTexts(shown.window!!.decorView).contains("Bt one"))
        sheet.dismiss()
        // dismiss goes through a fragment transaction, so the looper must run before isShowing is
        // false.
        idle()
        assertFalse(shown.isShowing)
    }

    @Test
    fun theToastShowsItsTextOnTheTopActivityAndGoesAway() {
        val activity = aboutPage()
        // No activity is passed, yet the text is found in the about page's views, so the toast
        // attaches to the top activity.
        Toast.showTextToast("Preset saved")
        idle()
        assertTrue(texts(activity).contains("Preset saved"))
        // Advancing the clock by 4 seconds runs the delayed removal of the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(texts(activity).contains("Preset saved"))
    }
}
