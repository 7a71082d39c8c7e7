/*
 * Shows the home screen as a list of groups, each a OneGroupBean whose own viewType selects its
 * holder. Type 102 gives an article group and 101 a recipe group, and both inflate the same
 * HolderHomeAgroupBinding layout. patchListItems swaps the whole list and reports changes by
 * position instead of diffing by content.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.home.holder.HomeGroupArticleHolder
import app.home.holder.HomeGroupRecipeHolder
import com.dorvitec.dorvitec.databinding.HolderHomeAgroupBinding
import com.dorvitec.ui.module.home.beans.OneGroupBean

class HomeRcvAdapter : BindRcvAdapter() {

    /**
     * GroupItem 共用一个 pool
     */
    val pool = RecyclerView.RecycledViewPool()

    /**
     * Shows [list] over the current groups without a full reload: rows at the same positions are
     * rebound in place, and rows beyond the shorter list are inserted or removed.
     */
    fun patchListItems(list: List<Any?>) {
        // The old size must be read before items is replaced, because it sets the insert and
        // remove ranges below.
        val oldSize = items.size
        items = list.toMutableList()
        val common = minOf(oldSize, items.size)
        // Example: old size 3 and new size 5 rebinds positions 0 to 2 and inserts 2 rows at 3. Old
        // size 5 and new size 2 rebinds 0 to 1 and removes 3 rows starting at 2.
        notifyItemRangeChanged(0, common)
        if (items.size > oldSize) notifyItemRangeInserted(oldSize, items.size - oldSize)
        else if (items.size < oldSize) notifyItemRangeRemoved(items.size, oldSize - items.size)
    }

    /**
     * Any item that is not a OneGroupBean throws ClassCastException here.
     */
    override fun getItemViewType(position: Int): Int =
        (items[position] as OneGroupBean).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            102 -> {
                // 反射调用 ViewBinding 的 inflate
                val binding = HolderHomeAgroupBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderHomeAgroupBinding
                HomeGroupArticleHolder(binding)
            }
            101 -> {
                val binding = HolderHomeAgroupBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderHomeAgroupBinding
                HomeGroupRecipeHolder(pool, binding)
            }
            else -> {
                // Reached for any group viewType other than 101 or 102.
                throw RuntimeException("impossible when onCreateViewHolder in HomeRcvAdapter!")
            }
        }
    }
}
