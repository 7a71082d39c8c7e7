/*
 * Sizes a TextureView and a cover image, stacked in one frame, to a video aspect ratio given as
 * width divided by height. updateLayout applies the current scaleType once against the padded
 * content area. refreshLayout blends child sizes between two parent sizes that the caller passes
 * in, weighted by a progress value. Both write the layout params of every child and record the
 * ratio in lastVideoFl, which the scaleType setter and configuration changes reuse; until either
 * method runs, both children match the frame.
 */
package com.dorvitec.module.player.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import com.dorvitec.module.android.widget.BaseFrameLayout
import app.viewmodel.lazyUnsafe

class PlayerTextureView : BaseFrameLayout {
    /**
     * Holds the last ratio accepted by updateLayout or passed to refreshLayout. It stays 0 until
     * then, and updateLayout ignores 0, so a scaleType change before any ratio has arrived changes
     * nothing.
     */
    private var lastVideoFl: Float = 0f

    companion object {
        /**
         * These are Int codes for scaleType. Any value other than FIT_XY and CENTER_CROP is laid
         * out as CENTER_INSIDE by updateLayout's else branch.
         */
        const val CENTER_INSIDE = 0x00000001
        const val CENTER_CROP = 0x00000002
        const val FIT_XY = 0x00000003
    }

    /**
     * Setting this re-runs updateLayout at once with the stored ratio; the default fits the whole
     * video inside the frame.
     */
    var scaleType = CENTER_INSIDE
        set(value) {
            field = value
            updateLayout(lastVideoFl)
        }
    val videoFl: Float
        get() = lastVideoFl

