// Stand-in for the BlurView library (eightbitlab), which no registry serves: a box blur (three
// passes, which comes close to a gaussian) in place of the library's RenderEffect-backed algorithm.
package eightbitlab.com.blurview

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

class RenderEffectBlur : BlurAlgorithm {

    override fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap {
        val radius = max(1, blurRadius.roundToInt())
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(w * h)
        repeat(3) {
            boxPass(pixels, buffer, w, h, radius, horizontal = true)
            boxPass(buffer, pixels, w, h, radius, horizontal = false)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Averages each pixel with its neighbours within radius along one axis, channel by channel. */
    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in max(0, i - radius)..minOf(length - 1, i + radius)) {
                    val p = src[if (horizontal) line * w + k else k * w + line]
                    a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
                    n++
                }
                dst[if (horizontal) line * w + i else i * w + line] =
                    ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
