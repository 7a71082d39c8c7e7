/*
 * Tracks one device's address, connection state and failure details, and setBleResult maps a
 * BleResult onto one of the three STATE_ values. The last BleResult is kept privately and left out
 * of equals and hashCode, so two infos compare equal on their public fields alone.
 */
package com.dorvitec.module.ble.connect.bean

import androidx.annotation.Keep
import ble.BleResult

@Keep
data class ConnectDeviceInfo(
    var address: String,
    var state: Int = STATE_DISCONNECT,
    var name: String? = null,
    var errorCode: Int? = null,
    var failedDesc: String? = null,
    var prePassed: Boolean? = null,
    var scannedTag: Boolean? = null
) {
    companion object {
        const val STATE_DISCONNECT = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
    }

    private var bleResult: BleResult? = null

    /**
     * Only Suc gives connected and only Connecting gives connecting; Fail, Error, Timeout, null
     * and any other result give disconnected. Only Error writes errorCode, so the other results
     * leave an earlier code in place.
     */
    fun setBleResult(bleResult: BleResult?) {
        this.bleResult = bleResult
        state = when (bleResult) {
            is BleResult.Suc -> {
                STATE_CONNECTED
            }

            is BleResult.Fail -> {
                STATE_DISCONNECT
            }

            is BleResult.Error -> {
                errorCode = bleResult.errorCode
                STATE_DISCONNECT
            }

            is BleResult.Timeout -> {
                STATE_DISCONNECT
            }

            is BleResult.Connecting -> {
                STATE_CONNECTING
            }

            else -> {
                STATE_DISCONNECT
            }
        }
    }

    fun isConnected() = state == STATE_CONNECTED

    fun isDisConnect() = state == STATE_DISCONNECT

    /**
     * True only for a non-null, non-empty description, so "" counts as none.
     */
    fun isHasFailedDesc() = failedDesc.isNullOrEmpty().not()

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ConnectDeviceInfo) return false
        if (address != other.address) return false
        if (state != other.state) return false
        if (name != other.name) return false
        if (errorCode != other.errorCode) return false
        if (failedDesc != other.failedDesc) return false
        if (prePassed != other.prePassed) return false
        if (scannedTag != other.scannedTag) return false
        return true
    }

    /**
     * Mirrors equals field by field, with 0 for each null optional field.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (failedDesc?.hashCode() ?: 0)
        result = 31 * result + (prePassed?.hashCode() ?: 0)
        result = 31 * result + (scannedTag?.hashCode() ?: 0)
        return result
    }
}
