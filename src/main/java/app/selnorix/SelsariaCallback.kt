package app.selnorix

import app.text.StringUtils
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.util.Log

/**
 * Forwards each client event to every listener in BluetoothConnectionHolder.listeners and keeps no
 * state of its own.
 */
class SelsariaCallback : U1.c_2() {

    // ✅ Fehler
    override fun v(client: x2.c_2, errCode: Int) {
        Log.d(TAG, "Receive error code $errCode")

        // A write timeout calls client.a() first, then tells listeners the link is down and passes
        // -4000 on. Every other code reaches listeners as 2000.
        if (errCode == -4000) {
            Log.d(TAG, "Gatt write timeout")
            client.a()
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onConnectionChanged(false)
                listener.onError(-4000)
            }
        } else {
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onError(2000)
            }
        }
    }

    // ✅ Dienste entdeckt
    override fun w(
        client: x2.c_2,
        gatt: BluetoothGatt,
        service: BluetoothGattService?,
        writeChar: BluetoothGattCharacteristic?,
        notifyChar: BluetoothGattCharacteristic?
    ) {
        // A missing service or characteristic drops the link. Listeners are not told here.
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
            // If the MTU request is issued, the result comes later through the GATT MTU callback.
            // Listeners get onServicesReady here only when the request cannot be issued.
            if (!gatt.requestMtu(251)) {
                Log.d(TAG, "Request mtu failed")
                for (listener in BluetoothConnectionHolder.listeners) {
                    listener.onServicesReady()
                }
            }
        }
    }

    // ✅ Benachrichtigungen gesetzt
    override fun x(client: x2.c_2, enabled: Int) {
        for (listener in BluetoothConnectionHolder.listeners) {
            // Zero means notifications were set, so listeners receive true only for 0.
            listener.onNotificationSet(enabled == 0)

        }

    }

    // ✅ Konfiguration abgeschlossen
    override fun y(client: x2.c_2, status: Int) {
        Log.d(TAG, "Post configure params status = $status")
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onConfigured(status == 0)

        }
    }

    // ✅ Benutzerdefinierte Daten empfangen
    override fun A(client: x2.c_2, data: ByteArray) {
        for (listener in BluetoothConnectionHolder.listeners) {

            listener.onCustomDataReceived(data)
        }
        // The text is decoded only for the log, after listeners already have the raw bytes.
        // Malformed UTF-8 is replaced rather than thrown.
        val dataMsg = String(data, Charsets.UTF_8)
        Log.d(TAG, "Receive custom data: $dataMsg")
    }

    // ✅ Gerätestatus empfangen
    override fun u(statusCode: Int, response: B1.b_2) {
        Log.d(
            TAG,
            "onDevice Status Response " + statusCode + " " + (response.a == 0)
        )
        // True only when both the status code and response.a are zero.
        val enableEnterprise = statusCode == 0 && response.a == 0
        for (listener in BluetoothConnectionHolder.listeners) {
            listener.onDeviceStatus((statusCode == 0), enableEnterprise)

        }


    }

    // ✅ Scan-Ergebnisse
    override fun t(
        client: x2.c_2,
        status: Int,
        results: List<B1.a_2>
    ) {
        // An empty list with status 0 still reaches listeners. Any non-zero status is reported as
        // error 201 without the results.
        if (status == 0) {
            val builder = StringBuilder("Receive device scan result:\n")
            for (result in results) {
                builder.append(result.toString()).append("\n")
            }
            Log.d(TAG, builder.toString())

            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onScanResult(results)
            }
        } else {
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onError(201)
            }
        }
    }

    // ✅ Benutzerdefinierte Daten gesendet
    override fun z(status: Int, bs: ByteArray?) {

        // With a null payload, the status is logged through StringUtils and listeners receive null
        // data.
        if (bs != null) {
            val dataText = String(bs, Charsets.UTF_8)
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onCustomDataPosted(status, bs)
            }
            Log.d(TAG, "onPost CustomData Result $dataText")
        } else {

            StringUtils.logValue(status, "onPost CustomData Result ", TAG)
            for (listener in BluetoothConnectionHolder.listeners) {

                listener.onCustomDataPosted(status, null)
            }
        }

    }

    private companion object {
        const val TAG = "acmeiot_app_SelsariaManager"
    }
}
