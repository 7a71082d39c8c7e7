/*
 * Shows a download_apk notification through the downloader and passes a DownloadConfigBlock to
 * fill in its title and progress.
 */
package app.update

import app.core2.NoOpUiHandler
import app.media.MediaDataSourceFactory

class DownloadApkAction(
    private val downloader: MediaDataSourceFactory,
    private val file: Long,
    private val force: Long,
    private val indeterminate: Boolean
) : Function0<Unit> {
    override fun invoke() {
        val semaphore = NoOpUiHandler.ZERO
        // The arguments shift: file becomes the block's total, force becomes its file, and
        // indeterminate becomes its force.
        val callback = DownloadConfigBlock(file, force, indeterminate)
        downloader.showNotification(
            1,
            "download_apk",
            17301633,
            null,
            3,
            false,
            null,
            semaphore,
            callback
        )
    }
}
