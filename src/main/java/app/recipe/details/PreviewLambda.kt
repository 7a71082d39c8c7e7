/*
 * Runs one of two actions for a RecipeHeadHolder, chosen by ret: 0 records a preview play click
 * tagged with the recipe id and returns Unit.
 */
package app.recipe.details

import app.time.trackClick


class PreviewLambda(private val receiver: RecipeHeadHolder, private val ret: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (ret) {
            0 -> {
                val recipeId = receiver.recipeId
                val context = receiver.itemView.context
                context.trackClick("recipedt_previewvideo_play_click", "recipe_id" to recipeId)
                Unit
            }
            else -> (receiver.videoView?.height ?: 0) * 2 / 5
        }
    }
}
