/*
 * Receives the Bluetooth provisioning callbacks of the V2 pairing flow as one process-wide handler
 * that connectionHolder creates on first use. Each callback logs under one shared tag. Failed GATT
 * connects, GATT errors and the security result all go through handleConnectStatus, which is the
 * only writer of state. The other callbacks reach the current fragment only through the weak
 * fragmentRef.
 */
package app.selsaria

import app.time.logDebug
import android.util.Log
import app.selnorix.SelsariaListener
import app.selnorix.BluetoothConnectionHolder
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import session.BtSessionHolder
import app.text.StringUtils

class SelsariaCallbackHandler : SelsariaListener {

    companion object {
        /**
         * Volatile lets the unlocked first check in connectionHolder see a handler that another
         * thread has fully published.
         */
        @Volatile
        @JvmField
        var instance: SelsariaCallbackHandler? = null

        /**
         * Insertion-ordered and free of duplicates, but the set itself is not synchronized.
         */
        @JvmField
        val listeners = LinkedHashSet<BtSessionHolder>()

        @JvmField
        var busy = false

        /**
         * Guards creation: the second null check inside synchronized stops two threads that both
         * saw null from each building a handler.
         */
        @JvmField
        val lock = Any()

        /** The handler of the V2 flow, made on first use. */
        @JvmStatic
        fun connectionHolder(): SelsariaCallbackHandler =
            instance ?: synchronized(lock) { instance ?: SelsariaCallbackHandler().also { instance = it } }
    }

    /**
     * Stays null until the first connection outcome arrives.
     */
    var state: ConnectionState? = null

    /**
     * The reference is weak so the long-lived handler does not keep a finished fragment alive;
     * get() returns null once the fragment is collected.
     */
    @JvmField
    var fragmentRef: WeakReference<AbstractBtV2Fragment<*>>? = null

    override fun onSelsariaPrepared() {
        logDebug("onSelsariaPrepared", "acme_app_bt_mgr")
        // Closes the client only while the holder is not marked released.
        if (!BluetoothConnectionHolder.released) {
            BluetoothConnectionHolder.client?.close()
        }
    }

    override fun onSelsariaStatusResponse(isConnected: Boolean, isWifiConnected: Boolean) {
        logDebug("onSelsariaStatusResponse $isConnected isWifiConnected $isWifiConnected", "acme_app_bt_mgr")
        if (isConnected) {
            fragmentRef?.get()
        } else {
            fragmentRef?.get()
        }
    }

    override fun onGattConnect(success: Boolean) {
        logDebug("on gatt connect " + success, "acme_app_bt_mgr")
        // Only failure is reported here; success is reported through onSelsariaSecurity.
        if (!success) handleConnectStatus(success)
    }

    override fun onGattError(errCode: Int) {
        logDebug("on gatt error $errCode", "acme_app_bt_mgr")
        // Any GATT error counts as a lost connection.
        handleConnectStatus(false)
    }

    fun handleConnectStatus(connected: Boolean) {
        logDebug("connect Status " + connected, "acme_app_bt_mgr")
        if (connected) {
            state = ConnectionState.Connected
            fragmentRef?.get()
        } else {
            state = ConnectionState.NotConnect
            fragmentRef?.get()
        }
    }

    override fun onSelsariaSecurity(success: Boolean) {
        logDebug("onSelsariaSecurity " + success, "acme_app_bt_mgr")
        handleConnectStatus(success)
    }

    override fun onSelsariaConfigWifi(success: Boolean) {
        logDebug("onSelsariaConfigWifi " + success, "acme_app_bt_mgr")
        fragmentRef?.get()
    }

    override fun onSelsariaError(errCode: Int) {
        logDebug("onSelsariaError", "acme_app_bt_mgr")
        fragmentRef?.get()
    }

    override fun onSelsariaReceive(customArray: ByteArray) {
        // Malformed UTF-8 bytes are replaced rather than thrown.
        val str = customArray.toString(Charsets.UTF_8)
        logDebug("onSelsariaReceive $str", "acme_app_bt_mgr")
        if (str.isEmpty()) return
        // The order of checks matters: "disconnect:a;b" takes the first branch, not the split.
        when {
            str.contains("disconnect:") -> {
                fragmentRef?.get()
            }
            str.contains(";") -> {
                // Empty pieces are kept, so "x;" splits into "x" and "".
                str.split(";").forEach { segment ->
                    fragmentRef?.get()
                }
            }
            else -> {
                fragmentRef?.get()
            }
        }
    }

    override fun onPostCustomDataResult(status: Int, data: ByteArray?) {
        logDebug("onPostCustomDataResult $status", "acme_app_bt_mgr")
        fragmentRef?.get()
    }

    override fun onSelsariaScanWifiList(results: MutableList<scan.ScanResultEntry?>) {
        logDebug("onSelsariaScanWifiList", "acme_app_bt_mgr")
        fragmentRef?.get()
    }
}
