/*
 * Keeps per-device probe cooking states and online flags current from MQTT probe status reports,
 * and turns each report into user-facing toasts and status notifications. onProbeStatusUpdate runs
 * a fixed chain: it handles the sticky cooking toast, posts overheat probes to the work handler,
 * shows a remove-from-heat toast once per cook UUID, then calls setDeviceOnline, records probe
 * states, warns on newly disconnected probes, and posts at most one of a ready, error or
 * low-battery notification. The ready step reads the online flag that setDeviceOnline has just
 * written. probeStatsByDevice and onlineStateByDevice are shared with the companion's connection
 * reconciliation, and every access locks on the map object itself. Stored lists of cook UUIDs and
 * cached errors stop the same alert from repeating.
 */
package app.device2

import app.time.logDebug
import com.dorvitec.api.ModifyAblePair
import com.dorvitec.api.bean.mqtt.MqttCacheErrorBean
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.const_.UserNotifyInfo
import app.callbacks.ReconnectTask
import app.mqtt.AppLogger
import app.task.CallbackRunnable
import app.zalrato.SelsariaDeviceManager
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.StateNotifier
import state.cache.LiveDataUtils
import ui.util.ViewUtils

/**
 * Both maps are public and every access locks on the map object, so outside code must lock on the
 * map it touches; constructing an instance also queues a ReconnectTask on the main handler.
 */
class MqttCommandMgr {

    /**
     * Adds a device id once for every working probe it has, so a device with two working probes
     * appears twice, for example ["A", "A"]; callers only test membership, so the duplicates do no
     * harm.
     */
    fun getDeviceIdsWithWorkingProbes(): ArrayList<String> {
        // Holds the probeStatsByDevice lock for the whole scan so that onProbeStatusUpdate cannot
        // replace pairs in the middle of the scan.
        synchronized(probeStatsByDevice) {
            val arr: ArrayList<String> = ArrayList<String>()
            probeStatsByDevice.forEach { entry: Map.Entry<String, kotlin.collections.ArrayList<Pair<String, String>>> ->
                val deviceID: String = entry.key
                entry.value.forEach { pair: Pair<String?, String?> ->
                    if (MqttProbeStatBean.isCookingStateWorking(pair.second)) {
                        arr.add(deviceID)
                    }
                }
            }
            return arr
        }
    }

    /**
     * The set of remembered command ids never grows past this size; eviction runs when the size
     * reaches it exactly.
     */
    private val maxCmdIdCount: Int = 86400
    private val evictCount: Int = 43200
    /**
     * LinkedHashMap keeps insertion order, so iterating from the start visits the oldest command
     * ids first.
     */
    private val recentCmdIds: LinkedHashMap<String, Boolean> = LinkedHashMap<String, Boolean>()
    @Synchronized
    fun checkAndRecordCmdId(cmdId: String): Boolean? {
        val now: Boolean?
        try {
            now = recentCmdIds.containsKey(cmdId)
            if (!now) {
                recentCmdIds[cmdId] = true
            }

            // 达到上限时淘汰最早记录的一批 cmdId
            if (recentCmdIds.size == maxCmdIdCount) {
                val iterator: MutableIterator<kotlin.collections.MutableMap.MutableEntry<String, Boolean>> = recentCmdIds
                    .iterator()
                // The range 0..evictCount is inclusive, so 43201 oldest ids are removed, leaving
                // 43199 of the 86400.
                for (i in 0..evictCount) {
                    if (iterator.hasNext()) {
                        iterator.next()
                        iterator.remove()
                    }
                }
            }
        } catch (th: Throwable) {
            // Stack traces print only when a debug flag is on, and the null return lets callers
            // tell a failure apart from a real answer.
            if (DebugFlags.sOpenLog || DebugFlags.sOpenCache) {
                th.printStackTrace()
            }
            return null
        }

        return now
    }

