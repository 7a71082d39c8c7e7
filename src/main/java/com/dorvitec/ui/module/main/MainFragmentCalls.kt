package com.dorvitec.ui.module.main

import ble.BleScanner

/** Whether the scanner is scanning now (a manual scan, or a window of the period scan). */
fun BleScanner.isReady() = scanHandler.manager_isScanning || manualScanning

/** Takes the device page's status views (its loading placeholder) away once the main page is set up. */
fun com.dorvitec.ui.module.devices.DevicesH5RealFragment.hidePlaceholderMask() = clearStatusViews()