    val textureView: TextureView by lazyUnsafe {
        TextureView(context)
    }
    /**
     * With CENTER_CROP, the image fills the same box the texture gets, cropping rather than
     * letterboxing when the image's shape differs from that box.
     */
    val coverImageView: AppCompatImageView by lazyUnsafe {
        AppCompatImageView(context, null).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Every constructor adds textureView first and coverImageView second, so the cover draws above
     * the texture. Both start MATCH_PARENT and centered, and the centering splits any overflow
     * from the crop modes evenly on both sides.
     */
    constructor(context: Context) : super(context) {
        addView(
            textureView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        addView(
            coverImageView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(
            textureView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        addView(
            coverImageView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(
            textureView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
        addView(
            coverImageView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    private inline fun getChildParams(
        childRatio: Float,
        width: Int = this.width - paddingStart - paddingEnd,
        height: Int = this.height - paddingTop - paddingBottom,
        block: (width: Int, height: Int, ratio: Float) -> Unit
    ) {
        if (width > 0 && height > 0) {//[50,100]->[80,180]
            val parentRatio: Float = width.toFloat() / height.toFloat()
            if (childRatio <= parentRatio) {//child is high[30,100]->[20,100]
                val actualChildWidth: Float = height.toFloat() * childRatio
                val ratio: Float = width.toFloat() / actualChildWidth
                block(actualChildWidth.toInt(), height, ratio)
            } else {//width is high [50,50]->[56,50]
                val actualChildHeight: Float = width.toFloat() / childRatio
                val ratio: Float = height.toFloat() / actualChildHeight
                block(width, actualChildHeight.toInt(), ratio)
            }
        }
    }

    /**
     * Posting moves the recompute to a later UI-thread message instead of using the size the view
     * holds during this callback; the stored ratio is reused because no new ratio comes with the
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        post {
            updateLayout(lastVideoFl)
        }
    }

    /**
     * progress 0-1
     */
    fun refreshLayout(vFl: Float, sW0: Int, sH0: Int,eW0: Int,eH0: Int, progress: Float) {
        // The ratio is stored even when the sizes below are rejected, so a later scaleType or
        // configuration change recomputes with it.
        lastVideoFl = vFl
        // Children change only when both the start size and, checked separately below, the end
        // size are positive.
        if (sW0 > 0 && sH0 > 0) {
            val parentRatio: Float = sW0.toFloat() / sH0.toFloat()
            // This runs before eW0 and eH0 are checked. With eH0 of zero it is a float division
            // giving Infinity or NaN rather than an exception, and the end-size check then skips
            // its use.
            val eParentRatio: Float = eW0.toFloat() / eH0.toFloat()
            // each child size moves linearly from the start size to the final size
            if (vFl <= parentRatio) {//child is high[30,100]->[20,100]
                val actualChildWidth: Float = sH0.toFloat() * vFl
                val ratio: Float = sW0.toFloat() / actualChildWidth
                // actualChildWidth is truncated before scaling, so sW can land slightly below sW0
                // when that width is fractional.
                val sW = actualChildWidth.toInt() * ratio
                val sH = sH0.toFloat() * ratio
                if (eW0 > 0 && eH0 > 0) {
                    // The end box fits inside the end parent, with height eH0 and width eH0 × vFl.
                    // Example: an end of 200x100 with vFl 0.5 gives 50x100, and progress 0.5 from
                    // 100x200 gives 75x150.
                    if (vFl <= eParentRatio) {
                        val actualChildWidth: Float = eH0.toFloat() * vFl
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                // updateLayoutParams writes the params back to the view, which
                                // requests a new layout for each child.
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    // Progress 0 yields the start box and 1 the end box; values
                                    // outside 0 to 1 are not clamped and extrapolate past either
                                    // end.
                                    this.width =
                                        ((actualChildWidth.toInt() - sW) * progress + sW).toInt()
                                    this.height =
                                        ((eH0 * 1f - sH) * progress + sH).toInt()
                                }
                            }
                        }
                    } else {
                        // The video is relatively wider than the end parent, so width becomes eW0
                        // and height eW0 ÷ vFl. Example: an end of 100x100 with vFl 2 gives
                        // 100x50.
                        val actualChildHeight: Float = eW0.toFloat() / vFl
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    this.width =
                                        ((eW0 * 1f - sW) * progress + sW).toInt()
                                    this.height =
                                        ((actualChildHeight.toInt() - sH) * progress + sH).toInt()
                                }
                            }
                        }
                    }
                }
            } else {//width is high [50,50]->[56,50]
                // This mirrors the branch above: height is scaled up to sH0 and the width
                // overflows. Example: vFl 2 in 100x100 gives actualChildHeight 50, ratio 2, sW 200
                // and sH 100.
                val actualChildHeight: Float = sW0.toFloat() / vFl
                val ratio: Float = sH0.toFloat() / actualChildHeight
                val sW = sW0.toFloat() * ratio
                val sH = actualChildHeight.toInt() * ratio
                if (eW0 > 0 && eH0 > 0) {
                    if (vFl <= eParentRatio) {
                        val actualChildWidth: Float = eH0.toFloat() * vFl
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    this.width =
                                        ((actualChildWidth.toInt() - sW) * progress + sW).toInt()
                                    this.height =
                                        ((eH0 * 1f - sH) * progress + sH).toInt()
                                }
                            }
                        }
                    } else {
                        val actualChildHeight: Float = eW0.toFloat() / vFl
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    this.width =
                                        ((eW0 * 1f - sW) * progress + sW).toInt()
                                    this.height =
                                        ((actualChildHeight.toInt() - sH) * progress + sH).toInt()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-positive ratios return early and leave lastVideoFl unchanged. When the view has no
     * positive content size yet, the ratio is still stored, so the setter or a configuration
     * change can apply it later.
     */
    fun updateLayout(vFl: Float) {
        val videoFl = vFl
        if (videoFl <= 0) {
            return
        }
        lastVideoFl = videoFl
        when (scaleType) {
            // FIT_XY stretches every child to the frame and ignores the ratio.
            FIT_XY -> {
                for (i in 0 until childCount) {
                    getChildAt(i).updateLayoutParams<FrameLayout.LayoutParams> {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
            CENTER_CROP -> {
                val mRatio = videoFl
                val width = width - paddingStart - paddingEnd
                val height = height - paddingTop - paddingBottom
                val mParentWidth = width
                val mParentHeight = height
                if (mParentWidth > 0 && mParentHeight > 0) {
                    val parentRatio: Float = mParentWidth.toFloat() / mParentHeight.toFloat()
                    // CENTER_CROP scales the video until it covers both dimensions, so one side
                    // equals the content size and the other overflows. Example: content 100x100
                    // with ratio 0.5 gives width 50, ratio 2 and a child of 100x200.
                    if (mRatio <= parentRatio) {//mRatio[50,100] is high [50,100]->[80,180]
                        val width: Float = mParentHeight.toFloat() * mRatio
                        val ratio: Float = mParentWidth.toFloat() / width
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    // width.toInt() truncates before multiplying, so the covering
                                    // side can come out slightly below the content width.
                                    this.width = (width.toInt() * ratio)
                                        .toInt()
                                    this.height = (mParentHeight * ratio)
                                        .toInt()
                                }
                            }
                        }
                    } else {//Parent is high [50,50]->[56,50]
                        // The video is relatively wider here, so height is scaled up to the
                        // content height and the width overflows. Example: content 100x100 with
                        // ratio 2 gives height 50, ratio 2 and a child of 200x100.
                        val height: Float = mParentWidth.toFloat() / mRatio
                        val ratio: Float = mParentHeight.toFloat() / height
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    this.width = (mParentWidth * ratio)
                                        .toInt()
                                    this.height = (height.toInt() * ratio)
                                        .toInt()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // For CENTER_INSIDE and any other code, the video is fitted inside the content
                // area, leaving empty bands along one axis.
                val mRatio = videoFl
                val width = width - paddingStart - paddingEnd
                val height = height - paddingTop - paddingBottom
                val mParentWidth = width
                val mParentHeight = height
                if (mParentWidth > 0 && mParentHeight > 0) {
                    val parentRatio: Float = mParentWidth.toFloat() / mParentHeight.toFloat()
                    // Example: content 100x100 with ratio 0.5 gives a 50x100 child, with bands
                    // left and right.
                    if (mRatio <= parentRatio) {//mRatio[50,100] is high [50,100]->[80,180]
                        val width: Float = mParentHeight.toFloat() * mRatio
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    this.width = (width)
                                        .toInt()
                                    this.height = (mParentHeight)
                                        .toInt()
                                }
                            }
                        }
                    } else {//Parent is high [50,50]->[56,50]
                        // Example: content 100x100 with ratio 2 gives a 100x50 child, with bands
                        // above and below.
                        val height: Float = mParentWidth.toFloat() / mRatio
                        for (i in 0 until childCount) {
                            getChildAt(i).apply {
                                updateLayoutParams<FrameLayout.LayoutParams> {
                                    this.width = (mParentWidth)
                                        .toInt()
                                    this.height = (height)
                                        .toInt()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
