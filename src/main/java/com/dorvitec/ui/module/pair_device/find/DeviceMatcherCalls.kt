package com.dorvitec.ui.module.pair_device.find

import app.ble.BleDeviceInfo
import devicefilter.DeviceMatcher

// The find page asks its matcher under these names: whether a scanned device is listed, and
// whether the advertised name's region is supported (BtDeviceBean.isRegionMatch).
fun DeviceMatcher.accept(device: BleDeviceInfo): Boolean = matches(device)

fun DeviceMatcher.statusOf(name: String?): Boolean = isSupportedRegion(name)
