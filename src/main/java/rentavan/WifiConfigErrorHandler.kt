/*
 * Turns a Wi-Fi configuration error code into the fragment's next step: code 800 retries pairing a
 * limited number of times, while other codes end the flow with a failure state. The code is stored
 * as the fragment's connect step first, so a later call after a code other than 800 or 0 returns
 * without acting.
 */
package rentavan

import app.time.logDebug
import android.util.Log
import app.text.StringUtils
import com.dorvitec.R
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

class WifiConfigErrorHandler(
    private val fragment: BtConnectingFragment,
    private val errorCode: Int,
    private val action: String
) {
    fun run() {

        // Only handle the result while no other final state has been reached
        if (fragment.connectStep != 800 && fragment.connectStep != 0) {
            return
        }

        fragment.connectStep = errorCode
        if (errorCode == 800) {

            // The post-increment compares the old count, so retries happen while it is 0, 1 or 2;
            // the fourth 800 error resets the counter and shows the final failure.
            if (fragment.retryCounter.postConfigCount++ < 3) {

                logDebug("on wifi config error postConfigCount < 3", fragment.deviceName)
                fragment.ensurePairWifi(null)
            } else {
                fragment.retryCounter.postConfigCount = 0
                logDebug("on wifi config error postConfigCount >= 3", fragment.deviceName)
                val finalMsg = fragment.getString(R.string.msg_wifi_config_device_error)
                fragment.showOverState(false, finalMsg, ApiLogPrintBean("800", action, finalMsg, fragment.sn))
            }
            return
        }

        val finalMsg = when (errorCode) {
            -1 -> fragment.getString(R.string.str_wifi_config_invalid)
            -2 -> fragment.getString(R.string.str_wifi_connect_timeout)
            15 -> StringUtils.join(fragment.wifiName, " ", fragment.getString(R.string.msg_wifi_config_ssid_error))
            201 -> StringUtils.join(fragment.wifiName, " ", fragment.getString(R.string.msg_wifi_config_not_find))
            202 -> StringUtils.join(fragment.wifiName, " ", fragment.getString(R.string.msg_wifi_config_ssid_error))
            else -> fragment.getString(R.string.msg_wifi_config_error) + " " +fragment.connectStep
        }
        logDebug(StringUtils.concat("on wifi config error ", finalMsg), fragment.deviceName)
        fragment.showOverState(false, finalMsg, ApiLogPrintBean(errorCode.toString(), action, finalMsg, fragment.sn))
    }
}
