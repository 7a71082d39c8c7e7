package ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import app.config.AppGlobals

/** The device's Bluetooth adapter, or null where it has none. */
object BluetoothAdapterProvider : () -> BluetoothAdapter? {
    override fun invoke(): BluetoothAdapter? =
        (AppGlobals.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
}
