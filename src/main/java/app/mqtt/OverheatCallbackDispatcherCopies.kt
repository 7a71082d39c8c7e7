package app.mqtt

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as DispatchCallback
import app.pageradapter.ToggleController
import java.util.ConcurrentModificationException

/**
 * The kinds of OverheatCallbackDispatcher that copy ViewPager2 internals: kind 1 is the page
 * accessibility provider's update on each page change, kind 2 (and the no-argument form) the
 * composite callback that fans every event out to a list. ViewPager2 holds both; nothing in the
 * app uses them, so this file stays out of the build.
 */
class OverheatCallbackDispatcherCopies(val target: Any, val kind:Int) : DispatchCallback() {

    /**
     * No-argument form is a kind 2 fan-out over an initially empty list.
     */
    constructor():this( ArrayList<DispatchCallback>(3),2)

    /**
     * Kinds other than 1 and 2 ignore scroll-state changes.
     */
    override fun onPageScrollStateChanged(p: Int) {
         when (kind) {
            1 -> (target as ToggleController).update(false)
            2-> try {
                (target as ArrayList<DispatchCallback>).forEach { it.onPageScrollStateChanged(p) }
            }
            catch (e: ConcurrentModificationException) {
                // A callback that adds or removes callbacks while the list is being iterated makes
                // it throw; this is rethrown as IllegalStateException.
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageSelected(p: Int) {
        when (kind) {
            1 -> (target as ToggleController).update(false)

            2-> try {
                (target as ArrayList<DispatchCallback>).forEach { it.onPageSelected(p) }
            }
            catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    /**
     * Scroll offsets are forwarded only for kind 2.
     */
    override fun onPageScrolled(p: Int, f: Float, p2: Int) {
        when (kind) {
            2-> try {
                (target as ArrayList<DispatchCallback>).forEach { it.onPageScrolled(p,f,p2) }
            }
            catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }

    }

}
