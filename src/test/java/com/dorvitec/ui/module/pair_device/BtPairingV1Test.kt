package com.dorvitec.ui.module.pair_device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.databinding.FragmentBtConnectingBinding
import com.dorvitec.dorvitec.databinding.FragmentBtFindDevicesBinding
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.devices.DevicePages
import com.dorvitec.ui.module.devices.DevicePages.page
import com.dorvitec.ui.module.devices.DevicePages.row
import com.dorvitec.ui.module.devices.DevicePages.tap
import com.dorvitec.ui.module.devices.PageWebView
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import device.StandInDevice
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Pairs an air fryer through the first Bluetooth pages, as the devices tab's add-device action opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class BtPairingV1Test {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() = DevicePages.startWithBluetooth()

    @Test
    fun anAirFryerIsFoundJoinedToTheKitchenNetworkBoundAndRenamed() {
        DevicePages.signInWithTwoDevices(server)
        val fryer = StandInDevice(server, "AA:BB:CC:DD:EE:04", "AF04", 0, 1, "AF40AA00A1F2CB123C")
            .network("Kitchen", "toast-and-jam", -48).network("Garage", "oil-change", -80)
        val list = DevicePages.startOnDevicesTab()
        DevicePages.action(list, "addDevice", JSONObject().put("key", "bluetooth").put("model", "AF04"))

        // The find page lists the advertising fryer; its pair button connects.
        val find = page<BtFindDevicesFragment>(DevicePages.started())
        val found = (find.bindingImpl.binding as FragmentBtFindDevicesBinding).devicesRcv
        AppHost.waitFor("the scan") { !app.bluetooth.DeviceModelResolver.deviceList.isNullOrEmpty() && found.adapter != null }
        fryer.advertise(-50)
        tap(row(found, "123C"))

        // Connected and secured, the Wi-Fi page shows the networks the fryer sees.
        val search = page<SearchWifiFragment>(DevicePages.started())
        tap(row((search.bindingImpl.binding as FragmentBtSearchWifiBinding).recyclerView, "Kitchen"))

        // A password under 8 characters keeps the next button off; the right one goes on.
        val input = page<BtInputWifiFragment>(DevicePages.started())
        val inputs = input.bindingImpl.binding as FragmentBtInputWifiBinding
        inputs.passwordBinding.edit.setText("toast")
        assertFalse(inputs.button.isEnabled)
        inputs.passwordBinding.edit.setText("toast-and-jam")
        tap(inputs.button)

        // The fryer joins, reaches the cloud with the bind code, and the page shows the success.
        val connecting = page<BtConnectingFragment>(DevicePages.started())
        val result = connecting.bindingImpl.binding as FragmentBtConnectingBinding
        AppHost.waitFor("the pairing's success") { connecting.successState && result.bottomSuccessDone.isShown }
        tap(result.deviceNameTv)
        lateinit var sheet: EditTextFragment
        AppHost.waitFor("the rename sheet") {
            connecting.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<EditTextFragment>().firstOrNull { it.view != null }?.also { sheet = it } != null
        }
        sheet.binding.editText.setText("Fryer by the window")
        tap(sheet.binding.tvValue)

        val userId = app.device2.UserSessionManager.getLoginInfo()!!.userId
        AppHost.waitFor("the fryer bound with its new name") {
            server.devices.ownerAndName("AF40AA00A1F2CB123C")?.toList() == listOf(userId, "Fryer by the window")
        }
        assertArrayEquals(arrayOf(userId, "Fryer by the window"), server.devices.ownerAndName("AF40AA00A1F2CB123C"))
    }
}

/** The find page lists a fryer whose name starts with its whole model (each class runs in its own JVM: the app keeps static state). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class BtFindFullModelNameTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() = DevicePages.startWithBluetooth()

    @Test
    fun aFryerNamedWithItsFullModelIsListed() {
        DevicePages.signInWithTwoDevices(server)
        val fryer = StandInDevice(server, "AA:BB:CC:DD:EE:05", "AF04", 0, 1, "AF40AA00A1F2CB7A3C")
        // The fryer's radio name starts with its whole model, "AF04" (the stand-in names itself
        // "AF4-7A3C" after its serial): its advertisement with that name in the first field.
        val name = "AF04-7A3C"
        shadowOf(fryer.bluetoothDevice()).setName(name)
        val ad = fryer.advertisement(-50)
        val raw = ad.scanRecord!!.bytes
        val renamed = byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray() + raw.copyOfRange(raw[0] + 1, raw.size)
        val advertisement = ScanResult(ad.device, ScanRecord.parseFromBytes(renamed), -50, 0L)
        val list = DevicePages.startOnDevicesTab()
        DevicePages.action(list, "addDevice", JSONObject().put("key", "bluetooth").put("model", "AF04"))

        val find = page<BtFindDevicesFragment>(DevicePages.started())
        val found = (find.bindingImpl.binding as FragmentBtFindDevicesBinding).devicesRcv
        AppHost.waitFor("the scan") { !app.bluetooth.DeviceModelResolver.deviceList.isNullOrEmpty() && found.adapter != null }
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, advertisement) }
        row(found, "Air fryer AF04 - 7A3C")
    }
}
