/*
 * Captures DorvitecApiBean.ResultList<ApiNotificationSettingDeviceBean> so Gson keeps the element
 * type, which erasure would otherwise drop at runtime.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class NotificationSettingDeviceListType: TypeToken<DorvitecApiBean.ResultList<ApiNotificationSettingDeviceBean>>()