    /**
     * Maps a device id to (probe deviceSn, cookingState) pairs; onProbeStatusUpdate keeps at most
     * one pair per sn and never stores a null sn or null state.
     */
    val probeStatsByDevice: HashMap<String, ArrayList<Pair<String, String>>> = HashMap<String, ArrayList<Pair<String, String>>>(8)
    /**
     * Value is (online flag, connect id); setDeviceOnline stores "bt" as the id when it keeps a
     * device online because a probe is working while Bluetooth is not confirmed connected.
     */
    val onlineStateByDevice: HashMap<String, ModifyAblePair<Boolean,String?>> = HashMap<String, ModifyAblePair<Boolean,String?>>()
    /**
     * Returns null for a device that has never been reported, and callers treat that the same as
     * offline.
     */
    fun isDeviceOnline(deviceId: String): Boolean? {
        synchronized(onlineStateByDevice) {
            return onlineStateByDevice.get(deviceId)?.first
        }
    }
    /**
     * A null bean list skips every probe step, but the overheat post, setDeviceOnline, the base
     * error check and the base battery check still run.
     */
    fun onProbeStatusUpdate(deviceId: String, mqttProbeStatBeans: List<MqttProbeStatBean>?,
                            baseBattery: Int?, baseErrorCode: Int?, onlineStr: String?, appConnectId: String?) {
        // When the device is unknown, the name is empty and modelSupported is false, so messages
        // use the variant that has the probe label substituted.
        val deviceInfo1: DeviceNameAndModel? = DeviceListManager.findDeviceInfo(deviceId)
        val deviceName: String = deviceInfo1?.deviceName ?: ""
        val modelSupported = deviceInfo1?.modelSupported ?: false

        if (mqttProbeStatBeans != null) {
            for (probeStatBean in mqttProbeStatBeans) {

                val deviceSN = probeStatBean.deviceSn ?: ""
                val cookUUID = probeStatBean.cookUuid ?: ""
                val state = probeStatBean.cookingState

                // Field 2 of the toast is looked up as a prefix; when its estimateReadyAlertKey
                // equals that field, each probe's state goes to CookingToast.onProbeStatusChanged
                // and the dismissal check below is skipped.
                val PRIMARY_CONTROL_DEVICE = CookingToast.toastFields[2]
                val keysByPrefix: DeviceAlertKeys? = DeviceTypes.getKeysByPrefix(PRIMARY_CONTROL_DEVICE)
                if (keysByPrefix != null && keysByPrefix.estimateReadyAlertKey == PRIMARY_CONTROL_DEVICE) {
                    CookingToast.onProbeStatusChanged(deviceSN, cookUUID, state)
                    continue
                }

                // Only the probe whose sn matches toast field 1 can dismiss the toast.
                val primaryControlDeviceId = CookingToast.toastFields[1]
                if (primaryControlDeviceId != deviceSN) {
                    continue
                }
                // The toast stays only when the report carries the same cook UUID as toast field 0
                // and a state other than resting, ready or standby; with toast UUID "u1", a report
                // "u1" in any other state keeps it, while "u1" ready or "u2" in any state clears
                // it.
                var canDismissToast = true
                val cookingUUID = CookingToast.toastFields[0]
                if (cookUUID.isNotEmpty() && !(state == "resting" || state == "ready" || state == "standby")) {
                    if (cookingUUID == cookUUID) {
                        canDismissToast = false
                    }
                }
                logDebug("onProbeStatusChanged $primaryControlDeviceId $cookUUID $state canDismissToast $canDismissToast!", "WT_stick_toast")
                // An empty UUID in field 0 means there is no toast to clear.
                if (cookingUUID.isNotEmpty() && canDismissToast) {
                    CookingToast.clearToast()
                }
            }
        }

        // 1. 过冲高温的探头交给工作线程处理
        val storedList = mqttProbeStatBeans?.filter { it.isOverHeat() }
        // The filtered list may be null or empty and is posted anyway; the handler runs it later
        // on the work thread, not inside this call.
        DeviceListManager.getWorkHandler().post(CallbackRunnable(storedList, this, deviceId, 5))

        // 2. 移出热源提示
        val removeProbes: List<MqttProbeStatBean>? = mqttProbeStatBeans?.filter { it.cookUuid != null &&
                it.engagedStatus != true }?.filter { it.isCookingStateRemove() }
        // Only probes with a cook UUID, engagedStatus not true and a remove state reach this
        // point.
        if (!removeProbes.isNullOrEmpty()) {
            // The stored list holds cook UUIDs that have already had a remove-from-heat toast, so
            // each cook triggers that toast at most once.
            val haveAlertRemoveProbesCookUuids = ViewUtils.getStoredList(String::class.java, "haveAlertRemoveProbesCookUuids") as ArrayList<String>
            val needAlertProbes = removeProbes.filter { !haveAlertRemoveProbesCookUuids.contains(it.cookUuid) }
            if (needAlertProbes.isNotEmpty()) {
                // The !! cannot fail because the filter above kept only probes with a non-null
                // cookUuid.
                haveAlertRemoveProbesCookUuids.addAll(needAlertProbes.map { it.cookUuid!! })
                var storedCookUuids: List<String> = haveAlertRemoveProbesCookUuids
                val size = haveAlertRemoveProbesCookUuids.size
                // Only the newest 50 UUIDs are saved; with 53 entries, subList(3, 53) drops the
                // three oldest.
                if (size > 50) {
                    storedCookUuids = haveAlertRemoveProbesCookUuids.subList(size - 50, size)
                }
                ViewUtils.putStoredList("haveAlertRemoveProbesCookUuids", storedCookUuids)
                // When several probes are new, only the last one in the report gets a toast.
                val probeStatBean = needAlertProbes.lastOrNull()
                if (probeStatBean != null) {
                    logDebug("remove your food from heat sn: " + probeStatBean.deviceSn + " cookUUID " + probeStatBean.cookUuid, "WT_stick_toast")
                    // Supported models get a fixed text; other models get the probe label from
                    // formatProbeLabel substituted for %s.
                    val content = if (modelSupported) { AppGlobals.getFormattedString(2131886665) } else { (AppGlobals.getFormattedString(2131886664)
                        ).replace("%s", DeviceListManager.formatProbeLabel(deviceId, Pair (probeStatBean.probeIndex(), probeStatBean.probeColor)))}
                    val info = UserNotifyInfo(deviceName,
                        content, "remove_from_heat", DeviceTypes.defaultRemoveKey, deviceId = deviceId)
                    val deviceSN = probeStatBean.deviceSn ?: ""
                    val cookUUID = probeStatBean.cookUuid ?: ""
                    CookingToast.showCookingToast(info, deviceSN, cookUUID, "remove_from_heat", deviceId)
                }
            }
        }

        // 3. 是否连接
        setDeviceOnline(deviceId, appConnectId, "online" == onlineStr)

        // 4. 探头连接断开检测（局部）
        val shownProbeColorList = ArrayList<Pair<Int, String>>()
        if (mqttProbeStatBeans != null) {
            for (probeStatBean in mqttProbeStatBeans) {
                // Stays null when this device has no stored pair for the probe's sn, which marks
                // the probe as seen for the first time.
                var oldCookingState: String? = null
                synchronized(probeStatsByDevice) {
                    // The list is keyed by the device id, and the pairs inside it are matched by
                    // probe sn.
                    val probeStatBeanMap: ArrayList<Pair<String, String>>? = probeStatsByDevice.get(deviceId)
                    if (probeStatBeanMap != null) {
                        for (i in 0..<probeStatBeanMap.size) {
                            val pair = probeStatBeanMap[i]
                            if (pair.first != probeStatBean.deviceSn) {
                                continue
                            }
                            oldCookingState = pair.second
                            val deviceID: String?= probeStatBean.deviceSn
                            val cookingState: String?= probeStatBean.cookingState
                            // The pair is replaced only when the state really changed, so the log
                            // shows real transitions only.
                            if (deviceID != null && cookingState != null && oldCookingState != cookingState) {
                                probeStatBeanMap.set(i, Pair<String, String>(deviceID, cookingState))
                                logDebug("getAndSetProbeStat replace " + deviceID + " cookingState " + oldCookingState + " -> " + cookingState, logTag = TAG)
                            }
                            // Each sn has at most one pair, so the search can stop at the first
                            // match.
                            break   // found
                        }
                        // A stored pair always has a non-null state, so null here means the sn was
                        // not found and a new pair is appended.
                        if (oldCookingState == null) {
                            val deviceID: String?= probeStatBean.deviceSn
                            val cookingState: String?= probeStatBean.cookingState
                            if (deviceID != null && cookingState != null) {
                                probeStatBeanMap.add(Pair<String, String>(deviceID, cookingState))
                                logDebug("getAndSetProbeStat list add " + deviceID + " cookingState " + cookingState, logTag = TAG)
                            }
                        }
                    } else {
                        // The first probe reported for a device creates that device's list; a
                        // probe with a null sn or state creates nothing.
                        val deviceID: String?= probeStatBean.deviceSn
                        val cookingState: String?= probeStatBean.cookingState
                        if (deviceID != null && cookingState != null) {
                            val list = ArrayList<Pair<String, String>>()
                            list.add(Pair<String, String>(deviceID, cookingState))
                            probeStatsByDevice.put(deviceId, list)
                            logDebug("getAndSetProbeStat list newAdd " + deviceID + " cookingState " + cookingState, logTag = TAG)
                        }
                    }
                }
                // isNewOnline holds whether the new state is disconnected.
                val isNoOldOnline = MqttProbeStatBean.isCookingStateDisconnected(oldCookingState)
                val isCharge = MqttProbeStatBean.isCookingStateCharge(oldCookingState)
                val isNewOnline = MqttProbeStatBean.isCookingStateDisconnected(probeStatBean.cookingState)
                // A warning is queued only for a known probe whose previous state was neither
                // disconnected nor charging and whose new state is disconnected; a probe's first
                // report never warns because its previous state is null.
                if (isCharge || oldCookingState == null || isNoOldOnline || !isNewOnline) {
                    continue
                }
                shownProbeColorList.add(Pair (probeStatBean.probeIndex(), probeStatBean.probeColor))
            }
        }
        // While StateNotifier.notifying is true the warning is dropped, but the stored states
        // above have already been updated, so that transition is not warned about again.
        if (!StateNotifier.notifying && shownProbeColorList.size > 0) {
            logDebug("shownProbeColorList $shownProbeColorList", logTag = TAG)
            // Supported models get a fixed text; other models get a summary of the disconnected
            // probes in place of %s.
            val content = if (modelSupported) {AppGlobals.getFormattedString(2131886637)
            } else (AppGlobals.getFormattedString(2131886636).replace("%s", DeviceListManager.buildProbeSummary(deviceId, shownProbeColorList)))
            val info = UserNotifyInfo(deviceName, content, "warn", null, false, deviceId)
            LiveDataUtils.postNotify(DeviceListManager.statusLiveData, info)
        }

        // 5. 烤肉完成(ready)提示
        var hasResultStatus: Boolean
        // Reads the flag that setDeviceOnline has just written; null counts as offline, and a
        // device kept online as "bt" still passes.
        if (isDeviceOnline(deviceId) == true) {
            val readyProbes: List<MqttProbeStatBean>? = mqttProbeStatBeans?.filter { it.cookUuid != null &&
                    it.engagedStatus != true }?.filter { it.isCookingStateReady() }
            if (!readyProbes.isNullOrEmpty()) {
                // A separate stored list, also capped at the newest 50, makes the ready
                // notification fire once per cook UUID.
                val haveReadyProbeColorList = ViewUtils.getStoredList(String::class.java, "readyProbesCookUuids") as ArrayList<String>
                val needReadyProbes = ArrayList<MqttProbeStatBean>()
                val needReadyProbeColorList = ArrayList<String>()
                for (probeStatBean in readyProbes) {
                    if (!haveReadyProbeColorList.contains(probeStatBean.cookUuid)) {
                        needReadyProbes.add(probeStatBean)
                        // The !! cannot fail because readyProbes kept only probes with a non-null
                        // cookUuid.
                        needReadyProbeColorList.add(probeStatBean.cookUuid!!)
                    }
                }
                if (needReadyProbeColorList.isNotEmpty()) {
                    haveReadyProbeColorList.addAll(needReadyProbeColorList)
                    var storedCookUuids: List<String> = haveReadyProbeColorList
                    if (haveReadyProbeColorList.size > 50) {
                        storedCookUuids = haveReadyProbeColorList.subList(haveReadyProbeColorList.size - 50, haveReadyProbeColorList.size)
                    }
                    ViewUtils.putStoredList("readyProbesCookUuids", storedCookUuids)

                    val probeColorList = ArrayList<Pair<Int, String>>()
                    for (probeStatBean in needReadyProbes) {
                        probeColorList.add(Pair (probeStatBean.probeIndex(), probeStatBean.probeColor))
                    }

                    // Supported models get a fixed text; other models get a summary of the ready
                    // probes in place of %s.
                    val content = if (modelSupported) {(AppGlobals.getFormattedString(2131886635)
                        )} else ((AppGlobals.getFormattedString(2131886634))
                        .replace("%s", DeviceListManager.buildProbeSummary(deviceId, probeColorList)))
                    val info = UserNotifyInfo(deviceName, content, "success",
                        "ready",  deviceId = deviceId)
                    LiveDataUtils.postNotify(DeviceListManager.statusLiveData, info)
                    // Setting true here suppresses the error and battery steps for this report.
                    hasResultStatus = true
                } else {
                    hasResultStatus = false
                }
            } else {
                hasResultStatus = false
            }
        } else {
            hasResultStatus = false
        }

        // 6. 出错误码
        if (!hasResultStatus) {
            // Records whether the cached error list was pruned or extended, so it is written back
            // only when it changed.
            var hasCodeChanged = false
            val errorProbes: List<MqttProbeStatBean>? = mqttProbeStatBeans?.filter { it.deviceSn != null && it.isCookingStateError()}
            // Runs only for probes with an sn in an error state, or for a nonzero base error code.
            if (!errorProbes.isNullOrEmpty() || (baseErrorCode != null && baseErrorCode != 0)) {
                // Despite its name this is a cutoff one hour (3,600,000 ms) in the past, not the
                // current time.
                val now = System.currentTimeMillis() - 3600000L
                // The key "cached_device_error_list" is cleared on every pass before
                // "cached_device_error_list2" is read.
                ViewUtils.removeStoredKey("cached_device_error_list")
                val cachedList = ViewUtils.getStoredList(MqttCacheErrorBean::class.java, "cached_device_error_list2") as ArrayList<MqttCacheErrorBean>
                val iterator = cachedList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Entries older than one hour are dropped, so the same error can alert again
                    // after an hour.
                    if (now > next.lastErrorTs) {
                        iterator.remove()
                        hasCodeChanged = true
                    }
                }
                val errorDeviceList = ArrayList<MqttCacheErrorBean>()
                if (errorProbes != null) {
                    for (probe in errorProbes) {
                        // isErrorExpired becomes true when a cached entry for this sn is newer
                        // than the cutoff, and that suppresses a repeat; an entry stored 30
                        // minutes ago blocks the alert, while one stored 61 minutes ago was
                        // already pruned above.
                        var isErrorExpired = false
                        val iterator2 = cachedList.iterator()
                        while (iterator2.hasNext()) {
                            val cacheBean = iterator2.next()
                            if (cacheBean.deviceIdOrSn == probe.deviceSn) {
                                isErrorExpired = false
                                if (now < cacheBean.lastErrorTs) {
                                    isErrorExpired = true
                                    break
                                }
                            }
                        }
                        if (!isErrorExpired) {
                            val cacheErrorItem = MqttCacheErrorBean()
                            cacheErrorItem.errorCode = probe.errorCode.toInt()
                            cacheErrorItem.deviceIdOrSn = probe.deviceSn
                            cacheErrorItem.lastErrorTs = System.currentTimeMillis()
                            cacheErrorItem.probeIndex = probe.probeIndex()
                            cacheErrorItem.probeColor = probe.probeColor
                            errorDeviceList.add(cacheErrorItem)
                        }
                    }
                }
                // A base error is cached under the device id with isBase set, and the same
                // one-hour suppression applies.
                if (baseErrorCode != null && baseErrorCode != 0) {
                    var isErrorExpired = false
                    val iterator3 = cachedList.iterator()
                    while (iterator3.hasNext()) {
                        val cacheBean = iterator3.next()
                        if (cacheBean.deviceIdOrSn == deviceId && now < cacheBean.lastErrorTs) {
                            isErrorExpired = true
                            break
                        }
                    }
                    if (!isErrorExpired) {
                        val cacheErrorItem = MqttCacheErrorBean()
                        cacheErrorItem.errorCode = baseErrorCode
                        cacheErrorItem.deviceIdOrSn = deviceId
                        cacheErrorItem.lastErrorTs = System.currentTimeMillis()
                        cacheErrorItem.isBase = true
                        errorDeviceList.add(cacheErrorItem)
                    }
                }

                // Only the first new entry is announced; probe entries are added before the base
                // entry, so when both occur the probe error is the one shown.
                if (errorDeviceList.isNotEmpty()) {
                    hasCodeChanged = true
                    cachedList.addAll(errorDeviceList)
                    val bean = errorDeviceList[0]
                    // A base error shows its code in place of %d; a probe error does the same, and
                    // on models that are not supported it also puts the probe label in place of
                    // %s.
                    val errorStr = if (bean.isBase) {
                        (AppGlobals.getFormattedString(2131886261)
                            .replace("%d", "" + bean.errorCode))
                    } else if (modelSupported) { (AppGlobals.getFormattedString(2131886639)
                        ).replace("%d", "" + bean.errorCode)
                    } else { (AppGlobals.getFormattedString(2131886638).replace("%d", "" + bean.errorCode
                    )).replace("%s", DeviceListManager.formatProbeLabel(deviceId, Pair (bean.probeIndex, bean.probeColor ?: "")))
                    }
                    LiveDataUtils.postNotify(DeviceListManager.statusLiveData, UserNotifyInfo(deviceName,
                        errorStr, "error", deviceId = deviceId))
                    hasResultStatus = true
                }
                // The list is saved whenever entries were pruned, even when no new alert was
                // posted.
                if (hasCodeChanged) {
                    ViewUtils.putStoredList("cached_device_error_list2", cachedList)
                }
            }
        }

