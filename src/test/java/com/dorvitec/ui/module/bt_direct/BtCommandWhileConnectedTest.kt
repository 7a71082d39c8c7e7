package com.dorvitec.ui.module.bt_direct

import androidx.core.os.bundleOf
import app.api.data.ServerApi
import app.notification.AppNavigator
import app.zalrato.SelsariaDeviceManager
import com.dorvitec.AppHost
import com.dorvitec.ui.module.devices.DevicePages
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.devices.PageWebView
import device.StandInDevice
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import standin.StandInServer

/** A command the device page sends while the app holds a Bluetooth link to the device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class BtCommandWhileConnectedTest {
    companion object {
        /**
         * The server starts once, when the test class is initialized, and its base URL is
         * published under the system property dorvitec.api.url before any test runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * Each test gets a fresh database, with the Bluetooth scan and connect permissions granted and
     * the default adapter enabled (see DevicePages.startWithBluetooth).
     */
    @Before
    fun start() = DevicePages.startWithBluetooth()

    @Test
    fun aSettingSentFromTheDevicePageGoesOverBluetoothChangesTheBaseAndIsAnswered() {
        DevicePages.signInWithTwoDevices(server)
        val serial = "WT10AA00A1F2CB7831"
        val base = StandInDevice(server, "AA:BB:CC:DD:EE:31", "WT01", 8, 3, serial)
        // The user bound this base before: the cloud lists it under their account.
        val deviceId = runBlocking { ServerApi.bindDevice(server.devices.online(serial, "WT01", serial)) }.deviceId!!
        DevicePages.startOnDevicesTab()

        // The loop scan the device list starts finds the advertising base; the app connects and is trusted.
        AppHost.waitFor("the base connected and trusted") {
            val device = SelsariaDeviceManager.getDeviceByDeviceId(deviceId)
            // Each poll advertises again at -50 while the manager has no device for deviceId;
            // after that the wait only watches isEnableSend, so a base that has been found but
            // can't send yet keeps the wait going.
            if (device == null) base.advertise(-50)
            device?.isEnableSend() == true
        }

        // These are the same three arguments DevicePageTest.open builds: the page path, the file
        // URL of that path inside the unpacked package, and push mode.
        val args = bundleOf("key_relative_url" to "/device/WT01/index.html?deviceId=$deviceId",
            "key_real_url" to "file:///data/mireRa/v2815_1/device/WT01/index.html?deviceId=$deviceId", "key_mode_activity" to "push")
        AppNavigator.startWebFragment(RuntimeEnvironment.getApplication(), DevicesH5SubFragment::class.java, args)
        val web = DevicePages.devicePage(DevicePages.started()).binding.webView
        // cmdData travels as a JSON string, not as a nested object, which is why the inner object
        // is turned into text with toString().
        val sleep = JSONObject().put("cmdId", "sleep-1").put("cmdType", "WT01:setting:modify").put("deviceId", deviceId)
            .put("deviceType", "WT01").put("cmdData", JSONObject().put("screenSleepTime", 45).toString())
        // The page hears the write succeed (its callback), then the base's receipt (a message).
        val answer = JSONObject(DevicePages.call(web, JSONObject().put("action", "commandSend").put("params", sleep))!!)
        // Pairing code with cmdId lets one assertion check both: the callback must report "0" for
        // this very command.
        assertEquals("0" to "sleep-1", answer.getString("code") to answer.getJSONObject("data").getString("cmdId"))
        // Pushed messages are found by this head, and the message is the first argument after it.
        val head = "&& window.onNativeMessage("
        lateinit var receipt: JSONObject
        AppHost.waitFor("the base's receipt on the page") {
            // The text after the head, wrapped in brackets, parses as a JSON array whose element 0
            // is the message as a string. lastOrNull picks the newest mqtt message whose params
            // mention device:cmd:receipt, and params, itself JSON text, becomes receipt.
            Shadow.extract<PageWebView>(web).scripts.filter { head in it }
                .map { JSONObject(JSONArray("[" + it.substringAfter(head).removeSuffix(")") + "]").getString(0)) }
                .lastOrNull { it.optString("action") == "mqtt" && "device:cmd:receipt" in it.getString("params") }
                ?.let { receipt = JSONObject(it.getString("params")) } != null
        }
        // The receipt's cmdData must echo the command id sleep-1 together with the result success.
        assertEquals("sleep-1 success", receipt.getJSONObject("cmdData").run { getString("cmdId") + " " + getString("result") })
        // The base gives its setting as text, so 45 is compared as "45".
        assertEquals("45", base.setting("screenSleepTime"))
        // Exactly two commands may reach the base, trust before the setting; any extra or
        // reordered command fails here.
        assertEquals(listOf("BT:apply:trust", "WT01:setting:modify"), base.received())
    }
}
