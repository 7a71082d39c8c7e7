/*
 * Type token for a plain ApiUserInfoBean; UserInfoCacheLambda uses it to parse cached JSON.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiUserInfoBean

class UserInfoType: TypeToken<ApiUserInfoBean>()
