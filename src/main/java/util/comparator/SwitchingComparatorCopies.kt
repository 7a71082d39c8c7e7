package util.comparator

import java.util.Comparator
import loginkit.StatusReportTypeToken

// Mode 0 of SwitchingComparator: a copy of the Facebook SDK's rank order (its login kit's type
// ranks), which the app never builds; left out of the build, see README.
/**
 * Mode 0: compares by [StatusReportTypeToken.rankOf], highest first.
 */
class SwitchingComparatorCopies(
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
            else -> 0
        }
    }
}
