/*
 * Feeds PagingViewModel one page of articles per call, fetched from the server by page number and
 * size.
 */
package cooking

import app.api.data.ServerApi
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.google.gson.reflect.TypeToken
import paging.PagingViewModel

/** The articles page (SecondaryArticleFragment): every article, a page at a time. */
class ArticleViewModel : PagingViewModel() {
    /**
     * The TypeToken keeps the generic page type for parsing; a response without data throws at
     * data!!.
     */
    override suspend fun fetchPage(pageNumber: Int, pageSize: Int): DorvitecApiBean.PageBean<*> =
        ServerApi.call<DorvitecApiBean.Page<ApiArticleBean>>(
            "app/article/page", hashMapOf("pageNum" to pageNumber, "pageSize" to pageSize),
            object : TypeToken<DorvitecApiBean.Page<ApiArticleBean>>() {}.type,
        ).data!!
}
