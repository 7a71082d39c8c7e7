/*
 * Builds the home screen's list of group beans from collections loaded through ServerApi, then
 * prunes it. loadCachedCollections walks each collection: an article collection with an id becomes
 * one titled article group if its articles load, and every other collection becomes a recipe group
 * wrapping the collection itself. A non-cancellation failure stops the walk but keeps the groups
 * built so far. filterRecipeGroups then runs on whatever was collected, and loadAndStoreCache
 * writes the result into HomeViewModel.cachedList.
 */
package home

import app.api.data.ServerApi
import com.dorvitec.ui.module.home.beans.OneGroupArticleBean
import com.dorvitec.ui.module.home.beans.OneGroupRecipeBean
import app.config.AppGlobals
import app.config.DebugFlags
import app.device3.DeviceModelCache
import logging.Logger
import kotlin.coroutines.cancellation.CancellationException

class HomeCacheLoader {
    suspend fun loadCachedCollections(): MutableList<Any> {
        val combined = arrayListOf<Any>()
        try {
            Logger.log(6, "home load cache data from db....", null, null)
            val collections = ServerApi.loadCollections()
            collections?.forEach { collection ->
                val collectionId = collection.collectionId
                if (collection.isArticle && collectionId != null) {
                    val articleId = collectionId.toLong()
                    // An article collection whose articles come back null adds nothing, not even
                    // an empty group.
                    val articles = ServerApi.loadArticle(articleId)
                    if (articles != null) {
                        val groupTitle =
                            AppGlobals.getFormattedString(com.dorvitec.dorvitec.R.string.home_articles)
                        combined.add(OneGroupArticleBean(groupTitle, articles))
                    }
                } else {
                    combined.add(
                        OneGroupRecipeBean(
                            collection.collectionName,
                            collection
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still cancels; every other error
            // is swallowed and only printed when debug or verbose logging is on.
            if (e is CancellationException) throw e
            if (DebugFlags.debugEnabled || DebugFlags.verboseEnabled) {
                e.printStackTrace()
            }
        }
        Logger.log(6, "home load cache data from db....end", null, null)
        // Runs after an error too, so a partial list is filtered the same way.
        filterRecipeGroups(combined)
        return combined
    }

    suspend fun loadAndStoreCache() {
        // Stored in a shared field on HomeViewModel, not on an instance.
        HomeViewModel.cachedList = loadCachedCollections()
    }

    companion object {
        // Drops recipes whose device models are all unknown, and recipe groups left without recipes.
        fun filterRecipeGroups(items: MutableList<Any>) {
            // Walks backwards so removeAt on the current index never shifts an item not yet
            // visited; with 3 items, idx goes 2, 1, 0.
            var idx = items.size
            while (idx > 0) {
                idx--
                val item = items[idx]
                if (item is OneGroupRecipeBean) {
                    val preRelease = item.collectionBean.isPreRelease
                    // Pre-release groups are kept whole: every recipe is flagged pre-release and
                    // none is checked against known device models, so even an empty pre-release
                    // group stays.
                    if (preRelease) {
                        item.collectionBean.recipes?.forEach { recipe ->
                            recipe.isPreRelease = true
                        }
                    }
                    if (!preRelease) {
                        val recipes = item.collectionBean.recipes
                        if (recipes != null) {
                            var j = recipes.size
                            // Same backward walk as the outer loop, for the same reason.
                            while (j > 0) {
                                j--
                                val deviceModels = recipes[j].deviceModels
                                // A recipe with null deviceModels is kept; an empty list finds no
                                // supported model and is removed.
                                if (deviceModels != null) {
                                    val supported = deviceModels.firstOrNull { model ->
                                        DeviceModelCache.findByModel(model) != null
                                    }
                                    // With models [A, B] where only B is in DeviceModelCache, the
                                    // recipe stays; if neither is found, it goes.
                                    if (supported == null) {
                                        recipes.removeAt(j)
                                    }
                                }
                            }
                        }
                        // The group is dropped when it had no recipe list at all or filtering
                        // emptied it.
                        if (recipes == null || recipes.size == 0) {
                            items.removeAt(idx)
                        }
                    }
                }
            }
        }
    }
}
