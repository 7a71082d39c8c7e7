/*
 * Debug screen that shows whether the stored isDevicesH5CtrlDebug flag is on and routes its button
 * to ActionDispatcher action 26.
 */
package com.dorvitec.ui.common.fragment

import android.os.Bundle
import app.mqtt.ActionDispatcher
import com.dorvitec.module.android.mvvm.binding.MvvmBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentDebugDeviceh5Binding
import views.setOnClick
import ui.util.ViewUtils

class DevicesH5UrlDebugFragment : MvvmBindingFragment<FragmentDebugDeviceh5Binding>() {

  override fun onPageSaveState(savedInstanceState: Bundle?) {
    // Defaults to false when nothing is stored; the cast throws if a non-Boolean value is stored.
    val isControll = ViewUtils.getStoredValue(false, "isDevicesH5CtrlDebug") as Boolean
    // Reads "change devicesH5 control address" followed by "on!" or "not on."
    binding.logText.setText(
      "改变devicesH5控制地址: \n${if (isControll) "开启中!" else "未开启。"}"
    )

    binding.debugButton.setOnClick(null, ActionDispatcher(this, 26))
  }

  private var debugEnabled: Boolean = false

}
