/*
 * Describes a bare List<ApiDeviceModel> as a runtime Type, so a plain JSON array parses into
 * device models rather than the ResultList wrapper that DeviceModelListType expects.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.module.android.utils.GsonParameterizedType

import java.lang.reflect.Type

internal class CacheOrAssetsDeviceModelListType :
    GsonParameterizedType<List<ApiDeviceModel>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiDeviceModel::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = List::class.java
}
