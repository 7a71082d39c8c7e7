/*
 * Implements a no-argument function whose invoke switches on the index given at construction and
 * casts target to the type that branch expects, so each index must be paired with a target of that
 * type or the cast throws ClassCastException. Some branches build and return a value such as a
 * view, adapter, view model, edit field or bitmap. Others perform an action such as showing the
 * keyboard, refreshing a view, opening Bluetooth settings or restarting the activity, and return
 * Unit. Any index other than 1 to 22 and 24 to 28 reaches the final branch.
 */
package app.net.connection

import app.mqtt.ActionDispatcher
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.device2.UserSettings
import callbacks.CallbackAdapter
import callbacks.CallbackPair
import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.module.base.dorvitec.view.DorvitecSpringView
import com.dorvitec.module.nested.layout.NestedConstraintLayout
import com.dorvitec.module.nested.layout.NestedCoordinatorLayout
import com.dorvitec.module.nested.layout.NestedLayoutRefresher
import com.dorvitec.module.nested.layout.NestedRecyclerViewLayout
import com.dorvitec.module.nested.layout.NestedScrollLayout
import com.dorvitec.dorvitec.databinding.DialogEditTextBinding
import com.dorvitec.dorvitec.databinding.FragmentResetPasswordBinding
import com.dorvitec.dorvitec.databinding.FragmentSearchResultBinding
import com.dorvitec.dorvitec.databinding.FragmentDorvitecWebViewBinding
import com.dorvitec.ui.common.fragment.AbsEditTextDialog
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.search.SearchHistoryFragment
import com.dorvitec.ui.module.search.SearchResultFragment
import com.dorvitec.ui.module.second.SecondaryArticleFragment
import com.dorvitec.ui.module.second.SecondaryFragment
import com.dorvitec.ui.module.share.CalmeLorFragment
import com.dorvitec.ui.module.share.CalmeLorGeneratingFragment
import com.dorvitec.ui.module.share.CalmeLorH5Fragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import androidx.core.content.ContextCompat
import app.image2.CommonUtils
import devicelist.DeviceImageAdapter
import appdata.DeviceImages
import session.SessionState
import insets.LegacyInsetsController
import insets.ModernInsetsController
import insets.InsetsControllerBase
import app.ui.callbacks.CodeInputManager
import kotlin.jvm.internal.Lambda
import loaders.ValueLoader
import app.ui.recycler.BaseNestedRecyclerFragment
import panels.PanelHolder
import app.menu.LazyBinding
import app.core.CacheTableRepository
import app.notification.SettingFragment
import app.toast2.Toast
import search.SearchHistoryViewModel
import app.ui.callbacks2.SpringViewFragment
import support.VerifyEmailDelegate
import ui.player.PlayerViewHolder
import toggles.ToggleState
import android.net.Uri
import viewtools.ViewTools

