/*
 * DiffUtil callback over two nullable lists. It treats a null list as empty, and a null entry
 * matches only another null entry.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil

abstract class ListDiffCallback(val oldList: List<Any?>?, val newList: List<Any?>?) : DiffUtil.Callback() {

    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        if (oldItem == null && newItem == null) {
            return true
        }
        if (oldItem != null && newItem != null) {
            // Identity for non-null pairs is left to the subclass's areItemsEqual.
            return this.areItemsEqual(oldItem, newItem)
        }
        return false
    }

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        if (oldItem == null && newItem == null) {
            return true
        }
        if (oldItem != null && newItem != null) {
            // Contents count as the same whenever both items have the same runtime class, so two
            // different strings never produce a change notification.
            return oldItem.javaClass == newItem.javaClass
        }
        return false
    }

    final override fun getNewListSize(): Int = newList?.size ?: 0

    final override fun getOldListSize(): Int = oldList?.size ?: 0

    abstract fun areItemsEqual(oldItem: Any, newItem: Any): Boolean
}
