/*
 * Renders one home group as a title and a horizontally scrolling, center-snapping list of
 * articles. The inner adapter is built and wired into the spring view while the holder is
 * constructed, so bind only sets the title and hands the group's articles to it. Taps on the image
 * and on the title share one click handler built around this holder.
 */
package app.home.holder

import app.home.adapter.ArticleAdapter
import app.spacing.HorizontalSpacingDecoration
import app.ui.base.BaseBindingHolder
import views.dp
import app.webview.CenterSnapHelper
import app.ui.myinfo.ClickActionHandler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvitec.dorvitec.databinding.HolderHomeAgroupBinding
import com.dorvitec.ui.module.home.beans.OneGroupArticleBean

/**
 * Home group holder that shows the articles of a group in a horizontal list.
 */
class HomeGroupArticleHolder(binding: HolderHomeAgroupBinding) :
    BaseBindingHolder(binding) {

    /**
     * This apply block runs once per holder, so rebinding reuses the same adapter, layout manager
     * and decoration instead of stacking new ones.
     */
    val adapter = ArticleAdapter(true).apply adapter@{
        binding.springView.apply {
            this.adapter = this@adapter
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val spacing = dp(11)
            recyclerView.addItemDecoration(HorizontalSpacingDecoration(spacing, spacing, 0))
            CenterSnapHelper().attachToRecyclerView(recyclerView)
        }
    }

    init {
        ClickActionHandler(this, 3).apply {
            binding.imageView.setOnClickListener(this)
            binding.text.setOnClickListener(this)
        }
    }

    override fun bind(item: Any) {
        super.bind(item)
        // Items of any other type leave the previous title and list in place.
        if (item is OneGroupArticleBean) {
            (binding as HolderHomeAgroupBinding).text.text = item.title ?: ""
            // A null title shows as empty text.
            adapter.submitList(item.articles, false, false)
        }
    }
}
