/*
 * Registers a lifecycle owner that also implements CrossActivityNotifiable with a
 * CrossActivityNotifier bound to the main looper. It then dispatches one item and checks what the
 * page recorded.
 */
package app.zenvelio

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrossActivityNotifierTest {
    /**
     * Records each notification as a pair of type and items, so the assertion can compare the
     * exact calls.
     */
    private class Page : LifecycleOwner, CrossActivityNotifiable {
        override val lifecycle = LifecycleRegistry(this)
        val received = ArrayList<Any?>()
        override fun onCrossActivityNotify(notifyType: Int, items: ArrayList<*>?) { received.add(notifyType to items) }
    }

    @Test
    fun aPageRegisteredWhileResumedGetsWhatIsDispatched() {
        val page = Page()
        // The page is made RESUMED before it registers, which is the case this test covers.
        page.lifecycle.currentState = Lifecycle.State.RESUMED
        val notifier = CrossActivityNotifier(Handler(Looper.getMainLooper()))
        notifier.registerOwner(page)
        notifier.dispatch("note")
        // Checked right after dispatch with no looper idling: the string arrives once, as type 1
        // in a one-element list.
        assertEquals(listOf(1 to arrayListOf("note")), page.received)
    }
}
