package com.dorvitec.ui.module.bt_direct.wt_cmd

import androidx.annotation.Keep

/** A command the app sends to a device over Bluetooth, serialized as JSON (see BtReceiveCmd). */
@Keep
data class BtSendCmd(
    val cmdId: String? = null,
    val cmdSeqNo: Long? = null,
    val cmdType: String? = null,
    val appTimeMillis: Long? = null,
    val appTimeSecond: Long? = null,
    val deviceId: String? = null,
    val deviceType: String? = null,
    val cmdData: Any? = null,
    val protocol: String = "BT",
)
