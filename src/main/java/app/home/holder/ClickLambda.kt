/*
 * Adapts a recipe holder into a (View) -> Unit click callback that opens that holder's recipe.
 */
package app.home.holder

import android.view.View

class ClickLambda(private val holder: RecipeItemHolder) : (View) -> Unit {
    override fun invoke(view: View) = RecipeItemHolder.openRecipe(this.holder)
}
