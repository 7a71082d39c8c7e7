/*
 * Fills one found-device row from a BtDeviceBean: the name, an icon requested at a 240x0 size, and
 * a style chosen by whether the device's region matches.
 */
package pairdevice.find.callbacks

import androidx.viewbinding.ViewBinding
import app.deeplink.DeeplinkHandler
import app.image2.CommonUtils
import app.ui.ColorResolver
import app.ui.base.BaseBindingHolder
import views.ViewUtils
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundItemBinding
import com.dorvitec.ui.module.pair_device.beans.BtDeviceBean

class DeviceViewHolder(binding: ViewBinding) : BaseBindingHolder(binding) {


    /**
     * A matching device hides nameText, shows a fully opaque icon and the main text color, and
     * shows the pair button. Any other device shows nameText, dims the icon to half opacity, greys
     * the text and hides the button.
     */
    override fun bind(any: Any) {
        super.bind(any)
        any as BtDeviceBean
        val binding = binding as HolderBtDevicesFoundItemBinding
        binding.versionText.text = any.name
        val iconImg = binding.ivIcon
        CommonUtils.loadImageWithPlaceholder(iconImg, DeeplinkHandler.withImageSize(any.iconUrl, "240x0"), null)
        if (any.isRegionMatch) {
            ViewUtils.hide(binding.nameText)
            iconImg.alpha = 1f
            val mainColor = ColorResolver.getColor(itemView, 2131099757)
            binding.versionText.setTextColor(mainColor)
            ViewUtils.show(binding.deviceWifiSetupTV)
        } else {
            ViewUtils.show(binding.nameText)
            iconImg.alpha = 0.5f
            val greyColor = ColorResolver.getColor(itemView, 2131099756)
            binding.versionText.setTextColor(greyColor)
            ViewUtils.hide(binding.deviceWifiSetupTV)
        }
        // The button is enabled on every bind, so a recycled row whose button was disabled by an
        // earlier tap starts out enabled.
        binding.deviceWifiSetupTV.isEnabled = true
    }
}
