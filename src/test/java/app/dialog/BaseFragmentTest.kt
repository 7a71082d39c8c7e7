/*
 * Tests two MVVM base classes under Robolectric, using subclasses that only record what the base
 * calls. StepsFragment appends a tag to steps in each lifecycle hook and counts back presses.
 * LabelPopup counts onPageReady calls. The tests attach both to a LabelActivity, then assert that
 * the view is a TextView, the order of the steps and the counts.
 */
package app.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.adapter2.LabelActivity
import app.adapter2.LabelBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingFragment
import com.dorvitec.module.android.mvvm.binding.MvvmBindingPopupWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each hook adds a fixed tag, so steps holds the order in which the base class calls the hooks:
 * the test expects resources, views, observers, data.
 */
class StepsFragment : MvvmBindingFragment<LabelBinding>() {
    val steps = ArrayList<String>()
    var backs = 0

    override fun onResourcesLoaded(resources: android.content.res.Resources) { steps.add("resources") }
    override fun onPageSaveState(savedInstanceState: Bundle?) { steps.add("views") }
    override fun onPageReady() { steps.add("observers") }
    override fun onPageDetach() { steps.add("data") }

    /**
     * The callback is created enabled (true), so the dispatcher sends a back press here and does
     * not finish the activity; one press gives backs == 1.
     */
    override fun getBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { backs++ }
    }
}

class LabelPopup : MvvmBindingPopupWindow<LabelBinding>() {
    /**
     * The test shows the popup twice and expects 2, so onPageReady runs once per show.
     */
    var readies = 0
    override fun onPageReady() { readies++ }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    @org.junit.Before
    fun startHost() = com.dorvitec.AppHost.startProviders()

    @Test
    fun aPopupBuildsItsBindingAfreshOnEachShowAndDismisses() {
        val activity = Robolectric.buildActivity(LabelActivity::class.java).setup().get()
        // The anchor is the first child of the activity's content frame.
        val anchor = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        val popup = LabelPopup()

        popup.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0)
        val first = popup.contentView
        assertTrue(popup.isShowing && first is TextView)
        popup.dismiss()
        assertTrue(!popup.isShowing)
        popup.showAsDropDown(anchor, 0, 0, android.view.Gravity.START)
        // Identity (!==) is checked, not equality, so the second show must inflate a new view
        // rather than reuse the first one.
        assertTrue(popup.isShowing && popup.contentView !== first)
        assertEquals(2, popup.readies)
        popup.dismiss()
    }

    @Test
    fun aPageShowsItsBindingIsSetUpInStepsAndTakesTheBackPress() {
        val activity = Robolectric.buildActivity(LabelActivity::class.java).setup().get()
        val fragment = StepsFragment()
        // commitNow runs the transaction at once, so the view and every hook exist before the
        // assertions.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertTrue(fragment.requireView() is TextView)
        assertEquals(listOf("resources", "views", "observers", "data"), fragment.steps)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, fragment.backs)
        assertTrue(!activity.isFinishing)
    }
}
