/*
 * Builds the click handlers for the preset action dialog. The click id picks the branch: 0
 * dismisses, 1 confirms a delete, 2 shows the delete prompt, 3 starts cooking, and any other id
 * edits. Case 2 gives the image dialog a new handler with id 1, so confirming there runs the
 * delete branch with that image dialog as the target. Every branch except 1 ends by dismissing the
 * action dialog, and each analytics event carries the preset id.
 */
package app.preset

import app.config.AppGlobals
import androidx.lifecycle.lifecycleScope
import app.time.trackClick
import app.mirera.DevicesReloadLambda
import app.dialog.FragmentLauncher
import app.ui.ColorResolver
import app.image2.ActivityLauncher
import app.presets.ui.debounce
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine_presets.MinePresetActionDialog
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import kotlinx.coroutines.launch

@Suppress("FunctionName")
fun ActionDialogClickListener(dialog: MinePresetActionDialog, clickId: Int): (Any?) -> Unit =
    { target ->
        when (clickId) {
            /* cancel */
            0 -> dialog.dismissSelf()
            /* delete */
            1 -> {
                // Delete only fires when the preset and its id are non-null. The shared static
                // callback is run once and then cleared, so a second confirmation cannot run it
                // again.
                dialog.preset?.presetId?.also {
                    MinePresetActionDialog.pendingCallback?.invoke()
                    MinePresetActionDialog.pendingCallback = null
                    dialog.context?.trackClick("custompopup_confirmdelete_click", "custom_id" to it)
                }
                (target as StronglyCenterImageDialogV2).dismissAllowingStateLoss()
            }
            /* delete show dialog */
            2 -> {
                val headline = dialog.getString(2131886662)
                val negativeText = dialog.getString(2131886668)
                val positiveText = dialog.getString(2131886660)
                // This is changed before dismissSelf below, because the confirmation opened here
                // reaches the static pendingCallback only after this dialog is dismissed.
                dialog.clearPendingOnDestroy = false
                // Throws NullPointerException unless the dialog's grandparent fragment is a
                // MinePresetsFragment. The prompt is shown in that fragment's child manager.
                val manager = (dialog.parentFragment?.parentFragment as? MinePresetsFragment)!!
                    .childFragmentManager
                FragmentLauncher.showImageDialog(
                    manager,
                    2131230841,
                    ColorResolver.getColor(dialog, 2131099756),
                    headline,
                    negativeText,
                    positiveText,
                    ActionDialogClickListener(dialog, 1),
                )
                dialog.dismissSelf()
            }
            /* start cook */
            3 -> {
                // Cooking needs a device model, and a missing preset id becomes an empty string.
                // The request is sent only if MainFragment.devicesFragment exists, but the click
                // is tracked either way.
                dialog.preset?.deviceModel?.also { deviceModel ->
                    dialog.preset?.presetId.orEmpty().also { presetId ->
                        MainFragment.devicesFragment?.apply {
                            val deviceModels = listOf(deviceModel)
                            h5Helper
                            // The request becomes
                            // {"action":"cookByCustom","params":{"deviceModels":[model],"presetId":id}},
                            // and that JSON string is also the debounce key.
                            val request = HashMap<String, Any>()
                            request["action"] = "cookByCustom"
                            val params = HashMap<String, Any>()
                            params["deviceModels"] = deviceModels.toTypedArray()
                            params["presetId"] = presetId
                            request["params"] = params
                            val json = AppGlobals.gson.toJson(request)
                            // Repeated taps within a second send the request once.
                            ActivityLauncher.debounce(json, 1000L, DevicesReloadLambda(this, json, 1))
                        }
                        dialog.context?.trackClick("custompopup_cook_click", "custom_id" to presetId)
                    }
                }
                dialog.dismissSelf()
            }
            /* edit */
            else -> {
                dialog.preset?.presetId?.also { presetId ->
                    (dialog.parentFragment?.parentFragment as? MinePresetsFragment)?.also { fragment ->
                        val index = dialog.presetIndex
                        // presetIndex is read before dismissSelf runs. The edit continues in the
                        // fragment's lifecycle scope, so it is cancelled if that fragment is
                        // destroyed.
                        fragment.lifecycleScope.launch {
                            fragment.editPresetCoroutine(presetId, index)
                        }
                    }
                    dialog.context?.trackClick("custompopup_edit_click", "custom_id" to presetId)
                }
                dialog.dismissSelf()
            }
        }
    }
