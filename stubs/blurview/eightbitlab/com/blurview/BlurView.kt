// Stand-in for the BlurView library (eightbitlab), which no registry serves: a FrameLayout that,
// once set up with a root view, draws that root's content behind it (downscaled, blurred by the
// algorithm, tinted with the overlay colour) under its own children.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.ceil

/**
 * Once set up and enabled, each draw paints the root's content behind the children: drawn at
 * one-eighth scale into a new bitmap shifted to this view's place, blurred with the radius scaled
 * alike, drawn back enlarged, then tinted. A shared flag makes blur views skip drawing during
 * capture.
 */
class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BlurViewFacade {

    private var root: ViewGroup? = null
    private var algorithm: BlurAlgorithm? = null
    private var blurRadius = 16f
    private var overlayColor = 0
    private var blurEnabled = true
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    init {
        setWillNotDraw(false)
    }

    fun setupWith(rootView: ViewGroup, algorithm: BlurAlgorithm): BlurViewFacade {
        root = rootView
        this.algorithm = algorithm
        invalidate()
        return this
    }

    override fun setBlurRadius(radius: Float): BlurViewFacade {
        blurRadius = radius
        invalidate()
        return this
    }

    override fun setOverlayColor(overlayColor: Int): BlurViewFacade {
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor
            invalidate()
        }
        return this
    }

    override fun setBlurEnabled(enabled: Boolean): BlurViewFacade {
        blurEnabled = enabled
        invalidate()
        return this
    }

    override fun draw(canvas: Canvas) {
        // While a backdrop is captured, blur views leave themselves out of it.
        if (capturing) return
        val rootView = root
        val blur = algorithm
        if (blurEnabled && rootView != null && blur != null && width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(ceil(width * SCALE).toInt(), ceil(height * SCALE).toInt(), Bitmap.Config.ARGB_8888)
            val backdrop = Canvas(bitmap)
            val own = IntArray(2)
            val rootLocation = IntArray(2)
            getLocationInWindow(own)
            rootView.getLocationInWindow(rootLocation)
            backdrop.scale(SCALE, SCALE)
            backdrop.translate(-(own[0] - rootLocation[0]).toFloat(), -(own[1] - rootLocation[1]).toFloat())
            capturing = true
            try {
                rootView.draw(backdrop)
            } finally {
                capturing = false
            }
            val blurred = blur.blur(bitmap, blurRadius * SCALE)
            canvas.save()
            canvas.scale(1 / SCALE, 1 / SCALE)
            canvas.drawBitmap(blurred, 0f, 0f, paint)
            canvas.restore()
            canvas.drawColor(overlayColor)
        }
        super.draw(canvas)
    }

    private companion object {
        const val SCALE = 0.125f
        var capturing = false
    }
}
