/*
 * Wraps one scanned Bluetooth device. It obtains or creates the SelsariaWrap kept per address in
 * SelsariaClientManager and tracks link, readiness and trust flags that the client's callbacks
 * update. It sends JSON commands through the protocol's thread pool. Construction runs initDevice,
 * which registers the client and starts a connection when the link is down. isEnableSend gates
 * sends that are not credited, and with makeSureBle it also connects, removes a half-prepared
 * device or starts applyTrust. Commands wait in a companion map keyed by cmdId, and close and
 * removeDevice tear the session down.
 */
package app.zalrato

import app.time.logDebug
import app.time.logError
import android.bluetooth.BluetoothDevice
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.bluetooth.cmd.BtCmdFactory
import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.gatt.GattUtils
import app.util.ByteUtils
import app.viewmodel.lazyUnsafe
import ble.gatt.SelsariaProtocol
import selsaria.SelsariaClientManager
import selsaria.SelsariaWrap
import selsaria.SelsariaWrapCallback
import selsaria.RetryTask
import app.auth.MultiTypeWrapper
import selsaria.BtException
import com.dorvitec.api.bean.SelsariaTrustSyncToServerInfo
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import app.bluetooth.cmd.isLocalCmdType
import kotlinx.coroutines.delay
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Wraps one scanned device, its shared SelsariaWrap client and trust state. A mode of "direct" makes
 * connect require a bound server entry, sends the deviceId with trust requests, and removes the
 * device through SelsariaDeviceManager. Any other mode uses IndirectDeviceManager.
 */
