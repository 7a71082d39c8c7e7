/*
 * Handles the share screen's callbacks according to the kind chosen at construction. Kind 0
 * records the web upload URL and recomputes whether sharing is enabled. Kind 1 packs unuploaded
 * media into JSON and opens the generating screen. Kind 2 closes the fragment, and kind 3 and the
 * default branch open help pages. Kind 4 sets up the web observer after login. All kinds share
 * state on one CalmeLorFragment, so kind 4's write to shouldAttachWeb changes the rule kind 0
 * applies later, and the kind-5 handler it creates falls into the default branch.
 */
package app.calmelor

import app.config.AppGlobals
import views.setOnClick
import app.time.logDebug
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.mirera.H5Manager
import app.notification.AppNavigator
import com.dorvitec.module.imageprocessor.module.UriWrap
import com.dorvitec.module.imageprocessor.module.toUriStrWrap
import com.dorvitec.dorvitec.databinding.FragmentCookShareBinding
import com.dorvitec.ui.module.share.CalmeLorCrossInfo
import com.dorvitec.ui.module.share.CalmeLorFragment
import com.dorvitec.ui.module.share.CalmeLorGeneratingFragment
import app.ui.ColorResolver
import kotlinx.coroutines.launch
import views.ViewUtils
import app.text.StringUtils
import app.dialog.DeviceDialogs
import java.io.File

/**
 * Instances are passed wherever a one-argument callback is expected, and only kind 0 reads the
 * argument.
 */
