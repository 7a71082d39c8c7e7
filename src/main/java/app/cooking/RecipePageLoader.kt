/*
 * Loads recipe pages for a paging view model by picking an endpoint from `type`, with `keyword`
 * and `preRelease` set before fetching.
 */
package app.cooking

import app.api.data.ServerApi
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import paging.PagingViewModel

/**
 * Pagination loader for the Recipe list.
 *
 * The `type` switches between two endpoints (2: keyword search, 3: full list).
 */
class RecipePageLoader : PagingViewModel() {

    /**
     * This must be set to 2 or 3 before the first page loads. The default of 0 makes `fetchPage`
     * throw.
     */
    var type: Int = 0
    var keyword: String = ""
    var preRelease: Boolean = false

    override suspend fun fetchPage(page: Int, pageSize: Int): DorvitecApiBean.PageBean<ApiRecipesBean> {
        return when (type) {
            2 -> {
                // A null page response throws through `!!`. When `preRelease` is set, every
                // returned record is flagged, and a null record list is skipped.
                ServerApi.getCollectionRecipePage(page, pageSize, keyword)!!.apply {
                    if (preRelease) {
                        records?.forEach { item ->
                            item.isPreRelease = preRelease
                        }
                    }
                }
            }

            3 -> {
                // `keyword` and `preRelease` are ignored on this path.
                ServerApi.getRecipePage(page, pageSize)!!
            }

            else -> throw IllegalArgumentException("type not found")
        }
    }
}
