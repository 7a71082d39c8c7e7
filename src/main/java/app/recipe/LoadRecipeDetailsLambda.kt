/*
 * Loads a recipe's details from the server and turns them into the ingredient list held by
 * RecipeDetailsViewModel. The primary request is tried first. An API error is reported with its
 * own message, while any other failure falls back to a second request. Failures are reported by
 * posting a (message, tag) pair to the view model's errorData, with tag "ApiError" or "NetError".
 * Coroutine cancellation is always rethrown rather than reported.
 */
package app.recipe

import app.config.AppGlobals
import app.api.data.ServerApi
import app.api.data.fetchRecipeDetails
import app.api.data.fetchRecipeDetailsFallback
import app.config.DebugFlags
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.dorvitec.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import state.cache.LiveDataUtils

class LoadRecipeDetailsLambda(private val viewModel: RecipeDetailsViewModel, private val recipeId: String) {

    /**
     * Servings default to the first entry of the primary response's peopleServings. An empty list
     * makes first() throw, which sends control into the fallback branch like any other non-API
     * failure.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val bean = ServerApi.fetchRecipeDetails(this.recipeId)
            this.viewModel.buildIngredients(bean, bean.peopleServings?.first())
        } catch (th: Throwable) {
            // Rethrowing cancellation keeps a cancelled coroutine from being reported as an error.
            if (th is CancellationException) throw th
            try {
                th.printStackTrace()
                if (th is DorvitecApiError) {
                    LiveDataUtils.update(viewModel.errorData.value, Pair<String?, String?>(
                        th.message, "ApiError"))
                    return
                }
                try {
                    // Any failure other than an API error retries with the fallback request
                    val fallbackBean = ServerApi.fetchRecipeDetailsFallback(this.recipeId)
                    val servings: Int? = fallbackBean?.peopleServings?.first()
                    // buildIngredients returns false only for a null bean, so a null fallback
                    // response is reported as a network error.
                    if (!this.viewModel.buildIngredients(fallbackBean, servings)) {
                        LiveDataUtils.update(viewModel.errorData.value, Pair<String?, String?>(
                            AppGlobals.getFormattedString(R.string.network_error_please_check), "NetError"))
                    }
                } catch (th2: Throwable) {
                    if (th2 is CancellationException) throw th2
                    if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                        th2.printStackTrace()
                    }
                    LiveDataUtils.update(viewModel.errorData.value, Pair<String?, String?>(
                        AppGlobals.getFormattedString(R.string.network_error_please_check), "NetError"))
                }
            } catch (th3: Throwable) {
                // This outer handler only logs, and only when debug or logging is on. An exception
                // thrown while reporting an error is therefore swallowed without updating
                // errorData.
                if (th3 is CancellationException) throw th3
                if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                    th3.printStackTrace()
                }
            }
        }
    }
}
