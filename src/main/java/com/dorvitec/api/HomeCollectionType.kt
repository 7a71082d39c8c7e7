/*
 * Describes DorvitecApiBean.ResultList<ApiCollectionBean> as a runtime Type, letting a reflective
 * parser build the wrapper with ApiCollectionBean elements instead of untyped maps.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiCollectionBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class HomeCollectionType :
    GsonParameterizedType<DorvitecApiBean.ResultList<ApiCollectionBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiCollectionBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.ResultList::class.java
}
