/*
 * Lists devices. The hint text is set, then a DeviceAdapter with an empty callback is attached to
 * a vertical list, with no item animations and 12dp bottom padding.
 */
package com.dorvitec.ui.module.add_presets

import adapter.DeviceAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvitec.module.android.mvvm.binding.MvvmBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSelectDevicesBinding
import views.dp

/**
 * 选择设备页面
 */
class SelectDeviceFragment : MvvmBindingFragment<FragmentSelectDevicesBinding>() {

    var deviceAdapter: DeviceAdapter? = null

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val impl = bindingImpl
        impl.binding.hintText.setText(2131886690)
        deviceAdapter = DeviceAdapter { ->
        }
        val rcv = impl.binding.devicesList
        rcv.adapter = deviceAdapter
        rcv.layoutManager = LinearLayoutManager(requireContext())
        rcv.itemAnimator = null
        // With clipToPadding off, items scroll through the 12dp bottom padding instead of being
        // cut at its edge.
        rcv.clipToPadding = false
        rcv.setPadding(0, 0, 0, 12.dp)
    }
}
