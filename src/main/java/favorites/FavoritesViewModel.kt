/*
 * Feeds PagingViewModel a page of favourite recipes per call, requested by page number and size.
 */
package favorites

import app.api.data.ServerApi
import com.dorvitec.api.CollectionRecipeListType
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import paging.PagingViewModel

/** The mine tab's favourite recipes, a page at a time. */
class FavoritesViewModel : PagingViewModel() {
    /**
     * CollectionRecipeListType gives the parse type; a response without data throws at data!!.
     */
    override suspend fun fetchPage(pageNumber: Int, pageSize: Int): DorvitecApiBean.PageBean<*> =
        ServerApi.call<DorvitecApiBean.Page<ApiRecipesBean>>(
            "app/favorite/page", hashMapOf("pageNum" to pageNumber, "pageSize" to pageSize), CollectionRecipeListType(),
        ).data!!
}
