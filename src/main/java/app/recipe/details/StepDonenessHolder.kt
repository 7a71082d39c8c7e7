/*
 * Shows a step's doneness and temperature list in a nested RecyclerView. It creates the adapter
 * once per holder and swaps the items on each bind. The recycled view pool passed in is shared
 * with the nested list.
 */
package app.recipe.details

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipe2.TypedBindAdapter
import app.ui.base.BaseBindingHolder
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvBinding
import com.dorvitec.ui.module.recipe_details.beans.StepDonenessAndTempsBean

class StepDonenessHolder(binding: HolderRecipeDetails6z5stepDoneTempRcvBinding, private val stepDonessRecyclerPool: RecyclerView.RecycledViewPool) : BaseBindingHolder(binding) {

    private var adapter: TypedBindAdapter? = null

    override fun bind(bean: Any) {
        super.bind(bean)

        val donenessBean = bean as StepDonenessAndTempsBean
        (binding as HolderRecipeDetails6z5stepDoneTempRcvBinding).apply {
            // The first bind wires the adapter, shared pool and vertical layout. Later binds only
            // replace the items.
            if (adapter == null) {
                adapter = TypedBindAdapter(0).also {
                    recyclerView.adapter = it
                    recyclerView.apply {
                        setRecycledViewPool(stepDonessRecyclerPool)
                        layoutManager = LinearLayoutManager(context)
                        itemAnimator = null
                    }
                }
            }
            adapter!!.setItems(donenessBean.list, true)
        }
    }
}
