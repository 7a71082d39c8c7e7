/*
 * Describes DorvitecApiBean.ResultList<ApiArticleBean> as a runtime Type, so a reflective parser
 * can build the wrapper holding ApiArticleBean elements.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class HomeArticlesType :
    GsonParameterizedType<DorvitecApiBean.ResultList<ApiArticleBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiArticleBean::class.java)
    override fun getOwnerType(): Type? = null
    /**
     * ResultList, not Page, so a paged response shape will not fit this type.
     */
    override fun getRawType(): Type = DorvitecApiBean.ResultList::class.java
}
