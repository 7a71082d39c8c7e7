/*
 * Forwards each device snapshot to every registered ScanObserver inside a coroutine launched in
 * AppGlobals.mainScope, so observers are not called on the scan callback's stack.
 */
package ble

import app.coroutine.CoroutineLauncher
import app.ble.BleDeviceInfo
import app.config.AppGlobals

object DeviceListCallback : (List<BleDeviceInfo>) -> Unit {
    override fun invoke(devices: List<BleDeviceInfo>) {
        CoroutineLauncher.launch(AppGlobals.mainScope) {
            BleScanner.scanCallbacks.forEach {
                it.onDevicesUpdated(devices)
            }
        }
    }
}
