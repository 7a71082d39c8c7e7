/*
 * Power 0 tracks a step-video click with the recipe and step ids when stepIndex is non-null, and
 * returns Unit. Any other power returns half the video view's height, or 0 without a view.
 */
package app.recipe.details

import app.time.trackClick


class VideoPlayFunction(val holder: RecipeStepHolder, val power: Int) : () -> Any {
    override fun invoke(): Any = when (power) {
        0 -> {
            holder.apply {
                stepIndex?.also {
                    val context = itemView.context
                    context.trackClick("recipestep_video_paly_click", "recipe_id" to recipeId, "step_id" to it)
                }
            }
            Unit
        }
        else -> holder.videoView?.let {
            it.height / 2
        } ?: 0
    }
}
