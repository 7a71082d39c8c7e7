/*
 * Turns lifecycle events from a Bluetooth session into calls on every listener in
 * BluetoothConnectionHolder.listeners, so callers only watch the shared listener list. Integer
 * statuses become booleans where 0 means success, or become fixed error codes such as 2000 and
 * 201. Service discovery checks that the service and both characteristics exist, then asks for an
 * MTU of 251. Listeners get onSelsariaPrepared either here, when that request cannot be issued, or
 * from SelsariaGattCallback.onMtuChanged once the MTU result arrives.
 */
package app.selnorix

import app.text.StringUtils
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.util.Log
import payload.MessagePayload
import scan.ScanResultEntry
import session.BtSessionHolder
import state.cache.BtLifecycleCallback

class SelsariaCallback : BtLifecycleCallback() {

    // ✅ Fehler
    override fun onError(client: BtSessionHolder, errCode: Int) {
        Log.d(TAG, "Receive error code $errCode")

        // A write timeout calls client.close() first, then tells listeners the link is down and passes
        // -4000 on. Every other code reaches listeners as 2000.
        if (errCode == -4000) {
            Log.d(TAG, "Gatt write timeout")
            client.close()
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onGattConnect(false)
                listener.onSelsariaError(-4000)
            }
        } else {
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onSelsariaError(2000)
            }
        }
    }

    // ✅ Dienste entdeckt
    override fun onServiceCharacteristicsFound(
        client: BtSessionHolder,
        gatt: BluetoothGatt,
        service: BluetoothGattService?,
        writeChar: BluetoothGattCharacteristic?,
        notifyChar: BluetoothGattCharacteristic?
    ) {
        // The checks run in order: service, then write characteristic, then notify characteristic.
        // The first null one is logged and the link is dropped with gatt.disconnect(). No listener
        // is called from this method in those cases.
        if (service == null) {
            Log.d(TAG, "Discover service failed")
            gatt.disconnect()
        } else if (writeChar == null) {
            Log.d(TAG, "Get write characteristic failed")
            gatt.disconnect()
        } else if (notifyChar == null) {
            Log.d(TAG, "Get notification characteristic failed")
            gatt.disconnect()
        } else {
            Log.d(TAG, "Discover service and characteristics success")
            // requestMtu returning false means no onMtuChanged will follow, so listeners are
            // marked prepared here instead. A true result leaves that signal to
            // SelsariaGattCallback.onMtuChanged.
            if (!gatt.requestMtu(251)) {
                Log.d(TAG, "Request mtu failed")
                for (listener in BluetoothConnectionHolder.listeners) {
                    listener.onSelsariaPrepared()
                }
            }
        }
    }

    // ✅ Benachrichtigungen gesetzt
    override fun onNotificationSet(client: BtSessionHolder, enabled: Int) {
        for (listener in BluetoothConnectionHolder.listeners) {
            // enabled is a status code, not a flag: 0 gives true and any other value gives false.
            listener.onNotificationSet(enabled == 0)

        }

    }

    // ✅ Konfiguration abgeschlossen
    override fun onPostConfigureParams(client: BtSessionHolder, status: Int) {
        Log.d(TAG, "Post configure params status = $status")
        for (listener in BluetoothConnectionHolder.listeners) {
            // Only status 0 reports true; the status itself is visible only in the log above.
            listener.onSelsariaConfigWifi(status == 0)

        }
    }

    // ✅ Benutzerdefinierte Daten empfangen
    override fun onCustomDataReceived(client: BtSessionHolder, data: ByteArray) {
        for (listener in BluetoothConnectionHolder.listeners) {

            listener.onSelsariaReceive(data)
        }
        // Listeners get the raw bytes first; the UTF-8 string is built only for logging, and
        // String replaces malformed bytes instead of throwing.
        val dataMsg = String(data, Charsets.UTF_8)
        Log.d(TAG, "Receive custom data: $dataMsg")
    }

    // ✅ Gerätestatus empfangen
    override fun onDeviceStatusResponse(statusCode: Int, response: MessagePayload) {
        Log.d(
            TAG,
            "onDevice Status Response " + statusCode + " " + (response.status == 0)
        )
        // Both the transport status and the payload status must be 0. For example, statusCode 0
        // with response.status 3 gives listeners (true, false).
        val enableEnterprise = statusCode == 0 && response.status == 0
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onSelsariaStatusResponse((statusCode == 0), enableEnterprise)

        }


    }

    // ✅ Scan-Ergebnisse
    override fun onDeviceScanResult(
        client: BtSessionHolder,
        status: Int,
        results: List<ScanResultEntry>
    ) {
        // On status 0 the whole list is logged one entry per line and each listener gets a new
        // mutable copy. Any other status drops the results and reports error 201.
        if (status == 0) {
            val builder = StringBuilder("Receive device scan result:\n")
            for (result in results) {
                builder.append(result.toString()).append("\n")
            }
            Log.d(TAG, builder.toString())

            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onSelsariaScanWifiList(results.toMutableList<ScanResultEntry?>())
            }
        } else {
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onSelsariaError(201)
            }
        }
    }

    // ✅ Benutzerdefinierte Daten gesendet
    override fun onPostCustomDataResult(status: Int, bs: ByteArray?) {

        // Both branches pass status through unchanged. bs is decoded for the log only when
        // present, and a null bs reaches listeners as null.
        if (bs != null) {
            val dataText = String(bs, Charsets.UTF_8)
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onPostCustomDataResult(status, bs)
            }
            Log.d(TAG, "onPost CustomData Result $dataText")
        } else {

            Log.d(TAG, StringUtils.concat("onPost CustomData Result ", status))
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onPostCustomDataResult(status, null)
            }
        }

    }

    // Security negotiated: listeners hear whether the link is now secured.
    override fun onNegotiateSecurityResult(client: BtSessionHolder, status: Int) {
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onSelsariaSecurity(status == 0)
        }
    }

    /**
     * The same tag value is used by SelsariaGattCallback, so both classes log under one tag.
     */
    private companion object {
        const val TAG = "acmeiot_app_SelsariaManager"
    }
}
