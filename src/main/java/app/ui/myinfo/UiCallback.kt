/*
 * One three-argument callback whose behaviour is chosen by kind, with target cast to the receiver
 * that kind needs: a profile fragment for image upload, a list setup for media items, a bottom
 * sheet for insets, a device for trust results, and an image picker for taken photos. The
 * arguments arrive untyped and each branch casts them, so the wrong target or argument types for a
 * kind throw ClassCastException. Every branch returns Unit except the insets branch, which returns
 * the consumed insets.
 */
package app.ui.myinfo

import app.time.logDebug
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.zalrato.SelsariaDevice
import app.zalrato.SelsariaDeviceManager
import app.config.AppGlobals
import app.config.DebugFlags
import app.calmelor.CalmeLorItem
import app.calmelor.CalmeLorListSetup
import app.adapter.BindRcvAdapter
import ui.picker.ImagePickerHelper
import app.dialog.BeforeDismissBottomSheetFragment
import app.imageprocessor.ui.MediaType
import app.log.DebugLogger
import app.media.MediaUtils
import app.presets.events.AlertDismissTypeToken
import app.toast2.Toast
import com.dorvitec.module.imageprocessor.module.UriWrap
import com.dorvitec.dorvitec.databinding.FragmentCookShareBinding
import com.dorvitec.ui.module.my_info.MyInfoFragment
import app.core.uriToFile
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import state.cache.isLoading
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext

/**
 * kind is fixed at construction; any value outside 0 to 3 falls through to the photo branch.
 */
class UiCallback(val target: Any, val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any {
        when (kind) {
            0 -> { // upload the chosen image file if no upload is running
                val pathAlt: String? = o1 as String?
                val pathDefault: String? = o2 as String?
                val useDefault = o3 as Boolean

                // The default path is used only when useDefault is set and that path is non-null;
                // for example, ("/a", null, true) falls back to "/a".
                var finalPath: String? = if (useDefault && pathDefault != null) pathDefault else pathAlt

                if (finalPath == null) return Unit
                val file = File(finalPath)
                if (!file.exists()) return Unit

                val fragment = target as MyInfoFragment
                val viewModel = fragment.editProfileViewModel
                val live = viewModel.liveData
                // FileUploadCoroutine marks this shared live data as loading first, so this check
                // stops a second call from starting a parallel upload.
                if (live.isLoading()) return Unit

                // Running on the view model's scope means the upload is cancelled when the view
                // model is cleared; reportError is true, so failures show a toast.
                viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, FileUploadCoroutine(live, true, viewModel, file))
                return Unit
            }

            1 -> { // remove an item and/or open the media picker
                val item = o1 as CalmeLorItem
                val position = (o2 as Number).toInt()
                val isDelete = o3 as Boolean

                val setup = target as CalmeLorListSetup

                if (isDelete) {
                    BindRcvAdapter.removeItem(setup.adapter, position)
                    // counter tracks the chosen media and feeds the remaining quota below, so it
                    // has to drop with each removal.
                    setup.counter--
                    val adapter = setup.adapter
                    val lastItem = adapter.items.lastOrNull() as CalmeLorItem?
                    if (lastItem == null || !lastItem.isAddItem) {
                        BindRcvAdapter.addItem(adapter, CalmeLorItem(true, true))
                    }
                    val view = setup.fragment.bindingImpl.binding as FragmentCookShareBinding
                    val recyclerView = view.recyclerView
                    recyclerView.requestLayout()
                }

                if (item.isAddItem) {
                    val fragment = setup.fragment
                    // This is the remaining quota: with selectLimit 9 and counter 4, the picker
                    // may offer up to 5 more items.
                    val maxCount = fragment.selectLimit - setup.counter
                    val config = fragment.pickerConfig
                    config.setMaxCount(maxCount)
                    config.pickMediaOneByOne(MediaType.IMAGE_AND_VIDEO, AlertDismissTypeToken(setup, 24))
                }
                return Unit
            }

            2 -> { // apply the bottom inset as padding and consume the insets
                val insets = o1 as WindowInsetsCompat
                (o2 as Number).toInt()
                val offsetPadding = (o3 as Number).toInt()

                val fragment = target as BeforeDismissBottomSheetFragment
                val view = fragment.view
                if (view != null) {
                    // Only the bottom padding changes, and it takes the third argument; the insets
                    // object is not read for it.
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, offsetPadding)
                }
                // Returning CONSUMED stops these insets from being dispatched further to child
                // views.
                return WindowInsetsCompat.CONSUMED
            }

            3 -> { // result of the trust request
                val mode = o1 as Boolean
                val code = o2 as Int?
                val message = o3 as String?

                val bleDevice = target as SelsariaDevice
                logDebug("applyTrust:: isSuc = $mode $code", bleDevice.logTag)

                // applying is cleared whatever the outcome.
                bleDevice.applying = false
                if (mode) {
                    bleDevice.trusted = true
                } else {
                    // A failed trust removes the device only in direct mode; in other modes the
                    // device is kept.
                    if (bleDevice.mode == "direct") {
                        bleDevice.removeDevice("applyTrust")
                    }
                }

                bleDevice.listener?.onConnectionResult(mode, code, message)
                val deviceId = bleDevice.mqttDeviceInfo?.deviceId
                // The trusted list is updated with the same flags on both success and failure.
                SelsariaDeviceManager.updateTrustedDeviceList(deviceId, true, false)
                return Unit
            }

            else -> { // wrap the taken photo and hand it to the picker callbacks
                val pathDefault: String? = o1 as String?
                val pathAlt: String? = o2 as String?
                val useDefault = o3 as Boolean

                // The order here is the reverse of kind 0: useDefault selects the second argument,
                // and otherwise the first is used.
                var finalPath = if (useDefault) pathAlt else pathDefault

                val helper = target as ImagePickerHelper
                try {
                    // A null path throws at !!, and the catch below swallows it, so no callback
                    // runs.
                    val uri = Uri.fromFile(File(finalPath!!))
                    val app = AppGlobals.getApplication()
                    val resolver = app.contentResolver
                    val mimeType: String = MediaUtils.getMimeType(resolver, uri)
                    uri.scheme == "file"
                    val file = uriToFile(uri)
                    val uriWrap = UriWrap(uri, 1, file.length(), true, false, true, mimeType, file.name)

                    // A file larger than the helper's maxImageSize gets a toast and is never
                    // handed on.
                    if (uriWrap.fileSize > helper.maxImageSize) {
                        Toast.showToastFromFragment(helper.fragment, helper.fragment.getString(2131886617))
                    } else {
                        // The batch callback takes priority, and the single-file callback runs
                        // only when no batch callback is set, so each file reaches at most one of
                        // them.
                        val batchCallback = helper.onFilesAccepted
                        if (batchCallback != null) {
                            batchCallback(arrayOf(uriWrap))
                        } else {
                            val singleCallback = helper.onFileAccepted
                            singleCallback?.invoke(uriWrap)
                        }
                    }
                } catch (e: Throwable) {
                    // Failures are printed only in debug or logging builds, and the caller
                    // receives nothing.
                    if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
        }
    }
}
