/*
 * Deferred action that shows a time picker for a web page request inside a bottom sheet host. It
 * first clears the picker's stored instance and saves the listener as the shared holder. It then
 * puts the picker class, a 0 option and a title-and-time bundle into the host's arguments.
 */
package app.ui.callbacks2

import android.os.Bundle
import androidx.core.os.bundleOf
import dialog.BottomSheetHostDialog
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import web.bridge.BridgeCallback
import web.bridge.PickerListener

class ShowTimePickerAction(
    listener: BridgeCallback,
    val fragment: DorvitecWebViewExFragment,
    val title: String,
    val hour: Int,
    val minute: Int,
    val second: Int
) : () -> Unit {
    val listener: PickerListener = listener

    override fun invoke() {
        TimePickerDialog.instanceRef = null
        TimePickerDialog.sharedHolder = listener
        // Shown like the temperature picker: a bottom sheet hosting the picker with its arguments.
        val dialogArgs = Bundle()
        dialogArgs.putSerializable("DORVITEC_PARAMS_1", TimePickerDialog::class.java)
        dialogArgs.putInt("DORVITEC_PARAMS_2", 0)
        // The keys do not match the parameter names: hour goes under time, minute under minSeconds
        // and second under maxSeconds.
        dialogArgs.putBundle("DORVITEC_PARAMS_3", bundleOf("title" to title, "time" to hour, "minSeconds" to minute, "maxSeconds" to second))
        dialogArgs.putBoolean("canCancel", true)
        val dialog = BottomSheetHostDialog(false)
        dialog.arguments = dialogArgs
        dialog.show(fragment.childFragmentManager, "FragmentBottomSheetDialogV2")
    }
}
