package app.net.connection

import actions.FragmentAction
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import appdata.DeviceImages
import appdata.DictCache
import appdata.TemperatureSettings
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
import compat.ContextStarter
import compat.HostActivities
import devicelist.DeviceImageAdapter
import dictlookup.DictLookup
import holders.IndexedHolder
import insets.LegacyInsetsController
import insets.ModernInsetsController
import insetsbase.InsetsControllerBase
import java.io.File
import java.security.cert.X509Certificate
import keyboard.KeyboardRequest
import kotlin.jvm.internal.Lambda
import loaders.ValueLoader
import messaging.MessageStyles
import nestedlist.NestedListFragment
import panels.PanelHolder
import prompts.BtPrompt
import relaunch.Relauncher
import screens.RelaunchFragment
import searchhistory.SearchHistoryViewModel
import session.SessionState
import springpage.SpringFragment
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import support.SoftKeyboard
import support.VerifyEmailDelegate
import tokens.ShareToken
import toggles.ToggleState
import urls.UrlDecoder
import viewtools.ViewTools

// Shared lazy initializer for several screens; the index selects which value is produced.
class SwitchLambda(val target: Any?, val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each index reads target as a different type, so a SwitchLambda built with a mismatched
     * target fails with ClassCastException when invoked. Any index outside 0..28 falls through to
     * the VerifyEmailDelegate branch.
     */
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                val connection = this.target as PooledConnection
                // Throws if the connection has no handshake. The certificates are copied into a
                // new list, each cast to X509Certificate.
                val certificates = connection.handshake!!.certificates() as Iterable<*>
                val destination = ArrayList<X509Certificate>()
                certificates.forEach {
                    destination.add(it as X509Certificate)
                }
                return destination
            }
            1 -> {
                val request = this.target as KeyboardRequest
                val window = request.fragment.requireActivity().window
                val decorView = request.view
                // The view takes focus before the insets controller is asked to show the keyboard.
                decorView.requestFocus()
                val keyboard = SoftKeyboard(decorView)
                val controller: InsetsControllerBase
                val i = Build.VERSION.SDK_INT
                // Window.insetsController exists only from API 30; older releases take the legacy
                // controller.
                if (i >= 30) {
                    val windowInsetsController = window.insetsController
                    val modern = ModernInsetsController(windowInsetsController, keyboard)
                    controller = modern
                    // The window is attached after construction, so the modern controller only
                    // receives it once the instance exists.
                    modern.window = window
                } else {
                    controller = LegacyInsetsController(window, keyboard)
                }
                controller.show(8)
                return Unit
            }

            2 -> {
                val data = (this.target as BtInputWifiFragment).arguments
                var bluetoothDevice: BluetoothDevice? = null
                if (data != null) {
                    bluetoothDevice = data.getParcelable<BluetoothDevice>("bluetoothDevice")
                }
                // Throws NullPointerException when the fragment has no arguments or they hold no
                // "bluetoothDevice" entry.
                return bluetoothDevice!!
            }
            3 -> {
                val data = (this.target as SearchWifiFragment).arguments
                var bluetoothDevice2: BluetoothDevice? = null
                if (data != null) {
                    bluetoothDevice2 = data.getParcelable<BluetoothDevice>("bluetoothDevice")
                }
                // Same rule as index 2: missing arguments or a missing "bluetoothDevice" entry
                // throw here.
                return bluetoothDevice2!!
            }
            4 -> {
                val abstractBtV2Fragment = this.target as AbstractBtV2Fragment
                return BtPrompt(
                    abstractBtV2Fragment,
                    2131689474,
                    FragmentAction(abstractBtV2Fragment, 9)
                )
            }
            5 -> {
                // Throws when no image is known for the device model, so the adapter always gets
                // exactly one image.
                val imageRes = DeviceImages.imageFor((this.target as BtFindDevicesV2Fragment).deviceModel())!!
                return DeviceImageAdapter(listOf(imageRes))
            }
            6 -> {
                val requireContext = (this.target as NestedListFragment).requireContext()
                val nestedRecyclerViewLayout = NestedRecyclerViewLayout(requireContext)
                // -1 is MATCH_PARENT for both width and height, so the layout fills its parent.
                ViewGroup.LayoutParams(-1, -1).also { nestedRecyclerViewLayout.setLayoutParams(it) }
                return nestedRecyclerViewLayout
            }
            7 -> {
                val context = (this.target as RecipeDetailsFragment).requireContext()
                // true while the night UI mode is active
                return (context.resources.configuration.uiMode and 0x30) == 32
            }
            8 -> {
                return NestedLayoutRefresher(this.target as NestedConstraintLayout)
            }
            9 -> {
                return NestedLayoutRefresher(this.target as NestedCoordinatorLayout)
            }
            10 -> {
                return NestedLayoutRefresher(this.target as NestedScrollLayout)
            }
            11 -> {
                val uuid = (this.target as ShareToken).toString()
                // Keeps the first 27 characters of the token's string form and throws
                // StringIndexOutOfBoundsException if that string is shorter.
                return uuid.substring(0, 27)
            }
            12 -> {
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                // Starts the system Bluetooth settings screen with no extra options bundle.
                ContextStarter.startActivity(this.target as Context, intent, null as Bundle?)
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
                return (this.target as ValueLoader).load()
            }
            16 -> {
                return ((this.target as ResetPasswordFragment).bindingHolder.get() as FragmentResetPasswordBinding)
                    .inputLayout.editText
            }
            17 -> {
                val pair = this.target as CallbackPair
                return CallbackAdapter(pair.first, pair.second)
            }
            18 -> {
                return ViewModelProvider(HostActivities.hostOf(this.target as SearchHistoryFragment))
                    .get(SearchHistoryViewModel::class.java)
            }
            19 -> {
                ViewTools.refresh(
                    ((this.target as SearchResultFragment).bindingHolder.get() as FragmentSearchResultBinding).resultLayout
                )
                return Unit
            }
            20 -> {
                ViewTools.refresh(
                    ((this.target as SecondaryArticleFragment).bindingHolder.get() as FragmentSearchResultBinding).resultLayout
                )
                return Unit
            }
            21 -> {
                ViewTools.refresh(
                    ((this.target as SecondaryFragment).bindingHolder.get() as FragmentSearchResultBinding).resultLayout
                )
                return Unit
            }
            22 -> {
                val fragment = this.target as RelaunchFragment
                val message = fragment.getString(2131886422)
                // The message is shown, then the session is cleared, and the activity is
                // relaunched last with its current intent.
                RelaunchFragment.showMessage(fragment, message, MessageStyles.defaultStyle())
                SessionState.clear()
                val requireActivity = fragment.requireActivity()
                Relauncher.relaunch(requireActivity, requireActivity.intent)
                return Unit
            }
            23 -> {
                val config = this.target as OpenHelperConfig
                val helper: SQLiteOpenHelper
                val context2 = config.context
                val callback = config.callback
                val allowDataLoss = config.allowDataLossOnRecovery
                // The no-backup directory is used only for a named database. A null name is passed
                // through unchanged.
                if (config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                    // The file name is resolved to an absolute path under noBackupFilesDir.
                    helper = OpenHelper(context2, absolutePath, IndexedHolder(25), callback, allowDataLoss)
                } else {
                    helper = OpenHelper(context2, config.name, IndexedHolder(25), callback, allowDataLoss)
                }
                // Write-ahead logging follows the config on both paths.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            24 -> {
                val moduleItemToCode = DictLookup.findString(DictCache.entries(), "share_cooking_video", "chart", null)
                // When the dictionary has no "share_cooking_video" entry, nothing is loaded.
                if (moduleItemToCode != null) {
                    val unit = if (TemperatureSettings.instance.isFahrenheit()) "F" else "C"
                    val calmeLorFragment = this.target as CalmeLorFragment
                    val shareUrl =
                        "${moduleItemToCode}?cookUUID=${calmeLorFragment.cookUuid()}&temperatureUnit=${unit}"
                    val decodedUrl = UrlDecoder.decode(shareUrl)
                    val webFragment = calmeLorFragment.webFragment
                    // The page loads only when the web fragment exists and the decoded URL is
                    // non-null and not blank.
                    if (webFragment != null && decodedUrl != null && !decodedUrl.isBlank()) {
                        (webFragment.bindingHolder.get() as FragmentDorvitecWebViewBinding).webView.loadUrl(decodedUrl)
                    }
                }
                return Unit
            }
            25 -> {
                val list = DictCache.entries()
                val calmeLorGeneratingFragment =
                    this.target as CalmeLorGeneratingFragment
                var source: String? = calmeLorGeneratingFragment.deviceModel
                val apiDictBean =
                    DictLookup.findBean("share_cooking_guide_video", list)
                var mapVal: Any? = null
                if (apiDictBean != null) {
                    val value = apiDictBean.dictValue
                    if (value != null) {
                        @Suppress("UNCHECKED_CAST")
                        val mapTmp = value as? LinkedTreeMap<Any?, Any?>
                        if (mapTmp != null) {
                            // an unknown "WT" model falls back to the first "WT" key of the dictionary
                            if (!mapTmp.containsKey(source) && source != null && source.contains("WT")) {
                                // Scans keys in map order. If no key contains "WT", the
                                // NoSuchElementException below is thrown rather than returning
                                // null.
                                val iterator = mapTmp.keys.iterator()
                                var keyTmp: String
                                do {
                                    if (!iterator.hasNext()) {
                                        throw NoSuchElementException("Collection contains no element matching the predicate.")
                                    }
                                    keyTmp = iterator.next() as String
                                } while (!keyTmp.contains("WT"))
                                source = keyTmp
                            }
                            val valueTmp = mapTmp.get(source)
                            // A value that is neither null nor a String is ignored, leaving mapVal
                            // null.
                            if (valueTmp == null || valueTmp is String) {
                                mapVal = valueTmp
                            }
                        }
                    }
                }
                // hasGuideVideo is false for a null or empty string and true otherwise.
                val charSequence = mapVal as String?
                calmeLorGeneratingFragment.hasGuideVideo =
                    !(charSequence == null || charSequence.isEmpty())
                return charSequence
            }
            26 -> {
                val base64 = (this.target as CalmeLorH5Fragment).imageBase64
                val jpg: Bitmap? = if (base64 != null) {
                    // Flag 0 is Base64.DEFAULT decoding. A null imageBase64 yields a null bitmap.
                    val bytes = Base64.decode(base64, 0)
                    val decoded: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    decoded
                } else {
                    null
                }
                return jpg
            }
            27 -> {
                return ((this.target as AbsEditTextDialog).bindingHolder.get() as DialogEditTextBinding).etText
            }
            28 -> {
                val requireContext = (this.target as SpringFragment).requireContext()
                val dorvitecSpringView = DorvitecSpringView(requireContext)
                // -1 makes the spring view match its parent in both dimensions.
                ViewGroup.LayoutParams(-1, -1).also {
                    dorvitecSpringView.setLayoutParams(it)
                }
                return dorvitecSpringView
            }
            else -> {
                return VerifyEmailDelegate(this.target as VerifyEmailFragment)
            }
        }
    }
}
