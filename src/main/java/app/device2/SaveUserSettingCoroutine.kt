/*
 * Posts one user-setting bean to the modify endpoint from a coroutine. Any failure is swallowed,
 * and the stack trace is printed only when the debug or logging flag is on.
 */
package app.device2

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiUserSettingBean

class SaveUserSettingCoroutine(val settingBean: ApiUserSettingBean) {
  suspend fun save() {
    try {
      val server = ServerApi
      server.post("app/user/setting/modify",
          settingBean)
    } catch (e: Throwable) {
      if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
        e.printStackTrace()
      }
    }
  }
}
