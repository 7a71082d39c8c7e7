/*
 * Describes a bare List<ApiDictBean> as a runtime Type, so a plain JSON array parses straight into
 * items, unlike AppDictListType, which expects the ResultList wrapper.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.module.android.utils.GsonParameterizedType

import java.lang.reflect.Type

internal class CacheAndAssetsDictListType :
    GsonParameterizedType<List<ApiDictBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiDictBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = List::class.java
}
