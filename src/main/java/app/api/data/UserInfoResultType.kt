/*
 * Captures DorvitecApiBean.Result<ApiUserInfoBean> as a full generic type for Gson
 * deserialization.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class UserInfoResultType: TypeToken<DorvitecApiBean.Result<ApiUserInfoBean>>()
