package app.holder

import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import kotlinx.coroutines.CoroutineScope

/** Runs the pending action of [SearchWifiFragment] once, if one was requested. */
class RefreshWifiStateSuspend(
    source: SearchWifiFragment
) : suspend (CoroutineScope) -> Unit {

    val fragment: SearchWifiFragment

    init {
        fragment = source
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.hasConnected) {
            SearchWifiFragment.disconnectWifi(fragment)
            fragment.hasConnected = false
        }
    }
}
