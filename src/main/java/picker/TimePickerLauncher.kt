package picker

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorvitec.ui.common.fragment.TimePickerDialog
import dialog.BottomSheetHostDialog

/**
 * Shows the cooking time picker in a bottom sheet, like ShowTimePickerAction does for the web
 * pages; times are in seconds.
 */
object TimePickerLauncher {
    fun show(fragment: Fragment, title: String, seconds: Int, minSeconds: Int, maxSeconds: Int) {
        val dialogArgs = Bundle()
        dialogArgs.putSerializable("DORVITEC_PARAMS_1", TimePickerDialog::class.java)
        dialogArgs.putInt("DORVITEC_PARAMS_2", 0)
        dialogArgs.putBundle(
            "DORVITEC_PARAMS_3",
            bundleOf("title" to title, "time" to seconds, "minSeconds" to minSeconds, "maxSeconds" to maxSeconds)
        )
        dialogArgs.putBoolean("canCancel", true)
        val dialog = BottomSheetHostDialog(false)
        dialog.arguments = dialogArgs
        dialog.show(fragment.childFragmentManager, "FragmentBottomSheetDialogV2")
    }
}
