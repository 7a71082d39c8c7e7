package app.ui.wifipair

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a Bluetooth disconnect as A2001 / ERROR_BT_DIS_CONNECT with the fragment's sn. It uses
 * the same message resource as A2002 and A2003.
 */
class DisconnectErrorHandler(
    @JvmField val theFragment: BtInputWifiV2Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val errorMsg = AppGlobals.getFormattedString(2131886595)
        val statusText = errorMsg
        val errorCode = "A2001"
        val errorType = "ERROR_BT_DIS_CONNECT"
        val sn = this.theFragment.sn
        val errorLog = ApiLogPrintBean(errorCode, errorType, errorMsg, sn)
        this.theFragment.reportResult(errorLog, statusText, errorCode, true)
    }
}
