/*
 * Checks how ListDiffCallback matches items by running DiffUtil over two small lists and recording
 * each dispatched update as a string. The subclass matches items by id alone. Two items with the
 * same id but different text therefore produce no update, two nulls match each other, and a null
 * never matches an item.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class ListDiffCallbackTest {

    private data class Item(val id: Int, val text: String)

    /**
     * The strings follow the order in which DiffUtil dispatches updates, so a test can compare
     * both the operations and their sequence.
     */
    private fun ops(old: List<Any?>, new: List<Any?>): List<String> {
        val callback = object : ListDiffCallback(old, new) {
            // Both parameters are non-null Any, so the nulls in these lists are matched or
            // rejected by ListDiffCallback itself before this override is called.
            override fun areItemsEqual(oldItem: Any, newItem: Any) = (oldItem as Item).id == (newItem as Item).id
        }
        val out = ArrayList<String>()
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { out.add("insert $position $count") }
            override fun onRemoved(position: Int, count: Int) { out.add("remove $position $count") }
            override fun onMoved(fromPosition: Int, toPosition: Int) { out.add("move $fromPosition $toPosition") }
            override fun onChanged(position: Int, count: Int, payload: Any?) { out.add("change $position $count") }
        })
        return out
    }

    @Test
    fun sameIdAndClassIsNoChangeAndNullsMatch() {
        // Item 1 changes its text from a to b but keeps its id, and no change is reported. The
        // nulls at index 1 pair up with each other.
        assertEquals(emptyList<String>(), ops(listOf(Item(1, "a"), null), listOf(Item(1, "b"), null)))
    }

    @Test
    fun nullNeverMatchesAnItem() {
        // A null in place of an item counts as a different entry, so it is reported as a removal
        // at 0 followed by an insertion at 0, not as a change.
        assertEquals(listOf("remove 0 1", "insert 0 1"), ops(listOf(Item(1, "a")), listOf(null)))
    }
}
