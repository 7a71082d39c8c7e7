package app.bluetooth

import com.dorvitec.api.bean.ApiDeviceModel
import livedata.NoStickyLiveData

object DeviceModelResolver {
    var deviceModel: ApiDeviceModel? = null
    var deviceList: MutableList<ApiDeviceModel>? = null

    val lock = NoStickyLiveData()

    /**
     * Returns defDeviceModel for a null ssid, one of three characters or fewer, or an unmatched
     * prefix.
     */
    fun resolveModel(ssid: String?, defDeviceModel: String): String {
        // Only names longer than three characters are matched, by their first three characters or four after "AF0"
        return when (ssid?.takeIf { it.length > 3 }?.let { if (it.startsWith("AF0")) it.substring(0, 4) else it.substring(0, 3) }) {
            "AF4", "AF04" -> "AF04"
            "AF3", "AF03" -> "AF03"
            else -> defDeviceModel
        }
    }
}
