/*
 * Handles the outcome of a Bluetooth permission request made for a web page and answers through
 * the PickerListener. Mode 0 receives a Boolean grant, while any other mode receives an
 * ActivityResult from a settings screen. That result code is only logged, so permissions are
 * checked again. A grant replies with the auth status, and a denial replies with the response
 * built from code 2.
 */
package app.ui.callbacks2

import androidx.activity.result.ActivityResult
import app.time.logDebug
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
                logDebug("after showRequestDailog getPermission $isGranted", logTag = "acme_h5")
                if (isGranted) {
                    DorvitecWebViewExFragment.replyAuthStatus(callback)
                    // In this mode the scan state is refreshed only after a grant.
                    BleScanner.scanState.setValueSafely(BleScanner.isBluetoothEnabled())
                } else {
                    callback.onResult(DorvitecWebViewExFragment.buildCodeResponse(2))
                }
            }
            else -> {
                val result = o as ActivityResult
                logDebug("after goto detail setting ${result.resultCode}, ${result.data}", logTag = "acme_h5")
                val has = BlePermissions.hasPermissions()
                if (has) {
                    logDebug("you has permissions!", logTag = "acme_h5")
                    DorvitecWebViewExFragment.replyAuthStatus(callback)
                } else {
                    callback.onResult(DorvitecWebViewExFragment.buildCodeResponse(2))
                }
                // Unlike mode 0, the scan state is refreshed whether or not permissions were
                // granted.
                BleScanner.scanState.setValueSafely(BleScanner.isBluetoothEnabled())
            }
        }
    }
}
