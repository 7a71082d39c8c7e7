/*
 * Subclassing TypeToken keeps List<ApiArticleBean> generics visible at runtime for Gson.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiArticleBean

class ArticleListTypeTokenAlt : TypeToken<List<ApiArticleBean>>()
