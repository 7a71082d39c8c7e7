/*
 * Supplies DiffUtil with list sizes and item comparisons over oldItems and newItems, which callers
 * set before each diff; a null list counts as empty.
 */
package app.adapter2

import androidx.recyclerview.widget.DiffUtil.Callback

class DiffCallback(
  val itemsSameCheck: ((old: Any?, new: Any?) -> Boolean)?,
  val contentsSameCheck: ((old: Any?, new: Any?) -> Boolean)?,
) : Callback() {
  var oldItems: List<Any?>? = null

  var newItems: List<Any?>? = null

  override fun getOldListSize(): Int = oldItems?.size ?: 0

  override fun getNewListSize(): Int = newItems?.size ?: 0

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val old = oldItems?.get(oldItemPosition)
    val new = newItems?.get(newItemPosition)
    // Without itemsSameCheck, identity falls back to equals on the two items.
    return itemsSameCheck?.invoke(old, new) ?: (old == new)
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // Without contentsSameCheck this returns false, so every matched item is reported as changed
    // and gets rebound.
    return contentsSameCheck?.invoke(oldItems?.get(oldItemPosition), newItems?.get(newItemPosition)) ?: false
  }
}
