/*
 * Handles values pushed to a recipe-details fragment, with the behaviour chosen by kind. Kind 2
 * renders a loaded recipe bean, 3 shows a description and sets the share icon, 4 rebuilds the list
 * for a new serving count, and 5 reports a favorite change. Each branch casts the value to the
 * type its kind expects, so a value of another type throws ClassCastException. For kinds 3 and 5 a
 * null value also throws. Kinds outside 2–5 do nothing.
 */
package app.recipe

import app.core.trackRecipeSave
import app.core2.StatusBarTextStyle as TextStyle
import views.ViewUtils
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentRecipeDetailsBinding
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import java.util.Locale

class RecipeDetailsCallback(
    val fragment: RecipeDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                // A null bean skips the whole branch, which leaves the favorite icon and action
                // button as they were.
                val itemBean = value as RecipeDetailBeans?
                if (itemBean != null) {
                    val adapter = fragment.adapter
                    val apiBean = itemBean.apiBean
                    val defaultServings = apiBean.getFirstPeopleServing()
                    // The list is built first with the bean's first serving count. Kind 4 later
                    // rebuilds it with the chosen count.
                    adapter.buildItems(itemBean, defaultServings)
                    val binding = fragment.bindingImpl.binding as FragmentRecipeDetailsBinding
                    ViewUtils.showView(binding.favoriteIcon)
                    val isFavorite = apiBean.favorite
                    binding.favoriteIcon.updateFavoriteState(fragment.recipeId, isFavorite)
                    val deviceModels = apiBean.deviceModels
                    // Only the first device model is checked, lowercased with Locale.ROOT so the
                    // device locale cannot change the match. For example, "SV-100" becomes
                    // "sv-100" and switches the button text.
                    val firstModelLower = deviceModels?.firstOrNull()?.lowercase(Locale.ROOT)
                    if (firstModelLower != null && firstModelLower.contains("sv")) {
                        binding.actionButton.setText(R.string.person_photo_generate)
                    }
                    val btCook = binding.actionButton
                    ViewUtils.showView(btCook)
                    val darkMode = fragment.isDarkMode
                    if (!darkMode) {
                        fragment.setTextStyle(TextStyle.TEXT_WHITE)
                    }
                    // The title comes from the view model's current value, not from itemBean. It
                    // stays unchanged when that value is null or has no name.
                    val cardData = fragment.viewModel.getApiBeanData().value as RecipeDetailBeans?
                    val recipeNameFromCard = cardData?.apiBean?.recipeName
                    if (recipeNameFromCard != null) {
                        binding.titleText.setText(recipeNameFromCard)
                    }
                }
            }
            3 -> {
                val pair = value as Pair<*, *>
                val desc = pair.first as String?
                val type = pair.second as String?
                if (desc != null) {
                    // Only the exact type "NetError" shows the disabled share icon. Any other
                    // type, including null, shows the normal icon.
                    val isNoData = type == "NetError"
                    val binding = fragment.bindingImpl.binding as FragmentRecipeDetailsBinding
                    if (isNoData) {
                        val shareIcon = binding.shareIcon
                        shareIcon.setImageResource(R.drawable.ic_share_disable)
                    } else {
                        val shareIcon = binding.shareIcon
                        shareIcon.setImageResource(R.drawable.ic_share)
                    }
                    ViewUtils.showView(binding.contentLayout)
                    binding.subtitleText.setText(desc)
                }
            }
            4 -> {
                val servings = value as Int?
                val cardData = fragment.viewModel.getApiBeanData().value as? RecipeDetailBeans
                if (cardData != null) {
                    fragment.adapter.buildItems(cardData, servings)
                }
            }
            5 -> {
                val isFavorite = value as Boolean
                val favIcon = (fragment.bindingImpl.binding as FragmentRecipeDetailsBinding).favoriteIcon
                // Called on the favorite icon view with the fragment's from value, the recipe id,
                // the new state and the fixed "detail" label.
                favIcon.trackRecipeSave(fragment.from, fragment.recipeId, isFavorite, "detail")
            }
        }
    }
}
