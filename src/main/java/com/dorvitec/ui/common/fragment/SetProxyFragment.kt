/*
 * Full-page settings screen for an HTTP proxy. Address, port and an on/off flag live in
 * keyedDefault-backed companion properties under the okhttp_proxy keys, so every instance reads
 * the same values. The switch writes its flag at once. The host and port fields are only filled
 * here, and the save button goes through ActionDispatcher action 28.
 */
package com.dorvitec.ui.common.fragment

import android.os.Bundle
import android.text.InputType
import app.mqtt.ActionDispatcher
import app.viewmodel.keyedDefault
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSetProxyBinding
import views.setOnClick

class SetProxyFragment : BaseBindingFragment<FragmentSetProxyBinding>() {

  companion object {

    private val proxyAddressPref = keyedDefault("", "okhttp_proxy_address")

    private val proxyPortPref = keyedDefault(0, "okhttp_proxy_port")

    private val proxyEnabledPref = keyedDefault(false, "okhttp_proxy_enable")

    var proxyAddress: String by proxyAddressPref

    var proxyPort: Int by proxyPortPref

    var proxyEnabled: Boolean by proxyEnabledPref
  }

  override fun onPageDetach() {
  }

  override fun isFullPage(): Boolean {
    return true
  }

  override fun onPageSaveState(savedInstanceState: Bundle?) {
    // The title reads "set proxy server".
    setTitleText("设置代理服务器")

    with(binding) {
      proxySwitch.isChecked = proxyEnabled
      proxySwitch.setOnCheckedChangeListener { _, isChecked -> proxyEnabled = isChecked }

      // The hints read "server address" and "port number".
      hostInput.layout.hint = "服务器地址"
      portInput.layout.hint = "端口号"

      // load
      if (!proxyAddress.isBlank()) {
        hostInput.edit.setText(
          proxyAddress
        )
      }
      // Port 0 means no saved port, so the field stays empty instead of showing "0"; a blank
      // address is treated the same way.
      if (proxyPort != 0) {
        portInput.edit.setText(
          proxyPort.toString()
        )
      }
      // The phone keypad gives a digit-oriented keyboard for the port.
      portInput.edit.inputType = InputType.TYPE_CLASS_PHONE
      // load end

      saveButton.setOnClick(null, ActionDispatcher(this@SetProxyFragment, 28))
    }
  }

  override fun onPageReady() {
  }
}
