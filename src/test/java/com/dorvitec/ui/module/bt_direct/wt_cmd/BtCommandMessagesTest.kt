/*
 * Tests two Bluetooth command messages without Robolectric. The first is a receipt that Gson
 * parses through BtReceiptToken; its checkSuc passes only for the matching cmdName when result is
 * "success". The second is BtReceiveCmd: its isValid rejects a blank cmdId or a null
 * controlBoardVersion but accepts null data, and its isReceiptCmd matches the type
 * case-sensitively.
 */
package com.dorvitec.ui.module.bt_direct.wt_cmd

import app.bluetooth.cmd.BtReceiptToken
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BtCommandMessagesTest {

    private val gson = Gson()

    @Test
    fun receiptSucceedsOnlyForItsOwnCommandWithResultSuccess() {
        val json = """{"cmdId":"c1","cmdName":"BT:Config:WIFI","result":"success","screenSleepTime":30}"""
        val receipt: BtWTCmdData.BtReceipt = gson.fromJson(json, BtReceiptToken().type)
        assertTrue(receipt.checkSuc("BT:Config:WIFI"))
        assertFalse(receipt.checkSuc("BT:apply:trust"))
        assertEquals(30, receipt.screenSleepTime)
        val failed: BtWTCmdData.BtReceipt = gson.fromJson(json.replace("success", "failure"), BtReceiptToken().type)
        assertFalse(failed.checkSuc("BT:Config:WIFI"))
    }

    @Test
    fun receivedCommandNeedsEveryHeaderFieldButNotItsData() {
        val full = BtReceiveCmd<Any>("c1", 0L, "device:cmd:receipt", 1L, null, "1.0", "2.0")
        assertTrue(full.isValid())
        assertTrue(full.isReceiptCmd())
        // A cmdId that is a single space is already invalid, so the check is for blank, not just
        // empty.
        assertFalse(full.copy(cmdId = " ").isValid())
        assertFalse(full.copy(controlBoardVersion = null).isValid())
        assertFalse(full.copy(cmdType = "Device:cmd:receipt").isReceiptCmd())
    }
}