class SelsariaDevice(
    val bluetoothDevice: BluetoothDevice,
    val rssi: Int,
    val mqttDeviceInfo: MqttDeviceInfoBean?,
    var mode: String = "direct"
) {
    /**
     * Passed as the third SelsariaWrap argument on creation and written to needEncrypt when an
     * existing wrap is reused. Because it is fixed at false, a reused wrap skips the negotiation
     * branch in postCommand.
     */
    private val autoConnect = false
    /**
     * Null when the address is invalid, when three other addresses already hold clients, or after
     * close(callback). postCommand then returns false and isEnableSend returns false.
     */
    var client: SelsariaWrap? = null
    var trustInfo: SelsariaTrustSyncToServerInfo? = null
    var connected: Boolean = false
    var retryCount = 0
    /**
     * Set to 1 by onGattConnected and to 0 by a disconnect or close; no other value is set here.
     */
    var connectState = 0
    /**
     * Cleared on disconnect and on close, so trust has to be granted again after each new link.
     * isEnableSend treats isPairAdded as a substitute for it.
     */
    @Volatile var trusted: Boolean = false
    private var sendPending: Boolean = false
    var listener: SelsariaCallback? = null
    /**
     * Built on first use from the device's string form and used as the tag for this device's log
     * lines.
     */
    val logTag by lazyUnsafe { "SelsariaDevice_$bluetoothDevice" }
    /** The device object's identity hash, which DeviceInfoLambda's MODE_INIT prints in hex. */
    val lazyInit = lazyUnsafe(DeviceInfoLambda(DeviceInfoLambda.MODE_LOG_TAG, this))
    /**
     * Blocks a second applyTrust while one is outstanding. It is reset on disconnect, on close,
     * and by isEnableSend just before it applies again.
     */
    @Volatile var applying = false
    /** Security was asked for once in this session (MultiTypeWrapper.onPrepared); cleared on disconnect. */
    @Volatile var secureRequested = false
    /**
     * Mirrors the last result reported to onPrepared.
     */
    @Volatile var ready = false
    /** Set when the device turned out not to support the link; retries then wait 15 s instead of 8 s. */
    @Volatile var notSupported = false
    /** How often close(reason) ran; once above zero a disconnect no longer schedules retries. */
    @Volatile var closeCount = 0
    /** Reconnects this device; a disconnect posts it delayed and removes any queued one first. */
    val retryTask: Runnable by lazyUnsafe { RetryTask(this, 0) }

    /**
     * Hooks for SelsariaWrap events. Most only log; the connect, disconnect and prepare hooks
     * update this device's flags.
     */
    val callback = object : SelsariaWrapCallback {
        override fun onLog(selsaria: SelsariaWrap, type: Int, log: String?) {
        }

        override fun onClientStart(selsaria: SelsariaWrap) {

        }

        override fun onRawResponse(selsaria: SelsariaWrap, raw: String?) {
            logDebug("SelsariaSuccessCallback:onRawResponse-> selsaria = $selsaria , raw = $raw ", "ScanObserve")
        }

        override fun onGattConnected(selsaria: SelsariaWrap) {
            // A fresh link resets the retry counter and marks the state as connected.
            connected = true
            retryCount = 0
            connectState = 1
            logDebug("SelsariaSuccessCallback:onGattConnected-> selsaria = $selsaria ", "ScanObserve")
        }

        override fun onGattDisconnected(selsaria: SelsariaWrap, error: BtException?) {
            // Losing the link drops trust and any outstanding trust request, so the next
            // isEnableSend(makeSureBle = true) on a ready link starts applyTrust again.
            connectState = 0
            connected = false
            applying = false
            trusted = false
            logDebug("SelsariaSuccessCallback:onGattDisconnected(${selsaria.address}) -> connected = $connected, selsaria = $selsaria, trusted = $trusted , ${error?.toText()}", logTag)
        }

        override fun onGattException(selsaria: SelsariaWrap, error: BtException?) {
            logDebug("SelsariaSuccessCallback:onGattException-> selsaria = $selsaria  , ${error?.toText()}")
        }

        override fun onGattServiceDiscovered(selsaria: SelsariaWrap) {
            logDebug("SelsariaSuccessCallback:onGattServiceDiscovered-> selsaria = $selsaria ", "ScanObserve")
        }

        override fun onGattNotificationEnabled(selsaria: SelsariaWrap) {
            logDebug("SelsariaSuccessCallback:onGattNotificationEnabled-> selsaria = $selsaria ", "ScanObserve")
        }

        override fun onPostConfigureParams(selsaria: SelsariaWrap, code: Int) {
            logDebug("SelsariaSuccessCallback:onPostConfigureParams-> selsaria = $selsaria mac = ${selsaria.address}, code = $code ", logTag)
        }

        override fun onPostCustomData(selsaria: SelsariaWrap, data: String?) {
            logDebug("SelsariaSuccessCallback:onPostCustomData-> selsaria = $selsaria, data = $data ", "ScanObserve")
        }

        override fun onConnectionStateChanged(status: Int, level: Boolean) {
            listener?.onConnectionChanged(status, level)
        }

        override fun onPrepared(success: Boolean) {
            // ready is recorded before the listener hears the result, so a listener that reads
            // ready sees the new value.
            ready = success
            listener?.onSecurityChanged(success)
        }

    }

    /**
     * initDevice runs here, before address and timeOutTask below are initialized. That is why it
     * reads device.address itself and must not use those two properties.
     */
    init {
        logDebug("new SelsariaDevice $rssi $mode, $bluetoothDevice")
        initDevice(bluetoothDevice)
    }

    val address: String = bluetoothDevice.address

    /**
     * connect and close remove any queued run of it; running it only writes a log line.
     */
    private val timeOutTask = Runnable {
        logDebug("connect:: timeOutTask $bluetoothDevice", logTag)
    }

    /**
     * Does nothing while connected. In direct mode it connects only if the server list has an
     * entry with this device's serial number and bindStatus "bind". Other modes connect whenever a
     * client exists.
     */
    fun connect() {
        AppGlobals.mainHandler.removeCallbacks(timeOutTask)
        if (connected) {
            return
        }
        if (mode == "direct") {
            if (SelsariaDeviceManager.getMqttDeviceList().any { it.deviceSn == mqttDeviceInfo?.deviceSn && it.bindStatus == "bind" }) {
                 client?.also { GattUtils.connectSelsaria(it) }
            }
        } else {
            client?.also { GattUtils.connectSelsaria(it) }
        }
    }

    /**
     * Resets the link and trust flags and clears pendingCommands, which is shared by every device.
     * It drops this device's client, closes and unregisters the wrap for its address, and reports
     * the device untrusted. callback runs about 2 s later on the main scope.
     */
    fun close(callback: (() -> Unit)?) {
        connectState = 0
        AppGlobals.mainHandler.removeCallbacks(timeOutTask)
        connected = false
        applying = false
        trusted = false
        pendingCommands.clear()
        client = null
        logDebug("close selsariaDevice!", logTag)
        // Locked on SelsariaClientManager, as in initDevice, so a wrap cannot be picked up for
        // reuse there while it is being torn down here.
        synchronized(SelsariaClientManager) {
            if (!address.isBlank()) {
                val clientMap = SelsariaClientManager.clientMap
                if (clientMap.containsKey(address)) {
                    val wrap = clientMap[address]
                    if (wrap != null) {
                        // Nulling the fields as well as removing the entry means any other holder
                        // of this wrap sees client == null. isEnableSend(makeSureBle = true)
                        // answers that by calling initDevice.
                        wrap.client?.close()
                        wrap.listener = null
                        wrap.client = null
                        wrap.context = null
                        wrap.device = null
                    }
                    clientMap.remove(address)
                }
            }
        }
        SelsariaDeviceManager.updateTrustedDeviceList(mqttDeviceInfo?.deviceId, false, true)
        // The callback never runs before close returns; it waits 2000 ms on the main scope.
        CoroutineLauncher.launch(AppGlobals.mainScope) {
            delay(2 * 1000L)
            callback?.invoke()
        }
    }

    /**
     * Closes the session for good after a fatal link error ([reason] is logged): counts the close,
     * drops any queued retry and removes the device, which closes it and reports it offline.
     */
    fun close(reason: String) {
        closeCount++
        logDebug("close:: $reason", logTag)
        AppGlobals.mainHandler.removeCallbacks(retryTask)
        removeDevice(reason)
    }

    /**
     * Builds a client only when there is none or its inner client is gone. If the inner client
     * reports its link state, that state is copied to connected, and a connection starts when it
     * is down.
     */
    private fun initDevice(device: BluetoothDevice) {
        if (client?.client == null) {
            val application = AppGlobals.getApplication()
            val address = device.address
            client = synchronized(SelsariaClientManager) {
                val length = address.length
                var isValidAddress = false
                try {
                    // Accepts 12 bare hex digits, such as A1B2C3D4E5F6, or 17 characters of six
                    // hex pairs joined by ':' or '-', such as A1:B2:C3:D4:E5:F6. Any other length
                    // is invalid and leaves client null.
                    if (length == 12) {
                        if (!TextUtils.isEmpty(address)) {
                            isValidAddress = Pattern.compile("^([0-9A-Fa-f]{12})$").matcher(address).matches()
                        }
                    } else if (length == 17 && !TextUtils.isEmpty(address)) {
                        isValidAddress = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$").matcher(address).matches()
                    }
                } catch (e: Exception) {
                    // a malformed address is treated as invalid
                }
                if (isValidAddress) {
                    val clientMap = SelsariaClientManager.clientMap
                    val existing = clientMap[address]
                    // at most 3 clients are kept at once
                    if (existing != null || clientMap.size < 3) {
                        // A stored entry whose client is null is replaced by a fresh SelsariaWrap
                        // under the same key.
                        val wrap = if (existing?.client != null) {
                            // A reused wrap has needEncrypt overwritten with autoConnect's value.
                            existing.also { it.needEncrypt = autoConnect }
                        } else {
                            SelsariaWrap(application, device, autoConnect)
                        }
                        clientMap[address] = wrap
                        wrap
                    } else {
                        // For example, if three other addresses are already registered, this
                        // fourth one gets null. It can then send nothing until a close frees a
                        // slot and initDevice runs again.
                        Log.d("SelsariaWrapManager", "create:: clientMap size over 3")
                        null
                    }
                } else {
                    null
                }
            }
            // Each device that obtains the wrap installs itself as listener, so the last
            // initDevice for an address receives its events.
            client?.apply { this.listener = MultiTypeWrapper(this@SelsariaDevice, 0) }
        }
        client?.also {
            // If the inner client is missing, connected stays unchanged and no connection is
            // started.
            it.client?.let { c -> c.protocol.isConnected }?.let { value ->
                connected = value
                if (!value) {
                    logDebug("connect:: initDevice", logTag)
                    GattUtils.connectSelsaria(it)
                }
            }
        }
    }

    /**
     * Stores the command by cmdId before sending, so the callback is kept even when the send is
     * deferred. Returns true only once data is handed to the protocol's thread pool. isCredited
     * skips the isEnableSend check, which applyTrust relies on because the device is not trusted
     * yet.
     */
    fun postCommand(btCmdWrap: BtCmdWrap, isCredited: Boolean = false, callback: (Boolean, Boolean, String?) -> Any?): Boolean {
        val wrap = client
        if (wrap == null || (!isCredited && !isEnableSend(isCredited))) {
            logError("post CustomMsg:: 是否连接 = $connected ; selsariaWrap = $btCmdWrap 是否信任= $trusted", logTag)
            return false
        }
        pendingCommands[btCmdWrap.cmdId] = btCmdWrap to callback
        val data = btCmdWrap.data
        var selsariaClient = wrap.client
        if (selsariaClient != null) {
            val protocol = selsariaClient.protocol as SelsariaProtocol
            // A down link triggers a reconnect and nothing is sent this call. An encrypted link
            // that is not yet negotiated starts negotiation, unless one is already running, and
            // also sends nothing.
            if (!protocol.isConnected) {
                GattUtils.connectSelsaria(wrap)
                selsariaClient = null
            } else if (wrap.needEncrypt && !selsariaClient.isNegotiated()) {
                if (!protocol.negotiating) {
                    selsariaClient.negotiateSecurity()
                }
                selsariaClient = null
            }
        }
        var success = false
        if (selsariaClient != null) {
            val protocol = selsariaClient.protocol as SelsariaProtocol
            // The write runs on the protocol's thread pool, so success means queued, not
            // delivered.
            protocol.threadPool.submit(Runnable { protocol.postCustomData(data) })
            success = true
        }
        logDebug("post CustomMsg::callback{${System.identityHashCode(callback)}} mac = $address sendSelsariaSuc = $success address = $address -> json = ${btCmdWrap.jsonStr}", logTag)
        return success
    }

    /**
     * True only when the wrap is ready, trust is present or isPairAdded is set, and the protocol
     * is connected with gatt and both characteristics present. For example, a ready and prepared
     * device with trusted false and isPairAdded false returns false, and with makeSureBle it also
     * starts applyTrust.
     */
    fun isEnableSend(isPairAdded: Boolean = false, makeSureBle: Boolean = false): Boolean {
        if (makeSureBle && client?.client == null) {
            initDevice(bluetoothDevice)
            // No inner client: the client is rebuilt, and this call reports false even if the
            // rebuild succeeds.
            return false
        }
        val wrap = client ?: return false
        val isTrustWithAdded = isPairAdded || trusted
        val isEnable = wrap.isReady()
        val isPrepared = wrap.client?.let { selsariaClient ->
            val protocol = selsariaClient.protocol as SelsariaProtocol
            protocol.isConnected && protocol.gatt != null && protocol.writeCharacteristic != null && protocol.notifyCharacteristic != null
        } ?: false
        logDebug("isEnableSend:: makeSureBle = $makeSureBle ; isTrust = $isTrustWithAdded; isPrepared= $isPrepared", logTag)
        if (makeSureBle) {
            if (!isEnable) {
                connect()
                logDebug("connect:: isEnableSend", logTag)
            }
            // A ready wrap without a connected gatt and both characteristics is removed outright.
            // In direct mode that also restarts the loop scan.
            if (isEnable && !isPrepared) {
                removeDevice("isEnableSend")
            }
            if (!isPairAdded && isEnable && isPrepared && !isTrustWithAdded) {
                // applying is cleared first so that applyTrust's own guard does not skip this
                // request.
                applying = false
                applyTrust(this)
            }
        }
        return isEnable && isTrustWithAdded && isPrepared
    }

    /**
     * Sends the app's current units to a device that can take commands (device:setting:modify, as
     * the device reports its own changes); SelsariaDeviceManager calls it when the temperature
     * unit changes.
     */
    fun refreshMqttDevice() {
        val info = mqttDeviceInfo ?: return
        // The default isEnableSend performs no repairs, so an unready or untrusted device is
        // simply skipped.
        if (!isEnableSend()) return
        val cmdId = BtCmdFactory.randomCmdId()
        val payload = AppGlobals.gson.toJson(
            BtWTCmdData.SettingModify(
                lengthUnit = UserSettings.getLengthUnitText(),
                temperatureUnit = UserSettings.getTemperatureUnitText(),
                weightUnit = UserSettings.getWeightUnitText(),
            )
        )
        // Direct mode addresses the command by deviceId; other modes send an empty id, as
        // applyTrust does.
        val json = BtCmdFactory.buildCmd(
            if (mode == "direct") (info.deviceId ?: "") else "",
            info.deviceType,
            cmdId,
            "device:setting:modify",
            payload
        ).json
        // If the JSON cannot be turned into bytes, nothing is sent.
        val bytes = ByteUtils.stringToBytes(json) ?: return
        // The callback discards the outcome, so a failed send is not retried.
        postCommand(BtCmdWrap(cmdId, json, bytes, isLocalCmdType("device:setting:modify"), 8000L)) { _, _, _ -> false }
    }

    /**
     * Direct-mode devices leave SelsariaDeviceManager and the loop scan restarts. Others are
     * dropped from BtDeviceRegistry by address.
     */
    fun removeDevice(reasonFrom: String) {
        logDebug("remove Device reasonFrom = $reasonFrom", logTag)
        if (mode == "direct") {
            SelsariaDeviceManager.removeDevice(this)
            SelsariaDeviceManager.startLoopScan()
        } else {
            BtDeviceRegistry.remove(address)
        }
    }


    companion object {
        /**
         * Lives on the companion, so one map serves every SelsariaDevice. Keys are cmdIds from
         * BtCmdFactory.randomCmdId, and values pair the command with its result callback.
         */
        val pendingCommands = ConcurrentHashMap<String, Pair<BtCmdWrap, (Boolean, Boolean, String?) -> Any?>>()

        /**
         * Sends BT:apply:trust with the user id, phone model, mode and unit settings. It passes
         * isCredited = true so that postCommand skips the trust check.
         */
        fun applyTrust(device: SelsariaDevice) {
            val onResult: (Boolean, Int, Any?) -> Unit = { isSuc, code, _ ->
                if (isSuc && code < 10000) {
                    logDebug("trust:: 申请信任完成 ${device.address}", device.logTag)
                    device.trusted = true
                }
            }
            // applying is not cleared on the failure paths below. Only a disconnect, close or
            // isEnableSend's reset allows another request.
            if (device.applying) {
                return
            }
            device.applying = true
            val userId = UserSessionManager.getLoginInfo()?.userId
            val mqttDeviceInfo = device.mqttDeviceInfo
            // Without server info or a logged-in user, nothing is sent.
            if (mqttDeviceInfo == null || userId == null) {
                logDebug("applyTrust:: mqttDeviceInfo null")
                onResult(false, 1001, null)
                return
            }
            val cmdId = BtCmdFactory.randomCmdId()
            val payload = AppGlobals.gson.toJson(
                BtWTCmdData.ApplyTrust(
                    userId,
                    Build.MODEL,
                    device.mode,
                    UserSettings.getLengthUnitText(),
                    UserSettings.getTemperatureUnitText(),
                    UserSettings.getWeightUnitText(),
                )
            )
            val isDirect = device.mode == "direct"
            val json = BtCmdFactory.buildCmd(
                if (isDirect) (mqttDeviceInfo.deviceId ?: "") else "",
                mqttDeviceInfo.deviceType,
                cmdId,
                "BT:apply:trust",
                payload
            ).json
            val bytes = ByteUtils.stringToBytes(json) ?: return
            val msg = BtCmdWrap(cmdId, json, bytes, isLocalCmdType("BT:apply:trust"), 30000L)
            // The receipt is read by TrustApplyCallback (code 10: confirm on the device); its result
            // goes to the trust result handler (UiCallback kind 3), which tells the listener.
            val isEnableSend = device.postCommand(msg, true, TrustApplyCallback(device, { isSuc, code, message ->
                app.ui.myinfo.UiCallback(device, 3).invoke(isSuc, code, message)
            }, false))
            // A down link or pending negotiation makes postCommand return false, and the command's
            // entry stays in pendingCommands.
            if (!isEnableSend) {
                logDebug("applyTrust:: postResult fail", device.logTag)
                onResult(false, 1001, null)
            }
        }
    }
}
