package app.callbacks

import android.net.Uri
import androidx.core.os.bundleOf
import app.device2.BtOnlineFilter
import app.device2.MqttCommandMgr
import app.mqtt.AppLogger
import app.mqtt.MqttHelperImpl
import app.zalrato.SelsariaDeviceManager
import com.dorvitec.module.imageprocessor.CropCircleImageFragment
import com.dorvitec.ui.module.newfeature.NewFeatureFragment
import com.dorvitec.ui.module.pair_device_wt.connect.TrustDialog
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import java.io.File

/**
 * Delayed or posted tasks of several pages; [kind] selects the job and [target] is the object it
 * works on:
 * 1 retries the MQTT connection after it was lost (MqttHelperImpl, 3 s later);
 * 3 shows NewFeatureFragment's button once its clip has started;
 * 13 puts the crop view into CropCircleImageFragment's container, cropping the "inputUri"
 * argument into a file in the cache;
 * 15 is TrustDialog's countdown tick;
 * 20 ends BtInputWifiV2Fragment's wait for the device's Bluetooth link (10 s): the loading view
 * goes and another try may start;
 * 21 ends SearchWifiV2Fragment's Wi-Fi list request, so another one may be sent;
 * 24 starts MqttCommandMgr's watch of the trusted devices' Bluetooth links (BtOnlineFilter) and of
 * the app's MQTT link, which both re-check the online state of devices with working probes.
 */
class ReconnectTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> (target as MqttHelperImpl).checkMqttConnection(false)
            3 -> (target as NewFeatureFragment).revealButton()
            13 -> {
                val fragment = target as CropCircleImageFragment
                val input = Uri.parse(fragment.requireArguments().getString("inputUri"))
                val output = Uri.fromFile(File(fragment.requireContext().cacheDir, "crop_${System.currentTimeMillis()}.jpg"))
                val crop = UCropFragment()
                crop.arguments = bundleOf(UCrop.EXTRA_INPUT_URI to input, UCrop.EXTRA_OUTPUT_URI to output)
                fragment.cropFragment = crop
                val container = fragment.bindingImpl.requireBinding().fragmentContainer
                fragment.childFragmentManager.beginTransaction().replace(container.id, crop).commitAllowingStateLoss()
            }
            15 -> (target as TrustDialog).tickCountdown()
            20 -> {
                val fragment = target as BtInputWifiV2Fragment
                fragment.ready = false
                fragment.launchTask(false)
            }
            21 -> (target as SearchWifiV2Fragment).setRequesting(false)
            24 -> {
                val manager = target as MqttCommandMgr
                val filter = BtOnlineFilter(manager)
                SelsariaDeviceManager.trustedDeviceListLiveData.observeForever { filter(it) }
                AppLogger.networkState.observeForever { MqttCommandMgr.onAnyConnectChanged(manager, "app net change") }
            }
        }
    }
}
