/*
 * Shows a snapshot of the data adapter's pages as equal-width bottom menu cells and tracks which
 * one is selected. The constructor copies the adapter's items and splits the navigation view's
 * width among them. selectIndex checks that snapshot against the adapter's current items: on a
 * mismatch it posts a SelectionRunnable to the navigation view, otherwise it moves the selection,
 * rebinds both affected rows and publishes the index to currentIndexData. Binding picks each
 * page's icon and text colour from whether it is selected.
 */
package app.ui.main

import app.device2.ViewActionLambda
import views.setOnClick
import app.main.MainPage
import app.receiver.SelectionRunnable
import app.ui.ColorResolver
import state.cache.LiveDataUtils

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvitec.module.android.view.BottomNavigateView
import com.dorvitec.dorvitec.databinding.ItemMainBottomMenuBinding

class BottomMenuAdapter(
    private val navigateView:BottomNavigateView,
    private val adapter: DataListAdapter,
    var selectedIndex: Int
) : RecyclerView.Adapter<MenuItemViewHolder>() {

    val items: ArrayList<Any?>
    private val itemWidth: Int


    init {
        items =  ArrayList(adapter.items)
        // Needs at least one item, since integer division by zero throws; a width of 300 with 4
        // items gives 75 per cell, and any remainder is dropped.
        itemWidth = navigateView.width / items.size
    }

    fun selectIndex(index:Int){
        // The adapter's data no longer matches the copy taken at construction
        if(this.items.size != adapter.items.size ||
            !(0 until items.size).all {
                this.items[it] == adapter.items[it]
            }
        ){
            navigateView.post (
                SelectionRunnable(
                    navigateView,
                    this,
                    index,
                    4
                )
            )
        }else{
            // Re-selecting the current index does nothing; otherwise both the old and new rows are
            // rebound so the old one reverts to its normal icon and colour.
            if (selectedIndex != index) {
                val originalIndex = selectedIndex
                selectedIndex = index
                notifyItemChanged(index)
                notifyItemChanged(originalIndex)
                LiveDataUtils.updateValue(navigateView.currentIndexData, index)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val isSelectableViewHolder = position == selectedIndex
        // The cell's selected flag copies the whole navigation view's state, not this position's;
        // selection per position shows only through icon and colour.
        holder.itemView.isSelected = navigateView.isSelected
        // Every item must be a MainPage, or this throws ClassCastException.
        val item = items[position] as MainPage
        // Relies on the binding stored as the tag in onCreateViewHolder.
        val binding = holder.itemView.tag as ItemMainBottomMenuBinding
        binding.text.setText(item.titleRes)
        binding.image.setImageResource(if (isSelectableViewHolder) item.selectIconRes else item.iconRes)
        val textColor = if (isSelectableViewHolder) 2131099757 else 2131099756
        binding.text.setTextColor(ColorResolver.getColor(binding.text, textColor))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        val binding = ItemMainBottomMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is kept on the root view so it can be reused when binding
        binding.root.tag = binding
        val itemView = binding.root
        itemView.layoutParams = layoutParams
        val viewHolder = MenuItemViewHolder(itemView)
        itemView.setOnClick(null, ViewActionLambda(viewHolder, this, navigateView, 3))
        return viewHolder
    }
}
