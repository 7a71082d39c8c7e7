/*
 * Extends BindRcvAdapter with DiffUtil-based list replacement, appending and a load-more hook.
 * submitList and appendItems are the entry points. submitList goes through dispatchList, which
 * either computes a diff with the subclass's createDiffer and sends fine-grained notifications, or
 * falls back to setItems and a full refresh. Binding fires loadMoreCallback when the last row is
 * bound, so paging follows scrolling.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.navigation.RecipeNavigator
import app.ui.base.BaseBindingHolder

/**
 * 作为[BindRcvAdapter]的子类使用，避免RecyclerView的notifyDataSetChanged闪屏
 * */
abstract class BindDiffAdapter : BindRcvAdapter() {

    /**
     * Each submitList call sets this; while it is false the last row binds without asking for
     * more.
     */
    var loadMoreEnabled: Boolean = false

    var loadMoreCallback: (() -> Unit)? = null

    final override fun bindViewHolder(holder: BaseBindingHolder, position: Int) {
        // Binding the last item triggers loading of the next page
        if (this.loadMoreCallback != null && this.loadMoreEnabled && position == getItemCount() - 1) {
            this.loadMoreCallback?.invoke()
        }

        holder.bind(this.items[position])
    }

    open fun submitList(
        list: List<Any?>?,
        enabled: Boolean,
        skipDiff: Boolean,
    ) {
        this.loadMoreEnabled = enabled
        // Null or empty input clears the rows through dispatchList(null), and observers are told
        // in either case.
        if (!list.isNullOrEmpty()) {
            var newList: List<Any?> = list
            // A copy is needed when the adapter's own list is passed in, since dispatchList clears it
            if (list == this.items) {
                val objAry = ArrayList<Any?>()
                objAry.addAll(list)
                newList = objAry
            }

            this.dispatchList(newList, skipDiff)
        } else {
            this.dispatchList(null, skipDiff)
        }

        this.notifyObservers(RecipeNavigator(26))
    }

    open fun appendItems(list: List<Any?>?) {
        if (!list.isNullOrEmpty()) {
            val objAry = ArrayList<Any?>()
            objAry.addAll(list)

            if (objAry.isNotEmpty()) {
                val itemSize = this.items.size
                this.items.addAll(itemSize, objAry)
                this.notifyItemRangeInserted(itemSize, objAry.size)
                this.notifyObservers(RecipeNavigator(26))
            }
        }
    }

    /**
     * Diffs only when the subclass opts in, diffBlocked is clear and the caller does not skip.
     * Otherwise diffBlocked is reset, so a block lasts one call, and setItems does a full refresh
     * without notifying observers.
     */
    fun dispatchList(list: List<Any?>?, skipDiff: Boolean) {
        if (this.useDiffUtil() && !this.diffBlocked && !skipDiff) {
            val listFlatDiff: DiffUtil.DiffResult?
            if (list == null) {
                val listPartitionSource = this.getItemCount()
                this.items.clear()
                this.notifyItemRangeRemoved(0, listPartitionSource)
                listFlatDiff = null
            } else {
                val differ = this.createDiffer(this.items, list)
                    ?: throw RuntimeException(
                        "BindRcvAdapter: cannot call summitList without implement createDiffer()"
                    )

                // The differ holds this.items itself, so the diff must be computed before that
                // list is cleared and refilled. Dispatching afterwards lets RecyclerView see the
                // new sizes.
                listFlatDiff = DiffUtil.calculateDiff(differ)
                this.items.clear()
                this.items.addAll(list)
            }

            listFlatDiff?.dispatchUpdatesTo(this)
        } else {
            this.diffBlocked = false
            this.setItems(list, false)
        }
    }

    abstract fun useDiffUtil(): Boolean

    open fun createDiffer(oldList: List<Any?>?, newList: List<Any?>?): ListDiffCallback? = null

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindViewHolder(holder as BaseBindingHolder, position)
    }
}
