/*
 * Implements one Comparator<Any?> whose compare casts both arguments to the type that kind
 * selects. A list holding anything else throws ClassCastException while sorting. Kinds 2, 5 and 6
 * have no branch of their own. UpdateWifiListSuspend sorts with kind 0.
 */
package app.holder

import android.view.View
import app.ble.BleDeviceInfo
import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.api.bean.NotifyIdInfo
import com.dorvitec.api.bean.mqtt.MessageTimeBean
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.table.SearchHistoryTable
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import androidx.core.view.ViewCompat
import java.io.File

/**
 * Shared comparator; [kind] selects the compared type and order (kind 14, the last, also takes
 * every kind not listed). The group's library-copy cases stand in [WifiSortComparatorCopies].
 */
class WifiSortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            // Passing b first reverses the order, so the higher signal comes first: -40 before
            // -70.
            0 -> compareValues((b as WifiItemBean).signal, (a as WifiItemBean).signal)
            // Comparing negated rssi in ascending order puts the strongest first: -30 before -80.
            1 -> compareValues(-(a as BleDeviceInfo).rssi, -(b as BleDeviceInfo).rssi)
            3 -> {
                val bean1 = b as WifiItemBean
                // A connected item ranks as signal -1, still with the strongest first. It comes
                // ahead of any item whose signal is below -1, for example ahead of -50.
                val left = if (bean1.connected) -1 else bean1.signal
                val bean = a as WifiItemBean
                compareValues(left, if (bean.connected) -1 else bean.signal)
            }
            4 -> compareValues((a as NotifyIdInfo).notifyId, (b as NotifyIdInfo).notifyId)
            7 -> {
                val v0 = a as View
                val v1 = b as View
                // Views with higher Z come first.
                val pos1 = ViewCompat.getZ(v0)
                val pos2 = ViewCompat.getZ(v1)
                when {
                    pos1 > pos2 -> -1
                    pos1 < pos2 -> 1
                    else -> 0
                }
            }
            // Arguments are swapped, so higher dbId comes first.
            8 -> compareValues((b as SearchHistoryTable).dbId, (a as SearchHistoryTable).dbId)
            // Ascending by top, so higher views come first.
            9 -> (a as View).top - (b as View).top
            // Ascending by the first element of each array.
            10 -> (a as IntArray)[0] - (b as IntArray)[0]
            11 -> {
                // newest version first: the number after 'v', then the number after the first '_'
                val file1 = a as File?
                val file2 = b as File?
                if (file1 == null && file2 == null) 0
                else if (file1 == null) -1
                else if (file2 == null) 1
                else {
                    // For a name like "v12_345", this parses 12 from between 'v' and the first
                    // '_'. Non-digits there throw NumberFormatException. A null file sorts before
                    // any file.
                    val prefix1 = Integer.parseInt(
                        file1.name.substring(
                            file1.name.indexOf('v') + 1,
                            file1.name.indexOf("_")
                        )
                    )
                    val prefix2 = Integer.parseInt(
                        file2.name.substring(
                            file2.name.indexOf('v') + 1,
                            file2.name.indexOf("_")
                        )
                    )
                    // The higher leading number comes first, so v4_1 precedes v3_99.
                    if (prefix1 > prefix2) {
                        -1
                    } else if (prefix1 < prefix2) {
                        1
                    } else {
                        var part1 = file1.name.substring(
                            file1.name.indexOf('_') + 1
                        )
                        // For "v3_20_tmp", the part is "20_tmp", which becomes "20", so temp and
                        // final files with equal numbers compare as equal.
                        if (part1.endsWith("_tmp")) part1 = part1.replace("_tmp", "")
                        var part2 = file2.name.substring(
                            file2.name.indexOf('_') + 1
                        )
                        if (part2.endsWith("_tmp")) part2 = part2.replace("_tmp", "")
                        val num1 = Integer.parseInt(part1)
                        val num2 = Integer.parseInt(part2)
                        // The larger second number comes first, so v3_20 precedes v3_7.
                        if (num1 > num2) {
                            -1
                        } else if (num1 < num2) {
                            1
                        } else {
                            0
                        }
                    }
                }
            }
            // Ascending by probeIndex.
            12 -> compareValues((a as MqttProbeStatBean).probeIndex(), (b as MqttProbeStatBean).probeIndex())
            // Ascending by ts.
            13 -> compareValues((a as MessageTimeBean).ts, (b as MessageTimeBean).ts)
            else -> {
                // The swap gives descending order of minimumVersionCode compared as strings, so
                // "9" ranks above "10", and null values go last.
                val left = b as LinkedTreeMap<*, *>
                val right = a as LinkedTreeMap<*, *>
                compareValues(left["minimumVersionCode"] as String?, right["minimumVersionCode"] as String?)
            }
        }
    }
}
