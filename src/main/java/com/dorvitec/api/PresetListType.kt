/*
 * Describes DorvitecApiBean.Page<ApiPresetsBean>, a page wrapper rather than a ResultList, as a
 * runtime Type so ApiPresetsBean elements parse with their class.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class PresetListType : GsonParameterizedType<DorvitecApiBean.Page<ApiPresetsBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiPresetsBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.Page::class.java
}
