/*
 * Runs as a suspend block that ignores its CoroutineScope and works only through the fragment's
 * wifiItems, rcvAdapter and binding. The shared wifiItems list is cleared and refilled on every
 * call, so earlier scans leave nothing behind. The adapter receives a sorted copy, not wifiItems
 * itself.
 */
package app.holder

import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import kotlinx.coroutines.CoroutineScope
import payload.ScanResultEntry
import views.ViewUtils

/** Rebuilds the Wi-Fi list of [SearchWifiFragment] from scan results, keeping the manual entry last. */
class UpdateWifiListSuspend(
    source: SearchWifiFragment,
    data: List<ScanResultEntry>
) : suspend (CoroutineScope) -> Unit {

    val fragment: SearchWifiFragment
    val data: List<ScanResultEntry>

    init {
        fragment = source
        this.data = data
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // If the fragment is detached, the method returns before touching the list or any view, so
        // results that arrive after detach are dropped.
        if (fragment.isDetached()) {
            return
        } else {
            fragment.wifiItems.clear()
            // Manual goes in first and each new entry is inserted at size - 1, so Manual stays at
            // the end of wifiItems until the sort.
            fragment.wifiItems.add(WifiItemBean.Manual)

            for (wifiInfo in data) {
                val ssid = wifiInfo.ssid
                // With duplicate SSIDs, the first entry adds an item and later ones only overwrite
                // its signal. For example, "home" at -70 then at -50 leaves one item with -50.
                val index = fragment.wifiItems.indexOfFirst { wifiItem ->
                    ssid == wifiItem.name
                }
                if (index == -1) {
                    fragment.wifiItems.add(
                        fragment.wifiItems.size - 1,
                        WifiItemBean(wifiInfo.rssi, wifiInfo.ssid)
                    )
                } else {
                    val wifiItem = fragment.wifiItems[index]
                    wifiItem.signal = wifiInfo.rssi
                }
            }

            // Kind 0 orders by signal, strongest first, so -40 comes before -70.
            val list = fragment.wifiItems.sortedWith(WifiSortComparator(0))
            fragment.rcvAdapter.submitItems(list)
            val bindingImpl = fragment.bindingImpl
            ViewUtils.hide((bindingImpl.requireBinding() as FragmentBtSearchWifiBinding).progressBar)

            // Manual is always present, so a size of 1 means the scan added no network.
            if (list.size <= 1) {
                ViewUtils.show((bindingImpl.requireBinding() as FragmentBtSearchWifiBinding).statusText)
            } else {
                ViewUtils.hide((bindingImpl.requireBinding() as FragmentBtSearchWifiBinding).statusText)
            }
        }
    }
}
