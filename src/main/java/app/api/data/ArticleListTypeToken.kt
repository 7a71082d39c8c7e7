/*
 * Captures the List<ApiArticleBean> type so Gson can parse cached article JSON.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiArticleBean

class ArticleListTypeToken : TypeToken<List<ApiArticleBean>>()
