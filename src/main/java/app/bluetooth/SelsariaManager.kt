/*
 * Receives connection callbacks as a SelsariaListener, logs each one under one tag, and forwards
 * results to the fragment in fragmentRef when it is a SelsariaFragment. Outcomes that decide the
 * connection go through updateConnectStatus, which records state and notifies the fragment. Text
 * from the device is split on ';' and each piece is checked by handleMessage for error codes. The
 * companion holds an instance slot, a flag, a lock and a pending set.
 */
package app.bluetooth

import app.time.logDebug
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.config.DebugFlags
import app.log.DebugLogger
import app.selnorix.SelsariaListener
import app.selnorix.BluetoothConnectionHolder
import com.dorvitec.ui.module.pair_device.AbstractBtFragment
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.LinkedHashSet
import scan.ScanResultEntry

/**
 * 事件分发和连接管理。
 */
class SelsariaManager: SelsariaListener {
    /**
     * Held weakly; once the fragment is gone, or is not a SelsariaFragment, callbacks only log and
     * update state.
     */
    var fragmentRef: WeakReference<AbstractBtFragment<*>>? = null
    /**
     * Null until updateConnectStatus first runs.
     */
    var state: SelsariaState? = null
    override fun onSelsariaError(statusCode: Int) {
        logDebug("onSelsariaError", "acme_app_bt_mgr")
        (fragmentRef?.get() as? SelsariaFragment)?.onSelsariaFailed(statusCode, null)
    }

    override fun onSelsariaConfigWifi(success: Boolean) {
        logDebug("onSelsariaConfigWifi $success", "acme_app_bt_mgr")
        (fragmentRef?.get() as? SelsariaFragment)?.let {
            if (success) {
                it.onConfigWifiSuccess()
            } else {
                // A failed Wi-Fi setup is reported with code 800, the same code a failed status
                // response uses.
                it.onSelsariaFailed(800, null)
            }
        }
    }

    override fun onSelsariaSecurity(success: Boolean) {
        logDebug("onSelsariaSecurity $success", "acme_app_bt_mgr")
        // The security result alone marks the link connected or not.
        updateConnectStatus(success)
    }

    override fun onSelsariaPrepared() {
        logDebug("onSelsariaPrepared", "acme_app_bt_mgr")
        // Security is negotiated only when not yet done; its result arrives in onSelsariaSecurity,
        // which sets the connection state.
        if (!BluetoothConnectionHolder.negotiated) {
            BluetoothConnectionHolder.client?.negotiateSecurity()
        }
    }

    override fun onSelsariaStatusResponse(success: Boolean, isWifiConnected: Boolean) {
        logDebug("onSelsariaStatusResponse $success isWifiConnected $isWifiConnected", "acme_app_bt_mgr")
        if (success) {
            (fragmentRef?.get() as? SelsariaFragment)?.onDeviceStatus(isWifiConnected)
        } else {
            (fragmentRef?.get() as? SelsariaFragment)?.onSelsariaFailed(800, null)
        }
    }

    override fun onPostCustomDataResult(status: Int, data: ByteArray?) {
        logDebug("onPostCustomDataResult $status", "acme_app_bt_mgr")
        (fragmentRef?.get() as? SelsariaFragment)?.onCustomDataResult(status, data)
    }

    override fun onGattError(status: Int) {
        logDebug("on gatt error $status", "acme_app_bt_mgr")
        updateConnectStatus(false)
    }

    override fun onGattConnect(connected: Boolean) {
        logDebug("on gatt connect $connected", "acme_app_bt_mgr")
        // A connect alone changes nothing; the connected state waits for the security result.
        if (!connected) {
            updateConnectStatus(connected)
        }
    }

    override fun onSelsariaReceive(customArray: ByteArray) {
        // The bytes are read as UTF-8, and empty text is ignored.
        val text = customArray.toString(StandardCharsets.UTF_8)
        logDebug("onSelsariaReceive $text", "acme_app_bt_mgr")
        text.takeIf { it.isNotEmpty() }?.let {
            // "disconnect:" anywhere in the text wins over splitting; "ok;error:15" is split into
            // "ok" and "error:15".
            if (it.contains("disconnect:")) {
                (fragmentRef?.get() as? SelsariaFragment)?.onDeviceDisconnect()
            } else if (it.contains(";")) {
                it.split(";").forEach { part ->
                    handleMessage(part)
                }
            } else {
                handleMessage(it)
            }
        }
    }

    override fun onSelsariaScanWifiList(results: MutableList<ScanResultEntry?>) {
        logDebug("onSelsariaScanWifiList", "acme_app_bt_mgr")
        (fragmentRef?.get() as? SelsariaFragment)?.onWifiListResult(results)
    }

    /**
     * Unlike the other callbacks, this reaches any AbstractBtFragment, not only a
     * SelsariaFragment.
     */
    fun updateConnectStatus(isGatt: Boolean) {
        logDebug("connect Status $isGatt", "acme_app_bt_mgr")
        if (isGatt) {
            state = SelsariaState.Connected
            fragmentRef?.get()?.onBleConnected()
        } else {
            state = SelsariaState.NotConnect
            fragmentRef?.get()?.onBleDisconnected()
        }
    }

    /**
     * Nothing happens, not even logging, unless the fragment is a SelsariaFragment.
     */
    fun handleMessage(text: String) {
        (fragmentRef?.get() as? SelsariaFragment)?.let {
            if (text.contains("error") && text.contains(":")) {
                // Drops the first six characters, so "error:15 202" gives "15 202".
                val errorCode = text.substring(6, text.length)
                val logMessage: String
                // Without the debug or log flag the message is empty, yet the handler below still
                // receives it.
                if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
                    logMessage = ""
                } else {
                    logMessage = "errorCode $errorCode"
                    DebugLogger.log("$logMessage (${Thread.currentThread()})")
                }
                LogDispatcher.handler.invoke(LogLevel.DEBUG, logMessage)
                // The file log depends only on LogConfig, not on the debug flags.
                if (LogConfig.isEnabled()) {
                    val message = "errorCode $errorCode"
                    FileLog.write("$message (${Thread.currentThread()})")
                }
                // Codes are matched only when the remainder holds a space, so a lone "15" reports
                // nothing.
                if (errorCode.contains(" ")) {
                    val split = errorCode.split(" ")
                    // Codes are checked in the fixed order 15, 202, 201, -1, -2 and the first
                    // match wins; "201 15" reports 15, and other tokens are ignored.
                    when {
                        split.contains("15") -> it.onSelsariaFailed(15, errorCode)
                        split.contains("202") -> it.onSelsariaFailed(202, errorCode)
                        split.contains("201") -> it.onSelsariaFailed(201, errorCode)
                        split.contains("-1") -> it.onSelsariaFailed(-1, errorCode)
                        split.contains("-2") -> it.onSelsariaFailed(-2, errorCode)
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by reads on others.
         */
        @Volatile
        var instance: SelsariaManager? = null
        var initialized: Boolean = false
        val lock = Any()
        val pending = LinkedHashSet<Any?>()

    }
}
