package search

import app.api.data.ServerApi
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import paging.PagingViewModel

/**
 * The search result page's paging: the recipes that match keyword, page by page; resultData is
 * the paging state, which changes with every result.
 */
class Callback : PagingViewModel() {
    var keyword: String = ""

    val resultData get() = getStateHolder()

    override suspend fun fetchPage(pageNumber: Int, pageSize: Int): DorvitecApiBean.PageBean<*> =
        ServerApi.getRecipePageByKeyword(pageNumber, pageSize, keyword)!!
}
