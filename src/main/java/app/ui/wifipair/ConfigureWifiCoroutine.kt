package app.ui.wifipair

import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

// Uploads the pairing log; failures are only printed when debug output is on.
suspend fun configureWifi(bean: ApiLogPrintBean) {
    try {
        // The cast throws when the response is not a DorvitecApiBean, and that is swallowed like any
        // other failure.
        ServerApi.printLog(bean, "debug", "configureWiFi") as DorvitecApiBean
    } catch (th: Throwable) {
        if (DebugFlags.debug || DebugFlags.verbose) {
            th.printStackTrace()
        }
    }
}
