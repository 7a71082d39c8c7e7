/*
 * Shows a pairing success page for a device described by a JSON ApiBindDeviceBean passed in the
 * arguments. onPageSaveState parses that bean, falling back to an empty one, then fills the icon,
 * texts, device image and editable name, and hides the failure and progress views. setDeviceName
 * keeps the label and the bean's name in step.
 */
package com.dorvitec.ui.module.pair_device.code

import devicefilter.SubFragment
import h5.H5ConfigProviders
import app.config.AppGlobals
import app.region.RegionManager
import app.image2.CommonUtils
import app.ui.callbacks.SwitchingLambda
import views.gone
import views.setOnClick
import views.visible
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.ApiBindDeviceBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtConnectingBinding
import com.dorvitec.ui.module.pair_device.AbstractNormalFragment

class CodePairSuccessFragment : AbstractNormalFragment<FragmentBtConnectingBinding>(), H5ConfigProviders, SubFragment {

    /**
     * bean is lateinit, so calling this before onPageSaveState has assigned it throws
     * UninitializedPropertyAccessException.
     */
    override fun setDeviceName(newName: String) {
        bindingImpl.binding.deviceNameTv.setText(newName)
        bean.deviceName = newName
    }

    private val type = 2
    override fun getItemCount() = type

    lateinit var deviceSn:String
    lateinit var productModel:String
    lateinit var bean: ApiBindDeviceBean

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        // A missing argument skips parsing, and the elvis operator then supplies a default bean,
        // so bean is always assigned here.
        bean = arguments?.getString("DORVITEC_PARAMS_1")?.let {
            AppGlobals.gson.fromJson<ApiBindDeviceBean>(it, object : TypeToken<ApiBindDeviceBean>() {}.type)
        } ?: ApiBindDeviceBean()
        // A bean without a serial leaves deviceSn as an empty string rather than unset.
        deviceSn = bean.deviceSn ?: ""
        productModel = "SV03"
        // This return comes after the lateinit fields are assigned, so they stay readable even
        // when no views are filled.
        if (context == null) return
        bindingImpl.binding.apply {
            deviceNameTv.setOnClick(null) { handleClick(it) }
            deviceNameEditIcon.setOnClick(null) { handleClick(it) }
            bottomSuccessDone.setOnClick(null) { handleClick(it) }
            val warrantyPaired = RegionManager.instance.findCurrentRegion()?.warrantyPaired
            // For example, haveWarrantyReg false and a region whose warrantyPaired is non-empty
            // show the button; a null region, an empty value or an existing registration hide it.
            if (!bean.haveWarrantyReg && warrantyPaired?.isNotEmpty() == true) {
                bottomSuccessExtendWarranty.visible()
                bottomSuccessExtendWarranty.setOnClick(null, SwitchingLambda(0, this@CodePairSuccessFragment, warrantyPaired))
            } else bottomSuccessExtendWarranty.gone()
            CommonUtils.loadImage(deviceImage, bean.deviceModelLogo, null)
            resultIcon.visible()
            resultIcon.setImageResource(R.drawable.ic_login_success)
            resultTitle.setText(R.string.pair_success)
            bottomSuccessDone.visible()
            bottomFail.gone()
            resultMessage.setText(R.string.pair_success2)

            deviceNameTv.visible()
            deviceNameEditIcon.visible()
            deviceNameTv.text = bean.deviceName
            connectProgressHint.gone()
            connectProgress.gone()
        }
    }
}
