/*
 * Collects fill colour, corner radii and stroke settings and turns them into a GradientDrawable.
 * The configured flag gates build. Only applyStateColors with a non-transparent colour or
 * setCornerRadius with a positive radius sets it. Setting color, cornerRadius or the stroke fields
 * directly still leaves build returning null.
 */
package app.ui.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.dorvitec.module.android.view.CornerRadius
import com.dorvitec.module.android.view.AllCornerRadius
import com.dorvitec.module.android.view.EachCornerRadius

import kotlin.Pair

class ShapeDrawableBuilder {

    var color: ColorStateList? = null

    var cornerRadius: CornerRadius? = null


    var strokeColor: Int = 0

    var strokeWidth: Float = 0F

    private var configured = false

    companion object {


        fun applyStateColors(
            builder: ShapeDrawableBuilder,
            stateColor: Int
        ) {
            val colorStates = arrayListOf<Pair<IntArray, Int>>()
            // A transparent colour adds no state, so the builder's colour and flag stay as they
            // were.
            if(stateColor != Color.TRANSPARENT) {
                colorStates.add(
                    intArrayOf(0) to stateColor
                )
            }

            if (colorStates.isNotEmpty()) {
                val colorStatesArray = colorStates.map {
                    it.first
                }.toTypedArray()
                val colorsIntArray = colorStates.map {
                    it.second
                }.toIntArray()
                builder.color = ColorStateList(colorStatesArray, colorsIntArray)
                builder.configured = true
            }
        }

    }

    fun setCornerRadius(radius: Float) {
        if (radius > 0.0F) {
            cornerRadius = AllCornerRadius(radius)
            configured = true
        }
    }

    fun build(): GradientDrawable? {
        if (!configured) return null
        val gradientDrawable = GradientDrawable()
        color?.let {
            gradientDrawable.setColor(it)
        }
        when (val corner = cornerRadius) {
            is AllCornerRadius -> {
                gradientDrawable.cornerRadius = corner.radius
            }
            is EachCornerRadius -> {
                // GradientDrawable takes eight values, an x and y radius for each corner,
                // clockwise from top-left, so each radius appears twice.
                gradientDrawable.cornerRadii = floatArrayOf(
                    corner.topLeft, corner.topLeft,
                    corner.topRight, corner.topRight,
                    corner.bottomRight, corner.bottomRight,
                    corner.bottomLeft, corner.bottomLeft
                )
            }
            null -> {}
        }

        // A stroke is added only when both width and colour are set; the width is truncated, so
        // 1.9 gives a 1-pixel stroke.
        if (strokeWidth > 0.0F && strokeColor != 0) {
            gradientDrawable.setStroke(strokeWidth.toInt(), strokeColor)
        }
        return gradientDrawable
    }

}
