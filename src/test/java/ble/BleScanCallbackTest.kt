/*
 * Builds a raw BLE advertisement with a complete-local-name entry followed by a manufacturer-data
 * entry, and feeds it to BleScanner.scanCallback. The main looper is idled so that registered
 * observers are told, and the test checks the BleDeviceInfo fields parsed from the advertisement.
 * A second advertisement from the same address must update the listed device rather than add a new
 * one. The observer and the callback's device list outlive this test, so the finally block removes
 * the observer and clears the list under the callback's lock.
 */
package ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import app.ble.BleDeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BleScanCallbackTest {

    /** An advertisement as the radio hands it on: the name, then one manufacturer-data entry. */
    private fun scanResult(address: String, rssi: Int, id: Int, payload: ByteArray): ScanResult {
        // Each AD entry is a length byte, which counts the type byte and the data, followed by the
        // type: 0x09 for the complete local name and 0xFF for manufacturer-specific data.
        val name = "AF04-7A3C".toByteArray()
        // The manufacturer id is written low byte first, so its two bytes lead the manufacturer
        // data. payload[i] is therefore layer byte i + 2; for example, payload[19] is byte 21.
        val raw = byteArrayOf((name.size + 1).toByte(), 0x09) + name +
            byteArrayOf((payload.size + 3).toByte(), 0xFF.toByte(), id.toByte(), (id shr 8).toByte()) + payload
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        // The device is given the same name that the advertisement carries, so device.name can be
        // checked against it.
        shadowOf(device).setName("AF04-7A3C")
        return ScanResult(device, ScanRecord.parseFromBytes(raw), rssi, 0L)
    }

    @Test
    fun advertisementBecomesTheListedDeviceAndRepeatsReplaceIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val listed = ArrayList<List<BleDeviceInfo>>()
        val observer = object : ScanObserver() {
            // Each update is copied with toList, so later changes to the passed list leave the
            // recorded snapshot unchanged.
            override fun onDevicesUpdated(devices: List<BleDeviceInfo>) { listed.add(devices.toList()) }
            override fun onScanTimeout() {}
            override fun onScanStopped() {}
        }
        BleScanner.scanCallbacks.add(observer)
        try {
            // Layer bytes: 0 = 0x85 (bit 7 set: model, position 5), 1..7 "AF04PRO", 21 version 3,
            // 22 flags 0x5A, 23 0x21 (adc 1, duct 2), 24 0x5A (temp 10, hum 5).
            val payload = ByteArray(23)
            "F04PRO".toByteArray().copyInto(payload)
            payload[19] = 3; payload[20] = 0x5A; payload[21] = 0x21; payload[22] = 0x5A
            val id = 0x4185
            BleScanner.scanCallback.onScanResult(1, scanResult("AA:BB:CC:DD:EE:01", -60, id, payload))
            // Idling runs whatever the callback posted to the main looper before listed is read.
            shadowOf(Looper.getMainLooper()).idle()

            // single() also fails unless exactly one device is listed.
            val device = listed.last().single()
            assertEquals("AA:BB:CC:DD:EE:01", device.mac)
            assertEquals("AF04PRO", device.adMac)
            assertEquals(null, device.sn)
            assertEquals(5, device.deviceType)
            assertEquals(3, device.versionCode)
            assertEquals(-60, device.rssi)
            assertEquals("AF04-7A3C", device.name)
            val flags = device.probeBaseStat!!
            assertEquals(listOf(1, false, true, false, true, true), listOf(flags.mode, flags.night, flags.airQuality, flags.uv, flags.error, flags.compensatedUv))
            val flags2 = device.probeStates!!
            assertEquals(listOf(10, 5, 1, 2), listOf(flags2.temp, flags2.hum, flags2.adc, flags2.duct))

            // The same address advertising again replaces its entry rather than adding one.
            BleScanner.scanCallback.onScanResult(1, scanResult("AA:BB:CC:DD:EE:01", -48, id, payload))
            shadowOf(Looper.getMainLooper()).idle()
            // Only rssi differs between the two advertisements, so a single entry at -48 shows
            // that the first entry was replaced.
            assertEquals(listOf(-48), listed.last().map { it.rssi })
        } finally {
            BleScanner.scanCallbacks.remove(observer)
            // The list is cleared while holding scanCallback.lock, so a later scan starts with no
            // devices listed.
            synchronized(BleScanner.scanCallback.lock) { BleScanner.scanCallback.devices.clear() }
        }
    }
}
