/*
 * Keeps the current device list in LiveData, can save it as JSON in one cache table row, and hands
 * a status query to a single background looper. updateDeviceList is the entry point. It saves when
 * asked, publishes the list, clears a toast whose device has left the list and posts a
 * CallbackRunnable to the lazily created work handler. The probe-label helpers and findDeviceInfo
 * read the same LiveData, so they return empty text or null until a list has been published.
 */
package app.device2

import android.content.ContentValues
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.MutableLiveData
import app.core.CacheTableRepository
import app.config.AppGlobals
import app.core2.SearchHistoryDao
import app.task.CallbackRunnable
import com.dorvitec.R
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import com.dorvitec.module.mqtt.IMqtt
import org.litepal.LitePal
import state.cache.LiveDataUtils

/**
 * Holds the device list LiveData and runs MQTT work on a dedicated
 * "mqtt-work-thread".
 */
object DeviceListManager {

    val instance = this

    val deviceListLiveData: MutableLiveData<Any?> by lazy(StateProvider.statusLiveData)
    val cacheStore by lazy(CacheFactory.instance)

    val statusLiveDataLazy = lazy(StateProvider.connectionLiveData)
    val statusLiveData: MutableLiveData<Any?> by lazy(StateProvider.sessionLiveData)
    val cacheMap by lazy(StateProvider.deviceMap)

    val deviceHelper = MqttCommandMgr()

    @Volatile
    private var workHandler: Handler? = null

    var mqttClient: IMqtt? = null

    /**
     * Double-checked creation: the volatile field is read without the lock and checked again
     * inside it, so only one HandlerThread is started even when several threads call at once.
     * Nothing here quits that thread, so its looper stays alive.
     */
    fun getWorkHandler(): Handler {
        if (workHandler == null) {
            synchronized(this) {
                workHandler ?: HandlerThread("mqtt-work-thread").also {
                    it.start()
                    workHandler = Handler(it.looper)
                }
            }
        }
        return workHandler!!
    }

    /**
     * The LiveData update and the follow-up steps run whether or not persist is set. A null list
     * stores null content. All saves share the one row keyed by the fixed url and urlId pair.
     */
    fun updateDeviceList(list: List<MqttDeviceInfoBean>?, persist: Boolean) {
        if (persist) {
            val cacheStr = list?.let { AppGlobals.gson.toJson(it) }
            val item = KotleOkHttpCacheTable()
            item.urlId = "EMPTY_URL_ID"
            item.url = "CACHE_URL_DEVICE_LIST"
            item.content = cacheStr
            // A new row gets equal create and update times. An existing row is updated in place by
            // its dbId, and only updateTime changes among the time fields.
            val updateLitepal = CacheTableRepository.findCache(item.url, item.urlId)
            if (updateLitepal == null) {
                item.createTime = System.currentTimeMillis()
                item.updateTime = item.createTime
                item.save()
            } else {
                val contentValues = ContentValues()
                val id = updateLitepal.dbId
                contentValues.put("urlId", item.urlId)
                contentValues.put("url", item.url)
                contentValues.put("heads", item.heads)
                contentValues.put("params", item.params)
                contentValues.put("method", item.method)
                contentValues.put("content", item.content)
                contentValues.put("updateTime", System.currentTimeMillis())
                // The found row is saved first if it is not stored yet, and LitePal is initialised
                // before the update by id.
                if (!updateLitepal.isSaved()) updateLitepal.save()
                SearchHistoryDao.initLitePal()
                LitePal.update(KotleOkHttpCacheTable::class.java, contentValues, id)
            }
        }
        LiveDataUtils.update(deviceListLiveData, list)
        if (list != null) {
            // Ids are kept in list order, null ids included, and the capacity is preset to the
            // list size.
            val idArea = ArrayList<String?>(list.size)
            for (i in list) idArea.add(i.deviceId)
            val notificationIntercept = CookingToast.toastFields
            // When the id at index 3 of the toast fields belongs to no device in the new list, the
            // toast is cleared; an empty id never matches.
            val id = notificationIntercept[3]
            if (id.isNotEmpty() && idArea.indexOf(id) < 0) {
                CookingToast.clearToast()
            }
            // Runs for any non-null list, including an empty one. The query itself decides whether
            // anything is posted.
            queryActiveDevicesStatus(idArea)
        }
    }

