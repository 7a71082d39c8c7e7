/*
 * Builds RecyclerView rows for article items and shows a placeholder row for any item equal to
 * ApiArticleBean.Empty. getItemViewType maps each item to type 0 (article) or 1 (placeholder).
 * onCreateViewHolder inflates the matching binding through its static inflate method and wraps it
 * in a MultiTypeViewHolder. When fullWidth is false, the row's root width is forced to
 * MATCH_PARENT.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.cooking.CookingAdapter
import app.holder.MultiTypeViewHolder
import app.ui.myinfo.ClickActionHandler
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.dorvitec.databinding.HolderHomeItemArticleBinding
import com.dorvitec.dorvitec.databinding.HolderHomeItemPhArticleBinding

open class ArticleAdapter(val fullWidth: Boolean) : BindDiffAdapter() {
    /**
     * The runtime type decides this, so a plain ArticleAdapter returns false and only
     * CookingAdapter instances use DiffUtil.
     */
    override fun useDiffUtil(): Boolean = this is CookingAdapter

    /**
     * The check uses equals against the Empty bean, so any item that compares equal to it gets the
     * placeholder type 1.
     */
    final override fun getItemViewType(position: Int): Int =
        if (items[position] == ApiArticleBean.Empty) 1 else 0

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fullWidth = this.fullWidth
        return when (viewType) {
            0 -> {
                // 反射调用 ViewBinding 的 inflate
                val binding = HolderHomeItemArticleBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderHomeItemArticleBinding
                val holder = MultiTypeViewHolder(binding, 23)
                // A single handler, built with the holder and 5, serves both the image and the
                // subtitle, so clicks on either go through the same path.
                val clickListener = ClickActionHandler(holder, 5)
                binding.apply {
                    image.setOnClickListener(clickListener)
                    subtitleText.setOnClickListener(clickListener)
                }
                if (!fullWidth) {
                    (holder.binding as HolderHomeItemArticleBinding).apply {
                        // The params are assigned back to root because setLayoutParams is what
                        // makes the view lay out again with the new width.
                        val layoutParams = root.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        root.layoutParams = layoutParams
                    }
                }
                holder
            }

            else -> {
                // The placeholder row gets no click listeners, unlike type 0.
                val binding = HolderHomeItemPhArticleBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderHomeItemPhArticleBinding
                val holder = MultiTypeViewHolder(binding, 22)
                if (!fullWidth) {
                    (holder.binding as HolderHomeItemPhArticleBinding).apply {
                        val layoutParams = root.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        root.layoutParams = layoutParams
                    }
                }
                holder
            }
        }
    }
}
