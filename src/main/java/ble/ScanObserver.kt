/*
 * Base for scan listeners: an observer sits in BleScanner.scanCallbacks only between its owner's
 * resume and pause. The final overrides stop subclasses from changing that window.
 */
package ble

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ble.BleDeviceInfo

abstract class ScanObserver : DefaultLifecycleObserver {

    abstract fun onDevicesUpdated(devices: List<BleDeviceInfo>)

    abstract fun onScanTimeout()

    abstract fun onScanStopped()


    final override fun onResume(owner: LifecycleOwner) {
        BleScanner.scanCallbacks.add(this)
    }

    final override fun onPause(owner: LifecycleOwner) {
        BleScanner.scanCallbacks.remove(this)
    }

}
