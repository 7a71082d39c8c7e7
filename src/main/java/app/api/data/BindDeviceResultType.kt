/*
 * Captures the full generic type DorvitecApiBean.Result<ApiBindDeviceBean> so Gson can deserialize
 * it despite type erasure.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiBindDeviceBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class BindDeviceResultType: TypeToken<DorvitecApiBean.Result<ApiBindDeviceBean>>()
