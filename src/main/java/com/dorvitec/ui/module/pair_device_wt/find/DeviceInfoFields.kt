package com.dorvitec.ui.module.pair_device_wt.find

import app.device.DeviceInfo

// The find-devices rows (app.device.DeviceInfo) under the names this page fills them by: the row
// holder shows groupName as the device's hint, with a "change" link when enabled (the device's
// region is not supported); remark keeps the serial's country code and token the model's device
// type.
var DeviceInfo.tip: String?
    get() = groupName
    set(value) { groupName = value }

var DeviceInfo.unsupported: Boolean
    get() = enabled
    set(value) { enabled = value }

var DeviceInfo.countryCode: String?
    get() = remark
    set(value) { remark = value }

var DeviceInfo.deviceType: String?
    get() = token
    set(value) { token = value }
