/*
 * Handles Android GATT callbacks for the Selsaria link and reports connection outcomes to every
 * listener in BluetoothConnectionHolder.listeners. A connection is reported up only on
 * GATT_SUCCESS with STATE_CONNECTED; any other outcome disconnects and closes the gatt and reports
 * error 1001. onMtuChanged is where listeners are usually marked prepared, after any packet-length
 * fallback has been set on the current client. Failed service discovery disconnects and reports
 * 1002, and a failed characteristic write only disconnects. Debug text goes to DebugLogger,
 * LogDispatcher and FileLog, each controlled by its own flags.
 */
package app.selnorix

import app.text.StringUtils
import app.log.DebugLogger
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import ble.gatt.SelsariaProtocol
import session.BtSessionHolder
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log

class SelsariaGattCallback : BluetoothGattCallback() {
    // ✅ Mit Gerät verbunden / getrennt
override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        val mac = gatt.device.address
        // Debug output of the state change
        val message: String
        // message stays empty unless a debug flag is set, but the dispatcher on the next step is
        // called either way.
        if (!DebugFlags.enabled && !DebugFlags.verbose) {
            message = ""
        } else {
            message = "onConnectionStateChange address=$mac, status=$status, newState=$newState"
            DebugLogger.log(StringUtils.concat(message, " (", Thread.currentThread(), ")"))
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        // The file log builds its own text because message may be empty when the debug flags are
        // off.
        if (LogConfig.isEnabled()) {
            val fileMessage = "onConnectionStateChange address=$mac, status=$status, newState=$newState"
            FileLog.write(StringUtils.concat(fileMessage, " (", Thread.currentThread(), ")"))
        }

    // Status 133, success with any state other than connected, and any other status all run the
    // same steps: disconnect, close, then onGattConnect(false) followed by error 1001.
    if (status == 133 /* GATT_ERROR */) {
        gatt.disconnect()
        gatt.close()
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onGattConnect(false)
            listener.onGattError(1001)

        }


    } else if (status == BluetoothGatt.GATT_SUCCESS) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            for (listener in BluetoothConnectionHolder.listeners) {
                listener.onGattConnect(true)


            }
        } else {
            gatt.disconnect()
            gatt.close()
            for (listener in BluetoothConnectionHolder.listeners) {
                listener.onGattConnect(false)
                listener.onGattError(1001)

            }
        }
    } else {
        gatt.disconnect()
        gatt.close()
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onGattConnect(false)
            listener.onGattError(1001)

        }
    }
}


    // ✅ MTU geändert
    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        Log.d(TAG, "onMtuChanged status=$status, mtu=$mtu")

        val client: BtSessionHolder? = BluetoothConnectionHolder.client
        // Listeners are told onSelsariaPrepared whatever the status. On failure, the current
        // client's packet limit is set to 20 first, if a client exists.
        if (status != BluetoothGatt.GATT_SUCCESS) {

            if (client != null) {
                // Fall back to a 20-byte post package length limit
                client.impl.packetLengthLimit = Math.max(20, 20)
            }
        }


        for (listener in BluetoothConnectionHolder.listeners) {


            listener.onSelsariaPrepared()
        }

    }

    // ✅ Dienste entdeckt
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {

        Log.d(TAG, "onServicesDiscovered status=$status")
        // A successful discovery does nothing in this method. A failure disconnects without
        // close() and reports 1002 but not onGattConnect(false).
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect()
            for (listener in BluetoothConnectionHolder.listeners) {
                listener.onGattError(1002)

            }
        }

    }

    // ✅ RSSI gelesen
    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)

        // Only status 0 is handled: the RSSI goes to the same three log sinks as connection
        // changes. Any other status is ignored.
        if (status == 0) {
            val message: String
            if (!DebugFlags.enabled && !DebugFlags.verbose) {
                message = ""
            } else {
                message = StringUtils.concat("onReadRemoteRssi rssi=", rssi)
                DebugLogger.log(StringUtils.concat(message, " (", Thread.currentThread(), ")"))
            }
            LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
            if (LogConfig.isEnabled()) {
                val fileMessage = StringUtils.concat("onReadRemoteRssi rssi=", rssi)
                FileLog.write(StringUtils.concat(fileMessage, " (", Thread.currentThread(), ")"))
            }
            val client: BtSessionHolder? = BluetoothConnectionHolder.client

        }

    }

    // ✅ Charakteristik geschrieben
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // A failed write drops the link and logs the status, but no listener is notified from
        // here.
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
        // The notification-enable result is logged only for the notify descriptor on the notify
        // characteristic.
        if (descriptor.uuid == SelsariaProtocol.NOTIFY_DESCRIPTOR_UUID
            && descriptor.characteristic.uuid == BluetoothConnectionHolder.client?.impl?.notifyCharacteristic?.uuid
        ) {
            Log.d(TAG, "Set notification enable " + (status == 0))
        }

    }

    /**
     * This tag value matches SelsariaCallback's, so both classes share one log tag.
     */
    private companion object {
        const val TAG = "acmeiot_app_SelsariaManager"
    }
}
