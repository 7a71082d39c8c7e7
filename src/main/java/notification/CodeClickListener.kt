package notification

import android.graphics.Bitmap

/**
 * Takes a playback notification's large icon that CacheableMediaSource.getCurrentLargeIcon loads
 * after it has returned.
 */
fun interface CodeClickListener {
    fun onBitmap(bitmap: Bitmap)
}
