/*
 * Keeps a cache of Selsaria BLE devices keyed by MAC address and links them to the account's bound
 * devices, which are read from a stored JSON list. Scan results queue up in pendingEvents.
 * makeSureAllDevicesEnable first drops stale links, then copies that queue into a batch and runs
 * DeviceScanLoop on an IO coroutine; flushPending keeps only one batch in flight. DeviceScanLoop
 * closes matched devices that report no connection and may create a device for a direct-bound one.
 * Device closes, login, session and device-list changes flow into a trusted list that is published
 * through LiveData.
 */
package app.zalrato

import app.time.logDebug
import app.time.logError
import androidx.lifecycle.MutableLiveData
import android.bluetooth.BluetoothDevice
import app.ble.BleDeviceInfo
import app.config.AppGlobals
import app.config.DebugFlags
import com.google.gson.reflect.TypeToken
import app.core2.StateNotifier
import app.device2.DeviceListManager
import app.device2.DeviceTypes
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.mqtt.LiveDataObserver
import app.viewmodel.keyedDefault
import ble.BlePermissions
import devicefilter.WtDeviceMatcher
import ble.BleScanner
import ble.gatt.SelsariaProtocol
import selsaria.SelsariaWrap
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.ui.module.devices.DeviceIDConnectedPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 扫描到的蓝牙设备管理
 */
object SelsariaDeviceManager {

    private const val TAG = "SelsariaDevice_sControl"

    /**
     * Wall-clock millis of the last link check; makeSureAllDevicesEnable runs that check at most
     * once per 15 seconds.
     */
    var lastScanTime = 0L

    /**
     * Concurrent map, so it can be iterated while removeDevice callbacks remove entries.
     */
    val devicesByAddress = ConcurrentHashMap<String, SelsariaDevice>()

    /**
     * Remembers the BluetoothDevice per bound device id; every access is synchronized on the map
     * itself.
     */
    private val bluetoothDevicesById = HashMap<String, BluetoothDevice>()

    /**
     * True from the moment a batch is handed to DeviceScanLoop until that loop's finally block
     * runs.
     */
    @Volatile
    var flushPending = false

    /**
     * Guarded by its own lock; observers only ever receive copies of it.
     */
    private val trustedDeviceList: MutableList<DeviceIDConnectedPair> = mutableListOf()
    val trustedDeviceListLiveData = MutableLiveData<List<DeviceIDConnectedPair>>(emptyList())

    /**
     * The stored bound-device list under key "mqttDeviceList"; the default serializes the current
     * device list, or is empty when there is none.
     */
    var mqttDeviceListJson by keyedDefault(
        DeviceListManager.deviceListLiveData.value?.let { AppGlobals.gson.toJson(it) } ?: "", "mqttDeviceList"
    )

    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Runs on ioScope with one batch of queued scan results. The finally block always clears
     * flushPending, and if more events arrived meanwhile it starts the next flush, which the guard
     * would otherwise skip.
     */
    private fun DeviceScanLoop(events: List<BleDeviceInfo>) {
        try {
            val mqttDeviceList = getMqttDeviceList().filter { DeviceTypes.isSupportedType(it.deviceModel) && it.bindStatus == "bind" }
            // Skips the batch when every bound, supported device already has both a remembered
            // BluetoothDevice and a cached SelsariaDevice at that address.
            val needScan = mqttDeviceList.any { mqttDevice ->
                val device = synchronized(bluetoothDevicesById) { bluetoothDevicesById[mqttDevice.deviceId] }
                device == null || devicesByAddress[device.address] == null
            }
            if (!needScan) return

            // Keeps only scan results whose serial maps to a bound, supported device id.
            val pairs = events.mapNotNull { evt ->
                val mqtt = findMqttDeviceById(evt.deviceId, mqttDeviceList) ?: return@mapNotNull null
                evt.toPair(mqtt)
            }
            if (pairs.isEmpty()) return

            pairs.forEach {
                val mqttDeviceId = it.second.deviceId
                val deviceUnit = getDeviceByDeviceId(mqttDeviceId)
                if (deviceUnit == null) return@forEach
                // A cached device whose scan reports no connection is closed and leaves the cache
                // through onNotifyOffline.
                if (it.first.state !== BluetoothState.CONNECTED) {
                    removeDevice(deviceUnit)
                }
            }

            // Only the first matched result is considered, and only a "direct" one gets a device,
            // created with rssi 0.
            if (!SelsariaWrap.isGlobeConnected) {
                val pair = pairs.firstOrNull { mqttDeviceList.any { d -> d.deviceId == it.second.deviceId } } ?: return
                if (pair.first.type == "direct") {
                    addOrGetDevice(pair.second.deviceId, 0, pair.first.bluetoothDevice)
                }
            }
        } finally {
            flushPending = false
            if (pendingEvents.isNotEmpty()) makeSureAllDevicesEnable(false)
        }
    }

