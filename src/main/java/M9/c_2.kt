@file:JvmName("c_2")

package M9

import io.bytes.SegmentedByteString

/**
 * Returns the index number of the directory element for any given [pos] in the context of the
 * [SegmentedByteString] object.
 */
fun SegmentedByteString.segmentIndexOf(pos: Int): Int {
    var low = 0
    var hi = segments.size - 1

    while (low <= hi) {
        // ushr keeps the midpoint correct even if low + hi overflows Int.
        val mid = (low + hi).ushr(1)

        when {
            // Entries are compared with pos + 1, so an exact hit returns mid directly.
            directory[mid] < pos + 1 -> low = mid + 1
            directory[mid] > pos + 1 -> hi = mid - 1
            else -> return mid
        }
    }
    // Not found: the insertion point is the segment that holds pos.
    return low
}
