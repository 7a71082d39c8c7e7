/*
 * Receives protocol-level events from a Bluetooth session and relays them to the listener on the
 * owning SelsariaWrap. Service discovery checks the three pieces the link needs, requests a larger
 * MTU and, once that request is accepted, sets the protocol's limits. Encryption results reach the
 * listener only when the wrap needs encryption. Any error other than the write timeout tears the
 * device down in a fixed order: the listener is told, the trusted list is updated, and the device
 * is removed. Custom data travels both ways, with code 1001 for received data and 1000 for the
 * result of a post.
 */
package selsaria

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.util.Log
import app.zalrato.SelsariaDevice
import app.zalrato.SelsariaDeviceManager
import app.log.DebugLogger
import payload.MessagePayload
import scan.ScanResultEntry
import ble.gatt.SelsariaProtocol
import session.BtSessionHolder
import state.cache.BtLifecycleCallback

/**
 * wrap is shared with SelsariaGattCallback, and each event reads its listener, client and
 * needEncrypt.
 */
class SelsariaClientCallback(val wrap: SelsariaWrap) : BtLifecycleCallback() {

    override fun onDeviceScanResult(gatt: BtSessionHolder, status: Int, results: List<ScanResultEntry>) {
        // Scan results are only logged, and only when status is 0.
        if (status == 0) {
            val msg = StringBuilder("Receive device scan result:\n")
            for (result in results) {
                msg.append(result.toString()).append("\n")
            }
            Log.d(SelsariaWrap.TAG, msg.toString())
        }
    }

    override fun onError(gatt: BtSessionHolder, errCode: Int) {
        // Error -4000 is logged and nothing more; the device stays.
        if (errCode == -4000) {
            Log.d(SelsariaWrap.TAG, "Gatt write timeout")
        } else {
            Log.d(SelsariaWrap.TAG, "Receive error code $errCode")
            val callback = this@SelsariaClientCallback.wrap.listener
            if (callback != null) {
                // The listener's target must be a SelsariaDevice, or this cast throws.
                val bleDevice = callback.target as SelsariaDevice
                DebugLogger.printLog(
                    "onError:: (发送错误 错误码 = $errCode ) 当前是否有监听回调 : pairCallback = ${bleDevice.listener}",
                    bleDevice.logTag
                )
                // For -1000, the protocol layer is closed before the listener hears of the error.
                if (errCode == -1000) {
                    val client = bleDevice.client?.client
                    if (client != null) {
                        (client.impl as SelsariaProtocol).close()
                    }
                }
                bleDevice.listener?.onError(errCode)
                SelsariaDeviceManager.updateTrustedDeviceList(bleDevice.mqttDeviceInfo?.deviceId, false, false)
                bleDevice.removeDevice("onError")
            }
        }
    }

    override fun onCustomDataReceived(gatt: BtSessionHolder, data: ByteArray) {
        Log.d(SelsariaWrap.TAG, "onReceiveCustomData:: isSuc = true")
        wrap.listener?.handleCustomMessage(1001, true, data)
    }

    override fun onDeviceStatusResponse(status: Int, response: MessagePayload) {
        val connectSuccess = response.status == 0
        Log.d(SelsariaWrap.TAG, "onDevice Status Response $status $connectSuccess")
    }

    /**
     * If any of the three pieces is missing, the link disconnects at once and the MTU request is
     * skipped.
     */
    override fun onServiceCharacteristicsFound(holder: BtSessionHolder, gatt: BluetoothGatt, service: BluetoothGattService?, writeChar: BluetoothGattCharacteristic?, notifyChar: BluetoothGattCharacteristic?) {
        if (service == null) {
            Log.d(SelsariaWrap.TAG, "Discover service failed")
            gatt.disconnect()
            return
        }

        if (writeChar == null) {
            Log.d(SelsariaWrap.TAG, "Get write characteristic failed")
            gatt.disconnect()
            return
        }

        if (notifyChar == null) {
            Log.d(SelsariaWrap.TAG, "Get notification characteristic failed")
            gatt.disconnect()
            return
        }

        Log.d(SelsariaWrap.TAG, "Discover service and characteristics success")
        val mtu = 251
        Log.d(SelsariaWrap.TAG, "requestMtu mtu = $mtu")
        // requestMtu only starts the request; the size actually granted arrives later in
        // SelsariaGattCallback.onMtuChanged.
        val requestMtu = gatt.requestMtu(mtu)
        if (requestMtu) {
            val client = this@SelsariaClientCallback.wrap.client
            if (client != null) {
                // Apply the requested MTU to the protocol layer
                val protocol = client.impl as SelsariaProtocol
                Log.w("SelsariaClientImpl", "setRealMtu: mtu = $mtu")
                // The protocol limits take the requested value as soon as the request is accepted,
                // before the grant is confirmed.
                protocol.realMtu = mtu
                protocol.dataLengthLimit = 247
            }
        }

        if (!requestMtu) {
            Log.e(SelsariaWrap.TAG, "Request mtu failed")
        }

    }

    override fun onNegotiateSecurityResult(holder: BtSessionHolder, status: Int) {
        val isSucc = (status == 0)
        Log.d(SelsariaWrap.TAG, "onNegotiateSecurityResult:: status= $status")
        // Without encryption, the prepared signal comes from onMtuChanged, so this method forwards
        // it only when encryption was requested.
        if (this@SelsariaClientCallback.wrap.needEncrypt) {
            Log.d(SelsariaWrap.TAG, "onNegotiateSecurityResult onPrepared")
            this@SelsariaClientCallback.wrap.listener?.onPrepared(isSucc)
        }
    }

    override fun onPostConfigureParams(holder: BtSessionHolder, status: Int) {
        Log.d(SelsariaWrap.TAG, "Post configure params status = $status")

    }

    override fun onPostCustomDataResult(status: Int, data: ByteArray?) {
        // Null data is logged as null and passed on to the listener as null.
        val customData = data?.let { String(it) }
        Log.d(SelsariaWrap.TAG, "onPost CustomData Result status = $status data = $customData")
        wrap.listener?.handleCustomMessage(1000, status == 0, data)
    }
}