    /** The bound device id of a scanned device, matched by serial number as WtDeviceMatcher matches it. */
    private val BleDeviceInfo.deviceId: String
        get() = getMqttDeviceList().firstOrNull { it.deviceSn == sn }?.deviceId ?: ""

    private fun BleDeviceInfo.toPair(mqtt: MqttDeviceInfoBean) = this to mqtt

    /**
     * A null probeBaseStat counts as DISCONNECTED.
     */
    private val BleDeviceInfo.state: BluetoothState
        get() = if (probeBaseStat?.connected == true) BluetoothState.CONNECTED else BluetoothState.DISCONNECTED

    /** "direct" for a device bound to the account (see SelsariaDevice's mode), else "pair". */
    private val BleDeviceInfo.type: String
        get() = if (getMqttDeviceList().any { it.deviceSn == sn && it.bindStatus == "bind" }) "direct" else "pair"

    /** Which scanned devices the loop scan takes: supported devices already bound to the account. */
    val deviceFilter = lazy { WtDeviceMatcher() }

    private val loopScanCallback = ScanResultsListener()

    val pendingEvents = ArrayList<BleDeviceInfo>()

    /**
     * close(null) passes no callback, so the trusted list is left unchanged and the cache is
     * emptied here directly.
     */
    fun notifyOfflineAndClose() {
        logDebug("deviceListtChanged: notifyOfflineeAndClose", TAG)
        devicesByAddress.forEach { (_, device) -> device.close(null) }
        devicesByAddress.clear()
    }

    fun clearDevices() {
        // removeDevice's callback also removes each entry; the clear afterwards empties the map
        // right away.
        devicesByAddress.forEach { (_, device) -> removeDevice(device) }
        devicesByAddress.clear()
        logDebug("deviceListtChanged: clearrDevice", TAG)
    }

    fun addDevice(device: SelsariaDevice) {
        logDebug("deviceListtChanged: add Device ${device.logTag} ${device.address}", TAG)
        devicesByAddress[device.address] = device
        val mqtt = device.mqttDeviceInfo
        // Lets addOrGetDevice build a device later without a fresh BluetoothDevice, and lets
        // DeviceScanLoop decide whether a scan is needed.
        if (mqtt?.deviceId != null) synchronized(bluetoothDevicesById) { bluetoothDevicesById[mqtt.deviceId] = device.bluetoothDevice }
    }

    fun removeDeviceById(deviceId: String) {
        // The concurrent map tolerates removal during this iteration.
        devicesByAddress.forEach { (_, device) ->
            if (device.mqttDeviceInfo?.deviceId == deviceId) removeDevice(device)
        }
    }

    fun removeDevice(device: SelsariaDevice) {
        logDebug("deviceListtChanged: remove Device ${device.logTag} mac ${device.address} ", TAG)
        // The device stays cached until close runs the callback.
        device.close { onNotifyOffline(device) }
    }

    /** A closed device leaves the cache and shows as not connected in the trusted list. */
    private fun onNotifyOffline(device: SelsariaDevice) {
        devicesByAddress.remove(device.address)
        updateTrustedDeviceList(device.mqttDeviceInfo?.deviceId, false, false)
    }

    /**
     * Debounced by ManagerCallback (removed and re-posted 300 ms after each Boolean state update),
     * so a burst of updates checks the cached devices' links once.
     */
    val sendLimiter = Runnable { makeSureAllDevicesEnable(false) }

