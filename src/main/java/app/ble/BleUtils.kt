/*
 * Helpers for BLE scan data that keep no state. readUtf8Trimmed pulls a text field out of a byte
 * array. isSameDevice compares two BleDeviceInfo values field by field. The two state checks sort
 * integer connection states into connected and connecting.
 */
package app.ble

object BleUtils {

    /**
     * Copies length bytes starting at index 1, so byte 0 is skipped. It then drops trailing zero
     * bytes and decodes the rest as UTF-8. If length is greater than byteArray.size - 1, arraycopy
     * throws.
     */
    fun readUtf8Trimmed(length: Int, byteArray: ByteArray): String {
        // 复制字段，并去除尾部空字节
        val field = ByteArray(length)
        System.arraycopy(byteArray, 1, field, 0, length)

        var end = field.size - 1
        // If every byte is zero, end reaches -1 and the result is an empty string.
        while (end >= 0 && field[end].toInt() == 0) {
            end--
        }
        return String(field, 0, end + 1, Charsets.UTF_8)
    }

    /**
     * Two infos match only if mac, deviceType, adMac, sn and versionCode are all equal. Each flag
     * object must also be null on both sides or equal in the compared fields. rssi counts only
     * when isCheckRssi is true.
     */
    fun isSameDevice(
        a: BleDeviceInfo,
        b: BleDeviceInfo,
        isCheckRssi: Boolean
    ): Boolean {
        if (isCheckRssi && a.rssi != b.rssi) {
            return false
        }
        if (a.mac == b.mac
            && a.deviceType == b.deviceType
            && a.adMac == b.adMac
            && a.sn == b.sn
            && a.versionCode == b.versionCode
        ) {
            val pbs1 = a.probeBaseStat
            val pbs2 = b.probeBaseStat
            // If one side is null and the other is not, the infos count as different.
            if ((pbs1 == null && pbs2 != null) || (pbs1 != null && pbs2 == null)) {
                return false
            }
            if (pbs1 != null && pbs2 != null) {
                if (pbs1.value != pbs2.value) {
                    return false
                }
            }
            val ps1 = a.probeStates
            val ps2 = b.probeStates
            if ((ps1 == null && ps2 != null) || (ps1 != null && ps2 == null)) {
                return false
            }
            if (ps1 != null && ps2 != null) {
                if (ps1.probe1 != ps2.probe1) {
                    return false
                }
                if (ps1.probe2 != ps2.probe2) {
                    return false
                }
                if (ps1.probe3 != ps2.probe3) {
                    return false
                }

                if (ps1.probe4 != ps2.probe4) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * States 6, 2, 3 and 4 count as connected. State 1 is handled separately by isConnecting.
     */
    fun isConnectedState(connectState:Int):Boolean{
        return connectState == 6 ||
                connectState == 2 ||
                connectState == 3 ||
                connectState == 4
    }

    /** State 1 is a probe still connecting (connected to the link but not yet in use). */
    fun isConnecting(connectState: Int): Boolean = connectState == 1
}
