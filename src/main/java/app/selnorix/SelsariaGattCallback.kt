package app.selnorix

import app.text.StringFormatter
import app.log.DebugLogger
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import A1.b_2
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log

/**
 * Maps raw GATT callbacks onto calls to the shared listeners.
 */
class SelsariaGattCallback : BluetoothGattCallback() {
    // ✅ Mit Gerät verbunden / getrennt
override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        val mac = gatt.device.address
        // Debug output of the state change
        val message: String
        // With both debug flags off, an empty message is still passed to LogDispatcher.
        if (!DebugFlags.enabled && !DebugFlags.verbose) {
            message = ""
        } else {
            message = "onConnectionStateChange address=$mac, status=$status, newState=$newState"
            DebugLogger.log(StringFormatter.concat(message, " (", Thread.currentThread(), ")"))
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isEnabled()) {
            val fileMessage = "onConnectionStateChange address=$mac, status=$status, newState=$newState"
            FileLog.write(StringFormatter.compose(fileMessage, " (", Thread.currentThread(), ")"))
        }

    // GATT_ERROR, any other failure status, and a successful change to a non-connected state all
    // take the same path: disconnect, close, and report code 1001.
    if (status == BluetoothGatt.GATT_ERROR) {
        gatt.disconnect()
        gatt.close()
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onConnectionChanged(false)
            listener.onDisconnected(1001)

        }


    } else if (status == BluetoothGatt.GATT_SUCCESS) {
        // Only a successful change to the connected state is reported as true. Service discovery
        // is not started here.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            for (listener in BluetoothConnectionHolder.listeners) {
                listener.onConnectionChanged(true)


            }
        } else {
            gatt.disconnect()
            gatt.close()
            for (listener in BluetoothConnectionHolder.listeners) {
                listener.onConnectionChanged(false)
                listener.onDisconnected(1001)

            }
        }
    } else {
        gatt.disconnect()
        gatt.close()
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onConnectionChanged(false)
            listener.onDisconnected(1001)

        }
    }
}


    // ✅ MTU geändert
    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        Log.d(TAG, "onMtuChanged status=$status, mtu=$mtu")

        val client: x2.c_2? = BluetoothConnectionHolder.client
        // A failed MTU change keeps the connection usable at the smaller packet size.
        if (status != BluetoothGatt.GATT_SUCCESS) {

            if (client != null) {
                // Fall back to a 20-byte post package length limit
                val impl = client.a as z1.g_2
                impl.p = Math.max(20, 20)
            }
        }


        // Listeners get onServicesReady whatever the MTU outcome.
        for (listener in BluetoothConnectionHolder.listeners) {


            listener.onServicesReady()
        }

    }

    // ✅ Dienste entdeckt
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {

        Log.d(TAG, "onServicesDiscovered status=$status")
        // A discovery failure disconnects without close and reports 1002, which keeps it apart
        // from connection failures. Success produces no call here.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect()
            for (listener in BluetoothConnectionHolder.listeners) {
                listener.onDisconnected(1002)

            }
        }

    }

    // ✅ RSSI gelesen
    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)

        if (status == 0) {
            val message: String
            if (!DebugFlags.enabled && !DebugFlags.verbose) {
                message = ""
            } else {
                message = StringFormatter.withInt(rssi, "onReadRemoteRssi rssi=")
                DebugLogger.log(StringFormatter.concat(message, " (", Thread.currentThread(), ")"))
            }
            LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
            if (LogConfig.isEnabled()) {
                val fileMessage = StringFormatter.withInt(rssi, "onReadRemoteRssi rssi=")
                FileLog.write(StringFormatter.compose(fileMessage, " (", Thread.currentThread(), ")"))
            }
            val client: x2.c_2? = BluetoothConnectionHolder.client

        }

    }

    // ✅ Charakteristik geschrieben
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Any failed write drops the link, and listeners are not notified.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect()
            Log.d(TAG, "WriteChar error status=$status")

        }
    }

    // ✅ Deskriptor geschrieben / Benachrichtigungen eingerichtet
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {

        Log.d(TAG, "onDescriptorWrite status=$status")
        // The notification-enable result is logged only for descriptor b_2.d on characteristic
        // b_2.c.
        if (descriptor.uuid == b_2.d
            && descriptor.characteristic.uuid == b_2.c
        ) {
            Log.d(TAG, "Set notification enable " + (status == 0))
        }

    }

    private companion object {
        const val TAG = "acmeiot_app_SelsariaManager"
    }
}
