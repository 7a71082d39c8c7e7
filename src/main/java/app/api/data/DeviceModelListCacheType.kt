/*
 * Type token for List<ApiDeviceModel>, the same type that DeviceModelListType captures.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiDeviceModel

class DeviceModelListCacheType: TypeToken<List<ApiDeviceModel>>()
