/*
 * Exposes ApiLoginInfoBean as a Gson type; it has no generic argument.
 */
package app.api.data

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiLoginInfoBean

class LoginInfoTypeToken : TypeToken<ApiLoginInfoBean>()
