package com.dorvitec.ui.module.main

import app.zalrato.SelsariaDeviceManager
import ble.BleScanner

/** Starts the device manager's observers (session, background, device list, temperature unit); once per process. */
fun SelsariaDeviceManager.initialize() = registerObservers()

/** Whether the scanner has its filters set, so a scan finds only the app's devices. */
fun BleScanner.isReady() = scanFilters.isNotEmpty()

/** Gives the scanner the filter of the app's devices (their service UUID). */
fun SelsariaDeviceManager.prepare() = BleScanner.setScanFilters(BleScanner.createScanFilter())

/** Takes the device page's status views (its loading placeholder) away once the main page is set up. */
fun com.dorvitec.ui.module.devices.DevicesH5RealFragment.hidePlaceholderMask() = clearStatusViews()
