/*
 * Suspend block, run with a coroutine scope it never uses, that reacts to a trust result on the
 * pairing fragment in one of three ways. A confirmed trust moves the progress to 50, launches
 * DeviceBindTask in the view model scope and closes any open trust sheet. Otherwise, code 10 opens
 * a TrustDialog bottom sheet when none is showing and restarts the pairing timeout. Any other code
 * goes to handleTimeout and drops the device from BtDeviceRegistry. lastError is set to
 * "code-serial" only in the code 10 case and cleared in the other two.
 */
package app.pairing

import app.time.logDebug
import app.time.trackClick
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.zalrato.BtDeviceRegistry
import app.config.AppGlobals
import app.core2.NetworkMonitor
import app.coroutine.CoroutineLauncher
import androidx.core.os.bundleOf
import app.deeplink.DeeplinkHandler
import app.device2.DeviceTypes
import app.toast2.Toast
import views.ViewUtils
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.connect.TrustDialog
import dialog.BottomSheetHostDialog
import kotlinx.coroutines.CoroutineScope

class ApplyTrustLambda(
    private val confirmed: Boolean,
    private val fragment: BtConnectingV2Fragment,
    private val code: Int?,
    private val serial: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (confirmed) {
            fragment.animateProgress(50)
            val viewModel = fragment.viewModel
            val sn = fragment.deviceIdentifier
            if (!NetworkMonitor.isConnected) {
                // The offline toast is only a warning; the bind task below is launched whether or
                // not the network is up.
                Toast.showTextToast(AppGlobals.getFormattedString(2131886596))
            }
            // Launched in the view model scope and kept in the view model's job, so the sync is not tied to
            // this block.
            viewModel.job = CoroutineLauncher.launch(viewModel.viewModelScope) { DeviceBindTask(viewModel, sn).run() }
            // Dismissing the stored session closes a sheet opened by an earlier code 10 call; a
            // null session means none was opened.
            fragment.pairingSession?.dismissAllowingStateLoss()
            fragment.lastError = null
            val ctx = fragment.context
            if (ctx != null) ctx.trackClick("pairing_confirmPopUp_ok_click")
            return
        }
        // A null code fails this test and falls to the else branch, where it is passed to
        // handleTimeout unchanged.
        if (code != null && code == 10) {
            // The sheet opens only if dialogs are allowed and no stored session is visible, so a
            // repeated code 10 does not stack sheets, though the timeout restart below still runs
            // each time.
            if (fragment.canShowDialog && (fragment.pairingSession == null || fragment.pairingSession?.isVisible != true)) {
                val type = DeviceTypes.getDeviceTypeByCode(fragment.deviceModel)
                val adr = fragment.bluetoothDevice?.address
                // A null Bluetooth address skips the registry lookup, so deviceLanguage in the
                // params is null.
                val dev = if (adr == null) null else BtDeviceRegistry.devices[adr]
                val deviceLang = dev?.trustInfo?.let { it.deviceLang }
                val activity = fragment.requireActivity()
                var sheetHeight: Int? = null
                // Tall sheet for these models: screen height minus the bar height and a 48dp margin
                if (type == "WT10" || type == "WT01") {
                    val screen = DeeplinkHandler.screenSize(activity)
                    val status = DeeplinkHandler.barSize(activity)
                    val total = screen.second
                    // With no bar size only the 48dp margin is taken off; e.g. a second screen
                    // value of 2400, a bar of 80 and a dp(48) of 144 give 2176.
                    val statusH = status?.first ?: 0
                    sheetHeight = total - statusH - ViewUtils.dp(48)
                }
                val clientParams = bundleOf(
                    "deviceLanguage" to deviceLang,
                    "deviceModel" to type,
                    "delayTimeSec" to 29
                )
                val session = BottomSheetHostDialog(false)
                val args = Bundle()
                args.putSerializable("DORVITEC_PARAMS_1", TrustDialog::class.java)
                args.putInt("DORVITEC_PARAMS_2", 0)
                args.putBundle("DORVITEC_PARAMS_3", clientParams)
                if (sheetHeight != null) {
                    args.putInt("DORVITEC_PARAMS_4", sheetHeight)
                }
                args.putBoolean("canCancel", true)
                session.arguments = args
                session.show(fragment.childFragmentManager, "FragmentBottomSheetDialogV2")
                fragment.pairingSession = session
            }
            fragment.timeoutTimer.cancelTimeout()
            // Cancelling first restarts the countdown at 35000 ms rather than leaving an older one
            // running.
            fragment.timeoutTimer.startTimeout(35000L)
            // For example, code 10 and serial "X1" store "10-X1"; a null serial gives "10-null".
            fragment.lastError = "${code}-$serial"
        } else {
            logDebug("Pair 3 是否连接 onApplyTrust = $code", fragment.logTag)
            fragment.lastError = null
            // lastError is cleared first, then the device leaves the registry and selsariaDevice is
            // dropped.
            BtConnectingV2Fragment.handleTimeout(fragment, code, serial)
            val addr = fragment.bluetoothDevice?.address
            BtDeviceRegistry.remove(addr)
            fragment.selsariaDevice = null
        }
    }
}

/**
 * NetworkMonitor keeps its connected flag private; type 1 is its code for offline, so any other
 * type counts as connected here.
 */
private val NetworkMonitor.isConnected: Boolean
    get() = getNetworkType() != 1
