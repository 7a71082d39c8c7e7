package util.comparator

import java.util.Comparator

/**
 * SwitchingComparator: selects between two comparator modes based on an integer discriminator.
 *
 * Mode 0 (a library's rank order) stands in [SwitchingComparatorCopies].
 *
 * Any other mode: delegates to a two-argument function returning a number.
 */
class SwitchingComparator(
    private val delegate: Any,
    private val mode: Int,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            else -> (delegate as (a: Any?, b: Any?) -> Number)(a, b).toInt()
        }
    }
}
