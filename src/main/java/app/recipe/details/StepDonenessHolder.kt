package app.recipe.details

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipe2.TypedBindAdapter
import app.ui.base.BaseBindingHolder
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvBinding
import com.dorvitec.ui.module.recipe_details.beans.StepDonenessAndTempsBean

class StepDonenessHolder(binding: HolderRecipeDetails6z5stepDoneTempRcvBinding, private val stepDonessRecyclerPool: RecyclerView.RecycledViewPool) : BaseBindingHolder<HolderRecipeDetails6z5stepDoneTempRcvBinding, ViewTypeBean>(binding) {

    private var adapter: TypedBindAdapter? = null

    override fun bind(bean: ViewTypeBean) {
        super.bind(bean)

        // Any other bean type throws ClassCastException.
        val donenessBean = bean as StepDonenessAndTempsBean
        binding.apply {
            // The adapter is created once per holder. Later binds only submit a new list.
            if (adapter == null) {
                adapter = TypedBindAdapter(0).also {
                    secondRecyclerView.adapter = it
                    secondRecyclerView.apply {
                        // The pool is shared with other holders, so inner item views are reused
                        // across them.
                        setRecycledViewPool(stepDonessRecyclerPool)
                        layoutManager = LinearLayoutManager(context)
                        // Without an animator, resubmitted lists update without change animations.
                        itemAnimator = null
                    }
                }
            }
            adapter!!.submitList(donenessBean.list)
        }
    }
}
