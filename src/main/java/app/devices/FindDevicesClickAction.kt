/*
 * Handles the find-devices screen's actions, with kind choosing the path. Kind 0 empties the shown
 * list and refreshes the scan state, kind 1 opens a help page for the current model, and any other
 * kind treats the argument as the tapped DeviceInfo. For a tapped device that is not flagged, it
 * opens the connecting screen with the device's details in a Bundle. It then stops the BLE scan
 * and puts the scan controls back in their idle state.
 */
package app.devices

import app.time.logDebug
import app.time.trackClick
import app.ble.BleDeviceInfo
import app.device.DeviceInfo
import app.device4.DictUtils
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import android.os.Bundle
import app.device2.DeviceTypes
import app.device2.UserSessionManager
import app.cooking.CookingLauncher
import appdata.H5ConfigProviders
import ble.BleScanner
import app.dialog.DeviceDialogs
import views.ViewUtils

class FindDevicesClickAction(
    private val fragment: BtFindDevicesV2Fragment,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {

            /** 再次搜索 */
            0 -> {
                val list = emptyList<BleDeviceInfo>()

                fragment.showDevices(list, false)
                fragment.refreshScanState()
                // The context is null once the fragment is detached, and then the click is not
                // tracked.
                fragment.context?.let {
                    it.trackClick("addDeviceList_searchAgain_click")
                }
            }

            /** 找不到设备 */
            1 -> {
                DeviceDialogs.openUrl(
                    context = fragment.requireContext(),
                    url = UserSessionManager.getAppDictList()
                        ?.let {
                            DictUtils.getBluetoothUrl(
                                type = "device",
                                model = fragment.modelStr,
                                list = it
                            )
                        }
                )
                fragment.context?.let {
                    it.trackClick("addDeviceList_unableToFind_click")
                }
            }

            else -> {
                // item click
                val deviceInfo = it as DeviceInfo
                // A tap on a flagged device does nothing.
                if (!deviceInfo.flagged) {
                    val context = fragment.requireContext()
                    val modelName = deviceInfo.name
                    val deviceType = deviceInfo.model
                    // This throws if the model has no type code.
                    val typeCode = DeviceTypes.getTypeCode(deviceInfo.model)!!
                    val bleDeviceInfo = deviceInfo.detail
                    // If no BLE detail is attached, sn falls back to an empty string and the
                    // BluetoothDevice to null.
                    val sn = bleDeviceInfo?.sn ?: ""
                    val bluetoothDevice = bleDeviceInfo?.bluetoothDevice
                    logDebug("debugWT0x $deviceType $typeCode start BtConnectingV2Fragment $sn ${bluetoothDevice?.address}")
                    CookingLauncher.launchFragment(
                        context = context,
                        clazz = BtConnectingV2Fragment::class.java,
                        bundle = Bundle().run {
                            putString("DORVITEC_PARAMS_1", modelName)
                            putString("DORVITEC_PARAMS_2", deviceType)
                            putInt("DORVITEC_PARAMS_5", typeCode)
                            putString("DORVITEC_PARAMS_3", sn)
                            putParcelable("DORVITEC_PARAMS_4", bluetoothDevice)
                            this
                        }
                    )
                    // Scanning stops only after the connecting screen has been launched.
                    BleScanner.stopScan()

                    val bindingImpl = fragment.bindingImpl
                    // Hides the progress bar and re-enables the refresh button, since scanning is
                    // no longer running.
                    ViewUtils.hide(bindingImpl.binding.progressBar)
                    bindingImpl.binding.devicesRefreshSearchBtn.isEnabled = true
                }
            }
        }

    }
}
