/*
 * Describes DorvitecApiBean.ResultList<ApiNotificationSettingDeviceBean> as a runtime Type, so a
 * reflective parser fills the wrapper with ApiNotificationSettingDeviceBean elements; the argument
 * must match the supertype's generic.
 */
package com.dorvitec.api

import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.android.utils.GsonParameterizedType
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

import java.lang.reflect.Type

internal class NotificationSettingDeviceListType : GsonParameterizedType<DorvitecApiBean.ResultList<ApiNotificationSettingDeviceBean>>(){
    override fun getActualTypeArguments(): Array<Type> = arrayOf(ApiNotificationSettingDeviceBean::class.java)
    override fun getOwnerType(): Type? = null
    override fun getRawType(): Type = DorvitecApiBean.ResultList::class.java
}
