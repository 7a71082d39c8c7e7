/*
 * Holds one Bluetooth device's session. Building the session wires both callback objects into the
 * protocol, so every link event comes back to this wrap's shared fields. needEncrypt decides
 * whether readiness also requires encryption. connecting feeds the companion's check across all
 * registered wraps.
 */
package selsaria

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import ble.gatt.SelsariaProtocol
import session.BtSessionHolder
import app.auth.MultiTypeWrapper

class SelsariaWrap(context: Application, bleDevice: BluetoothDevice, encrypt: Boolean) {

    var context: Context? = context
    var device: BluetoothDevice? = bleDevice
    val address: String = bleDevice.address

    /**
     * Volatile, so writes from the GATT callback are visible to other readers such as
     * isGlobeConnected.
     */
    @Volatile
    var connecting: Boolean = false
    var listener: MultiTypeWrapper? = null
    var needEncrypt: Boolean = false
    var client: BtSessionHolder? = null

    /**
     * Both callbacks are created before init runs, because property initialisers run in
     * declaration order and initClient needs them.
     */
    var gattCallback = SelsariaGattCallback(this@SelsariaWrap)

    var selsariaCallback = SelsariaClientCallback(this@SelsariaWrap)

    init {
        needEncrypt = encrypt
        initClient(context)
    }

    fun initClient(context: Context) {
        // device!! throws if device has been set to null before a later call.
        BtSessionHolder(context, device!!).also {
            (it.impl as SelsariaProtocol).gattCallback = gattCallback
            (it.impl as SelsariaProtocol).selsariaCallback = selsariaCallback
            val protocol = it.impl as SelsariaProtocol
            protocol.timeoutMillis = 5000L
            protocol.optionEnabled = false
            client = it
        }
    }

    /**
     * Whether the link is connected and, if encryption is required, already secured.
     */
    fun isReady(): Boolean {
        // A wrap with no client is never ready.
        val client: BtSessionHolder = this.client ?: return false
        val isBleEnable = (client.impl as SelsariaProtocol).isConnected
        // When encryption is not needed, a connected link counts as prepared.
        val isPrepared = if (this.needEncrypt) {
            client.isEncrypted()
        } else {
            true
        }
        val message: String
        if (!DebugFlags.isDebug && !DebugFlags.isLogEnabled) {
            message = ""
        } else {
            message = "isBleEnable:: 是否连接 = $isBleEnable ; 是否加密/无需加密 = $isPrepared"
            DebugLogger.log("$message (${Thread.currentThread()})")
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
        if (LogConfig.isEnabled()) {
            val text = "isBleEnable:: 是否连接 = $isBleEnable ; 是否加密/无需加密 = $isPrepared"
            FileLog.write("$text (${Thread.currentThread()})")
        }
        return isBleEnable && isPrepared
    }

    companion object {
        const val TAG = "SelsariaWrap"

        /**
         * True while any device's wrap is connecting, so the loop scan starts no second
         * connection until that one has settled.
         */
        val isGlobeConnected: Boolean
            get() = synchronized(SelsariaClientManager) { SelsariaClientManager.clientMap.values.any { it.connecting } }
    }
}
