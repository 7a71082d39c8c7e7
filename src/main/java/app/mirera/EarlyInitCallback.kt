/*
 * Decides when a directory becomes the H5 page: immediately for a latest version, otherwise after
 * a 3 second delay. Either path first cancels any pending delayed load, and fonts are copied and
 * pageLiveData set only while it is still null, so the first published path wins.
 */
package app.mirera

import android.util.Log
import utils.AndroidUtils
import coroutine.launchSafely
import kotlinx.coroutines.delay
import state.cache.LiveDataUtils

object EarlyInitCallback : (String, Boolean) -> Unit {
    override fun invoke(dirFullPath: String, isLatest: Boolean) {
        Triple(dirFullPath, isLatest, System.currentTimeMillis())
        if (isLatest) {
            H5Manager.loadJob?.cancel()
            if (H5Manager.pageLiveData.value == null) {
                Log.d("dorvitec_h5", "initEarly: accept isLatest! $dirFullPath")
                H5Manager.copyFonts(dirFullPath)
                LiveDataUtils.updateValue(H5Manager.pageLiveData, dirFullPath)
            }
        } else {
            Log.d("dorvitec_h5", "initEarly: not accept delay...$dirFullPath")
            H5Manager.loadJob?.cancel()
            H5Manager.loadJob = AndroidUtils.getAppScope().launchSafely {
                delay(3000L)
                if (H5Manager.pageLiveData.value == null) {
                    H5Manager.copyFonts(dirFullPath)
                    LiveDataUtils.updateValue(H5Manager.pageLiveData, dirFullPath)
                }
            }
        }
    }
}
