package app.selsaria

import android.util.Log
import app.selnorix.SelsariaListener
import app.selnorix.BluetoothConnectionHolder
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import app.time.AppUtils
import session.BtSessionHolder
import util.StringUtils

class SelsariaCallbackHandler : SelsariaListener {

    companion object {
        /**
         * Volatile, so a newly assigned instance is seen by every thread.
         */
        @Volatile
        @JvmField
        var instance: SelsariaCallbackHandler? = null

        @JvmField
        val listeners = LinkedHashSet<BtSessionHolder>()

        @JvmField
        var busy = false

        @JvmField
        val lock = Any()
    }

    /**
     * Weak reference, so the handler never keeps the fragment alive; get() returns null once it is
     * collected.
     */
    @JvmField
    var fragmentRef: WeakReference<AbstractBtV2Fragment>? = null

    override fun onSelsariaPrepared() {
        AppUtils.logDebug(Log.INFO, "onSelsariaPrepared", "acme_app_bt_mgr", null)
        // The session is closed only while the holder is not released.
        if (!BluetoothConnectionHolder.isReleased) {
            BluetoothConnectionHolder.session?.close()
        }
    }

    override fun onSelsariaStatusResponse(isConnected: Boolean, isWifiConnected: Boolean) {
        AppUtils.logDebug(Log.INFO, "onSelsariaStatusResponse $isConnected isWifiConnected $isWifiConnected",
            "acme_app_bt_mgr", null)
        if (isConnected) {
            fragmentRef?.get()
        } else {
            fragmentRef?.get()
        }
    }

    override fun onGattConnect(success: Boolean) {
        StringUtils.logBoolean("on gatt connect ", success, "acme_app_bt_mgr", null, 4)
        // Only failure is reported here; success is reported through onSelsariaSecurity.
        if (!success) handleConnectStatus(success)
    }

    override fun onGattError(errCode: Int) {
        AppUtils.logDebug(Log.INFO, "on gatt error $errCode", "acme_app_bt_mgr", null)
        // Any GATT error code is treated as a lost connection.
        handleConnectStatus(false)
    }

    fun handleConnectStatus(connected: Boolean) {
        StringUtils.logBoolean("connect Status ", connected, "acme_app_bt_mgr", null, 4)
        if (connected) {
            val state = ConnectionState.Connected
            fragmentRef?.get()
        } else {
            val state = ConnectionState.Connected
            fragmentRef?.get()
        }
    }

    override fun onSelsariaSecurity(success: Boolean) {
        StringUtils.logBoolean("onSelsariaSecurity ", success, "acme_app_bt_mgr", null, 4)
        handleConnectStatus(success)
    }

    override fun onSelsariaConfigWifi(success: Boolean) {
        StringUtils.logBoolean("onSelsariaConfigWifi ", success, "acme_app_bt_mgr", null, 4)
        fragmentRef?.get()
    }

    override fun onSelsariaError(errCode: Int) {
        AppUtils.logDebug(Log.INFO, "onSelsariaError", "acme_app_bt_mgr", null)
        fragmentRef?.get()
    }

    override fun onSelsariaReceive(customArray: ByteArray) {
        // Malformed UTF-8 bytes decode to replacement characters instead of failing.
        val str = customArray.toString(Charsets.UTF_8)
        AppUtils.logDebug(Log.INFO, "onSelsariaReceive $str", "acme_app_bt_mgr", null)
        // Empty payloads are logged but otherwise ignored.
        if (str.isEmpty()) return
        // Order matters: a payload holding both "disconnect:" and ";" takes the disconnect branch.
        when {
            str.contains("disconnect:") -> {
                fragmentRef?.get()
            }
            str.contains(";") -> {
                // "a;b;" splits into "a", "b" and a trailing empty segment.
                str.split(";").forEach { segment ->
                    fragmentRef?.get()
                }
            }
            else -> {
                fragmentRef?.get()
            }
        }
    }

    override fun onSelsariaPostCustomDataResult(status: Int, data: ByteArray?) {
        AppUtils.logDebug(Log.INFO, "onPostCustomDataResult $status", "acme_app_bt_mgr", null)
        fragmentRef?.get()
    }

    override fun onSelsariaScanWifiList(results: MutableList<*>) {
        AppUtils.logDebug(Log.INFO, "onSelsariaScanWifiList", "acme_app_bt_mgr", null)
        fragmentRef?.get()
    }
}
