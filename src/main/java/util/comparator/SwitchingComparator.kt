package util.comparator

import java.util.Comparator

/**
 * SwitchingComparator: selects between two comparator modes based on an integer discriminator.
 *
 * Mode 0: compares by [StatusReportTypeToken.rankOf], highest first.
 *
 * Any other mode: delegates to a two-argument function returning a number.
 */
class SwitchingComparator(
    private val delegate: Any,
    private val mode: Int,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            0 -> {
                val t = delegate as StatusReportTypeToken
                // b's rank minus a's rank puts higher ranks first. For example, ranks 5 and 2 give
                // -3, so a sorts first.
                t.rankOf(b) - t.rankOf(a)
            }
            else -> (delegate as (a: Any?, b: Any?) -> Number)(a, b).toInt()
        }
    }
}
