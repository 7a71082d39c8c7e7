/*
 * Type token for List<ApiDeviceModel>; CachedDeviceModelListLambda uses it to parse cached JSON.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiDeviceModel

class DeviceModelListType: TypeToken<List<ApiDeviceModel>>()
