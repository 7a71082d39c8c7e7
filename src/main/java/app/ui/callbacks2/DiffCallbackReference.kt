/*
 * Turns a receiver and a numeric kind into a two-argument equality check. Kinds 0 and 1 ignore the
 * receiver and use DiffListFragment's content comparison. Any other kind casts both arguments to
 * DebugActionItem and asks the receiver to compare them, so the receiver must then be a
 * BeanComparator.
 */
package app.ui.callbacks2

import util.compare.BeanComparator
import util.compare.DebugActionItem

class DiffCallbackReference(
    private val receiver: Any,
    private val kind: Int
) : (Any?, Any?) -> Boolean {

    /**
     * Uses a debug bean comparator as the receiver.
     */
    constructor(kind: Int) : this(
        receiver = BeanComparator(),
        kind = kind
    )

    override fun invoke(p1: Any?, p2: Any?): Boolean {
        return when (kind) {
            0, 1 -> DiffListFragment.areContentsSame(p1, p2)
            2 -> {
                val v1 = p1 as DebugActionItem
                val v2 = p2 as DebugActionItem
                (receiver as BeanComparator).areBeansEqual(v1, v2)
            }

            else -> {
                val v1 = p1 as DebugActionItem
                val v2 = p2 as DebugActionItem
                (receiver as BeanComparator).areBeansEqual(v1, v2)
            }
        }
    }
}
