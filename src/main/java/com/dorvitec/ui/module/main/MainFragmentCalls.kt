package com.dorvitec.ui.module.main

import ble.BleScanner

/** Whether the scanner is scanning now (a manual scan, or a window of the period scan). */
fun BleScanner.isReady() = scanHandler.manager_isScanning || manualScanning

/** Takes the device page's status views (its loading placeholder) away once the main page is set up. */
fun com.dorvitec.ui.module.devices.DevicesH5RealFragment.hidePlaceholderMask() = clearStatusViews()

/**
 * Starts the device manager's observers (session, background, device list, temperature unit); once per process.
 * The server's device list also reaches ManagerCallback's list case (a result wrap, as it reads it), which keeps
 * the cached devices in step with it and runs the loop scan while bound devices exist.
 */
fun app.zalrato.SelsariaDeviceManager.initialize() {
    registerObservers()
    app.device2.DeviceListManager.deviceListLiveData.observeForever { list ->
        app.zalrato.ManagerCallback.mqttListUpdate(list as? livedata.RealDataWrap<*> ?: livedata.RealDataWrap(state.cache.LiveDataUtils.SUCCESS, list, null, null))
    }
}

/** Gives the scanner the filter of the app's devices (their service UUID). */
fun app.zalrato.SelsariaDeviceManager.prepare() = BleScanner.setScanFilters(BleScanner.createScanFilter())
