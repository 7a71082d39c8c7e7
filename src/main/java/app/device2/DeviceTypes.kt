/*
 * Maps the six supported model names to numeric type codes and to their key sets, and tells which
 * models count as supported or dual-probe. The model name is the shared lookup value: a serial
 * number resolves through its first four characters, and a code resolves back to a name.
 */
package app.device2

object DeviceTypes {

    val wt03Keys = DeviceAlertKeys("WT03", "wt03")

    val wt08Keys = DeviceAlertKeys("WT08", "wt08")

    val wt04Keys = DeviceAlertKeys("WT04", "wt04")

    val wt05Keys = DeviceAlertKeys("WT05", "wt05")

    val wt01Keys = DeviceAlertKeys("WT01", "wt01")

    val wt10Keys = DeviceAlertKeys("WT10", "wt10")

    val defaultRemoveKey = wt03Keys.removeKey

    /**
     * Built through getTypeCode, so this order gives 1, 6, 3, 8, 4, 12; each !! holds because
     * every name listed has a code there.
     */
    val typeCodes = intArrayOf(
        getTypeCode("WT03")!!,
        getTypeCode("WT08")!!,
        getTypeCode("WT04")!!,
        getTypeCode("WT01")!!,
        getTypeCode("WT05")!!,
        getTypeCode("WT10")!!
    )

    /**
     * Unlike the other lookups, an unknown code throws instead of returning null.
     */
    fun getDeviceTypeByCode(code: Int): String {
        return when (code) {
            1 -> "WT03"
            6 -> "WT08"
            8 -> "WT01"
            12 -> "WT10"
            3 -> "WT04"
            4 -> "WT05"
            else -> throw IllegalAccessException()
        }
    }

    fun getTypeCode(deviceType: String): Int? {
        return when (deviceType) {
            "WT01" -> 8
            "WT03" -> 1
            "WT04" -> 3
            "WT05" -> 4
            "WT08" -> 6
            "WT10" -> 12
            else -> null
        }
    }

    fun getKeysByType(deviceType: String): DeviceAlertKeys? {
        return when(deviceType) {
            "WT03" -> wt03Keys
            "WT08" -> wt08Keys
            "WT04" -> wt04Keys
            "WT05" -> wt05Keys
            "WT01" -> wt01Keys
            "WT10" -> wt10Keys
            else -> null
        }
    }

    fun isSupportedType(deviceType: String?): Boolean {
        return when(deviceType) {
            "WT03" -> true
            "WT08" -> true
            "WT04" -> true
            "WT05" -> true
            "WT01" -> true
            "WT10" -> true
            else -> false
        }
    }

    fun isDualProbeType(deviceType: String?): Boolean {
        return deviceType == "WT01" || deviceType == "WT10"
    }

    /**
     * A serial of four characters or fewer yields null; WT03A1 gives the prefix WT03 and its keys,
     * while an unknown prefix also yields null.
     */
    fun getKeysByPrefix(sn: String?): DeviceAlertKeys? {
        if (sn == null || sn.length <= 4) {
            return null
        }
        val prefix = sn.substring(0, 4)
        return getKeysByType(prefix)
    }

}
