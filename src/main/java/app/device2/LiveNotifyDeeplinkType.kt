/*
 * Gives Gson the full type for reading LiveNotifyDeeplinkBean payloads.
 */
package app.device2

import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.LiveNotifyDeeplinkBean

class LiveNotifyDeeplinkType : TypeToken<LiveNotifyDeeplinkBean>()
