/*
 * Gson type token for reading one notification setting bean.
 */
package app.notification

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiNotificationSettingBean

class NotificationSettingBeanType : TypeToken<ApiNotificationSettingBean>()
