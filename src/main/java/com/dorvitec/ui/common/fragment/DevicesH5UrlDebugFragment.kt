package com.dorvitec.ui.common.fragment

import android.os.Bundle
import app.mqtt.ActionDispatcher
import com.dorvitec.module.android.mvvm.binding.MvvmBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentDebugDeviceh5Binding
import views.setOnClick
import storage.getStoredValue

class DevicesH5UrlDebugFragment : MvvmBindingFragment<FragmentDebugDeviceh5Binding>() {

  override fun onPageSaveState(savedInstanceState: Bundle?) {
    // The stored flag defaults to false and here only chooses the status line shown.
    val isControll = getStoredValue<Boolean>(false, "isDevicesH5CtrlDebug")
    binding.logText.setText(
      "改变devicesH5控制地址: \n${if (isControll) "开启中!" else "未开启。"}"
    )

    binding.btn.setOnClick(null, ActionDispatcher(this, 26))
  }

  private var debugEnabled: Boolean = false

}