    fun registerObservers() {
        // Logout (null user) closes every cached device without updating the trusted list.
        UserSessionManager.getLoginInfoStore().observeForever(LiveDataObserver(20) { user ->
            if (user == null) notifyOfflineAndClose()
        })

        StateNotifier.addListener { if (!it) notifyOfflineAndClose() }

        // Any change to the device list closes all cached devices; the next scan cycle rebuilds
        // them.
        DeviceListManager.deviceListLiveData.observeForever(LiveDataObserver(20) {
            logDebug("deviceListtChanged: deviceList changed", TAG)
            notifyOfflineAndClose()
        })

        // A temperature setting change makes every cached device refresh its bound-device data.
        UserSettings.instance.temperatureLiveData.observeForever(LiveDataObserver(20) {
            devicesByAddress.values.forEach { it.refreshMqttDevice() }
        })
    }

    fun startLoopScan() {
        logDebug("starttLoopScan", TAG)
        if (!BlePermissions.hasPermissions()) {
            logError("starttLoopScan:: 未授权蓝牙扫描", TAG)
            return
        }
        BleScanner.startPeriodScan()
        // Avoids registering the same listener twice when the scan is restarted.
        if (!BleScanner.scanCallbacks.contains(loopScanCallback)) {
            BleScanner.scanCallbacks.add(loopScanCallback)
        }
    }

    fun stopLoopScan() {
        logDebug("stoppLoopScan")
        // Drops every queued scanner message and clears the period flag before sending message 6,
        // so no stale period scan restarts.
        BleScanner.scanHandler.apply {
            removeCallbacksAndMessages(null)
            BleScanner.periodScanPending = false
            sendEmptyMessage(6)
        }
        BleScanner.scanCallbacks.remove(loopScanCallback)
    }

    /** The device's link changed: same as [updateTrustedDeviceList] (connected = [isConnected]). */
    fun updateConnection(deviceID: String?, isConnected: Boolean, isDeleted: Boolean) =
        updateTrustedDeviceList(deviceID, isConnected, isDeleted)

    fun updateTrustedDeviceList(deviceID: String?, isTrusted: Boolean, isDeleted: Boolean) {
        logDebug("updateTrustedDDeviceList1: $deviceID $isTrusted $isDeleted", TAG)
        // Null or empty ids are ignored, and nothing is posted.
        if (deviceID.isNullOrEmpty()) return
        val snapshot = mutableListOf<DeviceIDConnectedPair>()
        synchronized(trustedDeviceList) {
            val existing = trustedDeviceList.firstOrNull { it.deviceID == deviceID }
            when {
                existing != null -> when {
                    isDeleted -> {
                        trustedDeviceList.remove(existing)
                        logDebug("updateTrustedDDeviceList: removeIt", TAG)
                    }

                    else -> {
                        existing.connected = isTrusted
                        logDebug("updateTrustedDDeviceList: change connected $isTrusted", TAG)
                    }
                }

                else -> if (!isDeleted) {
                    trustedDeviceList.add(DeviceIDConnectedPair(deviceID, isTrusted))
                    logDebug("updateTrustedDDeviceList: add", TAG)
                }
            }
            // The copy is taken under the lock and posted outside it, so observers never share the
            // live list.
            snapshot += trustedDeviceList
        }
        trustedDeviceListLiveData.postValue(snapshot)
    }

    /**
     * Returns the cached device for this id, otherwise builds one from the bound entry plus the
     * given or remembered BluetoothDevice, and returns null when either is missing.
     */
    fun addOrGetDevice(deviceId: String, rssi: Int, device: BluetoothDevice?): SelsariaDevice? {
        val cached = getDeviceByDeviceId(deviceId)
        if (cached != null) return cached

        val mqttDevice = findMqttDeviceById(deviceId, getMqttDeviceList())
        val btDevice = device ?: synchronized(bluetoothDevicesById) { bluetoothDevicesById[deviceId] }

        if (mqttDevice == null || btDevice == null) {
            logError("addOrGetSelsariaDevice:: mqtt设备信息 = $mqttDevice || 蓝牙mac =${btDevice?.address}", TAG)
            return null
        }

        val address = btDevice.address
        // A device already cached at this MAC is reused and asked to re-check its BLE link rather
        // than duplicated.
        val deviceItem = devicesByAddress[address]?.also { it.isEnableSend(makeSureBle = true) }
            ?: SelsariaDevice(btDevice, rssi, mqttDevice).also {
                logDebug("when null new and add $it", TAG)
                addDevice(it)
            }

        return deviceItem
    }

    fun findMqttDeviceById(deviceId: String, list: List<MqttDeviceInfoBean>) = list.find { it.deviceId == deviceId }

