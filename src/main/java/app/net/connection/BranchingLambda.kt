/*
 * Runs one of several deferred actions chosen by the integer kind, reading receiver, firstArg and
 * secondArg as different types in each branch. Kinds 2 and 5 build navigation to pairing or preset
 * screens. Kind 3 forwards strings to AppConstants.getInstance. Kind 4 updates an
 * OnlineDirectory's list after a download error and clears DirectoryManager.loading. Kinds 2 to 5
 * return Unit and any other kind returns null.
 */
package app.net.connection

import app.time.logWarning
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup


import app.bluetooth.DeviceModelResolver
import app.cooking.CookingLauncher
import app.device2.DeviceTypes
import app.directory.DirectoryManager
import app.directory.OnlineDirectory
import app.navigation.AppConstants
import androidx.core.os.bundleOf

import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment

import java.io.File

import kotlin.jvm.internal.Lambda

/**
 * A no-argument function whose behaviour is selected by [kind];
 * the captured values are interpreted differently by each branch.
 */
class BranchingLambda(
    @JvmField val receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch casts the captured values to its own types, so a value of the wrong type
        // throws ClassCastException. A null secondArg in kind 2, or a null receiver, firstArg or
        // secondArg in kinds 4 and 5, throws a null-cast exception.
        return when (kind) {
            2 -> {
                val key = receiver as String?
                val fragment = secondArg as DorvitecWebViewExFragment
                // Any key other than "bluetooth" or "inputCode" does nothing and still returns
                // Unit.
                if (key == "bluetooth") {
                    val deviceModel = firstArg as String?
                    if (DeviceTypes.isSupportedType(deviceModel)) {
                        // requireContext runs before the model check, so a null or empty model
                        // launches nothing but still needs an attached fragment.
                        val context = fragment.requireContext()
                        if (deviceModel != null && deviceModel.length != 0) {
                            DeviceModelResolver.deviceModel = null
                            CookingLauncher.launchFragment(
                                context,
                                BtFindDevicesV2Fragment::class.java,
                                bundleOf("device_model" to deviceModel)
                            )
                        }
                    } else {
                        val context = fragment.requireContext()
                        logWarning("Bt find Devices fragment show $deviceModel")
                        if (deviceModel != null && deviceModel.length != 0) {
                            DeviceModelResolver.deviceList = null
                            CookingLauncher.launchFragment(
                                context,
                                BtFindDevicesFragment::class.java,
                                bundleOf("device_model" to deviceModel)
                            )
                        }
                    }
                } else if (key == "inputCode") {
                    val context = fragment.requireContext()
                    context.startActivity(
                        Intent(context, WebFragmentContainerActivity::class.java)
                            .putExtra("KEY_FRAGMENT_CLS_NAME", CodePairFragment::class.java)
                    )
                }
                Unit
            }
            3 -> {
                // A null firstArg is passed as an empty string, while a null secondArg is passed
                // through unchanged.
                val text = (firstArg as String?) ?: ""
                AppConstants.getInstance(receiver as Context, 0, text, "", secondArg as String?, null, null)
                Unit
            }
            4 -> {
                val directory = receiver as OnlineDirectory
                Log.d("DirectoryManager", "online: init detail: download error")
                val file = firstArg as File
                val files = directory.directories
                // Putting the file back at index 0 keeps it in the list. The sort below then
                // decides its final position.
                if (file.exists()) {
                    files.add(0, file)
                }
                // Drop the other entry once it no longer exists on disk
                val otherFile = secondArg as File
                if (!otherFile.exists()) {
                    files.remove(otherFile)
                }
                // The list is sorted once, after both the insert and the removal, so its final
                // order follows versionComparator alone.
                files.sortWith(DirectoryManager.versionComparator)
                // The loading flag is cleared only after the list has been updated and sorted.
                DirectoryManager.loading = false
                Unit
            }
            5 -> {
                val bundle = Bundle()
                val bean = ApiPresetsBean()
                bean.setDeviceModel(secondArg as String?)
                // Only wireless thermometer models get a target cook temperature of "104". Other
                // models keep the bean's default.
                if (bean.isWirelessThermometer()) {
                    bean.setTargetCookTemp("104")
                }

                bundle.putSerializable("DORVITEC_PARAMS_1", bean)
                bundle.putInt("DORVITEC_PARAMS_3", 1)
                val intent = Intent(receiver as Context, WebFragmentContainerActivity::class.java)
                intent.putExtra("KEY_FRAGMENT_CLS_NAME", AddPresetsFragment::class.java)
                intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
                (firstArg as (Intent) -> Any?).invoke(intent)
                Unit
            }
            else -> null
        }
    }
}
