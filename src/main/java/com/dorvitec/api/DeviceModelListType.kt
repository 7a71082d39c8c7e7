/*
 * Describes DorvitecApiBean.ResultList<ApiDeviceModel> as a runtime Type, the wrapped form of what
 * CacheOrAssetsDeviceModelListType reads as a bare list of the same items.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class DeviceModelListType :
    GsonParameterizedType<DorvitecApiBean.ResultList<ApiDeviceModel>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiDeviceModel::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.ResultList::class.java
}
