/*
 * Type token for a plain ApiUserInfoBean, the same type that UserInfoType captures.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiUserInfoBean

class UserInfoBeanType: TypeToken<ApiUserInfoBean>()
