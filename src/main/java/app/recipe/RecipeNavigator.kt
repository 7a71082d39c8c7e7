package app.recipe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import app.image2.ActivityLauncher

/**
 * Opens the recipe details page of a recipe id; [from] names where the user came from (the page
 * reads both as its arguments).
 */
class RecipeNavigator {

    fun openRecipe(context: Context, recipeId: String?, from: String?) {
        val bundle = Bundle()
        bundle.putString("DORVITEC_PARAMS_1", recipeId)
        bundle.putString("DORVITEC_PARAMS_2", from)
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra("KEY_FRAGMENT_CLS_NAME", RecipeDetailsFragment::class.java)
        intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
        ActivityLauncher.startActivity(context, intent, null)
    }

    fun launch(context: Context, recipeId: String?, from: String?) = openRecipe(context, recipeId, from)

    companion object {
        fun openRecipe(navigator: RecipeNavigator, context: Context, recipeId: String?, from: String?) =
            navigator.openRecipe(context, recipeId, from)
    }
}
