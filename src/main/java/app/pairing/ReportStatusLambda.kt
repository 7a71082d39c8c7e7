/*
 * Handles a device message during pairing and, when it is a status report from the device being
 * paired, sets fragment.enabled and the done button's label from the report's Wi-Fi flag.
 */
package app.pairing

import app.time.logDebug
import app.bluetooth.cmd.BtCommandUtils
import app.core2.BindResponse
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtPairingV2Binding
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment

class ReportStatusLambda(
    val fragment: BtConnectingV2Fragment,
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        val response = obj as BindResponse
        val item = response.data as ReduceBean.CmdTypeDataBean?
        if (item != null && response.status == 2) {
            val deviceId = item.deviceId
            // The message must come from the device just bound, and a null or blank pendingName
            // rejects it even when both ids are null.
            if (deviceId == fragment.pendingName) {
                val pendingName = fragment.pendingName
                if (pendingName != null && !pendingName.isBlank()) {
                    val json = item.json
                    logDebug("FromDeviceMsgParse.btReceiveData:: deviceId = ${fragment.pendingName} pair = $item", fragment.logTag)
                    val parsed =
                        BtCommandUtils.parseCommand(null, json) as? BtWTCmdData.StatusReport
                    if (parsed != null) {
                        val hasWifiConfig = parsed.hasWifiConfig
                        // A null flag leaves enabled and the label unchanged. Example:
                        // hasWifiConfig false makes enabled true and the label complete; true with
                        // isPairing false gives the not-configured label.
                        if (hasWifiConfig != null) {
                            val notConfigured = !hasWifiConfig
                            fragment.enabled = notConfigured
                            fragment.binding.bottomSuccessDone.setText(
                                if (fragment.isPairing || notConfigured) {
                                    R.string.common_button_complete
                                } else {
                                    R.string.pairing_device_connect_wifi_button_not_configured
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
