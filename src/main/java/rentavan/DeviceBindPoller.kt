/*
 * Asks the server up to three times for a device's bind code, waiting five seconds between
 * attempts, and publishes the outcome into the view model's result LiveData. A thrown call becomes
 * a bean carrying the exception message as its error, which ends the loop at once.
 */
package rentavan

import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import com.dorvitec.R
import com.dorvitec.api.bean.ApiDeviceInfoBean
import com.dorvitec.ui.module.pair_device.connect.BtConnectingViewModel
import kotlinx.coroutines.delay
import state.cache.LiveDataUtils

class DeviceBindPoller(
    private val viewModel: BtConnectingViewModel,
    private val deviceId: String
) {
    suspend fun run() {
        var deviceInfo: ApiDeviceInfoBean? = null
        val maxAttempts = 3
        var attempt = 0

        // Polling continues while the server returns no bind code and no query has failed
        while (attempt < maxAttempts && deviceInfo?.error == null && deviceInfo?.bindCode.isNullOrEmpty()) {
            try {
                deviceInfo = ServerApi.getDeviceInfo(deviceId)
            } catch (e: Throwable) {
                if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                    e.printStackTrace()
                }
                // Storing the failure in the error field stops the loop and lets the outcome
                // branch report that message.
                deviceInfo = ApiDeviceInfoBean().apply { error = e.message }
            }
            if (deviceInfo?.error == null && deviceInfo?.bindCode.isNullOrEmpty() && attempt < maxAttempts - 1) {
                // Waits only when another attempt follows.
                delay(5000)
            }
            attempt++
        }

        if (deviceInfo == null) {
            LiveDataUtils.setError(viewModel.resultLiveData.value, AppGlobals.getFormattedString(R.string.str_bind_code_failure))
        } else {
            // A bean without a bind code reports its own error message, falling back to the
            // generic bind-code failure text.
            if (deviceInfo.bindCode.isNullOrEmpty()) {
                LiveDataUtils.setError(viewModel.resultLiveData.value, deviceInfo.error ?: AppGlobals.getFormattedString(R.string.str_bind_code_failure))
            } else {
                LiveDataUtils.setBean(viewModel.resultLiveData.value, deviceInfo)
            }
        }
    }
}
