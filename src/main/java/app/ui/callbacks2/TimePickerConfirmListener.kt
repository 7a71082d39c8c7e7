/*
 * Click handler for a time picker dialog. In mode 0, and only when dialog.loaded is false, the
 * picked total seconds go to the preset page held by TimePickerDialog.instanceRef. When no page is
 * held, they go to sharedHolder as a JSON reply instead, and the dialog is then dismissed. Any
 * other mode only dismisses it.
 */
package app.ui.callbacks2

import android.view.View
import app.device4.splitDuration
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import state.cache.WindowUtils

class TimePickerConfirmListener(
    private val dialog: TimePickerDialog,
    private val mode: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                if (!dialog.loaded) {
                    val presetTimePickerContext = TimePickerDialog.instanceRef?.get()
                    if (presetTimePickerContext != null) {
                        val totalSeconds = dialog.getTotalSeconds()
                        val (h, m) = splitDuration(totalSeconds)
                        val fragment = presetTimePickerContext.fragment

                        fragment.hourText=h.toString()
                        fragment.minuteText=m.toString()
                        // Zero clears targetCookSec to null; otherwise the seconds are stored as
                        // text, e.g. 5400 becomes "5400".
                        fragment.presetData.targetCookSec = if (totalSeconds != 0) "$totalSeconds" else null

                        // Refresh the preset page with the picked time
                        fragment.updateTargetTimeText()
                        fragment.refreshForm()
                    }
                    else {
                        // The seconds go into data as a bare JSON number with code "0", e.g.
                        // "data": 90.
                        TimePickerDialog.sharedHolder?.onResult(
                            """
                        {
                         "code":"0",
                          "msg":"",
                          "data": ${dialog.getTotalSeconds()}
                        }
                    """.trimIndent()
                        )
                        // Clearing the holder makes the reply one-shot, so a second confirm sends
                        // nothing.
                        TimePickerDialog.sharedHolder = null
                    }


                    // dismissAllowingStateLoss also works after the host saved its state.
                    val activity = WindowUtils.findDialogFragment(dialog)
                    if (activity != null) {
                        activity.dismissAllowingStateLoss()
                    }
                }
            }
            else -> {
                val activity = WindowUtils.findDialogFragment(dialog)
                if (activity != null) {
                    activity.dismissAllowingStateLoss()
                }
            }
        }
    }
}
