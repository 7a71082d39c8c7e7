/*
 * Signs in a new user with two bound devices and sends the list page's webHttp request for
 * device/list. The reply, decoded from Base64 by DevicePages.http, must have code "0" and list
 * exactly the air fryer and then the probe, by name and model.
 */
package com.dorvitec.ui.module.devices

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class DeviceListTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() = LitePal.use(LitePalDB("app_test", 4))

    @Test
    fun theDeviceListPageAsksForTheUsersTwoDevices() {
        DevicePages.signInWithTwoDevices(server)
        val web = DevicePages.startOnDevicesTab()
        val reply = DevicePages.http(web, "device/list")
        assertEquals("0", reply.getString("code"))
        val devices = reply.getJSONArray("data")
        // Each row becomes a (deviceName, deviceModel) pair, so comparing the lists checks order
        // as well as content.
        val rows = (0 until devices.length()).map { devices.getJSONObject(it).run { getString("deviceName") to getString("deviceModel") } }
        assertEquals(listOf("Air fryer AF03" to "AF03", "Probe WT01" to "WT01"), rows)
    }
}
