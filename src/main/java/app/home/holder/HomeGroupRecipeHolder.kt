/*
 * Renders one home group as a title and a horizontal, center-snapping list of a collection's
 * recipes. It follows the article group layout but also takes a RecycledViewPool from its creator,
 * so inner recipe rows can reuse views across every group holder given the same pool. The adapter
 * is wired once at construction, and bind only updates the title and submits the recipes.
 */
package app.home.holder

import app.home.adapter.RecipeAdapter
import app.spacing.HorizontalSpacingDecoration
import app.ui.base.BaseBindingHolder
import views.dp
import app.webview.CenterSnapHelper
import app.ui.myinfo.ClickActionHandler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvitec.dorvitec.databinding.HolderHomeAgroupBinding
import com.dorvitec.ui.module.home.beans.OneGroupRecipeBean

/**
 * Home group holder that shows the recipes of a collection in a horizontal list.
 */
class HomeGroupRecipeHolder(
    pool: RecyclerView.RecycledViewPool,
    binding: HolderHomeAgroupBinding
) : BaseBindingHolder(binding) {

    val adapter = RecipeAdapter("collection", false, true, true).apply adapter@{
        binding.springView.apply {
            this.adapter = this@adapter
            // Rows scrolled out of one group's list can be picked up by another group's list that
            // uses this pool.
            recyclerView.setRecycledViewPool(pool)
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val spacing = dp(11)
            recyclerView.addItemDecoration(HorizontalSpacingDecoration(spacing, spacing, 0))
            CenterSnapHelper().attachToRecyclerView(recyclerView)
        }
    }

    init {
        ClickActionHandler(this, 4).apply {
            binding.imageView.setOnClickListener(this)
            binding.text.setOnClickListener(this)
        }
    }

    override fun bind(item: Any) {
        super.bind(item)
        if (item is OneGroupRecipeBean) {
            // A null title clears the text from the group bound before.
            (binding as HolderHomeAgroupBinding).text.text = item.title
            // A missing collection submits null rather than an empty list.
            adapter.submitList(item.collectionBean?.recipes, false, false)
        }
    }
}
