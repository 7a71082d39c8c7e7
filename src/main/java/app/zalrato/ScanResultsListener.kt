/*
 * Keeps only the scan results that match the manager's deviceFilter and queues them in
 * pendingEvents under the manager's lock. It then asks for a non-forced readiness pass. Timeout
 * and stop events are ignored.
 */
package app.zalrato

import app.ble.BleDeviceInfo
import ble.ScanObserver

internal class ScanResultsListener : ScanObserver() {
    override fun onScanTimeout() {
    }

    override fun onDevicesUpdated(scanResults: List<BleDeviceInfo>) {
        val filtered: MutableList<BleDeviceInfo> = ArrayList()
        for (dev in scanResults) {
            if (SelsariaDeviceManager.deviceFilter.value.matches(dev)) {
                filtered.add(dev)
            }
        }
        synchronized(SelsariaDeviceManager) {
            SelsariaDeviceManager.pendingEvents.addAll(filtered)
        }
        SelsariaDeviceManager.makeSureAllDevicesEnable(false)
    }

    override fun onScanStopped() {
    }
}