internal class `CalmeLorClickHandler`(private val kind: Int, private val fragment: CalmeLorFragment) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // The argument must be a String or null here; any other type throws ClassCastException.
                val url = p as String?
                fragment.h5UploadUrl = url
                // Runs in the fragment's lifecycle scope, so the check is cancelled if the
                // fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    // -1 表示存在未就绪的项，否则为未上传项的数量
                    var loadStatus = 0
                    // Example: items that are ready and uploaded, ready and not uploaded, and
                    // ready and not uploaded give loadStatus 2. The first item that is not ready
                    // sets -1 and ends the scan, whatever the count was. An empty list leaves 0.
                    for (item in fragment.selector.state.items) {
                        if (!item.isReady) {
                            loadStatus = -1
                            break
                        }
                        if (!item.isUploaded) {
                            loadStatus++
                        }
                    }
                    // With loadStatus 0 and shouldAttachWeb false, the button stays disabled. With
                    // loadStatus 0 and shouldAttachWeb true, only a non-empty h5UploadUrl enables
                    // it, even after the 12-second window.
                    val enable = when (loadStatus) {
                        -1 -> false
                        else -> {
                            // When shouldAttachWeb is set, unuploaded items enable sharing only after 12000 ms
                            // since attachTime; before that only a non-empty h5UploadUrl does.
                            if (fragment.shouldAttachWeb) {
                                val enable2Weex = !fragment.h5UploadUrl.isNullOrEmpty()
                                if ((System.currentTimeMillis() - fragment.attachTime) > 12 * 1000L) {
                                    loadStatus > 0 || enable2Weex
                                } else {
                                    enable2Weex
                                }
                            } else {
                                // When it is not set, h5UploadUrl is ignored and only unuploaded
                                // items enable sharing.
                                loadStatus > 0
                            }
                        }
                    }
                    val binding = fragment.binding
                    binding.shareButton.isEnabled = enable
                    // The subtitle is visible only while some item is still not ready.
                    binding.subtitleText.visibility = if (loadStatus == -1) View.VISIBLE else View.GONE
                }
            }
            1 -> {
                // Uploaded items are dropped, and the rest keep their original order when they are
                // converted to JSON strings of their URI wrappers.
                val noUploadSuccessLocalUriList = fragment.selector.state.items.filter {
                    !it.isUploaded
                }
                // Items that are not CalmeLorItemWithMedia, or have no media, stay in the list
                // as null entries.
                val list = noUploadSuccessLocalUriList.map {
                    (it as? CalmeLorItemWithMedia)?.media?.toUriStrWrap()?.let { AppGlobals.gson.toJson(it) }
                }.toMutableList()
                val crossInfo = CalmeLorCrossInfo().apply {
                    cookingUuid = fragment.cookUuid
                }
                val url = fragment.h5UploadUrl
                // A URL recorded by kind 0 is treated as a local file path and appended last as an
                // mp4 entry. The entry uses the file's length, which File.length reports as 0 for
                // a missing path, and its name.
                if (url != null) {
                    val file = File(url)
                    val file2 = UriWrap(
                        Uri.fromFile(file),
                        1,
                        file.length(),
                        false,
                        false,
                        true,
                        "video/mp4",
                        file.name,
                    )
                    list.add(AppGlobals.gson.toJson(file2.toUriStrWrap()))
                }
                // The list is serialized inside crossInfo together with any null entries, and the
                // result goes into the bundle under the crossInfoJson key.
                crossInfo.needUploadUriWraps = list
                val crossInfoJson = AppGlobals.gson.toJson(crossInfo)
                val context = fragment.requireContext()
                val deviceModel = fragment.deviceModel
                val bundle = Bundle()
                bundle.putString("crossInfoJson", crossInfoJson)
                bundle.putString("deviceModel", deviceModel)
                AppNavigator.startFragment(context, CalmeLorGeneratingFragment::class.java, bundle, 24)
            }
            2 -> {
                val effectiveFragment = fragment
                ColorResolver.finish(effectiveFragment)
            }
            3 -> {
                val dict = UserSessionManager.getAppDictList()
                // If the dictionary has no guide URL, the return leaves invoke without opening
                // anything.
                var helpUrl = DictUtils.findDictValue(dict, "help", "shareCookingGuide", "url") ?: return
                // The device model is added as a query parameter only when it is non-empty. The
                // URI builder keeps the existing query and appends deviceModel to it.
                if (fragment.deviceModel.isNotEmpty()) {
                    helpUrl = Uri.parse(helpUrl).buildUpon().appendQueryParameter("deviceModel", fragment.deviceModel).toString()
                }
                DeviceDialogs.openWeb(fragment.requireContext(), H5Manager.buildUrl(helpUrl), false, 0, null, 60)
            }
            4 -> {
                if (UserSessionManager.isLoggedIn()) {
                    val hasCurve = fragment.receiverHasCurve
                    // shouldAttachWeb is overwritten with receiverHasCurve, which also changes the enable
                    // rule used by kind 0.
                    fragment.shouldAttachWeb = hasCurve
                    logDebug("get loginInfo hasCurve " + hasCurve, "CalmeLor")
                    // Captured once here; later changes to shouldAttachWeb do not affect the observer
                    // below.
                    val tempCurve = fragment.shouldAttachWeb
                    // The webShown flag keeps the observer from being registered more than once
                    // per fragment.
                    if (!fragment.webShown) {
                        fragment.webShown = true
                        // The observer is bound to the fragment's lifecycle and also checks
                        // isResumed, so updates that arrive while the fragment is not resumed do
                        // nothing.
                        H5Manager.configData.observe(fragment, {
                            if (fragment.isResumed) {
                                if (tempCurve) {
                                    fragment.attachWebFragment()
                                } else {
                                    val binding = fragment.binding
                                    ViewUtils.show(binding.iconView)
                                    binding.titleText.setText(2131886569)
                                    // Taps on the icon and on the title then run the default
                                    // branch, which opens the no-video help page.
                                    val handler = `CalmeLorClickHandler`(5, fragment)
                                    binding.iconView.setOnClick(null, handler)
                                    binding.titleText.setOnClick(null, handler)
                                }
                            }
                        })
                    }
                }
            }
            else -> {
                val dict = UserSessionManager.getAppDictList()
                // Reached for kind 5 and any other unmatched kind, and it returns silently when
                // the dictionary lacks the URL.
                val helpUrl = DictUtils.findDictValue(dict, "help", "noVideoAvailable", "url") ?: return
                DeviceDialogs.openWeb(fragment.requireContext(), H5Manager.buildUrl(helpUrl), false, 0, null, 60)
            }
        }
    }
}
