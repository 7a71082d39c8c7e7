package app.holder

import R0.k_2
import R0.s_2
import priority.PriorityEntry
import util.pool.ScoreEntry

/**
 * The library-copy cases of [WifiSortComparator]'s R8-merged group: RecyclerView's DiffUtil
 * diagonal and GapWorker task orders, and two other libraries' score and priority orders. The
 * libraries hold them; no app code sorts with them.
 */
class WifiSortComparatorCopies(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            2 -> (a as ScoreEntry).score - (b as ScoreEntry).score
            5 -> (a as k_2).a - (b as k_2).a
            6 -> {
                val itemA = a as s_2
                val itemB = b as s_2
                // entries without a view go last
                if ((itemA.d == null) != (itemB.d == null)) {
                    if (itemA.d == null) 1 else -1
                } else {
                    val typeA = itemA.a
                    val typeB = itemB.a
                    if (typeA != typeB) {
                        if (typeA) -1 else 1
                    } else {
                        val d = itemB.b - itemA.b
                        if (d != 0) d else itemA.c - itemB.c
                    }
                }
            }
            else -> (a as PriorityEntry).priority - (b as PriorityEntry).priority
        }
    }
}
