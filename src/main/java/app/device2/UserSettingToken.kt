package app.device2

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiUserSettingBean

/**
 * Gson type token for parsing a single ApiUserSettingBean.
 */
class UserSettingToken : TypeToken<ApiUserSettingBean>() {
}
