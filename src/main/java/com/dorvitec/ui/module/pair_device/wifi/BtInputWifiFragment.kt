/*
 * The Wi-Fi credentials step of the pairing flow. The name field is filled from the
 * "DORVITEC_PARAMS_1" argument, and both fields get input setup and a length watcher. The next
 * button runs ActionDispatcher and is enabled through updateNextButtonState. Leaving through the
 * menu finishes the device search and Wi-Fi search screens first.
 */
package com.dorvitec.ui.module.pair_device.wifi

import app.mqtt.ActionDispatcher
import android.os.Bundle
import android.view.MenuItem
import rentavan.BackPressHandler
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.ui.module.pair_device.AbstractBtFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import app.navigation.RecipeNavigator
import android.bluetooth.BluetoothDevice
import app.net.connection.SwitchLambda
import app.viewmodel.lazyUnsafe
import app.viewmodel.keyedDefault
import androidx.activity.OnBackPressedCallback
import utils.AndroidUtils
import app.holder.WifiInputLengthWatcher
import app.ext.initInput
import views.setOnClick

class BtInputWifiFragment : AbstractBtFragment<FragmentBtInputWifiBinding>() {

    val deviceId: String by keyedDefault("", key = "DORVITEC_PARAMS_2")
    /**
     * Computed on first access by casting SwitchLambda's result; any result that is not a
     * BluetoothDevice throws ClassCastException at that point.
     */
    val bluetoothDevice by lazyUnsafe { SwitchLambda(this, 2).invoke() as BluetoothDevice }

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BackPressHandler(this, 2)
    }

    override fun onMenuItemSelected(item: MenuItem) {
        // Closes the earlier pairing screens before the base handler runs.
        AndroidUtils.finishActivitiesOfClasses(
            BtFindDevicesFragment::class.java,
            SearchWifiFragment::class.java
        )
        super.onMenuItemSelected(item)
    }

    override fun onPageDetach() {
        // Missing arguments or a missing key give an empty name, so the field starts blank.
        val wifiName = arguments?.getString("DORVITEC_PARAMS_1") ?: ""
        val binding = bindingImpl.requireBinding() as FragmentBtInputWifiBinding
        binding.normalIconBinding.run {
            edit.setText(wifiName)
            edit.setHint(R.string.search_wifi_input)
            icon.setImageResource(R.mipmap.ic_wifi)
        }
    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val binding = bindingImpl.requireBinding() as FragmentBtInputWifiBinding

        binding.normalIconBinding.edit.initInput()
        binding.passwordBinding.edit.initInput()

        // Name and password get the same watcher class in modes 0 and 1.
        binding.normalIconBinding.edit.addTextChangedListener(WifiInputLengthWatcher(this, 0))
        binding.passwordBinding.edit.addTextChangedListener(WifiInputLengthWatcher(this, 1))

        binding.button.setOnClick(null, ActionDispatcher(this, 8))
    }

    companion object {
        @JvmField
        val FACTORY = RecipeNavigator(12)

        /**
         * Enables the next button when a Wi-Fi name is set and the password is empty or has at least 8 characters.
         */
        @JvmStatic
        fun updateNextButtonState(fragment: BtInputWifiFragment) {
            val binding = fragment.bindingImpl.requireBinding() as FragmentBtInputWifiBinding
            val pwd = binding.passwordBinding.edit.text.toString()
            // For example, name "Home" with password "" is enabled, "1234567" is disabled, and
            // "12345678" is enabled. A name of only spaces is always disabled.
            binding.button.isEnabled = !binding.normalIconBinding.edit.text.toString().isBlank() &&
                (pwd.isEmpty() || pwd.length >= 8)
        }
    }

}