        // 7. 电池低检测 底座 和 探头
        if (!hasResultStatus) {
            val shownLowProbeColorList = ArrayList<Pair<Int, String>>()
            if (mqttProbeStatBeans != null) {
                // cacheMap holds the last battery value per probe sn and is updated on every
                // report.
                val optionalList: List<MqttProbeStatBean> = mqttProbeStatBeans.filter { it.deviceSn != null && it.batteryValue != null }
                for (probeStatBean in optionalList) {
                    val batteryValue = probeStatBean.batteryValue
                    if (batteryValue != null) {
                        val oldBattery = if (DeviceListManager.cacheMap.containsKey(probeStatBean.deviceSn)) DeviceListManager.cacheMap[probeStatBean.deviceSn]
                        else null
                        // Alerts only when a reading falls below 10 from an unknown value or one
                        // above 10; 12 then 9 alerts, 9 then 8 does not, and 10 then 9 does not,
                        // because 10 is not above 10.
                        if (batteryValue < 10 && ((oldBattery != null && oldBattery > 10) || oldBattery == null)) {
                            // low battery
                            shownLowProbeColorList.add(Pair (probeStatBean.probeIndex(), probeStatBean.probeColor))
                        }
                        DeviceListManager.cacheMap[probeStatBean.deviceSn!!] = batteryValue
                    }
                }
            }
            // When any probe is low, the base battery is neither checked nor cached for this
            // report.
            if (shownLowProbeColorList.size >= 1) {
                val content = if (modelSupported) { AppGlobals.getFormattedString(2131886632)
                } else { (AppGlobals.getFormattedString(2131886631).replace("%s", DeviceListManager.buildProbeSummary(deviceId, shownLowProbeColorList)))}
                val info = UserNotifyInfo(deviceName, content,  "warn", deviceId = deviceId)
                LiveDataUtils.postNotify(DeviceListManager.statusLiveData, info)
            } else {
                if (baseBattery != null) {
                    val oldBattery = if (DeviceListManager.cacheMap.containsKey(deviceId)) DeviceListManager.cacheMap[deviceId]
                    else null
                    // Uses the same threshold rule as the probes, with the base value cached under
                    // the device id in the same cacheMap.
                    if (baseBattery < 10 && ((oldBattery != null && oldBattery > 10) || (oldBattery == null))) {
                        // low battery
                        val bodystr = AppGlobals.getFormattedString(2131886135)
                        LiveDataUtils.postNotify(DeviceListManager.statusLiveData, UserNotifyInfo(deviceName, bodystr, "warn", deviceId = deviceId))
                    }
                    DeviceListManager.cacheMap.put(deviceId, baseBattery)
                }
            }
        }
    }

    /**
     * A device seen for the first time is stored exactly as reported; later calls change the entry
     * only when the flag or the connect id differs.
     */
    fun setDeviceOnline(deviceId: String, appConnectId: String?, isOnline: Boolean) {
        synchronized(onlineStateByDevice) {
            if (onlineStateByDevice.containsKey(deviceId)) {
                val oldPair: ModifyAblePair<Boolean, String?> = onlineStateByDevice.get(deviceId)!!
                if (oldPair.first != isOnline || oldPair.second != appConnectId) {
                    if (!isOnline) {
                        // This call takes the probeStatsByDevice lock while onlineStateByDevice is
                        // held, so the locks are nested in that order and code taking them the
                        // other way round could deadlock.
                        val workingDeviceIds: ArrayList<String> = getDeviceIdsWithWorkingProbes()
                        val isConnected: Boolean? = isDeviceConnected(deviceId)
                        logDebug("on Device Offline! " + workingDeviceIds, logTag = TAG)
                        // An offline report is overridden to (true, "bt") while the device has a
                        // working probe and Bluetooth is not confirmed connected.
                        if (workingDeviceIds.contains(deviceId) && isConnected != true) {
                            onlineStateByDevice.put(deviceId, ModifyAblePair(true, "bt"))
                        } else {
                            onlineStateByDevice.put(deviceId, ModifyAblePair(false, appConnectId))
                        }
                    } else {
                        onlineStateByDevice.put(deviceId, ModifyAblePair(true, appConnectId))
                    }
                    logDebug("deviceId[]ListMap set DeviceOnline replace " + deviceId + " isOnline " + oldPair + " -> (" + isOnline + ", " + appConnectId + ")", logTag = TAG)
                }
            } else {
                onlineStateByDevice.put(deviceId, ModifyAblePair(isOnline, appConnectId))
                logDebug("deviceId[]ListMap set DeviceOnline new " + deviceId + " isOnline (" + isOnline + ", " + appConnectId + ")", logTag = TAG)
            }
        }
    }

    companion object {

        /**
         * The log tag used by every log line here.
         */
        private const val TAG = "MqttCommandMgr"

        /**
         * Looks at devices with a working probe and forces an online entry to (false, null) when
         * neither Bluetooth nor the app network supports it; duplicate ids from
         * getDeviceIdsWithWorkingProbes only repeat the same work.
         */
        fun onAnyConnectChanged(deviceListMgr: MqttCommandMgr, reason: String) {
            // 1. 应用网络变化
            val deviceIds: ArrayList<String> = deviceListMgr.getDeviceIdsWithWorkingProbes()
            logDebug("on any connect changed [$reason]! " + deviceIds, logTag = TAG)

            for (deviceId in deviceIds) {
                var isConnected: Boolean? = isDeviceConnected(deviceId)
                logDebug("is any connected " + deviceId + " bt is (" + isConnected + ")!", logTag = TAG)
                if (isConnected != true) {      // bt连接不上才进入此逻辑 (根据 appNet) 可以误判设备在线(依赖设备变化) 不可以误判设备离线
                    val connectResValue = AppLogger.networkState.value
                    // Any network state other than 1, including no value yet, is treated as bad
                    // and counts as not connected.
                    if (connectResValue == null || connectResValue != 1) {
                        logDebug("is any connected appNet " + deviceId + " Bad", logTag = TAG)
                        isConnected = false
                    } else {
                        synchronized(deviceListMgr.onlineStateByDevice) {
                            val deviceOnline: ModifyAblePair<Boolean,String?>? = deviceListMgr.onlineStateByDevice.get(deviceId)
                            // With a good network, a device counts as connected only if it has an
                            // entry that is not marked "bt"; a "bt" entry stays unconfirmed.
                            if (deviceOnline == null || deviceOnline.second == "bt") {
                                logDebug("is any connected2 " + deviceId + " appNet Good and device is " + deviceOnline + " and isConnected " + isConnected, logTag = TAG)
                            } else {
                                logDebug("is any connected1 " + deviceId + " appNet Good and device is " + deviceOnline + " and isConnected " + isConnected, logTag = TAG)
                                isConnected = true
                            }
                        }
                    }
                }
                val deviceIdOnline: Boolean? = deviceListMgr.isDeviceOnline(deviceId)
                logDebug("isDeviceIdOnline " + deviceId + " " + deviceIdOnline, logTag = TAG)

                // The online flag is only ever lowered here; a device marked offline is never
                // turned online.
                if (deviceIdOnline == true && (isConnected == null || isConnected == false)) {
                    synchronized(deviceListMgr.onlineStateByDevice) {
                        // Checks the entry again under the lock, because isDeviceOnline released
                        // the lock before this point.
                        if (deviceListMgr.onlineStateByDevice.get(deviceId) != null) {
                            deviceListMgr.onlineStateByDevice.set(deviceId, ModifyAblePair(false,  null))
                            logDebug("deviceId[]ListMap " + deviceId + " change to false and null", logTag = TAG)
                        }
                    }
                }
            }
        }

        /**
         * Returns the connected flag of the first trusted device whose id matches, or null when
         * the trusted list is unset or the device is not in it.
         */
        fun isDeviceConnected(deviceId: String): Boolean? { // null 错误/无
            var result: Boolean? = null
            SelsariaDeviceManager.trustedDeviceListLiveData.value?.also {
                for (info in it) {
                    if (info.deviceID == deviceId) {
                        result = info.connected
                        break
                    }
                }
            }
            return result
        }

        /**
         * removeOrEmpty true drops a matching device's entry; false keeps the entry but clears its
         * probe list.
         */
        fun removeProbeStats(removedDeviceIds: List<String>, removeOrEmpty: Boolean) {
            // The current value is changed in place, so observers that read it before the post can
            // already see the change.
            val list = DeviceListManager.cacheStore.value as ArrayList<MqttProbeStatBean.MqttProbeStatBeans>?
            if (!list.isNullOrEmpty()) {
                var needSave = false
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val statBeans: MqttProbeStatBean.MqttProbeStatBeans = iterator.next()
                    if (statBeans.deviceId in removedDeviceIds) {
                        if (removeOrEmpty) {
                            iterator.remove()
                        } else {
                            statBeans.list.clear()
                        }
                        needSave = true
                    }
                }
                // postValue is asynchronous, and LiveData delivers the value to observers on the
                // main thread.
                if (needSave) {
                    DeviceListManager.cacheStore.postValue(list)
                }
            }
        }
    }

    init {
        // post queues the task on the main handler, so it runs after it is dequeued and not inside
        // the constructor.
        AppGlobals.mainHandler.post(ReconnectTask(this, 24))
    }
}
