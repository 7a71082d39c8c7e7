/*
 * Describes DorvitecApiBean.ResultList<ApiVideoShareCreatedBean> as a runtime Type, so a
 * reflective parser builds the wrapper with ApiVideoShareCreatedBean elements.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiVideoShareCreatedBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class CalmeLorCreateType :
    GsonParameterizedType<DorvitecApiBean.ResultList<ApiVideoShareCreatedBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiVideoShareCreatedBean::class.java)
    override fun getOwnerType(): Type? = null
    /**
     * The raw class must match the supertype's generic, or parsing yields a different wrapper.
     */
    override fun getRawType(): Type = DorvitecApiBean.ResultList::class.java
}
