package com.dorvitec.ui.module.bt_direct

import android.Manifest
import android.bluetooth.BluetoothAdapter
import app.bluetooth.cmd.BtCmdFactory
import app.camera.image.FileUtils
import app.zalrato.SelsariaDevice
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.AppHost
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.ui.module.devices.DevicePages
import device.StandInDevice
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The rules a device's commands travel by, through the app's own session with a stand-in probe
 * base: each command goes as one framed message (zstd body, CRC-16 of the lengths and body, CRC-16
 * of the message), is acknowledged when written, and is answered by the device's receipt, matched
 * by its id; a frame that fails its checks is dropped,
 * and a write the device never acknowledges fails its command.
 */
@RunWith(RobolectricTestRunner::class)
class BtCommandFramingTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
        // The app keeps one session per address for the process, so each test's base has its own.
        var bases = 0
    }

    private lateinit var base: StandInDevice
    private lateinit var session: SelsariaDevice

    /** (isAck, isSuc, json) of each answer to a command. */
    private val answers = ArrayList<Triple<Boolean, Boolean, String?>>()

    @Before
    fun connect() {
        LitePal.use(LitePalDB("app_test", 4))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        DevicePages.signInWithTwoDevices(server)
        val n = ++bases
        base = StandInDevice(server, "AA:BB:CC:DD:EE:1$n", "WT01", 8, 3, "WT10AA00A1F2CB78${n}E")
        // The session the second pairing pages open with a device they found
        session = SelsariaDevice(base.bluetoothDevice(), 8,
            MqttDeviceInfoBean().apply { deviceType = "WT01"; deviceId = "" }, "pair")
        AppHost.waitFor("the secured link") { session.isEnableSend(isPairAdded = true) }
    }

    private fun post(cmdType: String, data: JSONObject, timeout: Long, frame: (ByteArray) -> ByteArray = { it }): String {
        val cmdId = BtCmdFactory.randomCmdId()
        val json = BtCmdFactory.buildCmd("", "WT01", cmdId, cmdType, data.toString()).json!!
        session.postCommand(BtCmdWrap(cmdId, json, frame(FileUtils.toBytes(json)!!), true, timeout), true) { isAck, isSuc, answer ->
            synchronized(answers) { answers.add(Triple(isAck, isSuc, answer)) }
            false
        }
        return cmdId
    }

    @Test
    fun aFramedCommandIsAcknowledgedThenAnsweredByItsReceipt() {
        post("BT:apply:trust", JSONObject().put("userId", "7").put("temperatureUnit", "F").put("mode", "pair"), 8000)
        AppHost.waitFor("the receipt") { synchronized(answers) { answers.any { !it.first } } }
        // The write's acknowledgement, when the app hears it before the receipt, reports a success.
        val (ack, receipt) = synchronized(answers) { answers.partition { it.first } }
        assertEquals(emptyList<Boolean>(), ack.map { it.second }.filter { !it })
        val cmdData = JSONObject(receipt.single().third!!).getJSONObject("cmdData")
        assertEquals(listOf("BT:apply:trust", "success"), listOf(cmdData.getString("cmdName"), cmdData.getString("result")))
        assertEquals(base.received().toString(), listOf("7", "F"), listOf(base.trustedUser(), base.setting("temperatureUnit")))
    }

    @Test
    fun aFrameWithABrokenCrcIsDropped() {
        // the message's CRC, the frame's last byte, no longer holds; the device answers only the second
        post("BT:apply:trust", JSONObject().put("userId", "6"), 8000) { it.copyOf().also { f -> f[f.size - 1] = (f[f.size - 1] + 1).toByte() } }
        post("BT:apply:trust", JSONObject().put("userId", "7"), 8000)
        AppHost.waitFor("the receipt") { synchronized(answers) { answers.any { !it.first } } }
        assertEquals(listOf("BT:apply:trust"), base.received())
        assertEquals("7", base.trustedUser())
    }

    @Test
    fun aWriteTheDeviceNeverAcknowledgesFailsItsCommand() {
        base.answering(false)
        post("BT:apply:trust", JSONObject().put("userId", "7"), 8000)
        AppHost.waitFor("the failed send") { synchronized(answers) { answers.isNotEmpty() } }
        assertEquals(base.received().toString(), listOf(true to false), synchronized(answers) { answers.map { it.first to it.second } })
        assertEquals(emptyList<String>(), base.received())
    }
}
