package com.dorvitec.ui.module.pair_device

import android.bluetooth.BluetoothAdapter
import android.view.View
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesWtBinding
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.dorvitec.databinding.FragmentBtPairingV2Binding
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.devices.DevicePages
import com.dorvitec.ui.module.devices.DevicePages.page
import com.dorvitec.ui.module.devices.DevicePages.row
import com.dorvitec.ui.module.devices.DevicePages.tap
import com.dorvitec.ui.module.devices.PageWebView
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment
import device.StandInDevice
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Pairs a probe base through the second Bluetooth pages, as the devices tab's add-device action opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class BtPairingV2Test {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * Runs before each test method.
     */
    @Before
    fun start() = DevicePages.startWithBluetooth()

    @Test
    fun aProbeBaseIsTrustedOnItsButtonBoundRenamedAndJoinedToTheKitchenNetwork() {
        DevicePages.signInWithTwoDevices(server)
        // The base exists before the devices tab opens, so it is there to be scanned.
        // askingConfirmation goes with the trust sheet and the "10-confirm on the device" error
        // checked below. The last argument is the serial that the server later stores owner and
        // name under.
        val base = StandInDevice(server, "AA:BB:CC:DD:EE:21", "WT01", 8, 3, "WT10AA00A1F2CB7821")
            .network("Kitchen", "toast-and-jam", -48).askingConfirmation()
        val list = DevicePages.startOnDevicesTab()
        DevicePages.action(list, "addDevice", JSONObject().put("key", "bluetooth").put("model", "WT01"))

        // The find page lists the advertising base; tapping it connects.
        val find = page<BtFindDevicesV2Fragment>(DevicePages.started())
        val found = (find.bindingImpl.binding as FragmentBtFindDevicesWtBinding).devicesRcv
        // Needs both the list adapter and at least one registered LE scan callback before the base
        // starts advertising in the next wait.
        AppHost.waitFor("the scan") { found.adapter != null && shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        lateinit var row: View
        // advertise runs on every poll, so the base keeps sending until its row shows. The row is
        // picked by "7821", the serial's last four characters, in any of its visible texts.
        AppHost.waitFor("the base listed") {
            base.advertise(-50)
            (0 until found.childCount).map { found.getChildAt(it) }.firstOrNull { "7821" in AppHost.visibleTexts(it).joinToString() }?.also { row = it } != null
        }
        tap(row)

        // The base asks for a press on its own screen (code 10): the app shows the trust sheet.
        val connecting = page<BtConnectingV2Fragment>(DevicePages.started())
        // The trust sheet counts as shown once pairingSession is visible, and lastError must then
        // hold the confirmation reply.
        AppHost.waitFor("the trust sheet") { connecting.pairingSession?.isVisible == true }
        assertEquals("10-confirm on the device", connecting.lastError)
        base.pressButton()

        // Trusted, the base is bound on the cloud and the page shows the success.
        val result = connecting.bindingImpl.binding as FragmentBtPairingV2Binding
        // Both conditions must hold at once: the page has timed out and the success panel is
        // shown.
        AppHost.waitFor("the pairing's success") { connecting.isTimedOut && result.bottomSuccessDone.isShown }
        val userId = app.device2.UserSessionManager.getLoginInfo()!!.userId
        assertEquals(userId, base.trustedUser())
        // The rename sheet is searched two fragment managers deep, among the children of the
        // page's child fragments. It must have a view, so a sheet that is not yet shown is not
        // taken.
        tap(result.deviceNameTv, 1000L)
        lateinit var sheet: EditTextFragment
        AppHost.waitFor("the rename sheet") {
            connecting.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<EditTextFragment>().firstOrNull { it.view != null }?.also { sheet = it } != null
        }
        sheet.binding.editText.setText("Base by the grill")
        tap(sheet.binding.tvValue)
        AppHost.waitFor("the base bound with its new name") {
            // ownerAndName returns an array, and == on arrays compares identity, so it is turned
            // into a list for the poll. The assert after it checks the same values with
            // assertArrayEquals.
            server.devices.ownerAndName("WT10AA00A1F2CB7821")?.toList() == listOf(userId, "Base by the grill")
        }
        assertArrayEquals(arrayOf(userId, "Base by the grill"), server.devices.ownerAndName("WT10AA00A1F2CB7821"))

        // The base reports that it has no network of its own, so Done opens the Wi-Fi step: the networks the base sees.
        AppHost.waitFor("the base's status report") { connecting.enabled }
        tap(result.bottomSuccessDone)
        val search = page<SearchWifiV2Fragment>(DevicePages.started())
        tap(row(search.binding.recyclerView, "Kitchen"))

        // A password under 8 characters shows the page's own message; the right one joins the base.
        val input = page<BtInputWifiV2Fragment>(DevicePages.started())
        val inputs = input.bindingImpl.binding as FragmentBtInputWifiBinding
        // "toast" has 5 characters, under the 8-character minimum, so the page shows its message
        // and joinedNetwork stays null. "toast-and-jam" has 13 and matches the password the base
        // was given in network().
        inputs.passwordBinding.edit.setText("toast")
        tap(inputs.button)
        AppHost.waitFor("the wrong-length message") { inputs.text.isShown }
        assertEquals(input.getString(R.string.wifi_name_len_requirement2), inputs.text.text.toString())
        assertEquals(null, base.joinedNetwork())
        inputs.passwordBinding.edit.setText("toast-and-jam")
        tap(inputs.button)
        AppHost.waitFor("the base on the kitchen network") { base.joinedNetwork() == "Kitchen" }
    }
}
