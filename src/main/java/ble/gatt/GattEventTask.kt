/*
 * Runnable that does one of two jobs chosen by kind, taking untyped arguments that each branch
 * casts to the types it expects. Kinds 0 and 1 pass a characteristic change to the GattManager
 * state's listener, if one is set, along with the state's device. Any other kind fetches a JSON
 * document from a URL and stores the string found under kid in a shared reference. It then signals
 * a condition, so a thread waiting on the lock can read the result.
 */
package ble.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.util.Log
import auth.PublicKeyFetcher
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class GattEventTask(
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val fourth: Any?,
        val fifth: Any?,
        val kind: Int
) : Runnable {

    /**
     * If kind does not match the argument types, the casts throw ClassCastException inside run.
     */
    override fun run() {
        when (kind) {

            0 -> {
                val manager = first as GattManager
                val gatt = second as BluetoothGatt
                val service = third as BluetoothGattService
                val responseChar = fourth as BluetoothGattCharacteristic
                val response = fifth as BluetoothGattCharacteristic

                manager.state.listener
                        ?.onCharacteristicChanged(
                                manager.state.device,
                                gatt,
                                service,
                                responseChar,
                                response
                        )
            }

            1 -> {
                val manager = first as GattManager
                val gatt = second as BluetoothGatt
                val service = third as BluetoothGattService
                val responseChar = fourth as BluetoothGattCharacteristic
                val response = fifth as BluetoothGattCharacteristic

                manager.state.listener
                        ?.onCharacteristicChanged(
                                manager.state.device,
                                gatt,
                                service,
                                responseChar,
                                response
                        )
            }

            else -> {
                val openIdKeyUrl = first as URL
                val result = second as Ref.ObjectRef<String>
                val kid = third as String
                val lock = fourth as ReentrantLock
                val condition = fifth as Condition

                // The connection is wrapped by Firebase performance instrumentation before use,
                // and the cast assumes an HTTP or HTTPS URL.
                val connection = FirebasePerfUrlConnection.instrument(openIdKeyUrl.openConnection()) as HttpURLConnection

                try {
                    val response = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()
                    // When kid is missing, optString stores its default value instead of throwing;
                    // when the request fails, result.element keeps whatever it held before.
                    result.element = JSONObject(response).optString(kid)
                } catch (exc: Exception) {
                    Log.d(PublicKeyFetcher::class.java.name, exc.message ?: "Error getting public key")
                } finally {
                    connection.disconnect()
                    // wake the thread waiting for the key, also when the request failed
                    lock.withLock { condition.signal() }
                }
            }
        }
    }
}
