/*
 * Describes DorvitecApiBean.Page<ApiRecipesBean> as a runtime Type; it reports exactly what
 * CollectionRecipeListType and SearchRecipeType report, so only the class identity differs.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class FavoritePagesType :
    GsonParameterizedType<DorvitecApiBean.Page<ApiRecipesBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiRecipesBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.Page::class.java
}
