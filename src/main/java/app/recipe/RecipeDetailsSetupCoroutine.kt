/*
 * Wires the recipe-details screen's click handlers once its binding exists. The back icon hands
 * the fragment to ColorResolver.applyTo, and the favorite icon gets its like and unlike drawables.
 * The action button starts cooking, which needs a logged-in session and an attached devices
 * fragment. It builds a JSON request and dispatches it together with a DevicesReloadLambda bound
 * to that fragment. Logged-out users are sent to the guide instead.
 */
package app.recipe

import app.config.AppGlobals
import views.setOnClick
import app.device2.UserSessionManager
import app.mirera.DevicesReloadLambda
import app.image2.ActivityLauncher
import app.image2.CommonUtils
import app.ui.ColorResolver
import app.mqtt.ivBack
import views.ViewUtils
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentRecipeDetailsBinding
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.module.sign.GuideFragment

object RecipeDetailsSetupCoroutine {

    fun run(fragment: RecipeDetailsFragment) {
        val binding = fragment.bindingImpl.binding as FragmentRecipeDetailsBinding
        val ivBack = binding.ivBack
        ivBack.setOnClick(null) {
            ColorResolver.applyTo(fragment)
        }
        binding.favoriteIcon.likeImageRes = R.drawable.icon_like
        binding.favoriteIcon.unLikeImageRes = R.drawable.icon_unlike
        val btCook = binding.actionButton
        btCook.setOnClick(null) {
            if (UserSessionManager.isLoggedIn()) {
                val frag = fragment.devicesFragment
                // devicesFragment is set in RecipeTabsIdleHandler. While it is still null, a
                // logged-in click does nothing.
                if (frag != null) {
                    // Servings default to 1 when none is selected. Device models default to an
                    // empty list when recipe data isn't loaded, so the request is still sent.
                    val servings = fragment.viewModel.getSelectedServings() ?: 1
                    val detail = fragment.viewModel.getApiBeanData().value
                    val models = detail?.apiBean?.deviceModels ?: emptyList()
                    val recipeId = fragment.recipeId
                    val params = HashMap<String, Any>()
                    params["action"] = "cookByRecipe"
                    val paramsData = HashMap<String, Any>()
                    paramsData["deviceModels"] = models
                    paramsData["servings"] = servings
                    paramsData["recipeId"] = recipeId
                    params["params"] = paramsData
                    // Payload shape:
                    // {"action":"cookByRecipe","params":{"deviceModels":[...],"servings":2,"recipeId":...}}.
                    // The same string goes to both the dispatch call and the callback.
                    val json = AppGlobals.gson.toJson(params)
                    ActivityLauncher.dispatchPayload(json, DevicesReloadLambda(frag, json, 2))
                }
            } else {
                val activity = CommonUtils.getHostActivity(fragment)
                GuideFragment.openGuide(activity, false)
            }
        }
    }
}
