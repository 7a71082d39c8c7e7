/*
 * Fetches the home groups from the server on a background dispatcher and wraps each one as a
 * recipe group or an article group. It then filters the groups and publishes the result, as real
 * content, to both the in-memory cache and the data LiveData. Each article collection needs a
 * second request for its articles. If the first request fails or returns nothing, the current
 * LiveData value is left untouched.
 */
package home

import androidx.lifecycle.viewModelScope
import app.api.data.ServerApi
import app.config.DebugFlags
import logging.Logger
import com.dorvitec.api.bean.ApiCollectionBean
import com.dorvitec.ui.module.home.beans.OneGroupArticleBean
import com.dorvitec.ui.module.home.beans.OneGroupRecipeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.cache.LiveDataUtils

internal suspend fun HomeViewModel.loadHomeList() {
    val dataObj: List<ApiCollectionBean>? = withContext(Dispatchers.Default) {
        try {
        ServerApi.instance.fetchHomeGroups()
        } catch (e: Exception) {
            viewModelScope.launch {
                ExceptionLogCoroutine(e)
            }
            // Returning null here lets the emptiness check below end the load.
            null
        }
    }
    // Both a failed request (null) and an empty list end the load here.
    if (dataObj.isNullOrEmpty()) {
        Logger.log(4, "no real data and dropped.", tag, null)
        return
    }
    val groupList = ArrayList<Any>()
    dataObj.forEach {
        if (it.isArticle()) {
            val id = it.collectionId
            // An article collection without an id is skipped.
            if (id != null) {
                // Article requests run one after another. A failure is printed only when a debug
                // flag is set, and it drops just that group.
                val articles = withContext(Dispatchers.Default) {
                    try {
                        ServerApi.instance.fetchCollectionArticles(id.toLong())
                    } catch (e: Throwable) {
                        if (DebugFlags.enabled || DebugFlags.verbose) {
                            e.printStackTrace()
                        }
                        null
                    }
                }
                if (articles != null) {
                    groupList.add(OneGroupArticleBean(it.collectionName, articles))
                }
            }
        } else {
            // A collection that is not an article collection is wrapped whole, with its recipes
            // carried by the bean itself.
            groupList.add(OneGroupRecipeBean(it.collectionName, it))
        }
    }
    HomeCacheLoader.filterRecipeGroups(groupList)
    // The same list object becomes the memory cache and the posted value, so
    // HomeViewModel.onCleared clearing the posted list also empties cachedList.
    HomeViewModel.cachedList = groupList
    LiveDataUtils.update(getDataLiveData(), false to groupList)
}