    private fun queryActiveDevicesStatus(newDeviceIds: ArrayList<String?>) {
        // Reads the cache store's last value, not the list just passed in. Nothing is posted when
        // that value is null or empty.
        val deviceList = cacheStore.lastValue as ArrayList<MqttDeviceInfoBean>? ?: return
        if (deviceList.isEmpty()) return
        getWorkHandler().post(CallbackRunnable(deviceList, deviceHelper, newDeviceIds, 4))
    }

    /** Resolve probe notes from device + probe color */
    fun getProbeNotes(deviceId: String, probeColor: String?, withParens: Boolean): String {
        // Returns "" when the colour is empty, there is no list, no device or probe matches, or
        // the matched probe's notes are empty. A device with this id but no status, data or probes
        // is skipped, so a later entry with the same id can still match. Example: notes "Brisket"
        // with withParens true gives "(Brisket)".
        if (probeColor.isNullOrEmpty()) return ""
        val deviceList = deviceListLiveData.value as List<MqttDeviceInfoBean>? ?: return ""
        for (d in deviceList) {
            if (d.deviceId != deviceId) continue
            val cmd = d.lastStatusCmd ?: continue
            val data = cmd.cmdData ?: continue
            val probes = data.probes ?: continue
            val matched = probes.find { it.probeColor == probeColor } ?: continue
            val notes = matched.probeNotes?.takeIf { it.isNotEmpty() } ?: return ""
            return if (withParens) "($notes)" else notes
        }
        return ""
    }

    /**
     * idx.first fills the placeholder in toast_notify_probe, and the notes in brackets are added
     * after the whole formatted text. Example: (2, "red") with notes "Rib" gives the text
     * formatted with 2, followed by "(Rib)".
     */
    fun formatProbeLabel(deviceId: String, idx: Pair<Int, String>): String {
        val notes = getProbeNotes(deviceId, idx.second, true)
        val resStr = AppGlobals.getApplication().resources.getString(R.string.toast_notify_probe)
        return resStr.format(idx.first) + notes
    }

    /**
     * Each entry adds its number, its bracketed notes if any, and " & ". The last three characters
     * are then cut off, so probeList must not be empty. Example: [(1, red), (2, blue)] with notes
     * "A" only on red fills the placeholder with "1(A) & 2".
     */
    fun buildProbeSummary(deviceId: String, probeList: ArrayList<Pair<Int, String>>): String {
        val strBuilder = StringBuilder()
        probeList.forEach {
            val notes = getProbeNotes(deviceId, it.second, true)
            strBuilder.append(it.first).append(if (notes.isNotEmpty()) notes else "").append(" & ")
        }
        val resStr = AppGlobals.getApplication().resources.getString(R.string.toast_notify_probe)
        return resStr.format(strBuilder.substring(0, strBuilder.length - 3))
    }

    /**
     * Look up a device by ID and return its name, model and serial number.
     */
    fun findDeviceInfo(deviceId: String?): DeviceNameAndModel? {
        if (deviceId == null) return null
        // Returns the first device with an equal id, or null when the id is null, no list is
        // published or nothing matches.
        val list = LiveDataUtils.currentValue(deviceListLiveData) as List<MqttDeviceInfoBean>? ?: return null
        return list.firstOrNull { it.deviceId == deviceId }?.let {
            DeviceNameAndModel(it.deviceName, it.deviceModel, it.deviceSn)
        }
    }
}
