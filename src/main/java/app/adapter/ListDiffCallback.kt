package app.adapter

import R0.o_2

abstract class ListDiffCallback(val oldList: List<Any?>?, val newList: List<Any?>?) : o_2() {

    /**
     * Two nulls match and null never matches non-null. Otherwise areItemsEqual decides.
     */
    final override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        if (oldItem == null && newItem == null) {
            return true
        }
        if (oldItem != null && newItem != null) {
            return this.areItemsEqual(oldItem, newItem)
        }
        return false
    }

    /**
     * Only the runtime class is compared here, never the contents.
     */
    final override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        if (oldItem == null && newItem == null) {
            return true
        }
        if (oldItem != null && newItem != null) {
            return oldItem.javaClass == newItem.javaClass
        }
        return false
    }

    /**
     * A null list counts as size 0.
     */
    final override fun d(): Int = newList?.size ?: 0

    final override fun e(): Int = oldList?.size ?: 0

    abstract fun areItemsEqual(oldItem: Any, newItem: Any): Boolean
}
