/*
 * Looks up device info for deviceCode, then, when a bind code comes back, binds the device with it
 * and posts the outcome to the view model's bindResult LiveData. Lookup and bind failures are
 * posted as errors instead of being rethrown, and the view model's job is cleared at the end.
 */
package app.pairing

import androidx.lifecycle.MutableLiveData
import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import com.dorvitec.api.bean.ApiBindDeviceBean
import com.dorvitec.api.bean.ApiDeviceInfoBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2ViewModel
import state.cache.LiveDataUtils

/**
 * Polls device info for a bindCode, then calls bindDevice to complete cloud binding.
 */
internal class DeviceBindTask(private val viewModel: BtConnectingV2ViewModel, private val deviceCode: String) {
    suspend fun run() {
        val maxRetryTimes = 1
        var deviceInfo: ApiDeviceInfoBean? = null
        // With maxRetryTimes at 1, the loop runs once for i = 0, and the delay below never fires
        // because 0 < 0 is false.
        for (i in 0 until maxRetryTimes) {
            if (!deviceInfo?.bindCode.isNullOrEmpty()) break
            deviceInfo = try {
                ServerApi.getDeviceInfo(deviceCode)
            } catch (th: Throwable) {
                if (DebugFlags.debug || DebugFlags.logging) {
                    th.printStackTrace()
                }
                // A failed lookup becomes a bean whose error holds the message, so the else branch
                // can post it.
                ApiDeviceInfoBean().apply { error = th.message }
            }
            if (deviceInfo?.bindCode.isNullOrEmpty() && i < maxRetryTimes - 1) {
                kotlinx.coroutines.delay(3000L)
            }
        }
        val bindCode = deviceInfo?.bindCode
        // Blank codes such as spaces count as missing here, so the lookup error or fallback
        // message is posted instead.
        if (!bindCode.isNullOrBlank()) {
            try {
                val result: ApiBindDeviceBean = ServerApi.bindDevice(bindCode)
                LiveDataUtils.postSuccess(viewModel.bindResult(), result)
            } catch (error: DorvitecApiError) {
                error.printStackTrace()
                LiveDataUtils.postError(viewModel.bindResult(), error.apiMsg ?: AppGlobals.getFormattedString(2131886559))
            } catch (apiError: Exception) {
                apiError.printStackTrace()
                LiveDataUtils.postError(viewModel.bindResult(), AppGlobals.getFormattedString(2131886559))
            }
        } else {
            val data: MutableLiveData<*> = viewModel.bindResult()
            LiveDataUtils.postError(data, deviceInfo?.error ?: AppGlobals.getFormattedString(2131886559))
        }
        viewModel.job = null
    }
}
