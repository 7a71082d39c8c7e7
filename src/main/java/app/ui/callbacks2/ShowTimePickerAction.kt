package app.ui.callbacks2

import app.camera.image.FileUtils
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
        // Reset the static dialog reference and install this listener before showing, so the new
        // picker reports to this callback.
        TimePickerDialog.instanceRef = null
        TimePickerDialog.sharedHolder = listener
        FileUtils.showTimePicker(fragment, title, hour, minute, second)
    }
}
