package app.recipe

import android.content.Context
import android.os.Bundle
import app.cooking.CookingLauncher
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment

/**
 * Opens the recipe details page of a recipe id; [from] names where the user came from (the page
 * reads both as its arguments).
 */
class RecipeNavigator {

    fun openRecipe(context: Context, recipeId: String?, from: String?) {
        val bundle = Bundle()
        bundle.putString("DORVITEC_PARAMS_1", recipeId)
        bundle.putString("DORVITEC_PARAMS_2", from)
        CookingLauncher.launchFragment(context, RecipeDetailsFragment::class.java, bundle)
    }

    fun launch(context: Context, recipeId: String?, from: String?) = openRecipe(context, recipeId, from)

    companion object {
        fun openRecipe(navigator: RecipeNavigator, context: Context, recipeId: String?, from: String?) =
            navigator.openRecipe(context, recipeId, from)
    }
}
