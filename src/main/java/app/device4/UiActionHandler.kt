/*
 * Runs one of many small UI behaviors, chosen by the integer actionId fixed at construction, each
 * time the instance is called as a one-argument function. Each branch casts the stored target, and
 * usually the incoming argument, to the types that branch expects, so an id paired with the wrong
 * target or argument fails with a ClassCastException. Instances keep no state of their own beyond
 * target and actionId; a few branches read or clear static flags such as DirectoryManager.loading.
 * Branch 28 builds another instance with id 27, so the consent dialog's confirm button comes back
 * through this same dispatcher. Branch 1 returns the configured RequestOptions, and every other
 * path returns Unit.
 */
package app.device4

import androidx.lifecycle.lifecycleScope
import app.config.DebugFlags
import app.core2.ActivityTracker
import app.device2.CacheEntry
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.main.DictVersions
import app.style.applyViewFont
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import dialog.CenterDialogBinder
import kotlinx.coroutines.launch

/**
 * 通用 UI 事件回调
 *
 * 通过 actionId 区分具体的执行逻辑，target 为对应的宿主对象。
 */
class UiActionHandler(@JvmField val target: Any, @JvmField val actionId: Int) : Function1<Any?, Any?> {
    /**
     * Any id without its own branch, including 20, negative ids and ids above 28, falls through to
     * the else branch, which expects a RealDataWrap argument.
     */
    override fun invoke(p0: Any?): Any? {
        when (actionId) {
            0 -> {
                val text = p0 as android.text.Editable?
                val target = this@UiActionHandler.target as android.view.View
                // A null Editable counts as blank, so the view is disabled until the text holds at
                // least one non-whitespace character.
                target.isEnabled = !text.isNullOrBlank()
            }
            1 -> {
                val b = p0 as com.bumptech.glide.request.RequestOptions
                val target = this@UiActionHandler.target as android.graphics.drawable.ColorDrawable
                // The same ColorDrawable is used for both error and placeholder, so a loading
                // image and a failed image both show that solid color. The options are returned so
                // the caller can keep chaining.
                return (b.error(target) as com.bumptech.glide.request.RequestOptions).placeholder(target) as com.bumptech.glide.request.RequestOptions
            }
            2 -> {
                val downloadDir = p0 as java.io.File
                val target = this@UiActionHandler.target as app.directory.DirectoryManager
                target.cleanStale(downloadDir)
                // The shared static loading flag is cleared only after cleanStale has run on the
                // download directory.
                app.directory.DirectoryManager.loading = false
            }
            3 -> {
                val h5Manager = this@UiActionHandler.target as app.directory.OnlineDirectory
                android.util.Log.d("DirectoryManager", "online: init detail: local back and if need download...")
                val localInfo = h5Manager.localInfo
                val remoteInfo = h5Manager.remoteInfo
                // When the remote and local info are equal, no download starts and only the static
                // loading flag is cleared.
                if (remoteInfo == localInfo) {
                    android.util.Log.d("DirectoryManager", "remoteInfo = localInfo.")
                    app.directory.DirectoryManager.loading = false
                } else {
                    val versionName = remoteInfo.fileName
                    val nextDirName = h5Manager.nextVersionName(remoteInfo.version)
                    val folderPath = app.camera.image.FileUtils.combinePath(h5Manager.basePath, nextDirName)
                    val d = java.io.File(folderPath)
                    // The download goes into a sibling folder named like the final folder plus
                    // "_tmp". The final folder path is handed to the task and the completion
                    // callback separately.
                    val download_tmp = java.io.File(app.text.StringUtils.appendSuffix(folderPath, "_tmp"))
                    android.util.Log.d("DirectoryManager", "online: init detail: download createDir $download_tmp")
                    val tmpStr = download_tmp.absolutePath
                    app.camera.image.FileUtils.ensureDir(tmpStr, null)
                    if (download_tmp.exists()) {
                        // The temp folder is put at the front, but the sort that follows decides
                        // its real position through versionComparator.
                        h5Manager.directories.add(0, download_tmp)
                    }
                    h5Manager.directories.sortWith(app.directory.DirectoryManager.versionComparator)
                    // A null URL is passed on as an empty string rather than skipping the
                    // download.
                    val downloadUrl = remoteInfo.url ?: ""
                    val task = app.directory.DirectoryTask(h5Manager, versionName, download_tmp, d, folderPath)
                    // When the download finishes, the completion lambda runs BranchingLambda with
                    // id 4 over the final folder and the temp folder.
                    h5Manager.downloadFun.invoke(h5Manager.basePath, versionName, downloadUrl, task,
                        { app.net.connection.BranchingLambda(h5Manager, d, download_tmp, 4)() }
                    )
                }
            }
            4 -> {
                val text = p0 as android.text.Editable?
                android.util.Log.d("BaseTextInputLayout", "on InputChange Email")
                val target = this@UiActionHandler.target as ui.inputsheet.InputBoxStateHelper
                // The box state is updated with true on every text change, whatever the new text
                // is.
                target.updateBoxState(true)
            }
            5 -> {
                val holder = this@UiActionHandler.target as com.dorvitec.ui.module.about.AboutVersionInfoHolder
                // 每点击三次切换一次显示内容
                if (holder.selectedIndex++ % 3 == 2) {
                    if (holder.visible) {
                        holder.visible = false
                        val binding = holder.binding as com.dorvitec.dorvitec.databinding.HolderAboutVersionInfoBinding
                        // This manager is built only so refreshDirs can list the H5 directories.
                        // Its VersionInfo arguments are not read in this branch.
                        val h5Manager = app.directory.DirectoryManager(app.mirera.H5Manager.h5Dir, app.directory.VersionInfo(0, "", null), false)
                        val url = app.mirera.H5Manager.currentUrl
                        val version = if (url != null) {
                            val devIndex = url.indexOf("/mireRa/")
                            // 11 is the length of "/mireRa/", so the model is the path segment
                            // right after it, e.g. ".../mireRa/abc/index.html" gives "abc".
                            val modelHead = url.substring(devIndex + 11)
                            val endIndex = modelHead.indexOf("/")
                            // The model name is the text between the skipped prefix and the next
                            // slash.
                            val model = modelHead.substring(0, endIndex)
                            h5Manager.refreshDirs()
                            // The first directory whose absolute path contains the model name is
                            // taken as that model's folder.
                            val modelDir = h5Manager.directories.firstOrNull { it.absolutePath.contains(model) }
                            // The version is the first zip file's name with ".zip" and the
                            // "example-web-device." prefix removed, so
                            // "example-web-device.1.2.zip" shows "1.2". If no folder or zip is
                            // found, "--" is shown, and if there is no current URL, "-" is shown.
                            modelDir?.listFiles()?.firstOrNull { it.name.endsWith(".zip") }?.let { zipFile ->
                                zipFile.name.replace(".zip", "").replace("example-web-device.", "")
                            } ?: "--"
                        } else {
                            "-"
                        }
                        binding.versionText.setText(version)
                    } else {
                        holder.visible = true
                        val binding = holder.binding as com.dorvitec.dorvitec.databinding.HolderAboutVersionInfoBinding
                        // Switching back restores the normal version text from the holder's static
                        // getVersionInfo.
                        binding.versionText.setText(com.dorvitec.ui.module.about.AboutVersionInfoHolder.getVersionInfo())
                    }
                }
            }
            6 -> {
                val pageFragment = this@UiActionHandler.target as app.account.AccountSettingsFragment
                // Both the account settings and delete account screens open the current-password
                // screen, each passing its own integer argument.
                app.notification.AppNavigator.startCurrentPassword(pageFragment.requireContext(), 2)
            }
            7 -> {
                val pageFragment = this@UiActionHandler.target as com.dorvitec.ui.module.account.DeleteAccountFragment
                // When the account is ready, the current-password screen opens. Otherwise a
                // password confirm dialog is shown for the fragment's AccountInfo with an empty
                // string argument.
                if (com.dorvitec.ui.module.account.DeleteAccountFragment.isAccountReady()) {
                    app.notification.AppNavigator.startCurrentPassword(pageFragment.requireContext(), 1)
                } else {
                    val accountInfo = pageFragment.verifyEmailViewModel as app.auth.AccountInfo
                    app.notification.AppNavigator.showPasswordConfirmDialog(pageFragment, accountInfo, "")
                }
            }
            8 -> {
                val data = p0 as com.dorvitec.api.bean.ApiAddPresetLabelBean
                val listAdapter = this@UiActionHandler.target as app.presets.ui.PresetIconAdapter
                val list = listAdapter.items as List<com.dorvitec.api.bean.ApiAddPresetLabelBean>
                for (item in list) {
                    // Single-select by equality: the clicked bean is marked selected and every
                    // other bean is cleared, and equal duplicates would also be marked.
                    item.isSelect = item == data
                }
                // The same list is submitted again so the adapter redraws the changed selection
                // flags, and the click is then forwarded with false.
                listAdapter.setItems(listAdapter.items, false)
                listAdapter.clickAction.invoke(data, false)
            }
            9 -> {
                val data = p0 as com.dorvitec.api.bean.AddPresetModeBean
                val listAdapter = this@UiActionHandler.target as app.presets.ui.PresetModeAdapter
                // Unlike the icon adapter, the mode adapter also records the chosen bean in
                // selectedMode before the list is updated.
                listAdapter.selectedMode = data
                val list = listAdapter.items as List<com.dorvitec.api.bean.AddPresetModeBean>
                for (item in list) {
                    item.isSelected = item == data
                }
                listAdapter.setItems(listAdapter.items, false)
                listAdapter.clickAction.invoke(data, false)
            }
            10 -> {
                val view = p0 as android.view.View
                val toast = this@UiActionHandler.target as app.toast.GlobalToast
                val singleton = app.toast.GlobalToast.instance
                // The alert type is taken from the global singleton only while that singleton has
                // content. Otherwise it is null and no disappear report is sent.
                val alertType = (if (singleton.content != null) singleton.alertType else null) as String?
                val content = toast.content as app.toast.TwoString?
                val tip = (if (!content?.first.isNullOrEmpty()) content?.first else content?.second) as String?
                if (alertType != null && tip != null && alertType.startsWith("WT") && alertType.contains("-alert")) {
                    // The tip is content.first when that is non-empty, otherwise content.second.
                    // Only alert types starting with "WT" and containing "-alert" are reported,
                    // and a missing alertTime is reported as 0.
                    app.toast.GlobalToast.reportDisappear(toast.alertTime ?: 0L, alertType, tip, "manual")
                }
                val activity = app.image2.CommonUtils.findActivity(view)
                // The activity is looked up from the clicked view and passed to dismissToast.
                toast.dismissToast(activity, true)
            }
            11 -> {
                app.update.ForceCloseHelper.dismissDialog(this@UiActionHandler.target as com.dorvitec.ui.module.app_update.TestPackForceCloseDialog)
            }
            12 -> {
                val probe = p0 as org.json.JSONObject
                val deviceId = this@UiActionHandler.target as String
                val note = app.device2.DeviceListManager.getProbeNotes(deviceId, probe.optString("probeColor"), false)
                // Notes are looked up by device id and probe color. Non-empty notes are written
                // into the probe JSON in place, and an empty result leaves the object unchanged.
                if (note.length > 0) {
                    probe.put("probeNotes", note)
                }
            }
            13 -> {
                val url = p0 as String?
                if (url != null) {
                    android.util.Log.d("DorvitecWebViewFragment", "initEarly H5 Load: $url")
                    val fragment = this@UiActionHandler.target as com.dorvitec.ui.module.devices.DevicesH5RealFragment
                    // The lock is held only while launch schedules the coroutine; loadHomePage
                    // runs later in lifecycleScope, which is cancelled when the fragment's
                    // lifecycle is destroyed.
                    synchronized(fragment) {
                        fragment.lifecycleScope.launch {
                            fragment.loadHomePage()
                        }
                    }
                }
            }
            // The intent is handed to the debug fragment's resultLauncher together with
            // DebugResultCallback.
            14 -> {
                val intent = p0 as android.content.Intent
                (this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.debug.IotDebugFragment).resultLauncher.launch(intent, app.util.compare.DebugResultCallback)
            }
            15 -> {
                val holder = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.debug.IotDebugHolder
                val adapter = holder.bindingAdapter as? app.adapter2.ItemSource
                // The item is read at the holder's current binding position. If the adapter is not
                // an ItemSource or has no item there, nothing is clicked.
                val item = adapter?.getItem(holder.bindingAdapterPosition) as util.compare.DebugActionItem?
                if (item != null) {
                    item.onClick?.invoke()
                }
            }
            16 -> {
                val inputText = p0 as android.text.Editable?
                val holder = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.debug.IotDebugInputHolder
                val bean = holder.item as util.compare.TextBean?
                if (bean != null) {
                    // The typed text is copied into the bean on every change, and a null Editable
                    // stores null.
                    bean.text = inputText?.toString()
                }
            }
            17 -> {
                val wrapArray = p0 as Array<com.dorvitec.module.imageprocessor.module.UriWrap>
                val fragment = this@UiActionHandler.target as com.dorvitec.ui.module.help.H5EventFragment
                val cb = fragment.filePathCallback
                if (cb != null) {
                    // Each UriWrap is unwrapped to its Uri in order, so an empty input array
                    // delivers an empty Uri array to the web view callback.
                    val uriList = java.util.ArrayList<android.net.Uri>(wrapArray.size)
                    for (wrap in wrapArray) {
                        uriList.add(wrap.uri)
                    }
                    val uriArray = uriList.toTypedArray()
                    cb.onReceiveValue(uriArray)
                }
                // The callback is cleared even when it was null, so a value is never delivered to
                // the same callback twice.
                fragment.filePathCallback = null
            }
            18 -> {
                val dialog = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved.
                dialog.dismissAllowingStateLoss()
            }
            19 -> {
                val dialog = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
                dialog.dismissAllowingStateLoss()
            }
            // Action 20, a copy of DataStore's completion step, is in UiActionHandlerCopies.
            21 -> {
                val view = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.view.SwitchButton
                // While abort is set, clicks are ignored. Otherwise the value is flipped and set
                // before the callback receives the new value.
                if (!view.abort) {
                    val newValue = !view.value
                    view.setValue(newValue)
                    view.valueCallback?.invoke(newValue)
                }
            }
            22 -> {
                val view = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.view.SwitchButtonsLayout
                // The same toggle rule as the switch button applies, but disabled blocks it and
                // isLeft holds the value.
                if (!view.disabled) {
                    val newValue = !view.isLeft
                    view.setValue(newValue)
                    view.valueCallback?.invoke(newValue)
                }
            }
            23 -> {
                val view = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.view.DorvitecListView
                view.refreshing = false
                // The refreshing flag is cleared, and the progress indicator is made indeterminate
                // when it is not, before the refresh listener runs.
                if (view.progressIndicator.isIndeterminate == false) {
                    view.progressIndicator.setIndeterminate(true)
                }
                view.onRefreshListener?.invoke()
            }
            24 -> {
                val child = p0 as android.view.View
                // Only AppBarLayout children are attached to the refresh layout, and any other
                // child is ignored.
                if (child is com.google.android.material.appbar.AppBarLayout) {
                    val view = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.view.DorvitecRefreshCoordinatorLayout
                    com.dorvitec.module.base.dorvitec.view.DorvitecRefreshCoordinatorLayout.attachAppBar(view, child)
                }
            }
            25 -> {
                val child = p0 as android.view.View
                if (child is android.widget.TextView) {
                    val toolBar = this@UiActionHandler.target as com.dorvitec.module.base.dorvitec.view.DorvitecToolBar
                    // Font choice follows a fixed priority: valueFont wins over labelFont, and the
                    // plain text font is used when neither is set.
                    if (toolBar.valueFont) {
                        child.applyViewFont(app.image2.CommonUtils.emptyValue)
                    } else if (toolBar.labelFont) {
                        child.applyViewFont(app.image2.CommonUtils.emptyLabel)
                    } else {
                        child.applyViewFont(app.image2.CommonUtils.emptyText)
                    }
                }
            }
            26 -> {
                val binding = p0 as app.core2.StatusCallbacks
                val fragment = this@UiActionHandler.target as com.dorvitec.ui.module.main.MainFragment
                // The callbacks' onSuccess is replaced with an adapter bound to the main fragment.
                binding.onSuccess = app.mqtt.CallbackAdapter(fragment)
            }
            27 -> {
                val dialog = p0 as com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
                val activity = this@UiActionHandler.target as FragmentContainerActivity
                // This branch is the confirm action of the dialog built in branch 28. It opens the
                // about-version screen first and then closes the dialog.
                app.cooking.CookingLauncher.launchFragment(activity, app.about.AboutVersionFragment::class.java)
                dialog.dismissAllowingStateLoss()
            }
            28 -> {
                val status = p0 as Int?
                if (status != null && status.toInt() == CacheEntry.ONLINE.code) {
                    // The most recently tracked activity is used, and the branch stops unless it
                    // is a FragmentContainerActivity.
                    val currentActiveActivity = ActivityTracker.activeActivities.lastOrNull()
                    val fragment = currentActiveActivity as? FragmentContainerActivity
                    if (fragment != null) {
                        val token = UserSessionManager.getToken()
                        // The prompt is considered only for a signed-in user, meaning a non-empty
                        // session token.
                        if (!token.isNullOrEmpty()) {
                            val savedPrivacyVersion = UserSettings.privacyStatementVersion
                            val savedAgreeVersion = UserSettings.userAgreementVersion
                            val agreeVersion = DictVersions.getAgreeVersion()
                            val privacyVersion = DictVersions.getPrivacyVersion()
                            // The detailed text is built and logged only when logging or tracing
                            // is enabled. Otherwise an empty message is still sent to the
                            // dispatcher.
                            val message = if (!DebugFlags.logEnabled && !DebugFlags.traceEnabled) {
                                ""
                            } else {
                                val text = "delay work savedPrivacyVersion$savedPrivacyVersion savedAgreeVersion$savedAgreeVersion dictPrivacyVersion$privacyVersion dictAgreeVersion$agreeVersion "
                                app.log.DebugLogger.log(app.text.StringFormatter.join(text, " (", java.lang.Thread.currentThread(), ")"))
                                text
                            }
                            app.core2.LogDispatcher.dispatcher.invoke(app.core2.LogLevel.DEBUG, message)
                            if (app.debug.LogConfig.isDebug()) {
                                val debugMessage = "delay work savedPrivacyVersion$savedPrivacyVersion savedAgreeVersion$savedAgreeVersion dictPrivacyVersion$privacyVersion dictAgreeVersion$agreeVersion "
                                app.text.StringFormatter.joinQuiet(debugMessage, " (", java.lang.Thread.currentThread(), ")")
                            }
                            // If neither saved version is behind the dictionary version, nothing
                            // is shown.
                            if (savedPrivacyVersion >= privacyVersion && savedAgreeVersion >= agreeVersion) {
                                return Unit
                            }
                            var newPrivacyVersion: String? = null
                            var newAgreeVersion: String? = null
                            // The three cases cover every combination left after the early return,
                            // so both strings are always set before the non-null assertions below.
                            // For example, saved privacy 3 against dictionary 4, with agreement 5
                            // against 5, takes the third case.
                            if (savedPrivacyVersion < privacyVersion && savedAgreeVersion < agreeVersion) {
                                newPrivacyVersion = app.config.AppGlobals.getFormattedString(2131886779)
                                newAgreeVersion = fragment.getString(2131886778)
                            } else if (savedPrivacyVersion >= privacyVersion && savedAgreeVersion < agreeVersion) {
                                newPrivacyVersion = app.config.AppGlobals.getFormattedString(2131886780)
                                newAgreeVersion = fragment.getString(2131886777)
                            } else if (savedPrivacyVersion < privacyVersion && savedAgreeVersion >= agreeVersion) {
                                newPrivacyVersion = app.config.AppGlobals.getFormattedString(2131886630)
                                newAgreeVersion = fragment.getString(2131886629)
                            }
                            // The new versions are saved before the dialog is shown, so the same
                            // versions do not prompt again even if the dialog is never confirmed.
                            UserSettings.privacyStatementVersion = privacyVersion
                            UserSettings.userAgreementVersion = agreeVersion
                            val supportFragmentManager = fragment.supportFragmentManager
                            val screenMain = app.config.AppGlobals.getFormattedString(2131886160)
                            val confirm = app.config.AppGlobals.getFormattedString(2131886271)
                            // A handler with id 27 and the activity as target routes the confirm
                            // click back into branch 27.
                            val dialogCallback = UiActionHandler(fragment, 27)
                            val dialog = com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2()
                            // The argument the binder passes to the lambda is cast to
                            // StronglyCenterDialogV2 by branch 27.
                            dialog.binder = CenterDialogBinder(screenMain, confirm, newPrivacyVersion!!, newAgreeVersion!!) { dialogCallback(it) }
                            dialog.show(supportFragmentManager, "StronglyCenterDialogV2")
                        }
                    }
                }
            }
            else -> {
                // The argument wraps the index of the history item to remove, and a null index
                // leaves the list untouched.
                val itemIndex = (p0 as livedata.RealDataWrap<*>).data as Int?
                if (itemIndex != null) {
                    val fragment = this@UiActionHandler.target as com.dorvitec.ui.module.mine_history.MineHistoryFragment
                    app.adapter.BindRcvAdapter.removeItem(fragment.adapter, itemIndex)
                    // When the last item has been removed, the fragment shows its empty hint.
                    if (fragment.adapter.items.size == 0) {
                        fragment.showEmptyHint("on adapter item removed!")
                    }
                }
            }
        }
        // Every branch that does not return earlier ends here with Unit.
        return Unit
    }
}
