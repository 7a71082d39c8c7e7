/*
 * Styles a status banner's background. On Android 12 and later, a BlurView gets a live
 * RenderEffect blur of the root with a status-tinted overlay and pill-shaped clipping; otherwise
 * the view gets a rounded drawable instead. "success", "fail"/"error" and any other status, null
 * included, map to the same three tints in both branches.
 */
package app.view.effects

import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import com.dorvitec.module.base.R

import eightbitlab.com.blurview.BlurView

import eightbitlab.com.blurview.RenderEffectBlur

object BlurBackgroundHelper {

    /**
     * One lazily created provider is shared by every blurred view; the radius is half the height,
     * so a 40px tall view gets 20px corners and fully round ends.
     */
    val outlineProvider = lazy {
        object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setRoundRect(0, 0, view.width, view.height, view.height.toFloat() / 2f)
            }
        }
    }

    fun applyStatusBlur(blurView: View, root: ViewGroup, status: String?) {
        // 真模糊仅在 Android 12+ 且 blurView 是 BlurView 时使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && blurView is BlurView) {
            // Colours use the eight-digit #AARRGGBB form that Color.parseColor accepts, alpha
            // first.
            val color = when (status) {
                "success" -> "#f3003c28"
                "fail", "error" -> "#ee4d1515"
                else -> "#ee313131"
            }
            // root is the view tree that gets blurred behind blurView.
            blurView.setupWith(root, RenderEffectBlur())
                .setBlurRadius(8f)
                .setOverlayColor(Color.parseColor(color))
            // 圆角裁剪
            blurView.outlineProvider = outlineProvider.value
            // Without this the outline is set but drawing is not clipped to it.
            blurView.clipToOutline = true
        } else {
            val res = when (status) {
                "success" -> R.drawable.dark_corner24_alpha_green
                "fail", "error" -> R.drawable.dark_corner24_alpha_brown
                else -> R.drawable.dark_corner24_alpha_gray
            }
            blurView.setBackgroundResource(res)
        }
    }
}
