package app.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.adapter2.LabelActivity
import app.adapter2.LabelBinding
import com.dorvitec.module.android.mvvm.binding.MvvmBindingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class StepsFragment : MvvmBindingFragment<LabelBinding>() {
    val steps = ArrayList<String>()
    var backs = 0

    override fun onResourcesLoaded(resources: android.content.res.Resources) { steps.add("resources") }
    override fun onPageSaveState(savedInstanceState: Bundle?) { steps.add("views") }
    override fun onPageReady() { steps.add("observers") }
    override fun onPageDetach() { steps.add("data") }

    override fun getBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { backs++ }
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    @Test
    fun aPageShowsItsBindingIsSetUpInStepsAndTakesTheBackPress() {
        val activity = Robolectric.buildActivity(LabelActivity::class.java).setup().get()
        val fragment = StepsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertTrue(fragment.requireView() is TextView)
        assertEquals(listOf("resources", "views", "observers", "data"), fragment.steps)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, fragment.backs)
        assertTrue(!activity.isFinishing)
    }
}
