package app.presets.ui

import app.image2.CommonUtils.loadImageWithPlaceholder
import app.ui.base.BaseBindingHolder
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderAddPresetSelectDevicesBinding
import deeplink.DeeplinkHandler.withImageSize
import holders.ItemBinding
import views.hide
import views.show

class DeviceViewHolder(viewBinding: ItemBinding) : BaseBindingHolder(viewBinding) {
    fun bindDevice(bean: ApiDeviceModel) {
        super.bind(bean)
        val itemBinding = binding as HolderAddPresetSelectDevicesBinding
        // The logo is requested at size "160x0", with a placeholder until it loads.
        itemBinding.img.loadImageWithPlaceholder(bean.deviceModelLogo.withImageSize("160x0"), R.drawable.default_placeholder)
        itemBinding.statusText.text = bean.deviceModelName
        val deviceModel = bean.deviceModel
        when {
            // AF models hide the model text. Other models call show explicitly, because a reused
            // holder may still have it hidden.
            deviceModel.contains("AF") -> itemBinding.nameText.hide()
            else -> {
                itemBinding.nameText.text = bean.deviceModel
                itemBinding.nameText.show()
            }
        }
    }

    /**
     * Any non-ApiDeviceModel item throws ClassCastException.
     */
    override fun bind(obj: Any) {
        bindDevice(obj as ApiDeviceModel)
    }
}
