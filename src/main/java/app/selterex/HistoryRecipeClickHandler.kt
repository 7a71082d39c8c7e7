/*
 * Opens the recipe details page for the recipe tied to the history entry, after tracking the click
 * with source history and the recipe's dataId. With no history entry nothing opens, but the parent
 * sheet is still dismissed.
 */
package app.selterex

import android.view.View
import android.widget.LinearLayout
import app.core.trackRecipeClick
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment

class HistoryRecipeClickHandler(
    private val fragment: SelteRexActionsFragment,
    private val layout: LinearLayout
) : (View) -> Unit {

    override fun invoke(view: View) {
        val n = fragment.historyBean
        if (n != null) {
            val cookingData = n.cookingData
            view.trackRecipeClick("history", cookingData?.dataId)
            val context = layout.context
            val cookingData2: ApiHistoryBean.CookingData? = n.cookingData
            // Missing cooking data passes a null id to the navigator.
            val access: String? = if (cookingData2 == null) null else cookingData2.dataId
            RecipeDetailsFragment.navigator.launch(context, access, "history")
        }
        SelteRexActionsFragment.Companion.dismissParentSheet(fragment)
    }
}
