/*
 * Captures DorvitecApiBean.Result<ApiLoginInfoBean> as a full generic type for Gson
 * deserialization.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class LoginInfoResultType: TypeToken<DorvitecApiBean.Result<ApiLoginInfoBean>>()
