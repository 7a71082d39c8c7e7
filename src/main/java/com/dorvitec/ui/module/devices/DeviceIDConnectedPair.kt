/*
 * Pairs a device id with a connection flag that can be updated later.
 */
package com.dorvitec.ui.module.devices

import androidx.annotation.Keep

@Keep
data class DeviceIDConnectedPair(
    val deviceID: String,
    var connected: Boolean,
)
