// Stand-in for the BlurView library (eightbitlab), which no registry serves: the members the app
// calls, blurring for real on the CPU.
package eightbitlab.com.blurview

import android.graphics.Bitmap

/** Blurs a bitmap (in place or into a new one) by a radius in the bitmap's pixels. */
interface BlurAlgorithm {
    fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap
}
