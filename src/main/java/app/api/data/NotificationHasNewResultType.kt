/*
 * Describes a Result wrapping ApiNotificationHasNewBean, so Gson deserializes the inner payload as
 * that bean.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiNotificationHasNewBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class NotificationHasNewResultType : TypeToken<DorvitecApiBean.Result<ApiNotificationHasNewBean>>()
