/*
 * Describes DorvitecApiBean.Page<ApiHistoryBean> as a runtime Type; HistoryCookPageType3 reports
 * the same type, but this class is public and so usable outside the module.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

class HistoryCookPageType1 : GsonParameterizedType<DorvitecApiBean.Page<ApiHistoryBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiHistoryBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.Page::class.java
}
