/*
 * Rebuilds the search screen's network list from a device scan result and hands it to the adapter.
 * The fragment's list is reset to the manual entry. Each scanned network with a signal and a
 * non-blank name is then added once, and later duplicates only update the stored signal. The
 * result is sorted and shown, and the progress bar is hidden.
 */
package app.ui.wifipair

import app.holder.WifiSortComparator
import views.ViewUtils
import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

suspend fun updateWifiList(fragment: SearchWifiV2Fragment, wifiList: List<BtWTCmdData.WifiBean>) {
    // Checked again because the caller launches this in a coroutine, and the fragment may detach
    // before it runs.
    if (fragment.isDetached) {
        return
    }
    fragment.wifiList.clear()
    // The manual entry is added first, so the list is never empty after the reset.
    fragment.wifiList.add(WifiItemBean.Manual)
    wifiList.forEach { bean ->
        if (bean.rssi != null) {
            val rawName = bean.ssid
            if (!(rawName == null || rawName.isBlank())) {
                val ssid = bean.ssid ?: ""
                // Position of an entry with the same name, or -1
                var index = 0
                fragment.wifiList.apply {
                    while (true) {
                        if (index >= size) {
                            index = -1
                            break
                        }
                        if (ssid == get(index).name) {
                            break
                        }
                        index++
                    }
                }
                // For example, two scan entries named "Home" with rssi -70 then -50 leave one item
                // whose signal is -50, the last one seen.
                if (index == -1) {
                    val ssid2 = bean.ssid
                    val signal = bean.rssi!!
                    val lockedStr = bean.pwLen
                    // A network counts as locked unless pwLen is exactly 0; an unknown pwLen is
                    // treated as locked with an assumed length of 8.
                    val locked = if (lockedStr == null || lockedStr != 0) true else false
                    val pwLen: Int
                    val pwLenStr = bean.pwLen
                    if (pwLenStr != null) {
                        pwLen = pwLenStr
                    } else {
                        pwLen = 8
                    }
                    val connected: Boolean
                    val connectedStr = bean.connected
                    if (connectedStr != null) {
                        connected = connectedStr
                    } else {
                        connected = false
                    }
                    val newWifi = WifiItemBean(signal, ssid2, locked, pwLen, connected)
                    fragment.wifiList.add(newWifi)
                } else {
                    fragment.wifiList.get(index).signal = bean.rssi
                }
            }
        }
    }
    val sortedList = fragment.wifiList.sortedWith(WifiSortComparator(3))
    fragment.rcvAdapter.setItems(sortedList, false)
    ViewUtils.hide((fragment.bindingImpl.binding as FragmentBtSearchWifiBinding).progressBar)
    // A size of 1 means only the manual entry is left, so the status text is shown for an empty
    // scan.
    if (sortedList.size <= 1) {
        ViewUtils.show((fragment.bindingImpl.binding as FragmentBtSearchWifiBinding).statusText)
    } else {
        ViewUtils.hide((fragment.bindingImpl.binding as FragmentBtSearchWifiBinding).statusText)
    }
}
