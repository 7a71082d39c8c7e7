package ui.picker

/**
 * A page that takes pictures or files. The picker sheet (ImagePickerOptionsFragment) calls
 * [pickFiles] or [takePhoto] on the page that shows it, or [release] when it closes without a
 * choice; web pages also show and dismiss the sheet and answer a cancelled file chooser. A page
 * implements the calls it serves; the others do nothing.
 */
interface ImagePickerHost {
    fun pickFiles() {}
    fun takePhoto() {}
    fun release() {}
    fun showPicker() {}
    fun dismissPicker() {}
    fun onFileChooserCancelled() {}
}
