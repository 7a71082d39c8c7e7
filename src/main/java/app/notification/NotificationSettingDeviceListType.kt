/*
 * Gson type token for reading a list of device notification settings.
 */
package app.notification

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean

class NotificationSettingDeviceListType :
    TypeToken<List<ApiNotificationSettingDeviceBean>>()
