/*
 * Captures DorvitecApiBean.Result<ApiNotificationSettingBean> as a full generic type, letting Gson
 * deserialize the wrapped bean.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class NotificationSettingResultType: TypeToken<DorvitecApiBean.Result<ApiNotificationSettingBean>>()
