/*
 * Pairs a recipe's API details bean with its ingredient beans.
 */
package app.recipe

import com.dorvitec.api.bean.ApiRecipeDetailsBean

data class RecipeDetailBeans(var apiBean: ApiRecipeDetailsBean, var ingredientsBeans: List<*>)
