/*
 * Click listener for the picker option rows: kind 0 picks files, any other kind takes a photo.
 */
package ui.picker

import android.view.View

internal class ClickHandler(
    private val fragment: ImagePickerOptionsFragment,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // Set before calling the host, so onDestroyView does not call release().
                fragment.handled = true
                fragment.parentPicker?.pickFiles()
            }

            else -> {
                fragment.handled = true
                fragment.parentPicker?.takePhoto()
            }
        }
    }
}
