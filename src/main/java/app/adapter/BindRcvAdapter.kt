/*
 * Base RecyclerView adapter that keeps all rows, of any view type, in one items list and binds
 * each through BaseBindingHolder. Row changes go through setItems or the companion helpers. These
 * pair the list edit with the matching RecyclerView notification, then call notifyObservers so
 * DataObserver listeners learn the data changed. Subclasses supply view types and holders.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.calmelor.CalmeLorItem
import app.holder.MultiTypeAdapter
import app.navigation.RecipeNavigator
import app.observer.DataObserver
import app.ui.base.BaseBindingHolder
import app.viewmodel.lazyUnsafe

/**
 * 用一个List支持所有样式的item
 * */
abstract class BindRcvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<Any?> = mutableListOf()

    /**
     * When true, the next diff-capable dispatch falls back to a full refresh, and that dispatch
     * clears the flag.
     */
    var diffBlocked: Boolean = false

    /**
     * Created on first access, so an adapter that never notifies or registers observers never
     * allocates the list.
     */
    val observers: Lazy<ArrayList<DataObserver>> = lazyUnsafe(ArrayListFactory)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BaseBindingHolder
        this.bindViewHolder(bindingHolder, position)
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val bindingHolder = holder as BaseBindingHolder
        // An empty payload list, as from notifyItemChanged with a null payload, means a full bind.
        // Otherwise the holder applies only the payloads.
        if (payloads.isEmpty()) {
            this.bindViewHolder(bindingHolder, position)
        } else {
            bindingHolder.bindWithPayloads(this.items[position], payloads)
        }
    }

    open fun bindViewHolder(holder: BaseBindingHolder, position: Int) {
        holder.bind(this.items[position])
    }

    fun notifyObservers(info: Any) {
        for (observer in this.observers.value) {
            observer.onDataChanged(info)
        }
    }

    fun setItems(collection: List<Any?>?, notifyListeners: Boolean) {
        if (!collection.isNullOrEmpty()) {
            // Copies the input so later edits to the caller's list do not change the rows.
            val objAry = ArrayList<Any?>()
            objAry.addAll(collection)
            this.items = objAry
        } else {
            this.items = mutableListOf()
        }

        this.notifyDataSetChanged()
        if (notifyListeners) {
            this.notifyObservers(RecipeNavigator(26))
        }
    }

    /** Shows [list] as the adapter's rows and tells the observers. */
    fun submitItems(list: List<Any?>?) = setItems(list, true)

    companion object {

        fun addItem(adapter: MultiTypeAdapter, data: CalmeLorItem, index: Int? = null) {
            // A null index appends: with 3 items the new one goes to position 3.
            val listFlatDiff = if (index != null) index else adapter.items.size
            adapter.items.add(listFlatDiff, data)
            adapter.notifyItemInserted(listFlatDiff)
            adapter.notifyObservers(RecipeNavigator(26))
        }

        fun removeItem(
            adapter: BindRcvAdapter,
            position: Int,
            notifyItem: Boolean = true,
        ) {
            adapter.items.removeAt(position)
            // Passing false leaves the row notification to the caller, but observers are still
            // told.
            if (notifyItem) {
                adapter.notifyItemRemoved(position)
            }

            adapter.notifyObservers(RecipeNavigator(26))
        }

        fun setItem(adapter: BindRcvAdapter, position: Int, data: Any) {
            adapter.items[position] = data
            adapter.notifyItemChanged(position, null)
            adapter.notifyObservers(RecipeNavigator(26))
        }
    }
}
