/*
 * Checks that the list page's addDevice action starts the right pairing screen. A Bluetooth add
 * for AF04 opens BtFindDevicesFragment, one for WT01 opens BtFindDevicesV2Fragment, and the
 * inputCode key opens CodePairFragment. Each action starts a new screen, built by
 * DevicePages.started, and pageOf reports the class of its first fragment that has a view.
 */
package com.dorvitec.ui.module.devices

import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import org.json.JSONObject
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
class AddDeviceTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() = LitePal.use(LitePalDB("app_test", 4))

    /**
     * Waits until some fragment of the container has its view made, then gives that fragment's
     * class; fragments with no view yet are skipped, so they are never reported.
     */
    private fun pageOf(activity: android.app.Activity) = (activity as FragmentContainerActivity).let { host ->
        AppHost.waitFor("the pairing page") { host.supportFragmentManager.fragments.any { it.view != null } }
        host.supportFragmentManager.fragments.first { it.view != null }.javaClass
    }

    @Test
    fun addDeviceOpensAModelsBluetoothPairingPageAndPairingByCode() {
        DevicePages.signInWithTwoDevices(server)
        val list = DevicePages.startOnDevicesTab()
        // an air fryer is found by the first Bluetooth pages, a probe by the second
        DevicePages.action(list, "addDevice", JSONObject().put("key", "bluetooth").put("model", "AF04"))
        assertEquals(BtFindDevicesFragment::class.java, pageOf(DevicePages.started()))
        DevicePages.action(list, "addDevice", JSONObject().put("key", "bluetooth").put("model", "WT01"))
        assertEquals(BtFindDevicesV2Fragment::class.java, pageOf(DevicePages.started()))
        // The inputCode key takes no model.
        DevicePages.action(list, "addDevice", JSONObject().put("key", "inputCode"))
        assertEquals(CodePairFragment::class.java, pageOf(DevicePages.started()))
    }
}
