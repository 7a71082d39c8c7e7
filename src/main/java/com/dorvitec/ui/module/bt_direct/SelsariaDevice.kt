/*
 * Holds BtCmdWrap, one Bluetooth command: id, optional JSON, raw bytes, and whether and how long
 * to await a reply.
 */
package com.dorvitec.ui.module.bt_direct

import androidx.annotation.Keep

class SelsariaDevice {
    @Keep
    data class BtCmdWrap(
        val cmdId :String,
        val jsonStr: String?,
        val data: ByteArray,
        val needReceive :Boolean = false,
        val timeout :Long = 0L
    )
}
