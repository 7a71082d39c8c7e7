/*
 * Builds recipe rows and a placeholder row for items equal to ApiRecipesBean.Empty. The enabled
 * flag can turn placeholders off. A full row becomes a RecipeItemHolder that carries userTrackMode
 * and starts with pending set from showHeader. Type 1 becomes a MultiTypeViewHolder. Both kinds of
 * row get a MATCH_PARENT root width when fullWidthRecipe is false.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.holder.MultiTypeViewHolder
import app.home.holder.RecipeItemHolder
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.dorvitec.databinding.HolderHomeItemPhRecipeBinding
import com.dorvitec.dorvitec.databinding.HolderHomeItemRecipeBinding

open class RecipeAdapter(
    val userTrackMode: String,
    val showHeader: Boolean,
    var enabled: Boolean,
    val fullWidthRecipe: Boolean,
) : BindDiffAdapter() {
    /**
     * Decided by the runtime type, so only SimpleRecipeAdapter instances use DiffUtil.
     */
    override fun useDiffUtil(): Boolean =
        this is SimpleRecipeAdapter

    final override fun getItemViewType(position: Int): Int {
        // When enabled is false, every position uses type 0, so Empty beans are also drawn with
        // the full recipe layout.
        if (!enabled) return 0
        return if (items[position] == ApiRecipesBean.Empty) 1 else 0
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fullWidth = this.fullWidthRecipe
        return when (viewType) {
            0 -> {
                // 反射调用 ViewBinding 的 inflate
                val binding = HolderHomeItemRecipeBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderHomeItemRecipeBinding
                val holder = RecipeItemHolder(
                    binding,
                    userTrackMode,
                )
                // pending is copied from showHeader once, when the holder is created, not on each
                // bind.
                holder.pending = showHeader
                if (!fullWidth) {
                    (holder.binding as HolderHomeItemRecipeBinding).apply {
                        val layoutParams = root.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // Assigning the params back to root is what makes the view lay out again
                        // with the new width.
                        root.layoutParams = layoutParams
                    }
                }
                holder
            }

            else -> {
                val binding = HolderHomeItemPhRecipeBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderHomeItemPhRecipeBinding
                // The placeholder holder is created with 24 and gets no click listeners.
                val holder = MultiTypeViewHolder(binding, 24)
                if (!fullWidth) {
                    (holder.binding as HolderHomeItemPhRecipeBinding).apply {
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
