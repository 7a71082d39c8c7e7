/*
 * Captures DorvitecApiBean.ResultList<ApiDeviceModel> as a full generic type for Gson
 * deserialization.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

class DeviceModelListResultType: TypeToken<DorvitecApiBean.ResultList<ApiDeviceModel>>()
