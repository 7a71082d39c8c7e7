// Stand-in for uCrop's crop screen (see UCrop.kt): the image can be moved and zoomed under a
// circle; cropAndSaveImage writes the part inside the circle's square to the output uri.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class UCropFragment : Fragment() {

    class UCropResult(@JvmField val mResultCode: Int, @JvmField val mResultData: Intent?)

    private var callback: UCropFragmentCallback? = null
    private var cropView: CropView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = (parentFragment as? UCropFragmentCallback) ?: (context as? UCropFragmentCallback)
            ?: throw IllegalArgumentException("$context must implement UCropFragmentCallback")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val input: Uri? = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI)
        val bitmap = input?.let { uri ->
            requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }
        return CropView(inflater.context, bitmap).also { cropView = it }
    }

    /** Crops the image under the circle and saves it; the host hears the result. */
    fun cropAndSaveImage() {
        val output: Uri? = requireArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI)
        callback?.loadingProgress(true)
        val result = try {
            val cropped = cropView?.crop() ?: throw IllegalStateException("no image to crop")
            requireNotNull(output) { "no output uri" }
            requireContext().contentResolver.openOutputStream(output)?.use {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, it)
            } ?: throw IllegalStateException("cannot write $output")
            UCropResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: Exception) {
            UCropResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        callback?.loadingProgress(false)
        callback?.onCropFinish(result)
    }

    /** Shows the image under a dimmed frame with a clear circle; drag moves it, pinch zooms it. */
    private class CropView(context: Context, private val bitmap: Bitmap?) : View(context) {
        private val imageMatrix = Matrix()
        private val circle = RectF()
        private val dim = Paint().apply { color = Color.argb(0x99, 0, 0, 0) }
        private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
                invalidate()
                return true
            }
        })
        private val moveDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                imageMatrix.postTranslate(-dx, -dy)
                invalidate()
                return true
            }
        })

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            val size = minOf(w, h) * 0.9f
            circle.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2)
            // The image starts just covering the circle, centred on it.
            bitmap?.let {
                val scale = maxOf(size / it.width, size / it.height)
                imageMatrix.setScale(scale, scale)
                imageMatrix.postTranslate(circle.centerX() - it.width * scale / 2, circle.centerY() - it.height * scale / 2)
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            scaleDetector.onTouchEvent(event)
            moveDetector.onTouchEvent(event)
            return true
        }

        override fun onDraw(canvas: Canvas) {
            bitmap?.let { canvas.drawBitmap(it, imageMatrix, null) }
            val frame = Path().apply {
                addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                addOval(circle, Path.Direction.CCW)
            }
            canvas.drawPath(frame, dim)
        }

        /** The image inside the circle's square, at the image's own resolution. */
        fun crop(): Bitmap? {
            val source = bitmap ?: return null
            val inverse = Matrix().also { imageMatrix.invert(it) }
            val area = RectF(circle).also { inverse.mapRect(it) }
            val side = area.width().toInt().coerceAtLeast(1)
            val out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            Canvas(out).apply {
                drawColor(Color.WHITE)
                translate(-area.left, -area.top)
                drawBitmap(source, 0f, 0f, null)
            }
            return out
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = UCropFragment().apply { arguments = bundle }
    }
}
