/*
 * Models a command received over Bluetooth with a generic payload in cmdData. isReceiptCmd picks
 * out receipts by cmdType. isValid accepts the command only when all six header fields, from cmdId
 * to controlBoardVersion, are present.
 */
package com.dorvitec.ui.module.bt_direct.wt_cmd

import androidx.annotation.Keep

@Keep
data class BtReceiveCmd<T>(
    val cmdId: String? = null,
    val cmdSeqNo: Long? = null,
    val cmdType: String? = null,
    val deviceTimeSecond: Long? = null,
    val userId: String? = null,
    val appVersion: String? = null,
    val controlBoardVersion: String? = null,
    val protocol: String = "BT",
    var deviceId: String? = null,

    val cmdData: T? = null,
){
    /**
     * This is an exact, case-sensitive match, so a null cmdType is never a receipt.
     */
    fun isReceiptCmd(): Boolean{
        return cmdType == "device:cmd:receipt"
    }
    /**
     * 校验必填字段是否为空
     * */
    fun isValid(): Boolean {
        // 校验 cmdId
        if (this.cmdId.isNullOrBlank()) {
            // isNullOrBlank rejects null, empty and whitespace-only values alike, and the checks
            // return on the first field that fails. userId, deviceId and cmdData are never
            // checked.
            return false
        }

        // 校验 cmdSeqNo
        if (this.cmdSeqNo == null) {
            return false
        }

        // 校验 cmdType
        if (this.cmdType.isNullOrBlank()) {
            return false
        }

        // 校验 deviceTimeSecond
        if (this.deviceTimeSecond == null) {
            return false
        }

        // 校验 appVersion
        if (this.appVersion.isNullOrBlank()) {
            return false
        }

        // 校验 controlBoardVersion
        if (this.controlBoardVersion.isNullOrBlank()) {
            return false
        }

        // 如果所有字段都通过校验，返回 true
        return true
    }
}
