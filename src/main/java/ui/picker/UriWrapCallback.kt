/*
 * Receives picker results for ImagePickerHelper: kind 0 handles an array from a batch pick, and
 * any other kind handles one UriWrap.
 */
package ui.picker

import com.dorvitec.module.imageprocessor.module.UriWrap

internal class UriWrapCallback(
    private val picker: ImagePickerHelper,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val result = mutableListOf<UriWrap>()
                // Items flagged beLimitedSize are dropped; an empty result is still passed on.
                for (uri in value as Array<UriWrap>) {
                    if (!uri.beLimitedSize) {
                        result.add(uri)
                    }
                }
                result.size
                val items = result.toTypedArray()
                picker.onFilesAccepted?.invoke(items)
            }

            else -> {
                val uri = value as UriWrap
                when {
                    // An image over maxImageSize (5 MiB) only shows a toast; for example, a 6 MB
                    // image is rejected.
                    uri.isImage && uri.fileSize > picker.maxImageSize -> {
                        val msg = app.config.AppGlobals.getFormattedString(2131886617)
                        app.toast2.Toast.showToastFromFragment(picker.fragment, msg)
                    }

                    // Other images are always accepted, while non-images are accepted only up to
                    // 100 MiB; larger ones are dropped without a message.
                    uri.isImage || uri.fileSize <= picker.maxFileSize -> {
                        picker.onFileAccepted?.invoke(uri)
                    }
                }
            }
        }
    }
}
