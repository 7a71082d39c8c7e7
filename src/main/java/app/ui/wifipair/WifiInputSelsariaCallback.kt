package app.ui.wifipair

import androidx.lifecycle.lifecycleScope
import app.coroutine.CoroutineLauncher
import app.time.logDebug
import app.zalrato.SelsariaCallback
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment

/**
 * The Wi-Fi input page's listener on its Selsaria device. A reconnect started by the confirm
 * click (fragment.ready) ends with the connection result: on success the config is sent, as the
 * click would have done; on failure the page leaves its loading state. A lost link is reported as
 * A2001.
 */
class WifiInputSelsariaCallback(val fragment: BtInputWifiV2Fragment) : SelsariaCallback {

    /** The page builds it as (page, 10). */
    constructor(fragment: BtInputWifiV2Fragment, @Suppress("UNUSED_PARAMETER") kind: Int) : this(fragment)

    /** Ends a pending reconnect: its timeout is dropped and the loading state cleared. */
    private fun endReconnect(): Boolean {
        if (!fragment.ready) return false
        fragment.ready = false
        (fragment.bindingImpl.binding as FragmentBtInputWifiBinding).button.removeCallbacks(fragment.wifiListener)
        fragment.launchTask(false)
        return true
    }

    override fun onSecurityChanged(secured: Boolean) {
        logDebug("onSecurityChanged secured = $secured", "SelsariaDevice_BtInputWifiV2")
        if (!secured) endReconnect()
    }

    override fun onError(errorCode: Int) {
        logDebug("onSelsariaError = $errorCode", "SelsariaDevice_BtInputWifiV2")
        endReconnect()
    }

    override fun onConnectionResult(success: Boolean, code: Int?, message: String?) {
        logDebug("onConnectionResult success = $success code = $code", "SelsariaDevice_BtInputWifiV2")
        if (endReconnect() && success && fragment.isResumed) {
            WifiConfigClickHandler(fragment, 0).invoke(null)
        }
    }

    override fun onConnectionChanged(status: Int, connected: Boolean) {
        logDebug("onConnectionChanged connected = $connected", "SelsariaDevice_BtInputWifiV2")
        if (!connected) {
            endReconnect()
            fragment.connecting = false
            CoroutineLauncher.launch(fragment.lifecycleScope) { DisconnectErrorHandler(fragment).invoke(this) }
        }
    }
}
