/*
 * Captures DorvitecApiBean.Page<ApiNotificationPageBean> so Gson keeps the page's element type
 * when deserializing.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class NotificationPageType: TypeToken<DorvitecApiBean.Page<ApiNotificationPageBean>>()
