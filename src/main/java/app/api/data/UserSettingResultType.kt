/*
 * Captures DorvitecApiBean.Result<ApiUserSettingBean> as a full generic type for Gson
 * deserialization.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiUserSettingBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class UserSettingResultType: TypeToken<DorvitecApiBean.Result<ApiUserSettingBean>>()
