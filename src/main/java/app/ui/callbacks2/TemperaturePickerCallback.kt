/*
 * Handles results from a TemperaturePickerDialog by kind: 0 switches the cooking mode and
 * refreshes its text, 1 confirms the picked temperature, and any other kind only dismisses. On
 * confirm the value goes to the AddPresetsFragment held by instanceRef when there is one,
 * otherwise to the shared PickerListener as JSON. Either way the dialog's fragment is dismissed
 * afterwards.
 */
package app.ui.callbacks2

import app.device2.UserSettings
import app.presets.ui.ItemClickCallback
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.ui.common.fragment.TempPickRetInfo
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import state.cache.WindowUtils
import temperature.TemperatureUtils
import web.bridge.PickerListener

class TemperaturePickerCallback(
    private val dialog: TemperaturePickerDialog,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // p must be a Boolean: true picks manual and false picks smart.
                val cookingMode = if (p as Boolean) "manual" else "smart"
                dialog.cookingMode = cookingMode
                // The subtitle's tag must already hold an Int, or this cast throws.
                val mode = (dialog.bindingImpl.binding as DialogSetTargetTempBinding).tvSubtitle.tag as Int
                dialog.updateCookingText(mode)
            }
            1 -> {
                val mode = if ((dialog.bindingImpl.binding as DialogSetTargetTempBinding).vTargetSwitch.isLeft) "manual" else "smart"
                val isCelsius = dialog.isCelsius()
                // Celsius moves 5 degrees per seekbar step and Fahrenheit 1: minTemp 30 at
                // progress 4 gives 50 in Celsius and 34 in Fahrenheit.
                val tempC = dialog.minTemp + if (isCelsius) (dialog.bindingImpl.binding as DialogSetTargetTempBinding).vSeekbar.progress * 5 else (dialog.bindingImpl.binding as DialogSetTargetTempBinding).vSeekbar.progress
                val clickCb = TemperaturePickerDialog.instanceRef?.get() as ItemClickCallback?
                val refreshAinfo = if (clickCb != null) {
                    val value: UserSettings = UserSettings
                    val isFahrenheit = value.isFahrenheit
                    // When the user setting is not Fahrenheit, the value is converted with ×1.8 +
                    // 32 before formatting, so 50 becomes 122.
                    TempPickRetInfo(mode, tempC, if (isFahrenheit) tempC.toInt() else TemperatureUtils.temperatureCFormatWithCalculateSwitch(tempC * 1.8 + 32, dialog.isCelsius(), true).value!!)
                } else {
                    TempPickRetInfo(mode, tempC, 0)
                }
                if (clickCb != null) {
                    val originalTempF = refreshAinfo.tempInF
                    val addPresetsFragment: AddPresetsFragment = clickCb.fragment
                    addPresetsFragment.targetCookTemp = originalTempF
                    addPresetsFragment.presetData.targetCookTemp = "" + refreshAinfo.tempInF
                    val value: UserSettings = UserSettings
                    addPresetsFragment.showTargetTemp(refreshAinfo.temperature.toString() + addPresetsFragment.getString(if (value.isFahrenheit) R.string.C04_T04_02_S01 else R.string.C04_T04_02_S04))
                    val refreshAddin: AddPresetsFragment = clickCb.fragment
                    refreshAddin.refreshForm()
                } else {
                    val sharedHolder: PickerListener? = TemperaturePickerDialog.sharedHolder
                    if (sharedHolder != null) {
                        val refreshHIn = refreshAinfo.toH5JsonStr()
                        sharedHolder.onResult(refreshHIn)
                    }
                    // Cleared even when it was already null, so a listener receives at most one
                    // result.
                    TemperaturePickerDialog.sharedHolder = null
                }
                WindowUtils.findDialogFragment(dialog)?.dismissAllowingStateLoss()
            }
            else -> {
                WindowUtils.findDialogFragment(dialog)?.dismissAllowingStateLoss()
            }
        }
    }
}
