/*
 * Starts a download in the app-wide scope without suspending the caller, handing its arguments
 * unchanged to DownloadFileLambda.
 */
package app.mirera

import utils.AndroidUtils
import coroutine.launchSafely

object DownloadStartLambda : (String, String, String, ()->Unit, ()->Unit) -> Unit {
    override fun invoke(
        dirPath: String,
        zipName: String,
        downUrl: String,
        successCallback: () -> Unit,
        errorCallback: ()->Unit,
    ) {
        AndroidUtils.getAppScope().launchSafely {
            DownloadFileLambda(dirPath, zipName, downUrl, successCallback, errorCallback).invoke()
        }
    }
}
