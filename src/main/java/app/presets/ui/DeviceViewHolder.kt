/*
 * Fills one row of the device selection list with the device's logo, name and model text. The
 * generic `bind` entry point casts its argument and passes it to `bindDevice`, so only
 * ApiDeviceModel items can be bound.
 */
package app.presets.ui

import androidx.viewbinding.ViewBinding
import app.deeplink.DeeplinkHandler
import app.image2.CommonUtils
import app.ui.base.BaseBindingHolder
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderAddPresetSelectDevicesBinding
import views.hide
import views.show

class DeviceViewHolder(viewBinding: ViewBinding) : BaseBindingHolder(viewBinding) {
    fun bindDevice(bean: ApiDeviceModel) {
        super.bind(bean)
        val itemBinding = binding as HolderAddPresetSelectDevicesBinding
        // The logo address is requested at size "160x0", and the placeholder drawable is shown
        // until it loads.
        CommonUtils.loadImageWithPlaceholder(itemBinding.deviceView, DeeplinkHandler.withImageSize(bean.deviceModelLogo, "160x0"), R.drawable.default_placeholder)
        itemBinding.deviceName.text = bean.deviceModelName
        val deviceModel = bean.deviceModel
        // For models containing "AF" the description line is hidden. All others show the raw model
        // string there, and the view is shown again because recycled rows may have hidden it.
        when {
            deviceModel.contains("AF") -> itemBinding.itemDesc.hide()
            else -> {
                itemBinding.itemDesc.text = bean.deviceModel
                itemBinding.itemDesc.show()
            }
        }
    }

    override fun bind(obj: Any) {
        // Any object other than ApiDeviceModel makes this cast throw ClassCastException.
        bindDevice(obj as ApiDeviceModel)
    }
}
