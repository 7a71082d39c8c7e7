package app.ui.callbacks2

import app.core.ResultCallback
import app.time.logd
import ble.BlePermissions
import ble.BleScanner
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import state.cache.setValueSafely
import web.bridge.PickerListener

class PermissionResultCallback(
    private val fragment: DorvitecWebViewExFragment,
    private val callback: PickerListener,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val isGranted = o as Boolean
                logd(2, "after showRequestDailog getPermission $isGranted", null, "acme_h5")
                if (isGranted) {
                    fragment.replyAuthStatus(callback)
                    BleScanner.scanState.setValueSafely(BleScanner.isBluetoothEnabled())
                } else {
                    callback.onResult(fragment.buildCodeResponse(2))
                }
            }
            else -> {
                val result = o as ResultCallback
                logd(2, "after goto detail setting ${result.resultCode}, ${result.data}", null, "acme_h5")
                val has = BlePermissions.hasPermissions()
                if (has) {
                    logd(2, "you has permissions!", null, "acme_h5")
                    fragment.replyAuthStatus(callback)
                } else {
                    callback.onResult(fragment.buildCodeResponse(2))
                }
                BleScanner.scanState.setValueSafely(BleScanner.isBluetoothEnabled())
            }
        }
    }
}