    // 根据设备id获取
    fun getDeviceByDeviceId(deviceId: String?): SelsariaDevice? {
        if (deviceId == null) return null
        // Linear search, because the cache is keyed by address and not by id.
        return devicesByAddress.entries.firstOrNull { it.value.mqttDeviceInfo?.deviceId == deviceId }?.value
    }

    /**
     * Parses the stored JSON on every call into a new mutable list; blank or unparseable JSON
     * gives an empty list.
     */
    fun getMqttDeviceList(): MutableList<MqttDeviceInfoBean> = mqttDeviceListJson.takeIf { it.isNotBlank() }?.let {
        runCatching { AppGlobals.gson.fromJson<MutableList<MqttDeviceInfoBean>>(it, object : TypeToken<MutableList<MqttDeviceInfoBean>>() {}.type) }.onFailure { e -> if (DebugFlags.isDebug || DebugFlags.isLogEnabled) e.printStackTrace() }.getOrNull()
    } ?: arrayListOf()

    fun hasBoundDevicesAvailable(): Boolean {
        val hasBound = getMqttDeviceList().any { DeviceTypes.isSupportedType(it.deviceModel) && it.bindStatus == "bind" }
        val allEnabled = devicesByAddress.all { it.value.isEnableSend() }
        // Example: three cached devices that can all send give false even when bound devices
        // exist; with two, the result is hasBound.
        val reachedLimit = devicesByAddress.size == 3 && allEnabled
        if (reachedLimit) {
            logError("$reachedLimit = 当前自动蓝牙连接的WT数量已超过最大值", TAG)
            return false
        }
        return hasBound
    }

    /**
     * With bo false the call is skipped while a batch is in flight and runs the throttled link
     * check; with bo true both are skipped, but the queue is still flushed.
     */
    fun makeSureAllDevicesEnable(bo: Boolean) {

        if (!bo && flushPending) return

        if (!bo) {
            val now = System.currentTimeMillis()
            if (now - lastScanTime > 15000L) {
                lastScanTime = now
                for (device in devicesByAddress.values) {
                    if (device.client?.connecting == true || device.applying) {
                        logDebug("selsariaDevice is isConnecting or trusting", TAG)
                        // One busy device ends this pass for every device after it; the next check
                        // waits 15 seconds, since lastScanTime is already updated.
                        break
                    }

                    val isTrusted = device.trusted
                    val isBleConnected = device.client?.isReady() == true
                    val isPrepared = device.client?.client?.let { selsaria ->
                        val selsariaProtocol = selsaria.protocol as SelsariaProtocol
                        val selsariaBluetoothGatt = selsariaProtocol.isConnected && selsariaProtocol.gatt != null && selsariaProtocol.notifyCharacteristic != null && selsariaProtocol.writeCharacteristic != null
                        selsariaBluetoothGatt
                    } ?: false
                    logDebug("makeSureeAllDeviceEnable:: isBleConnected = $isBleConnected ; isPrepared = $isPrepared ;isTrusted = $isTrusted", TAG)
                    // Since && binds tighter than ||: a device that is not BLE-ready is always
                    // removed, and a ready "direct" one is removed when it lacks GATT setup or
                    // trust.
                    if (device.mode == "direct" && isBleConnected && (!isPrepared || !isTrusted) || !isBleConnected) {
                        removeDevice(device)
                    }
                }
            }
        }

        // Set before copying the queue so another call cannot start a second batch.
        flushPending = true

        val batch = ArrayList<BleDeviceInfo>().apply {
            // pendingEvents is copied and cleared under the manager's lock so no event is both
            // batched and kept.
            synchronized(this@SelsariaDeviceManager) {
                pendingEvents.forEach { add(it) }
                pendingEvents.clear()
            }
        }
        ioScope.launch { DeviceScanLoop(batch) }
    }

    fun removeMqttDevice(deviceId: String) {
        // The entry is found and removed in two separately parsed lists, then the result is
        // serialized back to the stored JSON.
        findMqttDeviceById(deviceId, getMqttDeviceList())?.let {
            val mqttDeviceList = getMqttDeviceList()
            mqttDeviceList.remove(it)
            mqttDeviceListJson = AppGlobals.gson.toJson(mqttDeviceList)
        }
        // The cached device for that id is closed as well, and the refreshed list is pushed to
        // DeviceListManager.
        removeDeviceById(deviceId)
        DeviceListManager.updateDeviceList(getMqttDeviceList(), true)
    }
}
