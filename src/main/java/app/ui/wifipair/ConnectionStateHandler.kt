/*
 * Coroutine step that switches BtInputWifiV2Fragment to its loading view when loading is true and
 * clears its status views when it is false; the scope argument is unused.
 */
package app.ui.wifipair

import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import kotlinx.coroutines.CoroutineScope
import ui.dialog.BaseFragment

class ConnectionStateHandler(
    @JvmField val loading: Boolean,
    @JvmField val theFragment: BtInputWifiV2Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fragment: BaseFragment = this.theFragment
        if (this.loading) {
            fragment.showLoading(null)
        } else {
            fragment.clearStatusViews()
        }
    }
}
