/*
 * Suspend block that ends a pairing attempt and turns the connecting page into its result screen.
 * It cancels the timeout, then runs at most once per fragment, guarded by backPressed, and wires
 * the result views to ConnectingEventLambda and ConnectingAnimatorLambda handlers. On success it
 * syncs the pending name, moves the selsaria device to SelsariaDeviceManager and shows the success
 * views. On failure it shows the reason and uploads the log bean. Both outcomes hide the title and
 * progress and track a pairing_result event.
 */
package app.pairing

import app.time.logDebug
import views.setOnClick
import app.time.trackClick
import androidx.lifecycle.viewModelScope
import app.zalrato.SelsariaDeviceManager
import app.zalrato.BtDeviceRegistry
import app.config.AppGlobals
import app.coroutine.CoroutineLauncher
import app.menu.LazyBinding
import app.ui.callbacks.ClickActionListener
import views.ViewUtils
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import kotlinx.coroutines.CoroutineScope

class PairingOverLambda(
    private val fragment: BtConnectingV2Fragment,
    private val success: Boolean,
    private val failReason: String?,
    private val bean: ApiLogPrintBean?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val timer = fragment.timeoutTimer
        // The timer is cancelled before the context check, so a detached fragment still stops its
        // countdown.
        timer.cancelTimeout()

        val ctx = fragment.context ?: return
        // backPressed is set just below, so a second call on the same fragment returns here
        // without redrawing or tracking again.
        if (fragment.backPressed) return

        fragment.pairingSession?.dismissAllowingStateLoss()
        fragment.backPressed = true

        logDebug("turn To Over $success $failReason", fragment.logTag)

        // isTimedOut takes the success value, so it is true only after a successful pairing.
        fragment.isTimedOut = success
        val binding = fragment.bindingImpl

        val tv = binding.getBinding().deviceNameTv
        // Handlers are wired for both outcomes; which ones the user can reach depends on the
        // visibility set in each branch.
        tv.setOnClick(1000L, ConnectingEventLambda(fragment, 5))

        val imgMsg = binding.getBinding().deviceNameEditIcon
        imgMsg.setOnClick(1000L, ConnectingEventLambda(fragment, 6))

        val retryButton = binding.getBinding().bottomSuccessDone
        retryButton.setOnClick(null, ConnectingEventLambda(fragment, 7))

        val backButton = binding.getBinding().bottomFailExit
        backButton.setOnClick(null, ConnectingEventLambda(fragment, 8))

        val startButton = binding.getBinding().bottomFailRetry
        startButton.setOnClick(null, ConnectingEventLambda(fragment, 9))

        // One ConnectingAnimatorLambda serves both the text and the image, told apart by
        // ClickActionListener's second argument, 1 or 2.
        val openUrl = ConnectingAnimatorLambda(fragment, 1)
        val linkText = binding.getBinding().bottomUnableConnectText
        linkText.setOnClick(null, ClickActionListener(openUrl, 1))

        val iconClick = binding.getBinding().bottomUnableConnectImg
        iconClick.setOnClick(null, ClickActionListener(openUrl, 2))

        ViewUtils.visible(binding.getBinding().avatarImage)

        if (success) {
            val name = fragment.pendingName
            val adr = fragment.bluetoothDevice?.address
            val dev = if (adr == null) null else BtDeviceRegistry.devices[adr]
            val deviceInfo = dev?.trustInfo
            // Trust info is read from the registry before the selsaria entry is removed below; the
            // sync runs only when both that info and a pending name exist.
            if (deviceInfo != null && name != null) {
                val viewModel = fragment.viewModel
                // NoopBooleanBlock discards the task's Boolean result, and unlike the bind job in
                // ApplyTrustLambda this job is not stored.
                CoroutineLauncher.launch(viewModel.viewModelScope) { TrustSyncTask(name, deviceInfo, NoopBooleanBlock).run() }
            }
            fragment.selsariaDevice?.let { selsaria ->
                // Move the paired device from the pairing registry to direct device control
                logDebug("removeAndAddToDeviceControl " + selsaria.logTag, "SelsariaDevicePairHelper")
                BtDeviceRegistry.devices.remove(selsaria.address)
                // The listener is cleared and the mode set to direct before the device is handed
                // to SelsariaDeviceManager.
                selsaria.listener = null
                selsaria.mode = "direct"
                SelsariaDeviceManager.addDevice(selsaria)
            }
            binding.getBinding().avatarImage.setImageResource(2131231102)
            binding.getBinding().subtitleText.setText(2131886224)
            ViewUtils.visible(binding.getBinding().deviceNameEditIcon)
            ViewUtils.visible(binding.getBinding().bottomSuccessDone)
            ViewUtils.gone(binding.getBinding().contentGroup)
            binding.getBinding().footerText.setText(2131886725)
            ViewUtils.visible(binding.getBinding().deviceNameTv)
            ViewUtils.visible(binding.getBinding().deviceNameEditIcon)

            val tracker = fragment.tracker
            tracker.onPairSuccess()
        } else {
            binding.getBinding().avatarImage.setImageResource(2131231066)
            val subtitle = binding.getBinding().subtitleText
            // A null reason leaves the subtitle empty.
            subtitle.setText(failReason ?: "")
            ViewUtils.gone(binding.getBinding().deviceNameEditIcon)
            ViewUtils.gone(binding.getBinding().bottomSuccessDone)
            ViewUtils.visible(binding.getBinding().contentGroup)
            binding.getBinding().footerText.setText(2131886371)
            ViewUtils.gone(binding.getBinding().deviceNameTv)
            ViewUtils.gone(binding.getBinding().deviceNameEditIcon)
            if (bean != null) {
                // The failure log runs on AppGlobals.mainScope, not the view model scope.
                CoroutineLauncher.launch(AppGlobals.mainScope, PairedLogLambda(bean))
            }
        }

        ViewUtils.gone(binding.getBinding().titleText)
        ViewUtils.gone(binding.getBinding().progressIndicator)

        // fail_reason is added only for a failure with a non-empty reason; e.g. a failure with ""
        // sends just is_success false.
        if (failReason != null && failReason.isNotEmpty() && !success) {
            ctx.trackClick("pairing_result", "is_success" to false, "fail_reason" to failReason)
        } else {
            ctx.trackClick("pairing_result", "is_success" to success)
        }
    }
}

/** Once pairing has succeeded the page's exit menu has nothing left to cancel, so it leaves the bar. */
fun LazyBinding.onPairSuccess() {
    // A null menuProvider or a detached activity makes this do nothing.
    menuProvider?.let { fragment.activity?.removeMenuProvider(it) }
}
