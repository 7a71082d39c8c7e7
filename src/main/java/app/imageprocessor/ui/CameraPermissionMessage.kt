/*
 * Shows an info toast over the top activity asking for camera permission; the companion exposes
 * one shared instance so it can be passed as a no-argument callback.
 */
package app.imageprocessor.ui

import app.config.AppGlobals
import app.toast2.ToastBuilder
import com.dorvitec.module.imageprocessor.R

class CameraPermissionMessage : () -> Unit {

    override fun invoke() {
        ToastBuilder().apply {
            bindToTopActivity()
            type = "info"
            text = AppGlobals.getFormattedString(R.string.camera_permission_required)
        }.show()
    }

    companion object {
        val instance: CameraPermissionMessage = CameraPermissionMessage()

        fun get(): CameraPermissionMessage {
            return instance
        }
    }
}
