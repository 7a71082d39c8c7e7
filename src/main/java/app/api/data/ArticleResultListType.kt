/*
 * Gives Gson the nested ResultList<ApiArticleBean> type, which erasure would otherwise hide.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class ArticleResultListType : TypeToken<DorvitecApiBean.ResultList<ApiArticleBean>>()