// Shared lazy initializer for several screens; the index selects which value is produced.
class SwitchLambda(val target: Any?, val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (this.index) {
            1 -> {
                // Focuses the hidden edit field, then asks an insets controller to show inset type
                // 8. On API 30 and above the controller wraps the window's WindowInsetsController
                // and is given the window; below that a legacy controller is built from the
                // window.
                val request = this.target as CodeInputManager
                val window = request.fragment.requireActivity().window
                val decorView = request.hiddenEdit
                decorView.requestFocus()
                val keyboard = decorView
                val controller: InsetsControllerBase
                val i = Build.VERSION.SDK_INT
                if (i >= 30) {
                    val windowInsetsController = window.insetsController
                    val modern = ModernInsetsController(windowInsetsController, keyboard)
                    controller = modern
                    modern.window = window
                } else {
                    controller = LegacyInsetsController(window, keyboard)
                }
                controller.show(8)
                return Unit
            }

            2 -> {
                val data = (this.target as BtInputWifiFragment).arguments
                // The fragment must carry a BluetoothDevice under "bluetoothDevice" in its
                // arguments; absent arguments or a missing entry make the !! throw
                // NullPointerException.
                var bluetoothDevice: BluetoothDevice? = null
                if (data != null) {
                    bluetoothDevice = data.getParcelable<BluetoothDevice>("bluetoothDevice")
                }
                return bluetoothDevice!!
            }
            3 -> {
                val data = (this.target as SearchWifiFragment).arguments
                // Same lookup as index 2 on a different fragment type, with the same requirement
                // that the argument is present.
                var bluetoothDevice2: BluetoothDevice? = null
                if (data != null) {
                    bluetoothDevice2 = data.getParcelable<BluetoothDevice>("bluetoothDevice")
                }
                return bluetoothDevice2!!
            }
            4 -> {
                val abstractBtV2Fragment = this.target as AbstractBtV2Fragment<*>
                // Builds a lazy binding for the fragment from a layout resource id and an action
                // dispatcher created for the same fragment with index 9.
                return LazyBinding(
                    abstractBtV2Fragment,
                    2131689474,
                    ActionDispatcher(abstractBtV2Fragment, 9)
                )
            }
            5 -> {
                // The model string must map to an image, or the !! throws; the adapter receives a
                // one-item list.
                val imageRes = DeviceImages.imageFor((this.target as BtFindDevicesV2Fragment).modelStr)!!
                return DeviceImageAdapter(listOf(imageRes))
            }
            6 -> {
                val requireContext = (this.target as BaseNestedRecyclerFragment).requireContext()
                // Returns a fresh view on each call, sized MATCH_PARENT (-1) in both width and
                // height.
                val nestedRecyclerViewLayout = NestedRecyclerViewLayout(requireContext)
                ViewGroup.LayoutParams(-1, -1).also { nestedRecyclerViewLayout.setLayoutParams(it) }
                return nestedRecyclerViewLayout
            }
            7 -> {
                val context = (this.target as RecipeDetailsFragment).requireContext()
                // true while the night UI mode is active
                return (context.resources.configuration.uiMode and 0x30) == 32
            }
            8 -> {
                // Indexes 8 to 10 each wrap a fresh refresher around the target layout and differ
                // only in the layout type cast.
                return NestedLayoutRefresher(this.target as NestedConstraintLayout)
            }
            9 -> {
                return NestedLayoutRefresher(this.target as NestedCoordinatorLayout)
            }
            10 -> {
                return NestedLayoutRefresher(this.target as NestedScrollLayout)
            }
            11 -> {
                val uuid = (this.target as PlayerViewHolder).toString()
                // Returns the first 27 characters of the holder's toString; a shorter string makes
                // substring throw StringIndexOutOfBoundsException.
                return uuid.substring(0, 27)
            }
            12 -> {
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                // Here target must be a Context; the system Bluetooth settings screen is started
                // with no options bundle.
                ContextCompat.startActivity(this.target as Context, intent, null as Bundle?)
                return Unit
            }
            13 -> {
                (this.target as ToggleState).update(true)
                return Unit
            }
            14 -> {
                (this.target as PanelHolder).toggle.update(false)
                return Unit
            }
            15 -> {
                // Delegates to the loader each time invoke runs; nothing is cached here.
                return (this.target as ValueLoader).load()
            }
            16 -> {
                return (this.target as ResetPasswordFragment).binding.emailInput.edit
            }
            17 -> {
                val pair = this.target as CallbackPair
                return CallbackAdapter(pair.first, pair.second)
            }
            18 -> {
                // The view model is scoped to the owner returned by CommonUtils.getHostActivity,
                // so repeated calls with the same owner get the same SearchHistoryViewModel
                // instance.
                return ViewModelProvider(CommonUtils.getHostActivity(this.target as SearchHistoryFragment))
                    .get(SearchHistoryViewModel::class.java)
            }
            19 -> {
                // Indexes 19 to 21 refresh the root view of their fragment's binding and return
                // Unit.
                ViewTools.refresh(
                    (this.target as SearchResultFragment).binding.rootView
                )
                return Unit
            }
            20 -> {
                ViewTools.refresh(
                    (this.target as SecondaryArticleFragment).binding.rootView
                )
                return Unit
            }
            21 -> {
                ViewTools.refresh(
                    (this.target as SecondaryFragment).binding.rootView
                )
                return Unit
            }
            22 -> {
                val fragment = this.target as SettingFragment
                // Shows a string resource as a toast, then clears the session state and only after
                // that restarts the activity with the intent it was started with.
                val message = fragment.getString(2131886422)
                Toast.showToastFromFragment(fragment, message)
                SessionState.clear()
                val requireActivity = fragment.requireActivity()
                CacheTableRepository.restartActivity(requireActivity, requireActivity.intent)
                return Unit
            }
            24 -> {
                // Nothing happens unless the app dictionary has a value for share_cooking_video
                // under chart.
                val moduleItemToCode = DictUtils.findDictValue(UserSessionManager.getAppDictList(), "share_cooking_video", "chart", null)
                if (moduleItemToCode != null) {
                    val unit = if (UserSettings.isFahrenheit) "F" else "C"
                    val calmeLorFragment = this.target as CalmeLorFragment
                    val shareUrl =
                        "${moduleItemToCode}?cookUUID=${calmeLorFragment.cookUuid}&temperatureUnit=${unit}"
                    val decodedUrl = Uri.decode(shareUrl)
                    val webFragment = calmeLorFragment.h5Fragment
                    // The URL is percent-decoded and loaded into the embedded WebView only when
                    // the web fragment exists and the decoded text is not blank.
                    if (webFragment != null && decodedUrl != null && !decodedUrl.isBlank()) {
                        (webFragment.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.loadUrl(decodedUrl)
                    }
                }
                return Unit
            }
            25 -> {
                val list = UserSessionManager.getAppDictList()
                val calmeLorGeneratingFragment =
                    this.target as CalmeLorGeneratingFragment
                // Returns the guide video string stored under the fragment's device model in the
                // share_cooking_guide_video dictionary map. The result is null when the bean, its
                // value, a map value, the key or a string value is missing, and hasGuideVideo
                // records whether the result is non-empty.
                var source: String? = calmeLorGeneratingFragment.deviceModel
                val apiDictBean =
                    DictUtils.findDictBean("share_cooking_guide_video", list)
                var mapVal: Any? = null
                if (apiDictBean != null) {
                    val value = apiDictBean.dictValue
                    if (value != null) {
                        @Suppress("UNCHECKED_CAST")
                        val mapTmp = value as? LinkedTreeMap<Any?, Any?>
                        if (mapTmp != null) {
                            // an unknown "WT" model falls back to the first "WT" key of the dictionary
                            if (!mapTmp.containsKey(source) && source != null && source.contains("WT")) {
                                // Scans keys in map order. If no key contains "WT", source stays
                                // as it is.
                                val iterator = mapTmp.keys.iterator()
                                var keyTmp: String
                                do {
                                    if (!iterator.hasNext()) {
                                        keyTmp = source
                                        break
                                    }
                                    keyTmp = iterator.next() as String
                                } while (!keyTmp.contains("WT"))
                                // Example: keys "A1" and "WT-2" with model "WT-9" switch the
                                // lookup to "WT-2".
                                source = keyTmp
                            }
                            val valueTmp = mapTmp.get(source)
                            // A value that is neither null nor a String is ignored, leaving mapVal
                            // null, which counts as no guide video.
                            if (valueTmp == null || valueTmp is String) {
                                mapVal = valueTmp
                            }
                        }
                    }
                }
                val charSequence = mapVal as String?
                calmeLorGeneratingFragment.hasGuideVideo =
                    !(charSequence == null || charSequence.isEmpty())
                return charSequence
            }
            26 -> {
                val base64 = (this.target as CalmeLorH5Fragment).base64Image
                val jpg: Bitmap? = if (base64 != null) {
                    // Decodes with default flags into bytes and then a Bitmap; a null string gives
                    // null, and malformed Base64 makes decode throw IllegalArgumentException.
                    val bytes = Base64.decode(base64, 0)
                    val decoded: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    decoded
                } else {
                    null
                }
                return jpg
            }
            27 -> {
                // Indexes 16 and 27 return an edit field read from their fragment's binding.
                return (this.target as AbsEditTextDialog).binding.editText
            }
            28 -> {
                val requireContext = (this.target as SpringViewFragment).requireContext()
                // Like index 6, creates a new view on each call, sized MATCH_PARENT in both
                // dimensions.
                val dorvitecSpringView = DorvitecSpringView(requireContext)
                ViewGroup.LayoutParams(-1, -1).also {
                    dorvitecSpringView.setLayoutParams(it)
                }
                return dorvitecSpringView
            }
            else -> {
                // Reached for every index without its own branch; target must then be a
                // VerifyEmailFragment.
                return VerifyEmailDelegate(this.target as VerifyEmailFragment)
            }
        }
    }
}
