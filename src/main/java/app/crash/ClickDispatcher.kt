/*
 * Routes a click to one of two behaviours picked by mode. Mode 0 casts primary to the
 * CrashFragment and secondary to a content Uri, resolves that Uri to a file path through the host
 * activity's content resolver, and opens the file in another app. Every other mode throttles
 * clicks: primary is the minimum gap in milliseconds, and secondary is the (View) -> Unit action.
 * The last accepted click time is kept in CacheEntry.lastClickTime, so every dispatcher instance
 * shares one throttle.
 */
package app.crash

import utils.AndroidUtils
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.config.DebugFlags
import app.core2.FileTypeDetector
import app.image2.CommonUtils
import app.cache.CacheEntry
import java.io.File

class ClickDispatcher(val mode: Int, val primary: Any?, val secondary: Any?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val contentUri = secondary as Uri
                val fragment = primary as CrashFragment
                try {
                    val cursor = CommonUtils.getHostActivity(fragment).contentResolver
                        .query(contentUri, null, null, null, null)
                    cursor?.use {
                    if (cursor != null && cursor.moveToFirst()) {
                        val colIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        val rawPath = if (!cursor.isNull(colIndex)) cursor.getString(colIndex) else null
                        // The DATA column is preferred, and RELATIVE_PATH is read only when DATA
                        // is null or blank.
                        val filePath = if (!rawPath.isNullOrBlank()) rawPath else {
                            val colIndex2 = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                            if (!cursor.isNull(colIndex2)) cursor.getString(colIndex2) else null
                        }
                        if (!filePath.isNullOrBlank()) {
                            val appContext = CommonUtils.getHostActivity(fragment)
                            // The MIME type is null when the extension is not recognised, and it
                            // is passed on as null.
                            val mime = FileTypeDetector.findByExtension(filePath)?.mimeType
                            AndroidUtils.openFileWithOtherApp(appContext, File(filePath), mime, false)
                        }
                    }
                    }
                } catch (e: Throwable) {
                    // Any failure in the query or the launch is swallowed, and its trace is
                    // printed only when a debug or trace flag is on.
                    if (DebugFlags.debugEnabled || DebugFlags.traceEnabled) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // A null primary falls back to the default interval.
                val interval = primary as Long? ?: DebugFlags.defaultClickInterval
                val now = System.currentTimeMillis()
                // For example, with an interval of 500 and a last click at 1000, a click at 1400
                // is dropped, while a click at 1500 runs and becomes the new last click.
                if (now - CacheEntry.lastClickTime >= interval) {
                    CacheEntry.lastClickTime = now
                    @Suppress("UNCHECKED_CAST")
                    val action = secondary as (View) -> Unit
                    // The view must be non-null here or the cast throws.
                    action(view!!)
                }
            }
        }
    }
}
