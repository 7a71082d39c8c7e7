/*
 * Captures ApiBindDeviceBean as a generic type token for Gson deserialization.
 */
package app.ui.callbacks

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiBindDeviceBean

class ApiBindDeviceBeanToken : TypeToken<ApiBindDeviceBean>()
