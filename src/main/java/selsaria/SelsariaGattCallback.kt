/*
 * Handles Android GATT link events for one SelsariaWrap: connection changes, failed discovery or
 * writes, and the MTU result. A connection result goes once through connectCallback, which is then
 * cleared, and to the wrap's listener. connecting is reset after every connection change.
 * onMtuChanged makes the link ready, either by starting security negotiation or by signalling
 * prepared directly.
 */
package selsaria

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import selsaria.SelsariaWrap.Companion.TAG
import ble.gatt.SelsariaProtocol
import kotlin.math.max

class SelsariaGattCallback(val wrap: SelsariaWrap) : BluetoothGattCallback() {
    /**
     * This callback is one-shot: it is cleared after it fires, so later state changes do not call
     * it again.
     */
    var connectCallback: ((Boolean) -> Unit)? = null

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        Log.d(TAG, "onConnectionStateChange address=${gatt.device.address}, status=${status}, newState=${newState}" )
        // Status 133 both disconnects and closes the gatt, closes the protocol, and reports
        // failure.
        if (status == 133) {
            gatt.disconnect()
            gatt.close()
            val client = wrap.client
            if (client != null) {
                val protocol = client.impl as SelsariaProtocol
                protocol.close()
            }
            connectCallback?.invoke(false)
            connectCallback = null
            this.wrap.listener?.onConnectionStateChanged(status, false)
            this.wrap.connecting = false
            return
        }
        // Status 0 (GATT_SUCCESS) with newState 2 (STATE_CONNECTED) is the only success; any other
        // pair closes the gatt and the protocol.
        if (status == 0 && newState == 2) {
            connectCallback?.invoke(true)
            connectCallback = null
            this.wrap.listener?.onConnectionStateChanged(status, true)
        } else {
            gatt.close()
            val client = wrap.client
            if (client != null) {
                val protocol = client.impl as SelsariaProtocol
                protocol.close()
            }
            connectCallback?.invoke(false)
            connectCallback = null
            this.wrap.listener?.onConnectionStateChanged(status, false)
        }
        this.wrap.connecting = false
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        super.onReadRemoteRssi(gatt, rssi, status)
        if (status == 0) {
            Log.d(TAG, "onReadRemoteRssi rssi=$rssi")
        }

    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // A failed discovery only disconnects; a successful discovery is not handled here.
        if (status != 0) {
            gatt.disconnect()
            Log.e(TAG, "onServicesDiscovered fail status=$status")
        }

    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status != 0) {
            gatt.disconnect()
            Log.e(TAG, "WriteChar error status=$status")
        }

    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        Log.d(TAG, "onMtuChanged status=$status, mtu=$mtu")
        // On failure resultCode is 20, so packetLengthLimit becomes max(20, 17) = 20; a granted
        // mtu leaves the limit unchanged here.
        val resultCode = if (status == 0) {
            mtu
        } else {
            20
        }

        // MTU request failed: fall back to the minimum packet length
        if (status != 0) {
            val client = wrap.client
            if (client != null) {
                val protocol = client.impl as SelsariaProtocol
                protocol.packetLengthLimit = max(20, resultCode - 3)
            }
        }
        // With encryption, readiness waits for onNegotiateSecurityResult in
        // SelsariaClientCallback; without encryption, the link is prepared now.
        if (this.wrap.needEncrypt) {
            Log.d(TAG,"onMtuChanged 需要加密，需要等待加密成功")
            val client = wrap.client
            client?.negotiateSecurity()
        } else {
            Log.d(TAG, "onNegotiateSecurityResult onPrepared")
            this.wrap.listener?.onPrepared(true)
        }
    }
}
