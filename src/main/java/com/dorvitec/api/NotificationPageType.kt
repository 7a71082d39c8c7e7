/*
 * Describes DorvitecApiBean.Page<ApiNotificationPageBean> as a runtime Type, so a reflective
 * parser builds a page whose elements are ApiNotificationPageBean rather than untyped maps.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class NotificationPageType: GsonParameterizedType<DorvitecApiBean.Page<ApiNotificationPageBean>>() {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiNotificationPageBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.Page::class.java
}
