/*
 * Drives the collapsing header of the mine screen from the app bar position: on each dependency
 * move, the ratio of its top offset to the collapsible view's height rescales the sign text,
 * slides it left, shrinks and fades the avatar and lowers the header layout's max height. Views
 * and their starting sizes are looked up once, on the first change callback, so the header should
 * be laid out and expanded by then. After the header is adjusted, the standard scrolling behavior
 * positions the child.
 */
package com.dorvitec.ui.module.mine

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.view.AvatarSimpleView
import kotlin.math.max

/**
 * CoordinatorLayout creates behaviors named in layout attributes by reflection through this
 * two-argument constructor, so the class and constructor must keep their names.
 */
@Keep
class MineScrollingViewBehavior(
    context: Context?,
    attrs: AttributeSet?,
) : AppBarLayout.ScrollingViewBehavior(context, attrs) {
    private lateinit var ivHead: AvatarSimpleView
    private lateinit var btSign: DorvitecFontText
    private lateinit var beCollapsedView: View
    private lateinit var headAndSignLayout: ConstraintLayout
    private var headAndSignLayoutOrigHeight: Float = 0f
    private var headAndSignLayoutDeltaHeight: Float = 0f
    /**
     * Stored as the negative height of beCollapsedView, so an app bar top moving upward into
     * negative values yields a positive ratio.
     */
    private var collapsedViewReverseHeight: Float = 0f
    private var ivHeadOrigWidth: Int = 0
    private var btSignMarginLeft: Float = 0f

    // 中间文字原始字体尺寸
    private val btSignOrigFontSizeMin = 16f

    // 中间文字原始字体尺寸 差值
    private val btSignOrigFontSizeDelta = 2f

    /**
     * Font grows from 16sp at ratio 0 to 18sp at ratio 1.
     */
    private fun btSignScaledSize(currentRadio: Float) =
        (btSignOrigFontSizeMin + btSignOrigFontSizeDelta * currentRadio)

    /**
     * At ratio 1 the shift equals the avatar width plus the text's start margin, the space the
     * avatar took; it is applied leftward as a negative translation.
     */
    private fun btSignTranslateX(currentRadio: Float) =
        ((btSignMarginLeft + ivHeadOrigWidth) * currentRadio)

    /**
     * Goes from the original height at ratio 0 down to the layout's minHeight at ratio 1.
     */
    private fun headAndSignLayoutScaledHeight(currentRadio: Float) =
        headAndSignLayoutOrigHeight - headAndSignLayoutDeltaHeight * currentRadio

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        // Lookup runs once; the sizes captured then are the starting sizes every later ratio
        // scales from.
        if (mNotFound) {
            mNotFound = false
            findViews(parent)
        }
        val overlapOffset = dependency.top.toFloat()
        // Example: beCollapsedView 200px tall and dependency top -50 give ratio 0.25, so the font
        // is 16.5sp, the avatar scale 0.75 and its alpha 0.55.
        val currentOverlapRatio = overlapOffset / collapsedViewReverseHeight

        val changedFontSize = btSignScaledSize(currentOverlapRatio)
        val changedX = btSignTranslateX(currentOverlapRatio)
        val headAndSignLayoutScaledHeight = headAndSignLayoutScaledHeight(currentOverlapRatio)

        btSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, changedFontSize)
        btSign.translationX = -changedX

        val scale = 1f - currentOverlapRatio
        ivHead.scaleX = scale
        ivHead.scaleY = scale

        // 头像更快消失（slope=1.8）
        val alpha = max(0f, 1f - currentOverlapRatio * 1.8f)
        ivHead.alpha = alpha

        // Truncated to an int; at ratio 1 this equals the layout's minHeight.
        headAndSignLayout.maxHeight = headAndSignLayoutScaledHeight.toInt()

        super.onDependentViewChanged(parent, child, dependency)
        // Returns false whatever the superclass call reports.
        return false
    }

    private var mNotFound = true

    private fun findViews(parent: CoordinatorLayout) {
        ivHead = parent.findViewById<AvatarSimpleView>(R.id.civ_head_portrait)
        btSign = parent.findViewById<DorvitecFontText>(R.id.tfv_sign)
        beCollapsedView = parent.findViewById<View>(R.id.beCollapsedView)
        headAndSignLayout = parent.findViewById<ConstraintLayout>(R.id.headAndSignLayout).also {
            headAndSignLayoutOrigHeight = it.height.toFloat()
        }
        collapsedViewReverseHeight = -(beCollapsedView.height.toFloat())
        headAndSignLayoutDeltaHeight = headAndSignLayoutOrigHeight - headAndSignLayout.minHeight
        ivHeadOrigWidth = ivHead.width
        btSignMarginLeft = (btSign.layoutParams as ConstraintLayout.LayoutParams).marginStart.toFloat()
    }
}
