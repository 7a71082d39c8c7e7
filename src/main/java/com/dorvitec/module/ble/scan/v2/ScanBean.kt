/*
 * Immutable record of one BLE scan hit, keeping the raw ScanResult alongside.
 */
package com.dorvitec.module.ble.scan.v2

import android.bluetooth.le.ScanResult
import androidx.annotation.Keep

@Keep
data class ScanBean(
    val name: String?,
    val mac: String,
    val rssi: Int,
    val originResult: ScanResult
)
