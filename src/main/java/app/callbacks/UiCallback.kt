/*
 * Maps two-argument UI events to screen actions, with the integer kind choosing which branch of
 * invoke runs. Each branch casts target to one fragment or dialog type and casts the two arguments
 * to the types that branch expects, so a wrong pairing fails with a ClassCastException. Branches
 * either update views and adapters in place, launch a coroutine task, start an activity through an
 * intent callback, or open a bottom sheet dialog. The dialog branches share one argument layout:
 * the content class, an int, an optional nested bundle and a cancel flag.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.lifecycle.viewModelScope
import app.selterex.SelteRexActionsFragment
import app.selterex.MineActionLambda
import app.imageprocessor.ui.MediaType
import app.intents.IntentCallback
import logging.Logger
import app.notification.DeviceNotificationModifyTask
import app.notification.NotificationSwitchCallback
import com.dorvitec.api.bean.ApiAddPresetLabelBean
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.dorvitec.debug.IotDebugEditFragment
import com.dorvitec.module.base.dorvitec.debug.IotDebugFragment
import com.dorvitec.module.base.dorvitec.debug.IotDebugHolder
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.dorvitec.databinding.FragmentOverheatLayoutBinding
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.help.H5EventFragment
import com.dorvitec.ui.module.mine_history.MineHistoryFragment
import com.dorvitec.ui.module.mine_presets.MinePresetActionDialog
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment
import core.EventDispatcher
import dialog.BottomSheetHostDialog
import kotlinx.coroutines.launch
import ui.picker.ImagePickerOptionsFragment
import util.compare.DebugActionItem
import util.compare.TextBean

/** Two-argument UI callback; [kind] selects which screen action runs on [target]. */
class UiCallback(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Returns Unit for every kind except 6, which returns true from inside its inline run block.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val a = first
        val b = second
        when (kind) {
            0 -> {
                // The cast only checks the type of the first argument; just the second argument
                // goes on to the dispatched task.
                a as String?
                val number = b as Int?
                EventDispatcher.dispatch(task = DispatchRunnable(0, number, target as List<*>))
            }
            1 -> run {
                // A null first argument fails at the non-null assertion; the value is used both as
                // an adapter position and as a pager page.
                val int = (a as Number?)!!.toInt()
                val targetBean = b as WirelessOverheatBean
                val host = target as WirelessProbeActivityFragment
                // Clears any earlier selection first, so at most one title item stays selected,
                // and refreshes only the rows that changed, passing a payload with each.
                host.titleAdapter.items.forEachIndexed { index, item ->
                    val b = item as WirelessOverheatBean
                    if (b.isSelected) {
                        b.isSelected = false
                        host.titleAdapter.notifyItemChanged(index, "selectedChanged")
                    }
                }
                // Assumes targetBean sits at position int; otherwise the highlighted tab and the
                // refreshed row would not match.
                targetBean.isSelected = true
                host.titleAdapter.notifyItemChanged(int, "selectedChanged")
                host.bindingImpl.let {
                    it as FragmentOverheatLayoutBinding
                    // Moving the pager to the same index keeps the visible page in step with the
                    // selected title.
                    it.viewPager.currentItem = int
                }
            }
            2 -> run {
                val flag = a as Boolean
                val type_id = (b as Number).toLong()
                val host = target as NotificationsSettingsFragment
                val viewModel = host.viewModel
                val callback = NotificationSwitchCallback(host, type_id)
                // Running the task in viewModelScope ties it to the view model, so it is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch {
                    DeviceNotificationModifyTask(
                        callback,
                        flag,
                        viewModel,
                        type_id
                    ).run()
                }
            }
            3 -> run {
                a as Number
                val flag = b as Boolean
                val host = target as TemperaturePickerDialog
                host.bindingImpl.let {
                    it as DialogSetTargetTempBinding
                    // Steps the seek bar by one: progress 40 becomes 41 when flag is true and 39
                    // when it is false.
                    it.vSeekbar.progress += if (flag) 1 else -1
                }
            }
            4 -> run {
                val selectedBean = a as ApiAddPresetLabelBean
                b as Boolean
                val host = target as AddPresetsFragment
                // Copies only the label code and image URL of the chosen label into the preset
                // being edited; the Boolean argument is only type-checked.
                host.presetData.labelCode = selectedBean.labelCode
                host.presetData.labelImgUrl = selectedBean.labelImgUrl
            }
            5 -> run {
                a as DebugActionItem
                b as IotDebugHolder
                val host = target as IotDebugFragment
                val context = host.requireContext()
                // The list and the function ID go into the argument bundle for the edit fragment,
                // which the container activity receives through the two extras below.
                val checkList = arrayListOf(TextBean(null), TextBean("156465asdfasd"))
                val intentBlock = IntentCallback(host, 14)
                val funId = "新增环境"
                val bundle = Bundle()
                bundle.putString("DORVITEC_PARAMS_1", funId)
                bundle.putSerializable("DORVITEC_PARAMS_2", checkList)
                val intent = Intent(context, FragmentContainerActivity::class.java)
                intent.putExtra("KEY_FRAGMENT_CLS_NAME", IotDebugEditFragment::class.java)
                intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
                // Starting the activity is left to IntentCallback, built with the host and 14.
                intentBlock.invoke(intent)
            }
            6 -> run {
                val filePathCallback = a as ValueCallback<Array<Uri>>?
                val fileChooserParams = b as WebChromeClient.FileChooserParams?
                val caller = target as H5EventFragment
                // The web view's result callback is stored on the fragment before the picker
                // opens.
                caller.filePathCallback = filePathCallback

                val acceptTypes: Array<String?>? = fileChooserParams?.acceptTypes
                val title: CharSequence? = fileChooserParams?.title
                val isCaptureEnabled: Boolean? = fileChooserParams?.isCaptureEnabled
                Logger.log(6, "web: title $title capture $isCaptureEnabled", null, null)
                var hasImageType: Boolean = false
                var hasImageTypeVideo: Boolean = false
                // An empty or missing accept list skips the scan, and a null element inside it
                // fails at the non-null assertion.
                acceptTypes?.takeIf { str ->
                    str.isNotEmpty()
                }?.forEach { item ->
                    Logger.log(6, "web: acceptTypes $item", null, null)
                    if (item!!.contains("image/")) {
                        hasImageType = true
                    }
                    if (item!!.contains("video/")) {
                        hasImageTypeVideo = true
                    }
                }
                val picker = caller.lifecycleDelegate
                // For accept types image/png and video/mp4 this gives IMAGE_AND_VIDEO; for only
                // application/pdf, or none at all, it falls back to IMAGE.
                val mType = when {
                    hasImageType && hasImageTypeVideo -> MediaType.IMAGE_AND_VIDEO
                    hasImageType -> MediaType.IMAGE
                    hasImageTypeVideo -> MediaType.VIDEO
                    else -> MediaType.IMAGE
                }
                picker.pickerType = mType
                val multiple = isCaptureEnabled == true
                // Resets the selector with the picker's current maximum count before the options
                // sheet opens.
                picker.selector.update(picker.maxCount)
                val childFragmentManager = picker.fragment.childFragmentManager
                // The sheet hosts the picker options fragment in the child fragment manager of the
                // picker's own fragment.
                val dialog = BottomSheetHostDialog(false)
                val bundle = Bundle()
                bundle.putSerializable("DORVITEC_PARAMS_1", ImagePickerOptionsFragment::class.java)
                bundle.putInt("DORVITEC_PARAMS_2", 0)
                bundle.putBoolean("canCancel", true)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
                // This return leaves invoke itself, not only the run block, so kind 6 yields true.
                return true
            }
            7 -> run {
                val top = a as ApiHistoryBean
                val idx = (b as Number?)!!.toInt()
                val host = target as MineHistoryFragment
                // The action callback and the history bean go into static fields of the actions
                // fragment before the dialog is shown, because the dialog's bundle carries only
                // the row index.
                val callback = MineActionLambda(host, top, idx, 0)
                SelteRexActionsFragment.pendingCallback = callback
                SelteRexActionsFragment.pendingHistoryBean = top
                val childFragmentManager = host.childFragmentManager
                val args = Bundle()
                // The row index goes into a nested bundle stored under DORVITEC_PARAMS_3.
                args.putInt("DORVITEC_PARAMS_1", idx)
                val dialog = BottomSheetHostDialog(false)
                val bundle = Bundle()
                // The content class, the int 0, the nested index bundle and canCancel make up the
                // argument layout that the host dialog reads.
                bundle.putSerializable("DORVITEC_PARAMS_1", SelteRexActionsFragment::class.java)
                bundle.putInt("DORVITEC_PARAMS_2", 0)
                bundle.putBundle("DORVITEC_PARAMS_3", args)
                bundle.putBoolean("canCancel", true)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
            }
            else -> {
                // Every kind other than 0 to 7 lands here and is treated as a preset row action.
                val top = a as ApiPresetsBean
                val idx = (b as Number?)!!.toInt()
                val host = target as MinePresetsFragment
                // The last argument is 1 here and 0 in the history branch.
                val callback = MineActionLambda(host, top, idx, 1)
                // As in the history branch, the preset and callback are stored statically before
                // showing, since the bundle holds only the index.
                MinePresetActionDialog.pendingPreset = top
                MinePresetActionDialog.pendingCallback = callback
                val childFragmentManager = host.childFragmentManager
                val args = Bundle()
                args.putInt("DORVITEC_PARAMS_1", idx)
                val dialog = BottomSheetHostDialog(false)
                val bundle = Bundle()
                bundle.putSerializable("DORVITEC_PARAMS_1", MinePresetActionDialog::class.java)
                // The int argument is 3 here, while the other dialog branches pass 0.
                bundle.putInt("DORVITEC_PARAMS_2", 3)
                bundle.putBundle("DORVITEC_PARAMS_3", args)
                bundle.putBoolean("canCancel", true)
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
            }
        }
        // Every branch except kind 6 reaches this return.
        return Unit
    }
}
